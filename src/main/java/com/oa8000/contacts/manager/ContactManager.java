/*
 * Turns server JSON replies about contacts into model lists and hands each list to a
 * ManagerCallback, mostly from inside ContactService callbacks. The flat directory path reads a
 * cached reply unless a search is requested. It then groups people by pinyin initial and returns
 * them in A to Z order. The department tree works in two steps: getDeptAndUserList records each
 * department in the static deptListMap under its id and level, and treeList later reads that entry
 * to place the department's people one level deeper. JSON errors are only printed; some paths
 * still report a default result, while the tree paths then report nothing.
 */
package com.oa8000.contacts.manager;

import android.content.Context;
import android.util.Log;

import com.oa8000.App;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.manager.ContactDbManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.contacts.model.ContactDetailModel;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.contacts.model.DeptContactModel;
import com.oa8000.contacts.model.DeptContactShowModel;
import com.oa8000.contacts.service.ContactService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人manager
 */
public class ContactManager extends OaBaseManager {

    /**
     * Log tag used for the detail reply in getDetailInfo.
     */
    private final static String TAG = "ContactManager";

    /**
     * Assigned on every call to contact; no other method in this class reads it.
     */
    private ContactDbManager contactDbManager;
    /**
     * Static, so one department cache is shared by every ContactManager instance and outlives each
     * of them; getDeptAndUserList creates it on first use and keys it by department id.
     */
    private static Map<String,DeptContactModel> deptListMap;//部门列表的map

    public ContactManager(Context mContext) {
        super(mContext);
    }

    /**
     * Parses a reply holding a PageList array into ContactModel objects ordered by initial. Each
     * person is bucketed under its personnelPy value, and the buckets are read back only for the
     * keys A through Z. A person whose value is not one of those 26 uppercase strings, for example
     * "a" or "", does not appear in the result. Within a letter, server order is kept. On a JSON
     * error the list is empty, because lists is only filled after the parsing loop finishes.
     */
    public List<ContactModel> contactHandle(String result) {
        List<ContactModel> lists = new ArrayList<ContactModel>();
        JSONObject infoObject = null;
        try {
            infoObject = new JSONObject(result);
            //获取JSON数组
            JSONArray resultList = infoObject.getJSONArray("PageList");
            //首字母顺序
            String[] nations = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                    "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
            //按照字母组成Map
            Map<String, List<ContactModel>> map = new HashMap();

            for (int i = 0; i < resultList.length(); i++) {
                //获取JSON对象
                JSONObject persobject = new JSONObject(resultList.get(i).toString());
                //创建模型并添加数据
                ContactModel contactModel = new ContactModel();
                contactModel.setId(OaBaseTools.getJasonValue(persobject, "userId", ""));
                contactModel.setName(OaBaseTools.getJasonValue(persobject, "personnelName", ""));
                contactModel.setDep(OaBaseTools.getJasonValue(persobject,"deptName",""));
                contactModel.setDeptId(OaBaseTools.getJasonValue(persobject, "deprId", ""));
                contactModel.setFirstLetter(OaBaseTools.getJasonValue(persobject, "personnelPy", ""));
                contactModel.setPhone(OaBaseTools.getJasonValue(persobject, "userPhone", ""));
                //区分个人单位和附属单位
                if(OaBaseTools.getJasonValue(persobject, "companyName", "") != null &&
                        !"".equals(OaBaseTools.getJasonValue(persobject, "companyName", ""))){
                    // companyName is recorded only when it is non-empty and the server reports
                    // group mode; otherwise personalCompany stays null.
                    if(App.serverInfo.isGroup()){
                        contactModel.setPersonalCompany(OaBaseTools.getJasonValue(persobject, "companyName", ""));
                    }
                }

                // Directory entries are never marked as frequent contacts, unlike the entries
                // built by topContacts.
                contactModel.setTopPerson(false);
                // The first person with a given initial creates that bucket; later people with the
                // same initial append to it in server order.
                List<ContactModel> temp = map.get(contactModel.getFirstLetter());
                if (temp == null) {
                    temp = new LinkedList<ContactModel>();
                    map.put(contactModel.getFirstLetter(), temp);
                }
                temp.add(contactModel);

            }

            // Times only the merge loop and logs the milliseconds at error level; this has no
            // effect on the result.
            Date pre = new Date();
            // Walking the fixed letter array rather than the map is what gives A to Z order, since
            // HashMap iteration order is unspecified.
            for (int i = 0; i < nations.length; i++) {
                List<ContactModel> temp = map.get(nations[i]);
                if (temp != null) {
                   lists.addAll(temp);
                }
            }
            Date nxt = new Date();
            long dur = nxt.getTime() - pre.getTime();
            LoggerUtil.e(TAG,"cost:" + dur);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }
    /**
     * 通讯录
     *
     * @param sign
     *            是否是搜索(true  搜索)
     * @param pageindex
     *            页数
     * @param textString
     *            搜索人名
     * */
    public void contact(boolean sign,int pageindex,String textString,final ManagerCallback callback){
        //打开数据库
        contactDbManager = new ContactDbManager(mContext);

        //主动搜索需要请求服务器
        //读缓存
        String result = UserCache.getContactModel();
        // The cache is used only for a non-search call when cached data exists; a search, or a
        // null cache, goes to the server with pageindex and textString.
        if(result != null && !sign){
            callback.setResult(contactHandle(result));
        }else {
            //服务获取数据返回
            ContactService contactService = new ContactService(mContext);
            // Runs when the service delivers the reply; contact has usually returned by then, so
            // results arrive only through callback.
            contactService.doContact(pageindex, textString, new ServiceCallback<String>() {
                @Override
                public void setResult(String result) {
                    //写缓存
                    SharedUtil.putString(mContext, "contactPerson", result);
                    // The raw reply has just been stored under the key "contactPerson" before
                    // parsing, so search replies are written there too.
                    LoggerUtil.e("<---------result--------->" + result);
                    callback.setResult(contactHandle(result));
                }
            });
        }

    }
    /**
     * 常用联系人
     * */
    public void topContacts(final ManagerCallback callback){
        // Frequent contacts always come from the server; no cache is read here.
        ContactService contactService = new ContactService(mContext);
        contactService.doTopContacts(new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                List<ContactModel> lists = new ArrayList<ContactModel>();
                try {
                    //最外层的Json对象
                    JSONObject infoObject = new JSONObject(result);
                    LoggerUtil.e("infoObject====="+infoObject);
                    //获取JSON数组
                    JSONArray resultList = infoObject.getJSONArray("PageList");
                    LoggerUtil.e("resultList====="+resultList);
                    for(int i = 0;i < resultList.length();i++){
                        //获取JSON对象
                        JSONObject persobject = new JSONObject(resultList.get(i).toString());
                        //创建模型并添加数据
                        ContactModel contactModel = new ContactModel();
                        contactModel.setId(OaBaseTools.getJasonValue(persobject, "userId", ""));
                        contactModel.setName(OaBaseTools.getJasonValue(persobject, "personnelName", ""));
                        contactModel.setDep(OaBaseTools.getJasonValue(persobject, "deptName", ""));
                        contactModel.setDeptId(OaBaseTools.getJasonValue(persobject, "deprId", ""));
                        // A fixed label replaces the initial so the whole list forms one group,
                        // and topPerson true marks each entry as frequent.
                        contactModel.setFirstLetter("常用联系人");
                        contactModel.setTopPerson(true);
                        lists.add(contactModel);
                    }
                    LoggerUtil.e("lists+++___"+lists);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Called even after a JSON error, then with the entries parsed before the failure,
                // possibly none.
                callback.setResult(lists);
            }
        });
    }

