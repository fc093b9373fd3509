/*
 * Connects a form page in a WebView to native pickers, in both directions. initWebView must run
 * first: it enables JavaScript, exposes this object to the page as "android", and routes page
 * alerts to the hosting interface. Page scripts call doCallApp with a JSON request, which is
 * parsed into a WebviewDataModel and handed to the interface on the UI thread. They also call
 * webViewLoadFinish when the page is ready. Once the user has chosen something, setElementValue
 * calls the page's setElementValue function with the result.
 */
package com.oa8000.component.widget.traceOutlineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.proxy.BaseWebViewInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线表单（模板下载）页面与界面之间的交互：网页调用app的控件，控件选择结果写回网页
 */
public class TraceDownloadAgencyInit {

    private TraceDownloadAgencyView webView;
    private BaseWebViewInterface webViewInterface;

    public TraceDownloadAgencyInit(Context context, TraceDownloadAgencyView webView, BaseWebViewInterface webViewInterface) {
        this.webView = webView;
        this.webViewInterface = webViewInterface;
    }

    /**
     * 初始化：启用JS并注册"android"接口，网页的提示框交给界面显示
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Only the @JavascriptInterface methods, doCallApp and webViewLoadFinish, become callable
        // from the page through this name.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                webViewInterface.alert(message);
                // Confirming right away lets the page's alert call return, and returning true
                // stops the WebView from showing its own dialog.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * 网页调用app的控件（人员选择、日期、定位等）
     */
    @JavascriptInterface
    public void doCallApp(String data) {
        LoggerUtil.e("TraceDownloadAgencyInit", "doCallApp:" + data);
        try {
            // Malformed JSON throws here; the catch below only prints the stack trace, so nothing
            // reaches the interface.
            JSONObject jsonObject = new JSONObject(data);
            final WebviewDataModel model = new WebviewDataModel();
            model.setOperateType(OaBaseTools.getJasonValue(jsonObject, "operateType"));
            model.setData(OaBaseTools.getJasonValue(jsonObject, "data"));
            if (jsonObject.has("model")) {
                model.setModel(OaBaseTools.getJasonValue(jsonObject, "model"));
                // The model value is itself JSON text and is parsed a second time. When the
                // request has no model key, the three choice fields stay unset.
                JSONObject modelObject = new JSONObject(model.getModel());
                model.setMulChoiceFlag(OaBaseTools.getJasonValue(modelObject, "mulChoiceFlag"));
                model.setSelectIdList(OaBaseTools.getJasonValue(modelObject, "selectIdList"));
                model.setShowAllGroupFlag(OaBaseTools.getJasonBooleanValue(modelObject, "showAllGroupFlag"));
            }
            // Bridge calls arrive on a WebView background thread, so the hand-off is posted to the
            // UI thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webViewInterface.doCallApp(model);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网页加载完成
     */
    @JavascriptInterface
    public void webViewLoadFinish() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webViewInterface.webViewLoadFinish();
            }
        });
    }

    /**
     * 把控件的选择结果写回网页
     */
    public void setElementValue(final WebviewDataModel model) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Arguments go to the page in the order model, operateType, selectData, each
                // converted by WebViewInit.toJsStringLiteral. The call is posted so this method
                // can be used from any thread.
                webView.loadUrl("javascript:setElementValue(" + WebViewInit.toJsStringLiteral(model.getModel()) + "," + WebViewInit.toJsStringLiteral(model.getOperateType()) + "," + WebViewInit.toJsStringLiteral(model.getSelectData()) + ");");
            }
        });
    }
}
