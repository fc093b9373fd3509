/*
 * Empty interface that declares no methods.
 */
package com.oa8000.base;

public interface OaBaseInterface {
}
