/*
 * Builds the navigation tabs, search fields and bottom batch buttons for the trace list screens,
 * and wraps the trace server calls for templates, lists, custom views and batch actions. Each
 * remote method passes a ServiceCallback to a service, parses the reply string with OaBaseTools
 * into model objects, and forwards the result to the caller's ManagerCallback. Many list queries
 * forward only the first parsed TraceListCountModel and stay silent when the parsed list is empty.
 * Several JSON handlers stop without calling back when parsing fails. The service field is created
 * once in the constructor, while the action methods near the end build their own TraceService or
 * TraceHandleService. addBatchList reads the shared static TraceGlobalInfo.traceMark, so that
 * value must be set before the buttons are built.
 */
package com.oa8000.trace.manager;

import android.content.Context;

import com.velvaza.ezchat.utils.MyLog;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.trace.model.TraceClassifiedSettingModel;
import com.oa8000.trace.model.TraceClassifiedViewModel;
import com.oa8000.trace.model.TraceCustomViewShowCountModel;
import com.oa8000.trace.model.TraceCustomViewShowModel;
import com.oa8000.trace.model.TraceListCountModel;
import com.oa8000.trace.model.TraceOpinionModel;
import com.oa8000.trace.model.TraceParentHandoutReadHistoryModel;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;
import com.oa8000.trace.service.TraceHandleService;
import com.oa8000.trace.service.TraceService;
import com.oa8000.util.VersionControl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OaBaseManager, which supplies mContext, getMessage (used here for R.string captions) and
 * checkRank (used as a boolean gate on function ids).
 */
public class TraceManager extends OaBaseManager {
	/**
	 * Shared TraceService created once in the constructor. Every remote call from
	 * getTemplateCategoryListForDownload through doBatchTrace goes through it, while the methods
	 * after addBatchList create their own service objects.
	 */
	private TraceService service;

