/*
 * Adds nothing of its own: it is an OaBasePageModel typed to TraceMarcoViewWithDataModel items.
 */
package com.oa8000.trace.model;

import com.oa8000.base.model.OaBasePageModel;

public class TraceViewSelectionSqureCountModel extends OaBasePageModel<TraceMarcoViewWithDataModel> {

}
