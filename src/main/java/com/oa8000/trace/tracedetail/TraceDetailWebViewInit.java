/*
 * Shows a trace form page in a WebView and passes data and signals between the page's JavaScript
 * and the native screen. Each constructor reads the HTML5 preference, asks TraceFlowManager for
 * the page URL, installs TraceWebChromeClient, sets the text zoom and calls initWebView. Java
 * drives the page by loading "javascript:" URLs from writeTraceForPhone, submitButton,
 * setElementValue, switchFormShow and initTraceDataByInitDataStr. The page answers with alert
 * messages that TraceWebChromeClient turns into calls on TraceWebViewInterface. For CALLAPP and
 * SUCCESSED, the page is first asked to call back into doCallApp or doTrace. doTrace reads the
 * TraceData that submitButton stored, so a submit must come before it.
 */
package com.oa8000.trace.tracedetail;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.proxy.TraceAddData;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceWebViewInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 * webviewInit
 * </pre>
 * 
 */
public class TraceDetailWebViewInit extends WebViewInit {
	/** TraceWebViewInterface */
	private TraceWebViewInterface traceWebViewInterface;
	/** TraceData */
	private TraceData traceData;

	/**
	 * True only when the caller allows HTML5 and the stored "html5Flag" preference is true. It
	 * selects the page variant and is the value that switchFormShow inverts.
	 */
	private boolean h5Flag;

