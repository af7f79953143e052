/*
 * Base class for request plugins: each one receives the context when constructed, and then acts on
 * the PipeParam before sending and after the response.
 */
package com.dramevex.pipe.plugin;

import android.content.Context;

import com.dramevex.pipe.request.PipeParam;

/**
 * 请求插件：prepare 在发请求前于主线程执行，preform 在返回后于主线程执行（按添加的逆序）。
 */
public abstract class PipePlugin {
    protected Context context;

    public PipePlugin(Context context) {
        this.context = context;
    }

    public abstract void prepare(PipeParam pipeParam);

    public abstract void preform(PipeParam pipeParam);
}
