/*
 * Plain invoice detail record with no behaviour. amount, taxes and price are floats here, and
 * trueOrFalse holds the check result as an int.
 */
package com.oa8000.invoice.model;

public class InvoiceDetailModel {
    public String code;
    public String typeName;
    public String typeId;
    public String billDate;

    public String number;
    public String sellers;
    public String purchaser;
    public String checkCode;
    public String checkCodeLastSix;
    public float amount;

    public String seller;
    public String purchaserTaxId;
    public String sellerTaxId;
    public float taxes;
    public float price;
    public String remark;
    public String currentCount;
    public int trueOrFalse;//是否查验成功
}
