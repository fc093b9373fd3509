/*
 * Shows a fixed list of six colour styles and applies the one the user confirms. initData builds
 * the list and marks the saved index, read from shared preferences, as both ticked and applied.
 * Tapping a row moves only the tick. The right navigation button is a no-op when the ticked row is
 * already applied. Otherwise it marks that row as applied, saves its index and style type, sets
 * the result, switches the skin through SkinCompatManager, and after a short delay reopens
 * MainActivity and closes this screen.
 */
package com.oa8000.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.my.adapter.SkipAdapter;
import com.oa8000.my.model.SkipModel;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

/**
 * 类名称：显示风格界面
 */
public class SwitchSkipActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    // 导航栏
    private NavigationDetail navigation;
    // 适配器
    private SkipAdapter adapter;
    // 风格列表
    private ListView listView;
    // 风格信息
    private List<SkipModel> list = new ArrayList<SkipModel>();
    /**
     * Index of the ticked style that onRightClick applies. It starts as the saved index and
     * changes on each row tap.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setFontSize(this);
        setContentView(R.layout.my_switchskip);
        //初始化数据
        initData();
        //初始化
        initView();
    }

    @Override
    protected void initView() {
        //顶部导航栏
        navigation = (NavigationDetail) findViewById(R.id.my_switchskip_top);
        navigation.setNavigationTitle(getMessage(R.string.mySwitchSkip));
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightText();
        navigation.setNavigationRrghtPartTitle(getMessage(R.string.commonSure));
        navigation.setOnRightClickInterface(this);
        //为Adapter准备数据
        adapter = new SkipAdapter(SwitchSkipActivity.this, R.layout.my_skip_item, list);
        //给listView绑定matAdapter
        listView = (ListView) findViewById(R.id.my_switchskip_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // Only the choice flag moves here. The applied flag changes only when the right
                // button confirms.
                position=p;
                SkipModel skipModel = list.get(position);
                for (int i = 0; i < list.size(); i++) {
                    SkipModel skipModel2 = list.get(i);
                    skipModel2.setChoiceFlg(false);
                }
                skipModel.setChoiceFlg(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化风格列表
     * 初始化已选风格
     */
    protected void initData() {
        // Red is the default style, with a null asset path, so applying it restores the default
        // theme. Each other style names a skin file that is passed to loadSkin.
        SkipModel skipModel = new SkipModel(getMessage(R.string.myRed), R.drawable.my_skip_red, true,"RED",null);
        list.add(skipModel);

        SkipModel skipModel1 = new SkipModel(getMessage(R.string.myBlue), R.drawable.my_skip_blue, false,"BLUE","blue.skin");
        list.add(skipModel1);

        SkipModel skipModel2 = new SkipModel(getMessage(R.string.myOrange), R.drawable.my_skip_orange, false,"ORANGE","orange.skin");
        list.add(skipModel2);

        SkipModel skipModel3 = new SkipModel(getMessage(R.string.myViolet), R.drawable.my_skip_violet, false,"VIOLET","violet.skin");
        list.add(skipModel3);

        SkipModel skipModel4 = new SkipModel(getMessage(R.string.myPink), R.drawable.my_skip_pink, false,"PINK","pink.skin");
        list.add(skipModel4);

        SkipModel skipModel5 = new SkipModel(getMessage(R.string.myGreen), R.drawable.my_skip_green, false,"GREEN","green.skin");
        list.add(skipModel5);
        SkipModel skipModel6;
        // The saved index is used directly with list.get below, so it must be between 0 and 5.
        position = SharedUtil.getInt(this, "skipPosition");
        // All flags are cleared first, so exactly the saved row starts ticked and applied.
        for (int i = 0; i < list.size(); i++) {
            skipModel6 = list.get(i);
            skipModel6.setChoiceFlg(false);
            skipModel6.setAlreadyFlg(false);
        }
        list.get(position).setChoiceFlg(true);
        list.get(position).setAlreadyFlg(true);
    }

    /**
     * 顶部确定按钮事件
     */
    @Override
    public void onRightClick() {
        // 选择列表中的项目
        SkipModel model = list.get(position);
        // 点击的项目与以确定的不同才执行
        if (model == null || model.isAlreadyFlg()) {
            return;
        }
        // 清除已确定项目标识
        for (int i = 0; i < list.size(); i++) {
            SkipModel model2 = list.get(i);
            model2.setAlreadyFlg(false);
        }
        // 添加确定标识
        model.setAlreadyFlg(true);
        // 保持最后的选择项
        SharedUtil.putInt(SwitchSkipActivity.this, "skipPosition", position);
        // The index is saved for initData to use next time, and the style type for App.STYLE_TYPE.
        SharedUtil.putString(SwitchSkipActivity.this, "styleType", model.getStyleType());
        App.STYLE_TYPE = model.getStyleType();

        // 返回结果给调用方
        Intent intent =new Intent();
        // The caller receives RESULT_OK with a "flg" extra.
        intent.putExtra("flg", "flg");
        setResult(RESULT_OK, intent);
        // The skin is switched only for models whose asset type is 0. A null path means the
        // default red style.
        if (model.getAssetType() == 0) {
            if (model.getAssetPath() == null) {
                SkinCompatManager.getInstance().restoreDefaultTheme();
            } else {
                SkinCompatManager.getInstance().loadSkin(model.getAssetPath());
            }
        }
        refreshMainActivity();
    }

    /**
     * 刷新mainActivity
     */
    private void refreshMainActivity() {
        Handler mHandler = new Handler();
        Runnable mRunnable = new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(SwitchSkipActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

        };
        // After 100 ms, MainActivity is started and this screen is finished.
        mHandler.postDelayed(mRunnable, 100);
    }
}
