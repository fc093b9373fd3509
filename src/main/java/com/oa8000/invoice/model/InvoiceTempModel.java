/*
 * Plain holder of two public string fields, both null until assigned.
 */
package com.oa8000.invoice.model;

public class InvoiceTempModel {

    public String h;
    public String v;

}
