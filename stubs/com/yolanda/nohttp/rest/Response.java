// Replacement of the NoHttp library (not served): an answer, or the exception that kept it from coming.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final int code;
    private final T body;
    private final Exception exception;

    Response(int code, T body, Exception exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    /** The answer's body; null where none came. */
    public T get() {
        return body;
    }

    /** The HTTP status; -1 where none came. */
    public int responseCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }
}
