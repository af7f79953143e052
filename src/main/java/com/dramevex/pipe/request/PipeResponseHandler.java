/*
 * Turns an HTTP outcome into a status code plus body text and delivers it to the request's
 * callback on the thread this object was created on. sendResponseMessage (called by ConnectHelper)
 * and sendCacheStr store the text in the param and post a Message. handleMessage then runs the
 * plugins' preform hooks and calls success only for status 200, and error for any other code. The
 * param is kept in a field between posting and handling, so a message is answered with whichever
 * param was stored last.
 */
package com.dramevex.pipe.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dramevex.pipe.plugin.PipePlugin;
import com.dramevex.pipe.plugin.PipePluginStopException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class PipeResponseHandler {
    public PipeResponseHandler instance;
    /**
     * Code 0 marks a missing response or a failure to read the body.
     */
    protected static final int NO_RESPONSE_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    
    private PipeParam mHttpParam;
    public PipeResponseHandler getInstance() {
        if (instance == null)
            instance = new PipeResponseHandler();
        return instance;
    }
    
    /**
     * The no-argument Handler binds to the Looper of the thread constructing this object, so
     * handleMessage and the callbacks run there; that thread needs a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only exactly 200 counts as success; 201 or 204 fall to the default branch and
                // reach error.
                case 200:
                    try {
                        // 执行plugin的preform()方法
                        for (int i = mHttpParam.getPlugins().size() - 1; i >= 0; i--) {
                            // Plugins run from last to first: for [A, B, C] the order is C, B, A.
                            PipePlugin plugin = (PipePlugin) mHttpParam.getPlugins().get(i);
                            plugin.preform(mHttpParam);
                        }
                    } catch (PipePluginStopException e) {
                        // A plugin that answered itself stops the chain and the success callback.
                        return;
                    } catch (Exception e) {
                        // Any other failure of a plugin answers the caller as an error.
                        mHttpParam.getCallBack().error(msg.what, mHttpParam.getResponseStr());
                        return;
                    }
                    mHttpParam.getCallBack().success(msg.what,mHttpParam.getResponseStr());
                    break;
                default:
                    // 执行plugin的preform()方法
                    if (mHttpParam.getPlugins().size() > 0) {
                        // Only the last plugin's preform runs on failure; an exception from it
                        // escapes handleMessage and skips the error callback.
                        PipePlugin plugin = (PipePlugin) mHttpParam.getPlugins().get(mHttpParam.getPlugins().size() - 1);
                        plugin.preform(mHttpParam);
                    }
                    mHttpParam.getCallBack().error(msg.what,mHttpParam.getResponseStr()); 
                    break;
            }
        }
    };

    public void sendMsg(int what, Object data) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        // handleMessage reads the body from the stored param, not from msg.obj.
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Replays a stored body as status 200 through the full success path; a null or empty string
     * sends nothing, so no callback runs.
     */
    public void sendCacheStr(PipeParam mHttpParam) {
        if (!TextUtils.isEmpty(mHttpParam.getResponseStr())) {
            this.mHttpParam = mHttpParam;
            sendMsg(200, mHttpParam.getResponseStr());
        }
    }
    
    public void sendResponseMessage(PipeParam mHttpParam) {
        HttpResponse response = mHttpParam.getResponse();
        this.mHttpParam = mHttpParam;
        if (response != null) {
            try {
                StatusLine statusLine = mHttpParam.getResponse().getStatusLine();
                // An answer without a body (e.g. 204) has no entity: it reads as an empty body.
                String responseBody = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                mHttpParam.setResponseStr(responseBody);
                if (statusLine.getStatusCode() >= 300) {
                    sendMsg(statusLine.getStatusCode(), responseBody);
                } else {
                    sendMsg(statusLine.getStatusCode(), responseBody);
                }
            } catch (ParseException e) {
                // A malformed body or a read error is reported as code 0 with a fixed error text
                // in responseStr, so the error callback still gets a string.
                mHttpParam.setResponseStr("请求连接异常");
                sendMsg(NO_RESPONSE_MESSAGE, "请求连接异常");
            } catch (IOException e) {
                mHttpParam.setResponseStr("IO异常");
                sendMsg(NO_RESPONSE_MESSAGE, "IO异常");
            }
        } else {
            // A missing response, which execute passes on after a protocol or I/O failure, also
            // reports code 0.
            mHttpParam.setResponseStr("请求连接异常");
            sendMsg(NO_RESPONSE_MESSAGE, "请求连接异常");
        }
    }
}
