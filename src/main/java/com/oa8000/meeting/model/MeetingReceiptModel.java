/*
 * Carries a meeting's receipt status: how many people have not replied and their names, both kept
 * as plain Strings, plus a nested MeetingReceiptListModel for those who have replied. Every field
 * starts null and is filled only through its setter.
 */
package com.oa8000.meeting.model;

public class MeetingReceiptModel {

    private String unReceiptList;//未回执人员数目

    private String unReceiptNameList;//未回执人员列表name

    private MeetingReceiptListModel receiptList;//回执人员列表

    public String getUnReceiptList() {
        return unReceiptList;
    }

    public void setUnReceiptList(String unReceiptList) {
        this.unReceiptList = unReceiptList;
    }

    public String getUnReceiptNameList() {
        return unReceiptNameList;
    }

    public void setUnReceiptNameList(String unReceiptNameList) {
        this.unReceiptNameList = unReceiptNameList;
    }

    public MeetingReceiptListModel getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(MeetingReceiptListModel receiptList) {
        this.receiptList = receiptList;
    }
}
