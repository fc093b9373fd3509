/*
 * Public-field holder for one salary detail entry, filled by JSON mapping from userDataArray.
 */
package com.oa8000.salary.model;

public class SalaryValueModel {

	public String detailInfoSmall;
	public String detailInfoSmallName;
	public String detailInfoValue;
	public String changeValue;
	public int detailValueType;
	public int detailValueWidth;
	public String detailBillId;
}
