/*
 * Shows a locally saved form template in a web view and lets the user fill it in, save it on the
 * device, submit it to the server or fill it from a QR scan. The page sends requests to doCallApp
 * as WebviewDataModel objects, and the operateType of each request chooses a picker screen, a
 * dropdown, an upload or a viewer. Most pickers are started with startActivityForResult.
 * onActivityResult routes the returned model by request code into setElementValue, which writes
 * the value back into the page through webViewInit. Requests whose answer arrives later (uploads,
 * tree views, form buttons) are kept in the shared webviewDataModel field. The shared
 * chooseSingleFlg field carries the selection count from a searchForm request to the tree view
 * screens. initView must run before any result is handled, because setElementValue depends on
 * webViewInit.
 */
package com.oa8000.trace.activity.traceOutline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.location.SelectLocActivity;
import com.oa8000.component.location.SendLocationModel;
import com.oa8000.component.location.ShowLocActivity;
import com.oa8000.component.moreselect.activity.MoreSelectActivity;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.selectComponent.activity.SelectComponentActivity;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.subject.activity.SubjectChooseActivity;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.viewPictrue.ViewPagerImageView;
import com.oa8000.component.widget.traceOutlineView.TraceDownloadAgencyInit;
import com.oa8000.component.widget.traceOutlineView.TraceDownloadAgencyView;
import com.oa8000.invoice.activity.ChooseInvoiceListActivity;
import com.oa8000.invoice.activity.DetailInvoiceListActivity;
import com.oa8000.invoice.activity.InvoiceDialogActivity;
import com.oa8000.my.activity.QRcodeActivity;
import com.oa8000.task.activity.TaskDetailActivity;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.activity.TraceListActivity;
import com.oa8000.trace.activity.traceview.TraceViewNavActivity;
import com.oa8000.trace.activity.traceview.TraceViewSelectionRollActivity;
import com.oa8000.trace.activity.traceview.TraceViewSelectionSqureActivity;
import com.oa8000.trace.activity.traceview.TraceViewSelectionStripActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.manager.TraceGlobalInfo;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.manager.TraceViewSelectionManager;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceTemplateModel;
import com.oa8000.trace.model.TraceViewInfoModel;
import com.oa8000.util.VersionControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to TraceDownloadAgencyInit as the BaseWebViewInterface. Requests from the page
 * arrive through doCallApp, and webViewLoadFinish is the load-finished hook.
 */
public class TraceDownloadTempleteActivity extends OaBaseActivity implements BaseWebViewInterface{

    /**
     * Navigation bar. initView sets up its right-hand submit, save and scan buttons and shows its
     * back part.
     */
    private NavigationDetail navigation;
    /**
     * The web view that renders the form. The activity calls start to load it, save and delete to
     * keep or remove the local copy, and loadUrl to run page scripts.
     */
    private TraceDownloadAgencyView traceTemplete;
    //js与app交互时使用
    protected TraceDownloadAgencyInit webViewInit;
    /**
     * Template taken from the "templeteModel" intent extra in onCreate. It supplies the page
     * content, the saved form data and the dict id used on submit, and it receives the download
     * save time on each save.
     */
    private TraceTemplateModel model;
    /**
     * The last page request whose answer comes back asynchronously. searchForm, formBtn,
     * uploadAttachment and uploadImg set it. The tree view launchers and the upload callbacks for
     * codes 11008, 11014 and 11009 read it. It is null until one of those requests has run.
     */
    private WebviewDataModel webviewDataModel;
    /**
     * Selection count for the tree view screens, sent as "numFlag". It starts at 1, and a
     * searchForm request overwrites it with the "fieldLength" from its data. The value then stays
     * for later requests until the next searchForm changes it.
     */
    private int chooseSingleFlg =1;
    /**
     * Page type flag passed to traceTemplete.start. It is "1" when H5 content is rendered and "0"
     * when HTML content is rendered.
     */
    private String h5FlagStr = "1";
    private String titleName = "起草申请";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views. model must be parsed first,
        // because the save button and the delayed form loader in initView read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_download_templete);
        model = OaBaseTools.toBean(getIntent().getStringExtra("templeteModel"),TraceTemplateModel.class);
        initView();
        // setStatusBarColor exists only from API 21, so the check is needed. On those devices the
        // content is laid out behind the status bar, which is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView() {
        // Wires three right-hand buttons: submit (only when logged in), save locally and scan a QR
        // code. It then creates the web view bridge and schedules the form load.
        navigation = (NavigationDetail) findViewById(R.id.navigation);
        navigation.setNavigationTitle(titleName);

