/*
 * Media and location attributes carried by MsgBean.extra1 and SendBean.extra: size, name, suffix,
 * orientation, coordinates and duration.
 */
package com.velvaza.ezchat.bean;

public class ImageAttrBean {
    public String height;
    public String width;
    public String daxiao;
    public String name;
    public String locationName;
    public String locationStreet;
    public String suffix;
    public long length;
    public double longitude;
    public double latitude;
    public String orientation;
    public long duration;

    @Override
    public String toString() {
        // Builds JSON-like text with single-quoted keys and unquoted values, so strings appear
        // bare and nulls print as null. For example, width "640" gives 'width':640, so this is not
        // strict JSON. Unlike LocationAttrBean, it includes locationStreet.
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
                ", 'locationStreet':" + locationStreet +
                ", 'duration':" + duration +
                '}';
    }
}
