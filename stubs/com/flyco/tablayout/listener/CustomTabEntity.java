package com.flyco.tablayout.listener;

/** A tab's data; the app only keeps lists of it. */
public interface CustomTabEntity {
}
