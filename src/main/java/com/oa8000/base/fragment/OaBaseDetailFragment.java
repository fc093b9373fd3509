/*
 * Subclass of OaBaseFragment whose constructor only calls the parent constructor.
 */
package com.oa8000.base.fragment;

import com.oa8000.base.OaBaseFragment;

public class OaBaseDetailFragment extends OaBaseFragment {

	public OaBaseDetailFragment() {
		super();
	}
}
