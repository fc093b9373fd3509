// A small replacement for the outside library MiPush SDK (Xiaomi push), written from its callers.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * 小米推送命令（注册、别名、主题等）的结果。没有小米推送服务时不会收到。
 */
public class MiPushCommandMessage implements Serializable {

    private String command;
    private List<String> commandArguments;
    private long resultCode = -1;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
