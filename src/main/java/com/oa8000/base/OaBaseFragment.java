/*
 * Abstract base fragment. On attach it keeps a typed reference to its host OaBaseActivity, and on
 * view creation it applies App language and font size and reads the moduleId argument. getMessage
 * delegates text lookup to that activity.
 */
package com.oa8000.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.oa8000.App;
import com.oa8000.util.Util;

public abstract class OaBaseFragment extends Fragment {

    private static final String TAG = "OaBaseFragment";

    protected OaBaseActivity activity;

    protected String moduleId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the host is not an OaBaseActivity, the cast exception is caught and activity
            // stays null, which onCreateView and getMessage then use.
            this.activity = (OaBaseActivity) this.getActivity();
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Util.setLanguage(App.LANGUAGETYPE, activity);
        App.setFontSize(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getString("moduleId");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public String getMessage(int resId) {
        return activity.getMessage(resId);
    }

}
