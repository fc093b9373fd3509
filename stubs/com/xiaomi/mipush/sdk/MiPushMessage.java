// A small replacement for the outside library MiPush SDK (Xiaomi push), written from its callers.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * 小米推送消息：内容及其主题、别名、用户账号。没有小米推送服务时不会收到。
 */
public class MiPushMessage implements Serializable {

    private String content;
    private String topic;
    private String alias;
    private String userAccount;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
