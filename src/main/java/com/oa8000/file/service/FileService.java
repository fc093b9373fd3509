/*
 * Client-side wrapper for the operations of one remote SOAP-style file service. Each method builds
 * a fresh AbSoapParams, appends its arguments in a fixed order, and passes them with an operation
 * name to the inherited getString, which reports the outcome to the given ServiceCallback. The
 * class keeps no state besides the constant service name, so calls are independent and may be made
 * in any order. Because addParam takes no parameter names, a value is identified only by its
 * position. The order of the addParam calls in every method therefore has to match what the server
 * operation expects.
 */
package com.oa8000.file.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 文件共通模块
 */
public class FileService extends OaMainService {
	/**
	 * Shared by every method, so all calls go to the same remote service and differ only in the
	 * operation name passed to getString.
	 */
	private static final String serviceName = "fileService";
	public FileService(Context context) {
		super(context);
	}

	/**
	 * workFlowName is only forwarded to OaMainService; nothing in this class reads it.
	 */
	public FileService(Context context,String workFlowName) {
		super(context, workFlowName);
	}
	
	/**
	 * 获取文件归属
	 * @param serviceCallback
	 */
	public void getFileManager(ServiceCallback serviceCallback, String dirId) {
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(dirId);
		// The operation name string has to match the server-side name exactly, here and in every
		// method below.
		getString(serviceName, "getFileManager", serviceCallback, abSoapParams);
	}

	/**
	 获取保存路径列表（文件夹）
	 *
	 * dir_type(0:市统一管理1:企统一管理)
	 */
	public void fetchDirListForOtherSave(ServiceCallback serviceCallback, int dirType, String loginUserCode) {
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(dirType);

		abSoapParams.addParam(loginUserCode);
		getString(serviceName, "fetchDirListForOtherSave", serviceCallback, abSoapParams);
	}

	/**
	 * 获取文件夹与文件列表
	 *
	 * @param folderId        文件根目录[] 0 个人文件柜夹 1经理文件夹 2文印管理文件夹 3文件资料管理文件夹
	 * @param clildYn         为空时传 -1
	 */
	public void fetchDirAndFileList(ServiceCallback serviceCallback, String folderId,

									Integer clildYn,
									String dirName, String createUserName, String createUserLoginId,
									String fileName, String fileEditUserCodeName, String fileEditUserCode,
									String createTimeStart, String createTimeEnd, String fileTagName) {
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(folderId);
		// The conditional has type int, so clildYn is unboxed only when it is non-null. Null sends
		// -1, any other value is sent as given, and the unboxing cannot throw a
		// NullPointerException.
		abSoapParams.addParam(clildYn == null ? -1 : clildYn);
		// The remaining nine filters are passed as received, nulls included. Their order is: dir
		// name, creator name, creator login id, file name, editor name, editor code, time range
		// start, time range end, tag.
		abSoapParams.addParam(dirName);
		abSoapParams.addParam(createUserName);
		abSoapParams.addParam(createUserLoginId);
		abSoapParams.addParam(fileName);
		abSoapParams.addParam(fileEditUserCodeName);
		abSoapParams.addParam(fileEditUserCode);
		abSoapParams.addParam(createTimeStart);
		abSoapParams.addParam(createTimeEnd);
		abSoapParams.addParam(fileTagName);
		getString(serviceName, "fetchDirAndFileList", serviceCallback, abSoapParams);
	}


	/**
	 * 文件夹与档案的重命名
	 *
	 * @param type              型别
	 *                          传入  1档案2文件夹
	 * @param newname           档案与文件夹资料的重命名
	 */
	public void rename(ServiceCallback serviceCallback, String id, Integer type, String newname, String folderId) {
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(id);
		abSoapParams.addParam(type);
		abSoapParams.addParam(newname);
		abSoapParams.addParam(folderId);
		getString(serviceName, "rename", serviceCallback, abSoapParams);
	}

	/**
	 * 档案与文件夹的log资料查询
	 * page
	 *
	 * @param sortField       sort_field
	 *                        sort_order
	 * @param sortOrder       [系统已使用] 文件夹与档案log资料的排序字段
	 *                        [传入]
	 * @param pageNum         1分页请求参数sort_field
	 */
	public void fetchFileLogList(ServiceCallback serviceCallback, String sortField, String sortOrder, int pageNum,
								 String folderName, String fileName) {
		AbSoapParams abSoapParams = new AbSoapParams();
		// Sorting and the page number are set through their own setters rather than as positional
		// values, so only folderName and fileName occupy positions. Another page of results needs
		// another call with a different pageNum.
		abSoapParams.setSortModel(sortField, sortOrder);
		abSoapParams.setPageNum(pageNum);
		abSoapParams.addParam(folderName);
		abSoapParams.addParam(fileName);
		getString(serviceName, "fetchFileLogList", serviceCallback, abSoapParams);
	}

