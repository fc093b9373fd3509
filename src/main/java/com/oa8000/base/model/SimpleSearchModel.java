/*
 * Declares an empty class that has no fields, constructors or methods of its own.
 */
package com.oa8000.base.model;

public class SimpleSearchModel {
}
