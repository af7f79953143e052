/*
 * Abstract OkHttp callback: subclasses convert a Response to T in execute and handle success or
 * HttpException; onStart, onResponse and onFinish do nothing unless overridden.
 */
package com.dd.http.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpCallBack<T> {

    public abstract T execute(Call call, Response response);

    public void onResponse(Call call, Response response) {
    }

    public abstract void onResponseSuccess(Call call, T response);

    public abstract void onResponseFailure(Call call, HttpException e);

    public void onStart() {
    }

    public void onFinish() {
    }
}
