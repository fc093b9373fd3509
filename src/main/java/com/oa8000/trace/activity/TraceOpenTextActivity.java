/*
 * Displays a trace's document page in a ScrollWebView. onCreate reads the instance id, page mark
 * and html5 flag and calls initView. initView builds the page URL, then creates and configures
 * WebViewInit after a 200 ms delay, with text zoom taken from the app font size. On Lollipop and
 * later the layout extends under a transparent status bar.
 */
package com.oa8000.trace.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.model.file.FileToH5Model;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.ScrollWebView;

import java.util.ArrayList;
import java.util.List;

public class TraceOpenTextActivity extends OaBaseActivity implements BaseWebViewInterface {

    protected NavigationDetail navigation;
    private WebViewInit webViewInit;
    private int tracePageMark;
    private boolean html5Flag;
    private ScrollWebView questionWebView;
    private String traceInstanceIndexId;
    private List<FileModel> files = new ArrayList<>();
    private List<FileToH5Model> fileToH5 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_open_text_h5);
        traceInstanceIndexId = getIntent().getStringExtra("traceInstanceIndexId");
        // A missing "tracePageMark" extra is sent to the page as 0.
        tracePageMark = getIntent().getIntExtra("tracePageMark",0);
        html5Flag = getIntent().getBooleanExtra("html5Flag", false);
        initView();
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.trace_open_text_navigation);
        navigation.setNavigationTitle(getMessage(R.string.traceOpenText));
        questionWebView = (ScrollWebView)findViewById(R.id.question_webview);
        final String url = getTraceUrlByPage(traceInstanceIndexId, tracePageMark, html5Flag);
        // webViewInit stays null until this delayed runnable runs on the main thread, 200 ms after
        // initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webViewInit = new WebViewInit(TraceOpenTextActivity.this, questionWebView, url,TraceOpenTextActivity.this);
                webViewInit.initWebView();
                // Font sizes 1, 2 and 3 map to 100, 115 and 130 percent. Any other value leaves
                // the zoom that initWebView set.
                if(App.FONT_SIZE==1) {
                    webViewInit.setTextZoom(100);
                }else if(App.FONT_SIZE==2){
                    webViewInit.setTextZoom(115);
                }else if(App.FONT_SIZE==3){
                    webViewInit.setTextZoom(130);
                }
            }
        }, 200);
    }

    /**
     * The query is assembled in a fixed order. For example, page mark 2 with html5Flag true ends
     * in "&tracePageMark=2&html5Flag=true"; with the flag false, the html5Flag parameter is left
     * out entirely. The id and the user info are appended unencoded.
     */
    public String getTraceUrlByPage(String traceInstanceIndexId, int tracePageMark,boolean html5Flag) {
        return new StringBuffer(App.BASE_DOMAIN)
                .append("/OAapp/jsp/trace/httraceofficeview.jsp?")
                .append("traceInstanceIndexId=")
                .append(traceInstanceIndexId)
                .append("&checkUserInfo=")
                .append(App.userInfo.getEncodeUserInfoStr())
                .append("&tracePageMark=")
                .append(tracePageMark)
                .append(html5Flag?"&html5Flag=true":"")
                .toString();
    }

    @Override
    public void webViewLoadFinish() {

    }

    @Override
    public void doCallApp(WebviewDataModel webviewDataModel) {

    }

    /**
     * Finishes the activity directly instead of calling super, so Back closes the screen in one
     * step.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
}
