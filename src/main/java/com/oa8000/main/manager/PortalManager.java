/*
 * Turns a portal jump request into an Android Intent for the matching screen and hands it back
 * through a ManagerCallback instead of returning it. The request is a JSON string carrying a
 * module key and extra parameters. getActivityByTag parses the payload, stores the full raw string
 * back into the model's otherParamJson, and dispatches on the module name to one private handler
 * per module. Most handlers re-parse that raw string to read fields such as "type" and deliver an
 * Intent at once, while the trace and meeting paths can deliver later from another manager's
 * callback. getComponentByTag is a separate entry that builds user, department, post or
 * process-job pickers from a web view request. When the module or sub-type matches no case, or
 * JSON parsing inside a handler fails, the callback is not invoked, so callers cannot count on a
 * result.
 */
package com.oa8000.main.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oa8000.App;
import com.oa8000.asset.activity.AssetListActivity;
import com.oa8000.baobiao.activity.CommonVebViewActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.businessCard.activity.BussinessListActivity;
import com.oa8000.calendar.activity.CalendarCreateActivity;
import com.oa8000.car.activity.CarApplyListActivity;
import com.oa8000.component.processjob.activity.ProcessJobsActivity;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.file.activity.FileCenterActivity;
import com.oa8000.forum.activity.ForumActivity;
import com.oa8000.hrwork.activity.HrWorkLocationSign;
import com.oa8000.hrwork.activity.HrWorkSignRecord;
import com.oa8000.information.activity.InformationActivity;
import com.oa8000.information.activity.InformationPictureNewsActivity;
import com.oa8000.internalmail.activity.InternalMailBuiltActivity;
import com.oa8000.internalmail.activity.InternalMailListActivity;
import com.oa8000.invoice.activity.InvoicePicActivity;
import com.oa8000.main.model.ComponentModel;
import com.oa8000.main.model.JumpToActivityModel;
import com.oa8000.meeting.activity.MeetingListActivity;
import com.oa8000.meeting.manager.MeetingManager;
import com.oa8000.my.activity.QRcodeActivity;
import com.oa8000.office.activity.OfficeListActivity;
import com.oa8000.office.activity.OfficeTraceActivity;
import com.oa8000.report.activity.ReportCenterActivity;
import com.oa8000.salary.activity.SalaryListActivity;
import com.oa8000.task.activity.TaskMenuActivity;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.activity.TraceListActivity;
import com.oa8000.trace.activity.TraceSDDetailActivity;
import com.oa8000.trace.activity.TraceTemplateSelectActivity;
import com.oa8000.trace.activity.traceOutline.TraceoutlineListActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.manager.TraceGlobalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own; mContext, used to build every Intent, and checkRank, used to gate
 * the meeting entries, come from OaBaseManager.
 */
public class PortalManager extends OaBaseManager{


    /**
     * Passes the context to the base manager; each Intent built by the handlers targets that
     * context.
     */
    public PortalManager(Context mContext) {
        super(mContext);
    }