	/**
	 * 构造方法。
	 * 
	 * @param context
	 *            Context
	 * @param traceWebViewInterface
	 *            WebViewInterface
	 * @param webView
	 *            WebView
	 * @param traceCode
	 *            String
	 * @param processCode
	 *            String
	 * @param linkId
	 *            String
	 * @param progressBar
	 *            ProgressBar
	 * @param showMin
	 *            int
	 * @param isSupportHtml5
	 *            boolean 是否支持html5
	 */
	public TraceDetailWebViewInit(Context context, TraceWebViewInterface traceWebViewInterface, ScrollWebView webView, String traceCode, String processCode, String linkId,
			ProgressBar progressBar, int showMin, boolean isSupportHtml5) {
		super(context, webView, progressBar);
		this.traceWebViewInterface = traceWebViewInterface;
		// Defaults to false so the preference is read only when isSupportHtml5 is set.
		h5Flag = false;

		if (isSupportHtml5) {
			h5Flag = SharedUtil.getBoolean(mContext, "html5Flag", false);
		}

		// 准备url
		TraceFlowManager traceFlowManager = new TraceFlowManager(context);
		// The URL is built from trace code, process code, link id, showMin and the HTML5 flag.
		webViewUrl = traceFlowManager.getTraceUrlByPage(traceCode, processCode, linkId, showMin, h5Flag);
		// 增加脚本支持
		webChromeClient = new TraceWebChromeClient();
		LoggerUtil.e("webViewUrl=========" + webViewUrl);

		// 设置网页，字体大小
		if (App.FONT_SIZE == 1) {
			// FONT_SIZE 1, 2 and 3 give 100, 115 and 130 percent zoom; any other value leaves the
			// zoom as the base class set it.
			setTextZoom(100);
		} else if (App.FONT_SIZE == 2) {
			setTextZoom(115);
		} else if (App.FONT_SIZE == 3) {
			setTextZoom(130);
		}

		// 初始化webview
		initWebView();
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Context
	 * @param traceWebViewInterface
	 *            traceWebViewInterface
	 * @param webView
	 *            WebView
	 * @param processCode
	 *            String
	 * @param progressBar
	 *            ProgressBar
	 * @param showMin
	 *            int
	 * @param isSupportHtml5
	 *            boolean 是否支持html5
	 * @param clickNoRepeatCallback
	 *            TraceDetailActivity.ClickNoRepeatCallback
	 */
	public TraceDetailWebViewInit(Context context, TraceWebViewInterface traceWebViewInterface, ScrollWebView webView, String processCode, ProgressBar progressBar, int showMin,
			boolean isSupportHtml5, TraceDetailActivity.ClickNoRepeatCallback clickNoRepeatCallback) {
		super(context, webView, progressBar);
		this.traceWebViewInterface = traceWebViewInterface;
		// Only this constructor sets the callback; the other leaves it unset, which is why
		// noRepeatCallback checks for null.
		this.noRepeatCallback = clickNoRepeatCallback;
		h5Flag = false;

		if (isSupportHtml5) {
			h5Flag = SharedUtil.getBoolean(mContext, "html5Flag", false);
		}

		// 准备url
		TraceFlowManager traceFlowManager = new TraceFlowManager(context);
		// This variant builds the URL from the process code alone, with no trace code or link id.
		webViewUrl = traceFlowManager.getTraceUrlByPage(processCode, showMin, h5Flag);
		// 增加脚本支持
		webChromeClient = new TraceWebChromeClient();
		LoggerUtil.e("webViewUrl=========" + webViewUrl);

		// 设置网页，字体大小
		if (App.FONT_SIZE == 1) {
			setTextZoom(100);
		} else if (App.FONT_SIZE == 2) {
			setTextZoom(115);
		} else if (App.FONT_SIZE == 3) {
			setTextZoom(130);
		}

		// 初始化webview
		initWebView();
	}

	/**
	 * 通知回调可再次点击
	 */
	protected void noRepeatCallback(){
		// Lets the screen accept taps again once the page has answered with an alert.
		if(noRepeatCallback != null){
			noRepeatCallback.canClick();
		}
	}
	/**
	 * 
	 * <pre>
	 * 回写留痕信息。
	 * </pre>
	 * 
	 * @param traceData
	 *            TraceData 对象
	 */
	public void writeTraceForPhone(TraceData traceData) {

		// Logs each input before any decision, including the two flags that gate the write.
		LoggerUtil.e("-------------------writeTraceForPhone start----------------");
		LoggerUtil.e("remark===>" + traceData.getRemark());
		LoggerUtil.e("defaultMind===>" + traceData.getDefaultMind());
		LoggerUtil.e("isWriteMindFlag===>" + traceData.isWriteMindFlag());
		LoggerUtil.e("signImg===>" + traceData.getSignImg());
		LoggerUtil.e("audioUrl===>" + traceData.getAudioUrl());
		LoggerUtil.e("getLinkType===>" + traceData.getLinkType());
		LoggerUtil.e("-------------------writeTraceForPhone start----------------");

		/**
		 * 需要回写意见且尚未回写时，才回写意见
		 */
		if (traceData.isWriteMindFlag() && !traceData.isWritedMindFlag()) {
			// The remark is taken from the first non-empty source: getRemark, then
			// getDetailRemarkForSave, then getDefaultMind, otherwise "". For example, an empty
			// remark with a saved detail remark of "ok" writes "ok".
			String remark = "";
			if (OaBaseTools.isEmpty(traceData.getRemark())) {
				remark = traceData.getDetailRemarkForSave();
			} else {
				remark = traceData.getRemark();
			}

			if (OaBaseTools.isEmpty(remark)) {
				if (OaBaseTools.isEmpty(traceData.getDefaultMind())) {
					remark = "";
				} else {
					remark = traceData.getDefaultMind();
				}
			}

			String signImg = traceData.getSignImg() == null ? "" : traceData.getSignImg();

			String audioUrl = traceData.getAudioUrl() == null ? "" : traceData.getAudioUrl();

			// The flag is set before the "before" check below, so an early return also counts as
			// written and later calls skip the write.
			traceData.setWritedMindFlag(true);

			// Newlines become "#@#" so the text fits a one-line script string; "a\nb" becomes
			// "a#@#b". Backslashes are doubled before quotes are escaped, so "it's" becomes
			// "it\'s" and the added backslash is not doubled again.
			remark = remark.replaceAll("\n", "#@#");
			// 转义后放入脚本的单引号字符串
			remark = remark.replace("\\", "\\\\").replace("'", "\\'");

			try {
				// For a TraceData that is not a TraceAddData, the cast throws and the empty catch
				// lets the script calls go ahead.
				TraceAddData traceAddData = (TraceAddData) traceData;
				if (traceAddData != null && traceAddData.isAddBeforeShowMindFlg() == false && traceAddData.getJqCategory() != null) {
					// Add-type data with jqCategory "before" and isAddBeforeShowMindFlg false
					// writes nothing to the page.
					if ("before".equals(traceAddData.getJqCategory())) {
						return;
					}
				}
			} catch (Exception ex) {
			}

			// The page's existing signature is cleared before the new remark, signature image,
			// audio URL and link type are written.
			webView.loadUrl("javascript:deleteSignForTrace();");
			webView.loadUrl("javascript:writeTraceForPhone('" + remark + "', '" + signImg + "', '" + audioUrl + "', '" + traceData.getLinkType() + "');");
		}

	}

	/**
	 * 提交按钮(调用web的提交按钮)。
	 * 
	 * @param linkType
	 *            String
	 * @param traceData
	 *            TraceData
	 */
	public void submitButton(String linkType, TraceData traceData) {
		LoggerUtil.e("TraceDetailWebViewInit", "submitButton");
		LoggerUtil.e("TraceDetailWebViewInit", "linkType:" + linkType);
		// 设置linkType
		traceData.setLinkType(linkType);
		// The data is kept so a later doTrace call from the page can set the commit code on it.
		this.traceData = traceData;
		// The remark is written first, so the page's submit sees it.
		writeTraceForPhone(traceData);
		webView.loadUrl("javascript:submitButton('" + linkType + "');");
	}

	/**
	 * 值发生改变的时候给页面传值
	 * 
	 * @param model
	 */
	public void setElementValue(final WebviewDataModel model) {
		LoggerUtil.e("123456+++++++++setElementValue+++++++++++++");
		LoggerUtil.e("WebviewDataModel+javascript:setElementValue('" + model.getModel() + "', '" + model.getOperateType() + "', '" + model.getSelectData() + "' );");
		// The call is posted to the WebView's own queue, so loadUrl runs on the view's thread
		// whatever thread calls this method.
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Each value goes through toJsStringLiteral so that it becomes a single JavaScript
				// string argument.
				webView.loadUrl("javascript:setElementValue(" + WebViewInit.toJsStringLiteral(model.getModel()) + "," + WebViewInit.toJsStringLiteral(model.getOperateType()) + "," + WebViewInit.toJsStringLiteral(model.getSelectData()) + ");");
			}
		});
	}

	/**
	 * 扩展类型的按钮，作为JAVSCRIPT脚本支持
	 * 
	 * @param commitCode
	 *            String
	 */
	@JavascriptInterface
	public void doTrace(String commitCode) {
		LoggerUtil.e("commitCode");
		// traceData is null until submitButton has stored it.
		traceData.setCommitCode(commitCode);
		traceWebViewInterface.doTrace(traceData);
	}

	/**
	 * 执行AppCode
	 * 
	 * @param data
	 *            String
	 */
	@Override
	@JavascriptInterface
	public void doCallApp(String data) {
		LoggerUtil.e("------------doFormEdit commit msg start--------------");
		LoggerUtil.e("data:" + data);
		LoggerUtil.e("------------doFormEdit commit msg start--------------");
		try {
			WebviewDataModel webviewDataModel;
			// data is a JSON object; operateType and data are copied across. When "model" is
			// present, it is itself a JSON string that is parsed again for mulChoiceFlag,
			// selectIdList and showAllGroupFlag. A parse failure is shown as an alert on the
			// current activity.
			JSONObject jsonObject = new JSONObject(data);
			webviewDataModel = new WebviewDataModel();
			webviewDataModel.setOperateType(OaBaseTools.getJasonValue(jsonObject, "operateType"));
			LoggerUtil.e("operateType" + webviewDataModel.getOperateType());
			webviewDataModel.setData(OaBaseTools.getJasonValue(jsonObject, "data"));
			if (jsonObject.has("model")) {
				webviewDataModel.setModel(OaBaseTools.getJasonValue(jsonObject, "model"));
				JSONObject modelObject = new JSONObject(webviewDataModel.getModel());
				webviewDataModel.setMulChoiceFlag(OaBaseTools.getJasonValue(modelObject, "mulChoiceFlag"));
				webviewDataModel.setSelectIdList(OaBaseTools.getJasonValue(modelObject, "selectIdList"));
				webviewDataModel.setShowAllGroupFlag(OaBaseTools.getJasonBooleanValue(modelObject, "showAllGroupFlag"));
				LoggerUtil.e("model.setMulChoiceFlag" + webviewDataModel.getMulChoiceFlag());
			}
			traceWebViewInterface.doCallApp(webviewDataModel);

		} catch (JSONException e) {
			e.printStackTrace();
			ActivityManager.getInstance().getCurrentActivity().alert(e.getMessage());
		}
	}

	/**
	 * web端表单大小切换
	 */
	public void switchFormShow() {
		LoggerUtil.e("switchFormShow run");
		// This stores the opposite of the flag read at construction. h5Flag itself is not changed,
		// so repeated calls on one instance store the same value.
		SharedUtil.putBoolean(mContext, "html5Flag", !h5Flag);
		webView.loadUrl("javascript:switchFormShow();");
	}

	/**
	 * 
	 * <pre>
	 * 将初始化数据传给web端
	 * </pre>
	 * 
	 * @param data
	 *            String
	 */
	public void initTraceDataByInitDataStr(String data) {
		LoggerUtil.e("TraceDetailWebViewInit", "initTraceDataByInitDataStr run");
		LoggerUtil.e("TraceDetailWebViewInit", "data:" + data);
		if (OaBaseTools.isNotEmpty(data)) {
			// Nothing is sent when data is null or empty.
			webView.loadUrl("javascript:initTraceDataByInitDataStr('" + data + "');");
		}
	}

	/**
	 * 自定义扩展的WebChromeClient，主要是支持alert作为控制台
	 */
	protected class TraceWebChromeClient extends OaWebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String msg, final JsResult result) {

			LoggerUtil.e("------------webView commit msg start--------------");
			LoggerUtil.e("msg:" + msg);
			LoggerUtil.e("url:" + url);
			LoggerUtil.e("result:" + result);
			LoggerUtil.e("------------webView commit msg start--------------");

			// The page uses alert text as signals. CALLAPP makes the page pass its 'callData'
			// element value to doCallApp. confirm() closes the alert so the page script can
			// continue.
			if ("CALLAPP".equals(msg)) {
				webView.loadUrl("javascript:window.android.doCallApp(document.getElementById('callData').value);");
				noRepeatCallback();
				result.confirm();
			} else if ("SUCCESSED".equals(msg)) {
				// SUCCESSED passes the page's 'commitCode' element value to doTrace. It is the
				// only signal that does not re-enable clicks.
				webView.loadUrl("javascript:window.android.doTrace(document.getElementById('commitCode').value);");
				result.confirm();
			} else if ("LOADFINISH".equals(msg)) {
				traceWebViewInterface.jsLoadFinish();
				noRepeatCallback();
				result.confirm();
			} else if ("LOADERROR".equals(msg)) {
				traceWebViewInterface.jsLoadError();
				noRepeatCallback();
				result.confirm();
			} else {
				// Any other text is shown in a dialog. The page's alert stays open until the user
				// taps the confirm button.
				noRepeatCallback();
				final DeleteDialog dialog = new DeleteDialog(mContext);
				dialog.setMessage(msg);
				dialog.setNoCancelBtn(false);
				dialog.setYesOnclickListener(SystemTitleUtil.message(mContext, R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						result.confirm();
						dialog.dismiss();
					}
				});
				dialog.show();
				return true;
			}
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			// When progress reaches 100, the host is told about the load finishing, separately
			// from the page's own LOADFINISH alert.
			LoggerUtil.e("progress:" + progress);
			// 进度为100 时
			if (progress == 100) {
				// 完成进度条加载
				traceWebViewInterface.webViewLoadFinish();
			}
		}
	}
}
