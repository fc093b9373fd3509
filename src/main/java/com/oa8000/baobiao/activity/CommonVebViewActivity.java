/*
 * Hosts a full-screen ScrollWebView under a navigation bar and starts it through WebViewInit 200
 * ms after the view is set up. urlList works as a stack: onCreate pushes the starting url, the
 * WebViewClient pushes each url the page navigates to, and back pops the top and reloads the new
 * top through webViewInit. Calls from the page into the app arrive at doCallApp, which first
 * filters out fast repeat clicks.
 */
package com.oa8000.baobiao.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.ScrollWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows a page given by the "url" extra, or by the "url" of the "formData" JSON that a page's
 * CommonWebView call hands on, and keeps a list of visited urls so back can reload an earlier one.
 */
public class CommonVebViewActivity extends OaBaseActivity implements BaseWebViewInterface {

    //顶部标题
    private NavigationDetail navigation;
    //webView
    private ScrollWebView questionWebView;
    //自定义Webview界面
    private OaWebViewClient webViewClient;
    //url
    private String url = "";
    // webviewnew
    private String urlnew = "";
    //标题名称
    private String titleName = "查看";
    //是否是应用界面
    private boolean isFirstUrl = true;
    //新建按钮是否需要带上userInfo
    private int newUrlBtnNeedUserInfo = 0;
    //表单数据
    private String formData = "";
    //WebViewInit
    private WebViewInit webViewInit;
    // 添加urlList
    List<String> urlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化视图
        setContentView(R.layout.baobiao_h5);
        //获取前一页面传过来的url信息
        urlnew = getIntent().getStringExtra("url");
        //页面调用CommonWebView时，url在formData中
        formData = getIntent().getStringExtra("formData");
        if (formData != null) {
            // The formData JSON wins over the plain extra. If formData has no "url" key, urlnew
            // becomes null and no page is loaded.
            urlnew = (String) OaBaseTools.toBean(formData, Map.class).get("url");
        }
        // The start url is the bottom entry of the list, which back never removes.
        urlList.add(urlnew);
        initView();
        // 判断android系统版本为5.0及以上时，设置透明状态栏。
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // Lays the content out under the status bar and makes the bar transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.navigation);
        //设置顶部标题
        navigation.setNavigationTitle(titleName);
        //显示返回button
        navigation.showNavigationLeftPart();
        //webView
        questionWebView = (ScrollWebView) findViewById(R.id.question_webview);
        //WebView设置
        webViewClient = new OaWebViewClient();
        // 设置webView的使用跟新建保持方式一致
        LoggerUtil.e("KKKKKKk", "url: " + url);

        // For a null or empty start url, webViewInit is never created.
        if (urlnew != null && !"".equals(urlnew)) {

            // WebViewInit is built on a Handler 200 ms later, so webViewInit stays null until that
            // runnable has run.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    webViewInit = new WebViewInit(CommonVebViewActivity.this, questionWebView, urlnew, CommonVebViewActivity.this);
                    webViewInit.setWebViewClient(webViewClient);
                    webViewInit.initWebView();
                }
            },200);
        }
    }



    @Override
    public void onBackPressed() {

        // With more than one entry, back drops the shown url and reloads the one before it; on the
        // first url it closes the activity.
        if (urlList.size() > 1) {
            isFirstUrl = false;
        } else {
            isFirstUrl = true;
        }
        if (isFirstUrl) {
            CommonVebViewActivity.this.finish();
        } else {
            isFirstUrl = true;
            // For example, [A, B, C] becomes [A, B] and B is reloaded through webViewInit.
            urlList.remove(urlList.size()-1);
            urlnew = urlList.get(urlList.size()-1);
            webViewInit.reLoadWebView(urlnew);
        }
    }

    /**
     * WebView接口
     * @param dataModel 数据
     */
    @Override
    public void doCallApp(WebviewDataModel dataModel) {
        // 防止重复点击
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
    }

    // WebView设置
    public class OaWebViewClient extends WebViewClient {
        //证书校验失败时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        //加载中
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each url the page navigates to is pushed. A link to the page already shown is pushed
            // again, so back then reloads that same url once. Returning super's result leaves the
            // load decision to the default WebViewClient.
            isFirstUrl = false;
            // 把j加载的urlPush至列表中
            urlList.add(url);
            isFirstUrl = false;
            return super.shouldOverrideUrlLoading(view, url);
        }

        //加载成功
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    //回调接口
    @Override
    public void webViewLoadFinish() {
    }

}
