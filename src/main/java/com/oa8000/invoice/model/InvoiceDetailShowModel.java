/*
 * Invoice detail shown to the user, filled from the service's JSON in
 * InvoiceManager.viewInvoiceData and passed between Android components as a Parcelable. It carries
 * two groups of fields for the same facts. The prefixed invoice* fields use float totals and a
 * RecordTime date, while the plain fields use string amounts and a string date; the items list
 * sits alongside both. getTime formats the RecordTime date. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.oa8000.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.model.RecordTime;

import java.util.List;

public class InvoiceDetailShowModel implements Parcelable {

     public RecordTime invoiceBillDate;//票据日期
     public String invoiceCode;//发票代码
     public String invoiceNumber;//发票号码
     public String invoiceCheckCode;//校验码
     public String invoiceCreateType;//发票来源
     public String invoiceId;//票据ID
     public String invoiceSellers;//销售方(公司)
     public String invoicePurchaser;//采购方(公司)
     public String invoiceTypeName;//发票种类
     public String invoiceTypeId;//发票种类ID
     public float invoiceTotalAmount;//总金额
     public float invoiceTotalTaxes;//总税额
     public float invoiceTotalPrice; //总价
     public int invoiceTrue;//是否查验成功

     public  String code;//发票代码
     public String billDate;//票据日期
     public String number;//发票号码
     public String checkCode;//校验码
     public String checkCodeLastSix;//校验码后六位

     public String seller;//销售方(公司)
     public String sellerTaxId;//销售方识别号/纳税人识别号
     public String sellerAddrTel;//销售方地址电话
     public String sellerBankAccount;//销售方开户行及账号

     public String purchaser;//采购方(公司)
     public String purchaserTaxId;//采购方识别号/纳税人识别号
     public String purchaserAddrTel;//采购方地址电话
     public String purchaserBankAccount;//采购方开户行及账号

    public String ciphertext;//密文区
    public String remark;//备注
    public String amount;//总金额
    public String taxes;//总税额
    public String price;//总价
    public String typeName;//发票种类
    public String typeId;//发票种类ID
    public String amountBig;//总金额(大写)
    public int trueOrFalse;//是否查验成功

    public List<InvoiceDetailItemsModel> items;//发票中的条目

    /**
     * Empty constructor; every field starts at its default of null, 0 or 0f.
     */
    public InvoiceDetailShowModel() {
    }

    /**
     * Builds year-month-day from invoiceBillDate by plain number concatenation. The month value
     * gets 1 added and nothing is zero-padded, so month value 4 and day 7 end in -5-7. Returns
     * null when no RecordTime is set, so callers must handle null.
     */
    public String getTime(){

        if(invoiceBillDate != null){
            String minutes = invoiceBillDate.getMinutes() + "";
            if(minutes.length() < 2){
                minutes = "0" + minutes;
            }
            return invoiceBillDate.getYear()+"-"+(invoiceBillDate.getMonth()+1)+"-"+invoiceBillDate.getDate();
        }else{
            return null;
        }
     }

    /**
     * Restores the fields in the exact order writeToParcel wrote them: the RecordTime first, then
     * the invoice* block with three floats and an int, then the plain strings ending in
     * trueOrFalse. A change in one method's order must be mirrored in the other, or values land in
     * the wrong fields.
     */
    protected InvoiceDetailShowModel(Parcel in) {

        // The RecordTime class loader is passed so its parcelable creator can be found; the value
        // comes back null if null was written.
        invoiceBillDate = in.readParcelable(RecordTime.class.getClassLoader());
        invoiceCode = in.readString();
        invoiceNumber = in.readString();
        invoiceCheckCode = in.readString();
        invoiceCreateType = in.readString();
        invoiceId = in.readString();
        invoiceSellers = in.readString();
        invoicePurchaser = in.readString();
        invoiceTypeName = in.readString();
        invoiceTypeId = in.readString();
        // The floats and the int use the matching typed reads; reading a string here instead would
        // misalign every value after it.
        invoiceTotalAmount = in.readFloat();
        invoiceTotalTaxes = in.readFloat();
        invoiceTotalPrice = in.readFloat();
        invoiceTrue = in.readInt();

        code = in.readString();
        billDate = in.readString();
        number = in.readString();
        checkCode = in.readString();
        checkCodeLastSix = in.readString();

        seller = in.readString();
        sellerTaxId = in.readString();
        sellerAddrTel = in.readString();
        sellerBankAccount = in.readString();

        purchaser = in.readString();
        purchaserTaxId = in.readString();
        purchaserAddrTel = in.readString();
        purchaserBankAccount = in.readString();
        ciphertext = in.readString();
        remark = in.readString();
        amount = in.readString();
        taxes = in.readString();
        price = in.readString();
        typeName = in.readString();
        typeId = in.readString();
        amountBig = in.readString();
        trueOrFalse = in.readInt();
    }

    /**
     * CREATOR is the static field Android uses to rebuild this type from a Parcel.
     */
    public static final Creator<InvoiceDetailShowModel> CREATOR = new Creator<InvoiceDetailShowModel>() {
        @Override
        public InvoiceDetailShowModel createFromParcel(Parcel in) {
            return new InvoiceDetailShowModel(in);
        }

        @Override
        public InvoiceDetailShowModel[] newArray(int size) {
            return new InvoiceDetailShowModel[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the RecordTime through its own Parcelable support with the same flags, then every
     * other field in constructor order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(invoiceBillDate, flags);
        dest.writeString(invoiceCode);
        dest.writeString(invoiceNumber);
        dest.writeString(invoiceCheckCode);
        dest.writeString(invoiceCreateType);
        dest.writeString(invoiceId);
        dest.writeString(invoiceSellers);
        dest.writeString(invoicePurchaser);
        dest.writeString(invoiceTypeName);
        dest.writeString(invoiceTypeId);
        dest.writeFloat(invoiceTotalAmount);
        dest.writeFloat(invoiceTotalTaxes);
        dest.writeFloat(invoiceTotalPrice);
        dest.writeInt(invoiceTrue);

        dest.writeString(code);
        dest.writeString(billDate);
        dest.writeString(number);
        dest.writeString(checkCode);
        dest.writeString(checkCodeLastSix);

        dest.writeString(seller);
        dest.writeString(sellerTaxId);
        dest.writeString(sellerAddrTel);
        dest.writeString(sellerBankAccount);

        dest.writeString(purchaser);
        dest.writeString(purchaserTaxId);
        dest.writeString(purchaserAddrTel);
        dest.writeString(purchaserBankAccount);
        dest.writeString(ciphertext);
        dest.writeString(remark);
        dest.writeString(amount);
        dest.writeString(taxes);
        dest.writeString(price);
        dest.writeString(typeName);
        dest.writeString(typeId);
        dest.writeString(amountBig);
        dest.writeInt(trueOrFalse);
    }
}
