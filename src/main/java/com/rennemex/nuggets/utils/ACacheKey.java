package com.rennemex.nuggets.utils;

/**
 * ACache key
 */
public class ACacheKey {
    /**
     * Shared ACache keys; changing a string orphans values already cached under it.
     */
    public static final String REALNAME = "realName";
    public static final String IDCARDNO = "idCardNo";
    public static final String GUIDE = "guide";

    /**
     * 定位得到的city和Street
     */
    public static final String CITY = "City";
    /**
     * LocationUtil overwrites CITY and STREET on every location fix that has an address.
     */
    public static final String STREET = "Street";

}
