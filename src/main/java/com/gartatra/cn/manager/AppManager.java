/*
 * Singleton that decides what happens when a module icon is tapped, and keeps each icon's button
 * state in step with a module list. doAction compares the tapped bean's version with the record
 * the shared HomeIconModule returns for it. It then hands the bean to WebManager, either to
 * download a new package or to open the local copy. The checkVersion overloads stamp LoadTag codes
 * on beans by matching ids against a second list. strToList turns module-list JSON into beans with
 * integer versions. Screens register one listener per page and are told to redraw through the
 * refresh methods.
 */
package com.gartatra.cn.manager;

import android.content.Context;
import android.text.TextUtils;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.http.DownLoadFileListener;
import com.gartatra.cn.module.HomeIconModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App的管理类
 * 包括获取列表和打开任务
 */
public class AppManager {
    private static final String TAG = "AppManager";
    private static AppManager manager;
    public RefreshMoreAppListener refreshMoreAppListener;
    public RefreshMyAppListener refreshMyAppListener;
    public RefreshHomeListener refreshHomeListener;
    /**
     * Created together with the singleton in getInstance and shared by every call below; it can
     * only be reached after getInstance has run, since the constructor is private.
     */
    private static HomeIconModule homeIconModule;
    public static final String MODULE_URL = "http://203.0.113.10:1080/moduleList";
    //每列的子元素个数
    private static final int HOME_ICON_COLUMN = 4;
    //模块的4种状态
    public enum LoadTag{
        /**
         * The int codes, not the constants, are what get stored on a bean's load task through
         * getLoadTag, so these numbers are what later reads of getTag see.
         */
        ADD(0),//增加
        OEPN(1),//打开
        UNPDATE(2),//更新
        LOADING(3);//更新中
        private int tag;
        LoadTag(int tag){
            this.tag = tag;
        }
        public int getLoadTag(){
            return tag;
        }
    }

    public interface RefreshMoreAppListener {
        void onRefresh();
    }

    //刷新更多应用
    public void setRefreshMoreAppListener(RefreshMoreAppListener refreshMoreAppListener){
        // Each page has a single listener slot: setting a new one replaces the previous one, and
        // setting null silences that page's refresh call.
        this.refreshMoreAppListener = refreshMoreAppListener;
    }

    public interface RefreshMyAppListener {
        void onRefresh();
    }
    //刷新我的应用
    public void setRefreshMyAppListener(RefreshMyAppListener refreshMyAppListener){
        this.refreshMyAppListener= refreshMyAppListener;
    }

    public interface RefreshHomeListener {
        void onRefresh();
    }
    //刷新主页
    public void setRefreshHomeListener(RefreshHomeListener refreshHomeListener){
        this.refreshHomeListener = refreshHomeListener;
    }

    private AppManager() {
    }

    /**
     * Synchronized so that two threads calling this at once cannot each create a manager and a
     * separate module.
     */
    public synchronized static AppManager getInstance(){
        if (manager == null){
            manager = new AppManager();
            homeIconModule = new HomeIconModule();
        }
        return manager;
    }

    public <T> void doAction(Context context, HomeIconBean app, Class<T> activityOpened, DownLoadFileListener downLoadFileListener,final int position){
        String target = app.getTarget();
        // A bean with a null target is ignored, because the module name used to open or update it
        // is cut out of the target string.
        if(target!=null){
            dealWebModule(app,context,activityOpened,downLoadFileListener,position);
        }
    }

    public void updateApp(HomeIconBean app){
        homeIconModule.update(app);
    }

    public HomeIconBean get(HomeIconBean homeIconBean){
        return homeIconModule.get(homeIconBean);
    }



    //===============通知更新界面===============

    //刷新更多应用
    public void refreshMoreAppPage(){
        // A page with no listener registered is simply skipped.
        if (refreshMoreAppListener != null)
            refreshMoreAppListener.onRefresh();
    }

    //刷新我的应用
    public void refreshMyAppPage(){
        if (refreshMyAppListener != null)
            refreshMyAppListener.onRefresh();
    }

    //刷新主页
    public void refreshHomePage(){
        if (refreshHomeListener != null)
            refreshHomeListener.onRefresh();
    }

    //===============获取已存储的本地数据库===============

    public List<HomeIconBean> getlocalDb(){
        List<HomeIconBean> list = homeIconModule.get();
        return list;
    }

    /**
     * 获取本地数据库中对应的应用
     */
    public HomeIconBean getlocalDb(HomeIconBean homeIconBean){
        return homeIconModule.get(homeIconBean);
    }

    //============================打开应用的操作============================

    private <T> void dealWebModule(HomeIconBean app, Context context , Class<T> activityOpened, DownLoadFileListener downLoadFileListener, final int position){
        // Example: a tapped bean at version 10200 whose stored record is at 10100 goes to
        // updateWebModule; at 10100 or below it is opened from its unpacked folder.
        if(checkWebVersion(app)){
            WebManager.getInstance().updateWebModule(app,context,activityOpened,null,downLoadFileListener,position);
        }else{
            WebManager.getInstance().openCordova(WebManager.getInstance().getWebModuleName(app),context,activityOpened,null);
        }
    }

    private boolean checkWebVersion(HomeIconBean app) {
        int remoteVersion = app.getVersion();
        // Starting at -1 means a bean with no stored record counts as newer whenever its version
        // is 0 or more, so a module never stored takes the update path.
        int localVersion = -1;
        if(homeIconModule.get(app)!=null){
            localVersion = homeIconModule.get(app).getVersion();
        }
        return remoteVersion>localVersion?true:false;
    }