    /**
     * 按功能模块类型 获取对应界面
     *
     * @param callback
     * @param otherParamJson
     */
    public void getActivityByTag(final ManagerCallback callback, String otherParamJson) {
        LoggerUtil.e("PortalManager","jumpInfo:"+otherParamJson);
        // The model is needed here only for its module field and as the carrier that passes the
        // raw payload on to the handlers.
        JumpToActivityModel jumpInfo = OaBaseTools.toBean(otherParamJson, JumpToActivityModel.class);
        ComponentModel tempModel = new ComponentModel();
        LoggerUtil.e("PortalManager","jumpInfo1:"+otherParamJson);
        // Replaces whatever otherParamJson the payload held with the whole raw string, so handlers
        // parse the full top-level object. For {"module":"mail","type":"send"}, getMailActivity
        // reads "type" from that same object, and getTraceDefineActivity pulls the nested
        // "otherParamJson" field back out of it.
        jumpInfo.otherParamJson = otherParamJson;
        String module = jumpInfo.module;
        ComponentModel model = OaBaseTools.toBean(jumpInfo.otherParamJson, ComponentModel.class);
        LoggerUtil.e("PortalManager","model.module:"+jumpInfo.module);
        // Matching is exact and case-sensitive, for example "Forum" but "salary". A module with no
        // case falls through silently and nothing reaches the callback. A null module makes the
        // String switch throw NullPointerException before any handler runs.
        switch (jumpInfo.module) {
            case "trace":
                getTraceActivity(callback, jumpInfo);
                break;
            case "meeting":
                getMeetingActivity(callback, jumpInfo);
                break;
            case "hrwork":
                getWorkActivity(callback, jumpInfo);
                break;
            case "msg":
                getInformationActivity(callback, jumpInfo);
                break;
            case "outline_agency":
                getTraceOutlineAgency(callback, jumpInfo);
                break;
            case "pictureNews":
                getPictureNewsActivity(callback, jumpInfo);
                break;
            case "file":
                getFileActivity(callback, jumpInfo);
                break;
            case "mail":
                getMailActivity(callback, jumpInfo);
                break;
            case "calendar":
                getCalendar(callback, jumpInfo);
                break;
			case "traceDefine":
                getTraceDefineActivity(callback, jumpInfo);
                break;
            case "task":
                getTask(callback, jumpInfo);
                break;
            case "report":
            	getReport(callback, jumpInfo);
            	break;
            case "hrwork_location":
            	getWorkLocationActivity(callback, jumpInfo);
            	break;
            case "bussiness_card":
            	getBussinessActivity(callback, jumpInfo);
            	break;
            case "salary":
            	getSalaryActivity(callback, jumpInfo);
            	break;
            case "Forum":
            	getForumActivity(callback, jumpInfo);
            	break;
            case "car":
            	getCarActivity(callback, jumpInfo);
            	break;
			case "office":
				getOfficeActivity(callback, jumpInfo);
				break;
			case "office_trace":
				getOfficeTraceActivity(callback, jumpInfo);
				break;
			case "TravelReport":
				getBaobiaoActivity(callback, jumpInfo);
				break;
			case "asset":
				getAssetActivity(callback, jumpInfo);
				break;
			case "InvoiceForNomal":
				getInvoiceActivity(callback, jumpInfo);
				break;
			case "asset_detail":
				getAssetDetailActivity(callback, jumpInfo);
				break;
        }

    }



    /**
     *从协同模块中     判断是否为选人，选组织界面
     * @param callback
     * @param webviewDataModel
     */
    public void getComponentByTag(final ManagerCallback callback,WebviewDataModel webviewDataModel){
        // Public entry for the picker path; it forwards straight to getComponent and adds no
        // checks of its own.
        getComponent(callback,webviewDataModel);
    }

    /**
     * 工作日志
     * @param callback
     * @param jumpInfo
     */
    private void getReport(ManagerCallback callback,JumpToActivityModel jumpInfo){
    	// Ignores jumpInfo and always opens the report center with no extras.
    	callback.setResult(new Intent(mContext,ReportCenterActivity.class));
    }

