/*
 * Downloads one file in the background and saves it in a target folder under the last path segment
 * of its URL. Back on the UI thread it unpacks the file as a zip into the same folder and deletes
 * the archive. A DownLoadFileListener receives the progress as a percentage, along with the URL
 * and the caller's position tag. The listener must be set before execute, because when it is null
 * every callback is skipped, and so is the unpacking.
 */
package com.gartatra.cn.http;

import android.content.Context;
import android.os.AsyncTask;

import com.gartatra.cn.util.FileUtil;
import com.gartatra.cn.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownLoadFile extends AsyncTask<String, Integer, String> {

	private static final String TAG = "HttpDownLoadFile";

	private String fileName;

	private Context context;

	private long totalSize;//总大小

	private long downLoadFileSize;// 文件下载的大小

	private String filePath;

	private DownLoadFileListener mDownLoadFileListener;

	private int tagPosition; // 文件下载 地址的 标识

	private String tagUrl; // 文件下载 地址的 标识

	private int loadTag;

	public HttpDownLoadFile(Context context, String filePath, int tagPosition, int loadTag) {
		this.context = context;
		this.filePath = filePath;
		this.tagPosition = tagPosition;
		this.loadTag = loadTag;
		FileUtil.isFolderExists(filePath);
	}

	public void setDownLoadFileListener(DownLoadFileListener mDownLoadFileListener) {
		this.mDownLoadFileListener = mDownLoadFileListener;
	}

	@Override
	protected void onPreExecute() {
		if (mDownLoadFileListener != null) {
			// tagUrl is only set in doInBackground, so the start callback carries no URL.
			mDownLoadFileListener.onLoadStart("");
		}
	}

	@Override
	protected String doInBackground(String... params) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// Everything after the last '/' becomes the local name, e.g. "a/b/pkg.zip" gives
			// "pkg.zip"; a string with no '/' is used whole, since -1 + 1 is 0.
			fileName = params[0].substring(params[0].lastIndexOf("/") + 1);
			URL myURL = new URL(params[0]);
			tagUrl = params[0];
			URLConnection conn = myURL.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.connect();
			this.publishProgress(0);
			is = conn.getInputStream();
			totalSize = conn.getContentLength();
			// A missing Content-Length comes back as -1 and aborts here, because percentages need
			// a known total.
			if (totalSize <= 0) {
				throw new IOException("无法获知文件大小");
			}
			if (is == null) {
				throw new IOException("stream is null");
			}
			// filePath is joined directly to the name, so it must end with a separator.
			fos = new FileOutputStream(filePath + fileName);
			byte[] buf = new byte[1024];
			downLoadFileSize = 0;
			while (true) {
				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				fos.write(buf, 0, numread);
				downLoadFileSize += numread;
				// Percentage of bytes written so far: 512 of 2048 bytes gives 0.25 × 100 = 25.
				this.publishProgress((int)(((float)downLoadFileSize / (float)totalSize) * 100));
			}
			is.close();
			fos.close();
			return filePath + fileName; // the whole file has arrived
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) is.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
			}
		}
		// Reached only after one of the caught exceptions.
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mDownLoadFileListener != null) {
			// The total is always 100 because the values are percentages, not bytes.
			mDownLoadFileListener.onProgressUpdate(values[0], 100, tagUrl, tagPosition);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDownLoadFileListener != null) {
			// On success the archive is deleted, then decompression success and load success are
			// reported; on failure both failures are reported, and finish follows either way.
			if (ZipUtil.readByApacheZipFile(filePath + fileName, filePath)) {
				FileUtil.deleteAllFiles(new File(filePath + fileName));
				mDownLoadFileListener.onDecompressSuccess(tagUrl, tagPosition);
				mDownLoadFileListener.onLoadSuccess(tagUrl, tagPosition);
			} else {
				mDownLoadFileListener.onDecompressFailure(tagUrl, tagPosition);
				mDownLoadFileListener.onLoadFailure(tagUrl, tagPosition, loadTag);
			}
			mDownLoadFileListener.onLoadFinish(tagUrl, tagPosition);
		}
	}
}
