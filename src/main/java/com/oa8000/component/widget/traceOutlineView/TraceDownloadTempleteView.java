package com.oa8000.component.widget.traceOutlineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.trace.activity.TraceDetailActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TraceDownloadTempleteView extends WebView {


    /**
     * Alert texts handled by OaWebChromeClient. CALLAPP and ForumCallApp trigger the doCallApp
     * round trip; LOADFINISH is only acknowledged.
     */
    public static final String CALLAPP = "CALLAPP";
    public static final String FORUMCALLAPP = "ForumCallApp";
    public static final String LOADFINISH = "LOADFINISH";

    /**
     * Custom URL sechem prefix used for communication between WebView and Javascript
     */
    private static final String CALLBACK_SCHEME = "re-callback://";


    /**
     * Chrome client installed by init(). If a value is already set here, it is kept instead of the
     * default OaWebChromeClient.
     */
    protected WebChromeClient webChromeClient;

    protected WebViewClient webViewClient;

    /**
     * Bundled setup page. Its finished load is what sets isReady.
     */
    private static final String SETUP_HTML = "file:///android_asset/newtrace/test.html";

    /**
     * JS接口
     */
    private BaseWebViewInterface webViewInterface;

    /**
     * 是否滚动到顶部
     */
    private boolean isScrolledToTop = true;

    /**
     * 是否滚动到底部
     */
    private boolean isScrolledToBottom = false;

    private String mContents = "";

    private boolean isReady = false;

    /**
     * Initial scale in percent, applied through setInitialScale during init(). It stays 1 unless a
     * value is set before init() runs.
     */
    private int changeScale = 1;

    /**
     * Text zoom applied by init() only when it is nonzero. The value 0 leaves the WebView default
     * in place.
     */
    private int textZoom = 0;


    public TraceDownloadTempleteView(Context context) {
        super(context);
    }

    public TraceDownloadTempleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TraceDownloadTempleteView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Only this constructor receives the interface that doCallApp forwards data to for modules
     * other than CommonWebView. With the other constructors it stays null, and such data goes
     * nowhere.
     */
    public TraceDownloadTempleteView(final Context context, BaseWebViewInterface webViewInterface) {
        super(context);
        this.webViewInterface = webViewInterface;
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        // The value is recorded and applied here, and init() passes the recorded value back to
        // this same method.
        changeScale = scaleInPercent;
        super.setInitialScale(scaleInPercent);
    }

    /**
     * The value is only stored here. It takes effect when init() runs, so it must be set before
     * init() to change anything.
     */
    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }


    private ProgressBar progressBar;

    /**
     * Cancels the handler on any SSL error, which stops that load. The other callbacks defer to
     * the base class.
     */
    public class OaWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView,
                                                WebResourceRequest webResourceRequest) {


            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageFinished(WebView webView, String view) {

            super.onPageFinished(webView, view);
        }
    }

    protected class OaWebChromeClient extends WebChromeClient {


        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            LoggerUtil.e("------------webView commit msg start--------------");
            LoggerUtil.e("msg:" + message);
            LoggerUtil.e("------------webView commit msg start--------------");

            // Makes the page pass the value of its callData element to window.android.doCallApp.
            // The alert is then confirmed so the page's script can continue.
            if (CALLAPP.equals(message)) {//点击菜单的js调用

                loadUrl("javascript:window.android.doCallApp(document.getElementById('callData').value);");
                result.confirm();
                return true;
            } else if (LOADFINISH.equals(message)) {//加载完触发

                result.confirm();
                return true;
            } else if (FORUMCALLAPP.equals(message)) {//点击发帖按钮的js调用

                loadUrl("javascript:window.android.doCallApp(document.getElementById('callData').value);");
                result.confirm();
                return true;
            }

            // Any other alert shows a dialog with only an OK button. The page's script stays
            // blocked until OK confirms the result. Returning true keeps the WebView from showing
            // its own dialog.
            final DeleteDialog dialog = new DeleteDialog(getContext());
            dialog.setMessage(message);
            dialog.setNoCancelBtn(false);
            dialog.setYesOnclickListener(SystemTitleUtil.message(getContext(), R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {

            // On OK, the page's confirm() returns true. On cancel, it returns false, and
            // noRepeatCallback, when set, is first told it can click again, so a guarded button
            // becomes usable again.
            final DeleteDialog dialog = new DeleteDialog(getContext());
            dialog.setMessage(message);
            dialog.setNoCancelBtn(true);
            dialog.setYesOnclickListener(SystemTitleUtil.message(getContext(), R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    result.confirm();
                    dialog.dismiss();
                }
            });

            dialog.setNoOnclickListener(SystemTitleUtil.message(getContext(), R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    if (noRepeatCallback != null) {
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
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 初始化
     */
    public void init() {

        getSettings().setJavaScriptEnabled(true);
        // The editor client is the one installed here, so readiness tracking and re-callback
        // handling apply. Calling init() is the only way this class loads the page.
        setWebViewClient(new EditorWebViewClient());
        loadUrl(SETUP_HTML);

        setOnTouchListener(new TouchListener());

        //根据屏幕densityDpi设置缩放倍率
        int densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity index = WebSettings.ZoomDensity.MEDIUM;
        if (densityDpi <= 120) {
            index = WebSettings.ZoomDensity.CLOSE;
        } else if (densityDpi > 120 && densityDpi < 240) {
            index = WebSettings.ZoomDensity.MEDIUM;
        } else {
            index = WebSettings.ZoomDensity.FAR;
        }


        getSettings().setDefaultZoom(index);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setJavaScriptEnabled(true);
        requestFocus();
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setDomStorageEnabled(true);

        // This goes through the overridden setInitialScale, so changeScale is recorded again with
        // the same value.
        setInitialScale(changeScale);

        if (textZoom != 0) {
            getSettings().setTextZoom(textZoom);
        }


        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        getSettings().setUseWideViewPort(true);//让WebView能够正确显示页面

        getSettings().setLoadWithOverviewMode(true);

        //设置 在新窗口中弹出对话框 的支持
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        getSettings().setBlockNetworkImage(false);


        // A subclass or caller may assign webChromeClient first. Only when the field is null is
        // the default used.
        if (webChromeClient == null) {
            webChromeClient = new OaWebChromeClient();
        }


        setWebChromeClient(webChromeClient);


        getSettings().setDisplayZoomControls(false);

    }


    private void setMinHeight() {
    }


    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            isReady = url.equalsIgnoreCase(SETUP_HTML);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decode;
            try {
                decode = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // No handling
                return false;
            }

            // 在JS中，通过添加特定前缀回调到此处，CALLBACK_SCHEME
            if (TextUtils.indexOf(url, CALLBACK_SCHEME) == 0) {
                callback(decode);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    private void callback(String text) {
        mContents = text.replaceFirst(CALLBACK_SCHEME, "");
    }


    public void setHtml(String contents) {

        // Null becomes the empty string. The content is form-URL-encoded, so spaces become +, and
        // passed to setContent, which exec() holds back until the page is ready. mContents takes
        // the raw text at once, even before the script runs or when encoding fails.
        if (contents == null) {
            contents = "";
        }
        LoggerUtil.e("RichEditor", "setHtml:" + contents);
        try {
            exec("javascript:setContent('" + URLEncoder.encode(contents, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
            // No handling
        }
        mContents = contents;
    }

    /**
     * 加载数据
     *
     * @param trigger
     */
    private void exec(final String trigger) {
        // While the page is not ready, the trigger is retried every 100 ms on the UI thread; once
        // ready, it runs immediately.
        if (isReady) {
            load(trigger);
        } else {
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    exec(trigger);
                }
            }, 100);
        }
    }

    /**
     * 加载数据
     *
     * @param trigger
     */
    @SuppressLint("NewApi")
    private void load(String trigger) {
        // From API 19 evaluateJavascript is used; older devices load the javascript: string as a
        // URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(trigger, null);
        } else {
            loadUrl(trigger);
        }
    }

    public String getHtml() {
        if (mContents != null) {
            // Rewrites absolute image sources on App.BASE_DOMAIN into root-relative ones and saves
            // the result back into mContents. For example, src="<BASE_DOMAIN>img/a.png" becomes
            // src="/img/a.png".
            mContents = mContents.replace("src=\"" + App.BASE_DOMAIN, "src=\"/");
        }
        return mContents;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY marks a vertical edge: the top at scrollY 0, the bottom at any other offset.
        // The other flag is cleared each time.
        if (scrollY == 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = clampedY;
        }
    }

    /**
     * 调用原生的Java方法 1. 方法要用 @JavascriptInterface 修饰 2. 在JS里面，可以window.android.doCallApp(msg)
     *
     * @param formData
     */
    @JavascriptInterface
    public void doCallApp(String formData) {
        // Called from page script on a WebView background thread, not the UI thread. The payload
        // must be a JSON object. Module CommonWebView opens CommonVebViewActivity with the raw
        // text; any other module goes to webViewInterface wrapped in a WebviewDataModel. Text that
        // fails to parse only prints a stack trace.
        LoggerUtil.e("WebViewInit", "formData==>" + formData);
        try {

            JSONObject JSONObject = new JSONObject(formData);
            String action = OaBaseTools.getJasonValue(JSONObject, "module");


            if ("CommonWebView".equals(action)) {
                Intent intent = new Intent(getContext(), CommonVebViewActivity.class);
                intent.putExtra("formData", formData);
                getContext().startActivity(intent);
            } else {

                if (webViewInterface != null) {
                    WebviewDataModel dataModel = new WebviewDataModel();
                    dataModel.setData(formData);
                    webViewInterface.doCallApp(dataModel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 重新加载待办数量
     */
    public void reLoadNum() {

        // This method and the send and start methods below post to the UI thread and call loadUrl
        // directly, skipping exec(), so they do not wait for isReady.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:getWaitNum();");
            }
        });
    }

    /**
     * 加载模块数据刷新
     *
     * @param model
     */
    public void sendComponent(final String model) {
        post(new Runnable() {
            @Override
            public void run() {

                LoggerUtil.e("=====>" + model);
                // toJsString keeps the model as one string literal. Its % escape matters on this
                // path because loadUrl percent-decodes javascript: URLs.
                loadUrl("javascript:getResultFromApp(" + toJsString(model) + ");");

            }
        });
    }

    /**
     * 加载模块数据刷新
     *
     * @param model
     */
    public void sendH5Component(final String model) {
        post(new Runnable() {
            @Override
            public void run() {

                LoggerUtil.e("=====>" + model);
                loadUrl("javascript:getResultFromAppToH5(" + toJsString(model) + ");");

            }
        });
    }

    /**
     * 初始化流程
     */
    public void start(final String fieldDefine, final String htmlContent, final String formDataStr) {

        post(new Runnable() {
            @Override
            public void run() {

                LoggerUtil.e("=====>" + htmlContent);
                // Arguments are quoted one by one in page order: field definitions, form HTML,
                // then form data.
                loadUrl("javascript:start(" + toJsString(fieldDefine) + "," + toJsString(htmlContent) + "," + toJsString(formDataStr) + ");");

            }
        });
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    public void loadFinish() {

    }


    /**
     * Y of the last ACTION_DOWN. Moves are measured from this point, not from the previous move.
     */
    float y1 = 0;

    private class TouchListener implements OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener always returns false, so the WebView still scrolls with every event.
            // Only the parent's right to intercept changes.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当手指按下的时候
                    // 主要是为了解决webView自带手势冲突问题，所以此处我们要求，一旦有手指落下，父View不要拦截它的事件
                    requestDisallowInterceptTouchEvent(true);
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 当手指移动的时候
                    float y2 = event.getY();
                    // Example: down at y 300 and a move to 250 gives -50, an upward drag. At the
                    // bottom edge the parent may take the gesture; otherwise the WebView keeps it.
                    // A finger outside the view's height always releases it to the parent.
                    if (event.getY() > 0 && event.getY() < getHeight()) {
                        if (y2 - y1 < 0 && isScrolledToBottom) {
                            requestDisallowInterceptTouchEvent(false);
                        } else if (y2 - y1 > 0 && isScrolledToTop) {
                            requestDisallowInterceptTouchEvent(false);
                        } else {
                            requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        requestDisallowInterceptTouchEvent(false);

                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // 当手指弹起的时候
                    // 此处，我们就把父View的事件拦截打开咯
                    requestDisallowInterceptTouchEvent(false);
                    // Resetting to 0 keeps a stale start point out of the next gesture.
                    y1 = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return false;
        }


    }

    /**
     * Set by the owner of the view. The cancel button in onJsConfirm calls canClick on it when it
     * is not null.
     */
    public TraceDetailActivity.ClickNoRepeatCallback noRepeatCallback;


}
