package com.lzy.okgo.model;

/** Stand-in for OkGo: the body of an answer, or the exception that stopped it. */
public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
