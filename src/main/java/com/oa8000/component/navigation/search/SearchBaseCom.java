/*
 * Contract each filter control meets so NavigationFilter can collect the control's string result
 * under its key.
 */
package com.oa8000.component.navigation.search;

public interface SearchBaseCom {
    void setInitValue();

    String getResult();
}