    /**
     * 选人 组织界面
     * @param callback
     * @param webviewDataModel
     */
    private void getComponent(final ManagerCallback callback,WebviewDataModel webviewDataModel){

        WebviewDataModel jumpInfo = webviewDataModel;
        // getData() must hold a JSON jump request. Unlike in getActivityByTag, its otherParamJson
        // field is not overwritten here, so the picker options are read from that nested string.
        JumpToActivityModel model = OaBaseTools.toBean(jumpInfo.getData(), JumpToActivityModel.class);
        ComponentModel newmodel = new ComponentModel();
        newmodel = OaBaseTools.toBean(model.otherParamJson, ComponentModel.class);
        Intent intent;
        // The constant is compared first, so a null chooseContent simply selects
        // SelectUserActivity instead of throwing.
        if ("processJobs".equals(newmodel.getChooseContent())) {
            intent = new Intent(mContext, ProcessJobsActivity.class);
        } else {
            intent = new Intent(mContext, SelectUserActivity.class);
        }
        Bundle mainBundle = new Bundle();
        /**选人人数标识*/
        if (newmodel.isMoreSelect()) {
            // selectFlg encodes the selection mode: 2 when multi-select is allowed, 1 for single
            // select.
            mainBundle.putInt("selectFlg", 2);
        } else {
            mainBundle.putInt("selectFlg", 1);
        }
        /**单选id*/
        mainBundle.putString("selectedId", newmodel.getSelectedId());
        /**单选姓名等标示*/
        mainBundle.putString("selectedName", newmodel.getSelectedName());
        /**多选时选人id*/
        mainBundle.putString("selectUserIdList", newmodel.getSelectedUserIdList());
        /**多选时部门id*/
        mainBundle.putString("selectDeptIdList", newmodel.getSelectedDeptIdList());
        /**选种状态入口*/
        switch (newmodel.getChooseContent() == null ? "" : newmodel.getChooseContent()) {
            /**人员列表*/
            case "person":
                // A null chooseContent is mapped to "" before the switch, because switching on a
                // null String throws. The mapping is person to 0, dept to 1 and hrpost to 2. "",
                // "processJobs" and any other value leave companyFlg unset, so the target screen
                // sees no such extra.
                mainBundle.putInt("companyFlg", 0);
                break;
            /**岗位列表*/
            case "hrpost":
                mainBundle.putInt("companyFlg", 2);
                break;
            /** 部门列表*/
            case "dept":
                mainBundle.putInt("companyFlg", 1);
                break;

        }
        // The bundle is attached only after every flag is set; putExtras copies its current
        // entries onto the Intent.
        intent.putExtras(mainBundle);

        // Delivered synchronously on the caller's thread, unlike the trace paths that first wait
        // on TraceFlowManager.
        callback.setResult(intent);

    }

