/*
 * Turns a dictation JSON result into plain text by concatenating the first candidate word of each
 * segment, in order.
 */
package com.velvaza.ezchat.utils.audio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析语音听写的 json 结果
 */
public class JsonParser {

    /**
     * 听写结果 {"ws":[{"cw":[{"w":"词"}]}]} 中每段取第一个候选词拼成文字
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only candidate 0 is used and other alternatives in cw are ignored; an empty cw
                // throws and parsing stops at that segment.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