        // The submit button is shown only when App.ISLOGIN is set. Without a login the right part
        // is hidden, and the form can only be saved locally.
        if(App.ISLOGIN){
            navigation.showNavigationRightImg();
            navigation.setNavigationRightImg(R.drawable.trace_outline_hand);
            navigation.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                @Override
                public void onRightClick() {
                    //如果没有网 提示网络
                    if (OaBaseTools.getAPNType(TraceDownloadTempleteActivity.this) == 0) {
                        Toast.makeText(TraceDownloadTempleteActivity.this, "当前无网络链接,请保存表单或网络畅通时提交。", Toast.LENGTH_LONG).show();
                    } else {
                        doTraceOutline();
                    }
                }
            });
        }else{
            navigation.hiddenNavigationRightPart();
        }
        // The save button stamps the model with the current local time as "yyyy-MM-dd HH:mm" and
        // stores the form through traceTemplete.save.
        navigation.showNavigationRightSecondPart();
        navigation.setRightSecondButtonImgResource(R.drawable.trace_outline_save);
        navigation.setOnRightSecondClickInterface(new NavigationDetail.OnRightSecondPartClickInterface() {
            @Override
            public void onRightSecondClick() {
                String nowDate = "";
                String noeTime = "";

                Date date = new Date();
                // Date.getMonth is zero-based, so 1 is added to give 1 to 12. Each part below is
                // zero-padded to two digits. For example, month 3 and day 5 give "03-05", and hour
                // 9 and minute 7 give "09:07".
                int month = date.getMonth()+1;
                if(month<10){
                    nowDate += "0" + month + "-";
                }else{
                    nowDate += month +"-";
                }
                int day = date.getDate();
                if(day<10){
                    nowDate += "0" + day;
                }else{
                    nowDate += day;
                }
                // getHours returns 0 to 23, so the stamp uses a 24-hour clock. For example, 21:04
                // stays "21:04", with no AM or PM.
                int hor = date.getHours();
                if(hor<10){
                    noeTime += "0" + hor + ":";
                }else{
                    noeTime += hor +":";
                }
                int min = date.getMinutes();
                if(min<10){
                    noeTime += "0" + min;
                }else{
                    noeTime += min;
                }

                // getYear counts years from 1900, so 1900 is added back. Both operands are ints,
                // so they are summed before being joined to "-". This gives a four-digit year, not
                // two numbers written side by side.
                String nowTime = date.getYear()+1900 +"-" +nowDate + " " +noeTime;
                model.setDownloadSaveTime(nowTime);
                // The save time is set on model before save is called, so the stored copy carries
                // this stamp.
                traceTemplete.save(model,TraceDownloadTempleteActivity.this);
            }
        });
        // The scan button opens the QR screen with request code 13001. onActivityResult sends the
        // scanned text into the page through setMainDataByQrcodeForPhoto.
        navigation.showNavigationRightThirdPart();
        navigation.setRightThirdButtonImgResource(R.drawable.trace_scan);
        navigation.setOnRightThirdClickInterface(new NavigationDetail.OnRightThirdPartClickInterface() {
            @Override
            public void onRightThirdClick() {
                Intent intent = new Intent(TraceDownloadTempleteActivity.this, QRcodeActivity.class);
                intent.putExtra("isReturnResult", true);
                startActivityForResult(intent, 13001);
            }
        });
        navigation.showNavigationLeftPart();

        traceTemplete = (TraceDownloadAgencyView) findViewById(R.id.traceTemplete);
        // The bridge needs the web view found just above. setElementValue delegates to it, so no
        // picker result can be written back before this line has run.
        webViewInit = new TraceDownloadAgencyInit(TraceDownloadTempleteActivity.this,traceTemplete,this);
        webViewInit.initWebView();
        // The form is loaded 200 ms after initWebView rather than at once. The Runnable runs once
        // on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // H5 content takes priority over HTML content. If neither is non-empty, start is
                // never called and the page stays blank. Null form data is replaced with "", so
                // start always gets a non-null data string. For example, an empty H5 content with
                // non-empty HTML content takes the second branch with flag "0".
                if(model.getH5Content() != null && !"".equals(model.getH5Content())){
                    h5FlagStr = "1";
                    if(model.getFormDataStr() ==null){
                        traceTemplete.start(model.getJsDefine(), model.getH5Content(), "",h5FlagStr);
                    }else{
                        traceTemplete.start(model.getJsDefine(), model.getH5Content(), model.getFormDataStr(),h5FlagStr);
                    }
                }else if(model.getHtmlContent() != null && !"".equals(model.getHtmlContent())){
                    h5FlagStr = "0";
                    if(model.getFormDataStr() ==null){   //当返回数据存在的时候回填
                        traceTemplete.start(model.getJsDefine(), model.getHtmlContent(), "",h5FlagStr);
                    }else{
                        traceTemplete.start(model.getJsDefine(), model.getHtmlContent(), model.getFormDataStr(),h5FlagStr);
                    }
                }
            }
        },200);

    }


    /**
     * 取得模板对应的TracePath后提交离线表单，提交成功则删除本地保存的表单
     * */
    public void doTraceOutline(){
        // Submission takes two nested async calls. The first resolves a trace path id from the
        // template's dict id and TraceGlobalInfo.traceMark. The second sends the saved form data
        // on that path.
        TraceFlowManager flowManager = new TraceFlowManager(TraceDownloadTempleteActivity.this);
        flowManager.getTracePathIdByTemplate(new ManagerCallback<String>() {
            @Override
            public void setResult(String tracePathId) {

                TraceManager traceManager = new TraceManager(TraceDownloadTempleteActivity.this);
                traceManager.doCreatSendTraceForOffline(model.getTraceTemplateDictId(),tracePathId,model.getFormDataStr(),"",new ManagerCallback() {
                    @Override
                    public void setResult(Object object) {
                        try {
                            // The reply is read as a JSON string. closeFlg "1" means the form was
                            // accepted, and only then is the local copy deleted. Any other value
                            // shows an error toast and keeps the copy. A parse failure is only
                            // logged, so the user sees nothing and the copy is also kept.
                            JSONObject resultObj = new JSONObject((String)object);

                            if("1".equals(OaBaseTools.getJasonValue(resultObj,"closeFlg"))){
                                traceTemplete.delete(model,TraceDownloadTempleteActivity.this);
                            }else{
                                Toast.makeText(TraceDownloadTempleteActivity.this, "表单处理出错。", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        },model.getTraceTemplateDictId(),TraceGlobalInfo.traceMark,"",false);

    }



    @Override
    public void doCallApp(WebviewDataModel model){
        // A second call that comes too soon after the last one is dropped, not queued. The page
        // gets no reply for that request.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        LoggerUtil.e("------------doFormEdit1 commit msg start--------------");
        LoggerUtil.e("model.getOperateType():"+ OaBaseTools.toJson(model));
        LoggerUtil.e("------------doFormEdit1 commit msg start--------------");
        //UI操作部分
        switch (model.getOperateType()) {
            case "keyWord":     //选择关键字
                Intent intentSubject = new Intent(TraceDownloadTempleteActivity.this, SubjectChooseActivity.class);
                Bundle bundleSubject = new Bundle();
                // subjectFlg 0 is passed to the keyword chooser. The result comes back on request
                // code 11001.
                bundleSubject.putInt("subjectFlg", 0);
                bundleSubject.putParcelable("webviewDataModel",model);
                intentSubject.putExtras(bundleSubject);
                startActivityForResult(intentSubject, 11001);
                break;
            case "invoice":      //选择发票
                Intent intentInvoice = new Intent(TraceDownloadTempleteActivity.this, ChooseInvoiceListActivity.class);
                Bundle bundleInvoice = new Bundle();
                bundleInvoice.putParcelable("webviewDataModel",model);
                intentInvoice.putExtras(bundleInvoice);
                startActivityForResult(intentInvoice, 11016);
                break;
            case "invoiceDel":    //调Del的发票选择
                Intent intentInvoiceDel = new Intent(TraceDownloadTempleteActivity.this, DetailInvoiceListActivity.class);
                Bundle bundleInvoiceDel = new Bundle();
                bundleInvoiceDel.putParcelable("webviewDataModel",model);
                intentInvoiceDel.putExtras(bundleInvoiceDel);
                startActivityForResult(intentInvoiceDel, 11015);
                break;
            // The invoice detail popup is started without a request code, so it only displays data
            // and nothing is written back to the page.
            case "invoicePop":    //发票选择后详细信息显示
                Intent intentInvoicePop = new Intent(TraceDownloadTempleteActivity.this, InvoiceDialogActivity.class);
                Bundle bundleInvoicePop = new Bundle();
                bundleInvoicePop.putParcelable("webviewDataModel",model);
                intentInvoicePop.putExtras(bundleInvoicePop);
                startActivity(intentInvoicePop);
                break;
            // The organisation picker runs with companyFlg 1. mulChoiceFlag must be exactly
            // "false" to get single selection (selectFlg 1). Any other value, including null or
            // "true", gives multiple selection (selectFlg 2).
            case "selectedCompany":     //组织机构选择
                Intent intentSelectedCompany = new Intent(TraceDownloadTempleteActivity.this, SelectComponentActivity.class);
                Bundle bundleSelectedCompany = new Bundle();
                bundleSelectedCompany.putInt("companyFlg", 1);
                if("false".equals(model.getMulChoiceFlag())){   //多选或单选控制
                    bundleSelectedCompany.putInt("selectFlg",1);
                }else{
                    bundleSelectedCompany.putInt("selectFlg",2);
                }
                bundleSelectedCompany.putParcelable("webviewDataModel",model);
                bundleSelectedCompany.putBoolean("showAllGroupFlag",model.isShowAllGroupFlag());
                // The ids already chosen in the field are passed so the picker can show them as
                // selected.
                bundleSelectedCompany.putString("selectDeptIdList",model.getSelectIdList());
                intentSelectedCompany.putExtras(bundleSelectedCompany);
                startActivityForResult(intentSelectedCompany, 11003);
                break;
            // The options for this dropdown come from model.getData, a JSON array of objects with
            // "key", "text" and "selected". It is shown in place, with no separate screen and no
            // activity result.
            case "select-one":     //下拉选择

                DropDownList dropDownList = new DropDownList(TraceDownloadTempleteActivity.this);
                try {
                    boolean haveData = false;
                    int chooseIndex = 0;
                    List<DropDownModel> list = new ArrayList<DropDownModel>();
                    JSONArray dtdlistarray = new JSONArray(model.getData());
                    for (int i = 0; i < dtdlistarray.length(); i++) {
                        JSONObject itemobj = dtdlistarray.getJSONObject(i);
                        DropDownModel itemModel = new DropDownModel();
                        itemModel.setRealValue(OaBaseTools.getJasonValue(itemobj, "key", ""));
                        LoggerUtil.e("realValue" + itemModel.getRealValue());
                        itemModel.setShowValue(OaBaseTools.getJasonValue(itemobj, "text", ""));
                        // If several items are marked selected, the last one wins, because
                        // chooseIndex is overwritten. For example, with [A, B selected, C
                        // selected], chooseIndex ends as 2. If none is marked, the list opens with
                        // no preset index.
                        if (OaBaseTools.getJasonBooleanValue(itemobj, "selected")) {
                            haveData = true;
                            chooseIndex = i;
                        }
                        list.add(itemModel);
                    }
                    //没有选项时设置一个空选项
                    if(list.isEmpty()){
                        DropDownModel emptyModel = new DropDownModel();
                        emptyModel.setRealValue("");
                        emptyModel.setShowValue(getMessage(R.string.commonPleaseSelect));
                        list.add(emptyModel);
                    }
                    if (haveData) {
                        dropDownList.setListData(list, chooseIndex);
                    } else {
                        dropDownList.setListData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dropDownList.show();
                // A chosen row is wrapped as {"idList": key, "nameList": text}, set as the
                // request's selectData and pushed straight into the page.
                dropDownList.setOnItemChooseistener(new DropDownSelectedInterface() {
                    @Override
                    public void selectedCall(DropDownModel dropDownModel) {
                        String showValue = dropDownModel.getShowValue();
                        String realValue = dropDownModel.getRealValue();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("idList",realValue);
                            object.put("nameList",showValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String dataSet = object.toString();
                        model.setSelectData(dataSet);
                        //数据更新
                        setElementValue(model);
                    }
                });
                break;
            // The user picker uses companyFlg 0 and preselects the ids from selectIdList. The
            // single or multiple rule is the same as for organisations: only "false" gives single
            // selection.
            case "selectedUser":     //人员选择
                Intent intentSelectUser = new Intent(TraceDownloadTempleteActivity.this, SelectUserActivity.class);
                Bundle bundleSelectUser = new Bundle();
                bundleSelectUser.putInt("companyFlg", 0);
                LoggerUtil.e("model.setMulChoiceFlag"+model);
                if("false".equals(model.getMulChoiceFlag())){
                    bundleSelectUser.putInt("selectFlg",1);
                }else{
                    bundleSelectUser.putInt("selectFlg",2);
                }
                bundleSelectUser.putString("selectUserIdList",model.getSelectIdList());
                bundleSelectUser.putBoolean("showAllGroupFlag",model.isShowAllGroupFlag());
                bundleSelectUser.putParcelable("webviewDataModel",model);
                intentSelectUser.putExtras(bundleSelectUser);
                startActivityForResult(intentSelectUser, 11003);
                break;
            // Departments use the same SelectUserActivity with companyFlg 1. The preselected ids
            // come from selectDeptList instead of selectIdList.
            case "selectedDept":     //部门选择
                Intent intentSelectDept = new Intent(TraceDownloadTempleteActivity.this, SelectUserActivity.class);
                Bundle bundleSelectDept = new Bundle();

                bundleSelectDept.putInt("companyFlg", 1);
                if("false".equals(model.getMulChoiceFlag())){     //多选或单选控制
                    bundleSelectDept.putInt("selectFlg",1);
                }else{
                    bundleSelectDept.putInt("selectFlg",2);
                }
                bundleSelectDept.putParcelable("webviewDataModel",model);
                bundleSelectDept.putBoolean("showAllGroupFlag",model.isShowAllGroupFlag());
                bundleSelectDept.putString("selectDeptIdList",model.getSelectDeptList());

                intentSelectDept.putExtras(bundleSelectDept);
                startActivityForResult(intentSelectDept, 11003);
                break;
            // The HR picker uses companyFlg 2. Unlike the other pickers, it is given no
            // preselected ids and no showAllGroupFlag.
            case "selectedHr":     //HR选择
                Intent intentSelectedHr = new Intent(TraceDownloadTempleteActivity.this, SelectUserActivity.class);
                Bundle bundleSelectedHr = new Bundle();

                bundleSelectedHr.putInt("companyFlg", 2);
                if("false".equals(model.getMulChoiceFlag())){     //多选或单选控制
                    bundleSelectedHr.putInt("selectFlg",1);
                }else{
                    bundleSelectedHr.putInt("selectFlg",2);
                }
                bundleSelectedHr.putParcelable("webviewDataModel",model);
                intentSelectedHr.putExtras(bundleSelectedHr);
                startActivityForResult(intentSelectedHr, 11003);
                break;
            case "dateOrTime":          //日付选择
                Intent intentDate = new Intent(TraceDownloadTempleteActivity.this, DateAndTimeActivity.class);
                Bundle bundleDate = new Bundle();
                bundleDate.putParcelable("webviewDataModel",model);
                intentDate.putExtras(bundleDate);
                startActivityForResult(intentDate, 11002);
                break;
            case "searchForm":
                // The request is stored in the field before any navigation, because goTraceView
                // and goTraceViewNav read the field, not this parameter, when they build their
                // intents.
                webviewDataModel = model;
                String viewIdSF = "";
                if(VersionControl.get805VersionRank()){   //如果是805可继续下面步骤否则提示不支持
                    try {
                        // The data's "templateId" is used as the view id, and "fieldLength" sets
                        // chooseSingleFlg. If parsing fails, the view id stays "" and
                        // chooseSingleFlg keeps its previous value, but navigation still goes
                        // ahead.
                        JSONObject dataObj = new JSONObject(model.getData());
                        viewIdSF = OaBaseTools.getJasonValue(dataObj,"templateId");
                        chooseSingleFlg = OaBaseTools.getJasonIntValue(dataObj,"fieldLength");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The newer path asks the server for the view type first
                    // (goToTraceViewByInfo). The older path opens the plain tree view with no
                    // category data.
                    if(VersionControl.get808VersionRank()){ //如果是808或最新版 则使用新版树形视图
                        goToTraceViewByInfo(viewIdSF);
                    }else{
                        goTraceView(viewIdSF,false,"","","");
                    }
                }else{
                    alert(R.string.notSupport);
                }
                break;
            // A form button looks up existing traces that match its bond string. When size is 1,
            // that trace opens directly in the trace detail screen. When size is more than
            // 1, a tree view opens if the button names a view id, and the trace list opens
            // otherwise. When size is 0, or the reply cannot be parsed, nothing happens.
            case "formBtn":
                //保存当前WebviewDataModel
                webviewDataModel = model;

                // These values stay "" if the data cannot be parsed, and the lookup below is still
                // sent with them.
                String viewId = "";
                String templateId = "";
                String formBondStr = "";
                //取得相应参数
                try {
                    JSONObject dataObj = new JSONObject(model.getData());
                    templateId = OaBaseTools.getJasonValue(dataObj,"templateId");
                    formBondStr = OaBaseTools.getJasonValue(dataObj,"formBondStr");
                    viewId = OaBaseTools.getJasonValue(dataObj,"viewId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A final copy is needed so the anonymous callback can read the view id.
                final String viewIdView = viewId;

                //调用接口取得TraceIndex ,及判断查询起草的条数
                TraceManager traceManager = new TraceManager(TraceDownloadTempleteActivity.this);
                traceManager.getTraceIndexForFormBtn(formBondStr, templateId, new ManagerCallback() {
                    @Override
                    public void setResult(Object object) {
                        JSONObject resultObj = null;
                        String traceIndex = "";
                        int size = 0;
                        try {
                            resultObj = new JSONObject(object.toString());
                            traceIndex = OaBaseTools.getJasonValue(resultObj,"traceIndex");
                            size = OaBaseTools.getJasonIntValue(resultObj,"size");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(size == 1){
                            Intent intent = new Intent(TraceDownloadTempleteActivity.this,TraceDetailActivity.class);
                            intent.putExtra("traceInstanceIndexId",traceIndex);
                            intent.putExtra("tracePageMark",8);
                            intent.putExtra("traceListPageMark",8);
                            startActivity(intent);
                        }else if(size > 1){
                            //有id传入的情况下
                            if(viewIdView != null && !"".equals(viewIdView)){
                                if(VersionControl.get808VersionRank()){ //如果是808或最新版 则使用新版树形视图
                                    goToTraceViewByInfo(viewIdView);
                                }else{
                                    // The older path opens the tree view through
                                    // goTraceViewByButton with isSelect false.
                                    goTraceViewByButton(viewIdView,false,"","","",false);
                                }
                            }else{
                                Intent intent = new Intent(TraceDownloadTempleteActivity.this,TraceListActivity.class);
                                intent.putExtra("traceMark",4);
                                intent.putExtra("tracePageMark",5);
                                startActivity(intent);
                            }
                        }
                    }
                });
                break;
            // The multiple-choice screen gets the request and returns the updated model on request
            // code 11005.
            case "multiple-choice":     //多项选择
                Intent intentChooseChoice = new Intent(TraceDownloadTempleteActivity.this, MoreSelectActivity.class);
                Bundle bundleMoreSelect = new Bundle();
                bundleMoreSelect.putParcelable("webviewDataModel",model);
                intentChooseChoice.putExtras(bundleMoreSelect);
                startActivityForResult(intentChooseChoice, 11005);
                break;
            case "uploadAttachment":
                try {
                    //如果是图片上传按照这里来
                    JSONObject fieldObj = new JSONObject(model.getModel());
                    if(OaBaseTools.getJasonValue(fieldObj,"fieldTypeGeneral") != null && "MImages".equals(OaBaseTools.getJasonValue(fieldObj,"fieldTypeGeneral"))){
                        //多拍摄图片
                        UploadUtil.pictureSelector(TraceDownloadTempleteActivity.this, 0, true, 11014);
                    }else{
                        String fileType = "";
                        // fileTypes "*.*" becomes null, meaning no filter. Other lists have their
                        // commas removed, so "doc,pdf" becomes "docpdf". A field without fileTypes
                        // passes "".
                        if(fieldObj.has("fileTypes")){
                            String fileTypes = OaBaseTools.getJasonValue(fieldObj,"fileTypes");
                            fileType = "*.*".equals(fileTypes)?null:fileTypes.replaceAll(",","");
                        }
                        //其他还按照之前
                        UploadUtil.uploadLocalFuction(TraceDownloadTempleteActivity.this, null,fileType , 11008,0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request is stored for the upload callbacks to write back into. This happens
                // even when the field definition failed to parse and no picker was opened.
                webviewDataModel = model;
                break;
            case "COMMAttachment":
                //打开已上传的文档
                viewFileAction(OaBaseTools.toBean(model.getData(),FileModel.class));
                break;
            case "COMMImages":
                LoggerUtil.e("COMMImages===",model.getData());
                //打开图片查看器
                List<FileModel> fileModelList = new ArrayList<FileModel>();
                try {
                    // Each entry maps "fieldId" to fileId, "fullPath" to fullPath and "fieldName"
                    // to fileName. If parsing fails partway, the entries read before the failure
                    // are kept.
                    JSONArray jsonArray = new JSONArray(model.getData());
                    for (int j =0;j<jsonArray.length();j++) {
                        FileModel filemodel = new FileModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        String fieldId = OaBaseTools.getJasonValue(jsonObject, "fieldId");
                        String fullPath = OaBaseTools.getJasonValue(jsonObject, "fullPath");
                        String fieldName = OaBaseTools.getJasonValue(jsonObject, "fieldName");
                        filemodel.setFileId(fieldId);
                        filemodel.setFullPath(fullPath);
                        filemodel.setFileName(fieldName);

                        fileModelList.add(filemodel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The viewer opens only if at least one image was read. The cast works because the
                // list was created as an ArrayList.
                if(!fileModelList.isEmpty()){
                    Intent intentPic = new Intent(TraceDownloadTempleteActivity.this, ViewPagerImageView.class);
                    intentPic.putParcelableArrayListExtra("picList", (ArrayList<? extends Parcelable>) fileModelList);
                    startActivityAnim(intentPic);
                }


                break;
            case "uploadImg":
                //拍照上传
                UploadUtil.pictureSelector(TraceDownloadTempleteActivity.this, 1, true, 11009);
                webviewDataModel = model;
                break;
            case "viewTask": //查看意见反馈
                Intent intentViewTask = new Intent(TraceDownloadTempleteActivity.this,TaskDetailActivity.class);
                try {
                    JSONObject paramObj = new JSONObject(model.getData());
                    String taskIdStr = OaBaseTools.getJasonValue(paramObj,"taskId");
                    // A missing or empty taskId means the task screen is not opened at all.
                    if(taskIdStr != null && !"".equals(taskIdStr)){
                        intentViewTask.putExtra("taskListId",taskIdStr);
                        intentViewTask.putExtra("isTraceViewTask",true);
                        intentViewTask.putExtra("titleBtnFlg","taskRetroactionList");
                        startActivityRightToLeftAnim(intentViewTask,true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "showLoaction":  //显示位置信息
                new SendLocationModel();
                //判断是编辑位置还是显示位置 1编辑/其他查看
                try {
                    JSONObject parseObject = new JSONObject(model.getData());
                    // fieldRank 1 opens the editable location picker, whose result returns on code
                    // 13002. Any other rank opens a read-only map, and nothing is written back.
                    if(OaBaseTools.getJasonIntValue(parseObject,"fieldRank") == 1){
                        Intent intent = new Intent(TraceDownloadTempleteActivity.this, SelectLocActivity.class);
                        Bundle bundleItem0 = new Bundle();
                        bundleItem0.putParcelable("webviewDataModel",model);
                        intent.putExtras(bundleItem0);
                        startActivityForResult(intent, 13002);
                    }else{
                        //启动跳转
                        Intent intent0 = new Intent(TraceDownloadTempleteActivity.this, ShowLocActivity.class);
                        Bundle bundleItem0 = new Bundle();
                        bundleItem0.putParcelable("webviewDataModel",model);
                        intent0.putExtras(bundleItem0);
                        startActivity(intent0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }



    /**
     * 选择窗口返回时调用（调用接口讲选择人的信息传回）
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker branches below do not check resultCode. Any non-null data is passed back to the
        // page, so a picker that returns its model while cancelling still updates the field.
        super.onActivityResult(requestCode, resultCode, data);

        /**添加附件action*/
        if(requestCode == 2){
            if (data == null || data.getExtras() == null)
            {
                return;
            }
            data.getExtras().getParcelableArrayList("upload_attachments");
        }else if(requestCode == 10002){
            // The photo path is rebuilt from the shared photoFileName. If the user cancels, the
            // file left at that path is deleted before returning.
            String path = AppConfig.UPLOAD_PIC_PATH + "/"
                    + UploadUtil.photoFileName;
            File file = new File(path);
            if (resultCode == Activity.RESULT_CANCELED){
                if(file.exists()){
                    file.delete();
                }
                return;
            }

            //压缩上传
            UploadUtil.uploadPhoto(TraceDownloadTempleteActivity.this, path,new ManagerCallback<ArrayList<FileModel>>() {
                @Override
                public void setResult(ArrayList<FileModel> fileModels) {

                }
            });
        }else if(requestCode == 10003){
        }else if(requestCode == 11001){    //关键字选择
            if (data != null){
                // This local variable shadows the field, so the stored request is neither read nor
                // changed here.
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11015){    //选择发票
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11016){    //发票选择
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11003){    //组织架构选择结果反馈
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11002){    //日付选择结果反馈
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11004){
        }else if(requestCode == 11005){    //多项选择
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11006){
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++"+webviewDataModel);
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11011){    //树视图选择图形结构
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++"+webviewDataModel);
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11012){    //树视图选择滚轮结构
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++"+webviewDataModel);
                setElementValue(webviewDataModel);
            }
        }else if(requestCode ==11013){   //树视图选择正方形结构
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++"+webviewDataModel);
                setElementValue(webviewDataModel);
            }
        }else if(requestCode == 11008){    //上传附件返回
            if (data == null || data.getExtras() == null) {
                return;
            }
            // The chosen attachments are serialised to JSON and registered through
            // saveAttachmentFile. The server's reply string becomes the selectData of the stored
            // request.
            String jsonResultStr = OaBaseTools.toJson(data.getExtras().getParcelableArrayList("upload_attachments"));

            //进行保存
            TraceFlowManager traceFlowManager = new TraceFlowManager(TraceDownloadTempleteActivity.this);
            traceFlowManager.saveAttachmentFile(new ManagerCallback<String>() {
                @Override
                public void setResult(String result) {
                    LoggerUtil.e("attachmentResult", result);
                    // If no request was stored, the saved attachment result is logged and then
                    // dropped, because there is no field to write it into.
                    if (webviewDataModel != null) {
                        //开始保存
                        WebviewDataModel webModel = webviewDataModel;
                        webModel.setSelectData(result);
                        setElementValue(webModel);
                    }
                }
            }, null, jsonResultStr, null);
        }else if(requestCode == 11014) {  //多图片上传返回
            if (data == null || data.getExtras() == null) {
                return;
            }
            // Every picked image path is uploaded in one batch. The uploaded list is then saved as
            // attachments and written back the same way as for code 11008.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            String[] paths = new String[result.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = result.get(i).getPath();
            }
            UploadUtil.uploadMutiPhoto(TraceDownloadTempleteActivity.this, paths, new ManagerCallback<ArrayList<FileModel>>() {
                @Override
                public void setResult(ArrayList<FileModel> fileModels) {
                    String jsonResultStr = OaBaseTools.toJson(fileModels);

                    //进行保存
                    TraceFlowManager traceFlowManager = new TraceFlowManager(TraceDownloadTempleteActivity.this);
                    traceFlowManager.saveAttachmentFile(new ManagerCallback<String>() {
                        @Override
                        public void setResult(String result) {
                            LoggerUtil.e("attachmentResult", result);
                            if (webviewDataModel != null) {
                                //开始保存
                                WebviewDataModel webModel = webviewDataModel;
                                webModel.setSelectData(result);
                                setElementValue(webModel);
                            }
                        }
                    }, null, jsonResultStr, null);
                }
            });
        }else if(requestCode == 11009){          //系统拍照返回结果
            if (data == null || data.getExtras() == null) {
                return;
            }
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // The first picked item's path is read before the cancel check, so a cancelled result
            // still deletes that file.
            String path = result.get(0).getPath();
            File file = new File(path);
            if (resultCode == Activity.RESULT_CANCELED) {
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            //压缩上传
            UploadUtil.uploadPhoto(TraceDownloadTempleteActivity.this, path,new ManagerCallback<ArrayList<FileModel>>() {
                @Override
                public void setResult(ArrayList<FileModel> fileModels) {
                    // Exactly one uploaded file is accepted. An empty, null or multi-file result
                    // shows the "only one picture" alert and writes nothing back.
                    if(fileModels != null && fileModels.size() == 1){
                        String jsonResultStr = OaBaseTools.toJson(fileModels);

                        //进行保存
                        TraceFlowManager traceFlowManager = new TraceFlowManager(TraceDownloadTempleteActivity.this);
                        traceFlowManager.saveAttachmentFile(new ManagerCallback<String>() {
                            @Override
                            public void setResult(String result) {
                                LoggerUtil.e("attachmentResult", result);
                                String setSelectData = "";
                                WebviewDataModel webModel = webviewDataModel;
                                if (webviewDataModel != null) {
                                    try {
                                        // Builds the image value for the page. The width and
                                        // height come from the original request's data. The path,
                                        // file id and name come from the first "attachmentList"
                                        // entry. Without that list, the three stay "" and the size
                                        // is still sent.
                                        JSONObject resultObj = new JSONObject(result);
                                        String imgPath = "";
                                        String imgFileId = "";
                                        String fileName = "";
                                        if (resultObj.has("attachmentList")) {
                                            JSONArray result1 = resultObj.getJSONArray("attachmentList");
                                            JSONObject resultAttr = result1.getJSONObject(0);
                                            imgPath = OaBaseTools.getJasonValue(resultAttr, "fullPath");
                                            imgFileId = OaBaseTools.getJasonValue(resultAttr, "fileId");
                                            fileName = OaBaseTools.getJasonValue(resultAttr, "fileName");
                                        }
                                        //此为添入图片
                                        JSONObject objData = new JSONObject(webModel.getData());

                                        LoggerUtil.e("setSelectData==object", objData.toString());

                                        JSONObject obj = new JSONObject();
                                        obj.put("imgWidth", OaBaseTools.getJasonValue(objData, "imgWidth"));
                                        obj.put("imgHeight", OaBaseTools.getJasonValue(objData, "imgHeight"));
                                        obj.put("imgPath", imgPath);
                                        obj.put("imgFileId", imgFileId);
                                        obj.put("fileName", fileName);
                                        setSelectData = obj.toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // If building the JSON failed, setSelectData is still "" and
                                    // that empty value is written to the field.
                                    LoggerUtil.e("setSelectData", setSelectData);
                                    //开始保存
                                    webModel.setSelectData(setSelectData);
                                    setElementValue(webModel);
                                }
                            }
                        }, null, jsonResultStr, null);
                    }else{
                        alert(getMessage(R.string.commonOnlyOnePic));
                    }
                }
            });
        }else if(requestCode == 13001){    //扫一扫返回
            if (data != null){
                String traceScanResult = data.getStringExtra("traceScanResult");
                if(traceTemplete != null){
                    // The scan text is Base64-encoded so that quotes or line breaks in it cannot
                    // end the single-quoted JavaScript string early. The Base64 alphabet contains
                    // neither.
                    traceTemplete.loadUrl("javascript:setMainDataByQrcodeForPhoto('" + OaBaseTools.encodeBase64String(traceScanResult) + "');");
                }
            }
        }else if(requestCode == 13002){ //位置信息回退
            if (data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }
    }



    public void setElementValue(WebviewDataModel model){
        // This is the one path back into the page for picker results, dropdown choices and upload
        // replies. It relies on webViewInit created in initView.
        webViewInit.setElementValue(model);
    }


    /**
     * 根据视图信息决定树形视图的显示方式
     */
    public void goToTraceViewByInfo(final String finalTraceMacroViewId) {

        //取得是树形还是表格形式
        TraceViewSelectionManager traceViewSelectionManager = new TraceViewSelectionManager(TraceDownloadTempleteActivity.this);
        // typeFlg 1 opens the tree view with its category data (tree view id, view field and tree
        // field). typeFlg 2 opens the navigation tree. Any other value opens the plain tree view.
        traceViewSelectionManager.getTreeViewInfo(finalTraceMacroViewId, new ManagerCallback<TraceViewInfoModel>() {
            @Override
            public void setResult(TraceViewInfoModel workData) {
                String traceTreeViewId = workData.getTraceTreeViewId();
                String viewField = workData.getViewField();
                String treeField = workData.getTreeField();
                int typeFlg = workData.getTypeFlg();
                if(typeFlg == 1){      //目录型+树形
                    goTraceView(finalTraceMacroViewId,true,traceTreeViewId,viewField,treeField);
                }else if(typeFlg == 2){ //树形导航型
                    goTraceViewNav(traceTreeViewId,viewField,treeField);
                }else{       //树形
                    goTraceView(finalTraceMacroViewId,false,"","","");
                }
            }
        });
    }



    /**
     * 树形导航
     */
    public void goTraceViewNav(String traceTreeViewId,String viewField,String treeField) {
        // Uses request code 11011, the same code as the strip style view, so onActivityResult
        // treats both results the same way.
        Intent intent = new Intent(TraceDownloadTempleteActivity.this, TraceViewNavActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("traceTreeViewId",traceTreeViewId);
        bundle.putString("viewField",viewField);
        bundle.putString("treeField",treeField);
        bundle.putParcelable("webviewDataModel", webviewDataModel);
        intent.putExtras(bundle);
        startActivityForResult(intent, 11011);
    }

    /**
     * 树形
     *
     */
    public void goTraceView(final String finalTraceMacroViewId,final boolean categoryFlg,final String traceTreeViewId,final String viewField,final String treeField) {

        //取得手机端配置信息
        TraceViewSelectionManager traceViewSelectionManager = new TraceViewSelectionManager(TraceDownloadTempleteActivity.this);
        // styleMark picks the screen: 1 opens the strip view (code 11011), 2 the roll view (code
        // 11012) and 3 the square view (code 11013). Any other value opens nothing.
        // webviewDataModel and chooseSingleFlg are read when the server replies, not when this
        // method is called.
        traceViewSelectionManager.getPhoneSet(finalTraceMacroViewId, new ManagerCallback<TraceCustomViewOverallModel>() {
            @Override
            public void setResult(TraceCustomViewOverallModel traceCustomViewOverallModel) {
                LoggerUtil.e("styleMark==>"+traceCustomViewOverallModel.getStyleMark());
                LoggerUtil.e("TraceCustomViewOverallModel==>" + traceCustomViewOverallModel.getQueryCondition());
                Intent intent = null;
                Bundle bundle = null;
                switch (traceCustomViewOverallModel.getStyleMark()){
                    case 1:  //长条形式

                        intent = new Intent(TraceDownloadTempleteActivity.this,TraceViewSelectionStripActivity.class);
                        bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel",traceCustomViewOverallModel);
                        bundle.putParcelable("webviewDataModel",webviewDataModel);
                        bundle.putString("traceMacroViewId",finalTraceMacroViewId);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        // The category extras are added only when categoryFlg is true. Otherwise
                        // the screen finds these keys absent rather than holding empty values.
                        if(categoryFlg){
                            bundle.putBoolean("categoryFlg",categoryFlg);
                            bundle.putString("traceTreeViewId",traceTreeViewId);
                            bundle.putString("viewField",viewField);
                            bundle.putString("treeField",treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11011);
                        break;
                    case 2://滚轮形式
                        intent = new Intent(TraceDownloadTempleteActivity.this,TraceViewSelectionRollActivity.class);
                        bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel",traceCustomViewOverallModel);
                        bundle.putParcelable("webviewDataModel",webviewDataModel);
                        bundle.putString("traceMacroViewId",finalTraceMacroViewId);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        if(categoryFlg){
                            bundle.putBoolean("categoryFlg",categoryFlg);
                            bundle.putString("traceTreeViewId",traceTreeViewId);
                            bundle.putString("viewField",viewField);
                            bundle.putString("treeField",treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11012);
                        break;
                    case 3://正方形形式
                        intent = new Intent(TraceDownloadTempleteActivity.this,TraceViewSelectionSqureActivity.class);
                        bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel",traceCustomViewOverallModel);
                        bundle.putParcelable("webviewDataModel",webviewDataModel);
                        bundle.putString("traceMacroViewId",finalTraceMacroViewId);
                        // Only the square view is given queryFlag true.
                        bundle.putBoolean("queryFlag",true);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        if(categoryFlg){
                            bundle.putBoolean("categoryFlg",categoryFlg);
                            bundle.putString("traceTreeViewId",traceTreeViewId);
                            bundle.putString("viewField",viewField);
                            bundle.putString("treeField",treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11013);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 树形
     */
    public void goTraceViewByButton(final String finalTraceMacroViewId,final boolean categoryFlg,final String traceTreeViewId,final String viewField,final String treeField,final boolean isSelect) {

        //取得手机端配置信息
        TraceViewSelectionManager traceViewSelectionManager = new TraceViewSelectionManager(TraceDownloadTempleteActivity.this);
        // Same style-to-screen mapping as goTraceView, with the same request codes. The difference
        // is the extra isSelect flag passed to each screen, which the form button path sets to
        // false.
        traceViewSelectionManager.getPhoneSet(finalTraceMacroViewId, new ManagerCallback<TraceCustomViewOverallModel>() {
            @Override
            public void setResult(TraceCustomViewOverallModel traceCustomViewOverallModel) {
                LoggerUtil.e("styleMark==>"+traceCustomViewOverallModel.getStyleMark());
                LoggerUtil.e("TraceCustomViewOverallModel==>" + traceCustomViewOverallModel.getQueryCondition());
                Intent intent = null;
                Bundle bundle = null;
                switch (traceCustomViewOverallModel.getStyleMark()){
                    case 1:  //长条形式
                        intent = new Intent(TraceDownloadTempleteActivity.this,TraceViewSelectionStripActivity.class);
                        bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel",traceCustomViewOverallModel);
                        bundle.putParcelable("webviewDataModel",webviewDataModel);
                        bundle.putString("traceMacroViewId",finalTraceMacroViewId);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        bundle.putBoolean("isSelect",isSelect);
                        if(categoryFlg){
                            bundle.putBoolean("categoryFlg",categoryFlg);
                            bundle.putString("traceTreeViewId",traceTreeViewId);
                            bundle.putString("viewField",viewField);
                            bundle.putString("treeField",treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11011);
                        break;
                    case 2://滚轮形式
                        intent = new Intent(TraceDownloadTempleteActivity.this,TraceViewSelectionRollActivity.class);
                        bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel",traceCustomViewOverallModel);
                        bundle.putParcelable("webviewDataModel",webviewDataModel);
                        bundle.putString("traceMacroViewId",finalTraceMacroViewId);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        bundle.putBoolean("isSelect",isSelect);
                        if(categoryFlg){
                            bundle.putBoolean("categoryFlg",categoryFlg);
                            bundle.putString("traceTreeViewId",traceTreeViewId);
                            bundle.putString("viewField",viewField);
                            bundle.putString("treeField",treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11012);
                        break;
                    case 3://正方形形式
                        intent = new Intent(TraceDownloadTempleteActivity.this,TraceViewSelectionSqureActivity.class);
                        bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel",traceCustomViewOverallModel);
                        bundle.putParcelable("webviewDataModel",webviewDataModel);
                        bundle.putString("traceMacroViewId",finalTraceMacroViewId);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        bundle.putBoolean("queryFlag",true);
                        bundle.putBoolean("isSelect",isSelect);
                        if(categoryFlg){
                            bundle.putBoolean("categoryFlg",categoryFlg);
                            bundle.putString("traceTreeViewId",traceTreeViewId);
                            bundle.putString("viewField",viewField);
                            bundle.putString("treeField",treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11013);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Nothing runs here when the page finishes loading. The form content is pushed by the delayed
     * start scheduled in initView.
     */
    @Override
    public void webViewLoadFinish() {

    }

}
