/*
 * Generic contract for issuing a GET or POST with a parameter object of type T and reporting the
 * outcome through a PipeResponse.
 */
package com.dramevex.pipe.request;

public interface PipeRequest<T> {
    void get(T params, PipeResponse resp);

    void post(T params, PipeResponse resp);
}
