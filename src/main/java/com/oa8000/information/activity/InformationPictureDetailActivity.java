/*
 * Shows one picture news item: onCreate reads "msgPictureId", getMsgPictureDetail fetches it
 * through InformationManager, and the callback stores the model and only then calls initView,
 * which hands it to the fragment and sets the navigation title.
 */
package com.oa8000.information.activity;

import android.os.Bundle;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.information.fragment.InformationPictureDetailFragment;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationPictureNewsModel;

public class InformationPictureDetailActivity extends OaBaseActivity {


    private View view;
    private String msgPictureId;
    private NavigationDetail navigationDetail;
    private InformationPictureNewsModel informationPictureNewsModel;

    private InformationPictureDetailFragment informationPictureDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_picture_detail);


        Bundle extras = getIntent().getExtras();
        msgPictureId = extras.getString("msgPictureId");

        getMsgPictureDetail();
    }

    /**
     * Runs from the fetch callback, not during creation; called before the fetch completes, it
     * would hand the fragment a null model.
     */
    @Override
    protected void initView() {
        //图片新闻详情;
        informationPictureDetailFragment = (InformationPictureDetailFragment) getSupportFragmentManager().findFragmentById(R.id.informationPictureDetailFragment);
        informationPictureDetailFragment.setInformationPictureNewsModel(informationPictureNewsModel);

        navigationDetail = (NavigationDetail) this.findViewById(R.id.informationPictureDetail);
        navigationDetail.setNavigationTitle(getMessage(R.string.informationoPrint));
        navigationDetail.showNavigationLeftPart();
    }


    public void getMsgPictureDetail() {
        // The result replaces informationPictureNewsModel, and the view setup follows in the same
        // callback.
        new InformationManager(this).getMsgPictureDetail(msgPictureId, new ManagerCallback<InformationPictureNewsModel>() {

            @Override
            public void setResult(InformationPictureNewsModel object) {
                informationPictureNewsModel = object;
                initView();
            }
        });
    }
}
