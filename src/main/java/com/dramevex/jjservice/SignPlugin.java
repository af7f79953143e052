/*
 * Pipe plugin that checks and strips a response signature. The response is parsed as URL-encoded
 * pairs and sign is compared with SignUtil.onMD5Pwd(res); on a match the response string becomes
 * the res value alone. A mismatch replaces the response with an error text, sends code 999 through
 * the response handler and stops with PipePluginStopException.
 */
package com.dramevex.jjservice;

import android.content.Context;
import android.text.TextUtils;

import com.dramevex.jjservice.util.SignUtil;
import com.dramevex.pipe.plugin.PipePlugin;
import com.dramevex.pipe.plugin.PipePluginStopException;
import com.dramevex.pipe.request.PipeParam;

import java.util.Map;

public class SignPlugin extends PipePlugin {

    public SignPlugin(Context context) {
        super(context);
    }

    @Override
    public void prepare(PipeParam pipeParam) {

    }

    @Override
    public void preform(PipeParam pipeParam) {
        String jsonstr = pipeParam.getResponseStr();
        if (!TextUtils.isEmpty(jsonstr)) {
            // Text without '&' gives a null map and passes through unchanged, so "res=abc" alone
            // is not unwrapped; a missing res key sets the response to null.
            Map<String, String> map = Str2MapUtil.decodeUrl(jsonstr);
            if (map != null) {
                String sign = map.get("sign");
                String res = map.get("res");
                if (!TextUtils.isEmpty(sign)){
                    if (!sign.equals(SignUtil.onMD5Pwd(res))) {  //sign校验失败
                        pipeParam.setResponseStr("sign校验失败");
                        pipeParam.getResHandler().sendMsg(999,"");
                        throw new PipePluginStopException();
                    } else {
                        //删除sign字段
                        pipeParam.setResponseStr(res);
                    }
                } else {
                    pipeParam.setResponseStr(res);
                }
            } else {
                pipeParam.setResponseStr(jsonstr);
            }
        } else {
            // An empty or null response is replaced by a fixed text, so later plugins never see an
            // empty string.
            pipeParam.setResponseStr("返回为空");//服务器异常
        }
    }
}
