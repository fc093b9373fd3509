/*
 * Sends file and folder requests through a FileService and turns each server reply into models or
 * simple values for the caller's ManagerCallback. Each public method builds an anonymous
 * ServiceCallback, hands it and its arguments to the one fileService made in the constructor, and
 * returns with no value. When the service reports a reply, the handler parses the JSON with
 * org.json or OaBaseTools and forwards the outcome. Some handlers forward fixed "success"/"fail"
 * strings instead of the reply. Where parsing sits inside the try block, a JSONException only
 * prints a stack trace and the manager callback is never called; elsewhere a default value is
 * sent.
 */
package com.oa8000.file.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.file.model.FileDirModel;
import com.oa8000.file.model.FileLogCountModel;
import com.oa8000.file.model.FileLogModel;
import com.oa8000.file.model.FileModuleModel;
import com.oa8000.file.model.FileParentModel;
import com.oa8000.file.model.FileStorageModel;
import com.oa8000.file.service.FileService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManager extends OaBaseManager {

    // 文件服务类
    private FileService fileService;

    /**
     * 业务管理类构造函数
     *
     * @param context 系统上下文
     */
    public FileManager(Context context) {
        super(context);
        // Built from the same context given to the base class; every method below delegates
        // through this single instance, which the constructor sets before any call can use it.
        fileService = new FileService(context);
    }

    /**
     * 取得文件的共享保存的文件夹列表
     *
     * @param callback 回调函数
     */
    public void fetchDirListForOtherSave(final ManagerCallback<List<FileModuleModel>> callback, int userId, String dirId) {
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // The whole reply string is turned into a list of FileModuleModel by OaBaseTools;
                // the cast to List<FileModuleModel> is unchecked, so the element type depends on
                // that helper honouring the class argument.
                List<FileModuleModel> list = (List<FileModuleModel>) OaBaseTools.jsonToArrayList(result, FileModuleModel.class);
                callback.setResult(list);
            }
        };

        // The method ends here without a result; the list only reaches the caller when the service
        // calls setResult on the callback above.
        fileService.fetchDirListForOtherSave(serviceCallback, userId, dirId);
    }

    /**
     * 取得文件夹和文件列表
     *
     * @param callback              回调函数
     * @param parentId              对应文件夹的id
     * @param pageCount             显示行数
     * @param personnelFlg          个人/企业 1:个人
     * @param baseUrl               数据服务器地址
     * @param token                 token
     * @param ccId                  商务平台cc_id
     * @param personnelId           商务平台用户id
     * @param keyword               查询关键字
     * @param cid                   logo用
     * @param accesstoken           文档中心token
     * @param expires_in            文档中心存储时间
     */
    public void fetchDirAndFileList(final ManagerCallback callback, String parentId, Integer pageCount, String personnelFlg,
                                    String baseUrl, String token, String ccId, String personnelId, String keyword
            , String cid, String accesstoken, String expires_in) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String objectList) {
                LoggerUtil.e("取得文件夹显示" + objectList);
                try {
                    // The reply must be a JSON array of entries; any other text throws
                    // JSONException, which lands in the catch below, so the caller's callback is
                    // never invoked for that reply.
                    JSONArray jSONArray = new JSONArray(objectList);
                    int listSize = jSONArray.length();
                    List<FileParentModel> fileList = new LinkedList<FileParentModel>();
                    for (int i = 0; i < listSize; i++) {
                        JSONObject jsonObject = jSONArray.getJSONObject(i);
                        // 判断是否是Dir
                        int isDir = OaBaseTools.getJasonIntValue(jsonObject, "is_dir");
                        // Only the value 1 marks a folder; any other value, for example 0, makes
                        // the entry a file and sends it down the FileStorageModel branch.
                        boolean isDirBool = (isDir == 1);

                        // Fields shared by files and folders are set on this base object first; it
                        // is then passed to the FileStorageModel or FileDirModel constructor in
                        // the branch below.
                        FileParentModel fileParentModel = new FileParentModel();
                        fileParentModel.setDir(isDirBool);
                        fileParentModel.setId(OaBaseTools.getJasonValue(jsonObject, "id"));
                        fileParentModel.setName(OaBaseTools.getJasonValue(jsonObject, "name"));
                        fileParentModel.setModifiedTime(OaBaseTools.getDateByJasonValue(jsonObject, "modified_time"));
                        fileParentModel.setModifiedUserId(OaBaseTools.getJasonValue(jsonObject, "modified_user_id"));
                        fileParentModel.setModifiedUser(OaBaseTools.getJasonValue(jsonObject, "modified_user"));
                        fileParentModel.setOrder(OaBaseTools.getJasonIntValue(jsonObject, "order"));
                        fileParentModel.setHasFileCodeFlg(OaBaseTools.getJasonIntValue(jsonObject, "has_file_code_flg"));

                        // Read before the modify_trig setter but stored after it; the two setters
                        // are independent, so their order does not change the result.
                        String personnelDeptList = OaBaseTools.getJasonValue(jsonObject, "personnel_dept_list");
                        // 人员类型
                        fileParentModel.setModifyTrig(OaBaseTools.getJasonIntValue(jsonObject, "modify_trig"));
                        fileParentModel.setPersonnelDeptList(personnelDeptList);

                        // Holds the file- or folder-specific object so the list, typed as
                        // FileParentModel, still carries the subclass that the branch created.
                        FileParentModel model;
                        // 判断是否是文件
                        // 文件
                        if (!isDirBool) {
                            // File entries add topic, size (read as a long), file code, download
                            // count, link data and image path, none of which are read for folders.
                            FileStorageModel fileStorageModel = new FileStorageModel(fileParentModel);
                            model = fileStorageModel;
                            fileStorageModel.setTopic(OaBaseTools.getJasonValue(jsonObject, "topic"));
                            fileStorageModel.setSize(OaBaseTools.getJasonLongValue(jsonObject, "size"));
                            fileStorageModel.setFileCode(OaBaseTools.getJasonValue(jsonObject, "file_code"));
                            fileStorageModel.setDownloadCount(OaBaseTools.getJasonValue(jsonObject, "download_count"));
                            fileStorageModel.setLinkType(OaBaseTools.getJasonValue(jsonObject, "linkType"));
                            fileStorageModel.setLinkId(OaBaseTools.getJasonValue(jsonObject, "linkId"));
                            fileStorageModel.setModalLinkType(OaBaseTools.getJasonValue(jsonObject, "modalLinkType"));
                            fileStorageModel.setImgPath(OaBaseTools.getJasonValue(jsonObject, "imgPath"));

                        } else {
                            // 文件夹
                            FileDirModel fileDirModel = new FileDirModel(fileParentModel);
                            model = fileDirModel;
                            fileDirModel.setKeyWords(OaBaseTools.getJasonValue(jsonObject, "key_words"));
                            fileDirModel.setVersionControlFlg(OaBaseTools.getJasonBooleanValue(jsonObject, "versionControlFlg"));
                            fileDirModel.setFullControlPermission(OaBaseTools.getJasonValue(jsonObject, "fullControlPermission"));
                            fileDirModel.setUpdatePermission(OaBaseTools.getJasonValue(jsonObject, "updatePermission"));
                            fileDirModel.setViewPermission(OaBaseTools.getJasonValue(jsonObject, "viewPermission"));

                            fileDirModel.setPersonnelDeptListName(OaBaseTools.getJasonValue(jsonObject, "personnel_dept_listName"));
                            fileDirModel.setFullControlPermissionName(OaBaseTools.getJasonValue(jsonObject, "fullControlPermissionName"));
                            fileDirModel.setUpdatePermissionName(OaBaseTools.getJasonValue(jsonObject, "updatePermissionName"));
                            fileDirModel.setViewPermissionFlgName(OaBaseTools.getJasonValue(jsonObject, "viewPermissionFlgName"));

                            fileDirModel.setDownloadPermissionFlg(OaBaseTools.getJasonBooleanValue(jsonObject, "downloadPermissionFlg"));
                            fileDirModel.setFullControlPermissionFlg(OaBaseTools.getJasonBooleanValue(jsonObject, "fullControlPermissionFlg"));
                            fileDirModel.setUpdatePermissionFlg(OaBaseTools.getJasonBooleanValue(jsonObject, "updatePermissionFlg"));
                            fileDirModel.setViewPermissionFlg(OaBaseTools.getJasonBooleanValue(jsonObject, "viewPermissionFlg"));
                        }
                        // Entries are appended in server order, so index i in the list matches
                        // index i in the JSON array.
                        fileList.add(model);
                    }
                    // An empty array still reaches the caller, as an empty LinkedList rather than
                    // null.
                    callback.setResult(fileList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        fileService.fetchDirAndFileList(serviceCallback, parentId, pageCount, personnelFlg, baseUrl, token, ccId, personnelId, keyword, cid, accesstoken, expires_in);
    }

    /**
     * 重命名
     *
     * @param callback     回调函数
     * @param baseUrl      地址
     * @param fileId       文件ID
     * @param paramName    修改文件的参数名
     * @param paramContent 修改文件的参数值
     */
    public void rename(final ManagerCallback<String> callback, String baseUrl, Integer fileId, String paramName, String paramContent) {
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // The rename reply is forwarded unchanged; any checking of its content is left to
                // the caller.
                callback.setResult(result);
            }
        };
        fileService.rename(serviceCallback, baseUrl, fileId, paramName, paramContent);
    }

    /**
     * 文件修改日志
     *
     * @param callback             回调函数
     * @param baseUrl              baseUrl
     * @param token                token
     * @param fileId               文件ID
     * @param personnel_flg        个人/企业 1:个人
     * @param logLastOperationFlag 最后一条操作
     */
    public void fetchFileLogList(final ManagerCallback callback, String baseUrl, String token, int fileId, String logLastOperationFlag, String personnel_flg) {
        ServiceCallback<Object> serviceCallback = new ServiceCallback<Object>() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("fetchFileLogList=====>" + result.toString());
                // The reply text is mapped onto FileLogCountModel; the null check below covers the
                // case where the helper yields no object.
                FileLogCountModel fileLogCountModel = OaBaseTools.toBean(result.toString(), FileLogCountModel.class);
                if (null != fileLogCountModel) {
                    List<FileLogModel> fileLogList = fileLogCountModel.getPageList();
                    // 设置日志的显示时间
                    if (null != fileLogList && !fileLogList.isEmpty()) {
                        int size = fileLogList.size();
                        for (int i = 0; i < size; i++) {
                            FileLogModel fileLog = fileLogList.get(i);
                            // Zero stands for "no operate time"; it stays zero when the log entry
                            // has no date, and such entries are skipped below.
                            long lastUpdateTimeLong = 0;
                            if (null != fileLog.getOperateTime()) {
                                lastUpdateTimeLong = fileLog.getOperateTime().getTime();
                            }
                            // 上次更新时间判断
                            if (lastUpdateTimeLong != 0) {
                                OaPubDateManager oaPubDateManager = new OaPubDateManager(lastUpdateTimeLong);
                                if (oaPubDateManager.isCorrectDate()) {
                                    // The date from OaPubDateManager is shown as month-day and
                                    // hour:minute, for example the fifth of March at 14:07 becomes
                                    // "03-05 14:07".
                                    fileLog.setOperateShowTime(OaBaseTools.formateDate(oaPubDateManager.currentDate(), "MM-dd HH:mm"));
                                }
                            }
                        }
                    }
                }
                // Called in every case, so the caller receives the model with display times filled
                // in, or null when the reply could not be mapped.
                callback.setResult(fileLogCountModel);
            }
        };
        fileService.fetchFileLogList(serviceCallback, baseUrl, token, fileId, logLastOperationFlag, personnel_flg);
    }

    /**
     * 保存文件夹
     *
     * @param callback                 回调函数
     * @param baseUrl                  地址
     * @param token                    token
     * @param jsonData                 文件夹
     * @param id                       文件夹ID
     * @param order                    排序
     * @param personnelID              人员id
     * @param personnel_flg            个人/企业
     * @param personnelName            人员名称
     * @param personnel_dept_list      人员
     * @param fullControlPermission    完全权限
     * @param updatePermission         更新权限
     * @param viewPermission           查看权限
     * @param personnel_dept_listName  人员列表名称
     * @param fullControlPermissionId  完全权限对应的id
     * @param updatePermissionId       更新权限对应的id
     * @param viewPermissionFlgId      查看权限对应的id
     * @param downloadPermissionFlg    下载权限
     * @param fullControlPermissionFlg 完全权限标识
     * @param updatePermissionFlg      更新权限标识
     * @param viewPermissionFlg        查看权限标识
     */
    public void saveDir(final ManagerCallback<String> callback, String baseUrl, String token, String jsonData, String id,
                        String jcode, String personnelID, String personnelName, String personnel_dept_list,
                        Integer order, Integer personnel_flg, String key_words, Integer fullControlPermission,
                        Integer updatePermission, Integer viewPermission, String personnel_dept_listName,
                        String fullControlPermissionId, String updatePermissionId, String viewPermissionFlgId, Integer downloadPermissionFlg,
                        Integer fullControlPermissionFlg, Integer updatePermissionFlg, Integer viewPermissionFlg, String urlParam) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                callback.setResult(result);
            }
        };

        // All arguments are forwarded in the order FileService.saveDir expects; the reply string
        // comes back to the caller untouched through the callback above.
        fileService.saveDir(serviceCallback, baseUrl, token, jsonData, id, jcode, personnelID, personnelName,
                personnel_dept_list, order, personnel_flg, key_words, fullControlPermission, updatePermission, viewPermission,
                personnel_dept_listName, fullControlPermissionId, updatePermissionId, viewPermissionFlgId, downloadPermissionFlg,
                fullControlPermissionFlg, updatePermissionFlg, viewPermissionFlg, urlParam);
    }

    /**
     * @param callback   回调函数
     * @param importFlg  导入标识
     * @param tagId      标签id
     * @param managerKey 客户端区分
     */
    public void fetchDirTreeList(final ManagerCallback callback, Integer importFlg, String tagId, Integer importType, String managerKey) {
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String objectList) {
                LoggerUtil.e("fetchDirTreeList===>" + objectList);
                // The caller gets a three-element list read by position: index 0 the common folder
                // id (String), index 1 the download flag and index 2 the update flag (both
                // Boolean).
                List<Object> objectPermissionList = new ArrayList<Object>();
                // These defaults ("", false, false) are what the caller receives when the reply
                // cannot be parsed, because the list is filled after the catch.
                String commonDirId = "";
                boolean downloadPermissionFlg = false;
                boolean updatePermissionFlg = false;
                try {
                    JSONArray jSONArray = new JSONArray(objectList);
                    // 只取第一个返回值
                    JSONObject jsonObject = new JSONObject(jSONArray.get(0).toString());
                    commonDirId = OaBaseTools.getJasonValue(jsonObject, "commonDirId");
                    downloadPermissionFlg = OaBaseTools.getJasonBooleanValue(jsonObject, "downloadPermissionFlg");
                    updatePermissionFlg = OaBaseTools.getJasonBooleanValue(jsonObject, "updatePermissionFlg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Order of these adds is the contract with callers that index into the list;
                // changing it shifts every reader.
                objectPermissionList.add(commonDirId);
                objectPermissionList.add(downloadPermissionFlg);
                objectPermissionList.add(updatePermissionFlg);

                callback.setResult(objectPermissionList);
            }
        };
        fileService.fetchDirTreeList(serviceCallback, importFlg, tagId, importType, managerKey);
    }

    /**
     * 删除文件或文件夹
     *
     * @param callback   回调函数
     */
    public void deleteFileAndDir(final ManagerCallback<String> callback, String fileId, String dirId, String jspUrl, String optionType) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                // The caller always receives "success" once the service replies, whatever the
                // reply contains.
                callback.setResult("success");
            }
        };
        fileService.deleteFileAndDir(serviceCallback, fileId, dirId, jspUrl, optionType);
    }

    /**
     * 保存文件门户上传文档
     *
     * @param callback            回调函数
     * @param baseUrl             地址
     * @param personnel_flg       人员权限
     * @param token               token
     * @param topic               名称
     * @param modified_time       更新时间
     * @param size                大小
     * @param downloadNum         下载数量
     * @param personnel_dept_list 人员
     * @param pid                 父id
     * @param url_param           参数
     */
    public void saveFile(final ManagerCallback<String> callback, String baseUrl, String token, String topic,
                         String modified_time, String size, String downloadNum, String personnel_dept_list,
                         String pid, Integer order, String personnel_flg, String url_param) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                // Starts as "success" and stays so if the reply cannot be parsed, since the catch
                // only prints the trace.
                String resultInfor = "success";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A true sameFlag means a file of the same name already exists; the caller
                    // then receives "fail" instead of "success".
                    boolean isFile = OaBaseTools.getJasonBooleanValue(jsonObject, "sameFlag");
                    if (isFile) {
                        // 存在同名文件时
                        resultInfor = "fail";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(resultInfor);
            }
        };
        fileService.saveFile(serviceCallback, baseUrl, token, topic, modified_time, size, downloadNum, personnel_dept_list, pid, order,
                personnel_flg, url_param);

    }

    /**
     * 文件夹移动
     *
     * @param callback   回调函数
     * @param baseUrl    baseUrl
     * @param token      token
     * @param _operateId 操作id
     * @param fileId     文件（夹）id
     * @param fileName   文件（夹）名称
     * @param parentId   对应文件（夹）原文件id
     * @param targetId   对应文件（夹）目标文件id
     * @param jspUrl     对应跳转类型
     */
    public void moveFileForStorage(final ManagerCallback<String> callback, Integer _operateId, Integer targetId,
                                   String baseUrl, Integer fileId, String fileName, String token, Integer parentId,
                                   String jspUrl) {
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // The reply is only logged; its content does not affect what the caller receives.
                LoggerUtil.e("moveFileForStorage======>" + result);
                callback.setResult("success");
            }
        };

        // Argument order here follows the method signature (_operateId, targetId, baseUrl, ...),
        // which differs from the order listed in the comment above it.
        fileService.moveFileForStorage(serviceCallback, _operateId, targetId, baseUrl, fileId, fileName, token, parentId, jspUrl);
    }

    /**
     * 移动到文集夹
     *
     * @param callback   回调函数
     * @param fileId     文件id（可能是文件夹，也可能是文件）
     * @param fileName   名称
     * @param baseUrl    baseUrl
     * @param token      token
     * @param personInfo 移动到的对应文集夹id
     * @param dirId      当前文件（夹）id
     * @param path       对应的path
     * @param isDir      是否是文件夹
     * @param ccId       商务平台对应cc_id
     * @param jspUrl     具体跳转页面
     */
    public void moveFileForOther(final ManagerCallback<String> callback, Integer fileId, Integer dirId, String fileName,
                                 Integer personInfo, String baseUrl, String token, String path,
                                 Integer isDir, String jspUrl, String ccId) {
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // As with moving inside storage, the reply is only logged and the caller is told
                // "success" in every case.
                LoggerUtil.e("moveFileForStorage======>" + result);
                callback.setResult("success");
            }
        };

        // All eleven arguments are forwarded in signature order; no value is checked or converted
        // here.
        fileService.moveFileForOther(serviceCallback, fileId, dirId, fileName, personInfo, baseUrl, token, path,
                isDir, jspUrl, ccId);
    }

    /**
     * 取得压缩文件的查看路径
     *
     * @param callback    回调函数
     * @param baseUrl     baseUrl
     * @param token       token
     * @param pdfPath     pdf路径
     * @param docType     文件类型(图片不转)
     * @param fileDirPath 文件路径
     */
    public void getViewZipFilePath(final ManagerCallback<String> callback, String baseUrl, String token, String pdfPath,
                                   Integer docType, String fileDirPath) {

        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // Stays "" if the reply is not a JSON object, so the caller receives an empty path
                // in that case.
                String objectList = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The viewing path is taken from the reply's "path" field as is, without
                    // adding a domain prefix.
                    objectList = OaBaseTools.getJasonValue(jsonObject, "path");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(objectList);
            }
        };

        fileService.getViewZipFilePath(serviceCallback, baseUrl, token, pdfPath, docType, fileDirPath);
    }

    /**
     * 取得文档中心文集夹和文件列表
     *
     * @param callback     回调函数
     * @param parentDirIds 父节点IDs
     * @param baseUrl      baseUrl
     */
    public void fetchViewFileList(final ManagerCallback callback, String parentDirIds, String baseUrl) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String objectList) {
                LoggerUtil.e("fetchViewFileList======>" + objectList);
                try {
                    // The reply must be a JSON array; on a parse error nothing is sent to the
                    // caller.
                    JSONArray jSONArray = new JSONArray(objectList);
                    // 获取jsonObject字符串
                    int listSize = jSONArray.length();
                    List<FileParentModel> fileList = new LinkedList<FileParentModel>();
                    for (int i = 0; i < listSize; i++) {
                        JSONObject jsonObject = jSONArray.getJSONObject(i);
                        // 判断是否是Dir
                        boolean isDir = OaBaseTools.getJasonBooleanValue(jsonObject, "isDir");
                        // Only the folder flag, name and path are set here; ids, times and
                        // permissions stay unset for these entries.
                        FileParentModel fileParentModel = new FileParentModel();
                        fileParentModel.setDir(isDir);
                        fileParentModel.setName(OaBaseTools.getJasonValue(jsonObject, "name"));
                        fileParentModel.setPath(OaBaseTools.getJasonValue(jsonObject, "path"));

                        FileParentModel model;
                        // 判断是否是文件
                        // 文件
                        if (!isDir) {
                            FileStorageModel fileStorageModel = new FileStorageModel(fileParentModel);
                            model = fileStorageModel;
                            // File size comes from "fileSize" in this reply; folder entries
                            // receive no extra fields in the other branch.
                            fileStorageModel.setSize(OaBaseTools.getJasonLongValue(jsonObject, "fileSize"));
                            fileStorageModel.setImgPath(OaBaseTools.getJasonValue(jsonObject, "imgPath"));

                        } else {
                            // 文件夹
                            FileDirModel fileDirModel = new FileDirModel(fileParentModel);
                            model = fileDirModel;
                        }
                        fileList.add(model);
                    }
                    // An empty array yields an empty list for the caller, and entries keep the
                    // server's order.
                    callback.setResult(fileList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        fileService.fetchViewFileList(serviceCallback, parentDirIds, baseUrl);
    }

    /**
     * 取得文件在线查看地址
     *
     * @param callback      回调函数
     * @param baseUrl       baseUrl
     * @param isPdfTransfer 预览类型（1:直接查看源文件，0:直接查看转换后文件 2：代表压缩文件）
     * @param fileId        对应文件id
     */
    public void getFilePreviewPath(final ManagerCallback callback, String baseUrl, String isPdfTransfer, String fileId) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                try {
                    // A reply that is not a JSON object throws here and the caller is not called
                    // back.
                    JSONObject jsonObject = new JSONObject(result);
                    String path = "";
                    // "url" takes priority over "fileContent" when both keys exist; if neither
                    // exists the caller receives "".
                    if (jsonObject.has("url")) {
                        path = OaBaseTools.getJasonValue(jsonObject, "url");
                        if (OaBaseTools.isNotEmpty(path)) {
                            // The server path is relative; it is prefixed with App.BASE_DOMAIN
                            // only when non-empty, so "/view/a.pdf" becomes BASE_DOMAIN followed
                            // by "/view/a.pdf" while "" stays "".
                            path = App.BASE_DOMAIN + path;
                        }
                    } else if (jsonObject.has("fileContent")) {
                        path = OaBaseTools.getJasonValue(jsonObject, "fileContent");
                        // 替换特殊字符+,解码,%符号处理
                        path = OaBaseTools.replaceSpecialDexAndDecode(path);
                    }
                    callback.setResult(path);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        fileService.getFilePreviewPath(serviceCallback, baseUrl, isPdfTransfer, fileId);
    }

    /**
     * 取得文件在线查看地址
     *
     * @param callback
     * @param baseUrl
     * @param token
     * @param fileType
     *            文件类型
     */
    public void getFileInfor(final ManagerCallback callback, String baseUrl, String token, final String fileType) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String path = "";
                    // The test is a substring match on "doc;docx", so "doc" and "docx" both pass,
                    // and so does an empty fileType; fileType is used only here to pick the key
                    // and is not sent to the service.
                    if ("doc;docx".contains(fileType) && jsonObject.has("fileViewPath")) {
                        path = OaBaseTools.getJasonValue(jsonObject, "fileViewPath");
                        if (OaBaseTools.isNotEmpty(path)) {
                            path = App.BASE_DOMAIN + path;
                        }
                    } else if ("pdf;".contains(fileType) && jsonObject.has("openFileName")) {
                        path = OaBaseTools.getJasonValue(jsonObject, "openFileName");
                        if (OaBaseTools.isNotEmpty(path)) {
                            path = App.BASE_DOMAIN + path;
                        }
                    } else if (jsonObject.has("fileContent")) {
                        // Used when the type tests or their keys do not match; the decoded content
                        // is returned without a domain prefix, and the caller receives "" if this
                        // key is absent as well.
                        path = OaBaseTools.getJasonValue(jsonObject, "fileContent");
                        // 替换特殊字符+,解码,%符号处理
                        path = OaBaseTools.replaceSpecialDexAndDecode(path);
                    }
                    // Reached only when the reply parsed as a JSON object; otherwise the catch
                    // prints the trace and the caller gets no result.
                    callback.setResult(path);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        fileService.getFileInfor(serviceCallback, baseUrl, token);
    }

    /**
     * 获取文档管理员
     *
     * @param callback
     * @param baseUrl
     */
    public void getFileManager(final ManagerCallback callback, String baseUrl) {
        // 实现回调
        ServiceCallback<String> serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                // The caller receives "" when the key is absent or the reply cannot be parsed,
                // because the callback runs after the catch.
                String fileManager = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("fileManager")) {
                        // The "fileManager" value is forwarded as the string the helper returns,
                        // with no further parsing.
                        fileManager = OaBaseTools.getJasonValue(jsonObject, "fileManager");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(fileManager);
            }
        };
        // The base URL is the only input sent; the handler above receives whatever object the
        // service returns for it.
        fileService.getFileManager(serviceCallback, baseUrl);
    }


}