    //设置状态
    public List<HomeIconBean> checkVersion(List<HomeIconBean> apps, List<HomeIconBean> remoteapps){
        // Same as passing status 0.
        return checkVersion(apps,remoteapps,0);
    }


    /**
     * 根据远程数据库与本地数据库的数据比较，设置按钮显示状态
     * @param status 0="打开/更新"api接口 ，>0="打开/更新"db接口 （不同的数据源地址）
     * @param apps homeadapter中或moretask中的数据列表
     * @param remoteapps 新获取的数据列表
     */
    public List<HomeIconBean> checkVersion(List<HomeIconBean> apps, List<HomeIconBean> remoteapps,int status){
        // Every item is reset to ADD first. An item with no matching id, or every item when the
        // new list is null or empty, therefore ends as ADD. The list is changed in place and the
        // same object is returned.
        for (int i = 0; i < apps.size(); i++) {
            apps.get(i).getLoadTask().setTag(LoadTag.ADD.getLoadTag());
            if (remoteapps!=null&&remoteapps.size() > 0) {
                for (int k = 0; k < remoteapps.size(); k++) {
                    if (TextUtils.equals(apps.get(i).getId(), remoteapps.get(k).getId())) {
                        // With status 0 the item also takes the new list's image URL and is marked
                        // for update when the new version is higher. For example, item 10100
                        // against 10200 gives UNPDATE, and equal or lower gives OEPN; only the
                        // first matching id is used.
                        if(status == 0){
                            apps.get(i).setImgUrl(remoteapps.get(k).getImgUrl());
                            if(apps.get(i).getVersion() < remoteapps.get(k).getVersion()){
                                apps.get(i).getLoadTask().setTag(LoadTag.UNPDATE.getLoadTag());
                            }else{
                                apps.get(i).getLoadTask().setTag(LoadTag.OEPN.getLoadTag());
                            }
                            break;
                        }else{
                            // Any non-zero status reverses the comparison: the item is marked for
                            // update when its own version is higher, e.g. item 10200 against 10100
                            // gives UNPDATE.
                            if(apps.get(i).getVersion() > remoteapps.get(k).getVersion()){
                                apps.get(i).getLoadTask().setTag(LoadTag.UNPDATE.getLoadTag());
                            }else{
                                apps.get(i).getLoadTask().setTag(LoadTag.OEPN.getLoadTag());
                            }
                            break;
                        }

                    }
                }
            }


        }

        return apps;
    }

    /**
     * 检测新更多列表。
     * 同上
     * @param app 根据取个更多列表中的版本状态
     */
    public HomeIconBean checkVersion(HomeIconBean app, List<HomeIconBean> remoteapps){
        // Unlike the list overload, this tests for equality: a difference in either direction
        // gives UNPDATE, and no match or no list leaves ADD.
        app.getLoadTask().setTag(LoadTag.ADD.getLoadTag());

        if (remoteapps!=null&&remoteapps.size() > 0) {
            for (int k = 0; k < remoteapps.size(); k++) {
                if (TextUtils.equals(app.getId(), remoteapps.get(k).getId())) {
                    if(app.getVersion() == remoteapps.get(k).getVersion()){
                        app.getLoadTask().setTag(LoadTag.OEPN.getLoadTag());
                    }else{
                        app.getLoadTask().setTag(LoadTag.UNPDATE.getLoadTag());
                    }
                    break;
                }

            }
        }


        return app;
    }



    public List<HomeIconBean> strToList(String moduleJson){
        List<HomeIconBean> apps = new ArrayList<>();
        // Null or empty input returns an empty list. A JSONException midway keeps the beans
        // already added and drops the rest, because the catch sits outside the loop.
        if(!TextUtils.isEmpty(moduleJson)){
            try {
                JSONArray moduleJsonArray = new JSONArray(moduleJson);
                for (int i = 0; i < moduleJsonArray.length(); i++) {
                    // Each element must be a JSON object or the cast throws; a missing key makes
                    // getString throw JSONException.
                    JSONObject moduleJSONObject = (JSONObject) moduleJsonArray.get(i);
                    HomeIconBean app = new HomeIconBean();
                    app.setId(moduleJSONObject.getString("module_id"));
                    app.setName(moduleJSONObject.getString("module_name"));
                    if(TextUtils.isEmpty(moduleJSONObject.getString("module_version"))){
                        app.setVersion(0);
                    }else{
                        // 每段占两位 (x.y.z -> x*10000+y*100+z)，段长不同的版本也能按大小比较
                        String[] parts = moduleJSONObject.getString("module_version").split("\\.");
                        // Example: "1.2.3" gives ((0*100+1)*100+2)*100+3 = 10203, and "1.2" gives
                        // 10200. Segments after the third are ignored, and a segment of 100 or
                        // more spills into the next place. A non-numeric segment throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        int version = 0;
                        for (int p = 0; p < 3; p++) {
                            version = version * 100 + (p < parts.length ? Integer.valueOf(parts[p]) : 0);
                        }
                        app.setVersion(version);
                    }
                    app.setUrl(moduleJSONObject.getString("module_url"));
                    app.setType(moduleJSONObject.getString("module_type"));
                    app.setImgUrl(moduleJSONObject.getString("img_url"));
                    app.setTarget(moduleJSONObject.getString("link_url"));
                    // Only the exact string "true" counts, and beans not shown are never added to
                    // the result.
                    app.setShow(moduleJSONObject.getString("is_show").equals("true") ? true : false);
                    if(app.isShow()){
                        apps.add(app);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return apps;

    }




}
