/*
 * Describes an image folder by its path list, name, first image path and image count; the name
 * always follows the path most recently passed to setDir.
 */
package com.oa8000.base.model.file;

import java.util.Arrays;

public class ImgFolderBean {

	/**
	 * @Fields dir : 文件夹的路径
	 */
	private String[] dir;

	/***
	 * 第一张图片的路径
	 **/
	private String fistImgPath;

	/**
	 * @Fields name : 文件夹的名称
	 */
	private String name;

	/**
	 * @Fields count : 文件夹中图片的数量
	 */
	private int count;

	public String[] getDir() {
		return dir;
	}

	/**
	 * Appends rather than replaces, growing the array by one per call, then sets name to the text
	 * after the last slash. For example, "/a/Camera" gives "Camera", and a path without a slash
	 * gives the whole string.
	 */
	public void setDir(String dir) {
		if (this.dir == null) {
			this.dir = new String[1];
		} else {
			this.dir = Arrays.copyOf(this.dir, this.dir.length + 1);
		}
		this.dir[this.dir.length - 1] = dir;
		int lastIndexOf = dir.lastIndexOf("/");
		this.name = dir.substring(lastIndexOf + 1);
	}

	public String getFistImgPath() {
		return fistImgPath;
	}

	public void setFistImgPath(String fistImgPath) {
		this.fistImgPath = fistImgPath;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "ImgFolderBean{" +
				"dir='" + dir + '\'' +
				", fistImgPath='" + fistImgPath + '\'' +
				", name='" + name + '\'' +
				", count=" + count +
				'}';
	}
}
