/*
 * Response model for an upload, whose only payload is the stored file's URL in data.fileUrl.
 */
package com.rennemex.nuggets.bean;

/**
 * 文件上传结果 (/v1/user/upload_file)
 */
public class FileBean extends BaseBean {
    private FileData data;

    public FileData getData() {
        return data;
    }

    public static class FileData {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
