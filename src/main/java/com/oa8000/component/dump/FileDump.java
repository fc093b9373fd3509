/*
 * Starts a save-to-document-center flow for either files and folders given by id, or attachments
 * of another module given by name, link id and type; which one depends on the constructor used.
 * execute asks FileManager for the document center modules and turns them into an action sheet.
 * When a module is picked, FileDumpActivity is started for a result with the mode, the module id
 * and name, and the id or name lists of that mode. The Context must be an OaBaseActivity, since
 * the launch casts it.
 */
package com.oa8000.component.dump;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.file.manager.FileManager;
import com.oa8000.file.model.FileModuleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName FileDump
 * <p>
 * 转存方法
 * {@link com.oa8000.component.dump.FileDumpActivity }
 */

public class FileDump {

    private String fileIdList = "";
    private String dirIdList = "";
    private String fileNameList = "";   // 附件名称
    private String linkType = "";   // 附件类型
    private String linkIdList = "";     // 模块id串
    private Context mContext;
    public static final int DUMP_INSIDE = 10001;        // 转存文件和文件夹;
    public static final int DUMP_OUTSIDE = 10002;       // 转存其他模块的附件;

    /**
     * Holds DUMP_INSIDE or DUMP_OUTSIDE as set by the constructor; init reads it to choose which
     * extras to send.
     */
    private int TYPE_MARK ;

    private ArrayList<DialogMenuItem> dialogMenuList = new ArrayList<DialogMenuItem>();
    /**
     * Request code of the launch, and also the result code FileDumpActivity sets after a
     * successful save.
     */
    public static final int FILE_DUMP = 10007;  // 文档转存

    public FileDump(Context context , String fileId , String dirId){
        mContext = context;
        fileIdList = fileId;
        dirIdList = dirId;
        TYPE_MARK = DUMP_INSIDE;

    }

    public FileDump(Context context, String fileName , String linkId , String modelType){
        mContext = context;
        fileNameList = fileName ;
        linkIdList = linkId;
        linkType = modelType;
        TYPE_MARK = DUMP_OUTSIDE;

    }

    public void execute(){
        getCatalogOfFileCenter();
    }
    /**
     * @MethodName  getCatalogOfFileCenter
     * @Desciption (获取文档中心的模块列表，用于文件转存处选择)
     *{@link  com.oa8000.file.manager.FileManager#fetchDirListForOtherSave}
     */
    private void getCatalogOfFileCenter(){
        ManagerCallback<List<FileModuleModel>> callback = new ManagerCallback<List<FileModuleModel>>() {
            @Override
            public void setResult(List<FileModuleModel> data) {
                // Clearing first keeps a repeated execute from listing the modules twice.
                dialogMenuList.clear();
                for (int i = 0; i < data.size(); i++) {
                    FileModuleModel model = data.get(i);
                    DialogMenuItem menuItem = new DialogMenuItem(model.getName(),
                            model.getModuleName());
                    dialogMenuList.add(menuItem);
                }
                // 气泡视图显示不同的模块列表名
                init();
            }
        };
        // The action sheet is built only inside the callback, so it appears after the module list
        // has arrived.
        new FileManager(mContext).fetchDirListForOtherSave(callback, 1, null);
    }

    // 弹出气泡
    private void init(){
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, dialogMenuList, null);
        dialog.isTitleShow(false).show();

        // 设置每个menu对应的事件
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mResId is sent as the module id and mOperName as the module name. The extra keys
                // here must match those FileDumpActivity reads.
                int moduleId = dialogMenuList.get(position).mResId;
                String moduleName = dialogMenuList.get(position).mOperName;
                Intent intent = new Intent(mContext, FileDumpActivity.class);
                intent.putExtra("typeMark", TYPE_MARK);
                intent.putExtra("moduleId", moduleId);
                intent.putExtra("moduleName", moduleName);
                if(TYPE_MARK == DUMP_INSIDE){
                    intent.putExtra("fileIdList", fileIdList);
                    intent.putExtra("dirIdList", dirIdList);
                }else{
                    intent.putExtra("fileNameList", fileNameList);
                    intent.putExtra("linkType" ,linkType);
                    intent.putExtra("linkIdList", linkIdList);
                }

                ((OaBaseActivity) mContext).startActivityForResult(intent, FILE_DUMP);

                dialog.dismiss();
            }
        });

    }
}
