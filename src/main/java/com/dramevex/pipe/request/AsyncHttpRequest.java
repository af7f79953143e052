/*
 * Base class for requests. A subclass builds a PipeParam and calls excute, which attaches the
 * plugin list and runs each plugin's prepare in the order the plugins were added. It then sends
 * the request through ConnectHelper on a cached thread pool shared by every instance. A failure
 * while sending is turned into a null response and given to the param's handler.
 */
package com.dramevex.pipe.request;

import android.content.Context;

import com.dramevex.pipe.http.ConnectHelper;
import com.dramevex.pipe.plugin.PipePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 持有插件列表；excute 在主线程执行各插件的 prepare，然后在后台线程发送请求。
 */
public abstract class AsyncHttpRequest {
    /**
     * Static, so requests from every instance share one pool, which creates threads as needed.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected String baseUrl;
    private Context context;
    /**
     * Plugins run prepare in the order they were added to this list.
     */
    private List<PipePlugin> plugins = new ArrayList<PipePlugin>();

    public AsyncHttpRequest(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public Context getContext() {
        return context;
    }

    public void addPlugin(PipePlugin plugin) {
        plugins.add(plugin);
    }

    protected void excute(final PipeParam param) {
        // The param keeps the plugin list so that each plugin's preform can run after the reply.
        param.setPlugins(plugins);
        for (PipePlugin plugin : plugins) {
            // If a plugin throws here, excute stops before the request is queued.
            plugin.prepare(param);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectHelper.getInstance().sendRequest(param);
                } catch (Exception e) {
                    // On any exception the response is set to null and still delivered, so the
                    // handler still gets a reply.
                    param.setResponse(null);
                    param.getResHandler().sendResponseMessage(param);
                }
            }
        });
    }
}
