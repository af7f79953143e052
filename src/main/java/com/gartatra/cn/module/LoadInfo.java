/*
 * Mutable serializable pair of a state code and a text, which each HomeIconBean holds for its
 * button.
 */
package com.gartatra.cn.module;

import java.io.Serializable;

/**
 * 模块按钮状态: tag 0添加 1打开 2更新 3下载中, text 下载进度文字
 */
public class LoadInfo implements Serializable {

    /**
     * Defaults to 0 until it is set.
     */
    private int tag;
    private String text;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
