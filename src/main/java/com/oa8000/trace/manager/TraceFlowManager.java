/*
 * Runs the client side of workflow instances: it builds form page URLs, loads the init data for
 * each page, decides which action buttons a page shows, and carries out the action the user picks.
 * A tap enters the four- or five-argument doTrace, which turns the link type into a
 * TraceActionButton and then checks, in order, login, role, process setup, required opinion,
 * pop-up input, form data and instance id. Whenever one of these is missing it hands control to
 * the activity through gotoPop or getEntityData and stops. When every check passes, the
 * two-argument doTrace dispatches on the link type to a handleService or traceService request, and
 * submit-like actions first go through a confirmation dialog. The navigation helpers chain a login
 * check, an instance fetch and an optional pending-state check before delivering an Intent.
 * traceWebView is shared state that only the cancel path of the confirmation dialog uses.
 */
package com.oa8000.trace.manager;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.car.fragment.ApplyCarFragment;
import com.oa8000.car.fragment.DetailCarFragment;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dialog.dialog.listener.OnBtnClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.dialog.dialog.widget.NormalInputDialog;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.information.fragment.InformationBuiltFragment;
import com.oa8000.information.fragment.InformationDetailFragment;
import com.oa8000.meeting.fragment.MeetingDetailFragment;
import com.oa8000.meeting.fragment.MeetingSendFragment;
import com.oa8000.office.fragment.OfficeApplyFragment;
import com.oa8000.office.fragment.OfficeDetailFragment;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.activity.TraceExternalModulesActivity;
import com.oa8000.trace.adapter.TraceMorePathChoiceAdapter;
import com.oa8000.trace.model.CreatTraceInstanceIndexDataModel;
import com.oa8000.trace.model.TraceDetailMoreModel;
import com.oa8000.trace.model.TraceForwardingModel;
import com.oa8000.trace.model.TraceInstanceIndexSimpleModel;
import com.oa8000.trace.model.TraceParentForwardModel;
import com.oa8000.trace.model.TraceParentUndertakeAlreadyReadViewHistoryModel;
import com.oa8000.trace.model.TracePathIndexModel;
import com.oa8000.trace.model.TraceTemplateDictPathListModel;
import com.oa8000.trace.model.TraceViewHistoryApplyerModel;
import com.oa8000.trace.model.TraceViewHistoryModel;
import com.oa8000.trace.model.TraceViewHistoryStepModel;
import com.oa8000.trace.model.TraceViewHistoryStepUserModel;
import com.oa8000.trace.proxy.TraceActivityInterface;
import com.oa8000.trace.proxy.TraceAddData;
import com.oa8000.trace.proxy.TraceBackData;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFreeData;
import com.oa8000.trace.proxy.TraceFreeOrderData;
import com.oa8000.trace.proxy.TraceHandleData;
import com.oa8000.trace.proxy.TraceStepSelectedData;
import com.oa8000.trace.proxy.TraceUserSelectData;
import com.oa8000.trace.proxy.actiondict.TraceActionButton;
import com.oa8000.trace.proxy.init.TraceActionInterface;
import com.oa8000.trace.proxy.init.TraceCreateInitData;
import com.oa8000.trace.proxy.init.TraceFinishInitData;
import com.oa8000.trace.proxy.init.TraceHandleInitData;
import com.oa8000.trace.proxy.init.TraceInitData;
import com.oa8000.trace.proxy.init.TraceMineInitData;
import com.oa8000.trace.proxy.init.TraceReadInitData;
import com.oa8000.trace.proxy.init.TraceViewOnlyInitData;
import com.oa8000.trace.proxy.init.TraceWaitInitData;
import com.oa8000.trace.service.TraceHandleService;
import com.oa8000.trace.service.TraceService;
import com.oa8000.trace.tracedetail.TraceDetailBottomMenu;
import com.oa8000.trace.tracedetail.viewbottom.TraceDetailViewBottomMenu;
import com.oa8000.util.VersionControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 工作流管理类
 */
public class TraceFlowManager extends OaBaseManager implements TraceActionInterface {

    /**
     * Form web view, set through setTraceWebView. Only the cancel branch of confirmAndFinish reads
     * it, and that branch does nothing while the field is null, so the form is not reset unless
     * the view was set first.
     */
    protected ScrollWebView traceWebView;
    /**
     * Service behind almost every server request in this class. Each public or private operation
     * builds a ServiceCallback or TraceHandleServiceCallbackImp and passes it to one of the
     * service's overloaded doWork or named methods, which deliver the reply to that callback.
     */
    private TraceHandleService handleService;
    /**
     * Second service, used here only by doHandOut and doBatchRead; every other request goes
     * through handleService.
     */
    private TraceService traceService;

    public TraceFlowManager(Context context) {
        // Both services are built from mContext, which the base manager holds after this super
        // call, so each manager instance owns its own pair of services bound to the same context.
        super(context);
        handleService = new TraceHandleService(mContext);
        traceService = new TraceService(mContext);
    }

    public void setTraceWebView(ScrollWebView traceWebView) {
        // Needed before a submit confirmation can be cancelled with effect: the cancel handler
        // posts its reset script to this view and skips the reset entirely when no view was set.
        this.traceWebView = traceWebView;
    }


    /**
     * 根据页面类型获取对应的工作流url
     *
     * @param traceInstanceIndexId
     * @param tracePageMark
     * @param isHtml5
     */
    public String getTraceUrlByPage(String traceInstanceIndexId, int tracePageMark, boolean isHtml5) {
        // The query keeps a fixed order: instance id, the encoded user info from App.userInfo,
        // page mark, then html5Flag=true only when isHtml5 is set. Values are appended as given,
        // so for id "A1", mark 2 and html5 true the result is BASE_DOMAIN followed by
        // /OAapp/jsp/trace/httraceformshow.jsp?traceInstanceIndexId=A1&checkUserInfo=…&tracePageMark=2&html5Flag=true.
        // A null id appends the text "null", as StringBuffer.append does.
        StringBuffer traceUrl = new StringBuffer(App.BASE_DOMAIN);
        //先拼接公共的url
        traceUrl.append("/OAapp/jsp/trace/httraceformshow.jsp?")
                //traceInstanceIndexId
                .append("traceInstanceIndexId=").append(traceInstanceIndexId)
                .append("&checkUserInfo=").append(App.userInfo.getEncodeUserInfoStr())
                //再拼接对应页面的pageMark
                .append("&tracePageMark=").append(tracePageMark)
                .append(isHtml5 ? "&html5Flag=true" : "");
        return traceUrl.toString();
    }

    /**
     * 根据页面类型获取对应的工作流url
     *
     * @param traceInstanceIndexId
     * @param traceTemplateDictId
     * @param initDataCode         可为空，不为空时拼接到url上
     * @param tracePageMark
     * @param isHtml5
     */
    public String getTraceUrlByPage(String traceInstanceIndexId, String traceTemplateDictId, String initDataCode, int tracePageMark, boolean isHtml5) {
        // Same URL as the three-argument overload, with traceTemplateDictId inserted right after
        // the instance id. A null template id or instance id is written as the text "null",
        // because StringBuffer.append converts null that way.
        StringBuffer traceUrl = new StringBuffer(App.BASE_DOMAIN);
        //先拼接公共的url
        traceUrl.append("/OAapp/jsp/trace/httraceformshow.jsp?")
                //traceInstanceIndexId
                .append("traceInstanceIndexId=").append(traceInstanceIndexId)
                .append("&traceTemplateDictId=").append(traceTemplateDictId)
                .append("&checkUserInfo=").append(App.userInfo.getEncodeUserInfoStr())
                //再拼接对应页面的pageMark
                .append("&tracePageMark=").append(tracePageMark)
                .append(isHtml5 ? "&html5Flag=true" : "");
        // initDataCode is appended last, after the optional html5 flag, and only when it is
        // non-empty, so for null or "" no initDataCode parameter appears at all.
        if (OaBaseTools.isNotEmpty(initDataCode)) {
            traceUrl.append("&initDataCode=" + initDataCode);
        }
        return traceUrl.toString();
    }

