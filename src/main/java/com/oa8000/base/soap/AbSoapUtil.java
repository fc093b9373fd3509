/*
 * Process-wide singleton that forwards SOAP calls and client settings to one shared AbSoapClient.
 */
package com.oa8000.base.soap;

import android.content.Context;

/**
 * 底层类库接口调用
 */
public class AbSoapUtil {
    private static AbSoapUtil mAbSoapUtil = null;
    private AbSoapClient mClient = null;

    private AbSoapUtil(Context context) {
        this.mClient = new AbSoapClient(context);
    }

    public static AbSoapUtil getInstance(Context context) {
        // Only the first call's Context builds the client, and Context arguments on later calls
        // are ignored.
        if(mAbSoapUtil == null) {
            mAbSoapUtil = new AbSoapUtil(context);
        }
        return mAbSoapUtil;
    }

    /**
     * Soap调用
     */
    public void call(String serviceName,String methodName,
                     String url,AbSoapParams soapParams,AbSoapListener listener) {
        this.mClient.call(serviceName,methodName,url,soapParams,listener);
    }

    /**
     * 设置超时
     * @param timeout
     */
    public void setTimeout(int timeout) {
        // Settings changed here affect every caller, because all callers share one client.
        this.mClient.setTimeout(timeout);
    }

    public void setDotNet(boolean isDotNet) {
        this.mClient.setDotNet(isDotNet);
    }
}
