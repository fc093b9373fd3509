/*
 * Hosts the navigation bar's search trigger. Tapping its layout notifies the registered
 * SearchInterface, then rotates the arrow image to 180 or back to 0 degrees. searchFlg records
 * which way the arrow points, so taps alternate, and it is not reset when the callback is
 * replaced.
 */
package com.oa8000.component.navigation.search;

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
 * 导航栏搜索
 *
 */
public class NavigationSearchFragment extends OaBaseComponentFragment implements View.OnClickListener {

    private RelativeLayout navigationSearchLayout;
    private TextView navigationSearchText;
    private ImageView navigationSearchImg;
    private NavigationSearchFragment.SearchInterface searchInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.component_navigation_search_fragment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        navigationSearchLayout = (RelativeLayout) view.findViewById(R.id.navigation_search_layout);
        navigationSearchText = (TextView) view.findViewById(R.id.navigation_search_text);
        navigationSearchImg = (ImageView) view.findViewById(R.id.navigation_search_img);
    }

    private void initData() {
        navigationSearchLayout.setOnClickListener(this);
    }

    public void setSearchInterface(SearchInterface searchInterface) {
        this.searchInterface = searchInterface;
    }

    /**
     * Uses the view looked up in onCreateView, so call this only after the view exists; before
     * that, navigationSearchText is still null.
     */
    public void setSearchTitle(String title) {
        navigationSearchText.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_search_layout:
                searchLayoutClick();
                break;
        }
    }
    /**
     * Starts false, so the first tap turns the arrow to 180 and the next tap turns it back to 0.
     */
    private boolean searchFlg;
    /**
     * The callback runs before the arrow toggles, and the arrow still turns when no callback is
     * set.
     */
    private void searchLayoutClick() {
        if (searchInterface != null) {
            searchInterface.searchClick();
        }

        if(searchFlg){
            navigationSearchImg.animate().rotation(0);
            searchFlg = false;
        }else{
            navigationSearchImg.animate().rotation(180);
            searchFlg = true;
        }
    }

    public interface SearchInterface {
        void searchClick();
    }
}
