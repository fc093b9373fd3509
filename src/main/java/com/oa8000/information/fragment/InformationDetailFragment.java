/*
 * Shows the detail of one information notice. A caller sets msgId (and optionally the page mark
 * and msgType) through setInformationSendMsg or initView, getMsgInfo asks InformationManager for
 * the detail, and its callback copies the result into informationSendModel before calling initText
 * to fill the views. initText renders the body either as a PDF, downloaded on an AsyncTask into
 * the PDFView, or as HTML in the WebView; the choice depends on whether the receiver group field
 * contains "pdf". informationSendModel is the shared outgoing state: getValue hands it to the host
 * activity and getEntityData returns its JSON. The views must already be found in onCreateView
 * before any data call, because the callback writes to them.
 */
package com.oa8000.information.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.information.constant.InformationMark;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationDetailModel;
import com.oa8000.information.model.InformationSendModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title:信息公告Fragment
 * </p>
 */
public class InformationDetailFragment extends OaBaseComponentFragment implements View.OnClickListener, TraceFragmentInterface, BaseWebViewInterface {
    //部件
    private TextView subjectName;
    private TextView sender;
    private TextView senderName;
    private TextView category;
    private ImageView important;
    private ScrollWebView contentInformation;
    private ProgressBar progressBar;
    private ShowAttachmentView accessory;
    private ImageView image;

    /**
     * Compared with InformationMark.INFORMATIONRECEIVE in initText to choose the sender or
     * receiver label; it keeps its default of 0 when only initView sets msgId.
     */
    private int informationPageMark;//接收信息页面标识
    //消息传送标识
    private int msgType = 2;
    //webView
    private WebViewInit webViewInit;
    //传入的值
    private String msgId;
    //传出数据
    private InformationSendModel informationSendModel = new InformationSendModel();
    //获取返回的详细信息
    private InformationDetailModel showContentList = new InformationDetailModel();
    //传参回调
    private FragmentInteraction listterner;
    //附件列表
    private  List<FileModel> files = new ArrayList<FileModel>();
    /**
     * Parent of the PDFView; initText makes it visible and hides contentView for PDF content, and
     * does the reverse for HTML content.
     */
    private RelativeLayout contentPdf;
    private PDFView pdfView;
    private RelativeLayout contentView;


