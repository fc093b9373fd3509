/*
 * Shows the detail screen for an application form. initData reads the template dict id, init-data
 * code, title, operation mark and request param from the launching Intent and asks TraceSDManager
 * for the init data. ShowDataCallbackImp stores the returned TraceInitData, works out the page
 * mark and the right-hand button, and only then calls initView, which reads traceInitData
 * throughout. The form reports its load state through jsLoadFinish and jsLoadError, and doTrace
 * waits on those flags before it splits bottom-menu actions by link type between the upload
 * picker, the edit pop-up and the manager.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.trace.manager.TraceSDManager;
import com.oa8000.trace.model.TraceDetailMoreModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceWebViewInterface;
import com.oa8000.trace.proxy.init.TraceInitData;
import com.oa8000.trace.tracedetail.PopDataCallback;
import com.oa8000.trace.tracedetail.TraceDetailWebViewInit;
import com.oa8000.trace.tracedetail.viewbottom.TraceDetailViewBottomMenu;

/**
 * 申请单详情。
 * 
 */
public class TraceSDDetailActivity extends TraceDetailActivity implements TraceWebViewInterface, PopDataCallback {
	/**
         * 底部LinearLayout布局
         */
    private LinearLayout traceDetailLayout;
    /**
     * 申请单数据管理类
     */
	private TraceSDManager traceSDManager = new TraceSDManager(this);
	/**
	 * 模版dictId
	 */
	private String traceTemplateDictid;
	/**
	 * 初始化数据
	 */
	private String initDataCode;

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 操作类型
	 */
	private String operMark;

    /**
     *  js页面加载完成标识
     */
    private boolean jsLoadFinishFlag;
    /**
     * js页面加载错误标识
     */
    private boolean jsLoadErrorFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化页面
	 */
	@Override
	protected void initView() {
    	traceDetailLayout = (LinearLayout) findViewById(R.id.trace_detail_layout);

		// yesButton is set by the init-data callback before initView runs, so a non-null button
		// here marks the navigation bar's right part as shown.
		if (yesButton != null) {
			showRightFlag = true;
		}

		navigationDetailFragment = (NavigationDetail) findViewById(R.id.trace_detail_topPart);
		// A title from the Intent wins. Otherwise operMark picks a generic title, and any value
		// other than view, update or new leaves the navigation title as it was.
		if (OaBaseTools.isEmpty(title)) {
			switch (operMark) {
				case "view":
					navigationDetailFragment.setNavigationTitle(getMessage(R.string.commonViewContent));
					break;
				case "update":
					navigationDetailFragment.setNavigationTitle(getMessage(R.string.commonUpdate));
					break;
				case "new":
					navigationDetailFragment.setNavigationTitle(getMessage(R.string.commonNew));
					break;
			}
		} else {
			navigationDetailFragment.setNavigationTitle(title);
		}
		viewBottomMenu = (TraceDetailViewBottomMenu) findViewById(R.id.trace_detail_bottomPart_view_bottom_menu);
		// 初始化菜单
		traceSDManager.getTraceViewButtomMenu(viewBottomMenu, traceInitData);
		viewBottomMenu.setPopDataCallback(this);
		// The toolbar is needed only for file editing or attachment upload. With neither flag set,
		// it is hidden and the layout padding is cleared along with it.
		if(!traceInitData.isExistFileEditFlg() && !traceInitData.isUploadAttachmentFlg()){
			//如果没有工具栏和附件信息 隐藏工具栏
			viewBottomMenu.setVisibility(View.GONE);
			//内边距置为0
			traceDetailLayout.setPadding(0, 0, 0, 0);
		}else{
			//否则现实工具栏元素
			viewBottomMenu.setVisibility(View.VISIBLE);
		}

		// traceData was filled from traceInitData by setTraceDataByInit just before initView, so
		// the menu receives the initialised object.
		viewBottomMenu.setTraceData(traceData);
		traceWebView = (ScrollWebView) findViewById(R.id.trace_webview);
		// The web view helper gets the instance id and page mark together with the template dict
		// id and init-data code read in initData, plus the HTML5 flag from the init data.
		webViewInit = new TraceDetailWebViewInit(this, this, traceWebView, traceInstanceIndexId, traceTemplateDictid, initDataCode,
				(ProgressBar) findViewById(R.id.navigation_progress_bar), tracePageMark, traceInitData.isHtml5Flag());
		attachmentView = (ShowAttachmentView) findViewById(R.id.show_attachment_view);
		attachmentView.setDeleteFlg(traceInitData.isUploadAttachmentFlg());
        // A null or empty file list leaves the attachment view untouched. With the upload-alone
        // flag, each file's delete flag is cleared before the list is handed to the view.
        if (traceInitData.getFileListJson()!=null&&!traceInitData.getFileListJson().isEmpty()){
            if(traceInitData.isUploadAloneFlg()){
                for (int i = 0;i<traceInitData.getFileListJson().size();i++){
                    traceInitData.getFileListJson().get(i).setDeleteFlg(false);
                }
            }
            attachmentView.setFileModelList(traceInitData.getFileListJson());
        }
        setFloatBallRange();
	}

