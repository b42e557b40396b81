package com.lzy.okgo.model;

/** Stand-in for OkGo: how far a download has come (fraction 0..1 of totalSize bytes, -1 if unknown). */
public class Progress {

    public float fraction;
    public long currentSize;
    public long totalSize;
}
