/*
 * Shows a picture news item. setInformationPictureNewsModel stores the model and immediately calls
 * initText, so onCreateView must have run first to find the views. initText hides the web area
 * when the text is empty, wraps the text in a fixed HTML page for the WebView, fills the title,
 * time and sender, and appends an image plus caption for each picture. Tapping an image opens
 * InformationItemPictureActivity with that picture's full path.
 */
package com.oa8000.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.android_8.R;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.information.activity.InformationItemPictureActivity;
import com.oa8000.information.model.InformationDetailModel;
import com.oa8000.information.model.InformationPictureNewsModel;

/**
 * <p/>
 * Title: 图片新闻详情Fragment
 * <p/>
 */
public class InformationPictureDetailFragment extends OaBaseComponentFragment implements View.OnClickListener {
   //部件
    private ImageView imageListItem;
    private TextView subjectName;
    private TextView sendTime;
    private TextView senderName;
    private TextView category;
    private ScrollWebView contentInformation;
    private RelativeLayout contentWeb;
    private LinearLayout addPictureView;
    private View addPictureContent;

    //消息传送标识
    private int msgType = 2;
    //信息公告，收，发标识
    private int recieveSendMark ;
    //webView
    private WebViewInit webViewInit;

    //传入的值
    private String msgId;

    //传出数据
    private InformationPictureNewsModel informationPictureNewsModel = new InformationPictureNewsModel();
    //获取返回的详细信息
    private InformationDetailModel showContentList = new InformationDetailModel();
    //传参回调
    private InformationDetailFragment.FragmentInteraction listterner;

    //新增外层div固定代码
    private String codePrefixOne = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">" +
            "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=\">" +
            "<style type=\"text/css\">";
    private String codePrefixTwo = "</style></head><body></body></html>";
    /**
     * Closes the page; its script sets every img to 100% width with auto height.
     */
    private String codeSubfix = "</body>\n" +
            "\t<script>\n" +
            "\t\tvar imgs = document.getElementsByTagName('img');\n" +
            "\t\t\n" +
            "\t\tfor(var i in imgs)\n" +
            "\t\t{\t\n" +
            "\t\t\tvar img = imgs[i];\n" +
            "\t\t\timg.style.width='100%';\n" +
            "\t\t\timg.style.height='auto';\n" +
            "\t\t}\n" +
            "    </script>\n" +
            "</html>";

    /**
     * 设置图片新闻对象
     * @param informationPictureNewsModel
     */
    public void setInformationPictureNewsModel(InformationPictureNewsModel informationPictureNewsModel){
        // Replacing the model re-runs initText, which appends a new set of picture views each
        // time.
        this.informationPictureNewsModel = informationPictureNewsModel;
        initText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.information_picture_detail_fragment, container, false);
        initData(rootView);
        return rootView;
    }

    /**
     * 数据初始化
     *
     * @param view
     */
    protected void initData(View view) {
        //实例化页面控件
        initPage(view);
    }

    /**
     * 初始化页面控件
     *
     * @param view
     */
    private void initPage(View view) {
        //标题和和添加内容之间的父布局
        contentWeb = (RelativeLayout) view.findViewById(R.id.contentWeb);
        //图片新闻主题
        subjectName = (TextView) view.findViewById(R.id.subjectName);
        //接收日期
        sendTime = (TextView) view.findViewById(R.id.sendTime);
        //发布人
        senderName = (TextView) view.findViewById(R.id.senderName);
        //新闻内容标题
        contentInformation = (ScrollWebView) view.findViewById(R.id.contentInformation);
        // The flag is set on the ScrollWebView as soon as it is found, before any content is
        // loaded.
        contentInformation.setWebViewCanScrollInScrollViewFlg(true);
        //创建添加图片的linearLayout
        addPictureView = (LinearLayout) view.findViewById(R.id.addPictureView);

    }

    /**
     * 设置界面控件的值
     */
    private void initText() {
        String htmlDataString ;
        // Content that is null or empty hides the web area, but the WebView below is still loaded
        // with the wrapper around that content.
        if (informationPictureNewsModel.getMsgContent() != null
                && !"".equals(
                informationPictureNewsModel.getMsgContent())) {
            contentWeb.setVisibility(View.VISIBLE);
        } else {
            contentWeb.setVisibility(View.GONE);
        }
       //获取屏幕宽度
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth()/2;
        // The page is codePrefixOne, a word-wrap and Arial style rule, codePrefixTwo, the raw
        // content and then codeSubfix, in that order.
        htmlDataString = codePrefixOne +
                  "body{word-wrap:break-word;font-family:Arial}"
                 + codePrefixTwo + informationPictureNewsModel.getMsgContent() + codeSubfix;


        webViewInit = new WebViewInit(activity, contentInformation, htmlDataString);
        webViewInit.initWebView();

        //显示接收日期
        sendTime.setText(informationPictureNewsModel.getTime(activity));

        //主题名称
        subjectName.setText(informationPictureNewsModel.getMsgTitle());
        senderName.setText(informationPictureNewsModel.getSenderName());

        addPictureContent =  LayoutInflater.from(activity).inflate(R.layout.information_picture_detail_item, null);
        // One ImageView and one caption TextView are added per picture, in list order and sharing
        // one layout params object with margins of 30, 10, 30, 10 (left, top, right, bottom).
        // addPictureView is never cleared, so a second call adds duplicates, and
        // getPictureModelList must be non-null.
        for (int i = 0; i < informationPictureNewsModel.getPictureModelList().size(); i++) {
            ImageView imageView = new ImageView(activity);
            TextView pictureName = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置左上右下的边距
            layoutParams.setMargins(30, 10, 30, 10);
            imageView.setLayoutParams(layoutParams);
            pictureName.setLayoutParams(layoutParams);

            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(informationPictureNewsModel.getPictureModelList().get(i).getFullPath()).into(imageView);
            pictureName.setText(informationPictureNewsModel.getPictureModelList().get(i).getPictureContent());
            // 点击图片显示大图
            imageView.setTag(informationPictureNewsModel.getPictureModelList().get(i).getFullPath());
            imageView.setOnClickListener(this);
            addPictureView.addView(imageView);
            addPictureView.addView(pictureName);
        }
    }

    //点击事件处理方法
    @Override
    public void onClick(View v) {
        // Only the picture ImageViews register this listener, so the tag is always the String full
        // path set in initText, passed on under the "fullPath" key.
        Intent intent = new Intent(activity, InformationItemPictureActivity.class);
        intent.putExtra("fullPath", (String) v.getTag());
        startActivity(intent);
    }
}
