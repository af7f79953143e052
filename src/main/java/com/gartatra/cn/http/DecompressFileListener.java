/*
 * Callbacks for an unpack result: the path on success, the URL on failure.
 */
package com.gartatra.cn.http;

public interface DecompressFileListener {

	void success(String filePath);

	void failure(String url);
}
