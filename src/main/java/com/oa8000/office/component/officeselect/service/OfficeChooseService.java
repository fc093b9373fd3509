/*
 * Builds a SOAP request for the office service's fetchOfficeGoodsTakeStockList method and passes
 * the raw reply string to the callback through getString.
 */
package com.oa8000.office.component.officeselect.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class OfficeChooseService extends OaMainService {
    public OfficeChooseService(Context context) {
        super(context);
    }
    public void fetchOfficeGoodsTakeStockList(String category_part, String name_number, String spec, String user_id,
                                              String oa8000_status, String dept_id, Integer page_index, String ext1, final ServiceCallback<String> callback) {
        AbSoapParams getEmailConfParams = new AbSoapParams();
        getEmailConfParams.setSortModel("", "");
        // Paging here is fixed on the request itself; page_index is sent separately as an ordinary
        // argument below.
        getEmailConfParams.setPageNum(1, 1000);
        // Arguments are added positionally, so this order is the order they are sent in:
        // category_part, name_number, spec, user_id, oa8000_status, dept_id, page_index, ext1.
        getEmailConfParams.addParam(category_part);
        getEmailConfParams.addParam(name_number);
        getEmailConfParams.addParam(spec);
        getEmailConfParams.addParam(user_id);
        getEmailConfParams.addParam(oa8000_status);
        getEmailConfParams.addParam(dept_id);
        getEmailConfParams.addParam(page_index);
        getEmailConfParams.addParam(ext1);
        getString("officeService", "fetchOfficeGoodsTakeStockList", callback, getEmailConfParams);
    }
}
