/*
 * The contacts screen: a tabbed ViewPager of four person-list pages under a title bar with a
 * search button. initView looks up the pager and tab views and builds the title bar. Each onResume
 * installs a new MyPagerAdapter on the child FragmentManager and links the tabs to the pager, so
 * initView must have run first. The adapter maps the fixed tab positions to four fragment types,
 * each with selection mode off. The OnSelectedChanged callback from the three listener interfaces
 * has an empty body.
 */
package com.velvaza.ezchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.HeadImgItemAdapter;
import com.velvaza.ezchat.base.BaseFragment;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.search.activity.SearchActivity;
import com.velvaza.ezchat.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MailListFragment extends BaseFragment implements
        ShowAllPersonViewPagerFragment.OnSelectedChangedListener,
        ShowBranchPersonViewPagerFragment.OnSelectedChangedListener,
        ShowSameDeptPersonViewPagerFragment.OnSelectedChangedListener {
    /**
     * These positions drive getItem, and getCount returns TAB_COUNT. The values must stay in the
     * range 0 to TAB_COUNT-1 and match the order of tabTitles.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_SAMEDEPT = 1;//同部门
    private static final int TAB_BRANCH = 2;//我的下属
    private static final int TAB_ALLDEPT = 3;//各部门

    private static final int TAB_COUNT = 4;

    private HeadImgItemAdapter adapter;
    private int width;


    public ViewPager mPageVp;

    private List<PersonBean> selectedPersonList = new ArrayList<>();
    protected TextView tvTitle;
    protected ImageView mIvMenu;
    protected ImageView mIvBack;
    protected LinearLayout title_layout;

    //选项卡
    TabLayout mLayoutTab;

    @Override
    public int setLayoutID() {

        return R.layout.mail_view_person_activity;
    }

    @Override
    public void initView(View view) {
        mPageVp = view.findViewById(R.id.select_person_list_mail);
        mLayoutTab = view.findViewById(R.id.tab_layout);
        setTitleBar(view, "通讯录", false, true);
        width = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the pager receives a fresh adapter each time the fragment
        // returns to the foreground.
        initUI();
    }


    /**
     * Looks up the title-bar views inside v. isShow switches the back arrow between VISIBLE and
     * INVISIBLE, and INVISIBLE still keeps its space. isSearch turns the menu icon into a search
     * button. Any exception is caught and printed, so a failure partway leaves the later title-bar
     * views unconfigured.
     */
    protected void setTitleBar(View v, String name, boolean isShow, boolean isSearch) {
        try {
            tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(name);

            title_layout = (LinearLayout) v.findViewById(R.id.title_layout);
            // The background colour comes from the resource id returned by UIUtils.getSystemColor.
            title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));


            mIvBack = (ImageView) v.findViewById(R.id.iv_back_btn);
            mIvMenu = (ImageView) v.findViewById(R.id.iv_menu_btn);
            if (isShow) {
                mIvBack.setVisibility(View.VISIBLE);
            } else {
                mIvBack.setVisibility(View.INVISIBLE);
            }
            if (isSearch) {
                mIvMenu.setVisibility(View.VISIBLE);
                mIvMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转到搜索界面
                        Intent intent = new Intent(getContext(), SearchActivity.class);
                        // Launches SearchActivity with no extras.
                        startActivity(intent);
                    }
                });
                mIvMenu.setImageResource(R.drawable.search_for_p);
            } else {
                mIvMenu.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {

        mPageVp.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager builds one tab per adapter page and takes each tab's text from
        // getPageTitle.
        mLayoutTab.setupWithViewPager(mPageVp);
    }

    @Override
    public void OnSelectedChanged(List<PersonBean> selectedPersonList) {

    }


    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. Once
     * created, a page fragment is kept by the child FragmentManager.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private String[] tabTitles = {"所有人", "同部门", "我的下属", "各部门"};

        public MyPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // All four cases set optionFlag, so positions 0 to 3 reach the branch below. Any other
            // position leaves it false and returns null.
            boolean optionFlag = false;
            Bundle bundle = new Bundle();
            switch (position) {
                case TAB_ALL:
                    optionFlag = true;
                    bundle.putString("", "");
                    break;

                case TAB_SAMEDEPT:
                    optionFlag = true;
                    bundle.putString("", "");
                    break;
                case TAB_BRANCH:
                    optionFlag = true;
                    bundle.putString("", "");
                    break;

                case TAB_ALLDEPT:
                    optionFlag = true;
                    bundle.putString("", "");
                    break;

            }
            // Each position gets its own fragment type, built with newInstance(bundle) and given
            // setIsSelectFlag(false). For example, position 2 (TAB_BRANCH) returns a
            // ShowBranchPersonViewPagerFragment.
            if (optionFlag) {
                if(position==TAB_ALL)
                {
                    ShowAllPersonViewPagerFragment f = ShowAllPersonViewPagerFragment.newInstance(bundle);
                    f.setIsSelectFlag(false);
                    return f;
                }else if(position==TAB_SAMEDEPT)
                {
                    ShowSameDeptPersonViewPagerFragment f = ShowSameDeptPersonViewPagerFragment.newInstance(bundle);
                    f.setIsSelectFlag(false);
                    return f;
                }else if(position==TAB_BRANCH)
                {

                    ShowBranchPersonViewPagerFragment f = ShowBranchPersonViewPagerFragment.newInstance(bundle);
                    f.setIsSelectFlag(false);
                    return f;
                }else if(position==TAB_ALLDEPT)
                {
                    ShowDeptPersonViewPagerFragment f = ShowDeptPersonViewPagerFragment.newInstance(bundle);
                    f.setIsSelectFlag(false);
                    return f;
                }

            }
            return null;
        }

        @Override
        public Parcelable saveState() {

            // Returning null means this adapter records no state of its own for later restoration.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The position indexes the array directly, so any value outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return tabTitles[position];
        }

        @Override
        public int getCount() {

            return TAB_COUNT;
        }
    }


}