    @Override
    protected void initData() {
        Intent intent = getIntent();
        traceTemplateDictid = intent.getStringExtra("traceTemplateDictId");
        initDataCode = intent.getStringExtra("initDataCode");
        title = intent.getStringExtra("title");
        operMark = intent.getStringExtra("operMark");
        requestParam = intent.getStringExtra("requestParam");
        // The result comes back through ShowDataCallbackImp, whose setResult builds the screen;
        // nothing is laid out here.
        traceSDManager.getTraceInitDataByTracePageMark(new ShowDataCallbackImp(), traceInstanceIndexId, traceTemplateDictid,tracePageMark, operMark, requestParam, null);
    }

    @Override
    public void doTrace(TraceData traceData) {
        // The loading check comes first, so the load-error alert only appears once jsLoadFinish
        // has also been called.
        if(!jsLoadFinishFlag){
            alert(R.string.traceFormLoading);
            return;
        }
        if (jsLoadErrorFlag){
            alert(R.string.traceFormLoadError);
            return;
        }
        // ATTACHMENT opens the local upload picker. EDITTEXT opens the bottom menu's pop-up with a
        // model whose two text fields both hold the link type. Every other link type is logged and
        // passed to TraceSDManager.doTrace along with managerCallback and the current init data.
        if ("ATTACHMENT".equals(traceData.getLinkType())) {
            UploadUtil.uploadLocalFuction(this);
        }else if("EDITTEXT".equals(traceData.getLinkType())){
            TraceDetailMoreModel traceDetailMoreModel = new TraceDetailMoreModel(0,traceData.getLinkType(),traceData.getLinkType());
            viewBottomMenu.gotoPop(traceDetailMoreModel,traceData);
        } else {
			LoggerUtil.e("doTrace:"+traceData.getLinkType());
			traceSDManager.doTrace( managerCallback , this,traceData,traceInitData);
		}
    }

	/**
	 * 初始化数据返回
	 */
	class ShowDataCallbackImp implements ManagerCallback<TraceInitData> {
		@Override
		public void setResult(TraceInitData result) {
			// 流程详情
			traceInitData = result;
			// The floating ball is only ever made visible here, for HTML5 forms; it is not hidden
			// for other forms.
			if(traceInitData.isHtml5Flag()){
				//显示悬浮球
				floatBall.setVisibility(View.VISIBLE);
			}
			//设置列表页标识
			traceInitData.setTraceListPageMark(traceListPageMark);
			LoggerUtil.e("TraceSDDetailActivity","result:"+ traceInitData.getTracePageMark());
			LoggerUtil.e("TraceSDDetailActivity","openFileName:"+ traceInitData.getOpenFileName());
			LoggerUtil.e("TraceSDDetailActivity","fileName:"+ traceInitData.getFileName());
			//获取标识
			tracePageMark = traceInitData.getTracePageMark();
			//获取右面按钮
			yesButton = traceSDManager.getYesButtonModel(traceInitData);
			setTraceDataByInit(traceData);
			initView();
			// The right button's handler stores the button's action mark as traceData's link type.
			// confirmAndFinish runs only when tracePageMark equals 88, so on any other page a
			// click only changes the link type.
			if (null != yesButton) {
				// 设置右面按钮
				navigationDetailFragment.showNavigationRightPart();
				navigationDetailFragment.setNavigationRrghtPartTitle(yesButton.getName());
				navigationDetailFragment.setOnRightClickInterface(new NavigationDetail.
						OnRightPartClickInterface() {
					@Override
					public void onRightClick() {

						traceData.setLinkType(yesButton.getActionMark());
						if(tracePageMark == 88) {
							confirmAndFinish();
						}
					}
				});
			}
		}
	}

	@Override
	public void jsLoadFinish() {
		jsLoadFinishFlag = true;
	}

	@Override
	public void jsLoadError() {
		// Once set, the flag is never cleared here, so doTrace keeps showing the error alert for
		// the life of the screen.
		jsLoadErrorFlag = true;
	}
}
