/*
 * Converts server contact JSON into ContactDb entities and stores or reads them through
 * ContactDao. saveObjects only builds the list in memory, and storing it is a separate step
 * through insertContactDb. fetchContactDbList reads every stored contact back. Each database
 * method opens and closes the connection itself.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.ContactDao;
import com.oa8000.base.db.model.ContactDb;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录数据库操作类
 */
public class ContactDbManager extends OaBaseManager {

	private ContactDao dao;

	public ContactDbManager(Context context) {
		super(context);
		dao = new ContactDao(context);
	}
	
	/**
	 * Inserts the whole list in one open/close cycle, with no de-duplication by userId.
	 */
	public void insertContactDb(List<ContactDb> contactDbs) {
		this.dao.startWritableDatabase(false);
		this.dao.insertList(contactDbs);
		this.dao.closeDatabase();
	}

	public List saveObjects(JSONArray jsonArray) {
		// Returns null, not an empty list, when the array itself is null.
		if (jsonArray == null) {
			return null;
		}

		int length = jsonArray.length();
		JSONObject jsonObject;
		List<ContactDb> contactDbList = new LinkedList<ContactDb>(); 
		for (int i = 0; i < length; i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				String userId = OaBaseTools.getJasonValue(jsonObject, "userId", "");

				// Elements without a userId are dropped.
				if (!OaBaseTools.isEmpty(userId)) {
					ContactDb contactDb = new ContactDb();

					// 人员名称
					String personnelName = OaBaseTools.getJasonValue(jsonObject, "personnelName", "");
					// 部门名称
					String deptName = OaBaseTools.getJasonValue(jsonObject, "deptName", "");
					// 所属公司
					String personnelCompany = OaBaseTools.getJasonValue(jsonObject, "personnelCompany", "");
					// 商务邮箱
					String businessEmail = OaBaseTools.getJasonValue(jsonObject, "businessEmail", "");
					// 私人邮箱
					String personalEmail = OaBaseTools.getJasonValue(jsonObject, "personalEmail", "");
					// 通讯地址
					String personalAddress = OaBaseTools.getJasonValue(jsonObject, "personalAddress", "");
					// 手机
					String personnelMobile = OaBaseTools.getJasonValue(jsonObject, "personnelMobile", "");
					// 商务固话
					String businessTel = OaBaseTools.getJasonValue(jsonObject, "businessTel", "");
					// 头像
					String headerImg = OaBaseTools.getJasonValue(jsonObject, "headerImg", "");


					contactDb.setUserId(userId);
					contactDb.setUserName(personnelName);
					contactDb.setDeptName(deptName);
					contactDb.setPersonnelCompany(personnelCompany);
					// Sex is not read from the JSON and is always stored as an empty string.
					contactDb.setSex("");
					contactDb.setBusinessEmail(businessEmail);
					contactDb.setPersonalEmail(personalEmail);
					contactDb.setPersonalAddress(personalAddress);
					contactDb.setBusinessTel(businessTel);
					contactDb.setPersonnelMobile(personnelMobile);
					contactDb.setHeadImg(headerImg);

					contactDbList.add(contactDb);
				}
			} catch (JSONException e) {
				// A malformed element is logged and skipped, and the remaining elements are still
				// converted.
				e.printStackTrace();
			}

		}
		// Nothing has been written to the database yet; the list still has to be passed to
		// insertContactDb.
		return contactDbList;
	}

	/**
	 * 获取所有的通讯录信息
	 * 
	 * @return
	 */
	public List<ContactDb> fetchContactDbList() {
		dao.startReadableDatabase();
		List<ContactDb> accountDbList = dao.queryList();
		dao.closeDatabase();
		return accountDbList;
	}
	
}
