/*
 * One car row from the server, serializable so it can travel in a Bundle; check holds the row's
 * selection.
 */
package com.oa8000.car.component.carNumSelect.model;

import java.io.Serializable;

public class CarChooseModel implements Serializable {

    public String carCarId;//车辆id
    public String carNum;//车牌号
    public String driver;//司机
    public String driverPhone;//司机电话
    public String driverId;
    public boolean check;
}
