/*
 * Snake_case fields matching the JSON keys of an invoice detail record. fee, tax, fee_without_tax,
 * num, price and billing_time are ints, while amounts elsewhere in this package are strings or
 * floats.
 */
package com.oa8000.invoice.model;

public class InvoiceFromWXDetailListModel {
    public String order_id;//	String	订单id
    public String title;//	String	发票抬头
    public String detail;//	String	发票详情的字段值
    public String pdf_url;//	String	票面信息发票PDF
    public String trip_pdf_url;//	String	行程单PDF
    public String s_pdf_media_id;
    public int billing_time;
    public int fee;
    public String reimburse_status;
    public String billing_no;
    public String billing_code;
    public String seller_address_and_phone;
    public String seller_bank_account;
    public String buyer_number;
    public String name;
    public int tax;
    public String buyer_address_and_phone;
    public String buyer_bank_account;
    public String check_code;
    public int fee_without_tax;

    public String unit;//	String	项目单位
    public int num;//	Uint32	项目数量
    public int price;//	Uint32	单价
    public String seller_number;

}
