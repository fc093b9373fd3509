package com.oa8000.base;

/**
 * A bare screen of the app for the base tests: what every OaBaseActivity does, with the count of
 * errors that the request path reports to it.
 */
public class HostActivity extends OaBaseActivity {

    /**
     * Counts every onError call on this screen; tests wait for it to reach 1 or 2 after a failed
     * request.
     */
    public int errors;

    @Override
    protected void initView() {
    }

    @Override
    public void onError() {
        errors++;
    }
}
