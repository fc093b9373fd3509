/*
 * Receives the DropDownModel chosen when DropDownList's complete button is pressed.
 */
package com.oa8000.component.dropdown;

public interface DropDownSelectedInterface {
    void selectedCall(DropDownModel selectData);
}
