/*
 * Declares an empty public class with no fields, constructors or methods beyond the defaults.
 */
package com.oa8000.trace.model;

public class TraceDetailMoreButtonRank {

}
