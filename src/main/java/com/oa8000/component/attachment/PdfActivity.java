package com.oa8000.component.attachment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * PDF预览：下载"url"的PDF后显示
 */
public class PdfActivity extends OaBaseActivity {

    private PDFView pdfView;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_pdf);
        initView();
        load(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initView() {
        NavigationDetail navigation = (NavigationDetail) findViewById(R.id.pdf_top);
        navigation.setNavigationTitle(getMessage(R.string.commonPreview));
        navigation.showNavigationLeftPart();
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        loading = (ProgressBar) findViewById(R.id.pdf_loading);
    }

    private void load(final String url) {
        if (url == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        bytes = response.body().bytes();
                    }
                    response.close();
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                final byte[] pdf = bytes;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);
                        if (pdf == null) {
                            alert(R.string.commonReadFileFailed);
                            return;
                        }
                        pdfView.fromBytes(pdf).load();
                    }
                });
            }
        }).start();
    }
}
