/*
 * Contract for looking up a chat party's TblOtherSide record by uuid.
 */
package com.velvaza.ezchat.proxy;

import com.velvaza.ezchat.proxy.db.TblOtherSide;

public interface OtherSideDaoInterface {

    public TblOtherSide getOtherSizeByUuid(String uuid);

}
