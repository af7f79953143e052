package com.dramevex.pipe.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields of a multipart post: text fields and file fields, in the order they were put.
 */
public class PipeRequestParams {
    private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
    private final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
