/*
 * Collects helpers for the payment SDK behind one lazily created instance: reading the merchant
 * key from manifest metadata and checking it, parsing Parameter entries from an XML resource into
 * a config map, formatting amounts, issuing a persisted six-digit serial number, tracking
 * activities on a stack, hex encoding, and copying asset files to a path. The instance holds two
 * pieces of shared state, the config map filled by getXmlConfig and the activity stack filled by
 * pushActToStack. Both start null; getConfigs and most stack methods check for that, but
 * popActToCurrent needs a prior push.
 */
package com.rennemex.paysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 统一支付sdk的工具类
 */
public final class PaySdkUtils {
    /**
     * Starts non-empty, so getInstance returns the instance even before init; init replaces it
     * with the package name.
     */
    private static String packN = "packN";
    private static PaySdkUtils paySdkUtils;
    private Map<String, String> mConfig;
    private Stack<Activity> mActStack;
    /**
     * 单例，初始化的工具类
     *
     * @return 返回 本类的 引用
     */
    public static PaySdkUtils getInstance() {
        // Created on the first call and kept in the static field afterwards.
        if (null == paySdkUtils) {
            paySdkUtils = new PaySdkUtils();
        }
        // Returns null only when packN is empty, which can happen only after init stored an empty
        // package name.
        return TextUtils.isEmpty(packN) ? null : paySdkUtils;
    }

    private PaySdkUtils() {
        super();
    }

    /**
     * 初始化包名
     *
     * @param context 上下文
     */
    public void init(Context context) {
        packN = context.getPackageName();
    }

