/*
 * Parses an ampersand-separated key=value string into a map, URL-decoding each value as UTF-8;
 * text without '&' yields null.
 */
package com.dramevex.jjservice;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Str2MapUtil  {  
    /** 
     * 解密后的字符串转换成map 
     */  
    public static Map<String, String> decodeUrl(String param) {  
        try {  
            // param must not be null, since contains is called on it directly.
            if (param.contains("&")) {  
  
                // 分割数据  
                int locl = 0;  
                int countnum = -1;  
                // Counts the '&' occurrences into locl by searching on from the previous match.
                for (int j = 0; j < param.length(); j++) {  
                    if (param.indexOf("&", countnum + 1) != -1) {  
                        countnum = param.indexOf("&", countnum + 1);  
                        locl++;  
                    }  
                }  
                System.out.print("解密后的数据--->" + param + "\n");  
  
                Map<String, String> map = null;  
                map = new HashMap<String, String>();  
                String[] ss = new String[locl + 1];  
                String[] str = param.split("&");  
                for (int i = 0; i < str.length; i++) {  
                    System.out.print("数据是---->" + str[i] + "\n");  
  
                    // Splits at the first '=' only, so "a=1&b=x%3D1" gives {a=1, b=x=1}. A piece
                    // without '=' maps to "", a later duplicate key overwrites an earlier one, and
                    // a malformed % escape throws an uncaught IllegalArgumentException.
                    String[] mStr = str[i].split("=", 2);  
                    map.put(mStr[0].trim(),  
                            URLDecoder.decode(mStr.length > 1 ? mStr[1].trim() : "", "utf-8"));  
                }  
                return map;  
            }  
        } catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
            return null;  
        }  
        return null;  
    }  
  
}
