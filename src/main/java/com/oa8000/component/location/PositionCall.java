/*
 * Holds one public static PositionChangeListener that any code can set and read.
 */
package com.oa8000.component.location;

public class PositionCall {
    public static PositionChangeListener positionChangeListener;

}
