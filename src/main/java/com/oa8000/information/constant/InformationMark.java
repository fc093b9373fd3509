/*
 * Holds the information module's shared constants: page marks for received (1) and sent (2)
 * messages, transfer keys in the 15000 range, and the delete marker string.
 */
package com.oa8000.information.constant;

public class InformationMark {
   public final static  int INFORMATIONRECEIVE = 1 ;//接收消息
   public final static int INFORMATIONSEND = 2 ;//发送消息
    //传送常量
    public final static int INFORMATIONDMESSAGESYS = 15000 ;//消息传送标识
    public final static int INFORMATIONTIME = 15001 ;//消息发送时间
    public final static int INFORMATIONPERSON = 15002 ;//消息发送人
    public final static int INFORMATIONDIGEST = 15004 ;//摘要
    public final static int INFORMATIONIMG = 15005 ;//图片新闻
    //消息页面删除消息标识
    public final static String INFORMATIONDELETE = "delete" ;

}
