package com.oa8000.base.soap;

/**
 * Http状态码和内部异常码
 */
public class HttpStatus {

    //成功
    public static final int SUCCESS_CODE = 200;
    //请求失败
    public static final int REQUEST_FAILURE_CODE = 400;
    //服务器错误
    public static final int SERVER_FAILURE_CODE = 500;
    //本地网络连接错误
    public static final int CONNECT_FAILURE_CODE = 600;
    //连接超时内部错误码
    public static final int CONNECT_TIMEOUT_CODE = 601;
    //响应超时内部错误码
    public static final int RESPONSE_TIMEOUT_CODE = 602;
    //未处理
    public static final int UNTREATED_CODE = 900;

}
