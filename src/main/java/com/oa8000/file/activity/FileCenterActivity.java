/*
 * Shows the document center for one knowledge-base module. It lists folders and files, opens
 * folders and files, and handles rename, batch delete or transfer, new folders and uploads. All
 * server work goes through FileManager callbacks. moduleLink picks the module, and mCurrentDir
 * holds the open folder, with null meaning the module root. fill reloads mLocalDatas in place
 * under the current filter fields and then refreshes the path text, the adapter and the header
 * buttons. Each permission check grants the manager everything; anyone else needs the flag of
 * mCurrentDir, or the root flags from getRootFolderId when at the root.
 */
package com.oa8000.file.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.CommSearch;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.FileDownloadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dump.FileDump;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.upload.model.FileSelectModel;
import com.oa8000.component.upload.uploadfile.FileListAdapter;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuListView;
import com.oa8000.file.constant.FileConstant;
import com.oa8000.file.manager.FileManager;
import com.oa8000.file.model.FileDirModel;
import com.oa8000.file.model.FileModuleModel;
import com.oa8000.file.model.FileParentModel;
import com.oa8000.file.model.FileStorageModel;
import com.oa8000.information.activity.InformationDetailActivity;
import com.oa8000.report.activity.ReportCenterActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 文档中心
 */
public class FileCenterActivity extends OaBaseActivity {
    //列表
    private LinearLayout backLayout;
    /**
     * Swipe-menu list of the rows; its long flag follows batchOperation, so batch mode changes how
     * it treats touches.
     */
    private SwipeMenuListView listView;
    /**
     * Adapter over mLocalDatas. Edit mode 1 is the normal view and mode 2 is the batch-select
     * view, as set by the batch callbacks.
     */
    private FileListAdapter adapter;
    /**
     * Shared by the rename dialog, DelayTime, DeleteRenameTitle and fileRenameSureAction; each new
     * rename dialog replaces it, so those helpers always act on the latest dialog's field.
     */
    private EditText createNameEditText;
    /**
     * Read-only breadcrumb text written by setDirPath.
     */
    private TextView mCurrentDirEdt;
    /**
     * Folder being shown, or null for the module root; item clicks, the back button and module
     * switches change it before calling fill.
     */
    private FileDirModel mCurrentDir;
    /**
     * Anchor view for the new-file/new-folder popup menu.
     */
    private LinearLayout popPosition;
    private AlertDialog.Builder renameDialog;
    /**
     * Header component that reports clicks, filters and batch actions back through
     * NavigationListImp.
     */
    private NavigationList navigationList;

    private List<NavigationBottomButtonModel> bottomList = new ArrayList<>();
    private LinearLayout listOuter;
    /**
     * While true, row taps toggle selection instead of opening, and onClick ignores the back
     * button.
     */
    private boolean batchOperation = false;//批量操作
    /**
     * Module mark from the "moduleId" intent extra, default 1; the catalog matches it to pick the
     * current module, and the value 8 stands for the report-center entry.
     */
    private int moduleLink;//模板

    /**
     * The same list instance the adapter was built with, so fill clears and refills it rather than
     * assigning a new list.
     */
    private List<FileParentModel> mLocalDatas = new LinkedList<>();//存放列表的list
    /**
     * fill checks each row's key against this map to restore its selected flag after a reload.
     */
    protected Map<String, FileSelectModel> selectedFilesMap = new HashMap<>();

    /**
     * Header entries, rebuilt from scratch on every catalog response.
     */
    private List<NavigationTitleModel> navigation_list_model = new ArrayList<>();
    /**
     * Built alongside the header entries from the same catalog data.
     */
    private ArrayList<DialogMenuItem> dialogMenuList = new ArrayList<>();
    private List<SearchModel> searchList = new ArrayList<>();

    /**
     * Row on which the last swipe-menu action was taken; renameFileToDataBase reads its id and
     * type.
     */
    private FileParentModel operationModel;
    /**
     * Request code for the new-folder screen; onActivityResult tests the result code against this
     * same value to reload.
     */
    public static final int FOLDER_CREATE = 10006;

    /**
     * Filter values passed straight to fetchDirAndFileList; they are null until onFilterClick or
     * fastSearchCall sets them, and they stay in force across folder changes.
     */
    private String name,createStartTime,createEndTime,keyWords,createPersonIdStr,updateStartTime,updateEndTime,updatePersonIdStr;

    private FileDownloadManager downloadManager;

    //知识库根据类型区分
    private String moduleName = "";
    /**
     * Breadcrumb text last built by setDirPath, handed to the new-folder screen.
     */
    private String fileRoute;
    /**
     * False until the manager-list response arrives; when true, rename, delete, download and
     * create skip the folder permission flags.
     */
    private boolean isFileCenterManager;//知识库管理员
    /**
     * Root folder id of the module and its download/update rights, filled by getRootFolderId and
     * used whenever mCurrentDir is null.
     */
    private String moduleRootId;
    private boolean moduleRootDownLoadFlg;
    private boolean moduleRootUpdateFlg;

