/*
 * Plain data holder for one selectable entry, as rendered by SkipAdapter. It holds a display name,
 * an image resource id and whether it is currently chosen, plus optional style type, asset type
 * and asset path values. Its three constructors fill progressively more of these fields.
 */
package com.oa8000.my.model;

public class SkipModel {

    private String name;
    private int imageId;
    private boolean choiceFlg;
    /**
     * No constructor sets this flag, so it starts false until setAlreadyFlg is called.
     */
    private boolean alreadyFlg;
    private String styleType;
    private int assetType;
    private String assetPath;

    /**
     * With this constructor, styleType and assetPath stay null and assetType stays 0.
     */
    public SkipModel(String name, int imageId, boolean choiceFlg) {
        this.name = name;
        this.imageId = imageId;
        this.choiceFlg = choiceFlg;
    }

    /**
     * assetType is not set here and keeps its default of 0.
     */
    public SkipModel(String name, int imageId, boolean choiceFlg,String styleType,String assetPath) {
        this.name = name;
        this.imageId = imageId;
        this.choiceFlg = choiceFlg;
        this.styleType = styleType;
        this.assetPath = assetPath;
    }
    /**
     * The only constructor that fills every field except alreadyFlg.
     */
    public SkipModel(String name, int imageId, boolean choiceFlg,String styleType,int assetType,String assetPath) {
        this.name = name;
        this.imageId = imageId;
        this.choiceFlg = choiceFlg;
        this.styleType = styleType;
        this.assetType = assetType;
        this.assetPath = assetPath;
    }

    public boolean isAlreadyFlg() {
        return alreadyFlg;
    }

    public void setAlreadyFlg(boolean alreadyFlg) {
        this.alreadyFlg = alreadyFlg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * SkipAdapter reads this flag to show the check marker, so changing it only shows on screen
     * once the list is redrawn.
     */
    public boolean isChoiceFlg() {
        return choiceFlg;
    }

    public void setChoiceFlg(boolean choiceFlg) {
        this.choiceFlg = choiceFlg;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }
}
