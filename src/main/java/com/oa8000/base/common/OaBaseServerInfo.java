/*
 * Keeps one shared OaBaseServerInfo holding server settings such as page size and head image path.
 * getInstance creates it on first use and, on every call, refreshes headImgPath and pageShowRecord
 * from the JSON it receives. The remaining fields change only through their setters.
 */
package com.oa8000.base.common;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器的基础信息
 */

public class OaBaseServerInfo {

    private static OaBaseServerInfo serverInfo;
    // 是否集团版
    private boolean groupFlag;
    // 是否开启随机码验证
    private boolean randomCodeCheckFlag;
    // 服务器版本
    private String serverVersion;
    // 每页显示数据条数
    private int pageShowRecord = 30;
    // 系列多语言配置信息
    private List multiLanuageConfig;
    // 头像路径
    private String headImgPath;
    // 是否使用服务器端抬头
    private boolean useServerTitleFlag;

    private OaBaseServerInfo() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Invalid JSON leaves the
     * instance unchanged. A pageShowRecord that is not an integer string makes Integer.valueOf
     * throw NumberFormatException, which escapes the JSONException catch after headImgPath has
     * already been set.
     */
    public synchronized static OaBaseServerInfo getInstance(String jsonString) {
        if (null == serverInfo) {
            serverInfo = new OaBaseServerInfo();
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            serverInfo.setHeadImgPath(OaBaseTools.getJasonValue(json, "headImgPath"));
            serverInfo.setPageShowRecord(Integer.valueOf(OaBaseTools.getJasonValue(json, "pageShowRecord")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serverInfo;
    }

    /**
     * Returns 30 until a JSON update supplies another value.
     */
    public int getPageShowRecord() {
        return pageShowRecord;
    }

    public void setPageShowRecord(int pageShowRecord) {
        this.pageShowRecord = pageShowRecord;
    }

    public boolean isGroup() {
        return groupFlag;
    }

    public void setGroup(boolean groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public List getMultiLanuageConfig() {
        return multiLanuageConfig;
    }

    public void setMultiLanuageConfig(List multiLanuageConfig) {
        this.multiLanuageConfig = multiLanuageConfig;
    }

    public boolean isRandomCodeCheckFlag() {
        return randomCodeCheckFlag;
    }

    public void setRandomCodeCheckFlag(boolean randomCodeCheckFlag) {
        this.randomCodeCheckFlag = randomCodeCheckFlag;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    /**
     * Defaults to false.
     */
    public boolean isUseServerTitleFlag() {
        return useServerTitleFlag;
    }
}