    /**
     * 获取转发记录列表
     */
    public void getTraceTranspondViewHistoryList(String traceInstanceIndexId, final ManagerCallback callback) {
        // The seven empty strings fill the service's remaining filter parameters. The reply is
        // expected to be a JSON array of TraceParentForwardModel, and only the page list of its
        // first element reaches the caller.
        handleService.getTraceTranspondViewHistoryList(traceInstanceIndexId, "", "", "", "", "", "", "", new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("result123456789" + result);
                List<TraceParentForwardModel> forwardList = OaBaseTools.jsonToArrayList(result.toString(), TraceParentForwardModel.class);
                // Logging pass over every parsed parent model and its page list; it reads the list
                // but changes nothing.
                for (int i = 0; i < forwardList.size(); i++) {
                    LoggerUtil.e("forwardList.get(i);" + forwardList.get(i));
                    LoggerUtil.e("forwardList.get(i)+++;" + forwardList.get(i).getPageList());
                }
                List<TraceForwardingModel> traceForwardingModels = null;
                // When the parsed array is empty, or its first element's page list is null, an
                // empty LinkedList is delivered instead of null, so callers can iterate the result
                // directly.
                if (null != forwardList && !forwardList.isEmpty()) {
                    traceForwardingModels = forwardList.get(0).getPageList();
                }
                if (null == traceForwardingModels) {
                    traceForwardingModels = new LinkedList<>();
                }
                callback.setResult(traceForwardingModels);
            }
        });
    }

    /**
     * 转发撤回
     *
     * @param traceInstanceIndexId
     * @param callback
     */
    public void doTraceTranspondWithdraw(String traceInstanceIndexId, final ManagerCallback callback) {
        // The empty string fills the service's second parameter. The raw service result is handed
        // to the caller unchanged, with no parsing.
        handleService.doTraceTranspondWithdraw(traceInstanceIndexId, "", new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                callback.setResult(result);
            }
        });
    }

    /**
     * 创建节点列表
     *
     * @param callback
     * @param traceTemplateDictId
     * @param checkTraceMark
     * @param agentUserId
     * @param otherData
     */
    public void getTraceTemplateDictPathList(final ManagerCallbackError callback, String traceTemplateDictId, int checkTraceMark, String agentUserId, String otherData) {
        // For checkTraceMark in the range 100 to 199 the mark itself, as text, replaces the
        // template id in the path lookup; for example, mark 105 queries with "105". The
        // single-path branch below still passes the original traceTemplateDictId to
        // doCreatTraceInstanceIndexData, so the substitution affects only the lookup.
        String finalTraceTemplateDictId = traceTemplateDictId;
        //信息模块用traceMark代替模板id
        if (checkTraceMark >= 100 && checkTraceMark < 200) {
            finalTraceTemplateDictId = String.valueOf(checkTraceMark);
        }

        // The reply is a TraceTemplateDictPathListModel, and its path count picks one of the three
        // outcomes of ManagerCallbackError. The last two arguments are sent as empty strings.
        handleService.getTraceTemplateDictPathList(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("=====>>>" + result.toString());
                TraceTemplateDictPathListModel traceTemplateDictPathListModel = OaBaseTools.toBean(result.toString(), TraceTemplateDictPathListModel.class);
                // Zero paths: the caller gets the traceNoPathRemind text through errorCallBack,
                // and setResult is not called.
                if (traceTemplateDictPathListModel.getPathCount() == 0) {
                    //无路线
                    callback.errorCallBack(TraceFlowManager.this.getMessage(R.string.traceNoPathRemind));
                } else if (traceTemplateDictPathListModel.getPathCount() == 1) {
                    //单一路线
                    String tracePathIndexId = traceTemplateDictPathListModel.getPathJsonAry().get(0).getTracePathIndexId();

                    doCreatTraceInstanceIndexData(new ManagerCallback<String>() {
                        @Override
                        public void setResult(String result) {
                            LoggerUtil.e("traceInstanceIndexId=====>>>" + result);
                            callback.setResult(result);
                        }

                    }, traceTemplateDictId, tracePathIndexId, agentUserId, otherData);

                } else {
                    //多路线 调用方自己单独处理
                    callback.other(traceTemplateDictPathListModel.getPathJsonAry());
                }
            }
        }, finalTraceTemplateDictId, "", "");

    }

    /**
     * 创建工作流信息
     *
     * @param callback
     * @param traceTemplateDictId
     * @param tracePathIndexId
     * @param agentUserId
     * @param otherData
     */
    public void doCreatTraceInstanceIndexData(final ManagerCallback callback, String traceTemplateDictId, String tracePathIndexId, String agentUserId, String otherData) {
        handleService.getCreatTraceInstanceIndexData(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                // The reply is mapped to CreatTraceInstanceIndexDataModel, and only its instance
                // id string is delivered; the other fields of the reply are dropped.
                CreatTraceInstanceIndexDataModel traceInstanceIndexDataModel = OaBaseTools.toBean(result.toString(), CreatTraceInstanceIndexDataModel.class);
                String traceInstanceIndexId = traceInstanceIndexDataModel.getTraceInstanceIndexId();
                callback.setResult(traceInstanceIndexId);
            }
        }, traceTemplateDictId, tracePathIndexId, agentUserId, otherData);

    }


    /****************************************************************************
     *              保存提交功能部分
     ****************************************************************************/


    /**
     * 获取trace的页面的初始化数据
     */
    public void getTraceInitDataByTracePageMark(final ManagerCallback callback, String traceInstanceIndexId, int tracePageMark, String otherData) {
        // One callback handles the reply for every page mark, and the switch at the end of the
        // method picks which service fetch fills it. Marks with no case there, such as 7 or 9,
        // start no request at all, so the caller's callback never fires for them.
        LoggerUtil.e("init tracePageMark:" + tracePageMark);
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("init result:" + result);
                // openFileName and fileName stay null unless the reply has a non-empty officeJso.
                // Even then they are set on the init data only after a subclass was chosen below.
                TraceInitData traceInitData = null;
                String openFileName = null;
                String fileName = null;
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int errorFlg = OaBaseTools.getJasonIntValue(resultJson, "errorFlg");
                    // errorFlg 1 aborts the load: the current activity shows alertMsg and its
                    // onError runs, and the caller's callback is never invoked.
                    if (errorFlg == 1) {
                        OaBaseActivity currentActivity = ActivityManager.getInstance().getCurrentActivity();
                        currentActivity.alert(OaBaseTools.getJasonValue(resultJson, "alertMsg"));
                        currentActivity.onError();
                        return;
                    }
                    String officeJso = OaBaseTools.getJasonValue(resultJson, "officeJso");
                    LoggerUtil.e("init result:" + officeJso);
                    if (officeJso != null && !"".equals(officeJso)) {
                        // officeJso is passed through replaceSpecialDexAndDecode before it is
                        // parsed as JSON. A parse failure jumps to the catch, which leaves result
                        // as the original reply string.
                        officeJso = OaBaseTools.replaceSpecialDexAndDecode(officeJso);
                        JSONObject officeJsoObj = new JSONObject(officeJso);
                        openFileName = OaBaseTools.getJasonValue(officeJsoObj, "openFileName");
                        fileName = OaBaseTools.getJasonValue(officeJsoObj, "fileName");
                    }

                    // The template HTML, content memos, form data and field definitions are
                    // removed before bean mapping, so the init data object never carries them.
                    // Each key is removed only if present, because has() guards the call.
                    if (resultJson.has("traceTemplateHtml") && resultJson.get("traceTemplateHtml") != null) {
                        resultJson.remove("traceTemplateHtml");
                    }
                    if (resultJson.has("contentMemo") && resultJson.get("contentMemo") != null) {
                        resultJson.remove("contentMemo");
                    }
                    if (resultJson.has("contentMemoAfter") && resultJson.get("contentMemoAfter") != null) {
                        resultJson.remove("contentMemoAfter");
                    }
                    if (resultJson.has("formData") && resultJson.get("formData") != null) {
                        resultJson.remove("formData");
                    }
                    if (resultJson.has("fieldDefine") && resultJson.get("fieldDefine") != null) {
                        resultJson.remove("fieldDefine");
                    }
                    if (resultJson.has("feedbackFileListJson") && resultJson.get("feedbackFileListJson") != null) {
                        // feedbackFileListJson is removed only when it equals the empty string; a
                        // non-empty value stays and is mapped into the bean along with the rest.
                        if ("".equals(resultJson.get("feedbackFileListJson"))) {
                            resultJson.remove("feedbackFileListJson");
                        }
                    }
                    // result is replaced by the reduced JSON text. If any step above threw
                    // JSONException, this line is skipped and the switch below maps the untouched
                    // original reply instead.
                    result = resultJson.toString();

                } catch (JSONException e) {
                    LoggerUtil.e("init result:" + e.getMessage());
                    e.printStackTrace();
                }

                // Each page mark maps the reply to its own TraceInitData subclass, and marks 5, 8,
                // 10 and 11 share the view-only class. setTracePageMark is called in the cases for
                // marks 0 to 3.
                switch (tracePageMark) {
                    case 0:
                        //我起草 - 创建页面数据
                        traceInitData = OaBaseTools.toBean(result, TraceCreateInitData.class);
                        traceInitData.setTracePageMark(tracePageMark);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // writeMindFlag is true when rankInfo.writeMindStr is non-empty, and
                            // mustWriteMindFlag copies mustWriteMindFlg. A missing rankInfo object
                            // throws here, after the bean was built, so both flags and the remark
                            // keep their bean-mapped values.
                            boolean mustWriteMindFlag = OaBaseTools.getJasonBooleanValue(jsonObject, "mustWriteMindFlg");
                            JSONObject rankInfoJson = jsonObject.getJSONObject("rankInfo");
                            String writeValue = OaBaseTools.getJasonValue(rankInfoJson, "writeMindStr");
                            traceInitData.setWriteMindFlag(OaBaseTools.isNotEmpty(writeValue));
                            traceInitData.setMustWriteMindFlag(mustWriteMindFlag);
                            // detailReMark defaults to "", and only a non-empty value overwrites
                            // the remark already mapped on the bean.
                            String remark = OaBaseTools.getJasonValue(jsonObject, "detailReMark", "");
                            if (!"".equals(remark)) {
                                traceInitData.setRemarkDetail(remark);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        //我的申请
                        traceInitData = OaBaseTools.toBean(result, TraceMineInitData.class);
                        traceInitData.setTracePageMark(tracePageMark);
                        break;
                    case 2: {
                        //我待办
                        LoggerUtil.e("init result:" + result);
                        traceInitData = OaBaseTools.toBean(result, TraceWaitInitData.class);
                        traceInitData.setTracePageMark(tracePageMark);
                        // Pending pages repeat the draft page's extraction of the opinion flags
                        // and remark from the same reply keys, with the same fallback when
                        // rankInfo is missing.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean mustWriteMindFlag = OaBaseTools.getJasonBooleanValue(jsonObject, "mustWriteMindFlg");
                            JSONObject rankInfoJson = jsonObject.getJSONObject("rankInfo");
                            String writeValue = OaBaseTools.getJasonValue(rankInfoJson, "writeMindStr");
                            traceInitData.setWriteMindFlag(OaBaseTools.isNotEmpty(writeValue));
                            traceInitData.setMustWriteMindFlag(mustWriteMindFlag);
                            String remark = OaBaseTools.getJasonValue(jsonObject, "detailReMark", "");
                            if (!"".equals(remark)) {
                                traceInitData.setRemarkDetail(remark);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 3:
                        //我完成
                        traceInitData = OaBaseTools.toBean(result, TraceFinishInitData.class);
                        traceInitData.setTracePageMark(tracePageMark);
                        break;
                    case 4:
                        //我处理
                        traceInitData = OaBaseTools.toBean(result, TraceHandleInitData.class);
                        break;
                    case 5:
                        //仅查看
                        traceInitData = OaBaseTools.toBean(result, TraceViewOnlyInitData.class);
                        break;
                    case 6:
                        //我待阅
                        traceInitData = OaBaseTools.toBean(result, TraceReadInitData.class);
                        break;
                    case 8:
                        //仅查看
                        traceInitData = OaBaseTools.toBean(result, TraceViewOnlyInitData.class);
                        break;
                    case 10:
                        //仅查看
                        traceInitData = OaBaseTools.toBean(result, TraceViewOnlyInitData.class);
                        break;
                    case 11:
                        //仅查看
                        traceInitData = OaBaseTools.toBean(result, TraceViewOnlyInitData.class);
                        break;
                }
                // When no case matched, traceInitData stays null and the caller is not called
                // back; otherwise the office file names found earlier, possibly null, are set
                // before delivery.
                if (traceInitData != null) {
                    traceInitData.setOpenFileName(openFileName);
                    traceInitData.setFileName(fileName);
                    callback.setResult(traceInitData);
                }
            }
        };
        // This switch only picks the request; the reply is interpreted by the shared callback
        // above. Marks 5, 8, 10 and 11 all fetch through the view-only request.
        switch (tracePageMark) {
            case 0:
                //我的申请 - 创建
                handleService.getTraceInitDataForCreat(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 1:
                //我的申请
                handleService.getTraceInitDataForMe(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 2:
                //我待办
                handleService.getTraceInitDataForWait(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 3:
                //我完成
                handleService.getTraceInitDataForFinish(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 4:
                //我处理
                handleService.getTraceInitDataForHandle(serviceCallback, traceInstanceIndexId, otherData);
                break;

            case 8:
                //仅查看
                handleService.getTraceInitDataForViewOnly(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 5:
                //仅查看
                handleService.getTraceInitDataForViewOnly(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 10:
                handleService.getTraceInitDataForViewOnly(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 11:
                handleService.getTraceInitDataForViewOnly(serviceCallback, traceInstanceIndexId, otherData);
                break;
            case 6:
                //我待阅
                handleService.getTraceInitDataForRead(serviceCallback, traceInstanceIndexId, otherData);
                break;
        }
    }

    /**
     * Gate for an action tap. Each check either fills in part of traceData or hands control to the
     * activity and returns, through gotoPop with a code such as CHECKLOGIN, SELECTROLE,
     * SETPROCESS, MIND or GETINDEXID, or through getEntityData. The dispatching doTrace runs only
     * after every check has passed.
     */
    public void doTrace(final TraceHandleManagerCallbackImp managerCallbackImp, TraceActivityInterface activityInterface, TraceData traceData, TraceInitData traceInitData) {
        // Diagnostic dump of the incoming traceData and the init file list, written before any
        // check changes the data.
        LoggerUtil.e("------------------FlowManager traceData start-------------------");
        LoggerUtil.e("getCommitCode===>" + traceData.getCommitCode());
        LoggerUtil.e("getLinkType===>" + traceData.getLinkType());
        LoggerUtil.e("isReadyForServiceFlag===>" + traceData.isReadyForServiceFlag());
        LoggerUtil.e("getTracePageMark===>" + traceData.getTracePageMark());
        LoggerUtil.e("getDetailRemarkForSave===>" + traceData.getDetailRemarkForSave());
        LoggerUtil.e("getExternalModulesDataJsonStr===>" + traceData.getExternalModulesDataJsonStr());
        LoggerUtil.e("getFileListJson===>" + OaBaseTools.toJson(traceData.getFileListJson()));
        LoggerUtil.e("getOlderUpdateTime===>" + traceData.getOlderUpdateTime());
        LoggerUtil.e("getOtherData===>" + traceData.getOtherData());
        LoggerUtil.e("getOtherInstanceView===>" + traceData.getOtherInstanceView());
        LoggerUtil.e("getRealUserRole===>" + traceData.getRealUserRole());
        LoggerUtil.e("getRemark===>" + traceData.getRemark());
        LoggerUtil.e("getTraceInstanceIndexId===>" + traceData.getTraceInstanceIndexId());
        LoggerUtil.e("getState===>" + traceData.getState());
        LoggerUtil.e("getDetailMark===>" + traceData.getDetailMark());
        LoggerUtil.e("fileList===>" + OaBaseTools.toJson(traceInitData.getFileListJson()));
        LoggerUtil.e("isSetPathFlag===>" + traceData.isSetPathFlag());
        // Only init attachments whose isDeleteFlg is true are kept, and their JSON replaces
        // traceData's file list. With files flagged true, false, true, a two-element list is sent;
        // with no init files, the JSON of an empty list is sent.
        List<FileModel> attachmentList = new ArrayList<>();
        if (null != traceInitData.getFileListJson()) {
            if (!traceInitData.getFileListJson().isEmpty()) {
                attachmentList.clear();
                for (int i = 0; i < traceInitData.getFileListJson().size(); i++) {
                    FileModel model = traceInitData.getFileListJson().get(i);
                    LoggerUtil.e("isDeleteFlg===>" + model.isDeleteFlg());
                    if (model.isDeleteFlg()) {
                        attachmentList.add(model);
                    }
                }
            }
        }
        LoggerUtil.e("attachmentList===>" + OaBaseTools.toJson(attachmentList));
        traceData.setFileListJson(OaBaseTools.toJson(attachmentList));
        LoggerUtil.e("getFileListJson===>" + OaBaseTools.toJson(traceData.getFileListJson()));

        // A null button means the link type has no case in getTraceActionButton, or is UNDERTAKE
        // or YESFORUNDERTAKE outside page mark 2. The activity then opens the pop-up for that link
        // type, and nothing is sent.
        TraceActionButton actionButton = getTraceActionButton(traceData, traceInitData);
        //获取不到按钮时按linkType弹出对应页面
        if (null == actionButton) {
            activityInterface.gotoPop(traceData.getLinkType(), traceData);
            return;
        }
        //验证用户身份
        if (actionButton.isCheckLogInFlag() && !traceData.isCheckedLoginFlag()) {
            // The password check runs only when the button requires it and this traceData has not
            // yet been marked as checked, so a second pass after a successful check goes on.
            activityInterface.gotoPop("CHECKLOGIN", traceData);
            return;
        }
        LoggerUtil.e("isWriteMindFlag===>" + actionButton.isWriteMindFlag());
        LoggerUtil.e("------------------FlowManager traceData end-------------------");
        //设置操作状态
        traceData.setState(actionButton.getState());

        //如果存在角色字段，增加判断是否有多个角色
        if (null != traceData.getTraceUserRoleList() && !traceData.getTraceUserRoleList().isEmpty()) {
            if (traceData.getTraceUserRoleList().size() == 1) {
                //如果只有一个角色，直接赋值
                traceData.setRealUserRole(traceData.getTraceUserRoleList().get(0).getRoleId());
            } else if (traceData.getRealUserRole() == null) {
                if (actionButton.isNeedSelectRoleFlag()) {
                    //如果没有选中过角色，需要先选择角色
                    activityInterface.gotoPop("SELECTROLE", traceData);
                    return;
                } else {
                    //有选中角色用选中的，否则设置默认角色
                    traceData.setRealUserRole(traceData.getSelectRoleId() != null ? traceData.getSelectRoleId() : traceData.getDefaultRoleId());
                }
            }
        }

        //判断设置流程
        if (actionButton.isSetPathFlag() && !traceData.isSetPathFlag()) {
            // Process setup is required before this action: the user is told to set the process,
            // and the pop-up receives a TraceFreeOrderData built from the current data.
            activityInterface.alert(R.string.tracePleaseSetProcess);
            activityInterface.gotoPop("SETPROCESS", new TraceFreeOrderData(traceData));
            return;
        }


        //判断写意见
        if (actionButton.isMustWriteMindFlag() && OaBaseTools.isEmpty(traceData.getRemark())) {
            // An empty remark blocks actions that require an opinion. The alert is shown, and the
            // MIND pop-up is opened so the opinion can be written.
            activityInterface.alert(R.string.tracePleaseWritOpinion);
            activityInterface.gotoPop("MIND", traceData);
            return;
        }

        //有弹出层的需要取到数据
        if (actionButton.isNeedGoToPopFlag() && (!traceData.isReadyForServiceFlag())) {
            // Buttons that gather extra input, such as people or steps, stop here until the pop-up
            // has marked the data ready for the service; until then the link type's own pop-up
            // opens.
            activityInterface.gotoPop(traceData.getLinkType(), traceData);
            return;
        }

        // The opinion flag is set only after the required-opinion check, so it describes the
        // button that is actually about to run.
        traceData.setWriteMindFlag(actionButton.isWriteMindFlag());

        //需要提交表单
        if (traceInitData.getTraceMark() != 0 && traceInitData.getTraceMark() != 1
                && traceInitData.getTraceMark() != 2 && traceInitData.getTraceMark() != 3) {
            //外置模块
            if (actionButton.isCommitDataFlag() && traceData.getExternalModulesDataJsonStr() == null) {
                // A traceMark outside 0 to 3 means an external module form. Its data is requested
                // only while the module JSON is still null, and the commit code is not looked at.
                activityInterface.getEntityData(traceData);
                return;
            }
        } else if ((VersionControl.get803VersionRank() ? traceInitData.isHtmlFlg() : true)
                && (traceData.getCommitCode() == null) && actionButton.isCommitDataFlag()) {
            // For built-in forms (traceMark 0 to 3), form data is requested while commitCode is
            // null and the button commits data. When get803VersionRank is true, this happens only
            // for HTML forms, so other forms go on without a commit code.
            activityInterface.getEntityData(traceData);
            return;
        }
        //需要去取id
        if (traceData.getTraceInstanceIndexId() == null) {
            // A missing instance id is fetched through a pop-up before dispatch, because every
            // service call below sends the instance id.
            activityInterface.gotoPop("GETINDEXID", traceData);
            return;
        }

        // Every check passed: the two-argument doTrace decides between the confirmation dialog and
        // a direct request.
        doTrace(managerCallbackImp, traceData);
    }



    /**
     * Same check sequence as the four-argument doTrace, with two differences. The click guard
     * callback is stored on traceData and released with canClick before each pop-up return, and
     * FORWARD skips the form-data check because forwarding sends no form.
     */
    public void doTrace(final TraceHandleManagerCallbackImp managerCallbackImp, TraceActivityInterface activityInterface, TraceData traceData, TraceInitData traceInitData, final TraceDetailActivity.ClickNoRepeatCallback callback) {
        LoggerUtil.e("------------------FlowManager traceData start-------------------");
        LoggerUtil.e("getCommitCode===>" + traceData.getCommitCode());
        LoggerUtil.e("getLinkType===>" + traceData.getLinkType());
        LoggerUtil.e("isReadyForServiceFlag===>" + traceData.isReadyForServiceFlag());
        LoggerUtil.e("getTracePageMark===>" + traceData.getTracePageMark());
        LoggerUtil.e("getDetailRemarkForSave===>" + traceData.getDetailRemarkForSave());
        LoggerUtil.e("getExternalModulesDataJsonStr===>" + traceData.getExternalModulesDataJsonStr());
        LoggerUtil.e("getFileListJson===>" + traceData.getFileListJson());
        LoggerUtil.e("getOlderUpdateTime===>" + traceData.getOlderUpdateTime());
        LoggerUtil.e("getOtherData===>" + traceData.getOtherData());
        LoggerUtil.e("getOtherInstanceView===>" + traceData.getOtherInstanceView());
        LoggerUtil.e("getRealUserRole===>" + traceData.getRealUserRole());
        LoggerUtil.e("getRemark===>" + traceData.getRemark());
        LoggerUtil.e("getTraceInstanceIndexId===>" + traceData.getTraceInstanceIndexId());
        LoggerUtil.e("getState===>" + traceData.getState());
        LoggerUtil.e("getDetailMark===>" + traceData.getDetailMark());
        LoggerUtil.e("fileList===>" + OaBaseTools.toJson(traceInitData.getFileListJson()));
        LoggerUtil.e("isSetPathFlag===>" + traceData.isSetPathFlag());

        if (null != callback) {
            // The guard is stored on traceData so that the cancel branch of confirmAndFinish can
            // re-enable the button after the user declines the submit.
            traceData.setCallback(callback);
        }
        // Same deleted-flag filter as the four-argument version: only attachments with isDeleteFlg
        // set are serialized into traceData's file list.
        List<FileModel> attachmentList = new ArrayList<>();
        if (null != traceInitData.getFileListJson()) {
            if (!traceInitData.getFileListJson().isEmpty()) {
                attachmentList.clear();
                for (int i = 0; i < traceInitData.getFileListJson().size(); i++) {
                    FileModel model = traceInitData.getFileListJson().get(i);
                    if (model.isDeleteFlg()) {
                        attachmentList.add(model);
                    }
                }
            }
        }
        traceData.setFileListJson(OaBaseTools.toJson(attachmentList));

        // A link type unknown to getTraceActionButton releases the click guard and opens the
        // pop-up for that link type instead of sending anything.
        TraceActionButton actionButton = getTraceActionButton(traceData, traceInitData);
        //获取不到按钮时按linkType弹出对应页面
        if (null == actionButton) {
            callback.canClick();
            activityInterface.gotoPop(traceData.getLinkType(), traceData);
            return;
        }
        //验证用户身份
        if (actionButton.isCheckLogInFlag() && !traceData.isCheckedLoginFlag()) {
            callback.canClick();
            activityInterface.gotoPop("CHECKLOGIN", traceData);
            return;
        }
        LoggerUtil.e("isWriteMindFlag===>" + actionButton.isWriteMindFlag());
        LoggerUtil.e("------------------FlowManager traceData end-------------------");
        //设置操作状态
        traceData.setState(actionButton.getState());

        //如果存在角色字段，增加判断是否有多个角色
        if (null != traceData.getTraceUserRoleList() && !traceData.getTraceUserRoleList().isEmpty()) {
            // Role resolution as in the four-argument version: a single role is taken directly,
            // and several roles either prompt the user or fall back to the selected role, then the
            // default role.
            if (traceData.getTraceUserRoleList().size() == 1) {
                //如果只有一个角色，直接赋值
                traceData.setRealUserRole(traceData.getTraceUserRoleList().get(0).getRoleId());
            } else if (traceData.getRealUserRole() == null) {
                if (actionButton.isNeedSelectRoleFlag()) {
                    //如果没有选中过角色，需要先选择角色
                    callback.canClick();
                    activityInterface.gotoPop("SELECTROLE", traceData);
                    return;
                } else {
                    //有选中角色用选中的，否则设置默认角色
                    traceData.setRealUserRole(traceData.getSelectRoleId() != null ? traceData.getSelectRoleId() : traceData.getDefaultRoleId());
                }
            }
        }

        //判断设置流程
        if (actionButton.isSetPathFlag() && !traceData.isSetPathFlag()) {
            activityInterface.alert(R.string.tracePleaseSetProcess);
            // The free-order wrapper is built before the guard is released, so the SETPROCESS
            // pop-up gets a TraceFreeOrderData copy of the current data.
            TraceFreeOrderData traceFreeOrderData = new TraceFreeOrderData(traceData);
            callback.canClick();
            activityInterface.gotoPop("SETPROCESS", traceFreeOrderData);
            return;
        }


        //判断写意见
        if (actionButton.isMustWriteMindFlag() && OaBaseTools.isEmpty(traceData.getRemark())) {
            callback.canClick();
            activityInterface.alert(R.string.tracePleaseWritOpinion);
            activityInterface.gotoPop("MIND", traceData);
            return;
        }

        //有弹出层的需要取到数据
        if (actionButton.isNeedGoToPopFlag() && (!traceData.isReadyForServiceFlag())) {
            callback.canClick();
            activityInterface.gotoPop(traceData.getLinkType(), traceData);
            return;
        }

        // The opinion flag is copied from the button just before the form-data check, as in the
        // four-argument version.
        traceData.setWriteMindFlag(actionButton.isWriteMindFlag());

        //转发不需要提交表单
        if (!"FORWARD".equals(traceData.getLinkType())) {
            //需要提交表单
            if (traceInitData.getTraceMark() != 0 && traceInitData.getTraceMark() != 1
                    && traceInitData.getTraceMark() != 2 && traceInitData.getTraceMark() != 3) {
                //外置模块
                if (actionButton.isCommitDataFlag() && traceData.getExternalModulesDataJsonStr() == null) {
                    // External module forms outside traceMark 0 to 3 fetch module data once, while
                    // its JSON is null; the FORWARD check above has already excluded forwarding.
                    activityInterface.getEntityData(traceData);
                    return;
                }
            } else if ((VersionControl.get803VersionRank() ? traceInitData.isHtmlFlg() : true)
                    && (traceData.getCommitCode() == null) && actionButton.isCommitDataFlag()) {
                // Built-in forms fetch data while commitCode is null, under the same
                // get803VersionRank HTML rule as the four-argument version.
                activityInterface.getEntityData(traceData);
                return;
            }
        }
        //需要去取id
        if (traceData.getTraceInstanceIndexId() == null) {
            callback.canClick();
            activityInterface.gotoPop("GETINDEXID", traceData);
            return;
        }
        // The guard is released before dispatch. Submit-like actions then wait on the confirmation
        // dialog, and the other actions send at once.
        callback.canClick();
        doTrace(managerCallbackImp, traceData);
    }


    /**
     * Asks for confirmation before a submit-like action runs. Nothing reaches the server unless
     * Yes is tapped, and dismissing the dialog by cancel is allowed through setCancelable(true).
     */
    private void confirmAndFinish(final ManagerCallback callback, final TraceData traceData) {
        //弹出提交确认框
        DeleteDialog deleteDialog = new DeleteDialog(mContext);
        deleteDialog.setMessage(getMessage(R.string.traceSubmitConfirm));
        deleteDialog.setCancelable(true);
        deleteDialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // The cancel branch is posted to the web view. It calls the page's
                // deleteSignForTrace script and clears writedMindFlag and commitCode, so the next
                // tap collects form data again. It re-enables the button and shows the navigation
                // bar's right part only when both the callback and the navigation detail exist.
                if (null != traceWebView) {
                    traceWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            traceWebView.loadUrl("javascript:deleteSignForTrace();");
                            traceData.setWritedMindFlag(false);
                            traceData.setCommitCode(null);
                            if (null != traceData.getCallback()) {
                                if (traceData.getNavigationDetail() != null) {
                                    traceData.getCallback().canClick();
                                    traceData.getNavigationDetail().showNavigationRightPart();
                                }
                            }
                        }
                    });
                }
            }
        });
        deleteDialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Yes routes by link type. Only the types in doTrace's confirmation group can
                // reach here, and a type without a case does nothing after confirmation.
                switch (traceData.getLinkType()) {
                    case "SEND":
                        doCreatSendTrace(callback, traceData);
                        break;
                    case "FREETRACESEND":
                        doCreateSendFreeOrderTrace(callback, traceData);
                        break;
                    case "YES":
                    case "NO":
                    case "READ":
                    case "CHECKOVER":
                    case "ADDPATHIDEA":
                    case "ADDPATHIDEAAFTER":
                    case "YESNOSIGNTRACE":
                        // Opinion-type actions use the free-order sender when the process is
                        // free-order; both senders pass the same argument list.
                        if (traceData.isFreeOrderPathFlg()) {
                            doWaitingSendTraceForFreeOrderTrace(callback, traceData);
                        } else {
                            doWaitingSendTrace(callback, traceData);
                        }
                        break;
                    case "FINISH":
                        doWaitingFinishFreePath(callback, traceData);
                        break;
                    case "YESFORUNDERTAKE":
                    case "YESFORUNDERTAKENOTTRACE":
                        doWaitingHandleGoOnNextStep(callback, traceData);
                        break;
                    case "CANCELAPPLY":
                        doMeCancelMyTrace(callback, traceData);
                        break;
                    case "REVOKE":
                        doFinishBackTrace(callback, traceData);
                        break;
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * 具体的流程操作方法
     *
     * @param traceData
     */
    @Override
    public void doTrace(final ManagerCallback callback, TraceData traceData) {
        // Dispatch by link type. Submit-like types go through the confirmation dialog, and the
        // rest send their request directly. A type with no case does nothing and never calls back.
        // Several handlers cast traceData to the subclass built by their pop-up, such as
        // TraceUserSelectData, TraceStepSelectedData, TraceAddData, TraceFreeData, TraceHandleData
        // or TraceFreeOrderData, so the data must be that subclass for those types.
        LoggerUtil.e("linkedType:" + traceData.getLinkType());
        switch (traceData.getLinkType()) {
            case "SEND":
            case "FREETRACESEND":
            case "YES":
            case "NO":
            case "READ":
            case "CHECKOVER":
            case "ADDPATHIDEA":
            case "ADDPATHIDEAAFTER":
            case "YESNOSIGNTRACE":
            case "FINISH":
            case "YESFORUNDERTAKE":
            case "YESFORUNDERTAKENOTTRACE":
            case "CANCELAPPLY":
            case "REVOKE":
                confirmAndFinish(callback, traceData);
                break;
            case "NEXTTRACEMAN":
                doCreatAndWaitingSendSelectUser(callback, traceData);
                break;
            case "CONCURRENT":
                doCreatAndWaitingSelectStep(callback, traceData);
                break;
            case "SAVE":
                // SAVE on a pending page (mark 2) uses the pending save, which also sends the
                // update time and both remarks; any other page mark uses the draft save.
                if (traceData.getTracePageMark() == 2) {
                    doWaitingSaveTrace(callback, traceData);
                } else {
                    doCreatSaveTrace(callback, traceData);
                }
                break;
            case "FREEORDERSAVE":
                doCreateSaveFreeOrderTrace(callback, traceData);
                break;
            case "BACKBEFORE":
                getTracePathMessageForPhone(callback, traceData);
                break;
            case "BACK":
                doWaitingBackToSelectStep(callback, traceData);
                break;
            case "BackToLast":
                doWaitingBackToLastStep(callback, traceData);
                break;
            case "YESFORFREE":
                doCreatAndWaitingSendFreePath(callback, traceData);
                break;
            case "ADD":
                doWaitingAddPath(callback, traceData);
                break;
            case "ADDTRACE":
                doWaitingAddBQPath(callback, traceData);
                break;
            case "SENDTO":
            case "SENDTOBYREAD":
                doWaitingSecretary(callback, traceData);
                break;
            case "FORWARD":
                doTranspond(callback, traceData);
                break;
            case "HANDOUT":
                doWaitingHandout(callback, traceData);
                break;
            case "UNDERTAKE":
            case "UNDERTAKEFORNOTTRACE":
                doWaitingHandleSendToUser(callback, traceData);
                break;
            case "HANDOUTBYREAD":
                doHandOut(callback, traceData);
                break;
            case "SAVEFORWAITREAD":
                doReadHandout(callback, traceData);
                break;
            case "SAVEPROCESSANDSEND":
            case "SAVEPROCESS":
                saveTracePathForFreeOrderPath(callback, traceData);
                break;
        }
    }

    /**
     * 我起草保存
     *
     * @param callback
     * @param traceData
     */
    private void doCreatSaveTrace(ManagerCallback callback, TraceData traceData) {
        // TraceHandleServiceCallbackImp pairs the caller's callback with traceData for the reply.
        // The draft save sends the id, commit code, module JSON, role, files, other-instance view
        // and extra data.
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(), traceData.getOtherInstanceView(), traceData.getOtherData());
    }


    /**
     * 我待办保存
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingSaveTrace(ManagerCallback callback, TraceData traceData) {
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        // The pending save adds olderUpdateTime, the detail remark for saving and the remark to
        // the draft save's arguments.
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(),
                traceData.getOtherInstanceView(), traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(), traceData.getRemark(), traceData.getOtherData());
    }

    /**
     * 创建并提交
     *
     * @param callback
     * @param traceData
     */
    private void doCreatSendTrace(ManagerCallback callback, TraceData traceData) {
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        // The draft submit sends exactly the argument list of the draft save; confirmAndFinish is
        // the only caller, so it runs only after Yes.
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(),
                traceData.getOtherInstanceView(), traceData.getOtherData());
    }

    /**
     * 创建自由路线保存
     *
     * @param callback
     * @param traceData
     */
    private void doCreateSaveFreeOrderTrace(ManagerCallback callback, TraceData traceData) {
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        // The free-order save is the draft save without the role argument: id, commit code, module
        // JSON, files, other-instance view and extra data.
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getFileListJson(), traceData.getOtherInstanceView(), traceData.getOtherData());
    }

    /**
     * 创建自由路线提交
     *
     * @param callback
     * @param traceData
     */
    private void doCreateSendFreeOrderTrace(ManagerCallback callback, TraceData traceData) {
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        // The free-order submit keeps the role. It is also the step that
        // saveTracePathForFreeOrderPath calls after saving the path when the continue flag is set.
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(),
                traceData.getOtherInstanceView(), traceData.getOtherData());
    }

    /**
     * 我起草-创建并提交-自由路线-选择人员
     *
     * @param callback
     * @param traceData
     */
    private void doCreatAndWaitingSendFreePath(ManagerCallback callback, TraceData traceData) {
        // The cast requires the free-path pop-up to have produced TraceFreeData. The boolean
        // argument is true only for page mark 0, so a draft and a pending item send different
        // values for the same free-path action.
        TraceFreeData traceFreeData = (TraceFreeData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceFreeData);
        handleService.doWork(serviceCallbackImp,
                traceFreeData.getTraceInstanceIndexId(),
                traceFreeData.getCommitCode(),
                traceFreeData.getExternalModulesDataJsonStr(),
                traceFreeData.getRealUserRole(),
                traceFreeData.getFileListJson(),
                traceFreeData.getOtherInstanceView(),
                traceFreeData.getOlderUpdateTime(),
                traceFreeData.getDetailRemarkForSave(),
                traceFreeData.getRemark(),
                traceFreeData.getNextUserId(),
                traceFreeData.getSelectedTraceActionDictId(),
                traceFreeData.getAndOrType(),
                traceFreeData.getTracePageMark() == 0 ? true : false,
                traceFreeData.getDetailId(),
                traceFreeData.getOtherData());
    }

    /**
     * 我待办提交
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingSendTrace(ManagerCallback callback, TraceData traceData) {
        // The pending submit sends the full pending argument list plus the state that the action
        // button set in the check sequence.
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(),
                traceData.getOtherInstanceView(), traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(), traceData.getRemark(),
                traceData.getState(), traceData.getOtherData());
    }

    private void doWaitingSendTraceForFreeOrderTrace(ManagerCallback callback, TraceData traceData) {
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        // Used for free-order processes. It currently sends exactly the argument list of
        // doWaitingSendTrace.
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(),
                traceData.getOtherInstanceView(), traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(), traceData.getRemark(),
                traceData.getState(), traceData.getOtherData());
    }

    /**
     * 获取退回设置流程页面数据
     *
     * @param callback
     * @param traceData
     */
    private void getTracePathMessageForPhone(ManagerCallback callback, TraceData traceData) {
        // The back step list is requested with only the instance id and extra data. A plain
        // TraceData is wrapped in TraceBackData so that the reply handler gets the back-specific
        // type.
        TraceBackData traceBackData = null;
        if (traceData instanceof TraceBackData) {
            traceBackData = (TraceBackData) traceData;
        } else {
            traceBackData = new TraceBackData(traceData);
        }
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceBackData);
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(), traceData.getOtherData());
    }

    /**
     * 我的待办退回提交
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingBackToSelectStep(ManagerCallback callback, TraceData traceData) {
        // backToStepId comes from traceData itself when it is already a TraceBackData, otherwise
        // from a fresh TraceBackData copy. The reply handler is built with the original traceData.
        TraceBackData traceBackData = null;
        if (traceData instanceof TraceBackData) {
            traceBackData = (TraceBackData) traceData;
        } else {
            traceBackData = new TraceBackData(traceData);
        }
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(),
                traceData.getOtherInstanceView(), traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(), traceData.getRemark(), traceBackData.getBackToStepId(), traceData.getOtherData());
    }

    /**
     * 退回上一步
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingBackToLastStep(ManagerCallback callback, TraceData traceData) {
        // Back to the previous step needs no target step; it sends the pending argument list
        // without state or step id.
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp, traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(), traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(), traceData.getFileListJson(),
                traceData.getOtherInstanceView(), traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(), traceData.getRemark(), traceData.getOtherData());
    }

    /**
     * 我起草-创建并提交-固定路线-选择人员
     *
     * @param callback
     * @param traceData
     */
    private void doCreatAndWaitingSendSelectUser(ManagerCallback callback, TraceData traceData) {
        // The user-select pop-up must have produced TraceUserSelectData. Its user id list, and a
        // flag that is true only for page mark 0, follow the usual pending arguments.
        TraceUserSelectData traceUserSelectData = (TraceUserSelectData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceUserSelectData);

        handleService.doWork(
                serviceCallbackImp,
                traceUserSelectData.getTraceInstanceIndexId(),
                traceUserSelectData.getCommitCode(),
                traceUserSelectData.getExternalModulesDataJsonStr(),
                traceUserSelectData.getRealUserRole(),
                traceUserSelectData.getFileListJson(),
                traceUserSelectData.getOtherInstanceView(),
                traceUserSelectData.getOlderUpdateTime(),
                traceUserSelectData.getDetailRemarkForSave(),
                traceUserSelectData.getRemark(),
                traceUserSelectData.getUserIdList(),
                traceUserSelectData.getTracePageMark() == 0 ? true : false,
                traceUserSelectData.getOtherData());
    }

    /**
     * 我起草-创建并提交-固定路线-选择下一步骤
     *
     * @param callback
     * @param traceData
     */
    private void doCreatAndWaitingSelectStep(ManagerCallback callback, TraceData traceData) {
        // The step-select pop-up must have produced TraceStepSelectedData. The chosen path details
        // go as a prebuilt string, followed by the page-mark-0 flag.
        TraceStepSelectedData traceStepSelectedData = (TraceStepSelectedData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceStepSelectedData);
        handleService.doWork(serviceCallbackImp,
                traceStepSelectedData.getTraceInstanceIndexId(),
                traceStepSelectedData.getCommitCode(),
                traceStepSelectedData.getExternalModulesDataJsonStr(),
                traceStepSelectedData.getRealUserRole(),
                traceStepSelectedData.getFileListJson(),
                traceStepSelectedData.getOtherInstanceView(),
                traceStepSelectedData.getOlderUpdateTime(),
                traceStepSelectedData.getDetailRemarkForSave(),
                traceStepSelectedData.getRemark(),
                traceStepSelectedData.getSelectedTracePathDetailAryStr(),
                traceStepSelectedData.getTracePageMark() == 0 ? true : false,
                traceStepSelectedData.getOtherData());
    }

    /**
     * 我待办-加签-选择人员
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingAddPath(ManagerCallback callback, TraceData traceData) {
        // Adding a signer leaves out the detail remark for saving. After the remark it sends the
        // add memo, the user list and the jq category and order taken from TraceAddData.
        TraceAddData traceAddData = (TraceAddData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceAddData);
        handleService.doWork(serviceCallbackImp,
                traceAddData.getTraceInstanceIndexId(),
                traceAddData.getCommitCode(),
                traceAddData.getExternalModulesDataJsonStr(),
                traceAddData.getRealUserRole(),
                traceAddData.getFileListJson(),
                traceAddData.getOtherInstanceView(),
                traceAddData.getOlderUpdateTime(),
                traceAddData.getRemark(),
                traceAddData.getAddMemo(),
                traceAddData.getUserList(),
                traceAddData.getJqCategory(),
                traceAddData.getJqOrder(),
                traceAddData.getOtherData());
    }

    /**
     * 我待办-加讨论-选择人员
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingAddBQPath(ManagerCallback callback, TraceData traceData) {
        // The commit code travels inside a small JSON object, not as its own argument; for example
        // "abc" becomes {"commitCode":"abc"}. A null commit code leaves "{}", because org.json's
        // put with a null value removes the key.
        TraceUserSelectData traceUserSelectData = (TraceUserSelectData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceUserSelectData);
        JSONObject extJsonObj = new JSONObject();
        try {
            extJsonObj.put("commitCode", traceUserSelectData.getCommitCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When get902VersionRank is true, two empty strings come before the user id list,
        // otherwise one. The service overload chosen therefore follows that flag.
        if (VersionControl.get902VersionRank()) {
            handleService.doWork(serviceCallbackImp, traceUserSelectData.getTraceInstanceIndexId(),
                    traceUserSelectData.getRealUserRole(),
                    traceUserSelectData.getOlderUpdateTime(),
                    "", "",
                    traceUserSelectData.getUserIdList(),
                    extJsonObj.toString());
        } else {
            handleService.doWork(serviceCallbackImp, traceUserSelectData.getTraceInstanceIndexId(),
                    traceUserSelectData.getRealUserRole(),
                    traceUserSelectData.getOlderUpdateTime(),
                    "",
                    traceUserSelectData.getUserIdList(),
                    extJsonObj.toString());
        }
    }

    /**
     * 自由流程-我待办-完成
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingFinishFreePath(ManagerCallback callback, TraceData traceData) {
        // Finishing a free path sends the pending argument list plus a flag that is true only for
        // page mark 0, with no user or step selection.
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(),
                traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(),
                traceData.getFileListJson(),
                traceData.getOtherInstanceView(),
                traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(),
                traceData.getRemark(),
                traceData.getTracePageMark() == 0 ? true : false,
                traceData.getOtherData());
    }

    /**
     * 我待办-送秘书
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingSecretary(ManagerCallback callback, TraceData traceData) {
        // Sending to a secretary passes the fixed code "01" between the remark and the selected
        // user ids; the user list comes from the TraceUserSelectData cast.
        TraceUserSelectData traceUserSelectData = (TraceUserSelectData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(),
                traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(),
                traceData.getFileListJson(),
                traceData.getOtherInstanceView(),
                traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(),
                traceData.getRemark(),
                "01",
                traceUserSelectData.getUserIdList(),
                traceData.getOtherData());
    }

    /**
     * 转发
     *
     * @param callback
     * @param traceData
     */
    private void doTranspond(ManagerCallback callback, TraceData traceData) {
        // Forwarding sends only the instance id, the selected user ids, the remark and extra data,
        // with no commit code or files. This is why doTrace lets FORWARD skip the form-data check.
        TraceUserSelectData traceUserSelectData = (TraceUserSelectData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceUserSelectData.getUserIdList(),
                traceUserSelectData.getRemark(),
                traceData.getOtherData());
    }

    /**
     * 分发
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingHandout(ManagerCallback callback, TraceData traceData) {
        // Handout sends the pending argument list plus the user ids chosen in the user-select
        // pop-up.
        TraceUserSelectData traceUserSelectData = (TraceUserSelectData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(),
                traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(),
                traceData.getFileListJson(),
                traceData.getOtherInstanceView(),
                traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(),
                traceData.getRemark(),
                traceUserSelectData.getUserIdList(),
                traceData.getOtherData());
    }

    /**
     * 承办-送办理人
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingHandleSendToUser(ManagerCallback callback, TraceData traceData) {
        // Sending to handlers needs TraceHandleData. After the pending arguments it adds the
        // detail mark, the undertake remark and the two user lists.
        TraceHandleData traceHandleData = (TraceHandleData) traceData;
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(),
                traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(),
                traceData.getFileListJson(),
                traceData.getOtherInstanceView(),
                traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(),
                traceData.getRemark(),
                traceHandleData.getDetailMark(),
                traceHandleData.getUndertakeRemark(),
                traceHandleData.getDetailUserList(),
                traceHandleData.getViewUserList(),
                traceData.getOtherData());
    }

    /**
     * 承办-办结
     *
     * @param callback
     * @param traceData
     */
    private void doWaitingHandleGoOnNextStep(ManagerCallback callback, TraceData traceData) {
        // Accepts either a TraceHandleData or a plain TraceData, wrapped in a copy, because
        // YESFORUNDERTAKE and YESFORUNDERTAKENOTTRACE can both be reached without the handle
        // pop-up.
        TraceHandleData traceHandleData = null;
        if (traceData instanceof TraceHandleData) {
            traceHandleData = (TraceHandleData) traceData;
        } else {
            traceHandleData = new TraceHandleData(traceData);
        }
        //以linkType作为扩展数据的key
        JSONObject jo = new JSONObject();
        // The extension JSON has the link type as its only key, with an empty value; for example
        // YESFORUNDERTAKE gives {"YESFORUNDERTAKE":""}, so the two finish types send different
        // extension data.
        try {
            jo.put(traceData.getLinkType(), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(),
                traceData.getExternalModulesDataJsonStr(),
                traceData.getRealUserRole(),
                traceData.getFileListJson(),
                traceData.getOtherInstanceView(),
                traceData.getOlderUpdateTime(),
                traceData.getDetailRemarkForSave(),
                traceData.getRemark(),
                traceHandleData.getDetailMark(),
                traceHandleData.getUndertakeRemark(), jo.toString());
    }


    /**
     * 我的申请-取消申请
     *
     * @param callback
     * @param traceData
     */
    private void doMeCancelMyTrace(ManagerCallback callback, TraceData traceData) {
        // Cancelling an application sends the id, commit code and module JSON, with no role, files
        // or remarks.
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceData.getCommitCode(),
                traceData.getExternalModulesDataJsonStr(),
                traceData.getOtherData());
    }

    /**
     * 完成-撤销
     *
     * @param callback
     * @param traceData
     */
    private void doFinishBackTrace(ManagerCallback callback, TraceData traceData) {
        // Revoking a finished item sends only the instance id and extra data.
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        handleService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceData.getOtherData());
    }

    /**
     * 已阅-分发
     *
     * @param callback
     * @param traceData
     */
    private void doHandOut(ManagerCallback callback, TraceData traceData) {
        // Handout from a read view goes through traceService, not handleService. It logs
        // getSelectUserIdList but sends getUserIdList.
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        TraceUserSelectData traceUserSelectData = (TraceUserSelectData) traceData;
        LoggerUtil.e("------------doHandOut start------------");
        LoggerUtil.e("selectUserIdList:" + traceUserSelectData.getSelectUserIdList());
        traceService.doWork(serviceCallbackImp,
                traceData.getTraceInstanceIndexId(),
                traceUserSelectData.getUserIdList(),
                traceData.getOtherData());

    }

    /**
     * 确认阅读
     *
     * @param callback
     * @param traceData
     */
    private void doReadHandout(ManagerCallback callback, TraceData traceData) {
        TraceHandleServiceCallbackImp serviceCallbackImp = new TraceHandleServiceCallbackImp(callback, traceData);
        String traceHandoutViewListId;
        // Confirm-read is sent against the handout view list id when one is set, and falls back to
        // the instance id when it is null or empty.
        if (OaBaseTools.isEmpty(traceData.getTraceHandOutViewListId())) {
            traceHandoutViewListId = traceData.getTraceInstanceIndexId();
        } else {
            traceHandoutViewListId = traceData.getTraceHandOutViewListId();
        }
        handleService.doWork(serviceCallbackImp,
                traceHandoutViewListId,
                traceData.getRemark(),
                traceData.getOtherData());

    }


    /**
     * 自由路线保存方法
     *
     * @param traceData
     */
    private void saveTracePathForFreeOrderPath(ManagerCallback callback, TraceData traceData) {
        TraceFreeOrderData traceFreeOrderData = (TraceFreeOrderData) traceData;
        ServiceCallback freeOrderServiceCallback;
        // With the continue flag set, the path-save reply is ignored and the free-order submit
        // follows at once, with no confirmation dialog. Without the flag, the reply goes to the
        // caller through the usual callback wrapper.
        if (traceFreeOrderData.isGoonFlag()) {
            freeOrderServiceCallback = new ServiceCallback() {
                @Override
                public void setResult(Object result) {
                    //保存路线后继续提交
                    TraceFlowManager.this.doCreateSendFreeOrderTrace(callback, traceData);
                }
            };
        } else {
            freeOrderServiceCallback = new TraceHandleServiceCallbackImp(callback, traceData);
        }

        // The path save sends the next users list and the current step id taken from
        // TraceFreeOrderData.
        handleService.doWork(freeOrderServiceCallback, traceData.getTraceInstanceIndexId(),
                traceFreeOrderData.getNextTraceUserList(),
                traceFreeOrderData.getCurrentStepId(),
                traceData.getOtherData());
    }

    /**
     * 获取流程底部按钮
     *
     * @param traceDetailBottomMenu
     * @param traceInitData
     */
    public TraceDetailBottomMenu getTraceButtomMenu(TraceDetailBottomMenu traceDetailBottomMenu, TraceInitData traceInitData) {
        //更多里的内容
        List<TraceDetailMoreModel> moreList = new ArrayList<TraceDetailMoreModel>();
        // Fills two lists on the given menu: moreList for the overflow panel and detailList for
        // the action buttons, each in display order. For page mark 2 the init data must be a
        // TraceWaitInitData, because of the cast.
        if (traceInitData.getTracePageMark() == 2) {
            TraceWaitInitData traceWaitInitData = (TraceWaitInitData) traceInitData;
            //显示全文批注
            if (traceWaitInitData.isShowWordToPdfFlag()) {
                // On pending pages, full-text annotation appears when the word-to-PDF flag is set.
                // Handwriting and voice appear together when writing an opinion is allowed.
                moreList.add(new TraceDetailMoreModel(R.drawable.trace_all_comment, getMessage(R.string.traceFullTextAnnotate), "FULLTEXTANNOTATE"));
            }
            //手写标记
            if (traceInitData.isWriteMindFlag()) {
                moreList.add(new TraceDetailMoreModel(R.drawable.trace_hand_mark, getMessage(R.string.traceHandWriteSign), "HANDWRITESIGN"));
                //语音
                moreList.add(new TraceDetailMoreModel(R.drawable.trace_voice, getMessage(R.string.traceVoice), "VOICE"));
            }
        }
        // Album, camera and upload come as a group when attachments may be uploaded. The relevance
        // entry is added only for a draft page (mark 0) of traceMark 0.
        if (traceInitData.isUploadAttachmentFlg()) {
            //相册
            TraceDetailMoreModel ablumModel = new TraceDetailMoreModel(R.drawable.trace_album, getMessage(R.string.traceAlbum), "ALBUM");
            //拍照
            TraceDetailMoreModel photographModel = new TraceDetailMoreModel(R.drawable.trace_photograph, getMessage(R.string.tracePhotograph), "PHOTOGRAPH");
            //上传
            TraceDetailMoreModel uploadsModel = new TraceDetailMoreModel(R.drawable.trace_uploads, getMessage(R.string.traceUpload), "ATTACHMENT");
            moreList.add(ablumModel);
            moreList.add(photographModel);
            moreList.add(uploadsModel);
            if (traceInitData.getTracePageMark() == 0 && traceInitData.getTraceMark() == 0) {
                moreList.add(new TraceDetailMoreModel(R.drawable.trace_relevance, getMessage(R.string.traceRelevance), "RELEVANCE"));
            }
        }
        //外置模块没有更多按钮
        if (traceInitData.getTraceMark() == 0 || traceInitData.getTraceMark() == 1 || traceInitData.getTraceMark() == 2 || traceInitData.getTraceMark() == 3) {
            // Only traceMark 0 to 3 keep the built overflow list; external modules get an empty
            // list, so their panel shows nothing.
            traceDetailBottomMenu.setMoreList(moreList);
        } else {
            traceDetailBottomMenu.setMoreList(new LinkedList<TraceDetailMoreModel>());
        }
        //具备编辑权限，或traceMark为2且有接收文件时显示编辑正文按钮
        boolean lickEdit = traceInitData.isExistFileEditFlg()
                || (traceInitData.getTraceMark() == 2 && null != traceInitData.getReceiveFileListJson() && !traceInitData.getReceiveFileListJson().isEmpty());
        //直接显示到流程按钮里
        List<TraceDetailMoreModel> detailList = new ArrayList<>();
        // The primary button is computed once and reused below. It is null for page marks other
        // than 0, 2 and 4.
        TraceDetailMoreModel yesButton = getYesButtonModel(traceInitData);//同意
        // On draft and pending pages, a free-order process first gets a set-process button (draft)
        // or a modify-process button (pending). The primary button is added only when
        // App.ISDALIANJIANTOU is false.
        if (traceInitData.getTracePageMark() == 2 || traceInitData.getTracePageMark() == 0) {
            //自由路线设置/修改流程
            if (traceInitData.isFreeOrderPathFlg()) {
                detailList.add(new TraceDetailMoreModel(
                        R.drawable.trace_procedure_setting,
                        getMessage(traceInitData.getTracePageMark() == 2 ? R.string.traceModifyProcess : R.string.traceSetProcess),
                        traceInitData.getTracePageMark() == 2 ? "MODIFYPROCESS" : "SETPROCESS"));
            }
            if (yesButton != null && !App.ISDALIANJIANTOU) {
                detailList.add(yesButton);
            }
        }

        //起草按钮
        if (traceInitData.getTracePageMark() == 0) {
            // A draft page adds the save type that matches its process kind, FREEORDERSAVE or
            // SAVE, then the record and forward buttons.
            if (traceInitData.isFreeOrderPathFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_save, getMessage(R.string.traceSave), "FREEORDERSAVE"));
            } else {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_save, getMessage(R.string.traceSave), "SAVE"));
            }
            setTraceRecordButton(traceInitData, detailList, false);
        }

        //待办按钮
        if (traceInitData.getTracePageMark() == 2) {
            // On pending pages the order is: finish for free paths, undertake-finish, the two
            // send-to buttons, disagree, save, add or discuss, edit text, the record and forward
            // buttons, back, back-to-last, no-sign approval and finish process.
            TraceWaitInitData traceWaitInitData = (TraceWaitInitData) traceInitData;
            if (traceWaitInitData.isFreePathFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_done, getMessage(R.string.traceAccomplish), "FINISH"));
            }
            if (traceWaitInitData.isHanderSelectFlg() || "1".equals(traceWaitInitData.getDetailMark())) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_handle_done, getMessage(R.string.traceUnderTakeOff), "YESFORUNDERTAKE"));
            }
            if (traceWaitInitData.isSecretaryFlg() && traceWaitInitData.isSecretaryGoonFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_instructions, getMessage(R.string.traceSendTo), "SENDTO"));
            }
            if (traceWaitInitData.isSecretaryReaderFlg() && traceWaitInitData.isSecretaryGoonReaderFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_instructions, getMessage(R.string.traceReadSendTo), "SENDTO"));
            }
            if (traceWaitInitData.isNoFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_disagree, getMessage(R.string.traceNoAgree), "NO"));
            }

            if (traceInitData.isFreeOrderPathFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_save, getMessage(R.string.traceSave), "FREEORDERSAVE"));
            } else {
                // The plain SAVE appears only when none of the add, free-order, free-path or
                // secretary flags is set.
                if (!traceWaitInitData.isAddFlg() && !traceWaitInitData.isFreeOrderPathFlg() && !traceWaitInitData.isFreePathFlg() && !traceWaitInitData.isSecretaryFlg() && !traceWaitInitData.isSecretaryReaderFlg() && !traceWaitInitData.isSecretaryGoonFlg()) {
                    detailList.add(new TraceDetailMoreModel(R.drawable.trace_save, getMessage(R.string.traceSave), "SAVE"));
                }
            }
            // With App.ISDALIANJIANTOU set, add-signer and select-discusser are separate buttons.
            // Without it, either flag produces a single ADD button.
            if (App.ISDALIANJIANTOU) {
                if (traceWaitInitData.isAddPathFlg()) {
                    detailList.add(new TraceDetailMoreModel(R.drawable.trace_sign, getMessage(R.string.traceSign), "ADD"));
                }
                if (traceWaitInitData.isAddTraceShowFlg()) {
                    detailList.add(new TraceDetailMoreModel(R.drawable.trace_sign, getMessage(R.string.traceSelectDiscusser), "ADDTRACE"));
                }
            } else {
                if (traceWaitInitData.isAddTraceShowFlg() || traceWaitInitData.isAddPathFlg()) {
                    detailList.add(new TraceDetailMoreModel(R.drawable.trace_sign, getMessage(R.string.traceSign), "ADD"));
                }
            }
            // lickEdit is true when the file may be edited, or when traceMark is 2 and the
            // received file list is non-empty.
            if (lickEdit) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_view_text, getMessage(R.string.traceEditText), "EDITTEXT"));
            }
            setTraceRecordButton(traceInitData, detailList, false);
            if (traceWaitInitData.isBackFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_retreat, getMessage(R.string.traceRetreat), "BACKBEFORE"));
            }
            if (!App.ISDALIANJIANTOU) {
                if (traceWaitInitData.isBackToLast()) {
                    detailList.add(new TraceDetailMoreModel(R.drawable.trace_retreat_last, getMessage(R.string.traceBackToLast), "BackToLast"));
                }
            }
            if (traceWaitInitData.isNoSignTrace()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_agree, getMessage(R.string.noSignTrace), "YESNOSIGNTRACE"));
            }
            // This finish appears only when the item is not a free path. The earlier free-path
            // finish needs the opposite flag, so the list never holds two FINISH entries.
            if (!traceWaitInitData.isFreePathFlg() && traceWaitInitData.isOverFlg()) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_end_trace, getMessage(R.string.traceFinishProcess), "FINISH"));
            }
        }

        //承办按钮
        if (traceInitData.getTracePageMark() == 4) {
            // Handling pages (mark 4) show the primary button, then undertake-finish, then edit
            // text when allowed, then the record and forward buttons.
            if (yesButton != null) {
                detailList.add(yesButton);
            }
            detailList.add(new TraceDetailMoreModel(R.drawable.trace_handle_done, getMessage(R.string.traceUnderTakeOff), "YESFORUNDERTAKENOTTRACE"));

            if (lickEdit) {
                detailList.add(new TraceDetailMoreModel(R.drawable.trace_view_text, getMessage(R.string.traceEditText), "EDITTEXT"));
            }
            setTraceRecordButton(traceInitData, detailList, false);
        }
        // Page marks other than 0, 2 and 4 end up with an empty action list.
        traceDetailBottomMenu.setDetailList(detailList);
        return traceDetailBottomMenu;
    }

    /**
     * 获取查阅页面底部按钮
     */
    public void getTraceViewButtomMenu(TraceDetailViewBottomMenu traceDetailViewBottomMenu, TraceInitData traceInitData) {
        // Read-only view menu. My-application pages (mark 1) may offer cancel and handout,
        // finished pages (mark 3) may offer revoke and handout, and every page gets edit text when
        // allowed plus the record and forward buttons.
        List<TraceDetailMoreModel> list = new ArrayList<>();
        //我的申请
        if (traceInitData.getTracePageMark() == 1) {
            // The cast requires mark 1 init data to be TraceMineInitData. Cancel depends on
            // isDoingFlg and handout on isHandOutReadFlg.
            TraceMineInitData traceMineInitData = (TraceMineInitData) traceInitData;
            //取消申请
            if (traceMineInitData.isDoingFlg()) {
                list.add(new TraceDetailMoreModel(R.drawable.trace_revoke_bottom, getMessage(R.string.traceCancelApply), "CANCELAPPLY"));
            }
            //分发
            if (traceMineInitData.isHandOutReadFlg()) {
                list.add(new TraceDetailMoreModel(R.drawable.trace_distribute_bottom, getMessage(R.string.traceHandOut), "HANDOUTBYREAD"));
            }
        }
        //我完成
        if (traceInitData.getTracePageMark() == 3) {
            // The cast requires mark 3 init data to be TraceFinishInitData. Revoke and handout
            // have separate flags.
            TraceFinishInitData traceFinishInitData = (TraceFinishInitData) traceInitData;
            //撤销
            if (traceFinishInitData.isShowBackTraceFlg()) {
                list.add(new TraceDetailMoreModel(R.drawable.trace_revoke_bottom, getMessage(R.string.traceRevoke), "REVOKE"));
            }
            //分发
            if (traceFinishInitData.isNewHandoutFlg()) {
                list.add(new TraceDetailMoreModel(R.drawable.trace_distribute_bottom, getMessage(R.string.traceHandOut), "HANDOUTBYREAD"));
            }
        }

        //具备编辑权限，或traceMark为2且有接收文件时显示编辑正文按钮
        boolean lickEdit = traceInitData.isExistFileEditFlg()
                || (traceInitData.getTraceMark() == 2 && null != traceInitData.getReceiveFileListJson() && !traceInitData.getReceiveFileListJson().isEmpty());
        // Uses the same edit rule as the bottom menu: an editable file, or traceMark 2 with
        // received files.
        if (lickEdit) {
            list.add(new TraceDetailMoreModel(R.drawable.trace_view_text_bottom, getMessage(R.string.traceEditText), "EDITTEXT"));
        }
        // viewPage true selects the bottom-style icons, so this menu's buttons look different from
        // those of the detail page.
        setTraceRecordButton(traceInitData, list, true);
        traceDetailViewBottomMenu.setViewBottomButtonList(list);
    }

    /**
     * 抽取流程记录按钮
     *
     * @param traceInitData
     * @param detailList
     * @param viewPage      是否查阅页面（使用底部样式图标）
     */
    private void setTraceRecordButton(TraceInitData traceInitData, List detailList, boolean viewPage) {
        //流程记录按钮
        detailList.add(new TraceDetailMoreModel(viewPage ? R.drawable.trace_procedure_bottom : R.drawable.trace_procedure, getMessage(R.string.traceApplyProcess), "APPLYPROCESS"));
        // APPLYPROCESS is always added first. MARKRECORD follows unless App.ISDALIANJIANTOU is
        // set.
        if (!App.ISDALIANJIANTOU) {
            //流转记录按钮
            detailList.add(new TraceDetailMoreModel(viewPage ? R.drawable.trace_circulation_record_bottom : R.drawable.trace_circulation_record, getMessage(R.string.traceViewHistory), "MARKRECORD"));
        }

        //转发按钮，按模块权限判断
        if (traceInitData.getTracePageMark() == 1) {
            // On page mark 1 the forward button depends on a rank code chosen by the global
            // traceMark: one code for 0, another for 1. Other traceMark values get no forward
            // button here.
            if ((TraceGlobalInfo.traceMark == 0 && checkRank("FUNC200010300201")) || (TraceGlobalInfo.traceMark == 1 && checkRank("FUNCTrace040202"))) {
                detailList.add(new TraceDetailMoreModel(viewPage ? R.drawable.trace_forword_bottom : R.drawable.trace_forword, getMessage(R.string.traceTranspond), "FORWARD"));
            }
        }
        // On pending pages (mark 2) each of the global traceMark values 0, 1 and 2 checks its own
        // rank code.
        if (traceInitData.getTracePageMark() == 2) {
            //转发权限判断
            boolean result = ((TraceGlobalInfo.traceMark == 0 && checkRank("FUNC200010300301"))
                    || (TraceGlobalInfo.traceMark == 1 && checkRank("FUNCTrace040302"))
                    || (TraceGlobalInfo.traceMark == 2 && checkRank("FUNCTrace030202")));
            if (result) {
                detailList.add(new TraceDetailMoreModel(viewPage ? R.drawable.trace_forword_bottom : R.drawable.trace_forword, getMessage(R.string.traceTranspond), "FORWARD"));
            }
        }
        // Finished pages (mark 3) follow the same pattern as pending pages, with their own three
        // rank codes.
        if (traceInitData.getTracePageMark() == 3) {
            boolean result = ((TraceGlobalInfo.traceMark == 0 && checkRank("FUNC200010300401"))
                    || (TraceGlobalInfo.traceMark == 1 && checkRank("FUNCTrace040602"))
                    || (TraceGlobalInfo.traceMark == 2 && checkRank("FUNCTrace030402")));
            if (result) {
                detailList.add(new TraceDetailMoreModel(viewPage ? R.drawable.trace_forword_bottom : R.drawable.trace_forword, getMessage(R.string.traceTranspond), "FORWARD"));
            }
        }
    }

    /**
     * 获取同意按钮
     */
    public TraceDetailMoreModel getYesButtonModel(TraceInitData traceInitData) {
        // Returns null unless both a title and a link type were set. Only page marks 0, 2 and 4
        // set them, so other pages get no primary button.
        int icon = R.drawable.trace_send_out;
        String title = null;
        String linkType = null;
        switch (traceInitData.getTracePageMark()) {
            case 0://起草
                TraceCreateInitData traceCreateInitData = (TraceCreateInitData) traceInitData;
                // A draft page uses FREETRACESEND for free-order processes, YESFORFREE with the
                // next-step icon for free paths, and SEND otherwise. All three are titled as
                // submit.
                if (traceCreateInitData.isFreeOrderPathFlg()) {
                    linkType = "FREETRACESEND";
                } else if (traceCreateInitData.isFreePathFlg()) {
                    linkType = "YESFORFREE";
                    icon = R.drawable.trace_sumbit_next;
                } else {
                    linkType = "SEND";
                }
                title = getMessage(R.string.traceSubmit);
                break;
            case 2://待办
                TraceWaitInitData traceWaitInitData = (TraceWaitInitData) traceInitData;
                // The first matching pending flag wins, in this order: add, handout, check, read,
                // free-order, free path, handler select, then the default YES. For example,
                // isReadFlg alone gives READ with the send-out icon.
                if (traceWaitInitData.isAddFlg()) { //加签意见
                    linkType = traceWaitInitData.isAddAfterFlg() ? "ADDPATHIDEAAFTER" : "ADDPATHIDEA";
                    title = getMessage(R.string.traceFinishSign);
                    icon = R.drawable.trace_done;
                } else if (traceWaitInitData.isHandOutFlg()) { //分发
                    linkType = "HANDOUT";
                    icon = R.drawable.trace_distribute;
                } else if (traceWaitInitData.isCheckFlg()) {//验证
                    linkType = "CHECKOVER";
                } else if (traceWaitInitData.isReadFlg()) {//阅读
                    linkType = "READ";
                } else if (traceWaitInitData.isFreeOrderPathFlg()) {   //自由流程设置路线
                    linkType = "YES";
                } else if (traceWaitInitData.isFreePathFlg()) {          //自由路线
                    title = getMessage(R.string.traceGoNext);
                    linkType = "YES";
                    icon = R.drawable.trace_sumbit_next;
                } else if (traceWaitInitData.isHanderSelectFlg() || "1".equals(traceWaitInitData.getDetailMark())) {//送承办
                    title = getMessage(R.string.traceSendHandle);
                    linkType = "UNDERTAKEREADING";
                    icon = R.drawable.trace_sumbit_next;
                } else {                                             //默认同意
                    linkType = "YES";
                    icon = R.drawable.trace_agree;
                }
                // Branches that set no title fall back to the server's yesLang, or to the standard
                // agree text when it is empty. A read item with an empty yesLang is therefore
                // titled as agree.
                if (title == null) {
                    if (OaBaseTools.isEmpty(traceWaitInitData.getYesLang())) {
                        title = getMessage(R.string.traceAgree);
                    } else {
                        title = traceWaitInitData.getYesLang();
                    }
                }
                break;
            case 4: //承办
                // Handling pages always get the undertake-information icon and the
                // UNDERTAKEREADING link type.
                title = getMessage(R.string.traceHandling);
                linkType = "UNDERTAKEREADING";
                icon = R.drawable.trace_undertake_information;
                break;
        }
        if (linkType != null && title != null) {
            return new TraceDetailMoreModel(icon, title, linkType);
        }
        return null;
    }

    /**
     * 获取流转记录
     */
    public void getCirculationRecordList(final ManagerCallback callback, TraceData traceData) {
        // The flat record array is grouped into one applicant entry plus steps. Any exception,
        // such as bad JSON, stops parsing, and the caller is not called back.
        handleService.getTraceCirculationRecordList(new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("RecordResult===>" + result);
                try {
                    JSONArray recordJsonArray = new JSONArray(result);
                    int length = recordJsonArray.length();
                    //申请人数据
                    TraceViewHistoryApplyerModel applyerModel = new TraceViewHistoryApplyerModel();
                    //步骤数据列表
                    List<TraceViewHistoryStepModel> stepModelList = new LinkedList<>();
                    //整体流转列表数据
                    final TraceViewHistoryModel viewHistoryModel = new TraceViewHistoryModel(applyerModel, stepModelList);
                    //步骤id对应的数据
                    Map<String, TraceViewHistoryStepModel> stepModelMap = new HashMap<>();
                    //步骤序号
                    int setpId = 1;
                    // Records are grouped by trace_instance_path_id in first-seen order, and steps
                    // are numbered from 1. For example, records for applicant, P1 with user A, P2
                    // with user B and P1 with user C give step 1 for P1 with A and C, and step 2
                    // for P2 with B.
                    for (int i = 0; i < length; i++) {
                        JSONObject recordJson = recordJsonArray.getJSONObject(i);
                        //操作顺序
                        int orderId = OaBaseTools.getJasonIntValue(recordJson, "order_id");
                        //操作人名称
                        String userName = OaBaseTools.getJasonValue(recordJson, "user_name");
                        //流转开始时间
                        String startTime = OaBaseTools.getJasonValue(recordJson, "start_time");
                        //流转结束时间
                        String endTime = OaBaseTools.getJasonValue(recordJson, "end_time");
                        LoggerUtil.e("orderId===>" + orderId);
                        LoggerUtil.e("userName===>" + userName);
                        LoggerUtil.e("startTime===>" + startTime);
                        LoggerUtil.e("endTime===>" + endTime);
                        // Only a record with order_id 0 that also carries hiTraceInstanceIndex
                        // fills the applicant entry. Its times stay unformatted, and its title,
                        // remark and state come from that nested object.
                        if (orderId == 0 && recordJson.has("hiTraceInstanceIndex")) {
                            //申请人数据
                            applyerModel.setStartTime(startTime);
                            applyerModel.setUserName(userName);
                            JSONObject hiJsonObj = recordJson.getJSONObject("hiTraceInstanceIndex");
                            //流程标题
                            applyerModel.setTraceTitle(OaBaseTools.getJasonValue(hiJsonObj, "traceTitle"));
                            //流程意见
                            applyerModel.setTraceRemark(OaBaseTools.getJasonValue(hiJsonObj, "traceRemark"));
                            //流程状态
                            applyerModel.setTraceState(OaBaseTools.getJasonValue(hiJsonObj, "currentTraceState"));
                            if (recordJson.has("attachments")) {
                                applyerModel.setAttachmentList(OaBaseTools.jsonToArrayList(recordJson.get("attachments").toString(), FileModel.class));
                            }
                        } else {
                            TraceViewHistoryStepUserModel userModel;
                            //路线实例id
                            String stepId = OaBaseTools.getJasonValue(recordJson, "trace_instance_path_id");
                            //步骤数据
                            TraceViewHistoryStepModel stepModel;
                            //用户所在的步骤还未存在
                            if (!stepModelMap.containsKey(stepId)) {
                                // A new step takes its sequence number, order id and path title
                                // from the first record seen for that path id; later records for
                                // the same path only add users.
                                stepModel = new TraceViewHistoryStepModel();
                                stepModelMap.put(stepId, stepModel);
                                //序号
                                stepModel.setStepId(setpId);
                                //操作顺序
                                stepModel.setOrderId(orderId);
                                //路线名称
                                stepModel.setPathTitle(OaBaseTools.getJasonValue(recordJson, "path_title"));
                                stepModelList.add(stepModel);
                                setpId++;
                            } else {
                                stepModel = stepModelMap.get(stepId);
                            }

                            //用户数据
                            userModel = new TraceViewHistoryStepUserModel();
                            //流转人名称
                            userModel.setUserName(userName);
                            //将时间进行处理
                            startTime = OaBaseTools.formateDate(OaPubDateManager.stringToDate(startTime, "yyyy-MM-dd HH:mm"), "MM/dd HH:mm");
                            // Times are rewritten from the year-month-day hour:minute form to
                            // month/day hour:minute. An unparsable time reaches the formatter
                            // unchanged, and any exception it throws aborts the whole list.
                            endTime = OaBaseTools.formateDate(OaPubDateManager.stringToDate(endTime, "yyyy-MM-dd HH:mm"), "MM/dd HH:mm");
                            //流转开始时间
                            userModel.setStartTime(startTime);
                            //流转结束时间
                            userModel.setEndTime(endTime);
                            //用户当前处理阶段
                            userModel.setRemarkStateValue(OaBaseTools.getJasonIntValue(recordJson, "remark_state_value"));
                            //流转意见
                            userModel.setTraceMind(OaBaseTools.getJasonValue(recordJson, "trace_mind"));
                            //流转附言
                            userModel.setDetailRemark(OaBaseTools.getJasonValue(recordJson, "detail_remark"));
                            String _attachments;
                            if (recordJson.has("attachments")) {
                                _attachments = recordJson.get("attachments").toString();
                                LoggerUtil.e("_attachments1===>" + _attachments);
                                userModel.setAttachmentList(OaBaseTools.jsonToArrayList(_attachments, FileModel.class));
                            }
                            // The user list is created lazily on the step's first user, so a step
                            // model always has a list once it holds a user.
                            List<TraceViewHistoryStepUserModel> stepUserModelList = stepModel.getUserModelList();
                            if (stepUserModelList == null) {
                                stepUserModelList = new LinkedList<>();
                                //存储用户列表
                                stepModel.setUserModelList(stepUserModelList);
                            }
                            stepUserModelList.add(userModel);
                        }
                    }
                    // The caller receives the grouped model only after every record was processed.
                    callback.setResult(viewHistoryModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, traceData.getTraceInstanceIndexId(), traceData.getTracePageMark(), traceData.getOtherData());

    }

    /**
     * 获取承办已阅视图列表
     *
     * @param traceInstanceIndexId
     * @param callback
     */
    public void getTraceUndertakeAlreadyReadViewHistoryList(String traceInstanceIndexId, final ManagerCallback callback) {
        handleService.getTraceUndertakeAlreadyReadViewHistoryList(new ServiceCallback() {

            @Override
            public void setResult(Object result) {
                // Only the first parent element's page list is delivered. When parsing yields
                // nothing, an empty ArrayList is delivered instead; the seven empty strings fill
                // the service's filter parameters.
                List<TraceParentUndertakeAlreadyReadViewHistoryModel> traceParentUndertakeAlreadyReadViewHistoryModels = OaBaseTools.jsonToArrayList(result.toString(), TraceParentUndertakeAlreadyReadViewHistoryModel.class);
                List traceUndertakeAlreadyReadViewHistoryModels = new ArrayList<>();
                if (null != traceParentUndertakeAlreadyReadViewHistoryModels && !traceParentUndertakeAlreadyReadViewHistoryModels.isEmpty()) {
                    traceUndertakeAlreadyReadViewHistoryModels = traceParentUndertakeAlreadyReadViewHistoryModels.get(0).getPageList();
                }
                callback.setResult(traceUndertakeAlreadyReadViewHistoryModels);
            }
        }, traceInstanceIndexId, "", "", "", "", "", "", "");

    }

    /**
     * 根据列表实体类获取对应工作流详情页面的意图
     *
     * @param managerCallback
     * @param traceModel
     * @param openPageType
     */
    public void getTraceDetailPage(final ManagerCallback managerCallback, TraceInstanceIndexSimpleModel traceModel, int openPageType) {
        // traceMark 0 to 4 opens the detail activity; 203 and 100 to 199 open the external module
        // activity. Any other mark delivers null, so callers must handle a missing Intent.
        Intent intent;
        if (traceModel.getTraceMark() == 0 || traceModel.getTraceMark() == 1 || traceModel.getTraceMark() == 2
                || traceModel.getTraceMark() == 3 || traceModel.getTraceMark() == 4) {
            intent = new Intent(mContext, TraceDetailActivity.class);
        } else if (traceModel.getTraceMark() == 203 || (traceModel.getTraceMark() >= 100 && traceModel.getTraceMark() < 200)) {
            //外置模块
            intent = new Intent(mContext, TraceExternalModulesActivity.class);
        } else {
            managerCallback.setResult(null);
            return;
        }
        // traceListPageMark keeps the list's own type, while tracePageMark may be overridden
        // below; the activity therefore sees both the list it came from and the page to show.
        intent.putExtra("traceMark", traceModel.getTraceMark());
        intent.putExtra("traceListPageMark", openPageType);
        intent.putExtra("tracePageMark", openPageType);
        intent.putExtra("traceDetailTitle", traceModel.getTraceTitle());
        if (traceModel.getExternalModulesId() != null) {
            intent.putExtra("externalModulesId", traceModel.getExternalModulesId().toString());
        }

        // From the my-application list (type 1), states -3, -2, -1 and 3 reopen as a draft page
        // (mark 0). Type 9 always opens with page mark 8.
        if (openPageType == 1) {
            //我申请列表中这些状态的流程进入起草页面
            if (traceModel.getCurrentTraceState() != null
                    && (traceModel.getCurrentTraceState() == -3
                    || traceModel.getCurrentTraceState() == -2
                    || traceModel.getCurrentTraceState() == -1
                    || traceModel.getCurrentTraceState() == 3)) {
                intent.putExtra("tracePageMark", 0);
            }
        } else if (openPageType == 9) {
            intent.putExtra("tracePageMark", 8);
        }
        intent.putExtra("traceInstanceIndexId", traceModel.getTraceInstanceIndexId());
        if (traceModel.getTraceHandoutViewListId() != null) {
            intent.putExtra("traceHandoutViewListId", traceModel.getTraceHandoutViewListId());
        }

        // Pending items (type 2) are delivered only after checkStateChangeOrNot reports type 1. If
        // the state changed, the user gets an alert and the Intent is never delivered.
        if (openPageType == 2) {
            final Intent targetIntent = intent;
            //待办先检查流程状态是否已变化
            checkStateChangeOrNot(new ManagerCallback() {
                @Override
                public void setResult(Object result) {
                    managerCallback.setResult(targetIntent);
                }
            }, traceModel.getTraceInstanceIndexId(), "");
        } else {
            managerCallback.setResult(intent);
        }
    }

    /**
     * 根据列表实体类获取对应工作流详情页面的意图（是否跳到待办状态检测）
     *
     * @param managerCallback
     * @param traceModel
     * @param openPageType
     * @param gotoCheckPage   是否进行待办状态检测
     */
    public void getTraceDetailPage(final ManagerCallback managerCallback, TraceInstanceIndexSimpleModel traceModel, int openPageType, boolean gotoCheckPage) {
        // Extends the first overload's mapping: 352 and 202 also open the external module
        // activity, and 351 opens the detail activity.
        Intent intent;
        if (traceModel.getTraceMark() == 0 || traceModel.getTraceMark() == 1 || traceModel.getTraceMark() == 2
                || traceModel.getTraceMark() == 3 || traceModel.getTraceMark() == 4) {
            intent = new Intent(mContext, TraceDetailActivity.class);
        } else if (traceModel.getTraceMark() == 203 || (traceModel.getTraceMark() >= 100 && traceModel.getTraceMark() < 200)) {
            intent = new Intent(mContext, TraceExternalModulesActivity.class);
        } else if (traceModel.getTraceMark() == 352 || traceModel.getTraceMark() == 202) {
            intent = new Intent(mContext, TraceExternalModulesActivity.class);
        } else if (traceModel.getTraceMark() == 351) {
            intent = new Intent(mContext, TraceDetailActivity.class);
        } else {
            managerCallback.setResult(null);
            return;
        }
        intent.putExtra("traceMark", traceModel.getTraceMark());
        intent.putExtra("traceListPageMark", openPageType);
        intent.putExtra("tracePageMark", openPageType);
        intent.putExtra("traceDetailTitle", traceModel.getTraceTitle());
        if(traceModel.getExternalModulesId()!=null){
            intent.putExtra("externalModulesId", traceModel.getExternalModulesId().toString());
        }
        if (openPageType == 1) {
            //我申请列表中这些状态的流程进入起草页面
            if (traceModel.getCurrentTraceState() != null
                    && (traceModel.getCurrentTraceState() == -3
                    || traceModel.getCurrentTraceState() == -2
                    || traceModel.getCurrentTraceState() == -1
                    || traceModel.getCurrentTraceState() == 3)) {
                intent.putExtra("tracePageMark", 0);
            }
        } else if (openPageType == 9) {
            intent.putExtra("tracePageMark", 8);
        }
        intent.putExtra("traceInstanceIndexId", traceModel.getTraceInstanceIndexId());
        if (traceModel.getTraceHandoutViewListId() != null) {
            intent.putExtra("traceHandoutViewListId", traceModel.getTraceHandoutViewListId());
        }
        // With gotoCheckPage set, an item that is no longer pending opens view-only, with both
        // page marks set to 8, and skips the server check. With gotoCheckPage unset, pending items
        // behave as in the first overload.
        if (openPageType == 2) {
            if (gotoCheckPage) {
                if (traceModel.isWaitFlg()) {
                    final Intent targetIntent = intent;
                    //待办先检查流程状态是否已变化
                    checkStateChangeOrNot(new ManagerCallback() {
                        @Override
                        public void setResult(Object result) {
                            managerCallback.setResult(targetIntent);
                        }
                    }, traceModel.getTraceInstanceIndexId(), "");
                } else {
                    //已不是待办，按查看打开
                    intent.putExtra("tracePageMark", 8);
                    intent.putExtra("traceListPageMark", 8);
                    managerCallback.setResult(intent);
                }
            } else {
                final Intent targetIntent = intent;
                //待办先检查流程状态是否已变化
                checkStateChangeOrNot(new ManagerCallback() {
                    @Override
                    public void setResult(Object result) {
                        managerCallback.setResult(targetIntent);
                    }
                }, traceModel.getTraceInstanceIndexId(), "");
            }

        } else {
            managerCallback.setResult(intent);
        }
    }

    /**
     * 判断节点是否被干掉或者被点同意
     */
    private void checkStateChangeOrNot(final ManagerCallback managerCallback, String traceInstanceIndexId, String otherData) {
        // type 1 means the item is still actionable, and the raw reply is passed on. Any other
        // type shows info on the current activity, reloads its data and never calls back. Parse
        // errors are swallowed.
        handleService.doWork(new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int type = OaBaseTools.getJasonIntValue(jsonObject, "type");
                    if (type == 1) {
                        managerCallback.setResult(result);
                    } else {
                        OaBaseActivity currentActivity = ActivityManager.getInstance().getCurrentActivity();
                        currentActivity.alert(OaBaseTools.getJasonValue(jsonObject, "info"));
                        currentActivity.reloadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, traceInstanceIndexId, otherData);
    }

    /**
     * 根据模块id和工作流模块类型获取值的意图
     */
    public void getIntentForOtherModule(final ManagerCallback managerCallback, String traceFromType, final String tarckId) {
        // Maps a module type string to a page mark, for example "traceView" to 8 and "traceHandle"
        // to 4. Unknown strings map to 0.
        LoggerUtil.e("TraceFlowManager", "linkId:" + tarckId);
        LoggerUtil.e("TraceFlowManager", "moduleType:" + traceFromType);
        int openPageType;
        switch (traceFromType) {
            case "traceMe":
                openPageType = 1;
                break;
            case "traceWait":
                openPageType = 2;
                break;
            case "traceHandout":
                openPageType = 6;
                break;
            case "traceHandle":
                openPageType = 4;
                break;
            case "traceIssue":
            case "traceReply":
            case "traceView":
                openPageType = 8;
                break;
            default:
                openPageType = 0;
                break;
        }
        ManagerCallback<Intent> callback = new ManagerCallback<Intent>() {
            @Override
            public void setResult(Intent result) {
                managerCallback.setResult(result);
            }
        };
        // The wrapper forwards the Intent unchanged. Building it requires the login check and the
        // instance fetch in getIntentForTrace first.
        getIntentForTrace(callback, openPageType, tarckId);
    }

    /**
     * 根据模块id和工作流模块类型获取值的意图
     */
    public void getIntentForOtherModule(final ManagerCallback managerCallback, String traceFromType, final String tarckId, boolean gotoCheckPage) {
        LoggerUtil.e("TraceFlowManager", "linkId:" + tarckId);
        LoggerUtil.e("TraceFlowManager", "moduleType:" + traceFromType);
        int openPageType;
        switch (traceFromType) {
            case "traceMe":
                openPageType = 1;
                break;
            case "traceWait":
                openPageType = 2;
                break;
            case "traceHandout":
                openPageType = 6;
                break;
            case "traceHandle":
                openPageType = 4;
                break;
            case "traceIssue":
            case "traceReply":
            case "traceView":
                openPageType = 8;
                break;
            default:
                openPageType = 0;
                break;
        }
        ManagerCallback<Intent> callback = new ManagerCallback<Intent>() {
            @Override
            public void setResult(Intent result) {
                managerCallback.setResult(result);
            }
        };
        getIntentForTrace(callback, openPageType, tarckId, gotoCheckPage);
    }

    /**
     * 根据流程id和页面类型获取详情页意图
     */
    public void getIntentForTrace(final ManagerCallback managerCallback, final int tracePageMark, final String linkId, final boolean isChat) {
        // Chain: login check, then instance fetch by linkId, then Intent building. isChat is
        // passed on as gotoCheckPage, which decides whether non-pending items open view-only.
        LoggerUtil.e("TraceFlowManager", "getIntentForTrace--linkId:" + linkId);
        LoggerUtil.e("TraceFlowManager", "getIntentForTrace--tracePageMark:" + tracePageMark);
        ManagerCallback<TraceInstanceIndexSimpleModel> callback = new ManagerCallback<TraceInstanceIndexSimpleModel>() {
            @Override
            public void setResult(TraceInstanceIndexSimpleModel result) {
                LoggerUtil.e("TraceFlowManager", "getIntentForTrace--result:" + OaBaseTools.toJson(result));
                getTraceDetailPage(new ManagerCallback<Intent>() {
                    @Override
                    public void setResult(Intent result) {
                        managerCallback.setResult(result);
                    }
                }, result, tracePageMark, isChat);
            }
        };
        //根据验证状态赋值
        ManagerCallback<String> checkCallback = new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                getTraceInstanceIndexById(callback, linkId, "");
            }
        };
        checkNeedLoginCheck(checkCallback, linkId, "");
    }

    /**
     * 根据流程id和页面类型获取详情页意图
     */
    public void getIntentForTrace(final ManagerCallback managerCallback, final int tracePageMark, final String linkId) {
        // Same chain as the four-argument overload, but it uses the first getTraceDetailPage,
        // which always runs the state check for pending items.
        LoggerUtil.e("TraceFlowManager", "getIntentForTrace--linkId:" + linkId);
        LoggerUtil.e("TraceFlowManager", "getIntentForTrace--tracePageMark:" + tracePageMark);
        ManagerCallback<TraceInstanceIndexSimpleModel> callback = new ManagerCallback<TraceInstanceIndexSimpleModel>() {
            @Override
            public void setResult(TraceInstanceIndexSimpleModel result) {
                LoggerUtil.e("TraceFlowManager", "getIntentForTrace--result:" + OaBaseTools.toJson(result));
                getTraceDetailPage(new ManagerCallback<Intent>() {
                    @Override
                    public void setResult(Intent result) {
                        managerCallback.setResult(result);
                    }
                }, result, tracePageMark);
            }
        };
        //根据验证状态赋值
        ManagerCallback<String> checkCallback = new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                getTraceInstanceIndexById(callback, linkId, "");
            }
        };
        checkNeedLoginCheck(checkCallback, linkId, "");
    }

    /**
     * 根据列表实体类刷新流程状态后获取详情页意图
     */
    public void getIntentForTrace(final ManagerCallback managerCallback, final TraceInstanceIndexSimpleModel traceModel, final int openPageType) {
        // The item is re-fetched, and only its currentTraceState is copied onto the given list
        // model before the Intent is built. A stale list state cannot then send an item to the
        // wrong page.
        ManagerCallback<TraceInstanceIndexSimpleModel> callback = new ManagerCallback<TraceInstanceIndexSimpleModel>() {
            @Override
            public void setResult(TraceInstanceIndexSimpleModel result) {
                traceModel.setCurrentTraceState(result.getCurrentTraceState());
                getTraceDetailPage(new ManagerCallback<Intent>() {
                    @Override
                    public void setResult(Intent result) {
                        managerCallback.setResult(result);
                    }
                }, traceModel, openPageType);
            }
        };
        //根据验证状态赋值
        ManagerCallback<String> checkCallback = new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                getTraceInstanceIndexById(callback, traceModel.getTraceInstanceIndexId(), "");
            }
        };
        checkNeedLoginCheck(checkCallback, traceModel.getTraceInstanceIndexId(), "");
    }

    /**
     * 公用入口，判断是否需要验证用户身份
     */
    public void checkNeedLoginCheck(final ManagerCallback callback, final String hiTraceInstanceIndexId, String remarkList) {
        // checkLogin 1 shows the password dialog. On success the caller receives null, and on
        // failure the message is alerted while the dialog stays open. Any other value proceeds at
        // once with null, and a parse error never calls back.
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int checkLoginInt = OaBaseTools.getJasonIntValue(resultJson, "checkLogin");
                    if (checkLoginInt == 1) {
                        checkLogin(new ManagerCallback<String>() {
                            @Override
                            public void setResult(String info) {
                                if (OaBaseTools.isEmpty(info)) {
                                    callback.setResult(null);
                                } else {
                                    OaBaseActivity currentActivity = ActivityManager.getInstance().getCurrentActivity();
                                    currentActivity.alert(info);
                                }
                            }
                        }, hiTraceInstanceIndexId);
                    } else {
                        callback.setResult(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        handleService.doWork(serviceCallback, hiTraceInstanceIndexId, remarkList);
    }


    /**
     * 根据id取实例化对象
     */
    public void getTraceInstanceIndexById(final ManagerCallback callback, String hiTraceInstanceIndexId, String otherData) {
        // errorFlg 1 alerts alertMsg, reloads the current activity and returns without calling
        // back. Otherwise the reply is mapped to TraceInstanceIndexSimpleModel.
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("TraceFlowManager", "getTraceInstanceIndexById--result:" + result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int errorFlg = OaBaseTools.getJasonIntValue(resultJson, "errorFlg");
                    if (errorFlg == 1) {
                        OaBaseActivity currentActivity = ActivityManager.getInstance().getCurrentActivity();
                        currentActivity.alert(OaBaseTools.getJasonValue(resultJson, "alertMsg"));
                        currentActivity.reloadData();
                        return;
                    }
                    TraceInstanceIndexSimpleModel traceModel = OaBaseTools.toBean(result, TraceInstanceIndexSimpleModel.class);
                    callback.setResult(traceModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handleService.doWork(serviceCallback, hiTraceInstanceIndexId, otherData);
    }

    /**
     * 根据分发记录id获取流程信息
     */
    public void getTraceHandoutViewListById(final ManagerCallback callback, String traceHandoutViewListId, String otherData) {
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // Maps the reply directly, with no errorFlg check, unlike
                // getTraceInstanceIndexById.
                TraceInstanceIndexSimpleModel traceModel = OaBaseTools.toBean(result, TraceInstanceIndexSimpleModel.class);
                callback.setResult(traceModel);
            }
        };
        handleService.doWork(serviceCallback, traceHandoutViewListId, otherData);
    }


    /**
     * 获取多个角色起草页面
     */
    public void getInitDataForMoreTraceUserRoleForPlugCreate(final ManagerCallback callback, String traceTemplateId) {
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // The reply is mapped to TraceCreateInitData without the field stripping done in
                // getTraceInitDataByTracePageMark.
                TraceCreateInitData traceCreateInitData = OaBaseTools.toBean(result, TraceCreateInitData.class);
                callback.setResult(traceCreateInitData);
            }
        };
        handleService.doWork(serviceCallback, traceTemplateId);
    }

    /**
     * 根据不同流程传递过来的linkType，转变为页面不同的展示状态
     */
    private TraceActionButton getTraceActionButton(TraceData traceData, TraceInitData traceInitData) {
        // Returns null for link types without a case. UNDERTAKE and YESFORUNDERTAKE also return
        // null outside page mark 2. Several cases cast to TraceWaitInitData, so they assume
        // pending-page init data.
        TraceActionButton traceActionButton = null;
        boolean needWriteMind;
        switch (traceData.getLinkType()) {
            case "SAVE":
            case "FREEORDERSAVE":
                // Both save types share one fixed button, with no opinion settings taken from the
                // init data.
                traceActionButton = new TraceActionButton(0, false, false, false, false, true);
                break;
            case "SEND": //我起草-创建并提交
            case "YES": //同意
                traceActionButton = new TraceActionButton(
                        0,
                        false,
                        true,
                        traceInitData.isWriteMindFlag(),
                        traceInitData.isMustWriteMindFlag(),
                        true);
                break;
            case "FREETRACESEND":
                traceActionButton = new TraceActionButton(
                        0,
                        false,
                        false,
                        traceInitData.isWriteMindFlag(),
                        traceInitData.isMustWriteMindFlag(),
                        true,
                        true);
                break;
            case "NO": //不同意
                // needWriteMind for disagree is true only when the disagree flag and the
                // write-opinion flag are both set.
                needWriteMind = false;
                if (((TraceWaitInitData) traceInitData).isDisAgreeFlg() && traceInitData.isWriteMindFlag()) {
                    needWriteMind = true;
                }
                LoggerUtil.e("TraceFlowManager", "NO:writeMindFlag==>" + needWriteMind);
                traceActionButton = new TraceActionButton(
                        1,
                        false,
                        true,
                        needWriteMind,
                        traceInitData.isMustWriteMindFlag(),
                        true);
                break;
            case "BACKBEFORE": //退回前获取路线
                traceActionButton = new TraceActionButton(
                        0,
                        false,
                        false,
                        traceInitData.isWriteMindFlag(),
                        traceInitData.isMustWriteMindFlag(),
                        false);
                break;
            case "BACK": //退回
                needWriteMind = false;
                // For both back variants, the opinion applies only with the back sign flag and the
                // write flag. The must-write value is needWriteMind combined with the init data's
                // must-write flag, so a hidden opinion is never mandatory.
                if (((TraceWaitInitData) traceInitData).isBackShowSignFlg() && traceInitData.isWriteMindFlag()) {
                    needWriteMind = true;
                }
                LoggerUtil.e("TraceFlowManager", "BACK:writeMindFlag==>" + needWriteMind);
                traceActionButton = new TraceActionButton(
                        1,
                        false,
                        false,
                        needWriteMind,
                        (needWriteMind && traceInitData.isMustWriteMindFlag()) ? true : false,
                        true);
                break;
            case "BackToLast": //退回上一步
                needWriteMind = false;
                if (((TraceWaitInitData) traceInitData).isBackShowSignFlg() && traceInitData.isWriteMindFlag()) {
                    needWriteMind = true;
                }
                traceActionButton = new TraceActionButton(
                        1,
                        false,
                        false,
                        needWriteMind,
                        (needWriteMind && traceInitData.isMustWriteMindFlag()) ? true : false,
                        true);
                break;
            case "READ":
                traceActionButton = new TraceActionButton(
                        2,
                        false,
                        true,
                        traceInitData.isWriteMindFlag(),
                        traceInitData.isMustWriteMindFlag(),
                        true);
                break;
            case "CHECKOVER":
                traceActionButton = new TraceActionButton(
                        3,
                        false,
                        true,
                        traceInitData.isWriteMindFlag(),
                        traceInitData.isMustWriteMindFlag(),
                        true);
                break;
            case "ADDPATHIDEA":
                traceActionButton = new TraceActionButton(
                        7,
                        false,
                        false,
                        traceInitData.isWriteMindFlag(),
                        false,
                        true);
                break;
            case "ADDPATHIDEAAFTER":
                traceActionButton = new TraceActionButton(
                        8,
                        false,
                        false,
                        traceInitData.isWriteMindFlag(),
                        false,
                        true);
                break;
            case "YESNOSIGNTRACE":
                traceActionButton = new TraceActionButton(0, false, true, false, false, true);
                break;
            case "FINISH": //完成
                traceActionButton = new TraceActionButton(0, false, false, true, false, true);
                break;
            case "ADD": { //加签
                TraceWaitInitData traceWaitInitData = (TraceWaitInitData) traceInitData;
                traceActionButton = new TraceActionButton(
                        0,
                        true,
                        true,
                        traceWaitInitData.isWriteMindFlag(),
                        false,
                        true);
                break;
            }
            case "SENDTO":
            case "SENDTOBYREAD":
            case "ADDTRACE":
            case "UNDERTAKEFORNOTTRACE":
                traceActionButton = new TraceActionButton(0, true, false, true, false, true);
                break;
            case "HANDOUT": //分发
                // Handout enables the opinion only on pending pages (mark 2), and must-write
                // follows it, so other pages get neither.
                needWriteMind = traceData.getTracePageMark() == 2 && traceInitData.isWriteMindFlag();
                traceActionButton = new TraceActionButton(
                        0,
                        true,
                        true,
                        needWriteMind,
                        needWriteMind && traceInitData.isMustWriteMindFlag(),
                        true);
                break;
            case "UNDERTAKE": //承办-送承办
                if (traceData.getTracePageMark() == 2) {
                    TraceWaitInitData traceWaitInitData = (TraceWaitInitData) traceInitData;
                    // For UNDERTAKE, must-write needs handler selection together with the
                    // must-write flag. The opinion shows when writing is allowed or when handler
                    // selection is off; for example, handler selection off with writing not
                    // allowed still shows it.
                    boolean mustWriteMind = traceWaitInitData.isHanderSelectFlg() && traceInitData.isMustWriteMindFlag();
                    //判断是否显示写意见按钮
                    boolean needShowWriteMind = traceInitData.isWriteMindFlag() || !traceWaitInitData.isHanderSelectFlg();

                    traceActionButton = new TraceActionButton(
                            0,
                            true,
                            traceWaitInitData.isHanderSelectFlg(),
                            needShowWriteMind,
                            mustWriteMind,
                            true
                    );
                }
                break;
            case "YESFORUNDERTAKE": //承办-办结
                if (traceData.getTracePageMark() == 2) {
                    TraceWaitInitData traceWaitInitData = (TraceWaitInitData) traceInitData;
                    boolean mustWriteMind = traceWaitInitData.isHanderSelectFlg() && traceInitData.isMustWriteMindFlag();
                    //判断是否显示写意见按钮
                    boolean needShowWriteMind = traceInitData.isWriteMindFlag() || !traceWaitInitData.isHanderSelectFlg();

                    traceActionButton = new TraceActionButton(
                            0,
                            false,
                            traceWaitInitData.isHanderSelectFlg(),
                            needShowWriteMind,
                            mustWriteMind,
                            true
                    );
                }
                break;
            case "YESFORUNDERTAKENOTTRACE":
                traceActionButton = new TraceActionButton(0, false, false, true, false, true);
                break;
            case "FORWARD": //转发
                traceActionButton = new TraceActionButton(0, true, false, false, false, true);
                break;
            case "CONCURRENT":
            case "NEXTTRACEMAN":
            case "YESFORFREEFLG":
            case "HANDOUTBYREAD":
            case "SETPROCESS":
            case "MODIFYPROCESS":
                traceActionButton = new TraceActionButton(0, true, false, false, false, false);
                break;
            case "YESFORFREE":
                traceActionButton = new TraceActionButton(
                        0,
                        false,
                        false,
                        traceInitData.isWriteMindFlag(),
                        traceInitData.isMustWriteMindFlag(),
                        true);
                break;
            case "CANCELAPPLY": //取消申请
                traceActionButton = new TraceActionButton(0, false, false, false, false, true);
                break;
            case "REVOKE":
            case "SAVEFORWAITREAD":
            case "SAVEPROCESS":
                traceActionButton = new TraceActionButton(0, false, false, false, false, false);
                break;
            case "SAVEPROCESSANDSEND":
                traceActionButton = new TraceActionButton(0, false, false, true, false, true);
                break;
        }
        if (null != traceActionButton) {
            // For these pending opinion-type actions, the server's isCheckLogIn flag turns on the
            // password check for the button that was built above.
            if (("YES".equals(traceData.getLinkType()) || "NO".equals(traceData.getLinkType()) || "CHECKOVER".equals(traceData.getLinkType())
                    || "READ".equals(traceData.getLinkType()) || "ADD".equals(traceData.getLinkType()) || "ADDPATHIDEA".equals(traceData.getLinkType())
                    || "ADDPATHIDEAAFTER".equals(traceData.getLinkType()) || "FINISH".equals(traceData.getLinkType()))
                    && traceInitData.getTracePageMark() == 2) {
                if (((TraceWaitInitData) traceInitData).isCheckLogIn()) {
                    traceActionButton.setCheckLogInFlag(true);
                }
            }
        }
        return traceActionButton;
    }

    /**
     * 通过类型获取流程需要展示的数据
     *
     * @param traceMark
     * @param traceInstanceIndexId 为空时返回创建页面
     */
    public Fragment getFragmentByTraceMark(int traceMark, String traceInstanceIndexId) {
        // traceMark 100 to 199 uses the information fragments, and 203, 202 and 352 have their own
        // pairs. An empty instance id picks the create fragment; any other mark returns null.
        Fragment fragment = null;
        if (traceMark >= 100 && traceMark < 200) {
            if (OaBaseTools.isEmpty(traceInstanceIndexId)) {
                fragment = new InformationBuiltFragment();
            } else {
                fragment = new InformationDetailFragment();
            }
        } else {
            switch (traceMark) {
                case 203:
                    if (OaBaseTools.isEmpty(traceInstanceIndexId)) {
                        fragment = new MeetingSendFragment();
                    } else {
                        fragment = new MeetingDetailFragment();
                    }
                    break;
                case 202:
                    if (OaBaseTools.isEmpty(traceInstanceIndexId)) {
                        fragment = new ApplyCarFragment();
                    } else {
                        fragment = new DetailCarFragment();
                    }
                    break;
                case 352:
                    if (OaBaseTools.isEmpty(traceInstanceIndexId)) {
                        fragment = new OfficeApplyFragment();
                    } else {
                        fragment = new OfficeDetailFragment();
                    }
                    break;
            }
        }
        return fragment;
    }

    /**
     * 获取该工作流模板下工作流实例新的Id
     */
    public void getTraceInstanceIndexIdByTemplate(final ManagerCallback callback, String traceTemplateDictId, int traceMark, String agentUserId, boolean needRegN4) {
        // Error messages are shown on mContext cast to OaBaseActivity, so this needs an activity
        // context. A single path creates the instance directly through
        // getTraceTemplateDictPathList.
        ManagerCallbackError managerCallbackError = new ManagerCallbackError<String, String, List<TracePathIndexModel>, Object>() {
            @Override
            public void errorCallBack(String msg) {
                OaBaseActivity oaBaseActivity = (OaBaseActivity) mContext;
                oaBaseActivity.alert(msg);
            }

            @Override
            public void setResult(String result) {
                callback.setResult(result);
            }


            @Override
            public void other(List<TracePathIndexModel> pathTo) {
                // Several paths open an untitled action sheet. Picking a row closes it and creates
                // the instance on that path, with "" as other data, then delivers its id.
                TraceMorePathChoiceAdapter adapter = new TraceMorePathChoiceAdapter(mContext, R.layout.trace_more_path_choice_item, pathTo);
                ActionSheetDialog dialog = new ActionSheetDialog(mContext, adapter, null);
                adapter.setSelectPathListener(new TraceMorePathChoiceAdapter.SelectPathListener() {
                    @Override
                    public void selectPath(TracePathIndexModel pathIndexModel) {
                        dialog.superDismiss();
                        ManagerCallback<String> managerCallback = new ManagerCallback<String>() {
                            @Override
                            public void setResult(String result) {
                                LoggerUtil.e("traceInstanceIndexId" + result);
                                callback.setResult(result);
                            }
                        };
                        doCreatTraceInstanceIndexData(managerCallback, traceTemplateDictId, pathIndexModel.getTracePathIndexId(), agentUserId, "");
                    }
                });
                dialog.isTitleShow(false).show();
            }
        };
        getTraceTemplateDictPathList(managerCallbackError, traceTemplateDictId, traceMark, agentUserId, "");
    }

    /**
     * 获取该工作流模板下工作流路线的Id
     */
    public void getTracePathIdByTemplate(final ManagerCallback callback, String traceTemplateDictId, int traceMark, String agentUserId, boolean needRegN4) {
        ManagerCallbackError managerCallbackError = new ManagerCallbackError<String, String, List<TracePathIndexModel>, Object>() {
            @Override
            public void errorCallBack(String msg) {
                OaBaseActivity oaBaseActivity = (OaBaseActivity) mContext;
                oaBaseActivity.alert(msg);
            }

            @Override
            public void setResult(String result) {
                callback.setResult(result);
            }

            @Override
            public void other(List<TracePathIndexModel> pathTo) {
                // In the multi-path case this returns the chosen path id without creating an
                // instance. The single-path case still goes through getTraceTemplateDictPathList's
                // creation branch.
                TraceMorePathChoiceAdapter adapter = new TraceMorePathChoiceAdapter(mContext, R.layout.trace_more_path_choice_item, pathTo);
                ActionSheetDialog dialog = new ActionSheetDialog(mContext, adapter, null);
                adapter.setSelectPathListener(new TraceMorePathChoiceAdapter.SelectPathListener() {
                    @Override
                    public void selectPath(TracePathIndexModel pathIndexModel) {
                        dialog.superDismiss();
                        callback.setResult(pathIndexModel.getTracePathIndexId());
                    }
                });
                dialog.isTitleShow(false).show();
            }


        };
        getTraceTemplateDictPathList(managerCallbackError, traceTemplateDictId, traceMark, agentUserId, "");
    }


    /**
     * 根据traceMark获取流程模板ID
     */
    public void getTraceTemplateDictIdByTraceMark(final ManagerCallback callback, int traceMark, String remarkList) {
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // The raw reply is treated as the template id and passed on unchanged.
                callback.setResult(result);
            }
        };
        handleService.doWork(serviceCallback, traceMark, remarkList);
    }

    /**
     * 获取该工作流模板下工作流实例新的Id(传递的是mark整值，会自动进行加法操作再传过去)
     */
    public void getTraceInstanceIndexIdByTraceMark(final ManagerCallback callback, int tempTraceMark, Integer trackmark4Add, String otherData) {
        // The template is looked up with tempTraceMark alone, but the path lookup uses the sum.
        // For example, 5 plus 100 looks up with 5, then queries paths with 105, which lies in 100
        // to 199 and replaces the template id.
        int traceMark = tempTraceMark;
        if (null != trackmark4Add) {
            traceMark = trackmark4Add + tempTraceMark;
        }
        final int finalTraceMark = traceMark;
        ManagerCallback<String> managerCallback = new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                String traceTemplateDictId = result;
                getTraceInstanceIndexIdByTemplate(callback, traceTemplateDictId, finalTraceMark, "", true);
            }
        };
        getTraceTemplateDictIdByTraceMark(managerCallback, tempTraceMark, otherData);
    }

    /***
     * 获取页面navigation上面的title
     * @param openPageType
     * @return
     */
    public String getNavigationTitleByPageMark(int openPageType){
        // The title depends on the page mark together with the global TraceGlobalInfo.traceMark.
        // View marks 5, 8, 10 and 11 share one title, and unknown marks fall back to the apply
        // title.
        int traceMark= TraceGlobalInfo.traceMark;
        switch (openPageType){
            case 8:
            case 5:
            case 10:
            case 11:
                return getMessage(R.string.traceView);
            case 0:
                if(traceMark==1){
                    return getMessage(R.string.traceApplySend);
                }else{
                    return getMessage(R.string.traceApply);
                }
            case 1:
                if(traceMark==1){
                    return getMessage(R.string.traceMineApplySend);
                }else if(traceMark==2){
                    return getMessage(R.string.traceMineApplyReceive);
                }else{
                    return getMessage(R.string.traceMineApply);
                }
            case 2:
                if(traceMark==1){
                    return getMessage(R.string.traceWaitSend);
                }else if(traceMark==2){
                    return getMessage(R.string.traceWaitReceive);
                }else{
                    if (App.ISDALIANJIANTOU) {
                        return getMessage(R.string.jiantoutraceWait);
                    } else {
                        return getMessage(R.string.traceWait);
                    }
                }
            case 3:
                if(traceMark==1){
                    return getMessage(R.string.traceFinishSend);
                }else if(traceMark==2){
                    return getMessage(R.string.traceFinishReceive);
                }else{
                    if (App.ISDALIANJIANTOU) {
                        return getMessage(R.string.jiantoutraceFinish);
                    } else {
                        return getMessage(R.string.traceFinish);
                    }
                }
            case 4:
                if(traceMark==2){
                    return getMessage(R.string.traceHandleReceive);
                }else{
                    return getMessage(R.string.traceHandle);
                }
            case 6:
                if(traceMark==1){
                    return getMessage(R.string.traceReadSend);
                }else if(traceMark==2){
                    return getMessage(R.string.traceReadReceive);
                }else{
                    return getMessage(R.string.traceRead);
                }
            case 9:
                if(traceMark==1){
                    return getMessage(R.string.traceMarkSend);
                }else if(traceMark==2){
                    return getMessage(R.string.traceMarkReceive);
                }else{
                    return getMessage(R.string.traceMark);
                }
            default:
                return getMessage(R.string.traceApply);
        }
    }
    /**
     *保存附件
     */
    public void saveAttachmentFile( final ManagerCallback callback, String filePath, String fileName,String otherData){
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // The raw reply is passed on unchanged; the file path, name and extra data are
                // given to the service as they are.
                callback.setResult(result);
            }
        };
        handleService.saveAttachmentFile(serviceCallback,
                filePath,
                fileName,
                 otherData);

    }

    /**
     *我申请--删除
     */
    public void doMeDeleteMyTrace(final ManagerCallback callback, String traceInstanceIndexId, String otherData){
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // A reply with alertMsg is replaced by that message. A reply without it passes
                // through raw, and unparsable text becomes "", so the caller is called back in
                // each case.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.has("alertMsg")) {
                        result=OaBaseTools.getJasonValue(resultJson, "alertMsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result="";
                }
                callback.setResult(result);
            }
        };
        handleService.doMeDeleteMyTrace(serviceCallback,
                traceInstanceIndexId,
                otherData);

    }


    /**
     *标已阅
     */
    public void doBatchRead(String filePath,String otherData){
        // The reply is discarded, so callers get no completion or error signal from this call.
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
            }
        };
        traceService.doWork(serviceCallback,
                filePath,
                otherData);

    }

    /**
     *验证身份
     */
    public void doWaitingCheckLogin( final ManagerCallback callback,String traceInstanceIndexId, String password,String otherData){
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // An alertMsg of "OK" delivers null, meaning success. Anything else delivers the
                // password-error text, and a parse failure never calls back.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String alertMsg = OaBaseTools.getJasonValue(resultJson, "alertMsg");
                    if ("OK".equals(alertMsg)) {
                        callback.setResult(null);
                    } else {
                        callback.setResult(getMessage(R.string.traceInputPsdError));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        handleService.doWork(serviceCallback,
                traceInstanceIndexId,
                password,
                otherData);

    }

    /**
     * 验证用户身份
     */
    public void checkLogin(final ManagerCallback callback, final String traceInstanceIndexId) {
        // Shows a password dialog. Confirm sends the typed value to doWaitingCheckLogin and closes
        // the dialog only on success, so a wrong password leaves it open for another try.
        final NormalInputDialog dialog = new NormalInputDialog(mContext);
        dialog.title(getMessage(R.string.tracePleaseInputPsd))
                .content(getMessage(R.string.traceCheckLoginRemind))
                .titleTextSize(23)
                .btnText(getMessage(R.string.commonSure), getMessage(R.string.commonCancel))
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                String password = dialog.getInputValue();
                ManagerCallback<String> managerCallback = new ManagerCallback<String>() {
                    @Override
                    public void setResult(String result) {
                        if (OaBaseTools.isEmpty(result)) {
                            dialog.dismiss();
                        }
                        callback.setResult(result);
                    }
                };
                doWaitingCheckLogin(managerCallback, traceInstanceIndexId, password, "");
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Cancel only closes the dialog and does not call the caller's callback, so the
                // chain that asked for the check stops here.
                dialog.dismiss();
            }
        });
    }

}
