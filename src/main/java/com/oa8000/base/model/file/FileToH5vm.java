/*
 * Four public display settings, defaulting to value 0, an empty style, and showLabel and striped
 * true.
 */
package com.oa8000.base.model.file;

public class FileToH5vm {
    public int value = 0;
    public String style = "";
    public boolean showLabel = true;
    public boolean striped = true;
}
