/*
 * Wraps AccountDao to store and read saved login accounts. Each public method opens the database,
 * runs its DAO calls and closes it again, so callers never hold a connection. saveObjects turns a
 * JSON array into inserts or updates, matching stored rows by server IP plus user ID.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.AccountDao;
import com.oa8000.base.db.model.AccountDb;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户manager类
 */
public class AccountManager extends OaBaseManager {

    private AccountDao dao;

    public AccountManager(Context context) {
        super(context);
        dao = new AccountDao(context);
    }

    /**
     * Bulk insert with no existence check, so rows already stored for the same account are not
     * replaced here; saveObjects is the method that merges.
     */
    public void insertAccountDb(List<AccountDb> accountDbs) {
        dao.startWritableDatabase(false);
        dao.insertList(accountDbs);
        dao.closeDatabase();
    }

    /**
     * 保存帐号信息，已存在的帐号更新，否则新增
     *
     * @param jsonArray
     */
    public void saveObjects(JSONArray jsonArray) {

        // A null array does nothing, and the database is never opened.
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.length();
        JSONObject jsonObject;
        boolean newFlag;
        // 去数据库中查询
        dao.startWritableDatabase(false);
        AccountDb entity;
        // One writable connection serves the whole loop and is closed only after the last element.
        for (int i = 0; i < length; i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);

                List<AccountDb> accountDbList;

                String userIp = OaBaseTools.getJasonValue(jsonObject,
                        "userIp", "");
                String userId = OaBaseTools.getJasonValue(jsonObject,
                        "userId", "");
                // The IP is the lookup key: an element with an empty userIp is skipped entirely,
                // and a non-empty one fetches every stored account for that IP.
                if (!OaBaseTools.isEmpty(userIp)) {
                    accountDbList = dao.queryOneByUserIp(userIp);
                } else {
                    continue;
                }

                entity = new AccountDb();
                newFlag = true;
                // Among the accounts for this IP, the first whose userId equals the incoming one
                // is reused and updated; otherwise the fresh entity is inserted. Example: with (ip
                // A, user 1) stored, incoming (A, 1) updates it and incoming (A, 2) adds a second
                // row for A.
                if (accountDbList != null && !accountDbList.isEmpty()) {
                    for (int j = 0; j < accountDbList.size(); j++) {
                        if (userId.equals(accountDbList.get(j).getUserId())) {
                            entity = accountDbList.get(j);
                            newFlag = false;
                            break;
                        }
                    }
                }
                // Every field is rewritten from the JSON on both the insert and update paths,
                // using the "" default the helper is given for absent keys.
                String userPassword = OaBaseTools.getJasonValue(jsonObject, "userPassword", "");
                String userName = OaBaseTools.getJasonValue(jsonObject, "userName", "");
                String headImg = OaBaseTools.getJasonValue(jsonObject, "headImg", "");
                entity.setUserId(userId);
                entity.setUserName(userName);
                entity.setUserPassword(userPassword);
                entity.setUserIp(userIp);
                entity.setHeadImg(headImg);
                if (newFlag) {
                    dao.insert(entity);
                } else {
                    dao.update(entity);
                }
            } catch (JSONException e) {
                // A malformed element is logged and skipped, and the loop continues with the next
                // one.
                e.printStackTrace();
            }

        }
        dao.closeDatabase();
    }

    /**
     * 获取所有的帐号信息
     *
     * @return
     */
    public List<AccountDb> fetchAccountDbList() {
        dao.startReadableDatabase();
        List<AccountDb> accountDbList = dao.queryList();
        dao.closeDatabase();
        return accountDbList;
    }

    /**
     * 删除所有账号
     */
    public void deleteAll() {
        dao.startWritableDatabase(false);
        dao.deleteAll();
        dao.closeDatabase();
    }
}
