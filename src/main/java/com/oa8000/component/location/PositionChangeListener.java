/*
 * Callback that receives a position change as one result string.
 */
package com.oa8000.component.location;

public interface PositionChangeListener {

    /**
     * change position
     */
    void positionChange(String result);
}