    /**
     * Builds the service from the mContext inherited from OaBaseManager, so the manager can make
     * remote calls as soon as it exists.
     */
    public TraceManager(Context context){
        super(context);
        service = new TraceService(mContext);
    }
    /**
     * 返回导航栏对象集合
     *
     * @param index 用来判断哪一为选中状态
     * @return 导航栏对象集合
     */
    public List<NavigationTitleModel> navigationTitleModel(int position,int index) {
        // Holds every candidate tab in display order. The returned list keeps that order but may
        // drop entries.
        List<NavigationTitleModel> titleModelList = new ArrayList<NavigationTitleModel>();
        switch (position) {
            // Tabs here are built with one function id and no second id. They use codes 1, 2, 3,
            // 6, 8 and 9, so code 4 is never offered for this position.
            case 1:
                //我发起的
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceMineApplySend), 1, index == 1,"FUNCTrace0402"));
                //待发送
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceWaitSend), 2, index == 2,"FUNCTrace0403"));
                //已完成
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceFinishSend), 3, index == 3,"FUNCTrace0406"));
                //已阅
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceReadSend), 6, index == 6,"FUNCTrace0404"));
                //已转发
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceForword), 8, index == 8,"FUNCTrace0407"));
                //已关注
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceMarkSend), 9, index == 9,"FUNCTrace0405"));
                break;
            // Receive-side tabs reuse the codes of position 1 and add code 4, each tab with its
            // own FUNCTrace03 id.
            case 2:
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceMineApplyReceive), 1, index == 1,"FUNCTrace0301"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceWaitReceive), 2, index == 2,"FUNCTrace0302"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceFinishReceive), 3, index == 3,"FUNCTrace0304"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceReadReceive), 6, index == 6,"FUNCTrace0303"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceHandleReceive), 4, index == 4,"FUNCTrace0305"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceForword), 8, index == 8,"FUNCTrace0307"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceMarkReceive), 9, index == 9,"FUNCTrace0306"));
                break;
            // Most position 0 tabs also pass a second function id, and the filter below keeps such
            // a tab when either id passes checkRank. The code-4 tab has only one id.
            case 0:
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceMineApply), 1, index == 1,"FUNCTrace0103","FUNC2000103002"));
                // When App.ISDALIANJIANTOU is set, tabs 2 and 3 use fixed literal captions instead
                // of resource strings. Their codes and function ids stay the same, so filtering
                // and selection behave as in the other branch.
                if(App.ISDALIANJIANTOU){
                    titleModelList.add(new NavigationTitleModel("待我办理", 2, index == 2,"FUNCTrace0104","FUNC2000103003"));
                    titleModelList.add(new NavigationTitleModel("经我办理", 3, index == 3,"FUNCTrace0105","FUNC2000103004"));
                }else{
                    titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceWait), 2, index == 2,"FUNCTrace0104","FUNC2000103003"));
                    titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceFinish), 3, index == 3,"FUNCTrace0105","FUNC2000103004"));
                }
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceRead), 6, index == 6,"FUNCTrace0106","FUNC2000103005"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceHandle), 4, index == 4,"FUNCTrace0107"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceForword), 8, index == 8,"FUNCTrace0110","FUNC2000103006"));
                titleModelList.add(new NavigationTitleModel(getMessage(R.string.traceMark), 9, index == 9,"FUNCTrace0111","FUNC2000103007"));
                break;
            case 4:
                // This single tab is built without any function id, so the filter below keeps it
                // unconditionally.
                titleModelList.add(new NavigationTitleModel("审批监控", 5, index == 5));
                break;
            // Unknown positions leave the candidate list empty, and an empty list is returned.
            default:
                break;
        }

        // 只保留有权限的导航项，没有权限编号的直接保留
        List<NavigationTitleModel> mList = new ArrayList<NavigationTitleModel>();
        // A tab with a non-empty primary id survives only if checkRank accepts its first or its
        // second id. A tab with an empty primary id is kept as is, whatever its second id holds.
        for (int i = 0; i <titleModelList.size() ; i++) {
            String functionId= titleModelList.get(i).getFunctionId();
            String functionId2= titleModelList.get(i).getFunctionId2();
            if (OaBaseTools.isNotEmpty(functionId)){
                // The || short-circuits, so the second id is checked only when the first one is
                // rejected.
                if (checkRank(functionId) || checkRank(functionId2)) {
                    mList.add(titleModelList.get(i));
                }
            }else{
                mList.add(titleModelList.get(i));
            }
        }
        return mList;
    }
	
    /***
     * 设置搜索条件
     * @param searchModelList 要设置的搜索条件LIST
     * @param backFlag 当前列表的标识
     * @param tabIndex 当前模块的标识
     * @param listModel 模板分类数据
     */
    public void setSearchModel(List searchModelList,int backFlag,int tabIndex,List listModel) {
        // parentId is never reassigned, so in the tabIndex 4 branch it serves as the caption for
        // both the person field and the document number field.
        String parentId = "";
        String createName = "";
        String createDate = "";
        String docNum = "";
        String categoryName = "";
        // Example: tabIndex 1 with backFlag 8 yields three fields: title, a date captioned with
        // the traceApplyDateSend text, and a template picker captioned with the
        // traceWritingCategory text.
        switch (tabIndex) {
            case 0: {
                //我申请的
                createName = getMessage(R.string.traceApplyName);	//申请人
                createDate = getMessage(R.string.traceApplyDate);	//申请日期
                docNum = getMessage(R.string.traceDocNum);	//文档号
                categoryName = getMessage(R.string.traceTemplateCategory);	//模板分类
            }
            break;
            case 1: {
                //我发起的
                createName = getMessage(R.string.traceApplyNameSend);	//发起人
                createDate = getMessage(R.string.traceApplyDateSend);	//发起日期
                docNum = getMessage(R.string.traceDocNumSend);	//文档号
                categoryName = getMessage(R.string.traceWritingCategory);	//写作分类
            }
            break;
            case 2: {
                //我接收的
                createName = getMessage(R.string.traceApplyNameReceive);	//接收人
                createDate = getMessage(R.string.traceApplyDateReceive);	//接收日期
                docNum = getMessage(R.string.traceDocNumReceive);	//文档号
                categoryName = getMessage(R.string.traceReceiptCategory);	//收文分类
            }
            break;
            // For tabIndex 4 only the date caption comes from resources. The person and document
            // number captions take parentId, and the category caption is blank.
            case 4: {
                //审批监控
                createName = parentId;
                createDate = getMessage(R.string.traceApplyDate);
                docNum = parentId;
                categoryName = "";
            }
            break;
            // Any other tabIndex, such as 3, falls back to generic captions. The date caption here
            // is traceDate, not the traceApplyDate that tabIndex 0 uses.
            default:
                createName = getMessage(R.string.traceApplyName);
                createDate = getMessage(R.string.traceDate);
                docNum = getMessage(R.string.traceDocNum);
                categoryName = getMessage(R.string.traceTemplateCategory);
                break;
        }
        // Every handled backFlag clears the list before adding, so repeated calls do not pile up
        // duplicate fields.
        if (backFlag == 2) {
            searchModelList.clear();
            //只查询待办
            if (VersionControl.get811VersionRank()){
                String template = getMessage(R.string.traceTemplate);//模板
                searchModelList.add(new SearchModel("templateSearch", template, "categoryTraceMultipleName", listModel,""));
            }else{
                searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            }
            searchModelList.add(new SearchModel("focusFlg", getMessage(R.string.traceFollow), "choice", new ArrayList()));	//关注
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));	//日期
            searchModelList.add(new SearchModel("createUserId", createName, "person", new ArrayList()));	//人名
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));	//任务标题
            searchModelList.add(new SearchModel("docNum", docNum, "text", new ArrayList()));	//文档号
        } else if (backFlag == 3) {
            // backFlag 3 lists the same six fields as backFlag 2 but starts with title and puts
            // the template field fifth, always in the plain category form.
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("docNum", docNum, "text", new ArrayList()));
            //文档号
            searchModelList.add(new SearchModel("createUserId", createName, "person", new ArrayList()));
            //办理人
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
            //日期
            searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            //模板
            searchModelList.add(new SearchModel("focusFlg", getMessage(R.string.traceFollow), "choice", new ArrayList()));
            //关注
        } else if (backFlag == 6) {
            // backFlag 6 has no template field. Its date caption is always traceHandoutDate,
            // ignoring the date caption chosen by tabIndex.
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("docNum", docNum, "text", new ArrayList()));
            //文档号

            searchModelList.add(new SearchModel("createUserId", createName, "person", new ArrayList()));
            //发送者
            searchModelList.add(new SearchModel("date1", getMessage(R.string.traceHandoutDate), "date", new ArrayList()));
            //发送日期
            searchModelList.add(new SearchModel("focusFlg", getMessage(R.string.traceFollow), "choice", new ArrayList()));
            //关注
        } else if (backFlag == 1) {
            // backFlag 1 omits the person field; the remaining fields follow the backFlag 3 order.
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("docNum", docNum, "text", new ArrayList()));
            //文档号
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
            //日期
            searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            //模板
            searchModelList.add(new SearchModel("focusFlg", getMessage(R.string.traceFollow), "choice", new ArrayList()));
            //关注
        } else if (backFlag == 4) {  //办理过
            // backFlag 4 includes the person field and places the template picker last, after the
            // follow choice.
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("docNum", docNum, "text", new ArrayList()));
            //文档号
            searchModelList.add(new SearchModel("createUserId", createName, "person", new ArrayList()));
            //发送人
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
            //发送日期
            searchModelList.add(new SearchModel("focusFlg", getMessage(R.string.traceFollow), "choice", new ArrayList()));
            //关注
            searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            //模板
        } else if (backFlag == 8) {  //转发
            // backFlag 8 keeps only title, date and template. It has no document number, person or
            // follow field.
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
            //转发时间
            searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            //模板
        } else if (backFlag == 9) {  //已关注
            // backFlag 9 builds the same three fields as backFlag 8, with the same captions.
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
            //日期
            searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            //模板
        }else if(backFlag==5){
            // backFlag 5 offers a single date field, captioned according to tabIndex.
            searchModelList.clear();
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
        }else if(backFlag==10){
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("docNum", docNum, "text", new ArrayList()));
            //文档号
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
            //日期
            searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            //模板
            searchModelList.add(new SearchModel("focusFlg", getMessage(R.string.traceFollow), "choice", new ArrayList()));
            //关注
        }else if (backFlag == 11) {
            // backFlag 11 builds the same six fields in the same order as backFlag 3.
            searchModelList.clear();
            searchModelList.add(new SearchModel("traceTitle", getMessage(R.string.traceTitle), "text", new ArrayList()));
            //任务标题
            searchModelList.add(new SearchModel("docNum", docNum, "text", new ArrayList()));
            //文档号
            searchModelList.add(new SearchModel("createUserId", createName, "person", new ArrayList()));
            //创建人
            searchModelList.add(new SearchModel("date1", createDate, "date", new ArrayList()));
            //创建时间
            searchModelList.add(new SearchModel("templateSearch", categoryName, "category", new ArrayList(),listModel));
            //模板
            searchModelList.add(new SearchModel("focusFlg", getMessage(R.string.traceFollow), "choice", new ArrayList()));
            //关注
        }
    }

    /**
     * Loads template categories, then loads the templates in a second request. Each category
     * receives the templates that share its category id and have isOfflineFlag set. The callback
     * fires once, after both replies arrive, with every category in reply order, including
     * categories left with an empty template list.
     */
    public void getTemplateCategoryListForDownload(final ManagerCallback callback, final String templateName, final int traceMark, String phoneType) {
        service.getTemplateCategoryList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                // The parsed list is final because the nested callback reads it when the second
                // reply arrives. The category objects in it are filled in place later.
                final List<TraceTemplateCategoryModel> listAll = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateCategoryModel.class);
                // The template request starts only inside the category callback, so the two calls
                // run strictly one after the other. If the first never answers, nothing is
                // returned.
                service.getTemplateList(new ServiceCallback() {
                    @Override
                    public void setResult(Object obj) {
                        List<TraceTemplateModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);
                        List<TraceTemplateCategoryModel> _listAll = new ArrayList<TraceTemplateCategoryModel>();
                        // The nested scan costs categories × templates comparisons. A template
                        // goes to every category whose id equals its own.
                        for (int i = 0; i < listAll.size(); i++) {
                            List<TraceTemplateModel> _list = new ArrayList();
                            for (int l = 0; l < list.size(); l++) {
                                TraceTemplateModel _model = list.get(l);
                                TraceTemplateCategoryModel __model = listAll.get(i);
                                // Templates with an empty category id never match. Example:
                                // categories A and B with templates t1 (A, offline), t2 (A, not
                                // offline) and t3 (B, offline) give A=[t1] and B=[t3].
                                if (!"".equals(_model.getTraceCategoryId()) &&  _model.getTraceCategoryId().equals(__model.getTraceCategoryId())&& _model.isOfflineFlag()) {
                                    //只收集属于该分类且支持离线的模板
                                    _list.add(list.get(l));
                                }
                            }
                            // setTemplateModelList replaces whatever list the category already
                            // held, and the same category object, not a copy, is added to the
                            // result.
                            listAll.get(i).setTemplateModelList(_list);
                            _listAll.add(listAll.get(i));
                        }
                        // Delivers the category objects parsed from the first reply, now carrying
                        // their templates.
                        callback.setResult(_listAll);
                    }
                }, templateName, "", traceMark, false, "{'offlineTemplateFlag':true}");
            }
        }, traceMark, phoneType);
    }

    /**
     * Same two-step load as getTemplateCategoryListForDownload, but templates are grouped by
     * category id alone, without the offline check. The template request still sends the same
     * filter string as the download variant.
     */
    public void getTemplateCategoryList(final ManagerCallback callback, final String templateName, final int traceMark, String phoneType) {
        service.getTemplateCategoryList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                final List<TraceTemplateCategoryModel> listAll = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateCategoryModel.class);
                service.getTemplateList(new ServiceCallback() {
                    @Override
                    public void setResult(Object obj) {
                        List<TraceTemplateModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);
                        List<TraceTemplateCategoryModel> _listAll = new ArrayList<TraceTemplateCategoryModel>();
                        for (int i = 0; i < listAll.size(); i++) {
                            List<TraceTemplateModel> _list = new ArrayList();
                            for (int l = 0; l < list.size(); l++) {
                                TraceTemplateModel _model = list.get(l);
                                TraceTemplateCategoryModel __model = listAll.get(i);
                                // With the earlier example, A gets [t1, t2] here, because t2 is no
                                // longer dropped for lacking the offline flag.
                                if (!"".equals(_model.getTraceCategoryId()) &&  _model.getTraceCategoryId().equals(__model.getTraceCategoryId())) {
                                    //只收集属于该分类的模板
                                    _list.add(list.get(l));
                                }
                            }
                            listAll.get(i).setTemplateModelList(_list);
                            _listAll.add(listAll.get(i));
                        }
                        callback.setResult(_listAll);
                    }
                }, templateName, "", traceMark, false, "{'offlineTemplateFlag':true}");
            }
        }, traceMark, phoneType);
    }

    /**
     * Fetches templates through getWaitTraceTemplateList, sending traceMark as its decimal string
     * (2 becomes "2"). The parsed list is forwarded whatever its size.
     */
    public void getWaitTraceTemplateList(final ManagerCallback callback, String uid, int traceMark, String phoneType) {
        service.getWaitTraceTemplateList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getWaitTraceTemplateList==="+obj.toString());
                ArrayList<TraceTemplateModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);
                //调用回调函数继续后面的操作
                callback.setResult(list);
            }
        }, traceMark + "", phoneType);
    }

    /**
     * Reads one value, TraceSettingFlg, from the trace info reply and hands that string to the
     * callback. The request is sent with an empty first argument.
     */
    public void fetchTraceInfo(final ManagerCallback callback) {
        service.fetchTraceInfo("", new ServiceCallback<String>() {
            @Override
            public void setResult(String obj) {
                LoggerUtil.e("fetchTraceInfo==="+obj.toString());
                // If the reply is not a JSON object, the exception is only printed and the
                // callback is never called, so callers must not rely on getting a result.
                try {
                    JSONObject jsonObject = new JSONObject(obj);

                    String traceSettingFlg = OaBaseTools.getJasonValue(jsonObject,"TraceSettingFlg");


                    //调用回调函数继续后面的操作
                    callback.setResult(traceSettingFlg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Same shape as getWaitTraceTemplateList, but goes through getFinishTraceTemplateList. The
     * parsed list is forwarded without an emptiness check.
     */
    public void getFinishTraceTemplateList(final ManagerCallback callback, String uid, int traceMark, final String phoneType) {
        service.getFinishTraceTemplateList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getFinishTraceTemplateList==="+obj.toString());
                final List<TraceTemplateModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);
                //调用回调函数继续后面的操作
                callback.setResult(list);
            }
        }, traceMark + "", phoneType);
    }

    /**
     * Passes the reply for templateId and uid straight through. No parsing happens here, so the
     * caller receives whatever object the service delivered.
     */
    public void getInitViewDataForPhoneByTemplateIdAndUserId(String templateId, String uid, final ManagerCallback callback) {
        service.getInitViewDataForPhoneByTemplateIdAndUserId(templateId, uid, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getInitViewDataForPhoneByTemplateIdAndUserId==="+obj.toString());
                callback.setResult(obj);
            }
        });
    }

    /**获取工作流各按钮的配置信息*/
    public void findViewBtnData(String windowParamNo,final ManagerCallback callback) {

        // windowParamNo is forwarded unchanged and the raw reply is returned, leaving parsing of
        // the button settings to the caller.
        service.findViewBtnData(windowParamNo, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("findViewBtnData==="+obj.toString());
                callback.setResult(obj);
            }
        });
    }

    /**
     * Loads one page of the configurable view and reshapes each row into display columns chosen by
     * selectionList. The reply is read twice: toBean fills the count model, then a JSONObject
     * parse rebuilds its PageList. Row values are looked up by field names known only at run time.
     */
    public void fetchMarcoViewData(final SortModel sortModel, final List<TraceClassifiedSettingModel> selectionList,
                                   final String traceTitle, final String date, final String docNum,
                                   final int handleStatus,final String userId, final ManagerCallback callback) {
        service.fetchMarcoViewData(sortModel, traceTitle, date, docNum, handleStatus, userId, new ServiceCallback() {

            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("fetchMarcoViewData==="+obj.toString());
                // toBean supplies the non-list fields. PageList is replaced in both branches
                // below, so whatever toBean put there is discarded whenever the JSON parse
                // succeeds.
                TraceCustomViewShowCountModel customViewShowCountModel = OaBaseTools.toBean(obj.toString(), TraceCustomViewShowCountModel.class);
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // A missing PageList, the literal text "null", or an empty string all become
                    // an empty list. Callers therefore get a non-null PageList whenever no JSON
                    // error occurs.
                    if(OaBaseTools.getJasonValue(jsonObject, "PageList")==null||"null".equals(OaBaseTools.getJasonValue(jsonObject, "PageList"))||"".equals(OaBaseTools.getJasonValue(jsonObject, "PageList"))){
                        customViewShowCountModel.setPageList(new ArrayList<TraceClassifiedViewModel>());
                    }else{
                        JSONArray jsonArray = jsonObject.getJSONArray("PageList");

                        List<TraceClassifiedViewModel> traceClassifiedViewModelList = new ArrayList<TraceClassifiedViewModel>();//最后集合条返回

                        //取到每一个JsonArray里面
                        for (int k = 0; k < jsonArray.length(); k++) {
                            // A fresh row model on each iteration keeps rows from sharing one
                            // showList.
                            TraceClassifiedViewModel traceClassifiedViewModel = new TraceClassifiedViewModel();//每次循环 都要重新实例化这个对象
                            JSONObject jo = jsonArray.getJSONObject(k);

                            List<TraceCustomViewShowModel> showList = new ArrayList<TraceCustomViewShowModel>();

                            // Builds one show entry per selectionList item, in selectionList
                            // order, so column i of every row matches selection i. Example:
                            // selection [fieldName f1 with text T, fieldName null] and row {f1: 5}
                            // give [key f1, value 5, showText T] followed by an entry with nothing
                            // set.
                            for (int i = 0; i < selectionList.size(); i++) {
                                TraceCustomViewShowModel traceCustomViewShowModel = new TraceCustomViewShowModel();
                                // Entries without a fieldName are still added, left empty, so
                                // column positions stay aligned across rows.
                                if(selectionList.get(i).getFieldName()!=null){
                                    traceCustomViewShowModel.setKey(selectionList.get(i).getFieldName());
                                    traceCustomViewShowModel.setValue(OaBaseTools.getJasonValue(jo, traceCustomViewShowModel.getKey()));
                                    traceCustomViewShowModel.setShowText(selectionList.get(i).getText());
                                }
                                showList.add(traceCustomViewShowModel);

                                LoggerUtil.e("firsttitle===>" + traceCustomViewShowModel.getValue());
                            }
                            traceClassifiedViewModel.setShowList(showList);

                            // Stores the row's trace_instance_index_id next to its columns. It is
                            // read from the row object, not from selectionList, so it is filled
                            // even when no selected field names it.
                            traceClassifiedViewModel.setTraceInstanceIndexId(OaBaseTools.getJasonValue(jo,"trace_instance_index_id"));



                            traceClassifiedViewModelList.add(traceClassifiedViewModel);
                        }
                        customViewShowCountModel.setPageList(traceClassifiedViewModelList);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback sits after the try, so it fires even when parsing throws. In that
                // case PageList keeps whatever toBean produced, or whatever was set before the
                // failure.
                callback.setResult(customViewShowCountModel);
            }
        });
    }

	/***
	 * 宏视图保存二次确认
	 */
    public void saveMacroViewForPhone(String id, String obj, String agencyUserId, String agencyUserName, String confirmFlag, final ManagerCallback callback) {
        // Saves the view with confirmFlag passed through. An empty string is inserted as the last
        // argument before the callback, and the raw reply is returned.
        service.saveMacroViewForPhone(id, obj, agencyUserId, agencyUserName, confirmFlag,"", new ServiceCallback() {
            @Override
            public void setResult(Object ob) {
                LoggerUtil.e("saveMacroViewForPhone==="+ob.toString());
                callback.setResult(ob);
            }
        });
    }
    /***
     * 获取视图可用字段
     */
    public void getTraceViewSetCanUseField(String id, String agencyUserId, int agencyType, String agencyUserName, final ManagerCallback callback) {
        // Forwards the agency arguments unchanged and returns the raw field-list reply for the
        // caller to parse.
        service.getTraceViewSetCanUseField(id, agencyUserId, agencyType, agencyUserName, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getTraceViewSetCanUseField==="+obj.toString());
                callback.setResult(obj);
            }
        });
    }
    /***
     *
     * 获取模板列表
     * @param callback
     * @param agencyUserId
     * @param agencyType
     * @param agencyUserName
     */
    public void getTemplateList(final ManagerCallback callback, String agencyUserId, int agencyType, String agencyUserName) {
        // Calls back only when the parsed list holds at least one template, so a null or empty
        // parse result leaves the caller with no callback at all.
        service.getTemplateList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                // Unlike getWaitTraceTemplateList, this method drops empty results instead of
                // forwarding them. agencyUserId takes the slot where the category loaders pass
                // templateName.
                List<TraceTemplateModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);
                //调用回调函数继续后面的操作
                if (list != null && !list.isEmpty()) {
                    callback.setResult(list);
                }
            }
        }, agencyUserId, "", agencyType, false, agencyUserName);
    }

    /***
     *
     * 转发至收文
     * @param callback
     * @param traceInstanceIndexId
     * @param deptId
     */
    public void traceForwardReceived(final ManagerCallback callback,String traceInstanceIndexId,String deptId) {
        // Sends the forward request for one instance and department and returns the raw reply.
        service.traceForwardReceived(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        },traceInstanceIndexId, deptId);
    }

    /**
     * The list queries below share one contract. The reply parses to a list of
     * TraceListCountModel, only the first element is forwarded, and a null or empty result
     * produces no callback. Filter arguments go to the service in the order they arrive.
     */
    public void getTraceInstanceIndexByWaitList(final ManagerCallback callback, String category, String title, String docNum, int traceTemplateId, String traderUserName, String closeDateStart,
                                                String closeDateEnd, String startDateStart, String startDateEnd, String taskSt, String createrName, String createrUserId, String name, String myTitle, int traceIndexId) {
        service.getTraceInstanceIndexByWaitList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getTraceInstanceIndexByWaitList=="+obj);
                // Only element 0 is used; in a reply holding two count models, the second is
                // ignored.
                List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                //调用回调函数继续后面的操作
                if (list != null && !list.isEmpty()) {
                    callback.setResult(list.get(0));
                }
            }
        }, category, title, docNum, traceTemplateId, traderUserName, closeDateStart, closeDateEnd, startDateStart,
                startDateEnd, taskSt, createrName, createrUserId, name, myTitle, traceIndexId);
    }

    /**
     * Finish list query with the same first-element contract as the wait list, with handleStatus
     * inserted after traceTemplateId.
     */
    public void getTraceInstanceIndexByFinishList(final ManagerCallback callback, String category, String title, String docNum, int traceTemplateId, int handleStatus, String traderUserName, String closeDateStart,
                                                  String closeDateEnd, String startDateStart, String startDateEnd, String taskSt, String createrName, String createrUserId, String name, String myTitle, int traceIndexId) {
        service.getTraceInstanceIndexByFinishList(new ServiceCallback() {
                                                      @Override
                                                      public void setResult(Object obj) {
                                                          List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                                                          //调用回调函数继续后面的操作
                                                          if (list != null && !list.isEmpty()) {
                                                              callback.setResult(list.get(0));
                                                          }
                                                      }
                                                  }, category, title, docNum, traceTemplateId, handleStatus, traderUserName, closeDateStart, closeDateEnd, startDateStart,
                startDateEnd, taskSt, createrName, createrUserId, name, myTitle, traceIndexId);
    }

    /**
     * Read list query that takes readStatus and readType on top of the shared filters and has no
     * docNum. It keeps the argument order of the service call, where readStatus sits between
     * startDateStart and startDateEnd.
     */
    public void getTraceInstanceIndexByReadList(final ManagerCallback callback, String category, String title, int traceTemplateId, String traderUserName,
                                                String closeDateStart, String closeDateEnd, String startDateStart, int readStatus,
                                                String startDateEnd, String taskSt, String createrName, String createrUserId, String name, String myTitle, String readType, int traceIndexId) {
        service.getTraceInstanceIndexByReadList(new ServiceCallback() {
                                                    @Override
                                                    public void setResult(Object obj) {
                                                        // The reply is logged through two loggers before
                                                        // parsing. Parsing and the first-element contract
                                                        // are the same as in the other queries.
                                                        LoggerUtil.eAll("result:",obj.toString());
                                                        MyLog.e("getTraceInstanceIndexByWaitList==",obj);
                                                        List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                                                        //调用回调函数继续后面的操作
                                                        if (list != null && !list.isEmpty()) {
                                                            callback.setResult(list.get(0));
                                                        }
                                                    }
                                                }, category, title, traceTemplateId, traderUserName,
                closeDateStart, closeDateEnd, startDateStart, readStatus, startDateEnd, taskSt, createrName, createrUserId, name, myTitle, readType, traceIndexId);
    }

    /**
     * Me list query with the same first-element contract. It takes no name or myTitle filter.
     */
    public void getTraceInstanceIndexByMeList(final ManagerCallback callback, String category, String title, String docNum, int traceTemplateId, int handleStatus, String traderUserName, String closeDateStart,
                                              String closeDateEnd, String startDateStart, String startDateEnd, String taskSt, String createrName, String createrUserId, int traceIndexId) {
        service.getTraceInstanceIndexByMeList(new ServiceCallback() {
                                                  @Override
                                                  public void setResult(Object obj) {
                                                      List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                                                      //调用回调函数继续后面的操作
                                                      if (list != null && !list.isEmpty()) {
                                                          callback.setResult(list.get(0));
                                                      }
                                                  }
                                              }, category, title, docNum, traceTemplateId, handleStatus, traderUserName, closeDateStart, closeDateEnd, startDateStart,
                startDateEnd, taskSt, createrName, createrUserId, traceIndexId);
    }


    /**
     * Handle list query with the wait list's parameters in the same order and the same
     * first-element contract.
     */
    public void getTraceInstanceIndexByHandleList(final ManagerCallback callback, String category, String title, String docNum, int traceTemplateId, String traderUserName, String closeDateStart,
                                                  String closeDateEnd, String startDateStart, String startDateEnd, String taskSt, String createrName, String createrUserId, String name, String myTitle, int traceIndexId) {
        service.getTraceInstanceIndexByHandleList(new ServiceCallback() {
                                                      @Override
                                                      public void setResult(Object obj) {
                                                          List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                                                          //调用回调函数继续后面的操作
                                                          if (list != null && !list.isEmpty()) {
                                                              callback.setResult(list.get(0));
                                                          }
                                                      }
                                                  }, category, title, docNum, traceTemplateId, traderUserName, closeDateStart, closeDateEnd, startDateStart,
                startDateEnd, taskSt, createrName, createrUserId, name, myTitle, traceIndexId);
    }

    /**
     * View list query without the taskSt, createrName, name and myTitle filters, using the same
     * first-element contract.
     */
    public void getTraceInstanceIndexByViewList(final ManagerCallback callback, String category, String title, String docNum, int traceTemplateId, int handleStatus, String traderUserName, String closeDateStart,
                                                String closeDateEnd, String startDateStart, String startDateEnd, String createrUserId, int traceIndexId) {
        service.getTraceInstanceIndexByViewList(new ServiceCallback() {
                                                    @Override
                                                    public void setResult(Object obj) {
                                                        LoggerUtil.e("getTraceInstanceIndexByViewList===" + obj);
                                                        List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                                                        //调用回调函数继续后面的操作
                                                        if (list != null && !list.isEmpty()) {
                                                            callback.setResult(list.get(0));
                                                        }
                                                    }
                                                }, category, title, docNum, traceTemplateId, handleStatus, traderUserName, closeDateStart, closeDateEnd, startDateStart,
                startDateEnd, createrUserId, traceIndexId);
    }

    /**
     * Mark list query in which createrUserId comes right after docNum and there is no createrName.
     * It uses the same first-element contract.
     */
    public void getTraceInstanceIndexByMarkList(final ManagerCallback callback, String category, String title, String docNum, String createrUserId, int traceTemplateId, int handleStatus, String traderUserName,
                                                String closeDateStart, String closeDateEnd, String startDateStart, String startDateEnd, String taskSt, String name, String myTitle, int traceIndexId) {
        service.getTraceInstanceIndexByMarkList(new ServiceCallback() {
                                                    @Override
                                                    public void setResult(Object obj) {
                                                        List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                                                        //调用回调函数继续后面的操作
                                                        if (list != null && !list.isEmpty()) {
                                                            callback.setResult(list.get(0));
                                                        }
                                                    }
                                                }, category, title, docNum, createrUserId, traceTemplateId, handleStatus, traderUserName, closeDateStart, closeDateEnd, startDateStart,
                startDateEnd, taskSt, name, myTitle, traceIndexId);
    }

    /**
     * Form-button call that also parses a list of count models and forwards only the first.
     * opinion and the agency arguments pass through unchanged.
     */
    public void fetchTraceInstanceIndexInFormBtn(final ManagerCallback callback, String stepIndexId, String opinion, String agencyType, String uid, String agencyName, String obfuscateFlag, int fileTrace) {
        service.fetchTraceInstanceIndexInFormBtn(new ServiceCallback() {
                                                     @Override
                                                     public void setResult(Object obj) {
                                                         List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceListCountModel.class);
                                                         //调用回调函数继续后面的操作
                                                         if (list != null && !list.isEmpty()) {
                                                             callback.setResult(list.get(0));
                                                         }
                                                     }
                                                 },
                stepIndexId, opinion, agencyType, uid, agencyName, obfuscateFlag, fileTrace);
    }

    /**
     * Returns the parsed categories alone, with no second template request and no emptiness check.
     */
    public void getTemplateCategory(final ManagerCallback callback, final String deptId, final int traceMark, String phoneType) {
        service.getTemplateCategoryList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                final List<TraceTemplateCategoryModel> listAll = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateCategoryModel.class);
                LoggerUtil.e("listAll++" + listAll);
                callback.setResult(listAll);
            }
        }, traceMark, phoneType);
    }

    /***
     * 获取代理界面的数据
     * @param callback
     */
    public void getTraceAskAgentTemplateList(final ManagerCallback callback) {
        // Requests the agent template list with an empty name, 0 and an empty string, and forwards
        // the whole parsed list.
        service.getTraceAskAgentTemplateList("", 0 , "", new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("result+++--=++"+obj);
                List<TraceTemplateModel> waitCountList = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);
                LoggerUtil.e("waitCountList"+waitCountList);

                callback.setResult(waitCountList);
            }
        });
    }

    /**
     * Same request but with the given name, keeping only templates whose ownerId equals
     * agencyUserId, in their original order. If none match, an empty list is still delivered.
     */
    public void getTraceAskAgentTemplateListSearch(String name, final String agencyUserId, final ManagerCallback callback) {
        service.getTraceAskAgentTemplateList(name, 0 , "", new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("getTraceAskAgentTemplateListSearch+++--=++"+obj);
                List<TraceTemplateModel> waitCountList = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);
                List<TraceTemplateModel> showList = new ArrayList<TraceTemplateModel>();

                for (int i = 0; i < waitCountList.size(); i++) {
                    if (waitCountList.get(i).getOwnerId().equals(agencyUserId)) {
                        showList.add(waitCountList.get(i));
                    }
                }
                LoggerUtil.e("showList" + showList);
                callback.setResult(showList);
            }
        });
    }

    // 按代理人去重后返回
    public void getTraceAskAgentList(final ManagerCallback callback) {
        // Same request as getTraceAskAgentTemplateList, reduced to the first template seen for
        // each ownerId.
        service.getTraceAskAgentTemplateList("", 0 , "", new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                LoggerUtil.e("result+++--=++"+obj);
                List<TraceTemplateModel> waitCountList = OaBaseTools.jsonToArrayList(obj.toString(), TraceTemplateModel.class);

                LoggerUtil.e("waitCountList"+waitCountList);
                // The result keeps owners in first-seen order.
                List<TraceTemplateModel> showList = new LinkedList<TraceTemplateModel>();
                // A null parse result yields an empty list, so the callback always fires.
                if(waitCountList != null){
                    int size = waitCountList.size();
                    // fix records the owner ids already taken, each followed by a semicolon.
                    // Wrapping the searched id in semicolons makes contains match whole ids, so
                    // owner 12 is not mistaken for 123. Example: owners a, b, a turn fix from ";"
                    // to ";a;" to ";a;b;", and the third template is skipped.
                    String fix = ";";
                    for(int i=0;i<size;i++){
                        TraceTemplateModel model = waitCountList.get(i);
                        if(!fix.contains(";" + model.getOwnerId() + ";")){
                            showList.add(model);
                            fix += model.getOwnerId() + ";";
                        }
                    }
                }
                callback.setResult(showList);
            }
        });
    }


    /**
     * Fetches the read history for one instance, sending empty strings for the nine remaining
     * filters, and hands back the page list of the first parsed element.
     */
    public void getTraceHandoutReadViewHistoryList(String traceInstanceIndexId,final ManagerCallback callback) {
        service.getTraceHandoutReadViewHistoryList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                List<TraceParentHandoutReadHistoryModel> list = OaBaseTools.jsonToArrayList(obj.toString(), TraceParentHandoutReadHistoryModel.class);
                //没有数据时返回空集合
                if (list == null || list.isEmpty()) {
                    // Null is normalised to an empty list, so the next line needs no null test and
                    // the callback always fires.
                    list = new ArrayList<TraceParentHandoutReadHistoryModel>();
                }
                // When data exists, the caller gets the first model's getPageList rather than the
                // model itself. Otherwise it gets the empty list.
                callback.setResult(!list.isEmpty()?list.get(0).getPageList():list);
            }
        },traceInstanceIndexId,"","","","","","","","","");

    }

    /**
     * Marks everything as read and always reports the same fixed message, whatever the reply
     * contains.
     */
    public void doAllReadAlready(final ManagerCallback callback) {
        service.doAllReadAlready(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult("全部已阅");
            }
        },"");
    }

    /**
     * Sends a reminder through doWork and checks passIdList in the JSON reply. A non-empty value
     * counts as success and is reported with a fixed message; otherwise the reply's alertMsg is
     * passed on.
     */
    public void doSendReminder(final ManagerCallback callback, String traceInstanceIndexId,String opinion) {
        service.doWork(new ServiceCallback<String>() {
            @Override
            public void setResult(String obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    if (OaBaseTools.isNotEmpty(OaBaseTools.getJasonValue(jsonObject,"passIdList"))){
                        callback.setResult("催办成功");
                        // The current activity's reload runs right after the callback returns, and
                        // only on success. ActivityManager must have a current activity at that
                        // moment.
                        ActivityManager.getInstance().getCurrentActivity().reloadData();
                        }else{
                        callback.setResult(OaBaseTools.getJasonValue(jsonObject,"alertMsg"));

                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; neither the callback nor the reload
                    // happens.
                    e.printStackTrace();
                }
            }
        },traceInstanceIndexId,opinion);
    }

    /**
     * Batch processing through the same doWork call, with createUserId in the second slot. Both
     * branches return alertMsg, and only a non-empty passIdList triggers the reload.
     */
    public void doBatchTrace(final ManagerCallback callback,String traceInstanceIndexId,String createUserId) {
        service.doWork(new ServiceCallback<String>() {
            @Override
            public void setResult(String obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    if (OaBaseTools.isNotEmpty(OaBaseTools.getJasonValue(jsonObject,"passIdList"))) {
                        callback.setResult(OaBaseTools.getJasonValue(jsonObject,"alertMsg"));
                        ActivityManager.getInstance().getCurrentActivity().reloadData();
                    }else{
                        callback.setResult(OaBaseTools.getJasonValue(jsonObject,"alertMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },traceInstanceIndexId,createUserId);
    }

    /**
     * Builds the bottom batch buttons for a list tab. The first switch picks function ids from
     * position and the static TraceGlobalInfo.traceMark, and the second switch picks which buttons
     * to show. Forward and batch buttons must pass checkRank; attention, reminder and all-read
     * buttons are added without a check.
     */
    public List<NavigationBottomButtonModel> addBatchList(final int position) {
        String tranFunctionId = "";
        String bathTraceFunctionId = "";
        switch (position) {
            case 1:
                // Position 1 sets a forward id only for traceMark 0 and 1. For traceMark 2 the id
                // stays empty, yet the second switch still passes it to checkRank.
                switch (TraceGlobalInfo.traceMark){
                    //create
                    case 0:
                        tranFunctionId = "FUNC200010300201";
                        break;
                    //allSend
                    case 1:
                        tranFunctionId = "FUNCTrace040202";
                        break;
                }
                break;
            // Position 2 is the only one that also fills the batch id.
            case 2:
                switch (TraceGlobalInfo.traceMark){
                    //create
                    case 0:
                        tranFunctionId = "FUNC200010300301";
                        bathTraceFunctionId = "FUNC200010300302";
                        break;
                    //allSend
                    case 1:
                        tranFunctionId = "FUNCTrace040302";
                        bathTraceFunctionId = "FUNCTrace040303";
                        break;
                    //receive
                    case 2:
                        tranFunctionId = "FUNCTrace030202";
                        bathTraceFunctionId = "FUNCTrace030203";
                        break;
                }
                break;
            case 3:
                switch (TraceGlobalInfo.traceMark){
                    //create
                    case 0:
                        tranFunctionId = "FUNC200010300401";
                        break;
                    //allSend
                    case 1:
                        tranFunctionId = "FUNCTrace040602";
                        break;
                    //receive
                    case 2:
                        tranFunctionId = "FUNCTrace030402";
                        break;
                }
                break;
            // Positions outside 1 to 3, including 6, get an empty forward id. The second switch
            // never offers forward for them.
            default:
                tranFunctionId = "";
                break;
        }
        // All five candidate buttons are built on every call. The reminder reuses the batch id,
        // which stays empty for every position except 2.
        List<NavigationBottomButtonModel> list = new ArrayList<NavigationBottomButtonModel>();
        NavigationBottomButtonModel mModel = new NavigationBottomButtonModel(getMessage(R.string.traceTranspond),
                "FORWARD", R.drawable.trace_forward, tranFunctionId); //转发
        NavigationBottomButtonModel batchTraceModel = new NavigationBottomButtonModel(getMessage(R.string.traceBatchTrace),
                "BATCHTRACE", R.drawable.trace_batch_approve,bathTraceFunctionId); //批量任务
        NavigationBottomButtonModel reminderModel = new NavigationBottomButtonModel(getMessage(R.string.traceReminder),
                "REMINDER", R.drawable.trace_batch_approve, bathTraceFunctionId); //批量督办
        NavigationBottomButtonModel attentionModel = new NavigationBottomButtonModel(getMessage(R.string.traceMissAttention),
                "MASSATTENTION", R.drawable.trace_collect,""); //关注
        NavigationBottomButtonModel allReadModel = new NavigationBottomButtonModel(getMessage(R.string.traceAllRead),
                "ALLREAD", R.drawable.trace_allread,""); //已阅全部

        // Example: position 2 with traceMark 1 gives forward if checkRank accepts FUNCTrace040302,
        // batch if it accepts FUNCTrace040303, then attention. A rejected id simply drops its
        // button.
        switch (position) {
            case 1:
                // Any traceMark other than 0, 1 or 2 matches no inner case, so positions 1 to 3
                // then return an empty list.
                switch (TraceGlobalInfo.traceMark){
                    //create
                    case 0:
                        // For traceMark 0, the forward button also appears when FUNCTrace010402
                        // passes, so either id is enough.
                        if (checkRank(mModel.getFunctionId()) || checkRank("FUNCTrace010402")) {
                            list.add(mModel);
                        }
                        // Reminder and attention are added without a rank check, and the reminder
                        // appears only for position 1 with traceMark 0.
                        list.add(reminderModel);
                        list.add(attentionModel);
                        break;
                    //allSend
                    case 1:
                        if (checkRank(mModel.getFunctionId())) {
                            list.add(mModel);
                        }
                        list.add(attentionModel);
                        break;
                    //receive
                    case 2:
                        if (checkRank(mModel.getFunctionId())) {
                            list.add(mModel);
                        }
                        list.add(attentionModel);
                        break;
                }
                break;
            case 2://待办批量处理
                switch (TraceGlobalInfo.traceMark){
                    //create
                    case 0:
                        if (checkRank(mModel.getFunctionId()) || checkRank("FUNCTrace010402")) {
                            list.add(mModel);
                        }
                        // Batch also has an alternative id for traceMark 0, FUNCTrace010403, and
                        // either id is enough.
                        if (checkRank(batchTraceModel.getFunctionId()) || checkRank("FUNCTrace010403")) {
                            list.add(batchTraceModel);
                        }
                        list.add(attentionModel);
                        break;
                    //allSend
                    case 1:
                        if (checkRank(mModel.getFunctionId())) {
                            list.add(mModel);
                        }
                        if (checkRank(batchTraceModel.getFunctionId())) {
                            list.add(batchTraceModel);
                        }
                        list.add(attentionModel);
                        break;
                    //receive
                    case 2:
                        if (checkRank(mModel.getFunctionId())) {
                            list.add(mModel);
                        }
                        if (checkRank(batchTraceModel.getFunctionId())) {
                            list.add(batchTraceModel);
                        }
                        list.add(attentionModel);
                        break;
                }
                break;
            case 3://已办批量处理
                switch (TraceGlobalInfo.traceMark){
                    //create
                    case 0:
                        // For position 3 with traceMark 0, forward also accepts FUNCTrace010502.
                        if (checkRank(mModel.getFunctionId()) || checkRank("FUNCTrace010502")) {
                            list.add(mModel);
                        }
                        list.add(attentionModel);
                        break;
                    //allSend
                    case 1:
                        if (checkRank(mModel.getFunctionId())) {
                            list.add(mModel);
                        }
                        list.add(attentionModel);
                        break;
                    //receive
                    case 2:
                        if (checkRank(mModel.getFunctionId())) {
                            list.add(mModel);
                        }
                        list.add(attentionModel);
                        break;
                }
                break;
            // Position 6 ignores traceMark. It always adds attention and adds all-read when
            // get910VersionRank is true; the unbraced if guards only the next line.
            case 6://已阅
                list.add(attentionModel);
                if (VersionControl.get910VersionRank())
                list.add(allReadModel);
                break;
            // Any other position returns an empty list.
            default:
                break;
        }
        return list;
    }

    /**
     * Sends attentionFlag for one trace instance and returns the raw reply. Like the methods after
     * it, it uses a TraceService built here from mContext, which shadows the field.
     */
    public void doMassAttention(String traceInstanceIndexId,String attentionFlag,final ManagerCallback callback) {
        TraceService service = new TraceService(mContext);
        service.doMassAttention(traceInstanceIndexId, attentionFlag, "", new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        });
    }

    /**
     * Passes hopeFinishDate through a freshly built service and returns the raw reply.
     */
    public void doBatchCreatSendTraceForOffline(String traceInstanceIndexId,String hopeFinishDate,final ManagerCallback callback) {
        TraceService service = new TraceService(mContext);
        service.doBatchCreatSendTraceForOffline(traceInstanceIndexId, hopeFinishDate, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        });
    }

    /**
     * Submits the template id, content and detail for userId through a fresh service. The reply is
     * forwarded unparsed.
     */
    public void doCreatSendTraceForOffline(String templateId,String traceContent,String traceContentDetail,String userId,final ManagerCallback callback) {
        TraceService service = new TraceService(mContext);
        service.doCreatSendTraceForOffline(templateId, traceContent, traceContentDetail, userId, new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        });
    }

    /**
     * Forwards through TraceHandleService.doWork, with an empty string between allDocUserName and
     * opinion, and returns the raw reply.
     */
    public void doTranspond(final ManagerCallback callback, String traceId,String allDocUserName,String opinion) {
        TraceHandleService service = new TraceHandleService(mContext);
        service.doWork(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        }, traceId,allDocUserName,"",opinion);
    }

    /**
     * Cancels the mark of the given type on one instance and returns the raw reply.
     */
    public void doCancelMark(final ManagerCallback callback,String traceInstanceIndexId,String type) {
        TraceService service = new TraceService(mContext);
        service.doCancelMark(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        },traceInstanceIndexId, type);
    }

    /**
     * Parses the reply as a JSON array of objects. Each object becomes a TraceOpinionModel built
     * from its quicklyIdea text and its default flag.
     */
    public void fetchInitDataForQuicklyIdeaList(final ManagerCallback callback, String type) {
        TraceService service = new TraceService(mContext);
        service.fetchInitDataForQuicklyIdeaList(new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                List<TraceOpinionModel> list = new ArrayList<TraceOpinionModel>();
                try {
                    // The callback fires even after a parse error, and entries parsed before the
                    // failure are kept. A bad third element therefore yields a two-item list.
                    JSONArray jsonArray = new JSONArray(obj.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        list.add(new TraceOpinionModel(OaBaseTools.getJasonValue(jsonObject,"quicklyIdea"), OaBaseTools.getJasonBooleanValue(jsonObject,"default")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(list);
            }
        },type);
    }
    /***
     * 获得表单button 数量
     * @param traceInstanceIndexId
     * @param deptId
     * @param callback
     */
    public void getTraceIndexForFormBtn(String traceInstanceIndexId, String deptId, final ManagerCallback callback){
        // Returns the raw reply for the instance and department, leaving the button count to be
        // read by the caller.
        TraceService service = new TraceService(mContext);
        service.getTraceIndexForFormBtn(traceInstanceIndexId, deptId, new ServiceCallback() {
            @Override
            public void setResult(Object o) {
                LoggerUtil.e("templateId==="+o);
                callback.setResult(o);
            }
        });
    }

    /**
     * Detail request for one instance on behalf of uid, forwarded unparsed.
     */
    public void tracePostInfoDetail(String uid, String traceInstanceIndexId, final ManagerCallback callback){
        TraceService service = new TraceService(mContext);
        service.tracePostInfoDetail(uid, traceInstanceIndexId, new ServiceCallback() {
            @Override
            public void setResult(Object o) {
                LoggerUtil.e("tracePostInfoDetail==="+o);
                callback.setResult(o);
            }
        });
    }

    /**
     * Post list query. applytime and datetime are boxed Integer values that may be null here and
     * are passed on as they are. The result follows the first-element contract, with no callback
     * for an empty list.
     */
    public void getTraceInstanceIndexByTracePostList(String traceTemplateId, String uid, int agencyType, String createrUserId,
                                                     String createrName, String traderUserName, Integer applytime, Integer datetime,
                                                     String date, String postName, String postFlag, String currentUserId, String userName,
                                                     String classifiedOther,String flowstatus,String viewstatus, final ManagerCallback callback){
        TraceService service = new TraceService(mContext);
        service.getTraceInstanceIndexByTracePostList(traceTemplateId, uid, agencyType, createrUserId, createrName, traderUserName,
                applytime, datetime, date, postName, postFlag, currentUserId, userName, classifiedOther,flowstatus,viewstatus, new ServiceCallback() {
            @Override
            public void setResult(Object o) {
                LoggerUtil.e("getTraceInstanceIndexByTracePostList==="+o);
                List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(o.toString(), TraceListCountModel.class);
                //调用回调函数继续后面的操作
                if (list != null && !list.isEmpty()) {
                    callback.setResult(list.get(0));
                }
            }
        });
    }

    /**
     * Finish variant of the post list query that adds dealResult and searchKey after viewstatus.
     * It has the same first-element contract and the same silence on an empty result.
     */
    public void getTraceInstanceIndexByTracePostFinishList(String traceTemplateId, String uid, int agencyType, String createrUserId,
                                                     String createrName, String traderUserName, Integer applytime, Integer datetime,
                                                     String date, String postName, String postFlag, String currentUserId, String userName,
                                                     String classifiedOther,String flowstatus,String viewstatus,String dealResult, String searchKey, final ManagerCallback callback){
        TraceService service = new TraceService(mContext);
        service.getTraceInstanceIndexByTracePostFinishList(traceTemplateId, uid, agencyType, createrUserId, createrName, traderUserName,
                applytime, datetime, date, postName, postFlag, currentUserId, userName, classifiedOther,flowstatus,viewstatus,dealResult, searchKey, new ServiceCallback() {
                    @Override
                    public void setResult(Object o) {
                        LoggerUtil.e("getTraceInstanceIndexByTracePostList==="+o);
                        List<TraceListCountModel> list = OaBaseTools.jsonToArrayList(o.toString(), TraceListCountModel.class);
                        //调用回调函数继续后面的操作
                        if (list != null && !list.isEmpty()) {
                            callback.setResult(list.get(0));
                        }
                    }
                });
    }

}
