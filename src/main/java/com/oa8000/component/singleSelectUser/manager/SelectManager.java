/*
 * Turns SelectService replies into lists of SingleSelectModel rows for a selection screen of user
 * groups, users, departments and posts. Each public method builds a new SelectService from the
 * inherited mContext and makes one request. In the service callback it parses the JSON text into
 * models and sets each row's display name, person flag, tree level, open flag and checked flag,
 * then passes the list to the caller's ManagerCallback. Tree methods place child rows at the
 * caller's level plus one, and two user queries regroup users in A to Z order by the first pinyin
 * letter. No state is kept between calls; results are only delivered through the callback, never
 * returned.
 */
package com.oa8000.component.singleSelectUser.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;
import com.oa8000.component.singleSelectUser.service.SelectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * ClassName: SelectManager
 *
 * Function: Select列表控制层
 *
 **/
public class SelectManager extends OaBaseManager {

    /**
     * mContext, which every method below uses to build its SelectService, comes from the
     * OaBaseManager base class this constructor initialises.
     */
    public SelectManager(Context context) {
        super(context);
    }

    /**
     * 根据员工姓名查询用户组列表
     *
     * @param conditions
     */
    public void getUserGroupListByName(String conditions, final ManagerCallback managerCallback) {
        // A new service is built per call, so concurrent queries share nothing held in this
        // manager.
        SelectService selectService = new SelectService(mContext);
        selectService.getUserGroupListByName(conditions, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                // The reply is read as JSON array text; each group row gets its group name as the
                // display name and is shown as a collapsed, unchecked, non-person entry at level
                // 0, the top of the tree.
                List<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                for (int i = 0; i < selectList.size(); i++) {
                    selectList.get(i).setName(selectList.get(i).getGroupName());
                    selectList.get(i).setPerson(false);
                    selectList.get(i).setDeptOpen(false);
                    // Level 0 here pairs with level 1 in getUserGroupUserList, so a group's
                    // members render one step below the group.
                    selectList.get(i).setLevel(0);
                    selectList.get(i).setChecked(false);
                }
                managerCallback.setResult(selectList);
            }
        });
    }

    /**
     * 查询选中用户组下的员工列表
     *
     * @param userGroupId, keyWord
     */
    public void getUserGroupUserList(String userGroupId, String deptId, String keyWord, final ManagerCallback managerCallback) {
        // Members of one group, filtered by department and keyword on the service side.
        SelectService selectService = new SelectService(mContext);
        selectService.getUserGroupUserList(userGroupId, deptId, keyWord, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                List<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                for (int i = 0; i < selectList.size(); i++) {
                    // Users show their user name; deptOpen is not touched, so it keeps whatever
                    // value came from the parsed JSON.
                    selectList.get(i).setName(selectList.get(i).getUserName());
                    selectList.get(i).setPerson(true);
                    selectList.get(i).setLevel(1);
                    selectList.get(i).setChecked(false);
                }
                managerCallback.setResult(selectList);
            }
        });
    }

    /**
     * 查询全部人员列表（层级）
     *
     * @param companyId, deptId
     */
    public void fetchAllUserList(String companyId, String deptId, Boolean flg, String sortOrder, final ManagerCallback managerCallback) {
        // Returns every user as a flat list ordered by initial letter rather than as a tree,
        // despite the level parameters passed to the service.
        SelectService selectService = new SelectService(mContext);
        selectService.fetchAllUserList(companyId, deptId, flg, sortOrder, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                LoggerUtil.e("list++++" + object);
                List<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                // This array fixes the output order; the map below only buckets rows. A row whose
                // first pinyin character uppercases to something outside A to Z, such as a digit,
                // gets a bucket that is never read, so it is left out of the result.
                String[] arry = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
                Map<String, List<SingleSelectModel>> map = new HashMap<String, List<SingleSelectModel>>();
                List<SingleSelectModel> resultList = new ArrayList<SingleSelectModel>();
                List<SingleSelectModel> list = null;
                for (int i = 0; i < selectList.size(); i++) {
                    // Takes the first pinyin character, so each user needs a non-empty pinyin.
                    // Example: pinyin "zhang" gives "Z" and "li" gives "L", so in the result the L
                    // user comes before the Z user whatever their order in the reply.
                    String firstTitle = selectList.get(i).getPinyin().substring(0, 1);
                    selectList.get(i).setFirstLetter(firstTitle.toUpperCase());
                    selectList.get(i).setChecked(false);
                    selectList.get(i).setName(selectList.get(i).getUserName());
                    // A LinkedList bucket per letter keeps users with the same letter in the order
                    // the service sent them.
                    list = map.get(selectList.get(i).getFirstLetter());
                    if (list == null) {
                        list = new LinkedList<SingleSelectModel>();
                        map.put(selectList.get(i).getFirstLetter(), list);
                    }
                    list.add(selectList.get(i));
                }
                // Walking A to Z and appending each non-empty bucket builds the sorted result;
                // letters with no users add nothing.
                for (int j = 0; j < arry.length; j++) {
                    list = map.get(arry[j]);
                    if (list != null) {
                        resultList.addAll(list);
                    }
                }
                managerCallback.setResult(resultList);
            }
        });
    }

    /**
     * 查询岗位列表
     *
     * @param postParentId, level, deptId
     */
    public void getPostList(final String postParentId, final int level, String deptId, String sortOrder, Boolean withUser, String cityId, final int companyFlg, final ManagerCallback managerCallback) {
        // companyFlg picks the layout: 0 returns posts and, below the root, their users; 2 returns
        // posts only; any other value parses the reply but adds no rows, so the caller gets an
        // empty list.
        SelectService selectService = new SelectService(mContext);
        selectService.getPostList(postParentId, deptId, sortOrder, withUser, cityId, new ServiceCallback<String>() {
            // The list belongs to this callback instance, so each request starts with its own
            // empty list.
            List<SingleSelectModel> selectList = new ArrayList<SingleSelectModel>();

            @Override
            public void setResult(String object) {

                JSONObject json = null;
                try {
                    json = new JSONObject(object);

                    if (companyFlg == 0) {
                        // A parent id of "0" means the root request: posts keep the level the
                        // server sends in postLevel and are marked open, so the top of the tree
                        // starts expanded.
                        if ("0".equals(postParentId)) {
                            List<SingleSelectModel> postArray = OaBaseTools.jsonToArrayList(json.getJSONArray("postArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < postArray.size(); i++) {
                                postArray.get(i).setDeptOpen(true);
                                postArray.get(i).setPerson(false);
                                postArray.get(i).setLevel(postArray.get(i).getPostLevel());
                                postArray.get(i).setChecked(false);
                                postArray.get(i).setName(postArray.get(i).getPostName());
                            }
                            selectList.addAll(postArray);
                        } else {
                            // Child request: rows sit one step below the parent, for example a
                            // parent at level 2 gives children at level 3. Posts and users are
                            // both parsed before anything is added, so a missing "userArray"
                            // throws before either reaches the list.
                            List<SingleSelectModel> postArray = OaBaseTools.jsonToArrayList(json.getJSONArray("postArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < postArray.size(); i++) {
                                postArray.get(i).setDeptOpen(false);
                                postArray.get(i).setPerson(false);
                                postArray.get(i).setLevel(level + 1);
                                postArray.get(i).setChecked(false);
                                postArray.get(i).setName(postArray.get(i).getPostName());
                            }
                            List<SingleSelectModel> userArray = OaBaseTools.jsonToArrayList(json.getJSONArray("userArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < userArray.size(); i++) {
                                userArray.get(i).setLevel(level + 1);
                                userArray.get(i).setPerson(true);
                                userArray.get(i).setChecked(false);
                                userArray.get(i).setName(userArray.get(i).getUserName());
                            }
                            // Posts are added before users, so within one expanded node the
                            // sub-posts are listed first and the people after them.
                            selectList.addAll(postArray);
                            selectList.addAll(userArray);
                        }
                    } else if (companyFlg == 2) {
                        // With companyFlg 2 the root posts start at level 0 and collapsed, unlike
                        // the open, server-levelled roots above.
                        if ("0".equals(postParentId)) {
                            List<SingleSelectModel> postArray = OaBaseTools.jsonToArrayList(json.getJSONArray("postArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < postArray.size(); i++) {
                                postArray.get(i).setDeptOpen(false);
                                postArray.get(i).setPerson(false);
                                postArray.get(i).setLevel(0);
                                postArray.get(i).setChecked(false);
                                postArray.get(i).setName(postArray.get(i).getPostName());
                            }
                            selectList.addAll(postArray);
                        } else {
                            // Child posts for companyFlg 2 get level + 1 like the branch above,
                            // but no "userArray" is read, so no people are listed.
                            List<SingleSelectModel> postArray = OaBaseTools.jsonToArrayList(json.getJSONArray("postArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < postArray.size(); i++) {
                                postArray.get(i).setDeptOpen(false);
                                postArray.get(i).setPerson(false);
                                postArray.get(i).setLevel(level + 1);
                                postArray.get(i).setChecked(false);
                                postArray.get(i).setName(postArray.get(i).getPostName());
                            }
                            selectList.addAll(postArray);
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the exception is only printed; the callback below still
                    // runs with whatever rows were added before the failure, possibly none.
                    e.printStackTrace();
                }

                // Runs on every path, so the caller always gets a list, never an exception.
                managerCallback.setResult(selectList);
            }
        });
    }

    /**
     * 查询部门和员工列表
     *
     * @param deptId, level, companyId, sortOrder, withUser
     */
    public void getDeptAndUserList(final String deptId, final int level, String companyId, String sortOrder, Boolean withUser, String cityId, final int companyFlg, final ManagerCallback managerCallback) {
        // deptId picks one of three shapes: "0" loads root departments, "" loads a first-level
        // list of departments and users, and any other id loads that department's children.
        // companyFlg 0 includes users; any other value, not only 2, returns departments only.
        SelectService selectService = new SelectService(mContext);

        selectService.getDeptAndUserList(deptId, companyId, sortOrder, withUser, cityId, new ServiceCallback<String>() {
            SingleSelectModel selectModel;
            List<SingleSelectModel> selectList = new ArrayList<SingleSelectModel>();

            @Override
            public void setResult(String object) {

                JSONObject json = null;
                try {
                    json = new JSONObject(object);

                    if (companyFlg == 0) {
                        // Root departments are open and at level 0, and the reply's "userArray" is
                        // not read.
                        if ("0".equals(deptId)) {
                            List<SingleSelectModel> selectDeptList = OaBaseTools.jsonToArrayList(json.getJSONArray("deptArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectDeptList.size(); i++) {
                                selectDeptList.get(i).setDeptOpen(true);
                                selectDeptList.get(i).setLevel(0);
                                selectDeptList.get(i).setPerson(false);
                                selectDeptList.get(i).setChecked(false);
                            }
                            selectList.addAll(selectDeptList);
                        } else if ("".equals(deptId)) {
                            JSONArray resultList = json.getJSONArray("deptArray");
                            LoggerUtil.e("resultList++--++" + resultList);
                            List<SingleSelectModel> selectDeptList = OaBaseTools.jsonToArrayList(resultList.toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectDeptList.size(); i++) {
                                selectDeptList.get(i).setDeptOpen(false);
                                selectDeptList.get(i).setLevel(1);
                                selectDeptList.get(i).setPerson(false);
                                selectDeptList.get(i).setChecked(false);
                            }
                            List<SingleSelectModel> selectUserList = OaBaseTools.jsonToArrayList(json.getJSONArray("userArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectUserList.size(); i++) {
                                selectUserList.get(i).setLevel(1);
                                selectUserList.get(i).setPerson(true);
                                selectUserList.get(i).setChecked(false);
                                // Here the direction is reversed from the other methods: the
                                // parsed name is copied into userName instead of userName into
                                // name.
                                selectUserList.get(i).setUserName(selectUserList.get(i).getName());
                            }
                            // This loop only logs each department's person flag and changes
                            // nothing.
                            for (int i = 0; i < selectDeptList.size(); i++) {
                                LoggerUtil.e("selectDeptList.get(i).setPerson(false);" + selectDeptList.get(i).isPerson());
                            }
                            // Departments come before users in the list, the same order as the
                            // child branch below.
                            selectList.addAll(selectDeptList);
                            selectList.addAll(selectUserList);
                        } else {
                            // Child departments and users go one level under the caller's level,
                            // for example level 1 gives 2.
                            List<SingleSelectModel> selectDeptList = OaBaseTools.jsonToArrayList(json.getJSONArray("deptArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectDeptList.size(); i++) {
                                selectDeptList.get(i).setDeptOpen(false);
                                selectDeptList.get(i).setPerson(false);
                                selectDeptList.get(i).setLevel(level + 1);
                                selectDeptList.get(i).setChecked(false);
                            }
                            List<SingleSelectModel> selectUserList = OaBaseTools.jsonToArrayList(json.getJSONArray("userArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectUserList.size(); i++) {
                                selectUserList.get(i).setLevel(level + 1);
                                selectUserList.get(i).setPerson(true);
                                selectUserList.get(i).setChecked(false);
                                selectUserList.get(i).setUserName(selectUserList.get(i).getName());
                            }
                            selectList.addAll(selectDeptList);
                            selectList.addAll(selectUserList);
                        }
                    } else {
                        // Without companyFlg 0 only "deptArray" is read, so no users appear at any
                        // depth.
                        if ("0".equals(deptId)) {
                            List<SingleSelectModel> selectDeptList = OaBaseTools.jsonToArrayList(json.getJSONArray("deptArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectDeptList.size(); i++) {
                                selectDeptList.get(i).setDeptOpen(true);
                                selectDeptList.get(i).setLevel(0);
                                // The person flag is not set in this root branch, so it keeps
                                // whatever the parsed JSON held.
                                selectDeptList.get(i).setChecked(false);
                            }
                            selectList.addAll(selectDeptList);
                        } else if ("".equals(deptId)) {
                            // As in the companyFlg 0 case, an empty id puts departments at level 1
                            // regardless of the level argument.
                            List<SingleSelectModel> selectDeptList = OaBaseTools.jsonToArrayList(json.getJSONArray("deptArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectDeptList.size(); i++) {
                                selectDeptList.get(i).setDeptOpen(false);
                                selectDeptList.get(i).setLevel(1);
                                selectDeptList.get(i).setPerson(false);
                                selectDeptList.get(i).setChecked(false);
                            }
                            selectList.addAll(selectDeptList);
                        } else {
                            // Child departments sit at level + 1 and are collapsed, so the caller
                            // loads deeper levels one request at a time.
                            List<SingleSelectModel> selectDeptList = OaBaseTools.jsonToArrayList(json.getJSONArray("deptArray").toString(), SingleSelectModel.class);
                            for (int i = 0; i < selectDeptList.size(); i++) {
                                selectDeptList.get(i).setDeptOpen(false);
                                selectDeptList.get(i).setPerson(false);
                                selectDeptList.get(i).setLevel(level + 1);
                                selectDeptList.get(i).setChecked(false);
                            }
                            selectList.addAll(selectDeptList);
                        }
                    }
                } catch (JSONException e) {
                    // As in getPostList, a parse failure is printed and the list built so far is
                    // still delivered below.
                    e.printStackTrace();
                }

                managerCallback.setResult(selectList);
            }
        });
    }

    /**
     * 人员查询定制(新的)
     *
     * @param deptId, companyId, sortOrder, isAdd, isStaff, isOwner, userDeptId
     */
    public void getUserArrayAndSubByDeptId(String deptId, String companyId, String sortOrder, Boolean isAdd, Boolean isStaff, Boolean isOwner, String userDeptId, final ManagerCallback managerCallback) {
        // The reply is parsed and passed on as is: no name, level, person or checked flag is set,
        // so the rows carry only what the server sent.
        SelectService selectService = new SelectService(mContext);

        selectService.getUserArrayAndSubByDeptId(deptId, companyId, sortOrder, isAdd, isStaff, isOwner, userDeptId, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                ArrayList<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                managerCallback.setResult(selectList);
            }
        });
    }

    /**
     * 查询根据parentID查询子级部门
     *
     * @param parentId, companyId
     */
    public void getDeptListByParent(String parentId, String companyId, final ManagerCallback managerCallback) {
        // Like the method above, the parsed child departments are delivered without any field
        // changes.
        SelectService selectService = new SelectService(mContext);

        selectService.getDeptListByParent(parentId, companyId, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                ArrayList<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                managerCallback.setResult(selectList);
            }
        });
    }

    /**
     * 搜索人员查询
     *
     * @param companyId, name, sortOrder, onlyActive
     */
    public void getUserListBySearchModel(String companyId, String name, String sortOrder, String onlyActive, final ManagerCallback managerCallback) {
        // Search results are grouped and ordered by pinyin initial exactly as in fetchAllUserList,
        // including leaving out rows whose initial is not A to Z.
        SelectService selectService = new SelectService(mContext);

        selectService.getUserListBySearchModel(companyId, name, sortOrder, onlyActive, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                LoggerUtil.e("list++++" + object);
                List<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                String[] arry = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
                Map<String, List<SingleSelectModel>> map = new HashMap<String, List<SingleSelectModel>>();
                List<SingleSelectModel> resultList = new ArrayList<SingleSelectModel>();
                List<SingleSelectModel> list = null;
                for (int i = 0; i < selectList.size(); i++) {
                    // Each result needs a non-empty pinyin, since its first character picks the
                    // letter bucket.
                    String firstTitle = selectList.get(i).getPinyin().substring(0, 1);
                    selectList.get(i).setFirstLetter(firstTitle.toUpperCase());
                    selectList.get(i).setChecked(false);
                    selectList.get(i).setName(selectList.get(i).getUserName());
                    list = map.get(selectList.get(i).getFirstLetter());
                    if (list == null) {
                        list = new LinkedList<SingleSelectModel>();
                        map.put(selectList.get(i).getFirstLetter(), list);
                    }
                    list.add(selectList.get(i));
                }
                // Appending the buckets in A to Z order produces the alphabetical result; empty
                // letters are skipped.
                for (int j = 0; j < arry.length; j++) {
                    list = map.get(arry[j]);
                    if (list != null) {
                        resultList.addAll(list);
                    }

                }
                managerCallback.setResult(resultList);
            }
        });
    }


    /**
     * 根据名称查询部门列表
     *
     * @param name, companyId, sortOrder
     */
    public void getDeptListByName(String name, String companyId, String sortOrder, final ManagerCallback managerCallback) {
        SelectService selectService = new SelectService(mContext);

        // The department search always asks for active departments only; callers cannot change
        // this.
        Boolean onlyActive = true;

        selectService.getDeptListByName(name, companyId, onlyActive, sortOrder, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                // Matches keep the server order; each is unchecked and shows its department name,
                // and is copied into a new list that is then delivered.
                List<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                LoggerUtil.e("list++++" + selectList);

                List<SingleSelectModel> resultList = new ArrayList<SingleSelectModel>();
                for (int i = 0; i < selectList.size(); i++) {
                    selectList.get(i).setChecked(false);
                    selectList.get(i).setName(selectList.get(i).getDeptName());
                    resultList.add(selectList.get(i));
                }
                managerCallback.setResult(resultList);
            }
        });
    }

    /**
     * 根据名称查询岗位列表
     *
     * @param name, companyId
     */
    public void getPostListByName(String name, String companyId, final ManagerCallback managerCallback) {
        SelectService selectService = new SelectService(mContext);

        // The post search also fixes onlyActive to true; note the service takes it before
        // companyId here, unlike the department search.
        Boolean onlyActive = true;

        selectService.getPostListByName(name, onlyActive, companyId, new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                // Each matching post is unchecked and shows its post name; no level or person flag
                // is set, so those keep their parsed values.
                List<SingleSelectModel> selectList = OaBaseTools.jsonToArrayList(object.toString(), SingleSelectModel.class);
                LoggerUtil.e("list++++" + selectList);

                List<SingleSelectModel> resultList = new ArrayList<SingleSelectModel>();
                for (int i = 0; i < selectList.size(); i++) {
                    selectList.get(i).setChecked(false);
                    selectList.get(i).setName(selectList.get(i).getPostName());
                    resultList.add(selectList.get(i));
                }
                managerCallback.setResult(resultList);
            }
        });
    }

}
