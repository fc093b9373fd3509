/*
 * One payload of a given type, sent to several recipient ids.
 */
package com.velvaza.ezchat.bean;

public class ForwardBean {
    public String payload;
    public String[] toIds;
    public int type;
}
