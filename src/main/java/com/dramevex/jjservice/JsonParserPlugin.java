/*
 * Pipe plugin that turns the response string into a bean of the request's target class with
 * JsonAdapter, reports it to the request callback with status 200, and then throws
 * PipePluginStopException, so preform never returns normally.
 */
package com.dramevex.jjservice;

import android.content.Context;

import com.dramevex.pipe.plugin.PipePlugin;
import com.dramevex.pipe.plugin.PipePluginStopException;
import com.dramevex.pipe.request.PipeParam;
import com.dramevex.pipe.utils.JsonAdapter;

public class JsonParserPlugin extends PipePlugin {

    public JsonParserPlugin(Context context) {
        super(context);
    }

    @Override
    public void prepare(PipeParam mHttpParam) {

    }

    @Override
    public void preform(PipeParam mHttpParam) {
        //获取到当前请求文件 callback,response,param
        String str = mHttpParam.getResponseStr();
        mHttpParam.getCallBack().success(200, JsonAdapter.getBaseBean(str,mHttpParam.getClaz()));
        throw new PipePluginStopException();
    }
}
