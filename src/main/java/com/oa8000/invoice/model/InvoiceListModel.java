/*
 * One row of the invoice list, with every value kept as a string, including amounts and the bill
 * date. isSelecter is a local selection flag that starts false.
 */
package com.oa8000.invoice.model;

public class InvoiceListModel {

    public String invoice_type;

    public String invoice_code;

    public String invoice_number;

    public String invoice_id;

    public String invoice_purchaser;

    public String invoice_sellers;

    public String invoice_bill_date;

    public String invoice_total_amount;

    public String invoice_total_taxes;

    public String invoice_total_price;

    public String invoice_true;

    public String flag;

    public boolean isSelecter = false;

}
