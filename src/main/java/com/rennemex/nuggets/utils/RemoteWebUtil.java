/*
 * Fetches two app lists from the server, the app market and the home navigation, and stores each
 * reply's data string in one named ACache under its own key. HomeIconBean lists are rebuilt from
 * that cache when read. requestServerWeb and requestServerWebHome write through saveWebJson, then
 * send a broadcast inside the app's own package so receivers can reload. getWebList,
 * getCacheOneById and getWebHomeList read the cache back. While no home list is cached, installWeb
 * unpacks bundled web packages from assets into a given directory and seeds local app records from
 * a raw resource.
 */
package com.rennemex.nuggets.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.manager.AppManager;
import com.gartatra.cn.util.ZipUtil;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.NuggetsApplication;
import com.rennemex.nuggets.bean.WebAppBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.ResponsCode;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.log.Log;
import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 远程动态应用工具类
 * 1. 从服务器获取应用列表，或者应用市场
 * 2. 保存应用列表为String
 * 3. 从缓存中获取应用*/
public class RemoteWebUtil {

    /**
     * Name of the single ACache store used by every read and write here, so both keys live in the
     * same store.
     */
    private static String ACacheName = "RemoteWebUtil";

    /**
     * Cache key for the app-market list; written by requestServerWeb and read through getWebList.
     */
    public static String KEYMOREAPP = "moreAppKey";

    /**
     * Cache key for the home navigation list; written by requestServerWebHome and read by
     * getWebHomeList and installWeb, whose emptiness check decides whether first-time setup runs.
     */
    public static String KEYHOME = "homeKey";

    /**
     * 获取应用信息后保存其json字符串
     * @param json */
    public static void saveWebJson(String json, String key) {
        // Stores the raw JSON text unparsed; parsing happens only on read, in getWebList and
        // getWebHomeList through AppManager.strToList.
        ACache aCache = ACache.get(NuggetsApplication.getInstance(), ACacheName);
        aCache.put(key, json);
    }

