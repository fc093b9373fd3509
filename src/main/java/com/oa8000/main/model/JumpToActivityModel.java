/*
 * Plain public-field holder for a module string and an otherParamJson string.
 */
package com.oa8000.main.model;

public class JumpToActivityModel {
    public String module;
    public String otherParamJson;
}
