/*
 * Asks the server whether a newer app version exists and offers an update dialog. request stores
 * the reply in the static appUpBean, and checkUpdate compares versions and calls showUpdateDialog.
 * The dialog's update button passes the download URL to dealUpdate. A reply can be fetched quietly
 * and checked later; it stays stored until the version proves current or the user presses a dialog
 * button.
 */
package com.rennemex.nuggets.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.rennemex.nuggets.activity.AboutActivity;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.bean.AppUpBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;

/**
 * APP更新的工具类
 */
public class UpdateApp {
	
	/**
	 * Last server reply, shared between request and later checkUpdate calls; null means no update
	 * is pending.
	 */
	private static AppUpBean appUpBean;
	/** 更新窗口是否正在显示 */
	private static boolean isUpdateDialogShowing = false;
	
	/**
	 * 查询APP版本信息
	 * @param activity
	 * @param isShowProgress
	 */
	public static void request(final BaseActivity activity, final boolean isShowProgress) {
		JJRequest request = new JJRequest(activity, URLConstants.APP_URL);
		JJRequestParams params = new JJRequestParams();
		params.setUrl("/v1/public/app_version_upd");
		params.put("current_version", AndroidUtil.getAppVersionName(activity));
		params.put("os_type", "android");
		// The progress plugin is added only for user-started checks, and only while the activity
		// is not finishing.
		if(isShowProgress) {
			if(!activity.isFinishing())
				request.addPlugin(new ProgressPlugin(activity));
		}
		request.get(params, AppUpBean.class, new PipeResponse() {
			
			@Override
			public void success(int flag, Object response) {
				// A background check only stores the reply; the dialog waits until checkUpdate is
				// called later.
				if(response != null) {
					appUpBean = (AppUpBean) response;
					if(isShowProgress) {	// 如果是用户主动检查更新，那么立即验证弹层
						checkUpdate(activity);
					}
				}
			}

			// Errors are ignored, and any earlier stored reply stays.
			@Override
			public void error(int flag, Object response) {
			}
		});
	}
	
	/**
	 * 判断是否需要升级
	 * @param activity
	 */
	public static void checkUpdate(final BaseActivity activity) {
		// Nothing happens unless a reply is stored, its code equals "0000" and the activity is
		// visible; otherwise the reply is kept for a later call.
		if(appUpBean != null && "0000".equals(appUpBean.getCode()) && activity.isActivityVisibility()) {
			boolean isForceUpdate = false;
			boolean isUpdateApp = false;
			// A disabled current version forces the update without comparing version numbers.
			if(appUpBean.getData().getCurrentVersionEnable() == 0) {	// 当前版本被禁用
				isForceUpdate = true;
				isUpdateApp = true;
			}else {
				// The dotted parts are compared as numbers from the left, a missing part counting
				// as 0: "1.10" is newer than "1.9.1". A part with non-digit characters makes
				// parseInt throw NumberFormatException.
				String[] currentVersion = AndroidUtil.getAppVersionName(activity).split("\\.");
				String[] newVersion = appUpBean.getData().getNewVersionInfo().getVersion().split("\\.");
				int diff = 0;
				// The loop stops at the first differing part: for current "1.9.1" and new "1.10",
				// part 0 gives 0 and part 1 gives 10 - 9 = 1, so diff is 1 and an update is
				// offered.
				for(int i = 0; diff == 0 && i < Math.max(currentVersion.length, newVersion.length); i++) {
					diff = (i < newVersion.length ? Integer.parseInt(newVersion[i]) : 0) - (i < currentVersion.length ? Integer.parseInt(currentVersion[i]) : 0);
				}
				if(diff > 0) {	// 目前版本小于新版本
					isUpdateApp = true;
				}else {
					// Clearing the reply makes later checkUpdate calls do nothing until request
					// fetches again.
					appUpBean = null;
					isUpdateApp = false;

					if(activity instanceof AboutActivity)
						Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
			if(isUpdateApp && appUpBean != null) {	// 需要更新应用
				// Literal backslash-n pairs in the memo become real line breaks.
				showUpdateDialog(activity, isForceUpdate, "发现新版本" + appUpBean.getData().getNewVersionInfo().getVersion(),
						"" + appUpBean.getData().getNewVersionInfo().getVersionMemo().replace("\\n", "\n"), "" + appUpBean.getData().getNewVersionInfo().getDownloadUrl());
			}
		}
	}

	/**
	 * 显示更新窗口
	 * isForceUpdate :是否需要强制更新，更新窗口是否可以取消
	 * updateTitle : 更新窗口标题
	 * updateInfo : 更新窗口版本信息
	 * downloadUrl : 更新应用下载链接
	 */
	private static void showUpdateDialog(final BaseActivity activity, boolean isForceUpdate, String updateTitle, String updateInfo, final String downloadUrl) {
		// The flag blocks a second dialog while one is open; both button handlers clear it along
		// with appUpBean.
		if(activity.isActivityVisibility() && !isUpdateDialogShowing) {
			// A forced update passes null for the cancel text and cancel listener, and the dialog
			// is made non-cancelable, leaving the update button's handler as the only one
			// supplied.
			DialogUtil.showConfirmDialog(activity, updateTitle, updateInfo, isForceUpdate ? null : "取消",
					"立即更新", isForceUpdate ? null : new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							appUpBean = null;
							isUpdateDialogShowing = false;
						}
					} ,
					new DialogInterface.OnClickListener (){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dealUpdate(activity, downloadUrl);
							appUpBean = null;
							isUpdateDialogShowing = false;
						}
					}
					).setCancelable(false);
			isUpdateDialogShowing = true;
		}
	}
	
	/** 处理APP更新 */
	private static void dealUpdate(Activity activity, String downloadUrl) {
		// If no installed activity handles the URL, startActivity throws
		// ActivityNotFoundException.
		Uri uri = Uri.parse(downloadUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

}
