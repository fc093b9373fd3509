/*
 * Invoice type entry filled from the type-list JSON, plus an isSelected flag that starts false.
 */
package com.oa8000.invoice.model;

public class InvoiceCategoryModel {

    public String invoice_type_code;

    public String invoice_type_id;

    public String invoice_type_name;

    public boolean isSelected = false;
}