	/**
	 * 保存文件夹（新建）
	 *
	 * @param parentId        parent_id 父id
	 * @param dirName         文件夹名称
	 * @param sort_order      排序 越大越靠前
	 */
	public void saveDir(ServiceCallback serviceCallback, String parentId, String dirName, String keyWords,
						String fullControlPermission,
						String updatePermission,
						String viewPermission,
						String personnelDeptListName,
						String description,
						Integer versionControlFlg,
						Integer downloadPermissionFlg,
						String fullControlPermissionName,
						Integer fullControlPermissionFlg,
						Integer updatePermissionFlg,
						Integer viewPermissionFlg,
						String updatePermissionName,
						String viewPermissionFlgName,
						String ownerName, String ownerLoginId, Integer sort_order,Integer strDirType,Integer id,Integer tempFileId,String userId) {
		// Twenty-three positional values follow, and the order is not grouped by meaning. For
		// example, fullControlPermissionName sits between downloadPermissionFlg and
		// fullControlPermissionFlg. A new field has to go at the exact position the server reads,
		// not next to related ones.
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(parentId);
		abSoapParams.addParam(dirName);
		abSoapParams.addParam(keyWords);
		abSoapParams.addParam(fullControlPermission);
		abSoapParams.addParam(updatePermission);
		abSoapParams.addParam(viewPermission);
		abSoapParams.addParam(personnelDeptListName);
		abSoapParams.addParam(description);
		// The flags travel as Integer objects, not booleans; a null Integer is handed to addParam
		// unchanged.
		abSoapParams.addParam(versionControlFlg);
		abSoapParams.addParam(downloadPermissionFlg);
		abSoapParams.addParam(fullControlPermissionName);
		abSoapParams.addParam(fullControlPermissionFlg);
		abSoapParams.addParam(updatePermissionFlg);
		abSoapParams.addParam(viewPermissionFlg);
		abSoapParams.addParam(updatePermissionName);
		abSoapParams.addParam(viewPermissionFlgName);
		abSoapParams.addParam(ownerName);
		abSoapParams.addParam(ownerLoginId);
		abSoapParams.addParam(sort_order);
		abSoapParams.addParam(strDirType);
		abSoapParams.addParam(id);
		abSoapParams.addParam(tempFileId);
		abSoapParams.addParam(userId);
		getString(serviceName, "saveDir", serviceCallback, abSoapParams);
	}

	/**
	 * 文件夹树 lazy
	 *
	 * @param dirId           目录主键  0 个人文件柜夹 1经理文件夹 2文印管理文件夹 3文件资料管理文件夹
	 */
	public void fetchDirTreeList(ServiceCallback serviceCallback, Integer dirType, String dirId, Integer layer, String keyWord ) {
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(dirType);
		abSoapParams.addParam(dirId);
		abSoapParams.addParam(layer);
		abSoapParams.addParam(keyWord);
		getString(serviceName, "fetchDirTreeList", serviceCallback, abSoapParams);
	}
	/**
	 * 删除文件与文件夹
	 * @param dirId 档案夹id
	 * @param fileId 档案id
	 */
	public void deleteFileAndDir(ServiceCallback serviceCallback, String dirId, String fileId, String keyWords, String folderId) {
		AbSoapParams abSoapParams = new AbSoapParams();
		// Both ids are always sent, followed by keyWords and folderId, whichever of dirId or
		// fileId is null.
		abSoapParams.addParam(dirId);
		abSoapParams.addParam(fileId);
		abSoapParams.addParam(keyWords);
		abSoapParams.addParam(folderId);
		getString(serviceName, "deleteFileAndDir", serviceCallback, abSoapParams);
	}

	/**
	 * 保存文件
	 *
	 * @param dirId        parent_id 文件夹id
	 * @param fileName     文件名称
	 */
	public void saveFile(ServiceCallback serviceCallback,String dirId,String fileId, String fileName,String isInsertVersion,
						 String keyWords, String fullControlPermission,  String updatePermission,
						 String viewPermission, Integer dirType, String type, String id) {
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(dirId);
		abSoapParams.addParam(fileId);
		abSoapParams.addParam(fileName);
		// isInsertVersion and type are strings while dirType is an Integer. Eleven values are sent
		// in total, with dirId first and id last.
		abSoapParams.addParam(isInsertVersion);
		abSoapParams.addParam(keyWords);
		abSoapParams.addParam(fullControlPermission);
		abSoapParams.addParam(updatePermission);
		abSoapParams.addParam(viewPermission);
		abSoapParams.addParam(dirType);
		abSoapParams.addParam(type);
		abSoapParams.addParam(id);
		getString(serviceName, "saveFile", serviceCallback, abSoapParams);
	}

	/**
	 * 将制度文件移动至保存个人
	 *
	 * @param idFile        文件id
	 * @param idDirNew      新文件分类文件夹id
	 * @param dirNamePath   文件分类文件夹路径
	 * @param id       档案ID
	 * @param IdTempFile 档案temp_id
	 */
	public void moveFileForStorage(ServiceCallback serviceCallback, Integer idFile, Integer idDirNew, String dirNamePath,
								   Integer id, String IdTempFile,String fileCategory, Integer categoryYn,String folderId)
	{
		AbSoapParams abSoapParams = new AbSoapParams();
		// Eight positional values: the file id, target folder id, target path, record id and temp
		// id, then category, categoryYn and folderId.
		abSoapParams.addParam(idFile);
		abSoapParams.addParam(idDirNew);
		abSoapParams.addParam(dirNamePath);
		abSoapParams.addParam(id);
		abSoapParams.addParam(IdTempFile);
		abSoapParams.addParam(fileCategory);
		abSoapParams.addParam(categoryYn);
		abSoapParams.addParam(folderId);
		getString(serviceName, "moveFileForStorage", serviceCallback, abSoapParams);
	}

