/*
 * Stores saved accounts for quick switching in a local table through SwitchIdDao. Each method
 * opens the database, does its work and closes it. saveObjects merges a JSON array into the table,
 * matching rows by userIp and userId together, so one user id under two different userIp values
 * stays as two rows.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.SwitchIdDao;
import com.oa8000.base.db.model.SwitchIdDb;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换账号db管理.
 * @version 1.0
 */
public class SwitchIdDbManager extends OaBaseManager {

    private SwitchIdDao dao;

    /**
     * 构造函数.
     * @param context 上下文
     */
    public SwitchIdDbManager(Context context) {
        super(context);
        dao = new SwitchIdDao(context);
    }

    /**
     * 插入切换账号信息.
     * @param switchIdDbs 切换账号model集合
     */
    public void insertSwitchIdDb(List<SwitchIdDb> switchIdDbs) {
        // insertList adds each model as given, with no check for rows that already exist.
        dao.startWritableDatabase(false);
        dao.insertList(switchIdDbs);
        dao.closeDatabase();
    }

    /**
     * 通过json 更新更新或者插入多个切换账号信息.
     * @param switches json
     */
    public void saveObjects(JSONArray switches) {
        // A null array returns before the database is opened.
        if (switches == null) {
            return;
        }
        int m = switches.length();
        // Opened once for the whole loop and closed after it, not once per entry.
        dao.startWritableDatabase(false);
        for (int i = 0; i < m; i++) {
            try {
                JSONObject switchId = switches.getJSONObject(i);
                JSONObject switchIdInfo = switchId;
                String userId = "";
                String userName = "";
                String userPassword = "";
                String userIp = "";
                String headImg = "";
                userIp = OaBaseTools.getJasonValue(switchIdInfo, "userIp", "");
                // Entries without userIp are skipped, because rows are looked up by it.
                if (OaBaseTools.isEmpty(userIp)) {
                    continue;
                }
                userId = OaBaseTools.getJasonValue(switchIdInfo, "userId", "");
                boolean flag = true;
                // Example: stored rows under one userIp have userIds "a" and "b". An incoming "b"
                // reuses b's row, so the update below targets it, while an incoming "c" finds no
                // match and is inserted as a new row.
                List<SwitchIdDb> switchDbList = dao.queryOneByUserIp(userIp);
                SwitchIdDb switchIdDb = new SwitchIdDb();
                if (switchDbList != null && !switchDbList.isEmpty()) {
                    for (int j = 0; j < switchDbList.size(); j++) {
                        if (userId.equals(switchDbList.get(j).getUserId())) {
                            flag = false;
                            switchIdDb = switchDbList.get(j);
                            break;
                        }
                    }
                }
                // Missing fields become "", so on update they overwrite the stored value with an
                // empty one.
                userPassword = OaBaseTools.getJasonValue(switchIdInfo,
                        "userPassword", "");
                userName = OaBaseTools.getJasonValue(switchIdInfo, "userName", "");
                headImg = OaBaseTools.getJasonValue(switchIdInfo, "headImg", "");
                switchIdDb.setUserId(userId);
                switchIdDb.setUserName(userName);
                switchIdDb.setUserPassword(userPassword);
                switchIdDb.setUserIp(userIp);
                switchIdDb.setHeadImg(headImg);
                if (flag) {
                    dao.insert(switchIdDb);
                } else {
                    dao.update(switchIdDb);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        dao.closeDatabase();
    }

    /**
     * 获取切换账号集合.
     * @return 切换账号model集合
     */
    public List<SwitchIdDb> fetchSwitchIdDbList() {
        dao.startReadableDatabase();
        List<SwitchIdDb> switchIdDbs = dao.queryList();
        dao.closeDatabase();
        return switchIdDbs;
    }

    /**
     * 删除所有切换帐号信息.
     */
    public void deleteAll() {
        dao.startWritableDatabase(false);
        dao.deleteAll();
        dao.closeDatabase();
    }
}
