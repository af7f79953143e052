/*
 * Sets a JPush alias or tag for this device and retries on failure. setAlias and setTag validate
 * the text, keep the listener and post a message to mHandler. The handler calls
 * JPushInterface.setAliasAndTags with only the alias or only the tags, and the matching callback
 * reports codes 0 and 6002 to the listener. On 6002 with a connected network, the callback posts
 * the same message again after 60 s, so retries repeat until another code comes back.
 */
package com.rennemex.nuggets.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.NuggetsApplication;
import com.rennemex.nuggets.utils.log.Log;

import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JpushUtil {

    private static final String TAG = "JpushUtil";

    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private AliasListener mAliasListener;
    private TagListener mTagListener;

    /**
     * Only result codes 0 and 6002 are handled; for any other code the listener is not called and
     * no retry is scheduled.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    if (null != mAliasListener) {
                        mAliasListener.onSuccess(code, alias, tags);
                    }
                    Log.e("TAG", "Alias 设置成功");
                    break;
                case 6002:
                    if (null != mAliasListener) {
                        mAliasListener.onfailure(code, alias, tags);
                    }
                    Log.e("TAG", "Alias 设置失败");

                    // The retry waits 1000 * 60 = 60000 ms and is scheduled only when a network is
                    // connected; without one, the failure is reported once and not retried.
                    if (isConnected(NuggetsApplication.getInstance())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                                1000 * 60);
                    }
                    break;
            }
        }
    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.e("TAG", "Tags 设置成功");
                    if (null != mTagListener) {
                        mTagListener.onSuccess(code, alias, tags);
                    }
                    break;
                case 6002:
                    if (null != mTagListener) {
                        mTagListener.onfailure(code, alias, tags);
                    }
                    Log.e("TAG", "Tags 设置失败");
                    if (isConnected(NuggetsApplication.getInstance())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags),
                                1000 * 60);
                    }
                    break;
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor, so a JpushUtil must be built on a thread
     * with a Looper, and the JPush calls run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Passes null for tags, so this request carries only the alias.
                    JPushInterface.setAliasAndTags(NuggetsApplication.getInstance(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    // The first send carries the tag text, the retry the Set from the callback.
                    Set<String> tags = msg.obj instanceof Set ? (Set<String>) msg.obj : Collections.singleton((String) msg.obj);
                    JPushInterface.setAliasAndTags(NuggetsApplication.getInstance(), null, tags, mTagsCallback);
                    break;
            }
        }
    };

    /**
     * 设置推送别名
     *
     * @param alias 别名
     */
    public void setAlias(String alias, AliasListener listener) {
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(NuggetsApplication.getInstance(),
                    R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查 alias 的有效性
        if (!isValidTagAndAlias(alias)) {
            Toast.makeText(NuggetsApplication.getInstance(),
                    R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // A null listener keeps whichever listener an earlier call stored. One listener field
        // serves all pending requests, so a later call replaces the listener for requests still
        // awaiting a result.
        if (null != listener) {
            mAliasListener = listener;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * 设置推送标签
     */
    public void setTag(String tag, TagListener listener) {

        if (TextUtils.isEmpty(tag)) {
            Toast.makeText(NuggetsApplication.getInstance(),
                    R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查 tag 的有效性
        if (!isValidTagAndAlias(tag)) {
            Toast.makeText(NuggetsApplication.getInstance(),
                    R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (null != listener) {
            mTagListener = listener;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tag));
    }

    /**
     * The whole string must be one or more characters from U+4E00–U+9FA5, ASCII letters and
     * digits, or _@!#$&*+=.|￥¥. For example, "user_01" passes, while "a-b" and "a b" fail. The
     * pattern is compiled on every call.
     */
    private static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|￥¥]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public interface AliasListener {
        void onSuccess(int code, String alias, Set<String> tags);

        void onfailure(int code, String alias, Set<String> tags);
    }

    public interface TagListener {
        void onSuccess(int code, String alias, Set<String> tags);

        void onfailure(int code, String alias, Set<String> tags);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as not
     * connected.
     */
    private static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();

        return (null != info && info.isConnected());
    }

}
