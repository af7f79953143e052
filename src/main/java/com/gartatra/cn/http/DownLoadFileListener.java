/*
 * Callbacks for a download's start, percentage progress, unzip result, success or failure, and
 * finish, each echoing the URL and position.
 */
package com.gartatra.cn.http;

public interface DownLoadFileListener {

	void onLoadStart(String url);

	void onLoadSuccess(String url, int position);

	void onLoadFailure(String url, int position, int loadTag);

	void onLoadFinish(String url, int position);

	void onProgressUpdate(int curProgress, int totalProgress, String url, int position);

	void onDecompressSuccess(String url, int position);

	void onDecompressFailure(String url, int position);

}
