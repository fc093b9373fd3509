/*
 * Receives the raw server reply to a trace action and decides which method of
 * TraceHandleManagerCallbackImp handles it. SAVEPROCESS and BACKBEFORE replies skip JSON parsing;
 * every other reply is read as a JSON object whose fields are tested in a fixed order: closeFlg,
 * errorFlg, KEY (or a jumpToPage of HtTrace08FreePath), initTraceFlg, alertMsg, and finally the
 * raw text as an error. The first test that matches decides the outcome and returns.
 */
package com.oa8000.trace.manager;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.trace.constant.TraceLinkType;
import com.oa8000.trace.proxy.TraceData;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceHandleServiceCallbackImp implements ServiceCallback<String> {

    private TraceData traceData;
    private TraceHandleManagerCallbackImp callback;

    //仅传入回调的构造
    public TraceHandleServiceCallbackImp(ManagerCallback callback) {
        // The callback must be a TraceHandleManagerCallbackImp; any other ManagerCallback throws
        // ClassCastException here.
        this.callback = (TraceHandleManagerCallbackImp) callback;
    }

    //带流程数据传入的构造
    public TraceHandleServiceCallbackImp(ManagerCallback callback, TraceData traceData) {
        this.callback = (TraceHandleManagerCallbackImp) callback;
        this.traceData = traceData;
    }

    @Override
    public void setResult(String result) {
        LoggerUtil.e("TraceHandleServiceCallback", "result:" + result);
        try {
            //根据不同的linktype，采用不同的解析方式
            if (TraceLinkType.SAVEPROCESS.equals(traceData.getLinkType())) {
                LoggerUtil.e("SAVEPROCESS:");
                // Only the exact reply "{}" reaches other(); any other text, even with added
                // spaces, returns without any callback.
                if ("{}".equals(result))
                    callback.other(result, traceData);
                return;
            } else if (TraceLinkType.BACKBEFORE.equals(traceData.getLinkType())) {
                // The reply is passed on unparsed, since other() reads it as a JSON array of
                // retreat steps rather than an object.
                callback.other(result, traceData);
                return;
            } else {
                // A reply that is not a JSON object throws JSONException here and ends in
                // errorCallBack with the raw text.
                JSONObject object = new JSONObject(result);

                //服务层解析统一，解析内容包括标示位及信息处理

                //关闭flag，弹出信息提示后直接关闭页面
                String closeFlag = OaBaseTools.getJasonValue(object, "closeFlg");
                //信息内容弹出
                String errorFlg = OaBaseTools.getJasonValue(object, "errorFlg");
                String alertMsg = OaBaseTools.getJasonValue(object, "alertMsg");

                //最初页和数据页的数据值存储
                String initTraceFlag = OaBaseTools.getJasonValue(object, "initTraceFlg");
                String traceInstanceIndexId = OaBaseTools.getJasonValue(object, "traceInstanceIndexId");
                String initData = OaBaseTools.getJasonValue(object, "initDataStr");

                String key = OaBaseTools.getJasonValue(object, "KEY");
                //跳转到自由路径页面时，按自由路径处理
                if ("HtTrace08FreePath".equals(OaBaseTools.getJasonValue(object, "jumpToPage"))) {
                    // Forcing FREE makes the key non-empty, so such a reply goes to other() even
                    // when KEY itself is missing.
                    key = "FREE";
                }
                /**
                 * -------------与后台规定的返回码解释
                 * closeFlag===1，说明直接退出此处流程，给出消息后，直接整个流程退出
                 * closeFlag===0，errorFlg===1，说明此处给出的alert为错误信息
                 * closeFlag===0，errorFlg===0，key!==空 说明alert为正常流程信息，直接返回数据值就可以，无特殊标示
                 * 如果是上面的几种情况也不是，说明传回数据有异常
                 * */
                LoggerUtil.e("TraceHandleServiceCallback", "closeFlag:" + closeFlag);
                LoggerUtil.e("TraceHandleServiceCallback", "errorFlg:" + errorFlg);
                LoggerUtil.e("TraceHandleServiceCallback", "key:" + key);
                LoggerUtil.e("TraceHandleServiceCallback", "initTraceFlg:" + initTraceFlag);
                LoggerUtil.e("TraceHandleServiceCallback", "traceInstanceIndexId:" + traceInstanceIndexId);

                //closeFlag===1，说明直接退出此处流程，给出消息后，直接整个流程退出
                if ("1".equals(closeFlag)) {
                    //成功
                    //参照设置成功需要返回页面
                    callback.setResult(alertMsg);
                    // Example: {"closeFlg":"1","errorFlg":"1","alertMsg":"x"} stops here, so x is
                    // shown as a success and the page closes; errorFlg is never looked at.
                    return;
                }

                //closeFlag===0，errorFlg===1，说明此处给出的alert为错误信息
                if ("1".equals(errorFlg)) {
                    //错误消息弹出
                    callback.errorCallBack(alertMsg);
                    return;
                }

                //closeFlag===0，errorFlg===0，key!==空 说明alert为正常流程信息，直接返回数据值就可以，无特殊标示
                if (!OaBaseTools.isEmpty(key)) {
                    //后续处理在回调中处理
                    callback.other(result, traceData);
                    return;
                }

                if ("1".equals(initTraceFlag)) {//如果流程匹配到setting,不为空
                    // With initTraceFlg "1", a non-null id opens the linked trace; otherwise
                    // alertMsg is shown as an error, and no later test runs.
                    if (traceInstanceIndexId != null) {//并且traceInstanceIndexId不为空
                        //进入新流程页面
                        callback.setTraceJumpData(initData, traceInstanceIndexId, alertMsg);
                    } else {//否则处理失败，有alert需直接弹出
                        callback.errorCallBack(alertMsg);
                    }
                    return;
                }
                //带alertMsg的全部弹出
                if(OaBaseTools.isNotEmpty(alertMsg)){
                    // A leftover alertMsg is alerted and the handling step is popped back with the
                    // same traceData.
                    callback.errorCallBack(alertMsg,traceData);
                    return;
                }
                //其他情况下，说明传回的数据有异常，给出错误提示信息
                callback.errorCallBack(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //传回数据有异常，给出错误提示信息
            callback.errorCallBack(result);
        }
    }
}
