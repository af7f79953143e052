/*
 * Receives the outcome of a request as a status code and a payload object, through either success
 * or error.
 */
package com.dramevex.pipe.request;

/**
 * 请求回调，在主线程执行。
 */
public interface PipeResponse {
    void success(int code, Object data);

    void error(int code, Object data);
}
