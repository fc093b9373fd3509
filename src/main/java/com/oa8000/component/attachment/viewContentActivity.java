package com.oa8000.component.attachment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 文档预览：按"URL"打开预览地址，或按"content"显示文本、网页内容
 */
public class viewContentActivity extends OaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_view_content);
        initView();
    }

    @Override
    protected void initView() {
        NavigationDetail navigation = (NavigationDetail) findViewById(R.id.view_content_top);
        navigation.setNavigationTitle(getMessage(R.string.commonPreview));
        navigation.showNavigationLeftPart();
        WebView webView = (WebView) findViewById(R.id.view_content_web);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String content = getIntent().getStringExtra("content");
            webView.loadDataWithBaseURL(App.BASE_DOMAIN, content == null ? "" : content, "text/html", "utf-8", null);
        }
    }
}
