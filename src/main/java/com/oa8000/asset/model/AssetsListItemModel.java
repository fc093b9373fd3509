/*
 * One row of an asset inventory list: the asset's ids, names, class and state, plus its check
 * result, an abnormality reason and a boolean isSelecter.
 */
package com.oa8000.asset.model;

public class AssetsListItemModel {
    public String assetsInventoryDetailId;
    public String assetsInventoryPhoneId;   //手机盘点计划id
    public String assetsInventoryId;
    public String assetsRegisterId;
    public String assetsNum;
    public String assetsName;
    public String deptId;
    public String assetsClassName;  //资产类目名称
    public String assetsParentClassName;   //资产父级类目名称
    public int assetUseStatus;
    public String assetsBusinessState;
    public int flag;    //标识状态0是未盘，1是正常，2是盘亏，3是盘盈
    public String inventoryAbnormalCause;//异常原因
    public boolean isSelecter;
}