    /**
     * Inflates the layout and finds every view before any data arrives, and keeps the host
     * activity as the listener only when it implements FragmentInteraction; otherwise listterner
     * stays null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.information_detail_fragment, container, false);
        initDataa(rootView);
        //判断是否实现接口
        if (activity instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) activity;
        }
        return rootView;
    }

    /**
     * 设置信息公告消息
     * @param getMsgId 消息id
     *     informationPageMark 信息公告来源界面标识
     *     msgType 信息公告会话类型
     */
    public void setInformationSendMsg(String getMsgId, int informationPageMark, int msgType) {
        // Stores the id and page mark that getMsgInfo sends with its request, then starts loading
        // at once, so this must be called after onCreateView.
        this.msgId = getMsgId;
        this.informationPageMark = informationPageMark;
        this.msgType = msgType;
        informationSendModel.setMsgType(msgType);
        //请求处理数据
        getMsgInfo();
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    protected void initDataa(View view) {
        //实例化页面控件
        initPage(view);
    }

    /**
     * 请求数据
     */
    private void getMsgInfo() {
        // A new InformationManager is created for each request; msgId and informationPageMark are
        // passed as they are at call time.
        InformationManager informationManager = new InformationManager(getContext());
        informationManager.getMsgInfo(new ManagerCallback<InformationDetailModel>() {
            @Override
            public void setResult(InformationDetailModel returnListModel) {
                // Each result replaces the previous detail, so initText always reads the latest
                // response.
                showContentList = returnListModel;
                //传send，receive对象
                informationSendModel.setMsgId(msgId);
                informationSendModel.setSenderDate(showContentList.getSendDate());
                // Sender and receiver fields are copied crosswise: the outgoing model's sender
                // name and number come from the loaded receiver, and its receiver name and number
                // come from the loaded sender.
                informationSendModel.setSenderName(showContentList.getReceiverName()); //发送人名称
                informationSendModel.setCategoryId(showContentList.getCategoryId());
                informationSendModel.setCategoryName(showContentList.getCategoryName());
                informationSendModel.setMsgTitle(showContentList.getMsgTitle());
                informationSendModel.setMsgContent(showContentList.getMsgContent());
                informationSendModel.setReceiver(showContentList.getSender());//接收人工号
                informationSendModel.setSender(showContentList.getReceiver()); //发送人工号
                informationSendModel.setWordFlg(showContentList.isWordFlg());
                informationSendModel.setReceiverName(showContentList.getSenderName());
                // The boolean important flag becomes 1 or 0 in the outgoing model and also shows
                // or hides the important icon.
                if (showContentList.isImportantFlg()) {
                    informationSendModel.setImportantFlg(1);
                    important.setVisibility(View.VISIBLE);
                } else {
                    informationSendModel.setImportantFlg(0);
                    important.setVisibility(View.GONE);
                }
                informationSendModel.setAttachment(showContentList.getFileList());
                //给界面控件设置值
                initText();
            }
        }, msgId, informationPageMark);
    }

    /**
     * 定义所有页面控件
     */
    private void initPage(View view) {
        //主题名称
        subjectName = (TextView) view.findViewById(R.id.subjectName);
        //发布人前缀
        sender = (TextView) view.findViewById(R.id.sender);
        //发布人
        senderName = (TextView) view.findViewById(R.id.senderName);
        //类别
        category = (TextView) view.findViewById(R.id.category);
        //新闻内容
        contentInformation = (ScrollWebView) view.findViewById(R.id.contentInformation);
        //进度条
        progressBar = (ProgressBar) view.findViewById(R.id.navigation_progress_bar);
        //附件下载列表
        accessory = (ShowAttachmentView) view.findViewById(R.id.accessory);
        //图片新闻
        image = (ImageView) view.findViewById(skin.support.R.id.image);
        //重要
        important = (ImageView) view.findViewById(R.id.important);
        // pdf菜单 主布局
        contentPdf = (RelativeLayout) view.findViewById(R.id.contentPdf);
        // contentView is looked up with an R class from a different package than the other views.
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        contentView = (RelativeLayout) view.findViewById(com.velvaza.ezchat.R.id.content);
    }

    /**
     * 设置界面控件的值
     * 内容为pdf时用PDFView显示，否则用WebView显示
     */
    private void initText() {
        //判断是否有附件
        if (showContentList.getAttachment() != null & !"".equals(showContentList.getAttachment())) {
            accessory.setVisibility(View.VISIBLE);
            accessory.setFileModelList(showContentList.getFileList());
        } else {
            accessory.setVisibility(View.GONE);
        }
        //主题名称
        subjectName.setText(showContentList.getMsgTitle());
        //设置标签
        if (informationPageMark == InformationMark.INFORMATIONRECEIVE) {
            sender.setText(R.string.senderName);
            //发布人
            senderName.setText(showContentList.getSenderName());
        } else {
            sender.setText(R.string.receiveName);
            //发布人
            senderName.setText(showContentList.getReceiverName());
        }

        //类别
        category.setText(showContentList.getCategoryName());
        //新闻内容
        String htmlDataString = showContentList.getMsgContent();

        // Fixed page wrapper: the body gets a 90% wide centred div, and the trailing script sets
        // every img to 100% width with auto height.
        String prefix = "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\" />\n\t<style>\n        html,body{\n            height:100%;\n            width:100%;\n            padding:0;\n            margin:0;\n        }\n        #content{\n            width:90%;\n            height:100%;\n            padding:0;\n            margin:10px auto;\n        }\n    </style>\n</head>\n<body><div id=\"content\">";
        String sufix = "</div></body>\n\t<script>\n\t\tvar imgs = document.getElementsByTagName('img');\n\t\t\n\t\tfor(var i in imgs)\n\t\t{\t\n\t\t\tvar img = imgs[i];\n\t\t\timg.style.width='100%';\n\t\t\timg.style.height='auto';\n\t\t}\n    </script>\n</html>";
        // Content with no "<body>" tag is wrapped in prefix and sufix; content that already has a
        // body is used unchanged. getMsgContent must be non-null here, since contains is called on
        // it.
        if (!htmlDataString.contains("<body>"))
        {
            htmlDataString = prefix + showContentList.getMsgContent() + sufix;
        }else {
            htmlDataString = showContentList.getMsgContent();
        }

        //获取新闻主题样式
        if (showContentList.getReceiverGroup() != null
                && !"".equals(showContentList.getReceiverGroup())
                && showContentList.getReceiverGroup().contains("pdf")) {
            contentPdf.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            AsyncTask<String, Void, InputStream> stringVoidInputStreamAsyncTask = new AsyncTask<String, Void, InputStream>() {
                @Override
                protected InputStream doInBackground(String... params) {
                    try {
                        URL url = new URL(params[0]);// url为要加载的pdf的路径
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        // Both the connect and read timeouts are 10 * 1000 = 10000 milliseconds.
                        conn.setConnectTimeout(10 * 1000);
                        conn.setReadTimeout(10 * 1000);
                        conn.connect();
                        if (conn.getResponseCode() == 200) {
                            InputStream inputStream = conn.getInputStream();
                            return inputStream;//返回pdf字节流
                        }
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                    } catch (ProtocolException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(InputStream inputStream) {
                    super.onPostExecute(inputStream);
                    pdfView.fromStream(inputStream)
                            .enableSwipe(true)// allows to block changing pages using swipe
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .onPageScroll(new OnPageScrollListener() {
                                @Override
                                public void onPageScrolled(int page, float positionOffset) {
                                }
                            })
                            .onError(new OnErrorListener() {
                                @Override
                                public void onError(Throwable t) {
                                    Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();

                                }
                            })
                            .enableAnnotationRendering(false)
                            .password(null)
                            .scrollHandle(null)
                            .load();

                }
            };
            // The single parameter is the full PDF URL read as params[0] in doInBackground.
            stringVoidInputStreamAsyncTask.execute(App.BASE_DOMAIN+showContentList.getReceiverGroup());


        } else {
            contentPdf.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // WebView path: the wrapped or original HTML is loaded at an initial scale of 70.
            webViewInit = new WebViewInit(activity, contentInformation, htmlDataString);
            //设置webview比例要为70
            webViewInit.setInitialScale(70);
            // This checks the raw content rather than htmlDataString because the wrapper prefix
            // itself contains "DOCTYPE". Wrapped fragments get text zoom 300, and full documents
            // get 0.
            if (!showContentList.getMsgContent().contains("DOCTYPE")){
                webViewInit.setTextZoom(300);
            }else {
                webViewInit.setTextZoom(0);
            }

            webViewInit.initWebView();
        }
        pdfView.recycle();

    }


    //点击事件处理方法
    @Override
    public void onClick(View v) {
    }

    //点击按钮,传回值
    public void getValue() {
        // Hands the model filled by the last getMsgInfo result to the host; listterner is null if
        // the host does not implement FragmentInteraction, or after onDetach.
        listterner.process(informationSendModel);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment no longer holds it.
        listterner = null;
    }

    @Override
    public String getEntityData(TraceData traceData) throws OaException {
        // Supplies the outgoing model as JSON for trace data, so it reflects whatever getMsgInfo
        // last copied in.
        return informationSendModel.getJsonString();
    }

    @Override
    public void initView(String docParam) {
        // Sets only msgId; informationPageMark and msgType keep their earlier values, so with no
        // prior setInformationSendMsg the mark is 0 and the receiver label is shown.
        msgId = docParam;
        //所有的页面业务数据在这里获取
        getMsgInfo();
    }

    /**
     * alert, webViewLoadFinish and doCallApp are empty implementations of the web view interface.
     */
    @Override
    public void alert(String message) {

    }

    @Override
    public void webViewLoadFinish() {

    }
    //定义一个接口
    public interface FragmentInteraction {
        /**
         * Implemented by the host activity to receive the outgoing model when getValue is called.
         */
        void process(InformationSendModel informationSendModel1);
    }

    @Override
    public void doCallApp(WebviewDataModel arg) {

    }
}
