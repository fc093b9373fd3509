/*
 * Lets the user browse the folders of one document center module and save the passed files,
 * folders or attachments into the shown folder, either by moving or by copying. onCreate reads the
 * mode and lists from the intent, builds the move/copy menu, asks for the module's root folder id,
 * and initView lists the module root. Tapping a folder lists its contents and makes it
 * mCurrentDir; the back row lists its parent. The save button opens the move/copy sheet, and the
 * choice sets moveFileFlg before dumpFileOrDirAction sends the request for the current folder, or
 * the module root when no folder is open. On success the activity returns FILE_DUMP and finishes.
 */
package com.oa8000.component.dump;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.upload.uploadfile.FileListAdapter;
import com.oa8000.file.manager.FileManager;
import com.oa8000.file.model.FileDirModel;
import com.oa8000.file.model.FileParentModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileDumpActivity extends OaBaseActivity {

    private Button dumpBtn;
    private Button cancelBtn;
    private LinearLayout backLayout;
    private TextView mCurrentDirEdt;

    private ListView listView;
    private FileListAdapter adapter;
    private int moduleLink;
    private String moduleName;

    private String fileIdList;
    private String dirIdList;
    private String fileNameList = "";
    private String linkType = "";
    private String linkIdList = "";
    /**
     * Stays 1 here and is sent with the in-module move or copy request.
     */
    private int repalceFlag = 1; // 文件覆盖 ： 1 - 覆盖  0 - 不覆盖

    private FileDirModel mCurrentDir;
    /**
     * Set from the chosen action sheet item, 1 for move or 0 for copy, just before each save
     * request.
     */
    private int moveFileFlg; // 复制／转存标记 1: 转存  0：复制
    /**
     * Filled by the getRootFolderId callback; it is the save target while the module root itself
     * is shown.
     */
    private String moduleRootId; // 接收的moduleId是数字id值，获取路径时需要的是code值
    private String commonDirId;

    private ArrayList<DialogMenuItem> dialogMenuList = new ArrayList<DialogMenuItem>();
    /**
     * Rows of the shown folder. fill clears and refills this same list object in place, and the
     * adapter was built on it.
     */
    private List<FileParentModel> mLocalDatas = new LinkedList<FileParentModel>();

    private int typeMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_dump_page);
        Intent intent = getIntent();
        // Defaults to 1 when no module id was sent.
        moduleLink = intent.getIntExtra("moduleId" , 1);
        moduleName = intent.getStringExtra("moduleName");
        typeMark = intent.getIntExtra("typeMark", 0);
        // Without a typeMark extra the method returns once the layout is set: nothing is loaded
        // and no view gets a listener.
        if(typeMark == 0){
            return;
        }else if(typeMark == FileDump.DUMP_INSIDE){
            fileIdList = intent.getStringExtra("fileIdList");
            dirIdList = intent.getStringExtra("dirIdList");
        }else{
            fileNameList = intent.getStringExtra("fileNameList");
            linkIdList = intent.getStringExtra("linkIdList");
            linkType = intent.getStringExtra("linkType");
        }

        // Also fills dialogMenuList, which dumpAction later shows as the move/copy choice.
        getRootFolderId();

        initView();
    }

    @Override
    protected void initView(){
        mCurrentDirEdt = (TextView) findViewById(R.id.current_path_edt);
        mCurrentDirEdt.setEnabled(false);
        backLayout = (LinearLayout)findViewById(R.id.current_path_back);
        backLayout.setOnClickListener(this);

        // 列表视图
        listView = (ListView)findViewById(com.velvaza.ezchat.R.id.file_list);
        listView.setOnItemClickListener(new FileLvOnItemClickListener());
        adapter = new FileListAdapter(mLocalDatas, this);
        adapter.setEditMode(1);
        listView.setAdapter(adapter);

        cancelBtn = (Button)findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        dumpBtn = (Button)findViewById(R.id.dump_btn);
        dumpBtn.setOnClickListener(this);

        // null lists the module root by module id rather than by folder id.
        fill(null);
    }

    /**
     * @MethodName  fill
     * @Desciption (请求路径下的文件列表)
     */
    private void fill(FileDirModel dirModel){
        ManagerCallback<List<FileParentModel>> callback = new ManagerCallback<List<FileParentModel>>() {
            @Override
            public void setResult(List<FileParentModel> result) {
                mLocalDatas.clear();
                mLocalDatas.addAll(result);
                // Each child gets mCurrentDir as its parent, which setDirPath walks up. Callers
                // must therefore set mCurrentDir to the folder being listed before they call fill.
                for (int j = 0; j < result.size(); j ++){
                    result.get(j).setParentDirModel(mCurrentDir);
                }

                setDirPath();
                adapter.notifyDataSetChanged();
            }
        };
        // Exactly one of dirId and moduleId is non-null: a folder is listed by its id, the module
        // root by moduleLink.
        String dirId = dirModel == null ? null : dirModel.getId();
        Integer moduleId = dirModel == null ? Integer.valueOf(moduleLink) : null;
        new FileManager(this).fetchDirAndFileList(callback, dirId , moduleId ,
                null, null, null,null, null, null, null, null,null);
    }

    /**
     * @MethodName  setDirPath
     * @Desciption ( 设置当前路径： 列出从根目录到当期路径中所用的文件夹 )
     */
    private void setDirPath(){
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the path by prepending each folder name and ">" while walking up the parents,
        // then the module name. For example, folder B inside A in module "Docs" gives "Docs>A>B>".
        // The back row shows only while a folder is open.
        if(mCurrentDir != null){
            backLayout.setVisibility(View.VISIBLE);
            FileDirModel model = mCurrentDir;
            while (model != null){
                stringBuilder.insert(0, ">").insert(0, model.getName());
                model = model.getParentDirModel();
            }
            stringBuilder.insert(0, ">").insert(0, moduleName);
            mCurrentDirEdt.setText(stringBuilder.toString());

        }else{
            backLayout.setVisibility(View.GONE);
            mCurrentDirEdt.setText(moduleName + ">");
        }
    }

    /**
     * @MethodName  getRootFolderId
     * @Desciption ( 获取模块文件夹的id，用于后边文件拷贝转存方法接口的参数值 ；接收的moduleId是数字id值，获取路径时需要的是code值)
     */
    private void getRootFolderId(){

        DialogMenuItem menuItem = new DialogMenuItem(getMessage(R.string.fileMove) , 1);
        DialogMenuItem menuItemCopy = new DialogMenuItem(getMessage(R.string.fileCopy), 0);
        dialogMenuList.clear();
        dialogMenuList.add(menuItem);
        dialogMenuList.add(menuItemCopy);

        ManagerCallback<List<Object>> callback = new ManagerCallback<List<Object>>() {
            @Override
            public void setResult(List<Object> list) {
                // Only the first element is used, as a string.
                moduleRootId = list.get(0).toString();
            }
        };
        new FileManager(this).fetchDirTreeList(callback, moduleLink, null, 0 ,null );
    }

    /**
     * @MethodName  dumpFileOrDirAction
     * @Desciption ( 执行文档转存 )
     */
    public void dumpFileOrDirAction(){
        // The target is the open folder, or the module root id while the root listing is shown.
        if(null != mCurrentDir){
            commonDirId = mCurrentDir.getId();
        }else{
            commonDirId = moduleRootId;
        }

        ManagerCallback<String> callback = new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                // Result code FILE_DUMP, the same value the launcher used as its request code,
                // tells it that the save finished.
                FileDumpActivity.this.setResult(FileDump.FILE_DUMP);
                finish();
            }
        };

        // DUMP_INSIDE sends file and folder ids with the move/copy flag; any other mode sends
        // attachment names, link type and link ids.
        if(typeMark == FileDump.DUMP_INSIDE){
            new FileManager(this).moveFileForStorage(callback, moduleLink, moveFileFlg, commonDirId, 3,
                    fileIdList, dirIdList, repalceFlag, null);
        }else{
            new FileManager(this).moveFileForOther(callback, 0 ,0 ,
                    commonDirId, 1, fileNameList, linkType, linkIdList, 0, null, null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.current_path_back:
                // The back row is visible only while mCurrentDir is set, so there is a folder
                // whose parent can be read; a null parent makes fill list the module root again.
                mCurrentDir = mCurrentDir.getParentDirModel();
                fill(mCurrentDir);
                break;
            case R.id.dump_btn:
                dumpAction();
                break;
            case R.id.cancel_btn:
                onBackPressed();
                break;
            default:break;
        }
    }

    /**
     * @MethodName  dumpAction
     * @Desciption ( 文件操作弹出层)
     *{@link  com.oa8000.component.dump.FileDump#init()}
     */
    private void dumpAction(){

        final ActionSheetDialog dialog = new ActionSheetDialog(this, dialogMenuList, null);
        dialog.isTitleShow(false).show();

        // 设置每个menu对应的事件
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item's mResId is 1 for move or 0 for copy, as built in
                // getRootFolderId.
                moveFileFlg = dialogMenuList.get(position).mResId;
                dialog.dismiss();
                dumpFileOrDirAction();
            }
        });
    }

    private class FileLvOnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this AdapterView has
         * been clicked.
         * <p/>
         * Implementers can call getItemAtPosition(position) if they need to access
         * the data associated with the selected item.
         *
         * @param parent   The AdapterView where the click happened.
         * @param view     The view within the AdapterView that was clicked (this
         *                 will be a view provided by the adapter)
         * @param position The position of the view in the adapter.
         * @param id       The row id of the item that was clicked.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileParentModel model = mLocalDatas.get(position);
            // Only folders open; taps on files do nothing. mCurrentDir is set before fill so the
            // new rows get this folder as their parent.
            if ( model.isDir()){
                FileDirModel folderModel = (FileDirModel)model;
                mCurrentDir = folderModel;
                fill(folderModel);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