    /**
     * 跳转业务管理界面
     *
     * @param callback
     * @param jumpInfo otherParamJson 中含 operMark、traceInstanceIndexId、traceTemplateDictId、noPathFlag、title、data 等字段
     */
    private void getTraceDefineActivity(final ManagerCallback callback, JumpToActivityModel jumpInfo) {
        // Expects a payload whose "otherParamJson" field is itself an encoded JSON string holding
        // operMark, the trace ids, title, noPathFlag and data.
        LoggerUtil.e("PortalManager","otherParamJson:" + jumpInfo.otherParamJson);
        String base64Str = jumpInfo.otherParamJson;
        String paramData = OaBaseTools.decodeBase64String(base64Str);
        String operMark = "", traceInstanceIndexId = "", traceTemplateDictId = "", requestData = "", title = "", html5Flag = "";
        boolean noPathFlag = false;
        try {
            LoggerUtil.e("PortalManager","paramData:" + paramData);
            // The full raw request is parsed here, not paramData. Its nested "otherParamJson"
            // string is passed through replaceSpecialDexAndDecode, and the result is then parsed
            // as the object that supplies every field below.
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            String otherParamStr = OaBaseTools.getJasonValue(oJsonObject, "otherParamJson");
            otherParamStr = OaBaseTools.replaceSpecialDexAndDecode(otherParamStr);
            LoggerUtil.e("PortalManager","otherParam:" + otherParamStr);
            JSONObject itemObject = new JSONObject(otherParamStr);
            operMark = OaBaseTools.getJasonValue(itemObject, "operMark");
            traceInstanceIndexId = OaBaseTools.getJasonValue(itemObject, "traceInstanceIndexId");
            traceTemplateDictId = OaBaseTools.getJasonValue(itemObject, "traceTemplateDictId");
            html5Flag = OaBaseTools.getJasonValue(itemObject, "html5Flag");
            noPathFlag = OaBaseTools.getJasonBooleanValue(itemObject, "noPathFlag");
            title = OaBaseTools.getJasonValue(itemObject, "title");
            requestData = OaBaseTools.getJasonValue(itemObject, "data");
            // When the id is not given at the top level, it is taken from the "data" object, if
            // any. A non-JSON "data" then throws JSONException, and no result is delivered.
            if (OaBaseTools.isEmpty(traceInstanceIndexId) && !OaBaseTools.isEmpty(requestData)) {
                JSONObject requestObj = new JSONObject(requestData);
                traceInstanceIndexId = OaBaseTools.getJasonValue(requestObj, "traceInstanceIndexId");
            }

            // With noPathFlag set, the detail screen opens at once with traceMark 3, whatever
            // operMark is. tracePageMark is 88 for "new" or "update", 99 for "view", and left out
            // for any other operMark, but the Intent is still delivered in every case.
            if (noPathFlag) {
                Intent intent = new Intent(mContext, TraceSDDetailActivity.class);
                intent.putExtra("traceMark", 3);
                intent.putExtra("traceInstanceIndexId", traceInstanceIndexId);
                intent.putExtra("traceTemplateDictId", traceTemplateDictId);
                intent.putExtra("requestParam", requestData);
                intent.putExtra("title", title);
                intent.putExtra("operMark", operMark);
                switch (operMark) {
                    case "new":
                    case "update":
                        intent.putExtra("tracePageMark", 88);
                        break;
                    case "view":
                        intent.putExtra("tracePageMark", 99);
                        break;
                }
                callback.setResult(intent);
            } else {
                // Without noPathFlag, only "new", "update" and "view" deliver anything; any other
                // operMark leaves the callback unused.
                switch (operMark) {
                    case "new":
                        // "new" asks TraceFlowManager for an instance id from traceTemplateDictId,
                        // using the global TraceGlobalInfo.traceMark rather than a value from the
                        // payload. The Intent is built only when that callback fires, so the
                        // result arrives after this method has returned.
                        new TraceFlowManager(mContext).getTraceInstanceIndexIdByTemplate(new ManagerCallback<String>() {
                            @Override
                            public void setResult(String traceInstanceIdxsId) {
                                Intent intent2 = new Intent(mContext, TraceDetailActivity.class);
                                intent2.putExtra("traceInstanceIndexId", traceInstanceIdxsId);
                                intent2.putExtra("tracePageMark", 0);
                                callback.setResult(intent2);
                            }
                        }, traceTemplateDictId, TraceGlobalInfo.traceMark, "", false);
                        break;
                    case "update":
                        // "update" passes mode 8 and the instance id to getIntentForTrace and
                        // forwards whatever object that manager yields, unchanged, to the caller's
                        // callback.
                        new TraceFlowManager(mContext).getIntentForTrace(new ManagerCallback() {
                            @Override
                            public void setResult(Object itemObj) {
                                callback.setResult(itemObj);
                            }
                        }, 8, traceInstanceIndexId);
                        break;
                    case "view":
                        // "view" here opens the same detail screen as the noPathFlag branch, but
                        // with tracePageMark 88 where that branch uses 99 for "view".
                        Intent intent = new Intent(mContext, TraceSDDetailActivity.class);
                        intent.putExtra("traceMark", 3);
                        intent.putExtra("traceInstanceIndexId", traceInstanceIndexId);
                        intent.putExtra("traceTemplateDictId", traceTemplateDictId);
                        intent.putExtra("requestParam", requestData);
                        intent.putExtra("tracePageMark", 88);
                        intent.putExtra("title", title);
                        intent.putExtra("operMark", operMark);
                        callback.setResult(intent);
                        break;
                }
            }
        } catch (JSONException e) {
            // A malformed outer or nested payload ends here with only a stack trace; no result is
            // delivered and the caller is not told.
            e.printStackTrace();
        }

    }

