/*
 * Shows one invoice as a PDF inside a web view. initData looks in the download directory for a
 * file named after the invoiceNum extra. When it is missing, a progress bar is shown and
 * InvoiceManager downloads the PDF from the url extra. Once the file exists, mUrl is switched to
 * the bundled pdf.html page with the file path as its query string. After a 200 ms delay
 * WebViewInit loads that page into the ScrollWebView.
 */
package com.oa8000.invoice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.velvaza.ezchat.listener.OnDownloadListener;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.invoice.manager.InvoiceManager;

import java.io.File;

public class PDFDatabaseActivity extends OaBaseActivity implements BaseWebViewInterface {

    /**
     * Holds the download URL from the intent first, then the local viewer page URL that is handed
     * to WebViewInit.
     */
    private String mUrl = "";
    private NavigationDetail navigationDetail;

    private WebViewInit webViewInit;
    /** 追踪的webView */
    private ScrollWebView traceWebView;
    private ProgressBar pb_bar;
    /**
     * Used as the cached file name; string concatenation turns a missing extra into the name
     * null.pdf.
     */
    private String number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pdf_database_showactivity);
        mUrl = this.getIntent().getStringExtra("url");
        number = this.getIntent().getStringExtra("invoiceNum");
        // initView must run first, because initData uses pb_bar and traceWebView, which are bound
        // there.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
        traceWebView = (ScrollWebView) findViewById(R.id.portal_webview);
        navigationDetail = (NavigationDetail) findViewById(R.id.invoice_detail_top);
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        navigationDetail.setNavigationTitle("发票查看");
    }

    private void initData(){

        File files = new File(FileUtil.getFileDownloadDir(PDFDatabaseActivity.this));
        // Creates the download directory on first use, so the target path below has an existing
        // parent.
        if (!files.exists()) {
            files.mkdirs();
        }
        final File file = new File(files,number+".pdf");

        // A file already saved under this number is reused without downloading again; for example,
        // invoice 123 opens 123.pdf directly.
        if (file.exists() == false) {
            // 下载之前设置loading图，防止网络速
            // 加载时，webview显示空白
            pb_bar.setVisibility(View.VISIBLE);

            InvoiceManager invoiceManager = new InvoiceManager(PDFDatabaseActivity.this);
            invoiceManager.reqDownlodPdf(mUrl, number, new OnDownloadListener() {

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onSuccess(String filePath) {
                    // Whatever thread calls onSuccess, the UI changes are posted to a handler on
                    // the main looper.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 创建主线程的handler，保证ui操作在主线程之中
                            Handler threadHandler = new Handler(Looper.getMainLooper());
                            threadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pb_bar.setVisibility(View.GONE);
                                    // The absolute path follows the ? for the asset page to open;
                                    // the local file variable, not the filePath argument, decides
                                    // which file is shown.
                                    mUrl = "file:///android_asset/pdf.html?" + file.getAbsolutePath();
                                    // Created inside the main-thread runnable, this Handler is
                                    // bound to the main looper, so WebViewInit also runs on the UI
                                    // thread 200 ms later.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            webViewInit = new WebViewInit(PDFDatabaseActivity.this, traceWebView, mUrl, (com.oa8000.component.progressbar.ProgressBar) findViewById(R.id.navigation_progress_bar), PDFDatabaseActivity.this);
                                            webViewInit.initWebView();
                                        }
                                    }, 200);
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onFailed(String errorMessage) {
                    // On failure only the progress bar is hidden; the web view is not initialised
                    // on this path, so the page stays empty.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 创建主线程的handler，保证ui操作在主线程之中
                            Handler threadHandler = new Handler(Looper.getMainLooper());
                            threadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pb_bar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }).start();
                }
            } ,this);

            }else {
                // Cached case: the same viewer URL and the same 200 ms delayed load as the
                // download path, run on the thread that called onCreate.
                pb_bar.setVisibility(View.GONE);
                mUrl = "file:///android_asset/pdf.html?" + file.getAbsolutePath();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        webViewInit = new WebViewInit(PDFDatabaseActivity.this, traceWebView, mUrl, (com.oa8000.component.progressbar.ProgressBar) findViewById(R.id.navigation_progress_bar), PDFDatabaseActivity.this);
                        webViewInit.initWebView();
                    }
                }, 200);
            }
    }

    /**
     * Nothing extra is done when the viewer page finishes loading.
     */
    @Override
    public void webViewLoadFinish() {

    }

    /**
     * Calls from the page into the app are ignored on this screen.
     */
    @Override
    public void doCallApp(WebviewDataModel mo) {

    }
}
