/*
 * Shows the home portal page in a web view and turns calls from the page into native screens.
 * initView builds the page URL from App user info, status bar height and style, and after 200 ms
 * creates WebViewInit and PortalManager. doCallApp either opens an activity directly or, when the
 * page asks for a chooser, stores a ComponentModel and opens the chooser for result.
 * onActivityResult writes the chosen name and id into that model, and sendComponent pushes it back
 * to the page as JSON. The static isCanClick blocks further launches from the page until onResume
 * resets it.
 */
package com.oa8000.main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseFragment;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.progressbar.ProgressBar;
import com.oa8000.component.widget.ScrollWebView;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.main.model.ComponentModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class PortalFragment extends OaBaseFragment implements View.OnClickListener, BaseWebViewInterface {

    /**
     * 可以点击button
     */
    public static boolean isCanClick = true;

    /**
     * 上一个view
     */
    protected WeakReference<View> mRootView;

    /**
     * 跟踪表显示内容
     */
    private ScrollWebView traceWebView;

    /**
     * 跟踪表Model
     */
    private WebviewDataModel webviewDataModel;

    /**
     * These are assigned only inside initView's delayed runnable, so they are null until it has
     * run. reloadNum and onActivityResult check webViewInit for that reason.
     */
    private WebViewInit webViewInit;
    private PortalManager manager;
    /**
     * Set in doCallApp when a chooser is requested and completed in onActivityResult, so it holds
     * state only between those two calls.
     */
    private ComponentModel componentModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With ISDALIANJIANTOU a new view is inflated and initialized on every call, which reloads
        // the page each time. Otherwise the cached view is reused.
        if(App.ISDALIANJIANTOU){
            View view = inflater.inflate(R.layout.portal_main, container, false);
            initView(view);
            mRootView = new WeakReference<>(view);
            return mRootView.get();
        }else{
            if (mRootView == null || mRootView.get() == null) {
                View view = inflater.inflate(R.layout.portal_main, container, false);
                initView(view);
                mRootView = new WeakReference<>(view);
            }else{
                // The cached view must first be detached from its previous container, because
                // Android throws IllegalStateException when a view that still has a parent is
                // added to another one.
                ViewGroup parent = (ViewGroup) mRootView.get().getParent();
                if (parent != null) {
                    parent.removeView(mRootView.get());
                }
            }
            return mRootView.get();
        }
    }

    /**
     * 初始化View
     *
     * @param view 检查页面View
     */
    protected void initView(final View view) {
        traceWebView = (ScrollWebView) view.findViewById(R.id.portal_webview);
        // Below Lollipop the height stays 0, and it is passed to the page as stateBarHeight.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = OaBaseTools.getStatusBarHeight(activity);
        }
        final String url = App.BASE_DOMAIN + "/OAapp/htapp/www/module/portal/view/h5main.jsp?userInfo=" + App.userInfo.getEncodeUserInfoStr() + "&stateBarHeight=" + statusBarHeight +"&styleType="+ App.STYLE_TYPE;

        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // web view is set up on the UI thread 200 ms later.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                webViewInit = new WebViewInit(activity, traceWebView, url, (ProgressBar) view.findViewById(R.id.navigation_progress_bar), PortalFragment.this);
                webViewInit.initWebView();
                manager = new PortalManager(activity);
            }
        }, 200);
    }



    /**
     * 更多查询点击事件
     */
    private void searchClick() {

    }

    @Override
    public void webViewLoadFinish() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11111, the code doCallApp uses for the chooser, is handled, and only
        // while both the model and the web view exist. Any other result is dropped.
        if (data != null && requestCode == 11111 && componentModel != null && webViewInit != null) {
            // The values 0, 1 and 2 all copy the same two extras. Any other value skips the copy,
            // but sendComponent still sends the model unchanged.
            int companyFlg = data.getIntExtra("companyFlg", 0);
            //传递的值
            if (companyFlg == 0) {
                componentModel.setSelectedName(data.getStringExtra("selectShow"));
                componentModel.setSelectedId(data.getStringExtra("selectShowId"));
            } else if (companyFlg == 1) {
                componentModel.setSelectedName(data.getStringExtra("selectShow"));
                componentModel.setSelectedId(data.getStringExtra("selectShowId"));
            } else if (companyFlg == 2) {
                componentModel.setSelectedName(data.getStringExtra("selectShow"));
                componentModel.setSelectedId(data.getStringExtra("selectShowId"));
            }
            // componentModel was set in doCallApp before the chooser was opened; a recreated
            // fragment has none.
            sendComponent();
        }
    }

    public void sendComponent() {
        // Serializes the whole model, including the selected name and id, and hands it to the
        // page. webViewInit must already be created.
        String json = OaBaseTools.toJson(componentModel);
        webViewInit.sendComponent(json);
    }

    /**
     * 刷新首页数量
     */
    public void reloadNum(){
        LoggerUtil.e("PortalFragment", "需要重置首页数量");
        if(null != webViewInit){
            webViewInit.reLoadNum();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the gate here lets the page launch another screen after the user returns from
        // one that doCallApp started.
        isCanClick =true;
    }

    /**
     * 处理h5调用
     */
    @Override
    public void doCallApp(WebviewDataModel webviewDataModel) {
        // There are two gates: SingleClickSync drops rapid repeat taps, and isCanClick stays false
        // from a successful launch until onResume.
        if(!SingleClickSync.isFastDoubleClick()) {
            if (isCanClick) {
                JSONObject jasonObject = null;
                try {
                    jasonObject = new JSONObject(webviewDataModel.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String queryData = OaBaseTools.getJasonValue(jasonObject, "otherParamJson");
                LoggerUtil.e("queryData===>" + queryData);
                // dataJasonObject starts as the outer object, so when otherParamJson is not valid
                // JSON, chooseContent is looked up in the outer data instead.
                JSONObject dataJasonObject = jasonObject;
                try {
                    dataJasonObject = new JSONObject(queryData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String chooseContent = OaBaseTools.getJasonValue(dataJasonObject, "chooseContent");
                // An empty or missing chooseContent means plain navigation, where the manager maps
                // the raw data to an intent. Otherwise a chooser is opened, and its answer comes
                // back through onActivityResult.
                if (chooseContent == null || "".equals(chooseContent)) {
                    manager.getActivityByTag(new ManagerCallback<Intent>() {
                        @Override
                        public void setResult(Intent intent) {
                            if (intent != null) {
                                isCanClick = false;
                                activity.startActivityRightToLeftAnim(intent);
                            }
                        }
                    }, webviewDataModel.getData());
                } else {
                    // The model is parsed from the otherParamJson string, not the outer data, and
                    // kept so the chosen values can be written into it later. A new PortalManager
                    // is built from getContext() for this call.
                    componentModel = OaBaseTools.toBean(queryData, ComponentModel.class);
                    new PortalManager(getContext()).getComponentByTag(new ManagerCallback<Intent>() {
                        @Override
                        public void setResult(Intent intent) {
                            if (intent != null) {
                                isCanClick = false;
                                // Calling startActivityForResult on the fragment routes the result
                                // to this fragment's onActivityResult with code 11111.
                                startActivityForResult(intent, 11111);
                            }
                        }
                    }, webviewDataModel);
                }
            }
        }
    }

    @Override
    public void alert(String msg) {
        activity.alert(msg);
    }
}
