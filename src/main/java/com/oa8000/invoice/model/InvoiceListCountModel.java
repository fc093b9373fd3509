/*
 * Page model of InvoiceListModel rows; InvoiceManager builds it from the first element of the list
 * response array.
 */
package com.oa8000.invoice.model;

import com.oa8000.base.model.OaBasePageModel;

public class InvoiceListCountModel extends OaBasePageModel<InvoiceListModel> {

}
