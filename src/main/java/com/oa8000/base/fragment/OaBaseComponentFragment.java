/*
 * Base fragment that extends OaBaseFragment; its constructor does nothing and onCreateView returns
 * the parent's view unchanged, so it adds no behaviour of its own.
 */
package com.oa8000.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oa8000.base.OaBaseFragment;

public class OaBaseComponentFragment extends OaBaseFragment {

	public OaBaseComponentFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
