package com.oa8000.component.selectComponent.model;

/**
 * 组件（部门）选择的数据，与选人的SelectModel相同
 */
public class SelectModel extends com.oa8000.component.selectuser.model.SelectModel {
}
