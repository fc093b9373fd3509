/*
 * Shows the sort button in the navigation header: a title and an arrow inside one clickable
 * layout. Each tap first calls the registered SortInterface, then flips sortFlg and turns the
 * arrow between 0 and 180 degrees, so the arrow alternates with every tap. The parent sets the
 * listener and later the title of the chosen sort option.
 */
package com.oa8000.component.navigation.sort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.fragment.OaBaseComponentFragment;

/**
 * 导航中的排序
 */
public class NavigationSortFragment extends OaBaseComponentFragment implements View.OnClickListener {
    private ImageView navigationSortImg;
    private RelativeLayout navigationSortLayout;
    private TextView navigationSortText;

    /**
     * False while the arrow is at 0 degrees, and true after it has been turned to 180.
     */
    private boolean sortFlg;
    private SortInterface sortInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.component_navigation_sort_fragment, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    /**
     * 初始化试图
     *
     * @param rootView rootView
     */
    private void initView(View rootView) {
        navigationSortLayout = (RelativeLayout) rootView.findViewById(R.id.navigation_sort_layout);
        navigationSortText = (TextView) rootView.findViewById(R.id.navigation_sort_text);
        navigationSortImg = (ImageView) rootView.findViewById(R.id.navigation_sort_img);
    }

    /**
     * 初始化事件
     */
    private void initData() {
        navigationSortLayout.setOnClickListener(this);
    }

    public void setSortInterface(SortInterface sortInterface) {
        this.sortInterface = sortInterface;
    }

    /**
     * Writes directly to the view, so this works only after onCreateView has run.
     */
    public void setSortTitle(String sortTitle) {
        navigationSortText.setText(sortTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_sort_layout:
                //排序弹出框按钮
                sortLayoutClick();
                break;
            default:
                break;
        }
    }

    private void sortLayoutClick() {
        // The listener is optional; with none set, a tap still turns the arrow.
        if (sortInterface != null) {
            sortInterface.sortClick();
        }
        if (sortFlg) {
            navigationSortImg.animate().rotation(0);
            sortFlg = false;
        } else {
            navigationSortImg.animate().rotation(180);
            sortFlg = true;
        }
    }


    public interface SortInterface {
        void sortClick();
    }
}
