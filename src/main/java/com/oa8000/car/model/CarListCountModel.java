package com.oa8000.car.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 车辆使用申请派车查询所有车辆使用申请详情model
 */

public class CarListCountModel extends OaBasePageModel<CarListModel> {
}
