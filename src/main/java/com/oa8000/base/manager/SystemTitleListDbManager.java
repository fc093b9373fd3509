/*
 * Stores localized system titles in a local table through SystemTitleListDao, one row per
 * itemName, holding a module key, a program id and a value for each of five languages. saveObjects
 * merges a server JSON array into the table. fetchSystemTitleList returns all rows, which
 * LocaleManager turns into the title cache for the current language. Each method opens the
 * database, does its work and closes it.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.db.SystemTitleListDao;
import com.oa8000.base.db.model.SystemTitleListDb;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统标题管理类.
 * @version 1.0
 */
public class SystemTitleListDbManager extends OaBaseManager {

    private SystemTitleListDao dao;

    /**
     * 构造函数.
     * @param mContext 上下文
     */
    public SystemTitleListDbManager(Context mContext) {
        super(mContext);
        dao = new SystemTitleListDao(mContext);
    }

    /**
     * 更新或者插入多个系统标题数据.
     * @param jSONArray 标题集合
     */
    public void saveObjects(JSONArray jSONArray) {
        // A null array returns before the database is opened.
        if (jSONArray == null) {
            return;
        }
        int m = jSONArray.length();
        // Opened once for the whole loop and closed after it.
        dao.startWritableDatabase(false);
        for (int i = 0; i < m; i++) {
            try {
                JSONObject result = jSONArray.getJSONObject(i);
                JSONObject systemTitleObject = result;
                String moduleKey = "";
                String programId = "";
                String itemName = "";
                String itemValueCn = "";
                String itemValueTw = "";
                String itemValueKn = "";
                String itemValueJp = "";
                String itemValueEn = "";
                itemName = OaBaseTools.getJasonValue(systemTitleObject, "itemName");
                // itemName is the row key, so entries without it are skipped.
                if (OaBaseTools.isEmpty(itemName)) {
                    continue;
                }
                boolean flag = true;
                // An existing row is reused so the update below targets it; otherwise a new row is
                // made with the key set and is inserted.
                SystemTitleListDb systemTitleListDb = dao.queryOneByItemName(itemName);
                if (systemTitleListDb == null) {
                    systemTitleListDb = new SystemTitleListDb();
                    systemTitleListDb.setItemName(itemName);
                } else {
                    flag = false;
                }
                // Every field is overwritten, and a missing key gives "". Example: an entry
                // without itemValueJp clears the stored Japanese title.
                moduleKey = OaBaseTools.getJasonValue(systemTitleObject, "moduleKey", "");
                programId = OaBaseTools.getJasonValue(systemTitleObject, "programId", "");
                itemValueCn = OaBaseTools.getJasonValue(systemTitleObject, "itemValueCn", "");
                itemValueTw = OaBaseTools.getJasonValue(systemTitleObject, "itemValueTw", "");
                itemValueKn = OaBaseTools.getJasonValue(systemTitleObject, "itemValueKn", "");
                itemValueJp = OaBaseTools.getJasonValue(systemTitleObject, "itemValueJp", "");
                itemValueEn = OaBaseTools.getJasonValue(systemTitleObject, "itemValueEn", "");
                systemTitleListDb.setModuleKey(moduleKey);
                systemTitleListDb.setProgramId(programId);
                systemTitleListDb.setItemValueCn(itemValueCn);
                systemTitleListDb.setItemValueTw(itemValueTw);
                systemTitleListDb.setItemValueKn(itemValueKn);
                systemTitleListDb.setItemValueJp(itemValueJp);
                systemTitleListDb.setItemValueEn(itemValueEn);

                if (flag) {
                    dao.insert(systemTitleListDb);
                } else {
                    dao.update(systemTitleListDb);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        dao.closeDatabase();
    }

    /**
     * 获取系统标题list集合.
     * @return 系统标题list集合
     */
    public List<SystemTitleListDb> fetchSystemTitleList() {
        // The database is opened read-only for the query and closed before the rows are returned.
        dao.startReadableDatabase();
        List<SystemTitleListDb> systemTitleListDbs = dao.queryList();
        dao.closeDatabase();
        return systemTitleListDbs;
    }
}
