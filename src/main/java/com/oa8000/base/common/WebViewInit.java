/*
 * Configures a ScrollWebView and bridges it with page JavaScript. initWebView applies zoom, cache
 * and script settings and installs the chrome and page clients, using any set beforehand or the
 * inner defaults otherwise. It then registers this object as "android" and loads either webViewUrl
 * or, when that is empty, the HTML content. Pages call back through alert messages that make the
 * page invoke doCallApp, which opens CommonVebViewActivity or hands the JSON to a
 * BaseWebViewInterface. The app pushes results back into the page with javascript: URLs posted to
 * the view, and scroll position is kept in top and bottom flags.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.baobiao.activity.CommonVebViewActivity;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.trace.activity.TraceDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化webView
 */
public class WebViewInit {
    protected ScrollWebView webView;
    private ProgressBar progressBar;
    protected String webViewUrl = "";
    protected String content = "";
    protected Context mContext;
    private boolean isFirstFlg = true;
    /**
     * Both flags start true and are recomputed on every scroll by webViewScroolChangeListener.
     */
    private boolean isScrollBottomFlg = true;
    private boolean isScrollTopFlg = true;
    //缩放标识
    private int changeScale = 1;
    //缩放大小
    private int textZoom = 0;
    //js点击已读后调用
    public static final String LOADFINISH = "LOADFINISH";
    //js点击跳转手机端界面
    public static final String CALLAPP = "CALLAPP";
    //js点击跳转手机端帖子详情界面
    public static final String FORUMCALLAPP = "ForumCallApp";

    /**
     * When set, it is told canClick after the user cancels a JavaScript confirm dialog, so a
     * guarded action can be started again.
     */
    public TraceDetailActivity.ClickNoRepeatCallback noRepeatCallback;
    /**
     * This is optional. It receives doCallApp data for modules other than CommonWebView, and a
     * load-finished notice when progress hits 100 and a progress bar exists.
     */
    private BaseWebViewInterface webViewInterface;

    /**
     * If assigned before initWebView, this client is used; otherwise it is filled with
     * OaWebChromeClient.
     */
    protected WebChromeClient webChromeClient;

