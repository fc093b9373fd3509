package com.oa8000.invoice.model;

/**
 * user_info holds the per-invoice details described by InvoiceFromWXDetailListModel.
 */
public class InvoiceFromWXEasyListModel {
    public String payee;//	string	发票开票方名称
    public String openid;//	string	用户openid
    public String type;//	string	发票类型
    public InvoiceFromWXDetailListModel user_info;//	发票详情
    public String card_id;//	string	发票id
    public String detail;
}
