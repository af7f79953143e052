/*
 * String constants, each distinct, used as keys for several engine JSON data entries, a touch ID
 * on/off flag and a theme color; the class holds nothing but these constants.
 */
package com.dd.engine.data;

public final class SharedPreKey {

    public static final String ENGINE_VERSION = "engine_json_data_version";
    public static final String ENGINE_RESOURCE = "engine_json_data_resource";
    public static final String ENGINE_META = "engine_json_data_meta";
    public static final String ENGINE_ENTRY = "engine_json_data_entry";
    public static final String ENGINE_BASE_URL = "engine_json_data_base_url";
    public static final String ENGINE_DATA = "engine_json_data";
    public static final String OPEN_TOUCHID = "is_open_touch_id";
    public static final String THEME_COLOR = "theme_color";

}
