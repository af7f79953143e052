/*
 * Singleton that supplies the home screen icon list from a HomeIconModule created alongside it. A
 * second source is tried when the first returns nothing. A helper pads a list with blank beans so
 * it fills whole rows of HOME_ICON_COLUMN icons.
 */
package com.gartatra.cn.manager;

import android.content.Context;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.module.HomeIconModule;

import java.util.List;

public class HomeIconManager {
    private static final String TAG = "HomeIconManager";
    private static HomeIconManager manager;
    private static HomeIconModule homeIconModule;
    public static final String MODULE_URL = "http://203.0.113.10:1080/moduleList";
    private static final int HOME_ICON_COLUMN = 4;


    private HomeIconManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one manager and one module.
     */
    public synchronized static HomeIconManager getInstance(){
        if(manager == null){
            manager = new HomeIconManager();
            homeIconModule = new HomeIconModule();
        }
        return manager;

    }

    //获取主页图标
    public List<HomeIconBean> getHomeIcon(Context context){

        //get home icons via database
        List<HomeIconBean> list = getHomeIconViaDb();
        // Both null and an empty list trigger the second source.
        if(list==null||list.size()==0){
            list = getHomeIconViaRaw(context);
        }
        return list;
    }

    //=====================HomeIcon Gets=====================

    //get home icon via ... here it is a database
    private List<HomeIconBean> getHomeIconViaDb(){
        return homeIconModule.get();
    }

    //fallback source; currently also reads the database
    private List<HomeIconBean> getHomeIconViaRaw(Context context){
        List<HomeIconBean> list = homeIconModule.get();
        return list;
    }


    // add null item
    private List<HomeIconBean> patchHomeIcon(List<HomeIconBean> homeIcons){
        //补齐Home图片，除以每列图片个数为整数，不足为空图片
        int remain = (HOME_ICON_COLUMN-homeIcons.size()%HOME_ICON_COLUMN);
        // Example: 6 icons give remain 4-2 = 2, so two blank beans are appended to reach 8. For 8
        // or 0 icons remain is 4, which the upper bound rejects, so no full row of blanks is
        // added. The list is modified in place.
        if(remain>0&&remain<HOME_ICON_COLUMN){
            for(int i=0;i<remain;i++){
                HomeIconBean model = new HomeIconBean();
                homeIcons.add(model);
            }
        }
        return homeIcons;
    }

    public void getRemoteHomeIcon(){

    }

    //=====================HomeIcon Operations=====================

    public void storeHomeIconsIntoDb(String json){


    }




    public interface doHomeIconActionListener{
    }

}