    /**
     * 判断 api_key 是否只由字母和数字组成
     *
     * @param api_key 传递api_key
     * @return 判断结果
     */
    public boolean isApi_key(String api_key) {
        // The first alphanumeric run found must equal the whole key: "ab12" matches itself and
        // passes, while "ab-12" yields "ab" and fails, as does "-ab".
        boolean flag = false;
        // A null or empty key is rejected before the regex runs.
        if (null == api_key || "".equals(api_key) || api_key.length() <= 0) {
            return flag;
        }
        Pattern p = Pattern.compile("[a-zA-Z0-9]+");
        Matcher matcher = p.matcher(api_key);
        if (matcher.find()) {
            String result = matcher.group();
            if (api_key.equals(result)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取 api_key 的值。
     *
     * @param context 上下文
     * @return 返回 api_key 传递商家配置好的 key
     */
    public String getAPI_KEY(Context context) {
        String resultData = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Any failure, such as an unknown package or a manifest without metadata, is swallowed
            // and leaves the empty string; a metadata bundle lacking this key makes getString
            // return null instead.
            resultData = appInfo.metaData.getString("com.y.paysdkapi.API_KEY");
        } catch (Exception e) { }
        return resultData;
    }

    /**
     * 返回 配置的参数信息
     */
    public Map<String, String> getConfigs() {
        // Before getXmlConfig runs, each call gets a fresh empty map, so entries put into it are
        // not kept.
        return null == mConfig ? new HashMap<String, String>() : mConfig;
    }

    /**
     * 获取需要传递的参数信息
     *
     * @param xrp xml文件 解析对象
     */
    public void getXmlConfig(XmlResourceParser xrp) {
        // The previous map is replaced before parsing, so after a parse error it holds only the
        // entries read up to that point.
        mConfig = new HashMap<String, String>();
        try {
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    String tagname = xrp.getName();
                    if ("feature".equals(tagname)) {
                        // feature 标签不读取
                    } else if ("Parameter".equals(tagname)) {
                        // A repeated name overwrites the earlier value; a missing attribute gives
                        // a null key or value.
                        mConfig.put(xrp.getAttributeValue(null, "name"), xrp.getAttributeValue(null, "value"));
                    }
                }
                // Advancing for every event, not only start tags, is what lets the loop reach
                // END_DOCUMENT.
                xrp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分转换成元
     *
     * @param penny 总金额，单位为分
     * @return 以元为单位的格式化数字
     */
    public String fenToYuan(String penny) {
        // "12345" becomes 123.45 and prints as "123.45"; "5" prints as "0.05". Non-numeric text
        // throws NumberFormatException to the caller.
        Double fen = Double.parseDouble(penny);
        Double yuan = fen / 100;
        // At least one integer digit and exactly two decimals; further fractional digits are
        // rounded with DecimalFormat's default half-even mode.
        NumberFormat nf = new DecimalFormat("##0.00");
        return nf.format(yuan);
    }

    /**
     * 获取View的屏幕Y坐标
     *
     * @param view 对应的view
     * @return 相对Y轴 坐标
     */
    public float getY(View view) {
        int[] Pos = {-1, -1};
        // getLocationOnScreen writes x into index 0 and y into index 1, overwriting the -1
        // placeholders.
        view.getLocationOnScreen(Pos);
        return Pos[1];
    }

    /**
     * 获取View的屏幕X坐标
     *
     * @param view 对应的view
     * @return 相对X轴 坐标
     */
    public float getX(View view) {
        int[] Pos = {-1, -1};
        view.getLocationOnScreen(Pos);
        return Pos[0];
    }

    /**
     * 获取交易流水号
     *
     * @param context  上下文
     * @param isUpdate 标志位 true 表示需要更新
     * @return 6位的交易流水号
     */
    public String getTransLogNo(Context context, boolean isUpdate) {
        // The counter lives in the SP_NAME preferences file, so every caller draws from the same
        // sequence.
        SharedPreferences preferences = context.getSharedPreferences(Utils.SP_NAME, Context.MODE_PRIVATE);
        long transLog = preferences.getLong("pAYtRAnSLOgNo", 0);
        String sResult = "";
        // Without an update the stored value is returned again, so a caller can read the current
        // number and advance it later.
        transLog = isUpdate ? ++transLog : transLog;
        sResult = Long.toString(transLog);
        // Pads on the left: 42 becomes "000042".
        while (sResult.length() < 6) {
            sResult = "0" + sResult;
        }
        // Longer numbers keep their first six digits, not the last: 1234567 gives "123456".
        if (sResult.length() > 6)
            sResult = sResult.substring(0, 6);
        // Written back even when unchanged; commit saves synchronously before the number is
        // returned.
        preferences.edit().putLong("pAYtRAnSLOgNo", Math.abs(transLog)).commit();
        return sResult;
    }

    /**
     * Creates the stack on first use; the same activity can be pushed more than once.
     */
    public void pushActToStack(Activity act) {
        if (null == mActStack) {
            mActStack = new Stack<Activity>();
        }
        mActStack.add(act);
    }

    /**
     * Handles every tracked activity whose runtime class is not exactly clsss, including
     * subclasses of clsss.
     */
    public void popActs(Class<?> clsss) {
        if (null != mActStack && mActStack.size() > 0) {
            for (int i = 0; i < mActStack.size(); i++) {
                if (!mActStack.get(i).getClass().equals(clsss)) {
                    popAct(mActStack.get(i));
                    // popAct removes the element at i and shifts later ones down, so i steps back
                    // to revisit that index: with [A, B, C] and clsss A, B then C are popped and A
                    // remains.
                    i--;
                }
            }
        }
    }

    public Activity getCurrentActStack() {
        // The most recently pushed activity, or null when nothing is tracked.
        return (null != mActStack && mActStack.size() > 0) ? mActStack.lastElement() : null;
    }

    public void popActToCurrent() {
        // Needs pushActToStack to have run once, since mActStack is read here without a null
        // check.
        if (mActStack.size() > 0) {
            popAct(mActStack.lastElement());
        }
    }

    private void popAct(Activity act) {
        if (null != act) {
            // Sends the key code from Utils with a null event, so the activity's onKeyDown must
            // not use the event; remove then drops the first matching stack entry.
            act.onKeyDown(Utils.ACTIVITY_KEYCODE_BACK, null);
            mActStack.remove(act);
        }

    }

    public static String toHexString(byte... d) {
        // Null or empty input gives the empty string instead of reaching the range overload.
        return (d == null || d.length == 0) ? "" : toHexString(d, 0, d.length);
    }

    public static String toHexString(byte[] d, int s, int n) {
        char[] ret = new char[n * 2];
        int x = 0;
        for (int i = s, e = s + n; i < e; i++) {
            byte v = d[i];
            // Each byte becomes two uppercase digits, high nibble first; masking after the shift
            // drops sign bits, so (byte) 0xF0 gives "F0". s and s + n must lie within d.
            ret[x++] = HEX[0x0F & (v >> 4)];
            ret[x++] = HEX[0x0F & v];
        }
        return new String(ret);
    }

    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * True when the path already exists, even as a plain file, or when mkdirs created it along
     * with any missing parents.
     */
    public boolean createFileDirectories(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Copies the asset named fileName to path/fileName in 1024-byte chunks; an existing target is
     * left untouched and counts as success.
     */
    public boolean copyFileFromAssetsToSdCard(Context context, String path, String fileName) {
        boolean copyIsFinish = false;
        File fFile = new File(path + "/" + fileName);
        // Its result is ignored; a missing directory surfaces as an IOException below, which makes
        // the method return false.
        createFileDirectories(path);
        if (!fFile.exists()) {
            try {
                InputStream is = context.getAssets().open(fileName);
                fFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(fFile);
                byte[] temp = new byte[1024];
                int i = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((i = is.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }
                fos.close();
                is.close();
                copyIsFinish = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            copyIsFinish = true;
        }
        return copyIsFinish;
    }

    public File[] getFiles(String path) {
        File file = new File(path);
        // listFiles gives null when path is not a directory or cannot be read.
        return file.listFiles();
    }

}
