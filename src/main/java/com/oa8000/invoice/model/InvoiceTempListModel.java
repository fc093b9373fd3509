/*
 * Holds one invoice entry as public fields, with each invoice value wrapped in an
 * InvoiceTempModel.
 */
package com.oa8000.invoice.model;

public class InvoiceTempListModel {

    public String listIndex;
    /**
     * Starts false, so a new entry is unselected until code sets it.
     */
    public boolean isSelecter = false;
    //发票代码
    public InvoiceTempModel invoiceCode;
    //发票号码
    public InvoiceTempModel invoiceNumber;
    //开票日期
    public InvoiceTempModel invoiceDate;
    //价税合计
    public InvoiceTempModel invoiceTotalAmount;
    //销售额
    public InvoiceTempModel invoiceTotalPrice;
    //发票类别
    public InvoiceTempModel invoiceCategory;
    //税额
    public InvoiceTempModel invoiceTotalTaxes;
}
