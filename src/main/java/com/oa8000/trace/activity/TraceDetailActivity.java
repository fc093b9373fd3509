/*
 * Hosts a workflow form that is rendered in a ScrollWebView and driven from native code. onCreate
 * places the floating buttons and calls initData, which asks traceFlowManager for the init data
 * asynchronously. Only when that result arrives are traceInitData and tracePageMark replaced,
 * traceData filled, initView run and the navigation bar's right buttons wired; webViewLoadFinish
 * later pushes the start data into the page and closes the loading dialog. Requests from the page
 * reach doCallApp, which opens a picker screen with a request code, and onActivityResult writes
 * each returned value back into the page through setElementValue. For page marks 0 and 2,
 * submitting is guarded by rightButtomClickFlg, which is taken when a submit starts and given back
 * by noRepeatCallback or by the early returns in doTrace; doTrace also waits for jsLoadFinish and
 * refuses after jsLoadError.
 */
package com.oa8000.trace.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.forward.androids.utils.LogUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.dialog.DeleteDialog;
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
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.subject.activity.SubjectChooseActivity;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.viewPictrue.ViewPagerImageView;
import com.oa8000.component.widget.FloatBallForActivity;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.invoice.activity.ChooseInvoiceListActivity;
import com.oa8000.invoice.activity.DetailInvoiceListActivity;
import com.oa8000.invoice.activity.InvoiceDialogActivity;
import com.oa8000.invoice.activity.InvoiceResultDetailActivity;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.msg.activity.MsgContactActivity;
import com.oa8000.my.activity.QRcodeActivity;
import com.oa8000.task.activity.TaskDetailActivity;
import com.oa8000.trace.activity.traceview.TraceViewNavActivity;
import com.oa8000.trace.activity.traceview.TraceViewSelectionRollActivity;
import com.oa8000.trace.activity.traceview.TraceViewSelectionSqureActivity;
import com.oa8000.trace.activity.traceview.TraceViewSelectionStripActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.manager.TraceHandleManagerCallbackImp;
import com.oa8000.trace.manager.TraceViewSelectionManager;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceOtherViewModel;
import com.oa8000.trace.model.TraceViewInfoModel;
import com.oa8000.trace.proxy.TraceActivityInterface;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceWebViewInterface;
import com.oa8000.trace.proxy.init.TraceInitData;
import com.oa8000.trace.proxy.init.TraceWaitInitData;
import com.oa8000.trace.tracedetail.PopDataCallback;
import com.oa8000.trace.tracedetail.TraceDetailWebViewInit;
import com.oa8000.trace.tracedetail.viewRelatedForm.RelatedFormView;
import com.oa8000.util.VersionControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed as `this` into TraceHandleManagerCallbackImp and TraceDetailWebViewInit,
 * so those objects can call back into the overridden methods below. Fields such as traceInitData,
 * traceData, tracePageMark, traceFlowManager, managerCallback and navigationDetailFragment are
 * inherited from TraceDetailBase and are shared by every method here.
 */
public class TraceDetailActivity extends TraceDetailBase implements TraceWebViewInterface, TraceActivityInterface, PopDataCallback {

    /**
     * Set to true by the first webViewLoadFinish call, so initTraceDataByInitDataStr runs once
     * even if the page reports a finished load again.
     */
    protected boolean intDataFlg = false;
    /**
     * Holds the page request from the last formBtn, searchForm, uploadImg or uploadAttachment
     * call. The view-selection launches put it into their bundles, and the upload callbacks in
     * onActivityResult write their result into it, so it must be set before those screens open.
     */
    private WebviewDataModel webviewDataModel;
    /**
     * Filled from the "requestParam" Intent extra each time webViewLoadFinish runs; only the first
     * value reaches initTraceDataByInitDataStr.
     */
    protected String requestParam;
    /**
     * 获取/初始化Button 开关按钮控件
     */
    protected FloatBallForActivity floatBall;
    /**
     * textOpen opens TraceOpenTextActivity and flowRecord opens TraceCirculationRecordActivity;
     * both start hidden and are shown only from the init-data callback. chatFloatBall is looked up
     * only when tracePageMark is 2, so on any other page it stays null and code that touches it
     * must check for that.
     */
    protected FloatBallForActivity textOpen;
    protected FloatBallForActivity chatFloatBall;
    protected FloatBallForActivity flowRecord;
    /**
     * Created in initView. Submits, form switching, opinion writing and field updates all go to
     * the page through this object, so any call made before the init data has arrived finds it
     * null.
     */
    protected TraceDetailWebViewInit webViewInit;

    /**
     * 展示网页显示容器
     */
    protected ScrollWebView traceWebView;

    /**
     * 已有附件展示控件
     */
    protected ShowAttachmentView attachmentView;

    /**
     * 办文反馈附件展示控件
     */
    protected ShowAttachmentView feedbackView;

    /**
     * 关联表单展示控件
     */
    private RelatedFormView relatedFormView;

    /**
     * A new sheet is built on each chat-ball tap; goChat and the "others" row both dismiss the
     * current one.
     */
    private BottomSheetDialog bottomSheet;
    private HeadImageView creatorHeadImage;
    private HeadImageView othersHeadImage;

    private TextView creatorName;

    private LinearLayout creatorLayout;
    private LinearLayout othersLayout;
    /**
     * Start as empty strings and are replaced by the creator id and name from the init result; the
     * chat sheet and goChat read them, so before the result arrives they show and send empty
     * values.
     */
    private String createId = "";
    private String createName = "";

    /**
     * Taken from the "formBondStr" key of a formBtn request and forwarded only by goTraceView;
     * goTraceViewByButton does not pass it on.
     */
    private String formBondStr;

    /**
     * The processing dialog from showDialog. canClick and the early returns in doTrace dismiss it,
     * each after checking that it exists and is showing.
     */
    private Dialog dialog;
    /**
     * Re-entry guard for the right navigation button. Page marks 0 and 2 clear it before starting
     * a submit, and only canClick or an early return in doTrace sets it back to true, so a second
     * tap during processing does nothing.
     */
    private boolean rightButtomClickFlg;

    /**
     * Both flags are set one way by jsLoadError and jsLoadFinish and are never reset here. doTrace
     * checks the finish flag first, so a page that reported an error but not a finish still gets
     * the loading message.
     */
    private boolean jsLoadErrorFlag;
    private boolean jsLoadFinishFlag;
    /**
     * Created in initView and handed to both TraceDetailWebViewInit and traceFlowManager.doTrace,
     * so either can release the submit guard.
     */
    private ClickNoRepeatCallback noRepeatCallback;

    /**
     * Defaults to 1, is overwritten by the "fieldLength" value of a searchForm request, and
     * travels to the view-selection screens as "numFlag".
     */
    private int chooseSingleFlg = 1;//视图选择按钮的单双选识别标志
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, and the loading dialog shown
        // here stays up until webViewLoadFinish dismisses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_form_detail);
        showLoadingDialog(getMessage(R.string.commLoading));
        // Stored in the inherited managerCallback field, which doTrace later passes to
        // traceFlowManager.doTrace.
        managerCallback = new TraceHandleManagerCallbackImp(this, this);

        textOpen = (FloatBallForActivity) findViewById(R.id.id_text_open);
        // The label is given as escaped characters, and the \r\n in the middle splits it into two
        // lines on the ball.
        textOpen.fromText("\u67E5\u770B\r\n\u6B63\u6587");
        textOpen.setVisibility(View.GONE);
        // Pins the ball to the right edge: the left margin is the usable width minus the ball
        // width, e.g. 1080 - 120 = 960 px. The top margin is half the usable height less 25 px,
        // e.g. 1920 / 2 - 25 = 935.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = OaBaseTools.getActiveWidth(this, true) - textOpen.width;
        layoutParams.topMargin = OaBaseTools.getActiveHeight(this, true) / 2 - 25;
        textOpen.setLayoutParams(layoutParams);
        textOpen.setOnClickListener(this);


        // Uses the same right-edge formula as textOpen but sits 150 px below the middle instead of
        // 25 px above it, so the two balls are 175 px apart vertically.
        flowRecord = (FloatBallForActivity) findViewById(R.id.id_flow_record);
        flowRecord.fromText("\u6D41\u8F6C\r\n\u8BB0\u5F55");
        flowRecord.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = OaBaseTools.getActiveWidth(this, true) - flowRecord.width;
        lp.topMargin = OaBaseTools.getActiveHeight(this, true) / 2 + 150;
        flowRecord.setLayoutParams(lp);
        flowRecord.setOnClickListener(this);


