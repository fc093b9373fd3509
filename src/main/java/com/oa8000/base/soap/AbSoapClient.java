/*
 * Runs one SOAP 1.1 request per call, on a new background thread, using ksoap2. The listener gets
 * a start message on the caller's thread, before that thread starts. It then gets a success or
 * failure message, and finally a finish message from the finally block. The timeout and the dotNet
 * setting are instance fields that the worker thread reads when it runs.
 */
package com.oa8000.base.soap;

import android.content.Context;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SystemTitleUtil;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.net.SocketTimeoutException;
import java.util.List;

/**
 * webservice调用：在后台线程请求，结果通过 AbSoapListener 回到它所在的线程
 */
public class AbSoapClient {

    private static final String TAG = "AbSoapClient";

    private Context mContext;

    /**
     * 超时（毫秒）
     */
    private int mTimeout = 30000;

    /**
     * Copied into envelope.dotNet for each request; false by default.
     */
    private boolean mDotNet = false;

    public AbSoapClient(Context context) {
        this.mContext = context;
    }

    /**
     * 调用webservice
     *
     * @param url        服务地址
     * @param nameSpace  命名空间
     * @param methodName 方法名
     * @param params     参数
     * @param listener   结果监听
     */
    public void call(final String url, final String nameSpace, final String methodName,
                     final AbSoapParams params, final AbSoapListener listener) {
        listener.sendStartMessage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SoapObject request = new SoapObject(nameSpace, methodName);
                    // Parameters are added in list order. A null params or a null list throws
                    // inside the try and is reported as a connect failure.
                    List<ServiceDataObjectModel> paramList = params.getParamsList();
                    for (ServiceDataObjectModel item : paramList) {
                        request.addProperty(item.getFieldName(), item.getFieldValue());
                    }
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = mDotNet;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE transport = new HttpTransportSE(url, mTimeout);
                    transport.call(nameSpace + methodName, envelope);
                    // A fault can come back as the body without being thrown, so both this path
                    // and the SoapFault catch send SERVER_FAILURE_CODE.
                    if (envelope.bodyIn instanceof SoapFault) {
                        listener.sendFailureMessage(HttpStatus.SERVER_FAILURE_CODE, (SoapFault) envelope.bodyIn);
                    } else {
                        // A body that is neither a fault nor a SoapObject fails this cast and ends
                        // in the generic catch as a connect failure.
                        listener.sendSuccessMessage(HttpStatus.SUCCESS_CODE, (SoapObject) envelope.bodyIn);
                    }
                } catch (SoapFault fault) {
                    listener.sendFailureMessage(HttpStatus.SERVER_FAILURE_CODE, fault);
                } catch (SocketTimeoutException e) {
                    // This catch comes before the Exception catch, so timeouts get their own code
                    // and message; keep the catches in this order.
                    LoggerUtil.e(TAG, "timeout: " + url);
                    listener.sendFailureMessage(HttpStatus.RESPONSE_TIMEOUT_CODE,
                            SystemTitleUtil.message(mContext, R.string.commonConnectTimeout), e);
                } catch (Exception e) {
                    LoggerUtil.e(TAG, "error: " + e);
                    listener.sendFailureMessage(HttpStatus.CONNECT_FAILURE_CODE,
                            SystemTitleUtil.message(mContext, R.string.commonConnectFail), e);
                } finally {
                    // Runs for every outcome handled above, so the finish message always follows
                    // whichever result message was sent.
                    listener.sendFinishMessage();
                }
            }
        }).start();
    }

    /**
     * 设置超时（毫秒）
     */
    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    public void setDotNet(boolean isDotNet) {
        this.mDotNet = isDotNet;
    }
}
