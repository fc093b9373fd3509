/*
 * Base class for managers. It holds the context that subclasses use for databases and services,
 * and keeps the user's function-permission string in a static field shared by every manager. It
 * also offers helpers for the avatar cache, message text and logout. checkRank returns false for
 * every id until loadUserMenuRankForPhone has stored a list.
 */
package com.oa8000.base.manager;

import android.content.Context;

import com.oa8000.base.cache.UserCache;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.contacts.service.ContactService;
import com.oa8000.login.service.LoginService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基础数据管理类.
 * @version 1.0
 */
public class OaBaseManager {

    /**
     * Static, so a permission list loaded through one manager is seen by checkRank on every
     * manager.
     */
    private static String userFunctionIdList;
    protected Context mContext;

    /**
     * 构造函数.
     * @param mContext 上下文
     */
    public OaBaseManager(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * 加载用户功能权限.
     * @param pFunctionIdList
     *            角色id串
     */
    protected void loadUserMenuRankForPhone(String pFunctionIdList) {
        userFunctionIdList = pFunctionIdList;
        LoggerUtil.e("functionIdList==>" + userFunctionIdList);

    }
    /**
     *检查所查询的权限字段是否存在.
     * @param pFunctionId
     *            角色id
     * @return boolean 是否存在权限
     */
    public boolean checkRank(String pFunctionId) {
        boolean flag = false;
        if (pFunctionId != null && !"".equals(pFunctionId.toString())) {
            // The match is a substring search for ";id;". With ";12;34;" stored, "34" matches and
            // "3" does not. The first and last ids match only if the stored string starts and ends
            // with ';'.
            if (null != userFunctionIdList && userFunctionIdList.contains(";" + pFunctionId + ";")) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 更新用户头像缓存.
     * @param userId 用户id
     * @param imgUrl 用户图片
     */
    public void updateUserImg(String userId ,String imgUrl) {
        UserCache.reloadOne(userId, imgUrl);
    }

    /**
     * 重新加载头像缓存.
     */
    public void reloadUserImgCache() {
        ContactService service = new ContactService(mContext, false);
        // Runs asynchronously. On reply the PageList array is saved to the contact database, the
        // saved result reloads the user cache, and the raw JSON is kept as the contact model. If
        // parsing fails, the trace is printed and the steps after the failure are skipped.
        service.doContact(0, null, new ServiceCallback<String>() {
            @Override
            public void setResult(String returnValue) {
                try {
                    JSONArray contactList = new JSONObject(returnValue)
                            .getJSONArray("PageList");
                    ContactDbManager contactDbManager = new ContactDbManager(mContext);
                    UserCache.reload(contactDbManager.saveObjects(contactList));
                    UserCache.setContactModel(returnValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取内容.
     * @param code 消息code
     * @return 内容
     */
    protected String getMessage(int code) {
        return SystemTitleUtil.message(mContext, code);
    }

    /**
     * 登出.
     */
    public void logout() {
        new LoginService(mContext).logout();
    }
}