    /**
     * 日程管理跳转界面
     *
     * @param callback
     * @param jumpInfo
     */
    private void getCalendar(ManagerCallback callback, JumpToActivityModel jumpInfo) {
        try {
            // Only type "new" opens the calendar editor; any other type, or a missing one,
            // delivers nothing.
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            String type = OaBaseTools.getJasonValue(oJsonObject, "type");
            if ("new".equals(type)) {
                Intent intent = new Intent(mContext, CalendarCreateActivity.class);
                callback.setResult(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 工作任务管理跳转界面
     *
     * @param callback
     * @param jumpInfo
     */
    private void getTask(ManagerCallback callback, JumpToActivityModel jumpInfo) {
        try {
            // Any well-formed payload opens the task menu. Malformed JSON throws here, and then no
            // Intent is delivered.
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            Intent intent = new Intent(mContext, TaskMenuActivity.class);
            callback.setResult(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转业务管理界面
     *
     * @param callback
     * @param jumpInfo
     */
    private void getTraceActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
        try {
            // The payload's traceMark is passed through to every list screen and to the template
            // picker. The type chooses tracePageMark: mine 1, wait 2, finish 3, handle 4, read 6,
            // transfer 8, focus 9, sameDeptMine 10, samedeptfinish 11.
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            String type = OaBaseTools.getJasonValue(oJsonObject, "type");
            int ItemtraceMark = OaBaseTools.getJasonIntValue(oJsonObject, "traceMark");
            // Type names are case-sensitive as written, for example "samedeptfinish" beside
            // "sameDeptMine". An unmatched type delivers nothing.
            switch (type) {
                case "read":
                    Intent readIntent = new Intent(mContext, TraceListActivity.class);
                    readIntent.putExtra("traceMark", ItemtraceMark);
                    readIntent.putExtra("tracePageMark", 6);
                    callback.setResult(readIntent);
                    break;
                case "finish":
                    Intent finishIntent = new Intent(mContext, TraceListActivity.class);
                    finishIntent.putExtra("traceMark", ItemtraceMark);
                    finishIntent.putExtra("tracePageMark", 3);
                    callback.setResult(finishIntent);
                    break;
                case "wait":
                    Intent waitItent = new Intent(mContext, TraceListActivity.class);
                    waitItent.putExtra("traceMark", ItemtraceMark);
                    waitItent.putExtra("tracePageMark", 2);
                    callback.setResult(waitItent);
                    break;
                case "mine":
                    Intent mineIntent = new Intent(mContext, TraceListActivity.class);
                    mineIntent.putExtra("traceMark", ItemtraceMark);
                    mineIntent.putExtra("tracePageMark", 1);
                    callback.setResult(mineIntent);
                    break;
                case "handle":
                    Intent handleIntent = new Intent(mContext, TraceListActivity.class);
                    handleIntent.putExtra("traceMark", ItemtraceMark);
                    handleIntent.putExtra("tracePageMark", 4);
                    callback.setResult(handleIntent);
                    break;
                case "draft":
                    // For a draft, the payload's functionId is used as the template id. As in the
                    // "new" trace-define path, TraceGlobalInfo.traceMark is used, not the
                    // traceMark read above.
                    final String strTemplateId = OaBaseTools.getJasonValue(oJsonObject, "functionId");
                    // Copied into a final local so the anonymous callback can capture it. The
                    // detail Intent with tracePageMark 0 is delivered only when
                    // getTraceInstanceIndexIdByTemplate answers.
                    final ManagerCallback itemCallback = callback;
                    new TraceFlowManager(mContext).getTraceInstanceIndexIdByTemplate(new ManagerCallback<String>() {
                        @Override
                        public void setResult(String idx) {
                            Intent intent = new Intent(mContext, TraceDetailActivity.class);
                            intent.putExtra("traceInstanceIndexId", idx);
                            intent.putExtra("tracePageMark", 0);
                            itemCallback.setResult(intent);
                        }
                    }, strTemplateId, TraceGlobalInfo.traceMark, "", false);
                    break;
                case "focus":
                    Intent focousIntent = new Intent(mContext, TraceListActivity.class);
                    focousIntent.putExtra("traceMark",ItemtraceMark);
                    focousIntent.putExtra("tracePageMark",9);
                    callback.setResult(focousIntent);
                    break;
                case "create":
                    // "create" opens the template picker with the payload's traceMark and no
                    // tracePageMark.
                    Intent createIntent = new Intent(mContext, TraceTemplateSelectActivity.class);
                    createIntent.putExtra("traceMark",ItemtraceMark);
                    callback.setResult(createIntent);
                    break;
                case "samedeptfinish":
                    Intent sameDeptfinishIntent = new Intent(mContext, TraceListActivity.class);
                    sameDeptfinishIntent.putExtra("traceMark",ItemtraceMark);
                    // The two same-post lists also pass a fixed title string for the list screen
                    // to show.
                    sameDeptfinishIntent.putExtra("title","同岗经审");
                    sameDeptfinishIntent.putExtra("tracePageMark",11);
                    callback.setResult(sameDeptfinishIntent);
                    break;
                case "transfer":
                    Intent transferIntent = new Intent(mContext, TraceListActivity.class);
                    transferIntent.putExtra("traceMark",ItemtraceMark);
                    transferIntent.putExtra("tracePageMark",8);
                    callback.setResult(transferIntent);
                    break;
                case "sameDeptMine":
                    Intent sameDeptMineIntent = new Intent(mContext, TraceListActivity.class);
                    sameDeptMineIntent.putExtra("traceMark",ItemtraceMark);
                    sameDeptMineIntent.putExtra("title","同岗申请");
                    sameDeptMineIntent.putExtra("tracePageMark",10);
                    callback.setResult(sameDeptMineIntent);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 会议管理跳转界面
     *
     * @param callback
     * @param jumpInfo
     */
    private void getMeetingActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {

        try {
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            String type = OaBaseTools.getJasonValue(oJsonObject, "type");
            // Each type is gated by checkRank on its own function code. When the check fails, or
            // the type is neither "mine" nor "new", no result is delivered.
            if ("mine".equals(type) && checkRank("FUNC2000104001")) {
                Intent intent = new Intent(mContext, MeetingListActivity.class);
                callback.setResult(intent);
            } else if ("new".equals(type) && checkRank("FUNC2000104003")) {
                // MeetingManager receives the caller's callback directly, so that manager, not
                // this class, decides what is delivered and when.
                new MeetingManager(mContext).getMeetingTraceFlag(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部邮件跳转界面
     *
     * @param callback
     * @param jumpInfo
     */
    private void getMailActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {

        try {
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            String type = OaBaseTools.getJasonValue(oJsonObject, "type");
            // A missing or empty type opens the mail list without a "type" extra. The early return
            // keeps such a value away from the switch below.
            if (OaBaseTools.isEmpty(type)) {
                Intent intent2 = new Intent(mContext, InternalMailListActivity.class);
                callback.setResult(intent2);
                return;
            }
            switch (type) {
                // "new" opens the compose screen, "send" opens the list with type 1 and "receive"
                // with type 0. Any other value gives no result.
                case "new":
                    Intent intent1 = new Intent(mContext, InternalMailBuiltActivity.class);
                    callback.setResult(intent1);
                    break;
                case "send":
                    Intent intent2 = new Intent(mContext, InternalMailListActivity.class);
                    intent2.putExtra("type", 1);
                    callback.setResult(intent2);
                    break;
                case "receive":
                    Intent intent3 = new Intent(mContext, InternalMailListActivity.class);
                    intent3.putExtra("type", 0);
                    callback.setResult(intent3);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 通信管理
     * @param callback
     * @param jumpInfo
     */
    private void getInformationActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {

        try {
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            Intent intent = new Intent(mContext, InformationActivity.class);
            // The payload's "type" is read as an int and passed on as msgType, so the information
            // screen chooses its own view from that number.
            intent.putExtra("msgType", OaBaseTools.getJasonIntValue(oJsonObject, "type"));
            callback.setResult(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转我的-签到界面
     *
     * @param callback
     * @param jumpInfo
     */
    private void getWorkActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
        // The choice rests on a plain substring search of the raw payload, not on a parsed field.
        // That code appearing anywhere in the string, even inside another value, selects the
        // sign-record screen. Otherwise the location sign screen opens with locateFlg 0.
        if(jumpInfo.otherParamJson.contains("FUNC200010400701")) {
            Intent intent = new Intent(mContext, HrWorkSignRecord.class);
            callback.setResult(intent);
        }else{
            Intent intent = new Intent(mContext, HrWorkLocationSign.class);
            intent.putExtra("locateFlg",0);
            callback.setResult(intent);
        }
    }

    /**
     * 跳转我的-签到界面
     *
     * @param callback
     * @param jumpInfo
     */
    private void getWorkLocationActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
        Intent intent = new Intent(mContext, HrWorkLocationSign.class);
        // "hrwork_location" reaches the same sign screen as the hrwork fallback, but with
        // locateFlg 1 in place of 0.
        intent.putExtra("locateFlg",1);
        callback.setResult(intent);
    }


    /**
     * 图片新闻
     *
     * @param callback
     * @param jumpInfo
     */
    private void getPictureNewsActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
        try {
            // No field is read; the parse only means malformed JSON throws and skips the result.
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            Intent intent = new Intent(mContext, InformationPictureNewsActivity.class);
            callback.setResult(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人审批
     *
     * @param callback
     * @param jumpInfo
     */
    private void getTraceOutlineAgency(ManagerCallback callback, JumpToActivityModel jumpInfo) {

        try {
            // As with picture news, the payload is parsed only as a check; a well-formed one
            // always opens the outline list.
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            Intent intent = new Intent(mContext, TraceoutlineListActivity.class);
            callback.setResult(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文档管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getFileActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {

        try {
            JSONObject oJsonObject = new JSONObject(jumpInfo.otherParamJson);
            Intent intent = new Intent(mContext, FileCenterActivity.class);
            // The payload's "type" becomes the int moduleId extra, so one file-center screen
            // serves several document modules.
            intent.putExtra("moduleId", OaBaseTools.getJasonIntValue(oJsonObject, "type"));
            callback.setResult(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 名片管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getBussinessActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
        	// Ignores jumpInfo; always opens the business card list with no extras.
        	Intent intent = new Intent(mContext, BussinessListActivity.class);
        	callback.setResult(intent);
    }
    /**
     * 薪酬管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getSalaryActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
    	// Ignores jumpInfo; always opens the salary list.
    	Intent intent = new Intent(mContext, SalaryListActivity.class);
    	callback.setResult(intent);
    }
    /**
     * 资产管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getAssetActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
    	// "asset" opens the QR code screen flagged with isAsset true, while "asset_detail" opens
    	// the asset list directly.
    	Intent intent = new Intent(mContext, QRcodeActivity.class);
    	intent.putExtra("isAsset", true);
    	callback.setResult(intent);
    }
	/**
	 * 发票管理
	 *
	 * @param callback
	 * @param jumpInfo
	 */
	private void getInvoiceActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
		Intent intent = new Intent(mContext, InvoicePicActivity.class);
		// isShowPopChoose false tells the invoice picture screen not to show its choice popup on
		// entry.
		intent.putExtra("isShowPopChoose", false);
		callback.setResult(intent);
	}

	/**
	 * 固定资产查询
	 *
	 * @param callback
	 * @param jumpInfo
	 */
	private void getAssetDetailActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
		// Ignores jumpInfo; always opens the asset list with no extras.
		Intent intent = new Intent(mContext, AssetListActivity.class);
		callback.setResult(intent);
	}
    /**
     * 档案管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getOfficeActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
    	// Ignores jumpInfo; always opens the office list.
    	Intent intent = new Intent(mContext, OfficeListActivity.class);
    	callback.setResult(intent);
    }
    
    /**
     * 档案流转管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getOfficeTraceActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
		// Ignores jumpInfo; always opens the office trace screen.
		Intent intent = new Intent(mContext, OfficeTraceActivity.class);
		callback.setResult(intent);
	}
    
    /**
     * 车辆管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getCarActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
		// Ignores jumpInfo; always opens the car application list.
		Intent intent = new Intent(mContext, CarApplyListActivity.class);
		callback.setResult(intent);
	}
    /**
     * 论坛管理
     *
     * @param callback
     * @param jumpInfo
     */
    private void getForumActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
		// Ignores jumpInfo; always opens the forum screen.
		Intent intent = new Intent(mContext, ForumActivity.class);
		callback.setResult(intent);
	}
	/**
	 * 出差报告
	 *
	 * @param callback
	 * @param jumpInfo
	 */
	private void getBaobiaoActivity(ManagerCallback callback, JumpToActivityModel jumpInfo) {
		Intent intent = new Intent(mContext, CommonVebViewActivity.class);
        // The URL is App.BASE_DOMAIN plus a fixed portal page path, with the current login id
        // appended as a query parameter. App.userInfo must be set before this module is opened,
        // because a null userInfo throws NullPointerException here.
        intent.putExtra("url", App.BASE_DOMAIN+"/OAapp/htapp/www/module_mp/portal/view/h5main.jsp?loginType=debug&userLoginId="+App.userInfo.getLoginId());
        callback.setResult(intent);
	}
}
