/*
 * Holds the reply of an app version check: data wraps a flag for the current version and the
 * details of a newer one. The nested objects start with 0, empty strings and an empty
 * NewVersionInfo, so readers get non-null values unless a setter is given null.
 */
package com.rennemex.nuggets.bean;

public class AppUpBean extends BaseBean {
    /**
     * Null until setData is called.
     */
    private AppUpData data;

    public AppUpData getData() {
        return data;
    }

    public void setData(AppUpData data) {
        this.data = data;
    }

    public static class AppUpData {
        /**
         * Stays 0 unless setCurrentVersionEnable is called.
         */
        private int currentVersionEnable = 0;
        private NewVersionInfo newVersionInfo = new NewVersionInfo();

        public int getCurrentVersionEnable() {
            return currentVersionEnable;
        }

        public void setCurrentVersionEnable(int currentVersionEnable) {
            this.currentVersionEnable = currentVersionEnable;
        }

        public NewVersionInfo getNewVersionInfo() {
            return newVersionInfo;
        }

        public void setNewVersionInfo(NewVersionInfo newVersionInfo) {
            this.newVersionInfo = newVersionInfo;
        }

        public static class NewVersionInfo {
            /**
             * Starts empty rather than null, so callers can use emptiness checks without null
             * checks.
             */
            private String downloadUrl = "";
            private String version = "";
            private String versionMemo = "";

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getVersionMemo() {
                return versionMemo;
            }

            public void setVersionMemo(String versionMemo) {
                this.versionMemo = versionMemo;
            }

        }
    }

}
