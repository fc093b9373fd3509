/*
 * Holds one tree row, which is either a category, identified by traceCategoryId and shown by
 * categoryTitle, or a keyword, identified by traceKeyId and shown by keyName. It also carries the
 * UI state the adapter reads: level, open and checked.
 */
package com.oa8000.component.subject.model;

import java.io.Serializable;

public class SubjectChooseModel implements Serializable {
    private String traceCategoryId;
    private String categoryTitle;
    /**
     * The adapter matches selected entries by this id when a keyword is unchecked.
     */
    private String traceKeyId;
    private String keyName;
    /**
     * Selector state for keyword rows; the adapter restores it on every bind.
     */
    private boolean checked;
    /**
     * Tree depth: the manager sets 0 for categories and 1 for keywords, and the adapter multiplies
     * it by its indent.
     */
    private int level;
    /**
     * Chooses the open or closed icon on category rows.
     */
    private boolean open;
    /**
     * True for keyword rows, which show a selector, and false for categories, which show the
     * folder icon.
     */
    private boolean subjectWord;

    public String getTraceKeyId() {
        return traceKeyId;
    }

    public void setTraceKeyId(String traceKeyId) {
        this.traceKeyId = traceKeyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public boolean isSubjectWord() {
        return subjectWord;
    }

    public void setSubjectWord(boolean subjectWord) {
        this.subjectWord = subjectWord;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTraceCategoryId() {
        return traceCategoryId;
    }

    public void setTraceCategoryId(String traceCategoryId) {
        this.traceCategoryId = traceCategoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}
