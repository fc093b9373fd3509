/*
 * Serializable holder for one directory person, filled by ContactManager from server JSON through
 * its setters. Besides identity and contact fields, it carries selection and concern flags and a
 * pinyin string that override members of ObjectModel. ContactManager groups entries by firstLetter
 * and marks frequent contacts through TopPerson.
 */
package com.oa8000.contacts.model;

import com.oa8000.base.model.ObjectModel;

import java.io.Serializable;

/**
 * 通讯录Model
 */
public class ContactModel extends ObjectModel implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the class shape stays compatible.
	 */
	private static final long serialVersionUID = 7605224741264877680L;

	private String 	mName;
	private String 	mId;
	private String 	mPhone;
	private String  deptId;//部门Id
	/**
	 * Holds the pinyin initial that ContactManager uses as the grouping key, or the fixed
	 * frequent-contacts label for entries from topContacts.
	 */
	private String  firstLetter;//名称首个字母
	private String 	mBizPhone;
	private String 	mDep;
	private String 	mFullName;
	private String 	mEmail;
	private String 	mUserShowId;
	
	//是否是常用联系人标识
	private boolean TopPerson;
	/**
	 * Backs the concern accessors that override ObjectModel; no code in the ContactManager shown
	 * here sets it.
	 */
	private boolean concernFlg;
	
	private String  photoUrl;
	
	//图片内容
	private byte[] photoByte;
	
	/**
	 * Selection is stored as an int, not a boolean, and is read through isSelected.
	 */
	private int mIsSelected;
	/**
	 * Separate from mIsSelected; backs the checkFlg accessors that override ObjectModel.
	 */
	private boolean checkFlg;
	
	private String  address;//住址
	private String  homePhone;//家庭电话
	private String  workAddress;//工作地址
	
	/**
	 * Backs getmPy and setmPy; it is distinct from firstLetter, which is the field ContactManager
	 * fills.
	 */
	private String pinYin;
	
	/**
	 * A String flag rather than a boolean; nothing in this class sets or reads its values.
	 */
	private String showPyTitleflg;
	
	private String 	mBussinessEmail;//常用邮箱
	private String  mBirthday;//生日
	/**
	 * An int flag rather than a boolean.
	 */
	private int 	isSonCompany;//是否子公司
	private String 	appellation;//称呼
	
	private String   bussinessPostCode;//商务地址邮编
	private String   personalPostCode;//个人地址邮编
	
	//个人信息
	private String  imagePath;//图片路径
	
	private String  othersEmail;//其他电子邮件
	private String  bussinessWeb;//商务网页
	private String  personalWeb;//个人网页
	/**
	 * ContactManager fills this only when companyName is non-empty and the server is in group
	 * mode.
	 */
	private String  personalCompany;//个人单位
	private String  personalFox;//个人传真
	private String  othersPhone;//其他电话
	private String  personalMemo;//个人备忘录
	
	
	
	/**
	 * Backed by TopPerson; true only for entries built from the frequent contacts reply.
	 */
	public boolean isTopPerson() {
		return TopPerson;
	}
	public void setTopPerson(boolean topPerson) {
		TopPerson = topPerson;
	}

	
	public String getShowPyTitleflg() {
		return showPyTitleflg;
	}
	public void setShowPyTitleflg(String showPyTitleflg) {
		this.showPyTitleflg = showPyTitleflg;
	}
	
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getmUserShowId() {
		return mUserShowId;
	}
	
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	
	
	
	public String getPersonalMemo() {
		return personalMemo;
	}
	public void setPersonalMemo(String personalMemo) {
		this.personalMemo = personalMemo;
	}
	public String getOthersPhone() {
		return othersPhone;
	}
	public void setOthersPhone(String othersPhone) {
		this.othersPhone = othersPhone;
	}
	public String getPersonalWeb() {
		return personalWeb;
	}
	public void setPersonalWeb(String personalWeb) {
		this.personalWeb = personalWeb;
	}
	public String getBussinessWeb() {
		return bussinessWeb;
	}
	public void setBussinessWeb(String bussinessWeb) {
		this.bussinessWeb = bussinessWeb;
	}
	
	public String getPersonalFox() {
		return personalFox;
	}
	public void setPersonalFox(String personalFox) {
		this.personalFox = personalFox;
	}
	public String getPersonalCompany() {
		return personalCompany;
	}
	public void setPersonalCompany(String personalCompany) {
		this.personalCompany = personalCompany;
	}
	public String getOthersEmail() {
		return othersEmail;
	}
	public void setOthersEmail(String othersEmail) {
		this.othersEmail = othersEmail;
	}
	public String getPersonalPostCode() {
		return personalPostCode;
	}
	public void setPersonalPostCode(String personalPostCode) {
		this.personalPostCode = personalPostCode;
	}
	public String getBussinessPostCode() {
		return bussinessPostCode;
	}
	public void setBussinessPostCode(String bussinessPostCode) {
		this.bussinessPostCode = bussinessPostCode;
	}
	public int getIsSonCompany() {
		return isSonCompany;
	}
	public void setIsSonCompany(int isSonCompany) {
		this.isSonCompany = isSonCompany;
	}
	public String getAppellation() {
		return appellation;
	}
	public void setAppellation(String appellation) {
		this.appellation = appellation;
	}
	public void setmUserShowId(String mUserShowId) {
		this.mUserShowId = mUserShowId;
	}
	public String getmBussinessEmail() {
		return mBussinessEmail;
	}
	public void setmBussinessEmail(String mBussinessEmail) {
		this.mBussinessEmail = mBussinessEmail;
	}
	public String getmBirthday() {
		return mBirthday;
	}
	public void setmBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}


	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	
	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	
	
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getFullName() {
		return mFullName;
	}

	public void setFullName(String mFullName) {
		this.mFullName = mFullName;
	}

	public String getBizPhone() {
		return mBizPhone;
	}

	public void setBizPhone(String mBizPhone) {
		this.mBizPhone = mBizPhone;
	}

	public String getDep() {
		return mDep;
	}

	public void setDep(String mDep) {
		this.mDep = mDep;
	}

	/**
	 * Returns the int mIsSelected despite the is prefix, so callers compare it with a number.
	 */
	public int isSelected() {
		return mIsSelected;
	}

	public void setIsSelected(int isSelected) {
		this.mIsSelected = isSelected;
	}
	
	
	
	/**
	 * Overrides ObjectModel, so code holding this object as an ObjectModel reads and writes
	 * checkFlg.
	 */
	@Override
	public boolean isCheckFlg() {
		return checkFlg;
	}
	@Override
	public void setCheckFlg(boolean checkFlg) {
		this.checkFlg = checkFlg;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	
	/**
	 * Overrides ObjectModel in the same way, backed by concernFlg.
	 */
	@Override
	public boolean isConcernFlg() {
		return concernFlg;
	}
	@Override
	public void setConcernFlg(boolean concernFlg) {
		this.concernFlg = concernFlg;
	}
	/**
	 * Returns the stored array itself, so changes the caller makes to it show in this model.
	 */
	public byte[] getPhotoByte() {
		return photoByte;
	}
	public void setPhotoByte(byte[] photoByte) {
		this.photoByte = photoByte;
	}
	
	
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHomePhone() {
		return homePhone;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public String getWorkAddress() {
		return workAddress;
	}
	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}
	/**
	 * Leaves every field at its default; ContactManager then fills the fields through setters.
	 */
	public ContactModel() {
		super();
	}

	public ContactModel(String mName) {
	
	}
	

	
	/**
	 * The pinyin accessors keep their ObjectModel names but read and write pinYin.
	 */
	@Override
	public String getmPy() {
		return pinYin;
	}
	@Override
	public void setmPy(String mPy) {
		this.pinYin = mPy;
	}

	/**
	 * Exposes the serialization constant through a static getter.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
