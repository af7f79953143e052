/*
 * Lazily created singleton with no state or behaviour beyond its synchronized getInstance.
 */
package com.gartatra.cn.manager;

public class BannerManager {
    private static BannerManager manager;

    private BannerManager(){}

    public synchronized static BannerManager getInstance(){
        if(manager ==null){
            manager = new BannerManager();
        }
        return manager;
    }


}
