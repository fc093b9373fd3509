/*
 * One office goods row parsed from a PageList entry; Serializable so a selection can travel back
 * in an Intent bundle, with check holding its tick.
 */
package com.oa8000.office.component.officeselect.model;

import java.io.Serializable;

public class OfficeChooseModel  implements Serializable {
    public String office_goods_id;
    public String office_number;
    public String office_name;
    public String class_name;
    public String office_spec;
    public String office_unit;
    public int inventory_num;
    public boolean check;
}