	/**
	 * 将制度文件内容移动至保存个人
	 *
	 * @param idFile        文件id
	 * @param idDirNew      新文件分类文件夹id
	 * @param dirNamePath   文件分类文件夹路径
	 * @param id       档案id
	 * @param IdTempFile 档案temp_id
	 */
	public void moveFileForOther(ServiceCallback serviceCallback, Integer idFile, Integer idDirNew, String dirNamePath,
								 Integer id, String IdTempFile, String fileCategory, String fileCategoryName, Integer categoryYn,String folderId,
								 String fileTemplateCategoryId)
	{
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(idFile);
		abSoapParams.addParam(idDirNew);
		abSoapParams.addParam(dirNamePath);
		abSoapParams.addParam(id);
		abSoapParams.addParam(IdTempFile);
		abSoapParams.addParam(fileCategory);
		// The first six positions match moveFileForStorage, but fileCategoryName is inserted here.
		// That moves categoryYn and folderId one slot later, and fileTemplateCategoryId is added
		// as the tenth value, so the two argument lists cannot stand in for each other.
		abSoapParams.addParam(fileCategoryName);
		abSoapParams.addParam(categoryYn);
		abSoapParams.addParam(folderId);
		abSoapParams.addParam(fileTemplateCategoryId);
		getString(serviceName, "moveFileForOther", serviceCallback, abSoapParams);
	}

	/**
	 * 文档预览 编辑 点击调用此方法，返回zip压缩文件，可以双击之后播放所需，但是点击编辑则转为pdf文件，
	 * @param serviceCallback
	 * @param sourceFilePath zip文件路径
	 */
	public void getViewZipFilePath(ServiceCallback serviceCallback, String sourceFilePath, String folderId,
								   String categoryId, Integer categoryYn,String fileTemplateCategoryId) {
		AbSoapParams abSoapParams = new AbSoapParams();

		// sourceFilePath goes first, followed by the folder, category, categoryYn and template
		// category id: five values in all.
		abSoapParams.addParam(sourceFilePath);
		abSoapParams.addParam(folderId);
		abSoapParams.addParam(categoryId);
		abSoapParams.addParam(categoryYn);
		abSoapParams.addParam(fileTemplateCategoryId);
		getString(serviceName, "getViewZipFilePath", serviceCallback, abSoapParams);
	}


	/**
	 * 查看文件  是图片附件时调用
	 * @param folderId
	 * @param fileTemplateCategoryId
	 */
	public void fetchViewFileList(ServiceCallback serviceCallback, String folderId, String fileTemplateCategoryId) {
		AbSoapParams abSoapParams = new AbSoapParams();
		// Only folderId and fileTemplateCategoryId are sent, in that order.
		abSoapParams.addParam(folderId);
		abSoapParams.addParam(fileTemplateCategoryId);
		getString(serviceName, "fetchViewFileList", serviceCallback, abSoapParams);
	}


	/**
	 * 文档预览 编辑 点击调用此方法，返回zip压缩文件，可以双击之后播放所需，但是点击编辑则转为pdf文件，
	 * @param serviceCallback
	 * @param filePath zip文件路径
	 */
	public void getFilePreviewPath(ServiceCallback serviceCallback, String filePath, String tempFileId,String fileTemplateCategoryId) {
		AbSoapParams abSoapParams = new AbSoapParams();

		// Three values: the path, tempFileId and fileTemplateCategoryId. Unlike
		// getViewZipFilePath, no folder or category values are sent.
		abSoapParams.addParam(filePath);
		abSoapParams.addParam(tempFileId);
		abSoapParams.addParam(fileTemplateCategoryId);
		getString(serviceName, "getFilePreviewPath", serviceCallback, abSoapParams);
	}

	/**
	 * 获取文件，文件夹信息
	 *
	 *
	 * @param folderType 型别
	 *                   传入  1档案
	 *                   2文件夹
	 * @param id         档案与文件夹ID
	 */
	public void getFileInfor(ServiceCallback serviceCallback,
							 String folderType,String id) {
		AbSoapParams abSoapParams = new AbSoapParams();
		abSoapParams.addParam(folderType);
		abSoapParams.addParam(id);
		// Four empty strings fill the trailing positions, so the remote operation always receives
		// six values although the caller supplies only folderType and id.
		abSoapParams.addParam("");
		abSoapParams.addParam("");
		abSoapParams.addParam("");
		abSoapParams.addParam("");
		getString(serviceName, "getFileInfor", serviceCallback, abSoapParams);
	}

}
