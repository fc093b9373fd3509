/*
 * Turns the outcome of a trace action into screen steps on a TraceActivityInterface, and is the
 * callback that TraceHandleServiceCallbackImp casts to and drives. Success shows the message and
 * finishes; errors show the message and, in the TraceData overload, pop back to the handling step.
 * other() chooses what to open next, by link type for SAVEPROCESS and BACKBEFORE and otherwise by
 * the KEY of a JSON reply, wrapping the TraceData in a more specific subclass with a new link type
 * before gotoPop. setTraceJumpData closes the detail page and opens a new one for a linked trace.
 */
package com.oa8000.trace.manager;

import android.content.Intent;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.constant.TraceConstant;
import com.oa8000.trace.constant.TraceLinkType;
import com.oa8000.trace.model.ConcurrentTracePathModel;
import com.oa8000.trace.model.TraceRetreatModel;
import com.oa8000.trace.proxy.TraceActivityInterface;
import com.oa8000.trace.proxy.TraceBackData;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFreeData;
import com.oa8000.trace.proxy.TraceStepSelectedData;
import com.oa8000.trace.proxy.TraceUserSelectData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceHandleManagerCallbackImp extends ManagerCallbackError<String, String, String, TraceData> {

    //需要传入一个流程容器
    private TraceActivityInterface activity;
    /**
     * Set only by the two-argument constructor; setTraceJumpData uses it directly, so an instance
     * built with one argument throws NullPointerException if that path is reached.
     */
    private TraceDetailActivity traceDetailActivity;

    public TraceHandleManagerCallbackImp(TraceActivityInterface activity) {
        this.activity = activity;
    }

    public TraceHandleManagerCallbackImp(TraceActivityInterface activity, TraceDetailActivity traceDetailActivity) {
        this.activity = activity;
        this.traceDetailActivity = traceDetailActivity;
    }

    //数据存入后，在此进行页面处理

    //成功
    @Override
    public void setResult(String result) {
        //成功消息弹出
        LoggerUtil.e("setResult result:" + result);

        // Here result is the server's alertMsg for a closing reply, shown before the page is left.
        activity.alert(result);
        //参照设置成功需要返回页面
        activity.backForFinish();
    }

    //错误
    //弹出错误信息后退回流程处理
    public void errorCallBack(String errorReturn, TraceData traceData) {
        //错误消息弹出
        LoggerUtil.e("errorInfo:" + errorReturn);
        // Overload without @Override: after the alert the same TraceData is popped back, returning
        // the user to the handling step.
        activity.alert(errorReturn);
        activity.popBackAction(traceData);
    }

    /**
     * Example: a reply with initTraceFlg "1" and an id finishes the current detail page and opens
     * TraceDetailActivity for that id, carrying initDataStr and page mark TraceConstant.TRACE (0).
     */
    public void setTraceJumpData(String initDataStr, String traceInstanceIndexId, String alertMsg) {
        //关联流程告警框弹出
        LoggerUtil.e("errorInfo1111:" + alertMsg);
        activity.alert(alertMsg);
        this.traceDetailActivity.backForFinish();

        Intent intent = new Intent(this.traceDetailActivity, TraceDetailActivity.class);
        //关联流程id存入intent中
        intent.putExtra("traceInstanceIndexId", traceInstanceIndexId);
        //返回值存入intent中
        intent.putExtra("initDataStr", initDataStr);
        intent.putExtra("tracePageMark", TraceConstant.TRACE);
        this.traceDetailActivity.startActivity(intent);
    }

    /**
     * Unlike the overload above, this only alerts and leaves the current page as it is.
     */
    @Override
    public void errorCallBack(String errorReturn) {
        //错误消息弹出
        LoggerUtil.e("errorInfo2222:" + errorReturn);

        activity.alert(errorReturn);
    }

    @Override
    public void other(String info, TraceData data) {
        LoggerUtil.e("info:" + info);

        // SAVEPROCESS ignores info, since the service callback only comes here for the reply "{}";
        // the data is flagged as having its path set and popped back after a save message.
        if (TraceLinkType.SAVEPROCESS.equals(data.getLinkType())) {
            data.setSetPathFlag(true);
            activity.alert(R.string.commonSaveSuccess);
            activity.popBackAction(data);
            return;
        }

        if (TraceLinkType.BACKBEFORE.equals(data.getLinkType())) {
            try {
                // For BACKBEFORE, info is a JSON array of TraceRetreatModel; any failure here is
                // caught and its message shown instead of opening the pop.
                ArrayList<TraceRetreatModel> retreatData = OaBaseTools.jsonToArrayList(info, TraceRetreatModel.class);
                TraceBackData backData;
                // Data that is already a TraceBackData is reused, otherwise it is copied into one,
                // so the retreat list always lands on a TraceBackData.
                if (data instanceof TraceBackData) {
                    backData = (TraceBackData) data;
                } else {
                    backData = new TraceBackData(data);
                }
                backData.setRetreatList(retreatData);
                // BACKBEFORE is replaced by BACK before gotoPop, so the data no longer matches the
                // BACKBEFORE branch above.
                backData.setLinkType(TraceLinkType.BACK);

                activity.gotoPop(backData);
            } catch (Exception e) {
                e.printStackTrace();
                //错误消息弹出
                activity.alert(e.getMessage());
            }
            return;
        }

        //判断数据格式是否是json，如果是json为环节选择
        if(info.startsWith("{")){
            try {
                JSONObject jsonObj = new JSONObject(info);
                String keyStr = OaBaseTools.getJasonValue(jsonObj, "KEY");
                // Any occurrence of HtTrace08FreePath in the reply text forces the FREE case,
                // whatever KEY says; this matches the jumpToPage check in
                // TraceHandleServiceCallbackImp.
                if (info.contains("HtTrace08FreePath")) {
                    keyStr = "FREE";
                }
                // A KEY outside STEP, CON, FREE and USER leaves keyType at -1 and falls to
                // default, which opens the pop with the data unchanged.
                int keyType = -1;
                switch (keyStr) {
                    case "STEP":
                        //单步
                        keyType = 0;
                        break;
                    case "CON":
                        //会签
                        keyType = 1;
                        break;
                    case "FREE":
                        //自由路径
                        keyType = 2;
                        break;
                    case "USER":
                        keyType = 3;
                        break;
                }
                switch (keyType){
                    case 0:
                    case 1:
                        //会签-----------------start
                        //获取环节详细列表
                        String pathDetailAry = jsonObj.get("pathDetailAry").toString();
                        LoggerUtil.e("tracePathAry===>" + pathDetailAry);
                        ArrayList<ConcurrentTracePathModel> pathList = OaBaseTools.jsonToArrayList(pathDetailAry, ConcurrentTracePathModel.class);

                        //将会签环节设置
                        TraceStepSelectedData stepSelectedData = new TraceStepSelectedData(data);
                        stepSelectedData.setLinkType(TraceLinkType.CONCURRENT);
                        stepSelectedData.setConPathList(pathList);
                        // STEP and CON share this branch; for example KEY "STEP" gives keyType 0
                        // and conFlag false, while "CON" gives 1 and true.
                        stepSelectedData.setConFlag("CON".equals(keyStr));
                        //页面跳转
                        activity.gotoPop(stepSelectedData);
                        //会签-----------------end
                        break;
                    case 2:
                        TraceFreeData freeData = new TraceFreeData(data);
                        freeData.setLinkType(TraceLinkType.YESFORFREEFLG);
                        activity.gotoPop(freeData);
                        break;
                    case 3:
                        //选择用户设置
                        TraceUserSelectData userData = new TraceUserSelectData(data);
                        //选择用户回调与相应的选择下拉项回调一样，转换为NEXTTRACEMAN，
                        userData.setLinkType(TraceLinkType.NEXTTRACEMAN);
                        //将选择用户对应的参数记录
                        userData.setFreePathOrder(OaBaseTools.getJasonBooleanValue(jsonObj,"isFreePathOrder"));
                        userData.setSelectUserFlg(OaBaseTools.getJasonBooleanValue(jsonObj,"selectUserFlg"));
                        userData.setSelectUserIdList(OaBaseTools.getJasonValue(jsonObj,"selectUserIdList"));
                        //页面跳转
                        activity.gotoPop(userData);
                        break;
                    default:
                        activity.gotoPop(data);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //错误消息弹出
                activity.alert(e.getMessage());
            }
        } else {
            //如果不是json获取，直接调用页面跳转
            activity.gotoPop(data);
        }
    }
}