    /**
     * The download manager is built when the activity object is constructed, before onCreate runs.
     */
    public FileCenterActivity() {
        downloadManager = new FileDownloadManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_center_main);
        // Falls back to module 1 when the starting intent has no "moduleId" extra.
        moduleLink = getIntent().getIntExtra("moduleId", 1);
        // Starts the manager and root-folder requests; until they answer, the manager flag and
        // root rights keep their false defaults.
        getFileCenterManagerStr();
        getRootFolderId();
        // initView builds the header and list, then requests the catalog, whose response triggers
        // the first fill.
        initView();
    }


    //知识库目录
    public void getCatalogOfFileCenter() {
        // For each module, marks as current the one whose mark equals moduleLink and takes its
        // name. Example: moduleLink 3 with marks 1, 3, 5 marks only the second entry. If nothing
        // matches, moduleName keeps its previous value.
        ManagerCallback<List<FileModuleModel>> callback = new ManagerCallback<List<FileModuleModel>>() {
            @Override
            public void setResult(List<FileModuleModel> result) {
                navigation_list_model.clear();
                dialogMenuList.clear();
                boolean isCurrentFlg;
                for (int i = 0; i < result.size(); i++) {
                    FileModuleModel fileModuleModel = result.get(i);
                    if (moduleLink == fileModuleModel.getModuleName()) {//主题板块默认选取
                        isCurrentFlg = true;
                        moduleName = fileModuleModel.getName();
                    } else {
                        isCurrentFlg = false;
                    }
                    navigation_list_model.add(new NavigationTitleModel(fileModuleModel.getName(), fileModuleModel.getModuleName(), isCurrentFlg
                            ,fileModuleModel.getRootId()));
                    DialogMenuItem dialogMenuItem = new DialogMenuItem(fileModuleModel.getName(), fileModuleModel.getModuleName());
                    dialogMenuList.add(dialogMenuItem);
                }
                // Adds the report-center entry with mark 8 only when the user holds that rank;
                // navigationClick treats mark 8 specially.
                if (checkRank("FUNCFile0106")) {
                    navigation_list_model.add(new NavigationTitleModel(getMessage(R.string.reportCenter), 8, false));
                }
                navigationList.setNavigationTitle(moduleName);
                navigationList.setNavigationList(navigation_list_model);
                // The root listing loads only once the catalog is in, so the breadcrumb can start
                // with the matched moduleName.
                fill(null);
            }
        };
        FileManager fileManager = new FileManager(this);
        fileManager.fetchDirListForOtherSave(callback,1,null);
    }

    @Override
    protected void initView() {
        // NavigationListImp receives every header event, such as module switches, filters and
        // create clicks.
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.file_main_outer)
                , (LinearLayout) findViewById(R.id.head_navigation_layout),new NavigationListImp());
        navigationList.setFilterInitText(R.string.filePleaseInputName);
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                FileCenterActivity.this.finish();
            }
        });
        //小三角位置
        popPosition = (LinearLayout) findViewById(R.id.file_pop_position);
        // listOuter and navigationList must be assigned before initNavigationListButton, which
        // passes both to the header.
        listOuter = (LinearLayout) findViewById(R.id.list_outer);
        initNavigationListButton();

        mCurrentDirEdt = (TextView) findViewById(R.id.current_path_edt);
        mCurrentDirEdt.setEnabled(false);

        backLayout = (LinearLayout) findViewById(R.id.current_path_back);

        // Clicks on the back layout reach this activity's onClick, which moves up one folder.
        backLayout.setOnClickListener(this);

        // Taps open or select rows; swipe items come from CustomSwipeMenuCreator and are handled
        // by CustomSwipeMenuItemClickListener.
        listView = (SwipeMenuListView) findViewById(com.velvaza.ezchat.R.id.file_list);
        listView.setOnItemClickListener(new FileLvOnItemClickListener());
        SwipeMenuCreator creator = new CustomSwipeMenuCreator();
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new CustomSwipeMenuItemClickListener());
        adapter = new FileListAdapter(mLocalDatas, this);
        adapter.setEditMode(1);
        listView.setAdapter(adapter);
        // Called last because its callback runs fill, which needs the adapter and the list view to
        // exist.
        getCatalogOfFileCenter();
    }


    //点击item选择文件或者进入文件夹
    private class FileLvOnItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Ignores a second tap that comes too soon after the first, so one folder is not
            // opened twice.
            if (SingleClickSync.isFastDoubleClick()){
                return;
            }
            FileParentModel model = mLocalDatas.get(position);
            // In batch mode a tap only flips the row's selected flag; nothing opens.
            if (batchOperation) {
                if (model.isSelected()) {
                    //已选中
                    model.setSelected(false);
                } else {
                    //未选中
                    model.setSelected(true);
                }
            } else {
                if (model.isDir()) {//目录
                    // Folder rows are cast to FileDirModel. mCurrentDir is set before fill so the
                    // response links the new rows to this folder as their parent.
                    mCurrentDir = (FileDirModel) model;//切换目录
                    fill(mCurrentDir);
                } else {
                    FileStorageModel fileStorage = (FileStorageModel)model;
                    // linkType is lower-cased before matching. "rar" and "zip" open the archive
                    // viewer with the row id; every other type goes to jumpToOtherModule, which
                    // opens the file or its linked record.
                    String linkType = fileStorage.getLinkType().toLowerCase();
                    String linkId = fileStorage.getLinkId();//关联ID
                    if ("rar".equals(linkType) || "zip".equals(linkType)) {//压缩文档
                        Intent intent = new Intent(FileCenterActivity.this,FileZipViewActivity.class);
                        intent.putExtra("fileId",model.getId());
                        startActivityAnim(intent);
                    }else {
                        jumpToOtherModule(linkId, linkType,fileStorage);//加密文档
                    }
                }
            }
            // Redraws after every branch so a toggled selection shows at once.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 填充界面数据
     */
    private void fill(FileDirModel dir) {
        // Replaces the rows in place, restores selections from selectedFilesMap and links each row
        // to mCurrentDir as its parent. That parent chain is what setDirPath and the back button
        // walk. The callback then refreshes the breadcrumb, the list and the header rights.
        ManagerCallback<List<FileParentModel>> callback = new ManagerCallback<List<FileParentModel>>() {
            @Override
            public void setResult(List<FileParentModel> models) {
                mLocalDatas.clear();
                mLocalDatas.addAll(models);
                for (int i = 0; i < models.size(); i++) {
                    FileParentModel singleModel = models.get(i);
                    singleModel.setSelected(selectedFilesMap.containsKey(singleModel.getKey()));
                    // Uses mCurrentDir as it stands when the response arrives, not the dir
                    // argument.
                    singleModel.setParentDirModel(mCurrentDir);
                }
                setDirPath();
                adapter.notifyDataSetChanged();
                checkCenterPower();
            }
        };
        // At the root the request carries no folder id but the module mark (rootId null, link =
        // moduleLink); inside a folder it carries the folder id and a null mark.
        String rootId = dir == null ? null : dir.getId();

        Integer link = null;
        if (dir == null) {
            link = moduleLink;
        }
        FileManager fileManager = new FileManager(this);
        fileManager.fetchDirAndFileList(callback,rootId,
                link,
                name,
                keyWords,
                createPersonIdStr,
                createStartTime,
                createEndTime,
                updatePersonIdStr,
                updateStartTime,
                updateEndTime,
                null);
    }

    //文档路径
    private void setDirPath() {
        // Builds the breadcrumb by walking the parent chain upward and inserting each name plus
        // ">" at the front. Example: module "Docs", folder B inside A gives "B>", then "A>B>",
        // then "Docs>A>B>". At the root the text is just "Docs>".
        StringBuilder fileNameStr = new StringBuilder();
        fileRoute = "";
        if (mCurrentDir != null) {
            // The back layout shows only inside a folder. Hiding it at the root keeps the back
            // click, which dereferences mCurrentDir, from firing there.
            backLayout.setVisibility(View.VISIBLE);
            FileDirModel dir = mCurrentDir;
            while (dir != null) {
                fileNameStr.insert(0, ">").insert(0, dir.getName());
                dir = dir.getParentDirModel();
            }
            //插入
            fileNameStr.insert(0, ">").insert(0, moduleName);
            fileRoute = fileNameStr.toString();
            mCurrentDirEdt.setText(fileNameStr.toString());
        } else {
            backLayout.setVisibility(View.GONE);
            //根目录，根据模块名字
            fileRoute = moduleName + ">";
            mCurrentDirEdt.setText(moduleName + ">");
        }
    }

    /**
     * 文件重新命名对话框
     *
     * @param title
     * @param onClickListener
     */
    private void fileRenameDialogBox(String title,
                                     DialogInterface.OnClickListener onClickListener,
                                     String name) {
        // Inflates the rename layout, prefills the current name and wires the clear button. It
        // then shows the dialog, focuses the field and asks for the keyboard 100 ms later.
        RelativeLayout edtOuter = (RelativeLayout) View.inflate(FileCenterActivity.this, R.layout.rename_dialog, null);
        createNameEditText = (EditText) edtOuter.findViewById(R.id.rename_dialog_text);
        createNameEditText.setText(name);
        TextView deleteText = (TextView) edtOuter.findViewById(R.id.deleteText);
        deleteText.setOnClickListener(new DeleteRenameTitle());
        renameDialog = new AlertDialog.Builder(FileCenterActivity.this);
        renameDialog.setTitle(title).
                setView(edtOuter)
                .setPositiveButton(getMessage(R.string.commonSure), onClickListener)
                .setNegativeButton(getMessage(R.string.commonCancel), new fileRenameCancelAction())
                .show();
        createNameEditText.setFocusable(true);
        createNameEditText.setFocusableInTouchMode(true);
        createNameEditText.requestFocus();
        // The keyboard request is delayed until the dialog has been shown; it runs on the Timer's
        // own thread.
        Timer timer = new java.util.Timer(); // 弹出软键盘
        timer.schedule(new DelayTime(), 100);

    }

    //执行软键盘弹出
    private class DelayTime extends TimerTask {
        public void run() {
            // Reads createNameEditText when it runs, so it targets the field of the most recently
            // built dialog.
            InputMethodManager inputManager =
                    (InputMethodManager) createNameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(createNameEditText, 0);
        }
    }

    //文件重命名Dialog删除
    private class DeleteRenameTitle implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            createNameEditText.setText("");
        }
    }

    //文件重命名确定
    private class fileRenameSureAction implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // An empty name only shows a toast. The AlertDialog button has already closed the
            // dialog, so the user has to swipe and rename again.
            String createName = createNameEditText.getText().toString();
            if (OaBaseTools.isEmpty(createName)) {
                Toast.makeText(FileCenterActivity.this, getMessage(R.string.fileNameNotNull), Toast.LENGTH_SHORT).show();
                return;
            }
            renameFileToDataBase(createName);
        }
    }

    private void renameFileToDataBase(String createName) {
        // The returned string is ignored; the current folder is reloaded to show the new name.
        ManagerCallback<String> callback = new ManagerCallback<String>() {

            @Override
            public void setResult(String idStr) {
                fill(mCurrentDir);
            }
        };
        // operationModel must already hold the swiped row, as the swipe handler sets it before
        // opening this dialog.
        String id = operationModel.getId();
        Integer type;
        String suffix;
        // Type 0 marks a folder and 1 a file; the suffix sent is empty in both cases.
        if (operationModel.isDir()) {
            type = 0;
            suffix = "";//目录
        } else {
            type = 1;
            suffix = "";
        }
        FileManager fileManager = new FileManager(this);
        fileManager.rename(callback, id,type,createName,suffix);

    }

    //文件重命名Dialog取消
    private class fileRenameCancelAction implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }

    @Override
    public void onClick(View view) {
        // In batch mode every click routed here is ignored, including back.
        if (batchOperation) {
            return;
        }
        switch (view.getId()) {
            //父级目录
            case R.id.current_path_back:
                // Moves up one level. At the first level the parent is null, so fill(null) returns
                // to the module root.
                mCurrentDir = mCurrentDir.getParentDirModel();
                fill(mCurrentDir);
                break;
        }
    }

    //初始化搜索model
    private List<SearchModel> initSearchModeList(){
        // Each entry gives a field key, a label and an input type. The keys are the same JSON keys
        // onFilterClick reads back: fileName, createUser, modifyUser, createTime, modifyTime.
        searchList.clear();
        SearchModel fileName = new SearchModel("fileName",getMessage(R.string.fileName),"text",new ArrayList());
        SearchModel createBy = new SearchModel("createUser",getMessage(R.string.fileCreater),"person",new ArrayList());
        SearchModel modifyBy = new SearchModel("modifyUser",getMessage(R.string.fileModifyer),"person",new ArrayList());
        SearchModel createTime = new SearchModel("createTime", getMessage(R.string.fileCreateTime), "date",new ArrayList());
        SearchModel modifyTime = new SearchModel("modifyTime", getMessage(R.string.fileModifyTime), "date",new ArrayList());
        searchList.add(fileName);
        searchList.add(createBy);
        searchList.add(modifyBy);
        searchList.add(createTime);
        searchList.add(modifyTime);
        return searchList;
    }
    //初始化底部菜单
    public void initNavigationListButton(){
        // Rebuilt from empty each call; the only bottom button added is delete, marked
        // "file_delete".
        bottomList.clear();
        NavigationBottomButtonModel fileDelete = new NavigationBottomButtonModel(getMessage(R.string.fileDelete),"file_delete",R.drawable.file_delete);
        bottomList.add(fileDelete);
        // Entering batch mode clears every selection, turns on the list's long flag and switches
        // the adapter to mode 2. Cancelling reverts the flag and mode but leaves selections as
        // they are.
        navigationList.setBatchOperationButtonList(bottomList, listOuter, new NavigationBatchOperationLayout.OnBatchOperationInterface() {
            @Override
            public void batchOperationClick() {
                for (int i = 0; i < mLocalDatas.size(); i++) {
                    FileParentModel FileParentModel = mLocalDatas.get(i);
                    FileParentModel.setSelected(false);
                }
                batchOperation = true;
                listView.setLongFlg(batchOperation);
                adapter.setEditMode(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCancel() {
                batchOperation = false;
                listView.setLongFlg(batchOperation);
                adapter.setEditMode(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCallback(NavigationBottomButtonModel navigationBottomButtonModel) {
                // Dispatches on the button's mark, and the same mark is passed to deleteDialog to
                // choose the action after confirmation.
                String name = navigationBottomButtonModel.getModelMark();
                switch (name){
                    case "file_delete":
                        deleteDialog(getMessage(R.string.fileDeleteConfirm),"file_delete");
                        break;
                    case "file_transfer":
                        deleteDialog(getMessage(R.string.fileTransferConfirm), "file_transfer");
                        break;
                }
            }

            @Override
            public void batchOperationSelected(boolean selectAll) {
                // Select-all or select-none applies to every row currently loaded.
                for (int i = 0; i < mLocalDatas.size(); i++) {
                    FileParentModel FileParentModel = mLocalDatas.get(i);
                    FileParentModel.setSelected(selectAll);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 右滑操作
     */

    private class CustomSwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Stores the row before acting so the rename confirm can read it; the swipe menu is
            // closed first.
            operationModel = mLocalDatas.get(position);
            listView.getTouchView().closeMenu();
            // Switches on the item id, not the index, because the creator leaves items out by
            // rights. Example: with no edit right, a file row's first item at index 0 is the log
            // item, id 1.
            switch (menu.getMenuItem(index).getId()) {
                case 0:
                    //重命名
                    fileRenameDialogBox(getMessage(R.string.fileNewName), new fileRenameSureAction()
                            ,operationModel.getName());
                    return true;
                case 1:
                    Intent intent = new Intent(FileCenterActivity.this,FileLogActivity.class);
                    intent.putExtra("fileId",operationModel.getId());
                    startActivity(intent);
                    return true;
                case 2:
                    //下载
                    FileParentModel model = mLocalDatas.get(position);
                    // Download does nothing for folders but still consumes the click.
                    if (model.isDir()) {
                        return true;
                    }
                    FileStorageModel fileStorage = (FileStorageModel)model;
                    String linkType = fileStorage.getLinkType().toLowerCase();

                    // Archives need the same download right as the other files.
                    if ("rar".equals(linkType) || "zip".equals(linkType)) {//压缩文档
                        if (!isFileCenterManager && !(mCurrentDir != null ? mCurrentDir.isDownloadPermissionFlg() : moduleRootDownLoadFlg)) {
                            alert(R.string.fileNotDownload);
                            return true;
                        }
                        // The parent folder id comes from the current folder's getFileId, or
                        // moduleRootId at the root.
                        FileModel fileModel = new FileModel();
                        fileModel.setFileSize(model.getFileSize());
                        fileModel.setFileName(model.getFileName());
                        fileModel.setFileId(model.getFileId());
                        fileModel.setFileType(model.getSuffix());
                        if (mCurrentDir != null) {//不是根目录
                            fileModel.setParentFoledId(mCurrentDir.getFileId());
                        }else {
                            fileModel.setParentFoledId(moduleRootId);
                        }
                        downFileAction(fileModel);
                    }else if (linkType.contains("meeting") || linkType.contains("trace") || linkType.contains("traceOnlyFile") || linkType.contains("trace_1") || linkType.contains("traceOnlyFile_1") ||
                            linkType.contains("trace_2") || linkType.contains("traceOnlyFile_2") ||
                            linkType.contains("msg")) {//其他模块
                        //do nothing
                    } else {
                        // Same rule as the archive branch: the manager always may download, anyone
                        // else needs the current folder's or the root's download flag.
                        boolean downloadAuthenticityFlg = true;
                        if (isFileCenterManager) {
                            downloadAuthenticityFlg = true;
                        }else{
                            if (mCurrentDir != null) {
                                downloadAuthenticityFlg = mCurrentDir.isDownloadPermissionFlg();
                            }else{
                                downloadAuthenticityFlg = moduleRootDownLoadFlg;
                            }
                        }
                        if (!downloadAuthenticityFlg) {
                            alert(R.string.fileNotDownload);
                            return true;
                        }
                        if (model != null) {
                            FileModel fileModel = new FileModel();
                            fileModel.setFileSize(model.getFileSize());
                            fileModel.setFileName(model.getFileName());
                            fileModel.setFileId(model.getFileId());
                            fileModel.setFileType(model.getSuffix());
                            if (mCurrentDir != null) {//不是根目录
                                fileModel.setParentFoledId(mCurrentDir.getFileId());
                            }else {
                                fileModel.setParentFoledId(moduleRootId);
                            }
                            downFileAction(fileModel);
                        }
                    }
                    return true;
            }
            // Any other item id is reported as not handled.
            return false;
        }
    }

    //滑动出现的编辑项
    private class CustomSwipeMenuCreator implements SwipeMenuCreator {


        @Override
        public void create(SwipeMenu menu, int position) {
            // The row with id "root" gets an empty menu. Otherwise rename is added only with edit
            // rights and the log item only for files, while download is always added. Example:
            // non-manager, folder without update right, folder row: only download.
            FileParentModel model = mLocalDatas.get(position);
            menu.clear();
            if ("root".equals(model.getId())) {
                return;
            }
            boolean editAuthenticity = false;
            if (isFileCenterManager) {
                editAuthenticity = true;
            } else {
                if (mCurrentDir != null) {
                    editAuthenticity = mCurrentDir.isUpdatePermissionFlg();
                }else {
                    editAuthenticity = moduleRootUpdateFlg;
                }
            }
            if (editAuthenticity) {
                // 重命名一项
                SwipeMenuItem renameItem = new SwipeMenuItem(
                        FileCenterActivity.this);
                renameItem.setId(0);
                renameItem.setTitle(getMessage(R.string.fileRename));
                renameItem.setBgColor(getResources().getColor(R.color.sideslip_bg_yellow));
                renameItem.setTitleColor(Color.WHITE);
                // 设置字体的大小
                renameItem.setTitleSize(15);
                // 70 dp is converted to pixels for this screen's density.
                renameItem.setWidth(Util.dip2px(FileCenterActivity.this, 70));
                // 将创建的项添加到菜单中
                menu.addMenuItem(renameItem);
            }

            if (!model.isDir()) {
                SwipeMenuItem logItem = new SwipeMenuItem(FileCenterActivity.this);
                logItem.setId(1);
                logItem.setTitle(getMessage(R.string.fileLog));
                logItem.setBgColor(getResources().getColor(R.color.sideslip_bg_red));
                logItem.setTitleColor(Color.WHITE);
                // 设置字体的大小
                logItem.setTitleSize(15);
                logItem.setWidth(Util.dip2px(FileCenterActivity.this, 70));
                // 将创建的项添加到菜单中
                menu.addMenuItem(logItem);
            }

            SwipeMenuItem downItem = new SwipeMenuItem(FileCenterActivity.this);
            downItem.setId(2);
            downItem.setTitle("下载");
            downItem.setBgColor(getResources().getColor(R.color.sideslip_bg_yellow));
            downItem.setTitleColor(Color.WHITE);
            // 设置字体的大小
            downItem.setTitleSize(15);
            downItem.setWidth(Util.dip2px(FileCenterActivity.this, 70));
            // 将创建的项添加到菜单中
            menu.addMenuItem(downItem);
        }
    }

    /**
     * Needs the update right, as the manager or through the folder or root flag. Selected ids are
     * collected into two ";"-terminated strings; example: folder d1 and files f1, f2 give dirIds
     * "d1;" and fileIds "f1;f2;". With nothing selected the user is prompted and no request is
     * sent.
     */
    private void batchDeleteAction(){
        boolean authenticity = false;
        if (isFileCenterManager) {
            authenticity = true;
        } else {
            if(mCurrentDir != null){
                authenticity = mCurrentDir.isUpdatePermissionFlg();
            }else {
                authenticity = moduleRootUpdateFlg;
            }
        }
        if (!authenticity) {
            alert(R.string.fileNotDelete);
            return;
        }
        // The parent is sent by its getId value, or moduleRootId at the root.
        String parentId = "";
        if(mCurrentDir != null){
            parentId = mCurrentDir.getId();
        }else {
            parentId = moduleRootId;
        }

        String fileIds = "";
        String dirIds = "";
        for (int i = 0; i < mLocalDatas.size(); i++) {
            FileParentModel model = mLocalDatas.get(i);
            if (model.isSelected()) {
                if (model.isDir()) {
                    dirIds += model.getId() + ";";
                } else {
                    fileIds += model.getId() + ";";
                }
            }
        }
        if (OaBaseTools.isEmpty(dirIds) && OaBaseTools.isEmpty(fileIds)) {
            alert(getMessage(R.string.filePleaseSelect));
            return;
        }
        ManagerCallback<String> callback = new ManagerCallback<String>() {
            @Override
            public void setResult(String str) {
                // On success the current folder is reloaded, then the success message is shown.
                fill(mCurrentDir);
                alert(getMessage(R.string.fileSuccess));
            }
        };
        FileManager fileManager = new FileManager(this);
        fileManager.deleteFileAndDir(callback,fileIds,dirIds,parentId,null);
    }

    /**
     * Collects selected ids the same way as batch delete, with no rights check, and hands them to
     * FileDump; onActivityResult reloads when the result code is FileDump.FILE_DUMP.
     */
    private void batchDumpAction(){
        String fileIds = "";
        String dirIds = "";
        for (int i = 0; i < mLocalDatas.size(); i++) {
            FileParentModel model = mLocalDatas.get(i);
            if (model.isSelected()) {
                if (model.isDir()) {
                    dirIds += model.getId() + ";";
                } else {
                    fileIds += model.getId() + ";";
                }
            }
        }
        if (OaBaseTools.isEmpty(fileIds) && OaBaseTools.isEmpty(dirIds)) {
            alert(getMessage(R.string.filePleaseSelect));
            return;
        }
        FileDump dump = new FileDump(FileCenterActivity.this,fileIds,dirIds);
        dump.execute();
    }

    /**
     * Confirmation dialog; flg chooses batch delete or batch transfer on "yes". Both buttons
     * ignore rapid repeat taps, and "yes" closes the dialog after starting the action.
     */
    private void deleteDialog(String content,final String flg) {
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.setMessage(content);
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel),
                new DeleteDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        if (SingleClickSync.isFastDoubleClick()){
                            return;
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure),
                new DeleteDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        if (SingleClickSync.isFastDoubleClick()){
                            return;
                        }

                        if ("file_delete".equals(flg)){
                            batchDeleteAction();
                        }else if ("file_transfer".equals(flg)){
                            batchDumpAction();
                        }

                        dialog.dismiss();
                    }
                });
        dialog.show();
    }


    /**
     * 加密模块点击查看
     *
     * @param boduleId    模块ID
     * @param moduleType  模块类型
     */
    private void jumpToOtherModule(String boduleId, String moduleType,FileStorageModel model) {
        // Chooses by substring of the lower-cased link type, checked in order: meeting, trace,
        // msg, then plain file. Meeting links only show an alert. Trace links ask TraceFlowManager
        // for an Intent and start it when it arrives. Msg links open the message detail. Anything
        // else is viewed as a file after the download-rights check.
        Intent intent = null;

        if (moduleType.contains("meeting")) {//会议
            //do nothing
            alert(getMessage(R.string.fileNotOpen));
        } else if (moduleType.contains("trace") || moduleType.contains("traceOnlyFile") || moduleType.contains("trace_1") || moduleType.contains("traceOnlyFile_1") ||
                moduleType.contains("trace_2") || moduleType.contains("traceOnlyFile_2")) {// 任务跟踪
            TraceFlowManager traceFlowManager = new TraceFlowManager(this);
            ManagerCallback<Intent> managerCallback = new ManagerCallback<Intent>() {

                @Override
                public void setResult(Intent po) {
                    startActivity(po);
                }
            };
            traceFlowManager.getIntentForOtherModule(managerCallback, "traceView", boduleId);

        } else if (moduleType.contains("msg")) {//消息ID
            // The part after "msg" is parsed as the message type. Example: "msg3" gives 3. Text
            // that is not a number leaves -1 and prints the stack trace, but the detail screen
            // still opens.
            String idString = moduleType.replace("msg", "");
            int mgsType = -1;
            try {
                mgsType = Integer.valueOf(idString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            intent = new Intent(this, InformationDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("msgType", mgsType);
            bundle.putString("msgId", boduleId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {

            // Viewing needs the same right as downloading: manager, or the current folder's or
            // root's download flag.
            boolean downloadAuthenticityFlg = true;
            if (isFileCenterManager) {
                downloadAuthenticityFlg = true;
            }else{
                if (mCurrentDir != null) {
                    downloadAuthenticityFlg = mCurrentDir.isDownloadPermissionFlg();
                }else{
                    downloadAuthenticityFlg = moduleRootDownLoadFlg;
                }
            }
            if (!downloadAuthenticityFlg) {
                alert(R.string.fileNotDownload);
                return;
            }

            if (model != null) {
                FileModel fileModel = new FileModel();
                fileModel.setFileSize(model.getFileSize());
                fileModel.setFileName(model.getFileName());
                fileModel.setFileId(model.getFileId());
                fileModel.setFileType(model.getSuffix());
                if (mCurrentDir != null) {//不是根目录
                    fileModel.setParentFoledId(mCurrentDir.getFileId());
                }else {
                    fileModel.setParentFoledId(moduleRootId);
                }
                // Logs the row, then opens the file through viewFileAction with the same
                // parent-folder rule as downloads.
                LoggerUtil.e("断点6: " + model.toString());
                viewFileAction(fileModel);
            }
        }
    }

    private void showFilePop(){
        //新建文件或文件夹弹出框
        PopupMenu popup = new PopupMenu(this, popPosition);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.file_remind_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Here the flag means creation is denied. It is false for the manager and
                // otherwise the negated update flag of the folder or root; when it is true the
                // user is alerted and nothing is created.
                boolean editAuthenticity = false;
                if (isFileCenterManager) {
                    editAuthenticity = false;
                } else {
                    if(mCurrentDir != null){
                        editAuthenticity = !mCurrentDir.isUpdatePermissionFlg();
                    }else {
                        editAuthenticity = !moduleRootUpdateFlg;
                    }
                }
                if (editAuthenticity) {
                    alert(R.string.fileNotCreate);
                    return false;
                }
                switch (item.getItemId()) {
                    case R.id.new_file:
                        // Starts the local file picker; onActivityResult handles request code 2 by
                        // uploading the returned attachments.
                        UploadUtil.uploadLocalFuction(FileCenterActivity.this);
                        break;
                    case R.id.new_folder:
                        Intent intent = new Intent(FileCenterActivity.this,FileNewFolderActivity.class);
                        intent.putExtra("fileRoute",fileRoute);
                        // The new-folder screen gets the breadcrumb, the parent folder (current
                        // folder id or module root id) and the module mark, and is started with
                        // request code FOLDER_CREATE.
                        String parentId = "";
                        if (mCurrentDir != null) {
                            parentId = mCurrentDir.getId();
                        }else {
                            parentId = moduleRootId;
                        }
                        intent.putExtra("parentId",parentId);
                        intent.putExtra("moduleLink", moduleLink);
                        startActivityForResult(intent, FOLDER_CREATE);
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked in order: a FOLDER_CREATE result code reloads, request code 2 uploads the picked
        // files, and a FileDump.FILE_DUMP result code reloads after a transfer.
        if (resultCode ==  FOLDER_CREATE){
            fill(mCurrentDir);
            alert(getMessage(R.string.fileFolderSuccess));
        }else if (requestCode ==  2) {
            // A picker closed without a selection returns no data, and then nothing is uploaded.
            if (data == null || data.getExtras() == null) {
                return;
            }
            // The picked attachments are serialized to JSON and sent as the file id argument, with
            // upload source 2.
            String fileIds = OaBaseTools.toJson(data.getExtras().getParcelableArrayList("upload_attachments"));
            uploadFileToCenter(fileIds, 2);
        }else if (resultCode == FileDump.FILE_DUMP){//转储成功
            fill(mCurrentDir);
            alert(getMessage(R.string.fileDumpSuccess));
        }

    }

    private class NavigationListImp implements NavigationList.NavigationListInterface{
        @Override
        public void navigationClick(int position, NavigationTitleModel model) {
            // Switches module and goes back to its root. Mark 8 opens the report center with no
            // transition and closes this screen. Otherwise the root rights are fetched again, the
            // name filter is cleared and the root is reloaded; the person and date filters stay.
            moduleLink = model.getModelMark();
            moduleName = model.getTitleName();
            mCurrentDir = null;
            if (moduleLink == 8) {
                Intent intent = new Intent(FileCenterActivity.this, ReportCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            getRootFolderId();
            navigationList.setFilterText("");
            name = "";
            fill(null);
        }
        @Override
        public void onCreateClick() {
            // The header's create button opens the new-file/new-folder popup.
            showFilePop();
        }

        @Override
        public void secondButtonClick() {

        }

        @Override
        public void onFilterClick(JSONObject FilterModel) {
            // Reads the filter JSON by the keys initSearchModeList defined. CommSearch splits each
            // date-range value into start and end, and the current folder is then reloaded with
            // the new filters.
            name = OaBaseTools.getJasonValue(FilterModel,"fileName");
            createPersonIdStr = OaBaseTools.getJasonValue(FilterModel,"createUser");
            updatePersonIdStr = OaBaseTools.getJasonValue(FilterModel,"modifyUser");

            CommSearch search = new CommSearch();
            String createTime = OaBaseTools.getJasonValue(FilterModel,"createTime");//JSONObject对象0000-00-00至0000-00-00
            // Index 0 is taken as the start date and index 1 as the end date.
            String [] arr = search.getCombinedCondition(createTime);
            createStartTime = arr[0];
            createEndTime = arr[1];

            String updateTime = OaBaseTools.getJasonValue(FilterModel,"modifyTime");//JSONObject对象0000-00-00至0000-00-00
            String [] arr2 = search.getCombinedCondition(updateTime);
            updateStartTime = arr2[0];
            updateEndTime = arr2[1];

            fill(mCurrentDir);
        }

        @Override
        public void onSortClick(int position, SortModel sortModel) {

        }

        @Override
        public List<SearchModel> setSearchModelList() {
            return initSearchModeList();
        }

        @Override
        public List<SortModel> setSortModelList() {
            // No sort options are offered, so onSortClick stays empty.
            return null;
        }

        @Override
        public void onShowDetailSearch() {

        }

        @Override
        public void onHideDetailSearch() {

        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void fastSearchCall(String fileName) {
            // Quick search replaces only the name filter and keeps the others.
            name = fileName;
            fill(mCurrentDir);
        }
    }

    private void uploadFileToCenter(String fileIds, int uploadFrom) {
        // Uploads go into the current folder or, at the root, into moduleRootId.
        String parentId = "";
        if (mCurrentDir != null) {
            parentId = mCurrentDir.getId();
        }else{
            parentId = moduleRootId;
        }
        ManagerCallback<String> callback = new ManagerCallback<String>() {

            @Override
            public void setResult(String result) {
                // Any result other than "success" is reported as an existing file; the folder is
                // reloaded in both cases.
                if ("success".equals(result)) {
                    alert(getMessage(R.string.fileUploadSuccess));
                }else{
                    alert(getMessage(R.string.fileExist));
                }
                fill(mCurrentDir);
            }
        };
        FileManager fileManager = new FileManager(this);
        fileManager.saveFile(callback,null,null,parentId,null,null, null, null,fileIds,uploadFrom,null,null);
    }

    //获取根目录id
    private void getRootFolderId() {
        // The response list is read by position: 0 is the root id, 1 the download flag, 2 the
        // update flag. Boolean.valueOf yields true only for "true", ignoring case, so any other
        // text means no right. The header is then updated.
        ManagerCallback<List<Object>> callback = new ManagerCallback<List<Object>>() {
            @Override
            public void setResult(List<Object> po) {
                moduleRootId = po.get(0).toString();
                moduleRootDownLoadFlg = Boolean.valueOf(po.get(1).toString());
                moduleRootUpdateFlg = Boolean.valueOf(po.get(2).toString());

                checkCenterPower();
            }
        };
        FileManager uploadFileManager = new FileManager(this);
        // The request uses the moduleLink current at call time, so a module switch must call this
        // again.
        uploadFileManager.fetchDirTreeList(callback, moduleLink, null, 0, null);
    }


    //判断是否是管理员
    private void getFileCenterManagerStr() {

        // This callback does not refresh the header; the manager flag reaches it at the next fill
        // or root-rights response.
        ManagerCallback<String> callback = new ManagerCallback<String>() {
            @Override
            public void setResult(String idStr) {
                LoggerUtil.e("idStr", idStr);
                // The returned string lists the managers' ids, each followed by ";". The user
                // counts as manager only when their whole id is one of them.
                if (!(";" + idStr + ";").contains(";" + userInfo.getAppUser().getUserId() + ";")) {
                    isFileCenterManager = false;
                } else {
                    isFileCenterManager = true;
                }
            }
        };
        FileManager fileManager = new FileManager(this);
        fileManager.getFileManager(callback, null);
    }

    /**
     *判断导航栏是否需要显示编辑
     */
    private void checkCenterPower(){
        // Callbacks may arrive before initView has created the header; in that case nothing is
        // done.
        if (navigationList == null) {
            return;
        }
        // Edit rights come from the manager flag, or else the update flag of the folder or root.
        // With rights, the right part of the header shows, and the edit layout shows only for the
        // FileConstant.TYPE_CABINETS module. Without rights, both are hidden.
        boolean editAuthenticity = false;
        if (isFileCenterManager) {
            editAuthenticity = true;
        } else {
            if (mCurrentDir != null) {
                editAuthenticity = mCurrentDir.isUpdatePermissionFlg();
            }else {
                editAuthenticity = moduleRootUpdateFlg;
            }
        }
        if (editAuthenticity) {
            if(moduleLink == FileConstant.TYPE_CABINETS){
                navigationList.showNavigationEditLayout();
            }else {
                navigationList.hiddenNavigationEditLayout();
            }
            navigationList.showNavigationRightPart();
        } else {
            navigationList.hiddenNavigationEditLayout();
            navigationList.hiddenNavigationRightPart();
        }
    }

}