    /**
     * 根据id 获取缓存中的一个HomeIconBean
     * @param id   应用id
     * @return */
    public static HomeIconBean getCacheOneById(String id, String key) {
        // Linear scan of the whole list under key, which is re-read and re-parsed on each call;
        // the first bean with a matching id wins, so later duplicates are never returned.
        List<HomeIconBean> list = getWebList(key);
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                return list.get(i);
            }
        }
        // A miss yields a fresh empty bean rather than null, so callers must inspect its fields
        // instead of comparing it to null.
        return new HomeIconBean();
    }

    /**
     * 获取应用缓存列表
     * @param key
     * @return 缓存中的应用列表*/
    public static List<HomeIconBean>  getWebList(String key) {
        ACache aCache = ACache.get(NuggetsApplication.getInstance(), ACacheName);
        // Reads the raw string saved by saveWebJson; turning it into beans is left to
        // AppManager.strToList.
        String aCacheStr = aCache.getAsString(key);
        return AppManager.getInstance().strToList(aCacheStr);
    }

    /**
     * 获取首页应用缓存列表
     * 注意会先操作数据库
     * @return 首页应用列表*/
    public static List<HomeIconBean>  getWebHomeList() {
        ACache aCache = ACache.get(NuggetsApplication.getInstance(), ACacheName);
        String aCacheStr = aCache.getAsString(KEYHOME);
        // The result keeps the local database records, not the cached ones, for ids present in
        // both lists, in local database order.
        List<HomeIconBean> localHomeList = new ArrayList<>();
        List<HomeIconBean> cachedHomeList = AppManager.getInstance().strToList(aCacheStr);
        List<HomeIconBean> localList = AppManager.getInstance().getlocalDb();
        for (int i = 0; i < localList.size(); i++) {
            for (int j = 0; j < cachedHomeList.size(); j++) {
                // Example: local ids [a, b, c] and cached ids [c, a] give [a, c]; b is dropped
                // because the cached home list does not name it.
                if (localList.get(i).getId().equals(cachedHomeList.get(j).getId())) {
                    localHomeList.add(localList.get(i));
                    // Stops at the first cached match, so a local record is added at most once
                    // even if the cached list repeats its id.
                    break;
                }
            }
        }
        // Both the matched local records and the full cached list go to checkVersion, whose result
        // is returned.
        return AppManager.getInstance().checkVersion(localHomeList,cachedHomeList);
    }

    /**
     * 请求服务器 应用商城
     * @param context */
    public static void requestServerWeb(final Context context) {
        JJRequest request = new JJRequest(context, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl(URLConstants.WEB_MORE);
        // The phone number held by the request layer's saved-file helper is sent as the mobile
        // parameter.
        params.put("mobile", CreateJJRequest.mSaveFileUtil.getPhone());
        request.get(params, WebAppBean.class, new PipeResponse() {

            @Override
            public void success(int code, Object data) {
                if (data != null) {
                    WebAppBean bean = (WebAppBean) data;
                    String responseCode = bean.getCode();
                    // Only a reply whose code equals ResponsCode.SUCCESS_CODE is cached; any other
                    // reply is ignored and the old cache stays.
                    if (ResponsCode.SUCCESS_CODE.equals(responseCode)) {
                        String successStr = bean.getData().toString();
                        Log.d("应用商城","success: " + successStr);
                        // An empty data string is neither saved nor announced, so a blank reply
                        // cannot replace a previously cached list.
                        if (!TextUtils.isEmpty(successStr)) {
                            saveWebJson(successStr,KEYMOREAPP);
                            Intent intent = new Intent();
                            intent.setAction("MoreAppReceiver");
                            // Restricting the broadcast to this package keeps it inside the app;
                            // receivers for MoreAppReceiver can then reload from the cache.
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }

                    }

                }

            }

            @Override
            public void error(int code, Object data) {
                // A failed request only logs; the cached market list is left unchanged.
                Log.d("应用商城","error: ");
            }
        });
    }

    /**
     * 请求服务器 获取首页头部导航
     * @param context */
    public static void requestServerWebHome(final Context context) {
        JJRequest request = new JJRequest(context, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl(URLConstants.WEB_HOME);
        params.put("mobile", CreateJJRequest.mSaveFileUtil.getPhone());
        request.get(params, WebAppBean.class, new PipeResponse() {

            @Override
            public void success(int code, Object data) {
                if (data != null) {
                    WebAppBean bean = (WebAppBean) data;
                    String responseCode = bean.getCode();
                    // Same flow as requestServerWeb, but the list goes under KEYHOME and the
                    // broadcast action is HomeNavigationReceiver; a non-success code logs the
                    // message and the whole bean.
                    if (ResponsCode.SUCCESS_CODE.equals(responseCode)) {
                        String successStr = bean.getData().toString();
                        Log.d("首页","success: " + successStr);
                        if (!TextUtils.isEmpty(successStr)) {
                            saveWebJson(successStr,KEYHOME);
                            Intent intent = new Intent();
                            intent.setAction("HomeNavigationReceiver");
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }

                    } else {
                        Log.d("首页","error: " + bean.getMsg());
                        Log.d("首页","error: " + bean.toString());
                    }

                }

            }

            @Override
            public void error(int code, Object data) {
                Log.d("首页","error: ");
            }
        });
    }


    /**
     * Assets文件写入SD卡文件目录下
     * @param context
     * @param assetsFileName 文件名 不是路径
     * @param path  sd卡的绝对路径，包括App自己的绝对路径
     */
    public static boolean copyAssetsToSD(Context context, String assetsFileName, String path) {
        // Assets are looked up under the webpack folder, while the copy lands directly in path.
        String assetsPath = "webpack/";
        File filePath = new File(path);
        if(!filePath.exists()) {
            filePath.mkdirs();
        }

        boolean isOK = false;
        // The target is path joined with a slash and the file name; FileOutputStream overwrites an
        // existing file of that name.
        File file = new File(filePath + "/" + assetsFileName);
        InputStream ins = null;
        OutputStream os = null;
        try {
            ins = context.getResources().getAssets().open(assetsPath+assetsFileName);
            // The buffer is sized from available(), an estimate of bytes readable without
            // blocking; the loop reads until -1, so a longer asset is copied over several passes.
            int length = ins.available();
            os = new FileOutputStream(file);
            byte[] buffer = new byte[length];
            int bytesRead;
            while ((bytesRead = ins.read(buffer, 0, length)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            // Set only after the whole stream is copied; an IOException while opening, reading or
            // writing leaves it false.
            isOK = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(os != null) os.close();
                if(ins != null) ins.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failure while closing also reports false, since the written file may be
                // incomplete.
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * 只有当首页获取不到数据时才初始化本地存储
     * @param context
     */
    public static void installWeb(Context context,String path){
        List<HomeIconBean> moreAppList = getWebList(RemoteWebUtil.KEYMOREAPP);
        List<HomeIconBean> homeList = getWebList(RemoteWebUtil.KEYHOME);
        // Only the home list decides: with any cached home entry, the bundled packages are not
        // unpacked again.
        if (homeList.size() == 0){
            firstInstall(context,path);
        }
    }

    /**
     * 初始化本地存储
     * @param context
     */
    private static void firstInstall(Context context,String path){
        long startPage = System.currentTimeMillis();
        // Each bundled package goes through the same steps: copy the zip from assets into path,
        // unzip it into path, and delete the zip only if unzipping succeeded. The zip path here is
        // plain concatenation, while copyAssetsToSD writes to path plus a slash plus the name, so
        // path must end with a separator for the two to match.
        if (copyAssetsToSD(context, "MachineStore.zip",path)){
            boolean unzipped =  ZipUtil.readByApacheZipFile(path+ "MachineStore.zip",path);
            if (unzipped){
                //如果解压成功 删除zip包
                FileUtil.deleteAllFiles(new File(path+ "MachineStore.zip"));
            }
        }

        if (copyAssetsToSD(context, "agent.zip",path)){
            boolean unzipped =  ZipUtil.readByApacheZipFile(path+ "agent.zip",path);
            if (unzipped){
                //如果解压成功 删除zip包
                FileUtil.deleteAllFiles(new File(path+ "agent.zip"));
            }
        }

        if (copyAssetsToSD(context, "OpenFor.zip",path)){
            boolean unzipped =  ZipUtil.readByApacheZipFile(path+ "OpenFor.zip",path);
            if (unzipped){
                //如果解压成功 删除zip包
                FileUtil.deleteAllFiles(new File(path+ "OpenFor.zip"));
            }
        }

        if (copyAssetsToSD(context, "protect.zip",path)){
            boolean unzipped =  ZipUtil.readByApacheZipFile(path+ "protect.zip",path);
            if (unzipped){
                //如果解压成功 删除zip包
                FileUtil.deleteAllFiles(new File(path+ "protect.zip"));
            }
        }

        if (copyAssetsToSD(context, "AutoPricing.zip",path)){
            boolean unzipped =  ZipUtil.readByApacheZipFile(path+ "AutoPricing.zip",path);
            if (unzipped){
                //如果解压成功 删除zip包
                FileUtil.deleteAllFiles(new File(path+ "AutoPricing.zip"));
            }
        }


        if (copyAssetsToSD(context, "InviteDoCard.zip",path)){
            boolean unzipped =  ZipUtil.readByApacheZipFile(path+ "InviteDoCard.zip",path);
            if (unzipped){
                //如果解压成功 删除zip包
                FileUtil.deleteAllFiles(new File(path+ "InviteDoCard.zip"));
            }
        }

        if (copyAssetsToSD(context, "JfUniversity.zip",path)){
            boolean unzipped =  ZipUtil.readByApacheZipFile(path+ "JfUniversity.zip",path);
            if (unzipped){
                //如果解压成功 删除zip包
                FileUtil.deleteAllFiles(new File(path+ "JfUniversity.zip"));
            }
        }
        // After unpacking, the bundled home icon list is read from a raw resource, parsed, and
        // each entry is passed to AppManager.updateApp to seed the local records.
        String homeIconStr = FileUtil.readRawByName(context,R.raw.home_icon_cache) ;
        List<HomeIconBean> list = AppManager.getInstance().strToList(homeIconStr);
        // A null or empty parse result skips the seeding.
        if (list != null && list.size()>0){
            long no = System.currentTimeMillis();
            for (int i=0;i<list.size();i++){
                AppManager.getInstance().updateApp(list.get(i));
            }
        }
    }
}
