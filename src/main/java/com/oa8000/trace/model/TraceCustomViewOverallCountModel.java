/*
 * Binds the type parameter of OaBasePageModel to TraceCustomViewStripModel and adds no members.
 */
package com.oa8000.trace.model;

import com.oa8000.base.model.OaBasePageModel;

public class TraceCustomViewOverallCountModel extends OaBasePageModel<TraceCustomViewStripModel> {
}
