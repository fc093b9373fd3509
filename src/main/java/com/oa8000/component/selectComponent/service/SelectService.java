package com.oa8000.component.selectComponent.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 选择模块主服务
 *
 */
public class SelectService extends OaMainService {

    /**
     * 构造方法
     *
     * @param pCtx 上下文
     */
    public SelectService(Context pCtx) {
        super(pCtx);
    }

    /**
     * 取得多级组织结构
     *
     * @param  deptId 组织结构ID
     * @param  selectUserIdList 已选中用户列表数据
     * @param  selectDeptIdList 已选中部门ID列表数据
     * @param  showAllGroupFlag 是否显示全员群组
     * @param  otherDate 其它数据(面板名称：工作面板、问候面板、邀请ID)等
     * @param  pCallback 返回值处理
     */
    public void getDeptAndUserList(final String deptId, final String selectUserIdList, final String selectDeptIdList, final Boolean showAllGroupFlag, final String otherDate, final ServiceCallback pCallback) {
        // Parameters are positional, so this order must match what the remote getAllCompanyList
        // operation expects.
        AbSoapParams params = new AbSoapParams();
        params.addParam(deptId);
        params.addParam(selectUserIdList);
        params.addParam(selectDeptIdList);
        params.addParam(showAllGroupFlag);
        params.addParam(otherDate);
        this.getString("commService", "getAllCompanyList", pCallback, params);
    }

    /**
     * 部门查询（单树）
     *
     * @param    name 查询条件
     * @param    selectUserIdList 已选中部门ID列表数据
     * @param    showAllGroupFlag 是否显示全员群组
     * @param    otherDate 其它数据(面板名称：工作面板、问候面板、邀请ID)等
     * @param    pCallback 返回值处理
     */
    public void getDeptListByName(String name, String selectUserIdList, final Boolean showAllGroupFlag, String otherDate, ServiceCallback pCallback) {
        // Positional parameters; keep the order name, selected ids, flag, other data.
        AbSoapParams params = new AbSoapParams();
        params.addParam(name);
        params.addParam(selectUserIdList);
        // The literal true is sent, so the showAllGroupFlag argument has no effect on the request.
        params.addParam(true);
        params.addParam(otherDate);
        this.getString("commService", "getDeptListByName", pCallback, params);
    }
}
