/*
 * Plain serializable record for one app module, holding identity, display and position fields, two
 * flags, and a LoadInfo for its button state.
 */
package com.gartatra.cn.db.bean;

import com.gartatra.cn.module.LoadInfo;

import java.io.Serializable;

/**
 * 应用(H5模块)对象, 对应表 tb_home_icon
 */
public class HomeIconBean implements Serializable {

    /**
     * Fields start unset: strings are null, version and index are 0, and both flags are false.
     */
    private String id;
    private String name;
    /**
     * Held as an int, so two versions compare numerically.
     */
    private int version;
    private String url;
    private String type;
    private String imgUrl;
    private String target;
    private int index;
    /**
     * Both flags stay false until a setter changes them.
     */
    private boolean show;
    private boolean fresh;
    //按钮状态
    private LoadInfo loadTask = new LoadInfo();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isFresh() {
        return fresh;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    /**
     * Returns the same LoadInfo object on every call and there is no setter, so callers change the
     * button state by changing this object in place.
     */
    public LoadInfo getLoadTask() {
        return loadTask;
    }
}
