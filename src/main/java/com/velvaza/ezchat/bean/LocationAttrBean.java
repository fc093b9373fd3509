/*
 * Attributes for a location message, sent as SendLocationBean.extra. It has the same shape as
 * ImageAttrBean, but with float coordinates and no street field.
 */
package com.velvaza.ezchat.bean;

public class LocationAttrBean {

    public String height;

    public String width;
    public String daxiao;
    public String name;
    public String suffix;
    public long length;
    public float longitude;
    public float latitude;
    public String orientation;
    public String locationName;
    public long duration;

    @Override
    public String toString() {
        // Same loose single-quoted format as ImageAttrBean.toString, without a street. Float
        // coordinates print with less precision than the double ones there.
        return "{" +
                "'height':" + height +
                ",'length':" + length +
                ", 'width':" + width +
                ", 'daxiao':" + daxiao +
                ", 'name':" + name +
                ", 'suffix':" + suffix +
                ", 'orientation':" + orientation +
                ", 'longitude':" + longitude +
                ", 'latitude':" + latitude +
                ", 'locationName':" + locationName +
                ", 'duration':" + duration +
                '}';
    }
}
