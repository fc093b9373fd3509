/*
 * Shows a trace flow chart as a server web page in a WebView. onCreate reads the instance id and
 * the flg mode from the intent before setting the layout. initView then sets up the navigation bar
 * and the WebView, and initWebView ends by loading the URL chosen in setWebViewUrl.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * <p>TraceFlowChartActivity说明: 跟踪流程图界面</p>
 *
 */
public class TraceFlowChartActivity extends OaBaseActivity {

    private WebView webView;
    // 跟踪流程实例索引id
    private String traceInstanceIndexId;
    // 流程图展示类型标记，为1时按路径页面展示
    private int flg;

    private NavigationDetail navigation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        traceInstanceIndexId = intent.getStringExtra("traceInstanceIndexId");
        // A missing "flg" extra defaults to 0, which selects the instance chart.
        flg = intent.getIntExtra("flg", 0);
        setContentView(R.layout.trace_flow_chart);
        initView();
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.trace_flow_chart_top);
        navigation.setNavigationTitle(getMessage(R.string.traceFlowChart));
        navigation.showNavigationLeftPart();

        webView = (WebView) this.findViewById(R.id.more_procedure_webview);
        initWebView();

    }

    /**
     * Wide viewport with overview mode loads the page zoomed out to fit the screen width, while
     * the zoom settings let the user enlarge it.
     */
    private void initWebView() {
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);
        // 扩大比例缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 如果不设置WebViewClient，请求会跳转系统浏览器
        webView.setWebViewClient(new WebViewClient());
        setWebViewUrl();
    }

    /**
     * With flg 1 the stored id is sent as tracePathIndexId to the path view. Any other value sends
     * it as traceInstanceIndexId to the instance chart, together with the encoded user info. The
     * id is appended unencoded, so a null extra ends up in the URL as the text "null".
     */
    public void setWebViewUrl() {
        String url;
        // 为1时加载路径流程图
        if (flg == 1) {
            url = App.BASE_DOMAIN + "/OAapp/jsp/trace/httracepathviewforphone.jsp?tracePathIndexId=" + traceInstanceIndexId;
        } else {
            url = App.BASE_DOMAIN + "/OAapp/jsp/trace/httrace0202.jsp?traceInstanceIndexId=" + traceInstanceIndexId + "&userInfo=" + userInfo.getEncodeUserInfoStr() + "&traceFlg=true&viewFlg=false";
        }
        webView.loadUrl(url);
    }
}
