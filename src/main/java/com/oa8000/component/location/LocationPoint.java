/*
 * Holds one place in a map point-picking list: an id, a name, an address, an AMap LatLonPoint
 * coordinate and a selected flag. All of them are set and read through plain accessors that do no
 * checks.
 */
package com.oa8000.component.location;

import com.amap.api.services.core.LatLonPoint;

/**
 * 地图选点列表中的一个地点
 */
public class LocationPoint {

    private String id;
    private String name;
    private String address;
    private LatLonPoint point;
    /**
     * A new point starts unselected, because the flag defaults to false until setSelected(true) is
     * called.
     */
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
