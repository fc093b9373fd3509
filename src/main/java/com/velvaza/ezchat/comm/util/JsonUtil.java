/*
 * Reads values from an org.json JSONObject without throwing. Every getter returns a fallback when
 * the object is null, the key is absent or the conversion fails, and prints the stack trace of any
 * exception it catches.
 */
package com.velvaza.ezchat.comm.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 解析Json 相关封装
 */

public class JsonUtil {

    /**
     * 获取字符串值
     */
    public static String getJasonValue(JSONObject json, String key, String defaultValue)
    {
        if(json == null)
            return defaultValue;

        if(!json.has(key))
            return defaultValue;

        try
        {
            String result = json.getString(key);
            // The literal text "null" is treated like an empty or blank value; any other value has
            // its whitespace trimmed, so "  abc " gives "abc".
            if("null".equals(result) || "".equals(result.trim()))
            {
                return defaultValue;
            }
            return result.trim();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取字符串值
     */
    public static String getJasonValue(JSONObject json, String key)
    {
        // Same rules as the overload above, with the empty string as the fallback.
        if(json == null)
            return "";

        if(!json.has(key))
            return "";

        try
        {
            String result = json.getString(key);
            if("null".equals(result) || "".equals(result.trim()))
            {
                return "";
            }
            return result.trim();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static long getJasonLongValue(JSONObject json, String key){
        if(json == null)
            return 0;

        if(!json.has(key))
            return 0;
        // Stays 0 when getLong fails, so a missing key, a failed conversion and a stored 0 all
        // look alike to the caller.
        long lvalue = 0;
        try
        {
            lvalue = json.getLong(key);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return lvalue;
    }

    /**
     * 获取布尔值
     */
    public static boolean getJasonBooleanValue(JSONObject json, String key) {
        if (json == null) return false;
        if (!json.has(key)) return false;
        boolean bValue = false;
        try {
            bValue = json.getBoolean(key);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return bValue;
    }

    /**
     * 获取整型值
     */
    public static int getJasonIntValue(JSONObject json, String key)
    {
        if(json == null)
            return 0;

        if(!json.has(key))
            return 0;

        int result = 0;
        try
        {
            // Strings are parsed here, so a numeric string like "42" gives 42. An empty string
            // keeps 0, and text such as "4x" throws NumberFormatException, which is caught below
            // and also leaves 0.
            if(json.get(key) instanceof String){
                String str_result = json.getString(key);
                if(!str_result.equals("")){
                    result = Integer.valueOf(str_result);
                }
            }
            else{
                // Non-string values go through getInt; a JSONException there leaves the result at
                // 0.
                result = json.getInt(key);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
