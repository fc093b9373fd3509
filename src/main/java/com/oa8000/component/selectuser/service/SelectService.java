/*
 * Builds positional parameter lists for the user-picker queries and hands each one to the
 * inherited getString, together with the remote method name and the caller's callback, under the
 * "commService" service name. Each public method is one independent call. It creates a fresh
 * AbSoapParams, adds values in the exact order the remote method expects, and returns nothing, so
 * any reply goes through the ServiceCallback passed in. Several methods send fixed values in place
 * of their flag arguments, so changing those arguments does not change the request.
 */
package com.oa8000.component.selectuser.service;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class SelectService extends OaMainService {

    public SelectService(Context context) {
        super(context);
    }

    /**
     * Service name shared by every request in this class; each getString call passes it along with
     * the remote method name.
     */
    private static final String COMM_SERVICE = "commService";

    //查询用户组
    public void getUserGroupListByName(String userGroupName, ServiceCallback serviceCallback) {
        // Sends the group name followed by an empty string as the second positional value; the
        // remote method takes its arguments in this order.
        AbSoapParams params = new AbSoapParams();
        params.addParam(userGroupName);
        params.addParam("");
        getString(COMM_SERVICE, "getUserGroupListByName", serviceCallback, params);
    }

    //用户组用户列表
    public void getUserGroupUserList(String userGroupId, String appCode, String userSelectList, ServiceCallback serviceCallback) {
        // Four positional values: group id, app code, the already selected users, and a trailing
        // empty string.
        AbSoapParams params = new AbSoapParams();
        params.addParam(userGroupId);
        params.addParam(appCode);
        params.addParam(userSelectList);
        params.addParam("");
        getString(COMM_SERVICE, "getUserGroupUserList", serviceCallback, params);
    }


    /**
     * 获取所有用户列表
     *
     * @param condition       查询条件
     * @param isSearchFlg     是否为搜索
     * @param appCode         appCode
     * @param userSelectList  已经选择的人员
     * @param serviceCallback
     */
    public void fetchAllUserList(String condition, String appCode, Boolean isSearchFlg, String userSelectList, ServiceCallback serviceCallback) {
        LoggerUtil.e("ccccccccccccccccccc");
        // isSearchFlg goes third as a Boolean, unlike getPostList, where the search flag is sent
        // as a String.
        AbSoapParams params = new AbSoapParams();
        params.addParam(condition);
        params.addParam(appCode);
        params.addParam(isSearchFlg);//true为搜索
        params.addParam(userSelectList);
        getString(COMM_SERVICE, "fetchAllUserList", serviceCallback, params);
    }


    /**
     * 获取岗位列表
     *
     * @param condition       查询条件
     * @param isSearchFlg     是否为搜索
     * @param appCode         appCode
     * @param isMostSimpleFlg 是否最简显示
     * @param userSelectList  已经选择的人员
     * @param serviceCallback
     */
    public void getPostList(String condition, String isSearchFlg, String appCode, Boolean isMostSimpleFlg, String userSelectList, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(condition);
        params.addParam(isSearchFlg);
        params.addParam(appCode);
        // The isMostSimpleFlg argument is not sent; the fourth value is always true.
        params.addParam(true);//默认最简都传true
        params.addParam(userSelectList);
        // Only this request in the class turns on the loading flag of its params.
        params.setShowLoadingFlag(true);
        getString(COMM_SERVICE, "getPostList", serviceCallback, params);
    }

    /**
     * 查询组织结构列表
     *
     * @param condition       查询条件
     * @param isRootFlg       是否为根目录
     * @param appCode         appCode
     * @param isMostSimpleFlg 是否最简显示
     * @param userSelectList  已经选择的人员
     * @param serviceCallback
     */
    public void getDeptAndUserList(String condition, String isRootFlg, String appCode, Boolean isMostSimpleFlg, String userSelectList, ServiceCallback serviceCallback) {
        // All five arguments are forwarded unchanged in the order given, with isMostSimpleFlg sent
        // as a Boolean.
        AbSoapParams params = new AbSoapParams();
        params.addParam(condition);
        params.addParam(isRootFlg);
        params.addParam(appCode);
        params.addParam(isMostSimpleFlg);
        params.addParam(userSelectList);
        getString(COMM_SERVICE, "getDeptAndUserList", serviceCallback, params);
    }

    /**
     * 查询选中部门下面的用户及部门，递归包含其子部门用户，部门名字
     *
     * @param deptId              根据ID部门下面的用户列表
     * @param appCode             appCode
     * @param isSearchSub         是否递归包含子部门用户
     * @param isSimpleFlg         部门是否最简显示
     * @param showDeptFlag        是否显示部门名字
     * @param userSelectList      用户列表用于触屏单双选
     * @param serviceCallback
     */
    public void getUserArrayAndSubByDeptId(String deptId, String appCode, String userPostPage,
                                           Boolean isSearchSub, Boolean showDeptFlag, Boolean isSimpleFlg, String userSelectList, ServiceCallback serviceCallback) {
        // The order differs from the parameter list: isSimpleFlg is added before showDeptFlag, so
        // the fifth value is the simple-display flag and the sixth the show-department flag;
        // userPostPage goes third.
        AbSoapParams params = new AbSoapParams();
        params.addParam(deptId);
        params.addParam(appCode);
        params.addParam(userPostPage);
        params.addParam(isSearchSub);
        params.addParam(isSimpleFlg);
        params.addParam(showDeptFlag);
        params.addParam(userSelectList);
        getString(COMM_SERVICE, "getUserArrayAndSubByDeptId", serviceCallback, params);
    }

    /**
     * 根据父ID查询子部门
     *
     * @param deptId              根据ID查询子部门
     * @param appCode             appCode
     * @param serviceCallback
     */
    public void getDeptListByParent(String deptId, String appCode, ServiceCallback serviceCallback) {
        // Only two values, department id then app code; unlike the other lookups, no selected-user
        // list is sent.
        AbSoapParams params = new AbSoapParams();
        params.addParam(deptId);
        params.addParam(appCode);
        getString(COMM_SERVICE, "getDeptListByParent", serviceCallback, params);
    }

    /**
     * 根据类型查询人员或岗位
     *
     * @param condition           查询条件
     * @param isMostSimpleFlg     是否最简显示
     * @param appCode             appCode
     * @param userSelectList      用户列表用于触屏单双选
     * @param serviceCallback
     */
    public void getUserListBySearchModel(String condition, String isMostSimpleFlg, String appCode, String userSelectList, ServiceCallback serviceCallback) {
        // Seven values: condition, the simple-display flag as a String, app code, three fixed
        // booleans false, true, false, then the selected users; callers cannot change the fixed
        // three.
        AbSoapParams params = new AbSoapParams();
        params.addParam(condition);
        params.addParam(isMostSimpleFlg);
        params.addParam(appCode);
        params.addParam(false);//默认是false
        params.addParam(true);//默认是true
        params.addParam(false);//默认是false
        params.addParam(userSelectList);
        getString(COMM_SERVICE, "getUserListBySearchModel", serviceCallback, params);
    }

    /**
     * 根据name查询部门
     * @param deptName 要查的部门名字
     * @param appCode
     * @param isOnline 默认查询true
     */
    public void getDeptListByName(String deptName, String appCode, Boolean isOnline, String userSelectList, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(deptName);
        params.addParam(appCode);
        // isOnline is not read; the third value is always true.
        params.addParam(true);////true为online版本
        params.addParam(userSelectList);
        getString(COMM_SERVICE, "getDeptListByName", serviceCallback, params);
    }

    /**
     * 根据name查询岗位
     * @param postName 要查的岗位名字
     * @param isOnline 默认查询true
     */
    public void getPostListByName(String postName, Boolean isOnline, String userSelectList, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(postName);
        // isOnline is not read here either; true is always sent second, and no app code is
        // included, so the request carries three values.
        params.addParam(true);////true为online版本
        params.addParam(userSelectList);
        getString(COMM_SERVICE, "getPostListByName", serviceCallback, params);
    }
}