    protected WebViewClient webViewClient;
    public WebViewInit(Context context, ScrollWebView web, ProgressBar progressBar) {
        this.mContext = context;
        this.webView = web;
        this.progressBar = progressBar;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Only stores the client. It reaches the WebView only if set before initWebView runs.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public WebViewInit(Context context, ScrollWebView web, String webViewUrl, ProgressBar progressBar) {
        this.mContext = context;
        this.webView = web;
        this.progressBar = progressBar;
        this.webViewUrl = webViewUrl;
    }

    public WebViewInit(Context context, ScrollWebView web, String webViewUrl, ProgressBar progressBar, BaseWebViewInterface webViewInterface) {
        this.mContext = context;
        this.webView = web;
        this.progressBar = progressBar;
        this.webViewUrl = webViewUrl;
        this.webViewInterface = webViewInterface;
    }

    /**
     * Without a progress bar, onProgressChanged skips all bar updates and never calls
     * webViewLoadFinish.
     */
    public WebViewInit(Context context, ScrollWebView web, String webViewUrl, BaseWebViewInterface webViewInterface) {
        this.mContext = context;
        this.webView = web;
        this.webViewUrl = webViewUrl;
        this.webViewInterface = webViewInterface;
    }

    /**
     * webViewUrl stays empty here, so initWebView loads content against App.BASE_DOMAIN.
     */
    public WebViewInit(Context context, ScrollWebView web, String content) {
        this.mContext = context;
        this.webView = web;
        this.content = content;
    }

    /**
     * 初始化webView控件
     */
    @android.webkit.JavascriptInterface
    public void initWebView() {
        // Picks the default zoom from screen density. For example, 120 gives CLOSE, 160 gives
        // MEDIUM and 240 or more gives FAR.
        int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;

        WebSettings.ZoomDensity z = WebSettings.ZoomDensity.MEDIUM;
        //当densityDpi小于等于120
        if (densityDpi <= 120) {
            z = WebSettings.ZoomDensity.CLOSE;
            //当densityDpi大于120并小于240
        } else if (densityDpi > 120 && densityDpi < 240) {
            z = WebSettings.ZoomDensity.MEDIUM;
            //当大于等于240
        } else {
            z = WebSettings.ZoomDensity.FAR;
        }
        webView.getSettings().setDefaultZoom(z);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.requestFocus();
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // changeScale defaults to 1, so setInitialScale and setTextZoom take effect only if called
        // before this method.
        webView.setInitialScale(changeScale);
        // A textZoom of 0 means the WebView's own text zoom is kept.
        if (textZoom != 0) {
            webView.getSettings().setTextZoom(textZoom);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //让WEB页面上的IMG标签里的图片进行自动重组加载
        webView.getSettings().setBlockNetworkImage(false);


        if (webChromeClient == null) {
            webChromeClient = new OaWebChromeClient();
        }
        webView.setWebChromeClient(webChromeClient);
        //启用android与JS交互
        webView.addJavascriptInterface(this, "android");
        //webViewClient调用JS继承
        if (webViewClient == null) {
            webViewClient = new OaWebViewClient();
        }

        webView.setWebViewClient(webViewClient);
      webView.setOnCustomScroolChangeListener(new webViewScroolChangeListener());
        //删除缩放控制按钮
        webView.getSettings().setDisplayZoomControls(false);
        LoggerUtil.e("webViewUrl==>" + webViewUrl);
        // An empty URL means the page comes from the content string rather than from the network.
        if (OaBaseTools.isEmpty(this.webViewUrl)) {
            webView.loadDataWithBaseURL(App.BASE_DOMAIN, content, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(webViewUrl);
        }
    }

    /**
     * Loads directly without reapplying settings. A later initWebView would also load this new
     * URL.
     */
    public void reLoadWebView(String webViewUrl) {
        this.webViewUrl = webViewUrl;
        webView.loadUrl(this.webViewUrl);
    }

    /**
     * 设置初始缩放比例
     */
    public void setInitialScale(int scal) {
        changeScale = scal;
    }

    /**
     * 设置页面字体大小
     *
     * @param scal
     */
    public void setTextZoom(int scal) {
        textZoom = scal;
    }

    /**
     * js 调用
     *
     * @param json
     */
    @android.webkit.JavascriptInterface
    public void doCallApp(String json) {
        // When called from a page, this runs off the UI thread. JSON that cannot be parsed is only
        // printed. A module equal to "CommonWebView" opens CommonVebViewActivity with the whole
        // JSON as formData. Any other or missing module goes to webViewInterface, and is dropped
        // when none is set.
        LoggerUtil.e("WebViewInit","formData==>" + json);
        try {
            JSONObject jo = new JSONObject(json);
            String mm = OaBaseTools.getJasonValue(jo,"module");
            if ("CommonWebView".equals(mm)) {
                Intent intent = new Intent(mContext, CommonVebViewActivity.class);
                intent.putExtra("formData", json);
                mContext.startActivity(intent);
            } else {
                if (this.webViewInterface != null) {
                    WebviewDataModel data = new WebviewDataModel();
                    data.setData(json);
                    this.webViewInterface.doCallApp(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class webViewScroolChangeListener implements ScrollWebView.ScrollInterface {

        @Override
        public void onSChanged(int leftEdge, int topEdge, int oldleftEdge, int oldtopEdge) {
            // Both flags are cleared first, so each scroll event sets them only from the current
            // position.
            isScrollBottomFlg = false;
            isScrollTopFlg = false;
            // Content height is scaled into view pixels. For example, content 1000 at scale 2
            // gives 2000. With a view height of 800 and scrollY 1199 the sum is 1999, which is
            // within 2, so it counts as the bottom.
            float contentHeightS = webView.getContentHeight() * webView.getScale();
            float scrollS =webView.getHeight() + webView.getScrollY();
            if (contentHeightS - scrollS <=2) {//滑动到底部.boolean Less than 2 pixels is already the bottom
                isScrollBottomFlg = true;
            }
            if (webView.getScrollY() == 0) {
                isScrollTopFlg = true;
            }
        }
    }

    /**
     * 刷新小红点
     */
    public void reLoadNum() {
        //手动调用Javascript，调用页面方法
        webView.post(new Runnable() {
            @Override
            public void run() {
                // post queues the script on the view's thread, so this can be called from any
                // thread.
                webView.loadUrl("javascript:getWaitNum();");
            }
        });
    }

    /**
     * 模块选择数据返回
     */
    public void sendComponent(final String model) {
        //手动调用Javascript，调用页面方法
        webView.post(new Runnable() {
            @Override
            public void run() {
                LoggerUtil.e("=====>"+model);
                // The model is embedded as a quoted JavaScript string, so its text cannot end the
                // call or add code.
                webView.loadUrl("javascript:getResultFromApp(" + toJsStringLiteral(model) + ");");
            }
        });
    }

    /**
     * 模块选择数据返回到h5
     */
    public void sendH5Component(final String model) {
        //手动调用Javascript，调用页面方法
        webView.post(new Runnable() {
            @Override
            public void run() {
                LoggerUtil.e("=====>"+model);
                webView.loadUrl("javascript:getResultFromAppToH5(" + toJsStringLiteral(model) + ");");
            }
        });
    }

    /**
     * 将字符串转换为可放入javascript:链接中的JS字符串字面量
     */
    public static String toJsStringLiteral(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public class OaWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView,
                                       SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
                // Any certificate error cancels the load, so that page is not shown.
                sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            // Defers to the default handling, which lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            addDownLoadAttachmentClickListner();
            if (isFirstFlg) {
               isFirstFlg = false;
            }
        }
    };

    public class OaWebChromeClient extends WebChromeClient {
        protected OaWebChromeClient() {}

        @Override
        public boolean onJsAlert(WebView view, String url, final String msg,
                                 final JsResult result) {
            LoggerUtil.e("------------webView commit msg start--------------");
            LoggerUtil.e("msg:" + msg);
            LoggerUtil.e("------------webView commit msg start--------------");
            //处理点击js事件
            if (CALLAPP.equals(msg)) {
                // The alert text works as a command. The app runs script that reads the page's
                // callData element and passes its value to window.android.doCallApp. Confirming
                // immediately closes the alert without showing a dialog.
                webView.loadUrl("javascript:window.android.doCallApp(document.getElementById('callData').value);");
                result.confirm();
                return true;
            } else if (LOADFINISH.equals(msg)) {
                // LOADFINISH is only acknowledged, and no dialog is shown.
                result.confirm();
                return true;
            } else if (FORUMCALLAPP.equals(msg)) {
                webView.loadUrl("javascript:window.android.doCallApp(document.getElementById('callData').value);");
                result.confirm();
                return true;
            }
            // Any other alert is shown in a dialog. The page's alert() stays blocked until the
            // user taps confirm, and returning true tells the WebView the app has handled it.
            final DeleteDialog dialog = new DeleteDialog(mContext);
            dialog.setMessage(msg);
            dialog.setNoCancelBtn(false);
            dialog.setYesOnclickListener(SystemTitleUtil.message(mContext,R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                public void onYesClick() {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message,
                                   final JsResult result) {
            // Confirm makes the page's confirm() return true. Cancel makes it return false and
            // also calls noRepeatCallback, when one is set.
            final DeleteDialog dialog = new DeleteDialog(mContext);
            dialog.setMessage(message);
            dialog.setNoCancelBtn(true);
            dialog.setYesOnclickListener(SystemTitleUtil.message(mContext,R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                public void onYesClick() {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.setNoOnclickListener(SystemTitleUtil.message(mContext,R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
                public void onNoClick() {
                    if (null != noRepeatCallback) {
                        noRepeatCallback.canClick();
                    }
                    result.cancel();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            LoggerUtil.e("progress:" + progress);
            if (progressBar != null) {
                progressBar.setProgress(progress);
                // At 100 the bar is hidden and webViewInterface is told loading finished. This
                // happens only when a progress bar was supplied.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (null != webViewInterface) {
                        webViewInterface.webViewLoadFinish();
                    }
                }
            }
        }
    }

    private void addDownLoadAttachmentClickListner() {
    }

    public void loadFinish() {

    }
}
