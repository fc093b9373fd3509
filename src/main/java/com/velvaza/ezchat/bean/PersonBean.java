/*
 * Serves as both a person and a department node in contact lists. isDept, level, hasSub,
 * isExpanded, parentId, subOrgs and emploees form an organization tree. letter and isfirstLetter
 * support alphabetical grouping, and isSelected and isCheck track selection. It is Serializable
 * for passing between screens.
 */
package com.velvaza.ezchat.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonBean implements Serializable {

    public String userId;
    public String nickName;
    public String remark;
    public String nameRemark;
    public String status;
    public String name;
    public String tel;
    public int gender;
    public String avatar;
    public int noHeadBackColor;
    public String orgId;
    public String orgName;
    public boolean isSelected;
    public String phone;
    public String personalEmail;
    public String uuid;
    public Integer notifyType;
    /**
     * Boxed Integers may be null when the value is absent, unlike the primitive gender and level.
     */
    public Integer onTop;
    public Integer noDisturb;
    public boolean isCheck;
    public int groupPosition;
    /**
     * Marks an entry as the default item.
     */
    public boolean isDefault = false;   //是不是默认项
    public boolean isDept = false;          //是当前项是不是部门，是则表示点击滑动到相应位置
    public boolean isfirstLetter;           // 是否是一个新字母开头
    public String letter;
    public String businessEmail;
    public int level;                      // 部门层级
    public boolean hasSub;
    public String parentId = "";
    public boolean isExpanded = false;      // 是否已展开
    public long joinTime;

    /**
     * 二级部门信息
     */
    public List<PersonBean> subOrgs = new ArrayList<>();
    /**
     * 部门下的员工信息
     */
    public List<PersonBean> emploees = new ArrayList<>();
}
