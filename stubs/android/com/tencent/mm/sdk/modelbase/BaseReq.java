/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which cannot be had here: a request to the WeChat client. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
