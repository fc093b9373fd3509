/*
 * Holds one line item of an invoice detail as strings and makes it Parcelable so it can travel in
 * Android Parcels.
 */
package com.oa8000.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceDetailItemsModel implements Parcelable {

    public String name;
    public String invoiceTaxableServiceName;//服务名称
    public String specification;//规格型号
    public String unit;//单位
    public String quantity;//数量
    public String price;//单价
    public String total;//金额
    public String tax_rate;//税率
    public String tax;//税额

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both methods together, or every later field shifts into the
     * wrong slot.
     */
    protected InvoiceDetailItemsModel(Parcel in) {
        name = in.readString();
        invoiceTaxableServiceName = in.readString();
        specification = in.readString();
        unit = in.readString();
        quantity = in.readString();
        price = in.readString();
        total = in.readString();
        tax_rate = in.readString();
        tax = in.readString();
    }

    /**
     * Android looks up this Parcel factory by the name CREATOR; it delegates to the protected
     * constructor.
     */
    public static final Creator<InvoiceDetailItemsModel> CREATOR = new Creator<InvoiceDetailItemsModel>() {
        @Override
        public InvoiceDetailItemsModel createFromParcel(Parcel in) {
            return new InvoiceDetailItemsModel(in);
        }

        @Override
        public InvoiceDetailItemsModel[] newArray(int size) {
            return new InvoiceDetailItemsModel[size];
        }
    };

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(invoiceTaxableServiceName);
        dest.writeString(specification);
        dest.writeString(unit);
        dest.writeString(quantity);
        dest.writeString(price);
        dest.writeString(total);
        dest.writeString(tax_rate);
        dest.writeString(tax);
    }
}
