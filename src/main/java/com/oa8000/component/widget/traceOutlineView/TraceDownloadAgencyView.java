package com.oa8000.component.widget.traceOutlineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.trace.activity.traceOutline.TraceDownloadTempleteActivity;
import com.oa8000.trace.model.TraceTemplateModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 流程代办
 */
@SuppressLint("NewApi")
public class TraceDownloadAgencyView extends WebView {

    public static final String CALLAPP = "CALLAPP";
    public static final String LOADFINISH = "LOADFINISH";

    /**
     * Custom URL sechem prefix used for communication between WebView and Javascript
     */
    private static final String CALLBACK_SCHEME = "re-callback://";


    /**
     * Bundled setup page. onPageFinished compares the finished URL with this, ignoring case, to
     * decide isReady.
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

    /**
     * False until the setup page finishes loading. exec() checks this flag before running any
     * script.
     */
    private boolean isReady = false;

    public TraceDownloadAgencyView(Context context) {
        super(context);
        init();
    }

    public TraceDownloadAgencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TraceDownloadAgencyView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that the setup page's onPageFinished reaches it and
        // sets isReady.
        setWebViewClient(new EditorWebViewClient());
        loadUrl(SETUP_HTML);

        // The listener only changes whether the parent may intercept and never consumes an event.
        setOnTouchListener(new TouchListener());
    }


    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // A later navigation to any other URL sets isReady back to false, so exec() waits
            // again until the setup page has loaded.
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
                // Returning true stops the WebView from navigating to the custom scheme.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    /**
     * replaceFirst reads the prefix as a regular expression. The prefix holds no special
     * characters, so only its first, leading occurrence is stripped.
     */
    private void callback(String text) {
        mContents = text.replaceFirst(CALLBACK_SCHEME, "");
    }


    /**
     * 初始化流程
     */
    public void start(final String fieldDefine, final String htmlContent, final String formDataStr, final String h5FlagStr) {

        // Posting moves the call onto the UI thread, where WebView calls are made. exec() then
        // waits for the page to be ready.
        post(new Runnable() {
            @Override
            public void run() {

                LoggerUtil.e("=====>" + htmlContent);
                // Each argument goes through toJsString, so any text becomes one JavaScript string
                // literal. For example, a"b becomes "a\"b".
                exec("javascript:start(" + toJsString(fieldDefine) + "," + toJsString(htmlContent) + "," + toJsString(formDataStr) + "," + toJsString(h5FlagStr) + ");");

            }
        });
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * 加载数据
     *
     * @param trigger
     */
    private void exec(final String trigger) {
        // While the page is not ready, the same trigger is retried every 100 ms on the UI thread.
        // Once the page is ready, the trigger runs at once.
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
        // evaluateJavascript exists from API 19. Older devices run the same javascript: string as
        // a URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(trigger, null);
        } else {
            loadUrl(trigger);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY is true when the scroll hit a vertical edge. At scrollY 0 that edge is the top,
        // and at any other offset it is the bottom. The opposite flag is cleared each time.
        if (scrollY == 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = clampedY;
        }
    }

    /**
     * Y of the last ACTION_DOWN. Each move is measured from this point, not from the previous
     * move.
     */
    float y1 = 0;

    private class TouchListener implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener always returns false, so the WebView still handles and scrolls with
            // every event. Only the parent's right to intercept changes.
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
                    // Example: a finger down at y 300 that moves to 250 gives -50, an upward drag.
                    // If the page already sits at its bottom, the parent may take the gesture;
                    // otherwise the WebView keeps it. A finger outside the view's height always
                    // releases the gesture to the parent.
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
     * 流程中途保存
     */
    public void save(final TraceTemplateModel traceTemplateModel, final TraceDownloadTempleteActivity activity) {
        post(new Runnable() {
            @Override
            public void run() {

                // The whole save runs only on API 19 and up. Below that, nothing is stored and the
                // activity stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The result of the page's save() arrives as the JSON form of its return
                    // value. It becomes the model's form data before the list is merged.
                    evaluateJavascript("javascript:save()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            traceTemplateModel.setFormDataStr(value);
                            List<TraceTemplateModel> agencyList = new ArrayList<>();
                            // The stored list is kept as JSON under "outlineAgencyList". An entry
                            // with the same form id is replaced in place. An unmatched or first
                            // entry is appended with the first id from size + 1 upward that no
                            // stored entry uses, so with 3 stored entries the new one gets id 4
                            // unless 4 is taken.
                            String outlineAgencyList = SharedUtil.getString(getContext(), "outlineAgencyList");
                            if (outlineAgencyList != null && !"".equals(outlineAgencyList)) {
                                List<TraceTemplateModel> modelList = new ArrayList<>();
                                modelList = OaBaseTools.jsonToArrayList(outlineAgencyList, TraceTemplateModel.class);
                                agencyList.clear();
                                agencyList.addAll(modelList);

                                if (agencyList.size() > 0) {
                                    for (int i = 0; i < agencyList.size(); i++) {
                                        // Form ids are compared with ==. The first match is
                                        // replaced at the same index, so the list order is kept.
                                        if (traceTemplateModel.getFormId() == agencyList.get(i).getFormId()) {
                                            agencyList.remove(i);
                                            agencyList.add(i, traceTemplateModel);
                                            break;
                                        } else if (i == (agencyList.size() - 1)) {
                                            int newId = agencyList.size() + 1;
                                            for (int j = 0; j < agencyList.size(); j++) {
                                                if (agencyList.get(j).getFormId() == newId) {
                                                    newId++;
                                                    // Setting j to -1 restarts the scan after each
                                                    // collision, so the chosen id is used by no stored
                                                    // entry. With ids 1, 2 and 4, the search tries 4,
                                                    // then 5, and picks 5.
                                                    j = -1;
                                                }
                                            }
                                            traceTemplateModel.setFormId(newId);
                                            agencyList.add(traceTemplateModel);
                                        }
                                    }


                                } else {
                                    // A stored value that parses to an empty list gives the new
                                    // entry id 1.
                                    traceTemplateModel.setFormId(agencyList.size() + 1);
                                    agencyList.add(traceTemplateModel);
                                }

                            } else {
                                traceTemplateModel.setFormId(agencyList.size() + 1);
                                agencyList.add(traceTemplateModel);
                            }


                            // The whole list is written back, replacing what was stored under the
                            // key.
                            SharedUtil.putString(getContext(), "outlineAgencyList", OaBaseTools.toJson(agencyList));


                            // The activity is finished only after the write, inside the JavaScript
                            // callback.
                            activity.finish();


                        }
                    });
                }


            }
        });

    }

    /**
     * 删除流程
     */
    public void delete(final TraceTemplateModel traceTemplateModel, final TraceDownloadTempleteActivity activity) {
        // Runs on the UI thread and, like save(), only on API 19 and up. It reads the stored list
        // and removes entries with the given form id in one forward pass. It then writes the
        // result back even when nothing was stored, so the key then holds a serialized empty list,
        // and finally finishes the activity.
        post(new Runnable() {
            @Override
            public void run() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    List<TraceTemplateModel> agencyList = new ArrayList<>();
                    String outlineAgencyList = SharedUtil.getString(getContext(), "outlineAgencyList");
                    if (outlineAgencyList != null && !"".equals(outlineAgencyList)) {
                        List<TraceTemplateModel> modelList = new ArrayList<>();
                        modelList = OaBaseTools.jsonToArrayList(outlineAgencyList, TraceTemplateModel.class);
                        agencyList.clear();
                        agencyList.addAll(modelList);

                        if (agencyList.size() > 0) {
                            for (int i = 0; i < agencyList.size(); i++) {
                                if (traceTemplateModel.getFormId() == agencyList.get(i).getFormId()) {
                                    agencyList.remove(i);
                                }
                            }
                        }
                    }
                    SharedUtil.putString(getContext(), "outlineAgencyList", OaBaseTools.toJson(agencyList));

                    activity.finish();


                }


            }
        });

    }

}
