/*
 * Holds one asset's detail record as public fields, with its dates kept as RecordTime, and turns
 * such a date into a zero-padded year-month-day string for display.
 */
package com.oa8000.asset.model;

import android.content.Context;

import com.oa8000.base.model.RecordTime;

public class AssetDetailModel {

    public String voucherNumber;   //凭证编号
    public String assetsClassName;  //资产类目名称
    public String assetsBusinessState;    //业务状态
    public String assetsInventoryDetailId;   //盘点详情ID
    public String assetsSource;    //资产来源
    public String assetsName;      //资产名称
    public String assetsRegisterId;  //资产登记ID
    public String assetsNum;        //资产编号
    public String assetsSpec;        //规格型号
    public String deptName;          //使用部门
    public String assetsUseState;    //资产使用状况
    public RecordTime productionStart;  //投产日期开始
    public RecordTime productionEnd;   //投产日期结束
    public RecordTime invoiceDate;      //发票日期
    public String productionFactory;   //生产厂家
    /**
     * Amounts and the depreciation period are whole ints, so fractional values cannot be held
     * here.
     */
    public int invoiceAmount;      //发票金额
    public int residualValue;      //剩余价值
    public int depreciationPeriod;  //折旧年限(月)
    public RecordTime depreciationStartDate; //折旧起始时间
    public String keeperName;   //保管人名称
    public RecordTime yearInspectDate;  //年检日期
    public String assetsClassId;    //资产类目
    public String assetsParentClassId;       //资产类目父级ID
    public String assetsParentClassName;     //资产父级类目名称
    public String assetsKeeperName;         //资产保管人名称

    /**
     * 转化为字符串
     *
     * @param date RecordTime
     * @return String
     */
    public String getTime(Context context, RecordTime date) {
        // A null date gives null rather than an empty string, so callers must check before showing
        // the text.
        if (date != null) {
            String minutes = date.getMinutes() + "";
            if (minutes.length() < 2) {
                minutes = "0" + minutes;
            }
            String month;
            // The month is taken as zero-based and has 1 added before padding, so a stored month
            // of 2 becomes "03" and a stored 11 becomes "12".
            if (date.getMonth() + 1 < 10) {
                month = "0" + (date.getMonth() + 1);
            } else {
                month = (date.getMonth() + 1) + "";
            }
            String day;
            // The day is used as stored and padded to two digits, so 7 gives "07" while 12 stays
            // "12".
            if (date.getDate() < 10) {
                day = "0" + (date.getDate());
            } else {
                day = (date.getDate()) + "";
            }


            // The year is written as returned, with no padding or offset; for example year 2020,
            // month 0 and date 5 give "2020-01-05".
            return date.getYear() + "-" + month + "-" + day;

        } else {
            return null;
        }
    }

}
