/*
 * Turns organization-picker replies from SelectService into SelectModel lists and hands them to a
 * ManagerCallback. getDeptAndUserList reads the "deptArray" of the JSON reply and sets each row's
 * open state, level and check state from the requested id. An id of "0" gives open rows at level
 * 0. An empty id gives closed, non-person rows at level 1. Any other id gives closed, non-person
 * rows one level below the caller's level. getDeptListByName flattens a search reply and copies
 * each row's department name and HR department id into the fields the tree rows use, and both
 * methods deliver their lists asynchronously through the service callback.
 */
package com.oa8000.component.selectComponent.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.selectComponent.model.SelectModel;
import com.oa8000.component.selectComponent.service.SelectService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager 继承，发送请求等
 *
 */
public class SelectManager extends OaBaseManager {

    /**
     * 构造方法
     *
     * @param pCtx 上下文
     */
    public SelectManager(Context pCtx) {
        super(pCtx);
    }

    /**
     * 展开时获取部门及当前部门人员
     *
     * @param deptId            组织结构ID
     * @param level             等级
     * @param selectUserIdList  选中的用户Id列表数据
     * @param selectDeptIdList  选中的部门Id列表数据
     * @param showAllGroupFlag  是否显示全员群组
     * @param otherData         其它数据(面板名称：工作面板、问候面板、邀请ID)等
     * @param pCallback         返回值处理
     */
    public void getDeptAndUserList(final String deptId, final int level, final String selectUserIdList, final String selectDeptIdList, final Boolean showAllGroupFlag, final String otherData, final ManagerCallback pCallback) {
        // Each call builds its own service and callback, so the result list below belongs to one
        // request only.
        SelectService selectService = new SelectService(mContext);
        selectService.getDeptAndUserList(deptId, selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, new ServiceCallback<String>() {
            private SelectModel selectModel;
            // Starts empty and is filled only after a branch has converted its whole array, so a
            // parse failure hands the caller an empty list.
            private List<SelectModel> selectList = new ArrayList<SelectModel>();

            @Override
            public void setResult(String pResult) {
                try {
                    JSONObject dept = new JSONObject(pResult);
                    // The requested id decides how rows are marked; for example, expanding a node
                    // at level 2 with id "D7" takes the last branch and gives each child level 3.
                    if ("0".equals(deptId)) {
                        List<SelectModel> deptList = OaBaseTools.<SelectModel>jsonToArrayList(dept.getJSONArray("deptArray").toString(), SelectModel.class);
                        for (int j = 0; j < deptList.size(); j++) {
                            // Root rows come back already open and unchecked, and their person
                            // flag is left as parsed.
                            deptList.get(j).setDeptOpen(true);
                            deptList.get(j).setLevel(0);
                            deptList.get(j).setChecked(false);
                        }
                        selectList.addAll(deptList);
                    } else if ("".equals(deptId)) {
                        List<SelectModel> deptList = OaBaseTools.<SelectModel>jsonToArrayList(dept.getJSONArray("deptArray").toString(), SelectModel.class);
                        for (int j = 0; j < deptList.size(); j++) {
                            deptList.get(j).setDeptOpen(false);
                            deptList.get(j).setLevel(1);
                            deptList.get(j).setPerson(false);
                            deptList.get(j).setChecked(false);
                        }
                        selectList.addAll(deptList);
                    } else {
                        List<SelectModel> deptList = OaBaseTools.<SelectModel>jsonToArrayList(dept.getJSONArray("deptArray").toString(), SelectModel.class);
                        for (int j = 0; j < deptList.size(); j++) {
                            deptList.get(j).setDeptOpen(false);
                            deptList.get(j).setPerson(false);
                            deptList.get(j).setLevel(level + 1);
                            deptList.get(j).setChecked(false);
                        }
                        selectList.addAll(deptList);
                    }
                } catch (JSONException e) {
                    // The error is only printed, and the callback below still runs.
                    e.printStackTrace();
                }
                pCallback.setResult(selectList);
            }
        });
    }

    /**
     * 搜索后生成部门和人员名单列表
     *
     * @param    limitMemo 搜索条件
     * @param    selectDeptIdListData 已选中部门ID列表数据
     * @param    otherData 其它数据(面板名称：工作面板、问候面板、邀请ID)等
     * @param    pCallback 返回值处理
     */
    public void getDeptListByName(String limitMemo, String selectDeptIdListData, String otherData, final ManagerCallback pCallback) {
        SelectService selectService = new SelectService(mContext);
        // Passes true for the show-all-groups flag on every search.
        selectService.getDeptListByName(limitMemo, selectDeptIdListData, true, otherData, new ServiceCallback() {
            @Override
            public void setResult(Object pResut) {
                // The reply is read as the text of a JSON array of SelectModel rows.
                List<SelectModel> list = OaBaseTools.jsonToArrayList(pResut.toString(), SelectModel.class);
                LoggerUtil.e("list++++" + list);
                List<SelectModel> infoList = new ArrayList<SelectModel>();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                    // Search rows carry the department name and HR department id; copying them
                    // into name and deptId lets them be read through the same fields as tree rows.
                    list.get(i).setName(list.get(i).getDeptName());
                    list.get(i).setDeptId(list.get(i).getHrDeptId());
                    infoList.add(list.get(i));
                }
                pCallback.setResult(infoList);
            }
        });
    }
}
