/*
 * Subclass of OaBaseFragment that adds nothing; the constructor just calls super.
 */
package com.oa8000.base.fragment;

import com.oa8000.base.OaBaseFragment;

public class OaBaseListFragment extends OaBaseFragment {
	public OaBaseListFragment() {
		super();
	}
}