        // Takes exactly the same position as textOpen. That works because textOpen is only ever
        // shown when App.ISDALIANJIANTOU is set and this ball only when it is not, so the two
        // never appear together.
        floatBall = (FloatBallForActivity) findViewById(R.id.id_text);
        floatBall.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin = OaBaseTools.getActiveWidth(this, true) - floatBall.width;
        layoutParams1.topMargin = OaBaseTools.getActiveHeight(this, true) / 2 - 25;
        floatBall.setLayoutParams(layoutParams1);
        floatBall.setOnClickListener(this);

        // tracePageMark still holds the value the activity started with here; initData later
        // replaces it with the one from the init data, but the chat ball is decided only by this
        // early value.
        if (tracePageMark == 2) {
            chatFloatBall = (FloatBallForActivity) findViewById(R.id.id_chat);
            chatFloatBall.setBitmap(R.drawable.trace_chat);

            RelativeLayout.LayoutParams chatFloatBallLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            chatFloatBallLayoutParams.leftMargin = OaBaseTools.getActiveWidth(this, true) - chatFloatBall.width;
            // Places the chat ball one ball-height below the middle of the screen, on the same
            // right edge as the other balls.
            chatFloatBallLayoutParams.topMargin = OaBaseTools.getActiveHeight(this, true) / 2 + chatFloatBall.height;
            chatFloatBall.setLayoutParams(chatFloatBallLayoutParams);
            chatFloatBall.setOnClickListener(this);
            // Either App flag hides the chat ball, and a set App.userChatFlag hides it afterwards
            // in every case, even when the first check made it visible.
            if (App.ISDALIANJIANTOU || App.ISZLSFLAG) {
                chatFloatBall.setVisibility(View.GONE);
            }else{
                chatFloatBall.setVisibility(View.VISIBLE);
            }
            LoggerUtil.e("userChatFlag5===" + App.userChatFlag);
            if (App.userChatFlag) {
                chatFloatBall.setVisibility(View.GONE);
            }
        }

