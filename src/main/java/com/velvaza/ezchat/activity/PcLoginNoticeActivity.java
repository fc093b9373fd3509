/*
 * Shows the PC-login notice screen. It starts from the mode in the "isNotice" extra, toggles that
 * mode by a server request, logs the PC session out after a confirm dialog, and opens
 * P2PChatMsgActivity. nowLoginType is shared by the icon switching, the toggle request and the
 * result intent. Each successful request returns the launching intent with "nowLoginType" and
 * "isOutLoginPc" under result code -1. Success callbacks post to the main looper before they touch
 * views or the result.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.ConfirmDialog;

public class PcLoginNoticeActivity extends BaseActivity {
    
    /**
     * Mode codes; the toggle moves only between DEFAULT and NO_DISTURB, and any other value is
     * left as it is.
     */
    public static int NO_DISTURB =1;
    public static int NO_MESSAGE =2;
    public static int ONLY_NOTIFY =3;
    public static int DEFAULT =0;
    @BindView(R.id.esc)
    ImageView esc;
    @BindView(R.id.doChangeNotice)
    LinearLayout doChangeNotice;
    @BindView(R.id.doChangeNoticeImg)
    ImageView doChangeNoticeImg;
    @BindView(R.id.doChangeNoticeImg2)
    ImageView doChangeNoticeImg2;

    @BindView(R.id.doJumpPc)
    LinearLayout doJumpPc;
    @BindView(R.id.pc_notice_type)
    ImageView pc_notice_type;
    @BindView(R.id.pc_notice_type2)
    ImageView pc_notice_type2;
    @BindView(R.id.logOutPc)
    TextView  logOutPc;
    
    /**
     * Current mode; 0 shows the first icon pair and any other value shows the second.
     */
    private int nowLoginType =0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.pc_login_notice_activity);
        // Must follow setContentView, because the binding searches the decor view for these ids.
        ButterKnife.bind(this);
        // A missing extra gives 0, the DEFAULT mode.
        nowLoginType = getIntent().getIntExtra("isNotice",0);
        
        initView();
    }
    
    protected void initView() {
        //当前是否开启消息提醒
        if(nowLoginType==0){
            pc_notice_type.setVisibility(View.VISIBLE);
            doChangeNoticeImg.setVisibility(View.VISIBLE);

            pc_notice_type2.setVisibility(View.GONE);
            doChangeNoticeImg2.setVisibility(View.GONE);
        }else{
            // Reached for every nonzero mode; for example NO_DISTURB (1) shows only the second
            // icon pair.
            pc_notice_type.setVisibility(View.GONE);
            doChangeNoticeImg.setVisibility(View.GONE);

            pc_notice_type2.setVisibility(View.VISIBLE);
            doChangeNoticeImg2.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 关闭电脑端登陆弹窗
     */
    private void closePcLoginDialog(){
        // final so both button callbacks can dismiss the same dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setYesOnclickListener("确定", new ConfirmDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                //关闭
                loginOffInPhone();
                confirmDialog.dismiss();
                
            }
        });
        confirmDialog.setNoOnclickListener("取消", new ConfirmDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setMessage("确定退出电脑端登陆？");
        confirmDialog.show();
    }
    
    /**
     * 退出电脑登陆
     */
    private void loginOffInPhone(){
        HttpSendService.getInstance()
                .loginOffInPhone(new OnRegisterListener() {
                    @Override
                    public void onSuccess(String t) {
                        // The thread only posts to the main looper, so the result and finish run
                        // on the UI thread whatever thread calls onSuccess.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The launching intent is reused, so the caller gets its
                                        // original extras back too, with isOutLoginPc true marking
                                        // a logout.
                                        Intent intent = getIntent();
                                        intent.putExtra("nowLoginType",nowLoginType);
                                        intent.putExtra("isOutLoginPc",true);
                                        // -1 equals Activity.RESULT_OK.
                                        setResult(-1,intent);
                                        finish();
                                    }
                                });
                            }
                        }).start();
                    }
                    
                    @Override
                    public void onFailed(String e) {
                
                    }
                });
    }
    
    /**
     * 切换电脑登陆类型
     */
    private void changePcLoginType(){
        // The state flips before the request and is restored if the request fails.
        final int previousType = nowLoginType;
        // Example: DEFAULT (0) becomes NO_DISTURB (1) and back; NO_MESSAGE or ONLY_NOTIFY match
        // neither branch and are sent unchanged.
        if(nowLoginType== DEFAULT){
            nowLoginType = NO_DISTURB;
        }else if(nowLoginType== NO_DISTURB){
            nowLoginType =DEFAULT;
        }
        // The flipped value is passed as the last argument, so the server gets the new mode.
        HttpSendService.getInstance()
                .changePcLoginType(new OnRegisterListener() {
                    @Override
                    public void onSuccess(String t) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Redraws the icons from the new mode and sets the result
                                        // without finishing, so the user can toggle again before
                                        // leaving.
                                        initView();
                                        Intent intent = getIntent();
                                        intent.putExtra("nowLoginType",nowLoginType);
                                        intent.putExtra("isOutLoginPc",false);
                                        setResult(-1,intent);
                                    }
                                });
                            }
                        }).start();

                    }

                    @Override
                    public void onFailed(String e) {

                        // The icons were not redrawn before the request, so restoring the field on
                        // the UI thread alone brings state and view back in line.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                nowLoginType = previousType;
                            }
                        });
                    }
                },nowLoginType);
    }

    
    @OnClick(R.id.doChangeNotice)
    public void doChangeNotice(){
        changePcLoginType();

    }

    /**
     * 跳转电脑登陆
     */
    @OnClick(R.id.doJumpPc)
    public void doJumpPc(){
        // Returns early when CommUtil.isFastDoubleClick reports a repeat tap.
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        // Starts the chat screen with Constant.uuid as the personId extra and leaves this screen
        // open underneath.
        Intent intent = new Intent(PcLoginNoticeActivity.this, P2PChatMsgActivity.class);
        intent.putExtra("personId", Constant.uuid);
        startActivity(intent);
    }

    @OnClick(R.id.logOutPc)
    public void logOutPc(){
        //退出电脑登陆
        //关闭电脑端登陆
        closePcLoginDialog();
    }
    
    @OnClick(R.id.esc)
    public void esc(){
        // Closes without touching the result, so the caller still gets anything a successful
        // toggle already set.
        finish();
    }

}
