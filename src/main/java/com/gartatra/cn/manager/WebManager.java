/*
 * Singleton that opens web modules in a given activity, either from an unpacked copy under a base
 * directory or after downloading a fresh package. dealWebModule reads the local package.json to
 * decide whether an update is due. updateWebModule then starts an HttpDownLoadFile when the
 * package URL is http or https. Without such a URL it falls back to the local copy or to the
 * bean's raw target. Every file path is built as path + module name + file name, so setPath must
 * be called first, with a value ending in a separator.
 */
package com.gartatra.cn.manager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.http.DownLoadFileListener;
import com.gartatra.cn.http.HttpDownLoadFile;
import com.gartatra.cn.util.FileUtil;
import com.gartatra.cn.util.L;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebManager {
    private static final String TAG = "WebManager";
    private String path;
    private static WebManager webManager;
    private static boolean debug = false;

    private WebManager(){}

    public synchronized static WebManager getInstance(){
        if(webManager == null){
            webManager = new WebManager();
        }
        return webManager;
    }

    public <T> void openWebModule(HomeIconBean model, Context context, Class<T> activityOpened,DownLoadFileListener downLoadFileListener,final int position){
        dealWebModule(model, context,activityOpened, null,downLoadFileListener,position);
    }

    public <T> void openWebModule(HomeIconBean model, Context context, Class<T> activityOpened, Map<String,String> params,DownLoadFileListener downLoadFileListener,final int position){
        dealWebModule(model, context,activityOpened, params,downLoadFileListener,position);
    }

    //判断是否更新文件
    private <T> void dealWebModule(HomeIconBean model, Context context, Class<T> activityOpened, Map<String,String> params,DownLoadFileListener downLoadFileListener,final int position){
        if(checkWebModule(model)){
            L.d(TAG,"check web module return true;");
            updateWebModule(model,context,activityOpened,params,downLoadFileListener,position);
        }else{
            L.d(TAG,"check web module return false;");
            openCordova(getWebModuleName(model),context,activityOpened,params);
        }
    }

    public <T> void updateWebModule(HomeIconBean model, Context context , Class<T> activityOpened,Map<String,String> params,DownLoadFileListener downLoadFileListener,final int position){
        String url = model.getUrl();
        Log.d(TAG, "the zip url: " + url);

        // Null, empty or non-http URLs cannot be downloaded. If a readable local package.json
        // exists, that unpacked copy is opened; otherwise the bean's target is loaded as is.
        if("".equals(url)||url==null||(!url.startsWith("http://")&&!url.startsWith("https://"))){ //url为空或不是http地址
            String result = getWebFileContent(model,"package.json");
            if(!TextUtils.isEmpty(result)){
                openCordova(getWebModuleName(model),context,activityOpened,params);
            }else{
                openWeb(model,context,activityOpened,params);
            }
        }else{
            Log.d("module name --->",getWebModuleName(model));
            getWebModuleZip(getWebModuleName(model),url,model,context,activityOpened,params,downLoadFileListener,position);
        }

    }

    //下载文件
    private <T> void getWebModuleZip(final String name,String url,HomeIconBean model, Context context,Class<T> activityOpened,Map<String,String> params,DownLoadFileListener downLoadFileListener,final int position) {
        // The subclass deletes the old unpacked module in onPostExecute, after the background
        // download finishes and before the parent handles the result. The current load tag and
        // list position are passed to the task.
        HttpDownLoadFile httpDownLoadFile = new HttpDownLoadFile(context,path,position,model.getLoadTask().getTag()){
            @Override
            protected void onPostExecute(String result) {
                if (result != null) { // 新包已下载完整，才删除本地的canvas
                    deleteWebModule(name);
                }
                super.onPostExecute(result);
            }
        };
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Running on the shared thread pool lets downloads for several modules proceed at the
            // same time instead of queuing behind one another.
            httpDownLoadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        httpDownLoadFile.setDownLoadFileListener(downLoadFileListener);
    }



    public <T> void openCordova(String name ,Context context,Class<T> activityOpened,Map<String,String> params){
        Intent intent_to_cordova = new Intent(context,activityOpened);
        String URL = "file://"+ path + name + "/index.html";
        L.d(TAG,"URL: "+URL);
        intent_to_cordova.putExtra("url", URL);
        if(params!=null){
            // Each pair becomes a string extra next to "url"; a param named "url" replaces the
            // file URL because it is put later.
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                intent_to_cordova.putExtra((String) entry.getKey(), (String) entry.getValue());
                L.d(TAG,"Key is: "+entry.getKey() + " Value is: " + entry.getValue());
            }
        }
        context.startActivity(intent_to_cordova);
    }

    //检查网络版本
    private boolean checkWebModule(HomeIconBean model){
        String result = getWebFileContent(model,"package.json");
        // A missing or empty package.json means there is no usable local copy, so an update is
        // requested.
        if("".equals(result)||result==null){ //result = null
            L.d(TAG,"checkWebModule true");
            // 需要更新本地canvas
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // model_version is read as a decimal, e.g. 1.2, which times 10 gives 12.0. A bean
            // version of 13 then requests an update, while 12 or lower opens the local copy.
            double version = jsonObject.getDouble("model_version");

            version *=10;
            int remoteVersion = model.getVersion();
            L.d(TAG, "本地webversion:" + version + "    remoteVersion:" + remoteVersion);
            if(remoteVersion>version){
                return true;
            }
        } catch (JSONException e) {
            // Unparseable JSON or a missing model_version key is treated like a missing file and
            // requests an update.
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private String getWebFileContent(HomeIconBean model,String name){
        // Reads the named file, such as package.json, inside the module's folder under path.
        File pack = new File(path+ getWebModuleName(model) +"/"+ name);
        String result = FileUtil.getFileContent(pack);
        return result;
    }

     public String getWebModuleName(HomeIconBean model){
         //model.getTarget()=file:///android_asset/www/NAME/index.html
         String name = model.getTarget().replace("file:///android_asset/www/","").replace("/index.html","");
         Log.d("name is---->","name is--->："+name);

         return name;
    }

    private void deleteWebModule(String name){
        // Removes the module folder and everything inside it through FileUtil.deleteAllFiles.
        File web = new File(path + name);
        FileUtil.deleteAllFiles(web); //删除本地的canvas
    }

    private void deleteZipFile(String name){
        File file = new File(path + name);
        FileUtil.deleteAllFiles(file);
    }

    private <T> void openWeb(HomeIconBean model ,Context context,Class<T> activityOpened,Map<String,String> params){
        Intent intent_to_cordova = new Intent(context,activityOpened);
        // Unlike openCordova, the target is passed unchanged, so whatever URL the bean holds is
        // what the activity receives.
        intent_to_cordova.putExtra("url", model.getTarget());
        if(params!=null){
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                intent_to_cordova.putExtra((String) entry.getKey(), (String) entry.getValue());
                L.d(TAG,"Key is: "+entry.getKey() + " Value is: " + entry.getValue());
            }
        }
        context.startActivity(intent_to_cordova);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
