package com.vector.update_app.listener;

/** Stand-in for the update-app library: hears of the update's failures. */
public interface ExceptionHandler {

    void onException(Exception e);
}
