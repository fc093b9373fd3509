package com.oa8000.base.okhttp;

import com.velvaza.ezchat.http.ApiDnsApp;

/**
 * 域名解析：IPv4地址优先，与聊天库的解析相同
 */
public class ApiDns extends ApiDnsApp {
}
