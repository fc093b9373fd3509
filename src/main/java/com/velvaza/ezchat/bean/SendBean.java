package com.velvaza.ezchat.bean;

/**
 * Outgoing message; extra is an object here, while the doc comment above describes it as a JSON
 * string.
 */
public class SendBean {
    /**
     * {
     * toId: '会话Id',                  //指定会话Id，收方
     * type: 0,                        //消息类型
     * payload: '',                     //消息内容
     * extra: '',                       //存扩展消息json
     * pushToken: '',                   //额外推送接收人（多个逗号分隔）
     * }
     */

    public String toId = "";
    public int type = 0;
    public String payload = "";
    public ImageAttrBean extra;
    /**
     * Comma-separated list of extra push recipients.
     */
    public String pushToken = "";
}