        // Starts only the asynchronous load; initView and the navigation buttons are set up later,
        // inside its callback.
        initData();
    }


    /**
     * Runs from the initData callback after traceInitData has been replaced, so every
     * traceInitData read below sees the loaded data.
     */
    @Override
    protected void initView() {
        super.initView();
        // canClick closes a showing processing dialog and re-arms the right button; it is the path
        // by which a finished or failed submit lets the user tap again.
        noRepeatCallback = new ClickNoRepeatCallback() {
            @Override
            public void canClick() {
                LogUtil.e("traceshowDialog222");
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                rightButtomClickFlg = true;
            }
        };
        // Arms the guard for the first submit; it is set again on each initView call.
        rightButtomClickFlg = true;

        traceWebView = (ScrollWebView) findViewById(R.id.trace_webview);
        // Lets the flow manager reach the page view; if traceFlowManager is null the link is
        // skipped and the rest still runs.
        if (null != traceFlowManager) {
            traceFlowManager.setTraceWebView(traceWebView);
        }
        // Gives the page bridge the instance id, progress bar, page mark, html5 flag and the
        // no-repeat callback, so it must be created after tracePageMark and traceInitData are
        // final.
        webViewInit = new TraceDetailWebViewInit(this, this, traceWebView, traceInstanceIndexId, (ProgressBar) findViewById(R.id.navigation_progress_bar), tracePageMark, traceInitData.isHtml5Flag(), noRepeatCallback);

        attachmentView = (ShowAttachmentView) findViewById(R.id.show_attachment_view);
        // Deletion for the attachment view as a whole follows isUploadAttachmentFlg.
        attachmentView.setDeleteFlg(traceInitData.isUploadAttachmentFlg());
        if (null != traceInitData.getFileListJson() && !traceInitData.getFileListJson().isEmpty()) {
            // With the upload-alone flag, each existing file has its own delete flag cleared, so
            // those files are listed without a delete option. The FileModel objects inside
            // traceInitData are changed in place.
            if (traceInitData.isUploadAloneFlg()) {
                for (int i = 0; i < traceInitData.getFileListJson().size(); i++) {
                    traceInitData.getFileListJson().get(i).setDeleteFlg(false);
                }
            }
            attachmentView.setFileModelList(traceInitData.getFileListJson());
        }

        relatedFormView = (RelatedFormView) findViewById(R.id.show_related_form);
        // Only page mark 0 lets the user remove related forms.
        if(0 == tracePageMark){
            relatedFormView.setDeleteFlg(true);
            relatedFormView.setDeleteClickListener(new RelatedFormView.DeleteClickListener() {
                @Override
                public void delete(List list) {
                    // The remaining list replaces the one in traceInitData. When it is null or
                    // empty the id string in traceData is cleared here, because
                    // otherInstanceViewArrToStr leaves traceData untouched for an empty list and
                    // would otherwise keep the old ids.
                    traceInitData.setOtherInstanceView(list);
                    if (null == list || list.isEmpty()) {
                        traceData.setOtherInstanceView("");
                    }
                    otherInstanceViewArrToStr();
                }
            });
        }
        relatedFormView.setRelatedFormList(traceInitData.getOtherInstanceView());

        // The feedback attachment view is set up only under App.ISDALIANJIANTOU, following the
        // same upload-alone delete rule as the main attachment list; its title is set only when
        // there are files to show.
        if (App.ISDALIANJIANTOU) {
            feedbackView = (ShowAttachmentView) findViewById(R.id.show_feedback);
            feedbackView.setDeleteFlg(traceInitData.isUploadFeedbackAttachmentFlg());

            if (null != traceInitData.getFeedbackFileListJson() && !traceInitData.getFeedbackFileListJson().isEmpty()) {
                if (traceInitData.isUploadAloneFlg()) {
                    for (int i = 0; i < traceInitData.getFeedbackFileListJson().size(); i++) {
                        traceInitData.getFeedbackFileListJson().get(i).setDeleteFlg(false);
                    }
                }
                feedbackView.setFileModelList(traceInitData.getFeedbackFileListJson());
                feedbackView.setAttachmentTitle("办文反馈");
            }
        }

        // Limits how far the floating balls can be dragged to the vertical span of the page view;
        // doCallApp recalculates it after each page request.
        setFloatBallRange();
    }

    protected void initData() {
        // Page mark 6 loads by traceHandoutViewListId whenever that id is non-empty, and by
        // traceInstanceIndexId otherwise.
        String traceInstanceIndexId_ = traceInstanceIndexId;
        if (6 == tracePageMark) {
            if (!OaBaseTools.isEmpty(traceHandoutViewListId)) {
                traceInstanceIndexId_ = traceHandoutViewListId;
            }
        }
        traceFlowManager.getTraceInitDataByTracePageMark(new ManagerCallback<TraceInitData>() {
            @Override
            public void setResult(TraceInitData result) {
                // A null result returns at once, so none of the setup below runs and the activity
                // keeps its starting data.
                if (null == result) return;

                traceInitData = result;
                createId = traceInitData.getCreateUserId();
                createName = traceInitData.getRealUserName();
                if (App.ISDALIANJIANTOU) {
                    // textOpen appears when file editing exists, or when the trace mark is 2 and
                    // at least one received file is listed; flowRecord appears whenever
                    // App.ISDALIANJIANTOU is set.
                    if (traceInitData.isExistFileEditFlg() || (traceInitData.getTraceMark() == 2 && null != traceInitData.getReceiveFileListJson() && !traceInitData.getReceiveFileListJson().isEmpty())) {
                        textOpen.setVisibility(View.VISIBLE);
                    }
                    flowRecord.setVisibility(View.VISIBLE);
                }
                // The form-switch ball appears only for HTML5 forms and only when
                // App.ISDALIANJIANTOU is not set.
                if (traceInitData.isHtml5Flag() && !App.ISDALIANJIANTOU) {
                    floatBall.setVisibility(View.VISIBLE);
                }

                traceInitData.setTraceListPageMark(traceListPageMark);
                LoggerUtil.e("TraceDetailActivity", "result:" + traceInitData.getTracePageMark());
                LoggerUtil.e("TraceDetailActivity", "openFileName:" + traceInitData.getOpenFileName());
                LoggerUtil.e("TraceDetailActivity", "fileName:" + traceInitData.getFileName());
                // From here on tracePageMark comes from the init data, and the right-button switch
                // below reads it at the time of each tap.
                tracePageMark = traceInitData.getTracePageMark();
                yesButton = traceFlowManager.getYesButtonModel(traceInitData);

                // traceData is filled before initView, and otherInstanceViewArrToStr runs after it
                // so that the related-form ids loaded with the init data are copied into
                // traceData.
                setTraceDataByInit(traceData);
                initView();
                otherInstanceViewArrToStr();

                // A scan button is added only for page mark 0 when the node is marked for
                // scanning; its result comes back under request code 13001 in onActivityResult.
                if (tracePageMark == 0 && traceInitData.isQrcodeFlag()) {//如果是待办、且这个节点有扫码标记，显示扫码控件
                    navigationDetailFragment.showNavigationRightSecondPart();
                    navigationDetailFragment.setRightSecondButtonImgResource(R.drawable.trace_scan);
                    navigationDetailFragment.setOnRightSecondClickInterface(new NavigationDetail.OnRightSecondPartClickInterface() {
                        @Override
                        public void onRightSecondClick() {
                            Intent intent = new Intent(TraceDetailActivity.this, QRcodeActivity.class);
                            intent.putExtra("isReturnResult", true);
                            startActivityForResult(intent, 13001);
                        }
                    });

                }
                // Without a yes-button model no right button is shown, so the form cannot be
                // submitted from the navigation bar.
                if (yesButton != null) {
                    try {
                        // The cast throws when the init data is not a TraceWaitInitData; the catch
                        // swallows that, so the second button is skipped while the main right
                        // button below is still set up.
                        TraceWaitInitData traceWaitInitData = (TraceWaitInitData) traceInitData;
                        if (App.ISDALIANJIANTOU && traceWaitInitData.isBackToLast()) {
                            navigationDetailFragment.showNavigationRightSecendText();
                            navigationDetailFragment.setNavigationRrghtPartSecondTitle("\u9000\u56DE");
                            navigationDetailFragment.setOnRightSecondClickInterface(new NavigationDetail.OnRightSecondPartClickInterface() {
                                @Override
                                public void onRightSecondClick() {
                                    // The second button sets the link type "BackToLast" and hands
                                    // traceData to popDataCallback instead of the normal submit
                                    // path.
                                    traceData.setLinkType("BackToLast");
                                    popDataCallback(traceData);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    navigationDetailFragment.showNavigationRightPart();
                    navigationDetailFragment.setNavigationRrghtPartTitle(yesButton.getName());
                    navigationDetailFragment.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                        @Override
                        public void onRightClick() {
                            // The link type is set to the yes button's action mark before the
                            // page-mark switch, so the switch only decides how the submit is
                            // started.
                            traceData.setLinkType(yesButton.getActionMark());
                            switch (tracePageMark) {
                                case 0: //待办
                                    // Page mark 0 submits through the page with submitButton and
                                    // relies on canClick to release the guard again.
                                    if (rightButtomClickFlg) {
                                        rightButtomClickFlg = false;
                                        webViewInit.submitButton(yesButton.getActionMark(), traceData);
                                    }

                                    break;
                                // Page marks 1 and 3 set the link type and then do nothing more.
                                case 1: //在办
                                    break;
                                case 2: //阅件
                                    // In case 2 the processing dialog is shown once the flag is
                                    // taken. canClick or an early return in doTrace dismisses it.
                                    if (rightButtomClickFlg){
                                        rightButtomClickFlg = false;
                                        showDialog();
                                        doTrace(traceData);
                                    }
                                    break;
                                case 3: //取回
                                    break;
                                case 4: //点到未处理
                                    // Page mark 4 calls doTrace directly, without the click guard
                                    // or the processing dialog.
                                    doTrace(traceData);
                                    break;
                            }
                        }
                    });
                }
            }
        }, traceInstanceIndexId_, tracePageMark, null);
    }

    private void showDialog() {
        LogUtil.e("traceshowDialog111");
        // Skipped while the activity is finishing, in which case the dialog field keeps its
        // previous value.
        if (!isFinishing()) {
            dialog = new Dialog(TraceDetailActivity.this, R.style.LoadingDialogStyle);
            View view = LayoutInflater.from(TraceDetailActivity.this).inflate(R.layout.comm_loading_layout, null, false);
            TextView message = (TextView) view.findViewById(R.id.text_loading);
            // The dialog cannot be cancelled by the user, so it stays until canClick or doTrace
            // dismisses it.
            dialog.setCancelable(false);
            dialog.setContentView(view);
            dialog.show();
            String loadingMessage = "处理中";
            message.setText(loadingMessage);
            //更新dialog参数
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Asks before submitting. Cancelling removes the signature in the page and clears the
     * written-opinion flag and commit code; confirming submits through the page for page mark 0
     * and through doTrace for all other marks. This path does not take rightButtomClickFlg.
     */
    protected void confirmAndFinish() {
        final DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setMessage(getMessage(R.string.traceSubmitConfirm));
        deleteDialog.setCancelable(true);
        deleteDialog.setNoOnclickListener(getMessage(R.string.myCancel),
                new DeleteDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        if (null != traceWebView) {
                            // The JavaScript call and the traceData reset are posted to the page
                            // view's queue, so they run after the current event rather than inside
                            // the dialog callback.
                            traceWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    traceWebView.loadUrl("javascript:deleteSignForTrace();");
                                    traceData.setWritedMindFlag(false);
                                    traceData.setCommitCode(null);
                                }
                            });
                        }
                        deleteDialog.dismiss();
                    }
                });
        deleteDialog.setYesOnclickListener(getMessage(R.string.commonSure),
                new DeleteDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        if (tracePageMark == 0) {
                            webViewInit.submitButton(yesButton.getActionMark(), traceData);
                        } else {
                            doTrace(traceData);
                        }

                        deleteDialog.dismiss();
                    }
                });
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        // onClick ignores fast repeated taps.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_text:
                LoggerUtil.e("click swichBtn");
                // The loading dialog is shown first, and the page is asked to switch its form
                // display afterwards.
                showLoadingDialog(getMessage(R.string.traceSwitchForm));
                webViewInit.switchFormShow();
                break;
            case R.id.id_flow_record:
                    Intent intent = new Intent(TraceDetailActivity.this, TraceCirculationRecordActivity.class);
                    // The circulation record screen is opened with the ids held in traceData,
                    // while the text screen below uses the activity's own traceInstanceIndexId and
                    // tracePageMark.
                    intent.putExtra("traceInstanceIndexId", traceData.getTraceInstanceIndexId());
                    intent.putExtra("tracePageMark", traceData.getTracePageMark());
                    startActivity(intent);
                break;
            case R.id.id_text_open:
                Intent openTextIntent = new Intent(TraceDetailActivity.this, TraceOpenTextActivity.class);
                openTextIntent.putExtra("traceInstanceIndexId", traceInstanceIndexId);
                openTextIntent.putExtra("tracePageMark", tracePageMark);
                // The text screen is opened with the html5 flag fixed to false, whatever the form
                // type is.
                openTextIntent.putExtra("html5Flag", false);
                startActivity(openTextIntent);
                break;
            case R.id.id_chat:
                LoggerUtil.e("click chatBtn");
                showBottomSheetDialog();
                break;
            case R.id.trace_chat_creator_layout:
                goChat();
                break;
            case R.id.trace_chat_others_layout:
                Intent contactIntent = new Intent(this, MsgContactActivity.class);
                // Opens the contact list and closes the chat sheet, which must exist because this
                // row lives inside it.
                startActivityRightToLeftAnim(contactIntent, true);
                bottomSheet.dismiss();
                break;
        }
    }

    private void showBottomSheetDialog() {
        getIntent();
        // A new sheet is created on each call and its rows send their taps back to onClick.
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(R.layout.trace_bottom_chat);
        //获取创建者layout
        creatorLayout = (LinearLayout) bottomSheet.getDelegate().findViewById(R.id.trace_chat_creator_layout);
        creatorLayout.setOnClickListener(this);
        //获取其他人layout
        othersLayout = (LinearLayout) bottomSheet.getDelegate().findViewById(R.id.trace_chat_others_layout);
        othersLayout.setOnClickListener(this);
        //获取创建者头像
        creatorHeadImage = (HeadImageView) bottomSheet.getDelegate().findViewById(R.id.creator_head_img);
        // Shows the creator's head image from createId and createName; before the init result
        // arrives both are empty strings.
        creatorHeadImage.showHeadImage(createId, createName);
        //获取创建者名字
        creatorName = (TextView) bottomSheet.getDelegate().findViewById(R.id.trace_chat_creator);
        creatorName.setText(createName);
        //获取其他人头像
        othersHeadImage = (HeadImageView) bottomSheet.getDelegate().findViewById(R.id.other_head_img);
        // The "others" entry is given an empty user id and only a text label.
        othersHeadImage.showHeadImage("", getMessage(R.string.traceChatOthers));
        bottomSheet.show();
    }

    // 聊天
    private void goChat() {
        ChatNewItemModel itemModel = new ChatNewItemModel();
        // The chat id is the current user's id followed directly by createId, e.g. "u17" + "u42"
        // gives "u1742".
        String chatId = userInfo.getAppUser().getUserId() + createId;
        itemModel.setId(chatId);
        itemModel.setSenderId(createId);
        itemModel.setSenderName(createName);
        Intent intent = new Intent();
        intent.setClass(this, ChatTalkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", itemModel);
        // ChatTalkActivity receives the item model, the calling activity type, group type 2 and
        // the contact-skip flag in one nested "bundle" extra.
        bundle.putString("activityType", "TraceDetailActivity");
        bundle.putInt("groupType", 2);
        bundle.putBoolean("isContactSkipFlg", true);
        intent.putExtra("bundle", bundle);
        startActivityRightToLeftAnim(intent);
        // Closes the sheet that was open when the creator row was tapped.
        bottomSheet.dismiss();
    }


    @Override
    public void doTrace(TraceData traceData) {
        // Refuses while the page script has not finished loading: it re-arms the right button,
        // closes any processing dialog and shows a loading message, so the user can try again
        // later.
        if (!jsLoadFinishFlag) {
            rightButtomClickFlg = true;
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            alert(R.string.traceFormLoading);
            return;
        }

        // Checked only after a finished load: if the script also reported an error, the submit is
        // refused the same way with the load-error message.
        if (jsLoadErrorFlag) {
            rightButtomClickFlg = true;
            rightButtomClickFlg = true;
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            alert(R.string.traceFormLoadError);
            return;
        }

        LoggerUtil.e("doTrace:" + traceData.getLinkType());
        // The navigation bar is attached to traceData before the hand-off, and noRepeatCallback
        // goes along so the processing side can re-arm the right button.
        traceData.setNavigationDetail(navigationDetailFragment);
        traceFlowManager.doTrace(managerCallback, this, traceData, traceInitData, noRepeatCallback);
    }

    @Override
    public void jsLoadFinish() {
        // Lets doTrace pass its first check from now on.
        jsLoadFinishFlag = true;
    }

    @Override
    public void jsLoadError() {
        // Makes every later doTrace call stop with the load-error message.
        jsLoadErrorFlag = true;
    }

    @Override
    public void doCallApp(WebviewDataModel model) {
        // Page requests arriving in quick succession are dropped just like fast taps in onClick.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        LoggerUtil.e("------------doFormEdit1 commit msg start--------------");
        LoggerUtil.e("model.getOperateType():" + OaBaseTools.toJson(model));
        LoggerUtil.e("------------doFormEdit1 commit msg start--------------");
        Intent selectIntent = null;

        // Each operate type either opens a screen for a result under a request code that
        // onActivityResult handles, or shows something directly; unknown types do nothing.
        switch (model.getOperateType()) {
            case "selectedUser":

                //打开人员选择界面
                selectIntent = new Intent(this, SelectUserActivity.class);

                Bundle data = new Bundle();
                data.putInt("companyFlg", 0);
                LoggerUtil.e("model.setMulChoiceFlag" + model);
                // Only the exact string "false" gives single choice (1); any other value,
                // including null or "true", gives multiple choice (2).
                if ("false".equals(model.getMulChoiceFlag())) {
                    data.putInt("selectFlg", 1);//单选
                } else {
                    data.putInt("selectFlg", 2);//多选
                }
                // Passes the page's preselected user ids so the picker can show them as chosen.
                data.putString("selectUserIdList", model.getSelectIdList());
                data.putBoolean("showAllGroupFlag", model.isShowAllGroupFlag());
                data.putParcelable("webviewDataModel", model);

                selectIntent.putExtras(data);

                startActivityForResult(selectIntent, 11003);
                break;
            // Department selection reuses SelectUserActivity with companyFlg 1 and the preselected
            // department ids, and returns under the same request code 11003 as user selection.
            case "selectedDept":
                //打开部门选择界面
                selectIntent = new Intent(this, SelectUserActivity.class);

                Bundle depData = new Bundle();
                depData.putInt("companyFlg", 1);
                if ("false".equals(model.getMulChoiceFlag())) {
                    depData.putInt("selectFlg", 1);//单选
                } else {
                    depData.putInt("selectFlg", 2);//多选
                }
                depData.putParcelable("webviewDataModel", model);
                depData.putBoolean("showAllGroupFlag", model.isShowAllGroupFlag());
                depData.putString("selectDeptIdList", model.getSelectDeptList());
                selectIntent.putExtras(depData);

                startActivityForResult(selectIntent, 11003);

                break;
            // Builds a drop-down from a JSON array of objects with "key", "text" and "selected".
            // If several items are marked selected, the last one wins: for [a, b(selected),
            // c(selected)] valueIndex ends as 2.
            case "select-one":
                DropDownList dl = new DropDownList(this);
                try {
                    List<DropDownModel> dropList = new ArrayList<DropDownModel>();
                    int valueIndex = 0;
                    boolean hasSelected = false;
                    JSONArray jsonListTemp = new JSONArray(model.getData());
                    for (int i = 0; i < jsonListTemp.length(); i++) {
                        JSONObject json = jsonListTemp.getJSONObject(i);
                        DropDownModel dm = new DropDownModel();
                        dm.setRealValue(OaBaseTools.getJasonValue(json, "key", ""));
                        LoggerUtil.e("realValue" + dm.getRealValue());
                        dm.setShowValue(OaBaseTools.getJasonValue(json, "text", ""));
                        if (OaBaseTools.getJasonBooleanValue(json, "selected")) {
                            hasSelected = true;
                            valueIndex = i;
                        }
                        dropList.add(dm);
                    }
                    // An empty array gets a single "please select" entry with an empty real value,
                    // so the list is never shown empty.
                    if (dropList.isEmpty()) {
                        DropDownModel dm = new DropDownModel();
                        dm.setRealValue("");
                        dm.setShowValue(getMessage(R.string.commonPleaseSelect));
                        dropList.add(dm);
                    }
                    if (hasSelected) {
                        dl.setListData(dropList, valueIndex);
                    } else {
                        dl.setListData(dropList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dl.show();

                dl.setOnItemChooseistener(new DropDownSelectedInterface() {
                    @Override
                    public void selectedCall(DropDownModel dropDownModel) {
                        String activeUserName = dropDownModel.getShowValue();
                        String activeUserId = dropDownModel.getRealValue();
                        JSONObject json = new JSONObject();
                        try {
                            // The chosen item goes back to the page as {"idList": key, "nameList":
                            // text}, using the same shape as the pickers that return lists.
                            json.put("idList", activeUserId);
                            json.put("nameList", activeUserName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final String traceData = json.toString();
                        model.setSelectData(traceData);

                        setElementValue(model);
                    }
                });
                break;
            case "invoice":
                // The invoice list returns under 11016 and the invoice detail list under 11015;
                // both come back as a WebviewDataModel that is written into the page.
                Intent intentChoose = new Intent(TraceDetailActivity.this, ChooseInvoiceListActivity.class);
                Bundle Choosedata = new Bundle();
                Choosedata.putParcelable("webviewDataModel", model);
                intentChoose.putExtras(Choosedata);
                startActivityForResult(intentChoose, 11016);
                break;
            case "invoiceDel":
                Intent invoiceDelIntent = new Intent(TraceDetailActivity.this, DetailInvoiceListActivity.class);
                Bundle invoiceData = new Bundle();
                invoiceData.putParcelable("webviewDataModel", model);
                invoiceDelIntent.putExtras(invoiceData);
                startActivityForResult(invoiceDelIntent, 11015);
                break;
            case "dateOrTime":
                //实现调取时间日期接口
                Intent data_time = new Intent(this, DateAndTimeActivity.class);

                Bundle bundle3 = new Bundle();
                bundle3.putParcelable("webviewDataModel", model);
                data_time.putExtras(bundle3);
                startActivityForResult(data_time, 11002);
                break;
            case "COMMAttachment":
                // The request data is parsed straight into one FileModel and opened with
                // viewFileAction.
                FileModel fm = OaBaseTools.toBean(model.getData(), FileModel.class);
                viewFileAction(fm);
                break;
            case "COMMImages":
                LoggerUtil.e("COMMImages===", model.getData());
                // Maps each page item's "fieldId", "fullPath" and "fieldName" onto fileId,
                // fullPath and fileName. If parsing fails partway, the images read before the
                // error are still shown.
                List<FileModel> picList = new ArrayList<FileModel>();
                try {
                    JSONArray arrayJson = new JSONArray(model.getData());
                    for (int i = 0; i < arrayJson.length(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject json = arrayJson.getJSONObject(i);
                        String fieldId = OaBaseTools.getJasonValue(json, "fieldId");
                        String fullPath = OaBaseTools.getJasonValue(json, "fullPath");
                        String fieldName = OaBaseTools.getJasonValue(json, "fieldName");
                        fileModel.setFileId(fieldId);
                        fileModel.setFullPath(fullPath);
                        fileModel.setFileName(fieldName);
                        picList.add(fileModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The viewer is opened only when at least one image was read.
                if (!picList.isEmpty()) {
                    Intent openPicIntent = new Intent(this, ViewPagerImageView.class);
                    openPicIntent.putParcelableArrayListExtra("picList", (ArrayList<FileModel>) picList);
                    startActivityAnim(openPicIntent);
                }
                break;
            case "formBtn":
                webviewDataModel = model;
                try {
                    String viewId;
                    String macroViewFlag;
                    String traceIndex;
                    String openFormOrView;
                    JSONObject json = new JSONObject(model.getData());
                    viewId = OaBaseTools.getJasonValue(json, "viewId");
                    macroViewFlag = OaBaseTools.getJasonValue(json, "macroViewFlag");
                    OaBaseTools.getJasonValue(json, "remark");
                    openFormOrView = OaBaseTools.getJasonValue(json, "openFormOrView");
                    formBondStr = OaBaseTools.getJasonValue(json, "formBondStr");
                    traceIndex = OaBaseTools.getJasonValue(json, "traceIndex");
                    // "openFormOrView" equal to "1" opens another copy of this activity on the
                    // linked instance with page mark 8. Otherwise a view is opened unless
                    // macroViewFlag is exactly "0", so a missing macroViewFlag also opens the
                    // view.
                    if ("1".equals(openFormOrView)) {
                        Intent intentForm = new Intent(this, TraceDetailActivity.class);
                        intentForm.putExtra("traceInstanceIndexId", traceIndex);
                        intentForm.putExtra("tracePageMark", 8);
                        intentForm.putExtra("traceListPageMark", 8);
                        startActivity(intentForm);
                    } else if (!"0".equals(macroViewFlag)) {
                        // Newer servers first look up the view type with goToTraceViewByInfo;
                        // older ones open the view straight away through the button variant with
                        // isSelect false.
                        if (VersionControl.get808VersionRank()) {
                            goToTraceViewByInfo(viewId);
                        } else {
                            goTraceViewByButton(viewId, false, "", "", "", false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "searchForm":
                webviewDataModel = model;
                String finalTraceMacroViewId = "";
                if (VersionControl.get805VersionRank()) {
                    try {
                        JSONObject jsonData = new JSONObject(model.getData());
                        // The view id comes from "templateId", and "fieldLength" sets
                        // chooseSingleFlg, which is forwarded as "numFlag".
                        finalTraceMacroViewId = OaBaseTools.getJasonValue(jsonData, "templateId");
                        chooseSingleFlg = OaBaseTools.getJasonIntValue(jsonData, "fieldLength");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (VersionControl.get808VersionRank()) {
                        goToTraceViewByInfo(finalTraceMacroViewId);
                    } else {
                        goTraceView(finalTraceMacroViewId, false, "", "", "");
                    }
                } else {
                    // Servers below the 805 rank get a not-supported message instead of a view.
                    alert(R.string.notSupport);
                }
                break;
            case "viewTask": //任务
                Intent viewTaskIntent = new Intent(TraceDetailActivity.this, TaskDetailActivity.class);
                try {
                    JSONObject json = new JSONObject(model.getData());
                    final String taskListId = OaBaseTools.getJasonValue(json, "taskId");
                    // The task screen is opened only when "taskId" is present and non-empty.
                    if (taskListId != null && !"".equals(taskListId)) {
                        viewTaskIntent.putExtra("taskListId", taskListId);
                        viewTaskIntent.putExtra("isTraceViewTask", true);
                        viewTaskIntent.putExtra("titleBtnFlg", "taskRetroactionList");
                        startActivityRightToLeftAnim(viewTaskIntent, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "multiple-choice":
                Intent moreSelect = new Intent(TraceDetailActivity.this, MoreSelectActivity.class);

                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("webviewDataModel", model);
                moreSelect.putExtras(bundle1);

                startActivityForResult(moreSelect, 11005);
                break;
            case "uploadImg":  //返回单个path
                // The picker for a single image is opened first and the request is stored
                // afterwards; this still works because the result comes back later under 11009.
                UploadUtil.pictureSelector(TraceDetailActivity.this, 1, true, 11009);
                webviewDataModel = model;
                break;
            case "uploadAttachment":
                try {
                    // This branch reads the field description from getModel(), not from getData()
                    // like the other branches.
                    JSONObject json = new JSONObject(model.getModel());

                    // Image fields open the multi-image picker under 11014; every other field type
                    // opens the file chooser under 11008.
                    if (null != OaBaseTools.getJasonValue(json, "fieldTypeGeneral") && "MImages".equals(OaBaseTools.getJasonValue(json, "fieldTypeGeneral"))) {
                        UploadUtil.pictureSelector(TraceDetailActivity.this, 0, true, 11014);
                    } else {
                        //其他附件上传
                        String fileTypes = "";
                        // The file type filter is "" when the key is absent and null for "*.*";
                        // otherwise every comma is removed, e.g. "*.doc,*.pdf" becomes
                        // "*.doc*.pdf".
                        if (json.has("fileTypes")) {
                            fileTypes = OaBaseTools.getJasonValue(json, "fileTypes");
                            if ("*.*".equals(fileTypes)) {
                                fileTypes = null;
                            } else {
                                fileTypes = fileTypes.replaceAll(",","");
                            }
                        }
                        UploadUtil.uploadLocalFuction(TraceDetailActivity.this, null, fileTypes, 11008, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webviewDataModel = model;
                break;
            case "keyWord":  //关键字
                Intent intent1 = new Intent(TraceDetailActivity.this, SubjectChooseActivity.class);
                Bundle keyWordBundle = new Bundle();
                keyWordBundle.putInt("subjectFlg", 0);
                keyWordBundle.putParcelable("webviewDataModel", model);
                intent1.putExtras(keyWordBundle);
                startActivityForResult(intent1, 11001);
                break;
            case "invoicePop":  //发票
                LoggerUtil.e("App.ISXIEHEYIYUAN=====" + App.ISXIEHEYIYUAN);
                // In this mode the request's "invoiceId" value is itself a JSON string. It is
                // parsed again, its "v" value is looked up through InvoiceManager, and the
                // returned text is shown in InvoiceResultDetailActivity; nothing is written back
                // to the page.
                if (App.ISXIEHEYIYUAN) {

                    try {
                        String invoiceId;
                        LoggerUtil.e("invoiceId0=====" + model.getData());
                        JSONObject json = new JSONObject(model.getData());
                        LoggerUtil.e("invoiceId1=====" + json.toString());
                        invoiceId = OaBaseTools.getJasonValue(json, "invoiceId", "").toString();
                        json = new JSONObject(invoiceId);
                        LoggerUtil.e("invoiceId2=====" + json.toString());
                        String result = OaBaseTools.getJasonValue(json, "v", "").toString();
                        LoggerUtil.e("invoiceId3=====" + result);
                        InvoiceManager invoiceManager = new InvoiceManager(this);
                        invoiceManager.viewInvoiceDataForString(result, "", new ManagerCallback<String>() {
                            @Override
                            public void setResult(String result) {
                                Intent intent = new Intent(TraceDetailActivity.this, InvoiceResultDetailActivity.class);
                                intent.putExtra("viewInvoiceData", result);

                                startActivity(intent);
                            }
                        });
                    } catch (JSONException e) {
                        LoggerUtil.e("e=====" + e.getMessage());
                        e.printStackTrace();

                    }
                } else {
                    LoggerUtil.e("e=====false");
                    // Without App.ISXIEHEYIYUAN the invoice is shown in a dialog screen that is
                    // not opened for a result.
                    Intent invoiceIntent = new Intent(TraceDetailActivity.this, InvoiceDialogActivity.class);
                    Bundle invoiceBundle = new Bundle();
                    invoiceBundle.putParcelable("webviewDataModel", model);
                    invoiceIntent.putExtras(invoiceBundle);
                    startActivity(invoiceIntent);
                }
                break;
            case "selectedCompany":  //单位
                // Unit selection uses SelectComponentActivity with companyFlg 1; the page's
                // selected ids are sent under the department key "selectDeptIdList".
                selectIntent = new Intent(this, SelectComponentActivity.class);

                Bundle data3 = new Bundle();
                data3.putInt("companyFlg", 1);
                if ("false".equals(model.getMulChoiceFlag())) {
                    data3.putInt("selectFlg", 1);//单选
                } else {
                    data3.putInt("selectFlg", 2);//多选
                }
                data3.putParcelable("webviewDataModel", model);
                data3.putBoolean("showAllGroupFlag", model.isShowAllGroupFlag());
                data3.putString("selectDeptIdList", model.getSelectIdList());
                selectIntent.putExtras(data3);

                startActivityForResult(selectIntent, 11003);
                break;

            case "selectedHr":  //人力
                // HR selection sends companyFlg 2 and the selection mode only, with no preselected
                // ids and no show-all-groups flag.
                selectIntent = new Intent(this, SelectUserActivity.class);

                Bundle data4 = new Bundle();
                data4.putInt("companyFlg", 2);
                if ("false".equals(model.getMulChoiceFlag())) {
                    data4.putInt("selectFlg", 1);//单选
                } else {
                    data4.putInt("selectFlg", 2);//多选
                }
                data4.putParcelable("webviewDataModel", model);
                selectIntent.putExtras(data4);

                startActivityForResult(selectIntent, 11003);
                break;

            case "showLoaction":  //定位
                new SendLocationModel();
                try {
                    JSONObject json = new JSONObject(model.getData());
                    // Field rank 1 opens the location picker, whose result comes back under 13002;
                    // any other rank only shows the location and returns nothing.
                    int fieldRank = OaBaseTools.getJasonIntValue(json, "fieldRank");
                    if (fieldRank == 1) {
                        Intent intent = new Intent(TraceDetailActivity.this, SelectLocActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("webviewDataModel", model);
                        intent.putExtras(bundle);

                        startActivityForResult(intent, 13002);
                    } else {
                        Intent intentSend = new Intent(TraceDetailActivity.this, ShowLocActivity.class);
                        Bundle sendBundle = new Bundle();
                        sendBundle.putParcelable("webviewDataModel", model);
                        intentSend.putExtras(sendBundle);
                        startActivity(intentSend);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // Runs after every page request, including unknown types and dropped branches.
        setFloatBallRange();
    }

    // 视图选择
    public void goTraceView(String finalTraceMacroViewId, final boolean categoryFlg, final String traceTreeViewId, final String viewField, final String treeField) {
        // Fetches the view's phone settings and chooses the screen by style mark: 1 strip list
        // (11011), 2 scroll list (11012), 3 square grid (11013, with queryFlag true). Any other
        // style opens nothing. The category extras are added only when categoryFlg is true, and
        // webviewDataModel must already hold the page request because it is forwarded as is.
        TraceViewSelectionManager traceViewSelectionManager = new TraceViewSelectionManager(this);
        traceViewSelectionManager.getPhoneSet(finalTraceMacroViewId, new ManagerCallback<TraceCustomViewOverallModel>() {
            @Override
            public void setResult(TraceCustomViewOverallModel result) {
                LoggerUtil.e("styleMark==>" + result.getStyleMark());
                LoggerUtil.e("TraceCustomViewOverallModel==>" + result.getQueryCondition());

                TraceCustomViewOverallModel model = result;
                switch (model.getStyleMark()) {
                    case 1:// 列表
                        Intent intent = new Intent(TraceDetailActivity.this, TraceViewSelectionStripActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel", model);
                        bundle.putParcelable("webviewDataModel", webviewDataModel);
                        bundle.putString("traceMacroViewId", finalTraceMacroViewId);
                        bundle.putString("formBondStr", formBondStr);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        if (categoryFlg) {//判断是否分类
                            bundle.putBoolean("categoryFlg", categoryFlg);
                            bundle.putString("traceTreeViewId", traceTreeViewId);
                            bundle.putString("viewField", viewField);
                            bundle.putString("treeField", treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11011);
                        break;
                    case 2:// 滚动列表
                        Intent intentRoll = new Intent(TraceDetailActivity.this, TraceViewSelectionRollActivity.class);
                        Bundle bundleRoll = new Bundle();
                        bundleRoll.putParcelable("traceCustomViewOverallModel", model);
                        bundleRoll.putParcelable("webviewDataModel", webviewDataModel);
                        bundleRoll.putString("traceMacroViewId", finalTraceMacroViewId);
                        bundleRoll.putString("formBondStr", formBondStr);
                        bundleRoll.putInt("numFlag",chooseSingleFlg);
                        if (categoryFlg) {//判断是否分类
                            bundleRoll.putBoolean("categoryFlg", categoryFlg);
                            bundleRoll.putString("traceTreeViewId", traceTreeViewId);
                            bundleRoll.putString("viewField", viewField);
                            bundleRoll.putString("treeField", treeField);
                        }
                        intentRoll.putExtras(bundleRoll);
                        startActivityForResult(intentRoll, 11012);
                        break;
                    case 3:// 矩形
                        Intent intentSquare = new Intent(TraceDetailActivity.this, TraceViewSelectionSqureActivity.class);
                        Bundle bundleSquare = new Bundle();
                        bundleSquare.putParcelable("traceCustomViewOverallModel", model);
                        bundleSquare.putParcelable("webviewDataModel", webviewDataModel);
                        bundleSquare.putString("traceMacroViewId", finalTraceMacroViewId);
                        bundleSquare.putBoolean("queryFlag", true);
                        bundleSquare.putString("formBondStr", formBondStr);
                        bundleSquare.putInt("numFlag",chooseSingleFlg);
                        if (categoryFlg) {//判断是否分类
                            bundleSquare.putBoolean("categoryFlg", categoryFlg);
                            bundleSquare.putString("traceTreeViewId", traceTreeViewId);
                            bundleSquare.putString("viewField", viewField);
                            bundleSquare.putString("treeField", treeField);
                        }
                        intentSquare.putExtras(bundleSquare);
                        startActivityForResult(intentSquare, 11013);
                        break;
                }
            }
        });
    }
    // 视图选择 按钮类型
    public void goTraceViewByButton(String finalTraceMacroViewId, final boolean categoryFlg, final String traceTreeViewId, final String viewField, final String treeField, final boolean isSelect) {
        // Same dispatch as goTraceView, except that formBondStr is not forwarded and the isSelect
        // flag is added to each bundle.
        TraceViewSelectionManager traceViewSelectionManager = new TraceViewSelectionManager(this);
        traceViewSelectionManager.getPhoneSet(finalTraceMacroViewId, new ManagerCallback<TraceCustomViewOverallModel>() {
            @Override
            public void setResult(TraceCustomViewOverallModel result) {
                LoggerUtil.e("styleMark==>" + result.getStyleMark());
                LoggerUtil.e("TraceCustomViewOverallModel==>" + result.getQueryCondition());

                TraceCustomViewOverallModel model = result;
                switch (model.getStyleMark()) {
                    case 1:// 列表
                        Intent intent = new Intent(TraceDetailActivity.this, TraceViewSelectionStripActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("traceCustomViewOverallModel", model);
                        bundle.putParcelable("webviewDataModel", webviewDataModel);
                        bundle.putString("traceMacroViewId", finalTraceMacroViewId);
                        bundle.putInt("numFlag",chooseSingleFlg);
                        bundle.putBoolean("isSelect",isSelect);
                        if (categoryFlg) {//判断是否分类
                            bundle.putBoolean("categoryFlg", categoryFlg);
                            bundle.putString("traceTreeViewId", traceTreeViewId);
                            bundle.putString("viewField", viewField);
                            bundle.putString("treeField", treeField);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11011);
                        break;
                    case 2:// 滚动列表
                        Intent intentRoll = new Intent(TraceDetailActivity.this, TraceViewSelectionRollActivity.class);
                        Bundle bundleRoll = new Bundle();
                        bundleRoll.putParcelable("traceCustomViewOverallModel", model);
                        bundleRoll.putParcelable("webviewDataModel", webviewDataModel);
                        bundleRoll.putString("traceMacroViewId", finalTraceMacroViewId);
                        bundleRoll.putInt("numFlag",chooseSingleFlg);
                        bundleRoll.putBoolean("isSelect",isSelect);
                        if (categoryFlg) {//判断是否分类
                            bundleRoll.putBoolean("categoryFlg", categoryFlg);
                            bundleRoll.putString("traceTreeViewId", traceTreeViewId);
                            bundleRoll.putString("viewField", viewField);
                            bundleRoll.putString("treeField", treeField);
                        }
                        intentRoll.putExtras(bundleRoll);
                        startActivityForResult(intentRoll, 11012);
                        break;
                    case 3:// 矩形
                        Intent intentSquare = new Intent(TraceDetailActivity.this, TraceViewSelectionSqureActivity.class);
                        Bundle bundleSquare = new Bundle();
                        bundleSquare.putParcelable("traceCustomViewOverallModel", model);
                        bundleSquare.putParcelable("webviewDataModel", webviewDataModel);
                        bundleSquare.putString("traceMacroViewId", finalTraceMacroViewId);
                        bundleSquare.putBoolean("queryFlag", true);
                        bundleSquare.putInt("numFlag",chooseSingleFlg);
                        bundleSquare.putBoolean("isSelect",isSelect);
                        if (categoryFlg) {//判断是否分类
                            bundleSquare.putBoolean("categoryFlg", categoryFlg);
                            bundleSquare.putString("traceTreeViewId", traceTreeViewId);
                            bundleSquare.putString("viewField", viewField);
                            bundleSquare.putString("treeField", treeField);
                        }
                        intentSquare.putExtras(bundleSquare);
                        startActivityForResult(intentSquare, 11013);
                        break;
                }
            }
        });
    }

    // 查询视图配置，判断是否为分类视图
    public void goToTraceViewByInfo(String finalTraceMacroViewId) {
        // Picks the path from the view's type flag: 1 opens a category view with the tree id and
        // fields, 2 opens the tree navigation screen, and anything else opens a plain view. Every
        // path goes through goTraceView, so formBondStr is forwarded even for formBtn requests.
        TraceViewSelectionManager traceViewSelectionManager = new TraceViewSelectionManager(this);
        traceViewSelectionManager.getTreeViewInfo(finalTraceMacroViewId, new ManagerCallback<TraceViewInfoModel>() {
            @Override
            public void setResult(TraceViewInfoModel result) {
                TraceViewInfoModel model = result;
                String traceTreeViewId = model.getTraceTreeViewId();
                String viewField = model.getViewField();
                String treeField = model.getTreeField();
                int typeFlg = model.getTypeFlg();
                if (typeFlg == 1) {//分类视图
                    goTraceView(finalTraceMacroViewId, true, traceTreeViewId, viewField, treeField);
                } else if (typeFlg == 2) {//树状
                    goTraceViewNav(traceTreeViewId, viewField, treeField);
                } else {//普通视图
                    goTraceView(finalTraceMacroViewId, false, "", "", "");
                }
            }
        });
    }

    public void goTraceViewNav(String traceTreeViewId, String viewField, String treeField) {
        Intent viewNavIntent = new Intent(TraceDetailActivity.this, TraceViewNavActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("traceTreeViewId", traceTreeViewId);
        bundle.putString("viewField", viewField);
        bundle.putString("treeField", treeField);
        bundle.putParcelable("webviewDataModel",webviewDataModel);
        viewNavIntent.putExtras(bundle);

        // The tree navigation screen uses request code 11011, the same as the strip list, so
        // onActivityResult handles both results in one branch.
        startActivityForResult(viewNavIntent, 11011);
    }

    @Override
    public void webViewLoadFinish() {

        requestParam = getIntent().getStringExtra("requestParam");

        if (!intDataFlg) {
            intDataFlg = true;
            // The first load of the page receives the init data string from the Intent; later
            // loads skip it because intDataFlg is already true.
            webViewInit.initTraceDataByInitDataStr(requestParam);
        }

        if (null != initDataStr && null != traceWebView) {
            // initDataStr is inserted as a quoted and escaped JS string literal, so a quote inside
            // it cannot end the JS string early.
            traceWebView.loadUrl("javascript:setMainDataForPhone(" + JSONObject.quote(initDataStr) + ");");
        }

        // Closes the loading dialog opened in onCreate or by the form-switch tap, even if the
        // start data was not sent.
        dismissLoadingDialog();
    }

    @Override
    public void writeMind(TraceData traceData) {
        // Writes the opinion into the page through the bridge; getTraceSignImage and
        // getTraceSignAudio use the same call.
        webViewInit.writeTraceForPhone(traceData);
    }

    public void setElementValue(WebviewDataModel model) {
        // Every picker result ends here, so the page decides how each model's select data fills
        // the field.
        webViewInit.setElementValue(model);
    }

    @Override
    public void getEntityData(TraceData vo) {
        // Submits through the page using the link type already stored in the given TraceData.
        webViewInit.submitButton(vo.getLinkType(), vo);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends the returned attachments to the init data's file list and refreshes the view
        // with the whole list.
        if (requestCode == 2) { //android系统选择文件
            if (data != null && data.getExtras() != null) {
                ArrayList<FileModel> list = data.getExtras().getParcelableArrayList("upload_attachments");
                traceInitData.getFileListJson().addAll(list);
                attachmentView.setFileModelList(traceInitData.getFileListJson());
            }
        } else if (requestCode == 10002) { //自拍上传拍照图片
            // The photo path is rebuilt from the upload folder and the file name UploadUtil
            // remembered, e.g. "<upload dir>/p.jpg". A cancelled capture deletes that file;
            // otherwise it is uploaded and appended to the attachment list.
            String photoPath = AppConfig.UPLOAD_PIC_PATH + "/" + UploadUtil.photoFileName;
            File photoFile = new File(photoPath);
            if (resultCode == Activity.RESULT_CANCELED) {
                if (photoFile.exists()) {
                    photoFile.delete();
                }
            } else {
                UploadUtil.uploadPhoto(TraceDetailActivity.this, photoPath, new ManagerCallback<ArrayList<FileModel>>() {
                    @Override
                    public void setResult(ArrayList<FileModel> result) {
                        traceInitData.getFileListJson().addAll(result);
                        attachmentView.setFileModelList(traceInitData.getFileListJson());
                    }
                });
            }
        } else if (requestCode == 10003) { //语音
            if (data != null) {
                String audioUrl = data.getStringExtra("audioUrl");
                // A recorded voice opinion replaces a sign image only after confirmation, as
                // handled in getTraceSignAudio.
                getTraceSignAudio(audioUrl);
            }
        } else if (requestCode == 11001) {//关键字选择返回方法
            if (data != null) {
                // Each picker returns its own WebviewDataModel under "webviewDataModel". The local
                // variable hides the field of the same name, so the stored field is not changed
                // here.
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");

                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11015) {//发票作废选择返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11016) {//发票选择返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11003) {//人员选择返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");

                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11002) {//时间日期
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11004) {//签批
            if (data != null) {
                String traceSignImageUrl = data.getStringExtra("traceSignImg");
                // A sign image replaces a voice opinion only after confirmation, as handled in
                // getTraceSignImage.
                getTraceSignImage(traceSignImageUrl);
            }
        } else if (requestCode == 11005) {//正选反选成功返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11006) {//视图单选成功返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++" + webviewDataModel);
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11011) {//视图单选成功返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++" + webviewDataModel);
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11012) {//视图单选成功返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++" + webviewDataModel);
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11013) {//视图单选成功返回方法
            if (data != null) {
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                LoggerUtil.e("++webviewDataModel++" + webviewDataModel);
                setElementValue(webviewDataModel);
            }
        } else if (requestCode == 11008) {//文件选择返回
            if (data != null && data.getExtras() != null) {
                ArrayList<FileModel> list = data.getExtras().getParcelableArrayList("upload_attachments");
                // The chosen files are sent to the server as one JSON list; the server reply
                // string becomes the select data of the stored page request. If no request is
                // stored, the reply is only logged.
                String result = OaBaseTools.toJson(list);
                ManagerCallback managerCallback = new ManagerCallback<String>() {
                    @Override
                    public void setResult(String result) {
                        LoggerUtil.e("attachmentResult", result);
                        if (null != webviewDataModel) {
                            WebviewDataModel model = webviewDataModel;
                            model.setSelectData(result);
                            setElementValue(model);
                        }
                    }
                };
                // A new TraceFlowManager is created for the save instead of using the inherited
                // one.
                TraceFlowManager traceFlowManager = new TraceFlowManager(this);
                traceFlowManager.saveAttachmentFile(managerCallback,null,result,null);

            }
        } else if (requestCode == 11014) {//照片多选
            if (data != null && data.getExtras() != null) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // Collects the local path of each chosen image, uploads them all, saves the
                // uploaded list on the server, and writes the server reply into the stored page
                // request.
                String[] photoUrlArr = new String[localMedias.size()];
                for (int i = 0; i < photoUrlArr.length; i++) {
                    photoUrlArr[i] = localMedias.get(i).getPath();
                }

                UploadUtil.uploadMutiPhoto(TraceDetailActivity.this, photoUrlArr, new ManagerCallback<ArrayList<FileModel>>() {
                    @Override
                    public void setResult(ArrayList<FileModel> result) {
                        final String str = OaBaseTools.toJson(result);
                        //将上传之后的图片保存在服务器上
                        ManagerCallback managerCallback = new ManagerCallback<String>() {
                            @Override
                            public void setResult(String result) {
                                LoggerUtil.e("attachmentResult", result);
                                if (null != webviewDataModel) {
                                    WebviewDataModel model = webviewDataModel;
                                    model.setSelectData(result);
                                    setElementValue(model);
                                }
                            }
                        };
                        TraceFlowManager traceFlowManager = new TraceFlowManager(TraceDetailActivity.this);
                        traceFlowManager.saveAttachmentFile(managerCallback,null,str,null);
                    }
                });
            }
        } else if (requestCode == 11009) {//照片单选
            if (data != null && data.getExtras() != null) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // Only the first chosen image is used. A cancelled result deletes that file;
                // otherwise it is uploaded.
                String photoUrl = localMedias.get(0).getPath();
                File photoFile = new File(photoUrl);
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                } else {
                    UploadUtil.uploadPhoto(TraceDetailActivity.this, photoUrl, new ManagerCallback<ArrayList<FileModel>>() {
                        @Override
                        public void setResult(ArrayList<FileModel> result) {
                            // Exactly one uploaded file is accepted; zero, several or a null
                            // result show the one-picture message instead.
                            if (null != result && result.size() == 1) {
                                final String str = OaBaseTools.toJson(result);
                                //将上传之后的图片保存在服务器上
                                ManagerCallback managerCallback = new ManagerCallback<String>() {
                                    @Override
                                    public void setResult(String result) {
                                        String selectData = "";
                                        LoggerUtil.e("attachmentResult", result);
                                        WebviewDataModel model = webviewDataModel;
                                        if (null != webviewDataModel) {
                                            String fullPath = "";
                                            String fileId = "";
                                            String fileName = "";
                                            try {
                                                JSONObject json = new JSONObject(result);
                                                // Path, id and name come from the first entry of the
                                                // reply's "attachmentList"; without that key they
                                                // stay empty strings.
                                                if (json.has("attachmentList")) {
                                                    JSONArray jsonArr = json.getJSONArray("attachmentList");
                                                    JSONObject jsonObj = jsonArr.getJSONObject(0);
                                                    fullPath = OaBaseTools.getJasonValue(jsonObj, "fullPath");
                                                    fileId = OaBaseTools.getJasonValue(jsonObj, "fileId");
                                                    fileName = OaBaseTools.getJasonValue(jsonObj, "fileName");
                                                }

                                                // Width and height are copied from the stored page
                                                // request's data, so the page gets back its own size
                                                // settings together with the new image.
                                                JSONObject json2 = new JSONObject(webviewDataModel.getData());
                                                LoggerUtil.e("setSelectData==object", json2.toString());
                                                JSONObject selectDataJson = new JSONObject();
                                                selectDataJson.put("imgWidth", OaBaseTools.getJasonValue(json2, "imgWidth"));
                                                selectDataJson.put("imgHeight", OaBaseTools.getJasonValue(json2, "imgHeight"));

                                                selectDataJson.put("imgPath", fullPath);
                                                selectDataJson.put("imgFileId", fileId);
                                                selectDataJson.put("fileName", fileName);

                                                selectData = selectDataJson.toString();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // If parsing fails, selectData stays "" and that empty
                                            // string is still written to the page.
                                            LoggerUtil.e("setSelectData", selectData);
                                            model.setSelectData(selectData);
                                            setElementValue(model);
                                        }
                                    }
                                };
                                TraceFlowManager traceFlowManager = new TraceFlowManager(TraceDetailActivity.this);
                                traceFlowManager.saveAttachmentFile(managerCallback,null,str,null);
                            } else {
                                alert(getMessage(R.string.commonOnlyOnePic));
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 10004) { //关联表单
            if (data != null) {
                LoggerUtil.e("关联表单:" + data.getStringExtra("relevanceFormModel"));
                try {
                    // 校验返回数据为JSON数组
                    new JSONArray(data.getStringExtra("relevanceFormModel"));

                    List<TraceOtherViewModel> mList = OaBaseTools.jsonToArrayList(data.getStringExtra("relevanceFormModel"), TraceOtherViewModel.class);
                    if (mList != null) {
                        LoggerUtil.e("关联表单11:");
                        // Merges the returned forms without duplicates by instance id. For
                        // existing [A, B] and returned [B, C], B matches at j = 1 and stops; C
                        // misses at j = 0 and is appended at j = 1, the last index. The appended
                        // item then matches on the next pass, which ends that inner loop.
                        if (traceInitData.getOtherInstanceView().size() != 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                for (int j = 0; j < traceInitData.getOtherInstanceView().size(); j++) {
                                    LoggerUtil.e("关联表单22:"+traceInitData.getOtherInstanceView().get(j).getTraceInstanceIndexId());
                                    LoggerUtil.e("关联表单33:"+mList.get(i).getTraceInstanceIndexId());
                                    if (traceInitData.getOtherInstanceView().get(j).getTraceInstanceIndexId().equals(mList.get(i).getTraceInstanceIndexId())) {
                                        break;
                                    } else if (j == traceInitData.getOtherInstanceView().size() - 1) {
                                        traceInitData.getOtherInstanceView().add(mList.get(i));
                                    }
                                }
                            }
                        } else {
                            // With no existing forms the whole returned list is added, without
                            // removing duplicates within it.
                            traceInitData.getOtherInstanceView().addAll(mList);
                        }
                        // The id string in traceData is rebuilt before the view is refreshed, so
                        // both always show the same merged list.
                        otherInstanceViewArrToStr();
                        LoggerUtil.e("关联表单44:"+traceInitData.getOtherInstanceView().size());
                        relatedFormView.setRelatedFormList(traceInitData.getOtherInstanceView());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 13001) {//扫一扫
            if(data != null){
                String scanResult = data.getStringExtra("traceScanResult");
                if (null != traceWebView) {
                    // The scan result is Base64-encoded before it goes into the single-quoted
                    // JavaScript call.
                    traceWebView.loadUrl("javascript:setMainDataByQrcodeForPhoto('" + OaBaseTools.encodeBase64String(scanResult) + "');");
                }
            }
        } else if (requestCode == 13002) {//地图选点
            if(data != null){
                WebviewDataModel webviewDataModel = data.getParcelableExtra("webviewDataModel");
                setElementValue(webviewDataModel);
            }
        }
    }

    /**
     * 关系表单刷新页面list转串
     */
    private void otherInstanceViewArrToStr() {
        // Joins the instance ids with a ";" after each one, e.g. [A, B] becomes "A;B;". A null or
        // empty list leaves traceData as it was.
        if(traceInitData.getOtherInstanceView() != null && traceInitData.getOtherInstanceView().size() != 0){
            List<TraceOtherViewModel> otherInstanceViewList = traceInitData.getOtherInstanceView();
            String traceIndexList = "";

            for(int i = 0; i < otherInstanceViewList.size(); i++){
                traceIndexList += otherInstanceViewList.get(i).getTraceInstanceIndexId() + ";";
            }
            traceData.setOtherInstanceView(traceIndexList);
        }
    }

    private void getTraceSignImage(final String traceSignImg) {
        // A sign image and a voice opinion are not kept together. If audio is already set, the
        // user must confirm: yes stores the image, clears the audio and rewrites the opinion,
        // while cancel keeps both unchanged.
        if (null != traceData.getAudioUrl()) {
            final DeleteDialog deleteDialog = new DeleteDialog(TraceDetailActivity.this);
            deleteDialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    traceData.setSignImg(traceSignImg);
                    traceData.setAudioUrl(null);
                    traceData.setWritedMindFlag(false);
                    webViewInit.writeTraceForPhone(traceData);
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setNoOnclickListener(getMessage(R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setMessage(getMessage(R.string.traceConformCoverAudio));
            deleteDialog.show();
        } else {
            // With no audio set, the image is stored and written at once; the written-opinion flag
            // is cleared first so the page records the opinion again.
            traceData.setSignImg(traceSignImg);
            traceData.setWritedMindFlag(false);
            webViewInit.writeTraceForPhone(traceData);
        }
    }

    private void getTraceSignAudio(final String traceSignAudio) {
        // Mirrors getTraceSignImage: an existing sign image is replaced by the audio only after
        // confirmation, and clearing it keeps only one of the two in traceData.
        if (null != traceData.getSignImg()) {
            final DeleteDialog deleteDialog = new DeleteDialog(TraceDetailActivity.this);
            deleteDialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    traceData.setAudioUrl(traceSignAudio);
                    traceData.setSignImg(null);
                    traceData.setWritedMindFlag(false);
                    webViewInit.writeTraceForPhone(traceData);
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setNoOnclickListener(getMessage(R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setMessage(getMessage(R.string.traceConformCoverSign));
            deleteDialog.show();
        } else {
            traceData.setAudioUrl(traceSignAudio);
            traceData.setWritedMindFlag(false);
            webViewInit.writeTraceForPhone(traceData);
        }
    }

    public void setFloatBallRange() {
        int[] local = new int[2];
        // Takes the page view's position in screen coordinates. With a top of 200 and a height of
        // 1500, the balls may move between y 200 and 1700, while the horizontal limits are passed
        // as 0.
        traceWebView.getLocationOnScreen(local);

        int top = local[1];
        int bottom = local[1] + traceWebView.getHeight();


        LoggerUtil.e("top===>"+top);
        LoggerUtil.e("bottom===>"+bottom);

        floatBall.setMoveRange(0, top, 0, bottom);
        // The chat ball is limited only on page mark 2 and only when it was created; flowRecord is
        // not given a range here.
        if (tracePageMark == 2 && null != chatFloatBall) {
            chatFloatBall.setMoveRange(0, top, 0, bottom);
        }
        textOpen.setMoveRange(0, top, 0, bottom);
    }
    /**
     * The single callback by which submit processing tells the activity that the right button may
     * be tapped again.
     */
    public interface ClickNoRepeatCallback {
        public void canClick();
    }
}