    /**
     * 设置常用联系人标志
     * */
    public void setTopContacts(String userId,final int flag,final ManagerCallback callback){
        // flag is passed to the server unchanged; the reply's type value is what reaches the
        // callback.
        ContactService contactService = new ContactService(mContext);
        contactService.setTopContacts(userId, flag, new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("<12111111111111111111>"+result);
                // Stays 0 when the reply array is empty. If a type is not numeric, parseInt
                // throws, the catch below ends the loop, and type keeps its last parsed value.
                int type = 0;
                try {
                    JSONArray  jsonArray = new JSONArray (result);
                    // With several elements the last element's type wins; for example, types 1
                    // then 2 report 2.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        type= Integer.parseInt(OaBaseTools.getJasonValue(jsonObject, "type", ""));
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                callback.setResult(type);
            }
        });
    }

    /**
     * 通过部门id获取获得下一级部门
     * */
    public void getDeptAndUserList(final int level, final String deptId, final ManagerCallback callback){
        // Fetches the direct sub-departments of deptId and returns them as display rows at the
        // given level. Level 0 rows are companies shown expanded; deeper rows are departments
        // shown collapsed. Each row's DeptContactModel is cached under its own id, and the row is
        // also appended to the children of deptId's entry, which is created empty if deptId was
        // not cached. On a JSON error the callback is never called.
        ContactService contactService = new ContactService(mContext);
        contactService.getDeptAndUserList(deptId, "", "", false, "",
                new ServiceCallback<String>() {
                    @Override
                    public void setResult(String result) {
                        // Created on the first reply, so getDeptContactModel returns null until
                        // one has arrived.
                        if(deptListMap == null){
                            deptListMap = new HashMap<String, DeptContactModel>();
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);

                            List<DeptContactShowModel> dataList = new ArrayList<DeptContactShowModel>();
                            //公司数据列表

                            JSONArray deptArray = jsonObject.getJSONArray("deptArray");

                            for (int i = 0; i < deptArray.length(); i++) {

                                JSONObject deptObject = deptArray.getJSONObject(i);
                                DeptContactModel deptTree = new DeptContactModel();
                                // getString throws on a missing deptId or name, which aborts the
                                // whole reply so no rows are reported.
                                deptTree.setId(deptObject.getString("deptId"));
                                deptTree.setName(deptObject.getString("name"));
                                deptTree.setLevel(level);
                                deptTree.setExpanded(false);

                                // A department returned again replaces its earlier entry, dropping
                                // the children and user list held by the old object.
                                deptListMap.put(deptTree.getId(),deptTree);

                                DeptContactShowModel showModel = new DeptContactShowModel();
                                showModel.setName(deptTree.getName());
                                showModel.setId(deptTree.getId());
                                //不是第一层
                                if(level != 0){
                                    //是部门
                                    showModel.setCompanyFlag(false);
                                    showModel.setDeptFlag(true);
                                    showModel.setExpanded(false);
                                }else{
                                    //是公司
                                    showModel.setCompanyFlag(true);
                                    showModel.setDeptFlag(false);
                                    showModel.setExpanded(true);

                                }

                                showModel.setLevel(deptTree.getLevel());

                                // Every department row is marked as having children without
                                // checking; people rows from treeList are marked as having none.
                                showModel.setHasChildren(true);

                                // The parent entry is created on demand, for example for a root id
                                // that was never itself returned as a row.
                                if(deptListMap.get(deptId) == null){
                                    deptListMap.put(deptId,new DeptContactModel());
                                }
                                if(deptListMap.get(deptId).getChildren() == null){
                                    deptListMap.get(deptId).setChildren(new
                                            ArrayList<DeptContactShowModel>());
                                }
                                // Appends on each call and nothing here clears a parent's
                                // children, so fetching the same deptId twice lists its rows
                                // twice.
                                deptListMap.get(deptId).getChildren().add(showModel);

                                dataList.add(showModel);
                            }

                            callback.setResult(dataList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 展开列表
     * */
    public void treeList(final String deptIdList,final ManagerCallback callback){
        // Fetches page 1 of the people in one department and returns them as leaf rows. deptIdList
        // is used as a single key into deptListMap, so getDeptAndUserList must already have cached
        // that department, either as a row or as a parent. Otherwise the level lookup below has no
        // entry to read.
        ContactService contactService = new ContactService(mContext);
        contactService.getDeptContact(1, "", deptIdList, new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);

                    List<DeptContactShowModel> dataList = new ArrayList<DeptContactShowModel>();
                    //人员数据列表

                    JSONArray resultList = jsonObject.getJSONArray("PageList");

                    for (int i = 0; i < resultList.length(); i++) {

                        JSONObject persObject = resultList.getJSONObject(i);
                        DeptContactShowModel showModel = new DeptContactShowModel();
                        showModel.setName(persObject.getString("personnelName"));
                        showModel.setId(persObject.getString("userId"));

                        showModel.setCompanyFlag(false);
                        showModel.setDeptFlag(false);
                        showModel.setExpanded(false);

                        // For example, a department cached at level 1 gives its people level 2,
                        // one step deeper than it.
                        showModel.setLevel(deptListMap.get(deptIdList).getLevel() + 1);
                        showModel.setHasChildren(false);
                        dataList.add(showModel);
                    }
                    //保存为部门的人员列表
                    deptListMap.get(deptIdList).setUserList(dataList);

                    callback.setResult(dataList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据deptId获取缓存的DeptContactModel
     * */
    public DeptContactModel getDeptContactModel(String deptId){
        // Returns null before any getDeptAndUserList reply, and also for an id that was never
        // cached.
        if(deptListMap == null){
            return null;
        }
        return deptListMap.get(deptId);
    }

    /**
     * 获取个人信息
     * @param userId 人员userId
     *
     * */
    public void getDetailInfo(final String userId, final ManagerCallback<ContactDetailModel> callback){
        // This service is built with an extra true argument, unlike the other calls here.
        ContactService service = new ContactService(mContext, true);
        service.getDetailInfo(userId,new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {

                ContactDetailModel model = new ContactDetailModel();

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    Log.d(TAG, "setResult: " + result);

                    // The id comes from the argument, not from the reply.
                    model.setId(userId);
                    model.setName(OaBaseTools.getJasonValue(jsonObject, "personnelName", ""));
                    // The department name is wrapped in parentheses for display, for example
                    // "Sales" becomes "(Sales)".
                    model.setDepart("(" + OaBaseTools.getJasonValue(jsonObject, "deptName", "") + ")");
                    model.setPhone(OaBaseTools.getJasonValue(jsonObject, "personnelMobile", ""));
                    model.setCompany(OaBaseTools.getJasonValue(jsonObject, "personnelCompany", ""));
                    model.setWire(OaBaseTools.getJasonValue(jsonObject, "businessTel", ""));
                    model.setPersonalEmail(OaBaseTools.getJasonValue(jsonObject, "personalEmail", ""));
                    model.setBusinessEmail(OaBaseTools.getJasonValue(jsonObject, "businessEmail", ""));

                    // The "0" default makes a reply without the key count as not frequent; only
                    // exactly 1 sets the flag.
                    String isFrequent = OaBaseTools.getJasonValue(jsonObject, "isFrequentContacts", "0");
                    int flag = Integer.parseInt(isFrequent);
                    if(isFrequent != null){
                        if (flag == 1) {
                            //常用联系人
                            model.setFrequentContacts(true);
                        } else {
                            //非常用联系人
                            model.setFrequentContacts(false);
                        }
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                // Called even after a parse error, with whichever fields were set before it.
                callback.setResult(model);
            }
        });
    }
}
