/*
 * String markers for the upload choices: documents, pictures, video, local files, audio and camera
 * photos. Each value is spelled exactly like its constant's name.
 */
package com.oa8000.component.upload.model;

public class UploadButtonMarkConstant {

  /**
   * 上传文档
   */
  public final static String UPLOADDOC = "UPLOADDOC";

  /**
   * 上传图片
   */
  public final static String UPLOADPICTURE = "UPLOADPICTURE";

  /**
   * 上传视频
   */
  public final static String UPLOADVIDEO = "UPLOADVIDEO";

  /**
   * 上传本地文件
   */
  public final static String UPLOADLOCAL = "UPLOADLOCAL";

  /**
   * 上传音频
   */
  public final static String UPLOADVOICE = "UPLOADVOICE";

  /**
   * 上传拍照
   *
   */
  public final static String UPLOADPHOTO = "UPLOADPHOTO";

}
