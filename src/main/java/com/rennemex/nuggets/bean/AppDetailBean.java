/*
 * Response model for one app's details, with the payload nested in AppDetailData. The fields have
 * no setters and can only be filled reflectively, as a JSON parser such as Gson does, so their
 * names are part of the response format.
 */
package com.rennemex.nuggets.bean;

/**
 * 应用详情
 */
public class AppDetailBean extends BaseBean {
    private AppDetailData data;

    public AppDetailData getData() {
        return data;
    }

    public static class AppDetailData {
        private String img_url;
        private String module_name;
        private String module_size;
        //截图, 以;分隔
        private String img_group;
        private String module_des;
        private String module_version;
        private String version_des;
        private String create_time;

        public String getImg_url() {
            return img_url;
        }

        public String getModule_name() {
            return module_name;
        }

        public String getModule_size() {
            return module_size;
        }

        /**
         * Returned raw and not split here; for example, a.png;b.png yields two screenshots once
         * the caller splits it.
         */
        public String getImg_group() {
            return img_group;
        }

        public String getModule_des() {
            return module_des;
        }

        public String getModule_version() {
            return module_version;
        }

        public String getVersion_des() {
            return version_des;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
