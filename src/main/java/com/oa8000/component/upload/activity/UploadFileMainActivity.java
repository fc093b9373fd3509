/*
 * Lets the user pick attachments from local storage or from the document center, then returns them
 * to the calling screen as a list of FileModel under "upload_attachments". A top segment tab
 * switches between the two sources, and each source has its own sub tab bar; switchFragment shows
 * the fragment for a sub tab, using the parallel list and args arrays that the two init methods
 * rebuild. Fragments report picks through selectFile and cancelSelectFile, which keep the shared
 * selectedFiles list and the button state up to date. On upload, remote picks are converted
 * directly, local picks are uploaded first, and the combined list is returned.
 */
package com.oa8000.component.upload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.tablayout.SkinCommonTabLayout;
import com.oa8000.component.tablayout.SkinSegmentTabLayout;
import com.oa8000.component.tablayout.listener.OnTabSelectListener;
import com.oa8000.component.tablayout.utils.TabEntity;
import com.oa8000.component.upload.fragment.FileSelectFragment;
import com.oa8000.component.upload.fragment.LocalAllFileSelectFragment;
import com.oa8000.component.upload.fragment.LocalDocSelectFragment;
import com.oa8000.component.upload.fragment.LocalImageSelectFragment;
import com.oa8000.component.upload.model.FileSelectModel;
import com.oa8000.file.fragment.FileCenterSelectFragment;
import com.oa8000.file.manager.FileManager;
import com.oa8000.file.model.FileModuleModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

//附件上传
public class UploadFileMainActivity extends OaBaseActivity implements FileSelectFragment.FileSelectListener {
    /**
     * Log tag for the tab and fragment diagnostics below.
     */
    private static final String TAG="UploadFileMainActivity";

    private Button uploadButton;
    private SkinSegmentTabLayout uploadFileTab;
    private SkinCommonTabLayout subTab;
    private SkinCommonTabLayout subTabLocal;
    /**
     * Fragments for the sub tab bar currently in use; list.get(i) is paired with args[i], and both
     * are replaced together whenever a source is (re)initialised.
     */
    private List<Fragment> list;
    private TextView selectFileInfo;
    /**
     * One selection shared by every tab; it is passed to each fragment on every switch, so picks
     * made on one tab remain when another tab is shown.
     */
    private ArrayList<FileSelectModel> selectedFiles = new ArrayList<FileSelectModel>();

    /**
     * Extension filter from the launching intent, such as ".doc,.docx"; null means any type is
     * accepted.
     */
    private String fileTypeLimit;
    private TextView docCenterTiele;
    private String[] topTitleAry;
    private int mode;  // 0 多选  1 单选
    private RelativeLayout uploadFileTopBg;

    /**
     * Per-tab argument maps, indexed like list; switchFragment copies their String and Integer
     * values into the fragment's Bundle.
     */
    private Map[] args;
    /**
     * 是否只显示文档中心
     */
    private boolean onlyShowDocCenterFlg = false;

    /**
     * Set after the document center sub tabs first receive data, so their tab data and listener
     * are installed once only.
     */
    private boolean initFlag;
    /**
     * Same guard for the local sub tab bar.
     */
    private boolean initLocalFlag;
    private  Handler handler;
    /**
     * Last selected document center sub tab, restored when the user returns to that source.
     */
    private  int lastPosition;
    /**
     * Last selected local sub tab; the delayed switch reads this field, so if taps come quickly
     * only the latest position is shown.
     */
    private  int lastLocalPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras are read before initView because initView and the init methods branch on
        // mode, fileTypeLimit and onlyShowDocCenterFlg.
        mode = intent.getIntExtra("mode", 0);
        fileTypeLimit = intent.getStringExtra("fileTypeLimit");
        onlyShowDocCenterFlg = intent.getBooleanExtra("onlyDocCenterMark", false);
        // A Handler made here runs on the main thread, so the delayed fragment switches post back
        // to the UI thread.
        handler=new Handler();
        setContentView(R.layout.upload_file_main);
        initView();
    }

    @Override
    protected void initView() {
        uploadFileTopBg = (RelativeLayout) getViewById(R.id.uploadFileTopBg);
        uploadFileTopBg.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.color_main));

        uploadButton = this.getViewById(com.velvaza.ezchat.R.id.upload_btn);
        uploadButton.setOnClickListener(this);
        uploadButton.setText(getMessage(R.string.commonUpload));
        // The button starts inactive and is enabled only once selectFile has at least one entry.
        uploadButton.setClickable(false);

        selectFileInfo = this.getViewById(com.velvaza.ezchat.R.id.select_file_info);

        LinearLayout goBack = this.getViewById(com.velvaza.ezchat.R.id.go_back);
        goBack.setOnClickListener(this);

        docCenterTiele = (TextView) findViewById(com.velvaza.ezchat.R.id.upload_file_doc_center_title);

        uploadFileTab = (SkinSegmentTabLayout) findViewById(com.velvaza.ezchat.R.id.upload_file_tab);
        uploadFileTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 1 of the top segment is the document center and position 0 is local
                // files, which matches the order of topTitleAry in the two-title case below.
                if (position == 1) {
                    subTab.setVisibility(View.VISIBLE);
                    subTabLocal.setVisibility(View.GONE);
                    initViewPageByFileCenter();
                } else {
                    subTab.setVisibility(View.GONE);
                    subTabLocal.setVisibility(View.VISIBLE);
                    initViewPageByLocalFile();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        subTab = (SkinCommonTabLayout) findViewById(com.velvaza.ezchat.R.id.sub_tab);
        subTabLocal = (SkinCommonTabLayout) findViewById(com.velvaza.ezchat.R.id.sub_tab_local);

        // In doc-center-only mode the segment tab is hidden and a plain title shows instead, so
        // the local source can never be reached.
        if (onlyShowDocCenterFlg) {
            topTitleAry = new String[]{getMessage(R.string.commonUploadDoc)};
            subTab.setVisibility(View.VISIBLE);
            subTabLocal.setVisibility(View.GONE);
            initViewPageByFileCenter();
            uploadFileTab.setVisibility(View.GONE);
            docCenterTiele.setVisibility(View.VISIBLE);
            docCenterTiele.setText(R.string.commonUploadDoc);
        } else {
            topTitleAry = new String[]{getMessage(R.string.commonUploadLocal), getMessage(R.string.commonUploadDoc)};
            subTab.setVisibility(View.GONE);
            subTabLocal.setVisibility(View.VISIBLE);
            initViewPageByLocalFile();
            uploadFileTab.setVisibility(View.VISIBLE);
            docCenterTiele.setVisibility(View.GONE);
        }

        // Tab titles are set after the branch because both branches fill topTitleAry.
        uploadFileTab.setTabData(topTitleAry);
    }

    /**
     * @Description 本地文件页面
     */
    public void initViewPageByLocalFile() {
        //含有docx 的情况
        String[] topTitleAry;
        int[] tags;
        // When the limit mentions .doc, only the All and Doc tabs appear; otherwise there are five
        // tabs with tags 1 to 5, sent to each fragment as its int "tag" argument.
        if (fileTypeLimit != null && (fileTypeLimit.contains(".doc") || fileTypeLimit.contains(".docx"))) {
            topTitleAry = new String[]{getMessage(R.string.commonAll), getMessage(R.string.commonDoc)};
            list = new ArrayList<Fragment>();
            list.add(new LocalAllFileSelectFragment());
            list.add(new LocalDocSelectFragment());
            tags = new int[]{1, 2};
        } else {
            topTitleAry = new String[]{getMessage(R.string.commonAll), getMessage(R.string.commonDoc),
                    getMessage(R.string.commonImg), getMessage(R.string.commonVideo), getMessage(R.string.commonOther)};
            list = new ArrayList<Fragment>();
            list.add(new LocalAllFileSelectFragment());
            list.add(new LocalDocSelectFragment());
            list.add(new LocalImageSelectFragment());
            list.add(new LocalDocSelectFragment());
            list.add(new LocalDocSelectFragment());
            tags = new int[]{1, 2, 3, 4, 5};
        }

        // 每个子页面的参数，切换时放入 Bundle
        args = new Map[tags.length];
        ArrayList mTabEntities = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            args[i] = new HashMap<>();
            args[i].put("tag", tags[i]);
            args[i].put("fileTypeLimit", fileTypeLimit);
            mTabEntities.add(new TabEntity(topTitleAry[i], 0, 0));
        }

        // Tab titles and the listener are installed only on the first call; later calls rebuild
        // only list and args, which works because the titles depend on fileTypeLimit alone and it
        // does not change.
        if (!initLocalFlag) {
            subTabLocal.setTabData(mTabEntities);
            subTabLocal.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(final int position) {
                    lastLocalPosition=position;
                    // The switch runs 200 ms after the tap instead of at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchFragment(lastLocalPosition);
                        }
                    },200);

                    LoggerUtil.e(TAG, "position:" + position);
                }

                @Override
                public void onTabReselect(int position) {
                    LoggerUtil.e(TAG, "position:" + position);
                }
            });
        }

        // The saved position is reapplied so that coming back from the document center shows the
        // same local sub tab, or the first one on the initial call.
        switchFragment(lastLocalPosition);
        subTabLocal.setCurrentTab(lastLocalPosition);
        initLocalFlag = true;
    }

    public void initViewPageByFileCenter() {

        // The callback fires after the directory list has been fetched, which may happen after the
        // user has switched sources.
        ManagerCallback managerCallback = new ManagerCallback<List<FileModuleModel>>() {
            @Override
            public void setResult(List<FileModuleModel> fileModuleModelList) {
                // If the user has gone back to local files before the result arrives, it is
                // dropped so it does not replace the local fragment.
                if (subTab.getVisibility() != View.VISIBLE) {
                    return;
                }
                // A null or empty result puts a blank fragment into the container, while list and
                // args keep their previous contents.
                if (fileModuleModelList == null || fileModuleModelList.size() == 0) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    //没有数据时显示空页面
                    fragmentTransaction.replace(com.velvaza.ezchat.R.id.file_list, new Fragment());
                    fragmentTransaction.commit();
                } else {
                    list = new LinkedList<Fragment>();
                    String[] topTitles = new String[fileModuleModelList.size()];
                    args = new Map[fileModuleModelList.size()];
                    ArrayList mTabEntities = new ArrayList<>();
                    // One document center fragment per module: its moduleLink, display name and
                    // type limit go into args[i], and its name becomes the tab title.
                    for (int i = 0; i < fileModuleModelList.size(); i++) {
                        FileModuleModel fileModule = fileModuleModelList.get(i);
                        topTitles[i] = fileModule.getName();

                        list.add(new FileCenterSelectFragment());

                        args[i] = new HashMap<>();
                        args[i].put("moduleLink", fileModule.getModuleName());
                        args[i].put("moduleName", fileModule.getName());
                        args[i].put("fileTypeLimit", fileTypeLimit);

                        mTabEntities.add(new TabEntity(topTitles[i], 0, 0));
                    }

                    if (!initFlag) {
                        subTab.setTabData(mTabEntities);
                        subTab.setOnTabSelectListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelect(final int position) {
                                lastPosition=position;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable uses the position captured from this tap,
                                        // while lastPosition stores it for later restores.
                                        switchFragment(position);
                                    }
                                },200);

                                LoggerUtil.e(TAG, "position:" + position);
                            }

                            @Override
                            public void onTabReselect(int position) {
                                LoggerUtil.e(TAG, "position:" + position);
                            }
                        });
                    }
                    // lastPosition stays 0 until a tab is tapped, so the first load shows the
                    // first module.
                    subTab.setCurrentTab(lastPosition);
                    switchFragment(lastPosition);
                    initFlag = true;
                }
            }
        };

        FileManager fileManager = new FileManager(this);
        fileManager.fetchDirListForOtherSave(managerCallback, 1, null);
    }

    /**
     * 选择文件
     *
     * @param fileSelectModel
     */
    @Override
    public void selectFile(FileSelectModel fileSelectModel) {
        // Repeated picks are ignored, so the count cannot go up twice for one file.
        if (!selectedFiles.contains(fileSelectModel)) {
            selectedFiles.add(fileSelectModel);
        }
        // The total is summed again over the whole list on each call instead of being kept as a
        // running value.
        long totalFileSize = 0;
        for (int i = 0; i < selectedFiles.size(); i++) {
            totalFileSize += selectedFiles.get(i).getFileSize();
        }
        selectFileInfo.setText(getMessage(R.string.commonSelected) + FileUtil.fileSizeToString(totalFileSize));
        uploadButton.setText(getMessage(R.string.commonUpload) + "(" + selectedFiles.size() + ")");

        // The button can be clicked only when at least one file is selected; the red/white versus
        // grey/black styling shows the same state.
        uploadButton.setClickable(0 < selectedFiles.size());
        if (0 < selectedFiles.size()) {
            uploadButton.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_red_2));
            uploadButton.setTextColor(SkinCompatResources.getInstance().getColor(R.color.white_color));
        } else {
            uploadButton.setTextColor(SkinCompatResources.getInstance().getColor(com.velvaza.ezchat.R.color.black_color));
            uploadButton.setBackgroundResource(com.velvaza.ezchat.R.drawable.corners_grey_2);
        }
    }

    /**
     * 取消选择文件
     *
     * @param fileSelectModel
     */
    @Override
    public void cancelSelectFile(FileSelectModel fileSelectModel) {
        long totalFileSize = 0;
        for (int i = 0; i < selectedFiles.size(); i++) {
            // Every entry that compares equal is removed, and i is decremented so the element that
            // shifts into slot i is still checked. For example, cancelling A from [A,B,A] leaves
            // [B] with a total equal to B's size.
            if (selectedFiles.get(i).compareTo(fileSelectModel) == 0) {
                selectedFiles.remove(i);
                i--;
            } else {
                totalFileSize += selectedFiles.get(i).getFileSize();
            }
        }
        selectFileInfo.setText(getMessage(R.string.commonSelected) + FileUtil.fileSizeToString(totalFileSize));
        uploadButton.setText(getMessage(R.string.commonUpload) + "(" + selectedFiles.size() + ")");

        uploadButton.setClickable(0 < selectedFiles.size());
        if (0 < selectedFiles.size()) {
            uploadButton.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_red_2));
            uploadButton.setTextColor(SkinCompatResources.getInstance().getColor(R.color.white_color));
        } else {
            uploadButton.setTextColor(SkinCompatResources.getInstance().getColor(com.velvaza.ezchat.R.color.black_color));
            uploadButton.setBackgroundResource(com.velvaza.ezchat.R.drawable.corners_grey_2);
        }
    }

    private void upload() {
        // Single-select mode requires exactly one file; zero or several files show an alert and
        // nothing is uploaded.
        if (mode == 1 && selectedFiles.size() != 1) {
            alert(getMessage(R.string.commonOnlyOne));
            return;
        }
        String[] paths = new String[selectedFiles.size()];
        int index = 0;
        final ArrayList<FileModel> fileModelList = new ArrayList<FileModel>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            FileSelectModel select = selectedFiles.get(i);

            String ext = select.getExt();
            // The check looks for "." plus the extension inside the limit string, so ext "docx"
            // passes for ".doc,.docx". The first file that fails aborts the whole upload.
            if (fileTypeLimit != null) {
                if (ext == null) {
                    alert(getMessage(R.string.commonLimitFileType) + "(" + fileTypeLimit + ")");
                    return;
                } else if (!fileTypeLimit.contains("." + ext)) {
                    alert(getMessage(R.string.commonLimitFileType) + "(" + fileTypeLimit + ")");
                    return;
                }
            }

            // Local files are queued for upload by path, while document center files already have
            // an id and become FileModel entries straight away.
            if (select.isLocalFlag()) {
                paths[index] = select.getFilePath();
                index++;
            } else {
                FileModel model = new FileModel();
                model.setFileName(select.getFileName());
                model.setFileSize(select.getFileSize());
                model.setFileId(select.getFileId());
                model.setFileType(select.getExt());
                model.setModifiedTime(select.getModifiedTime());
                model.setModifiedUserId(select.getModifiedUserId());
                model.setModifiedUser(select.getModifiedUser());
                fileModelList.add(model);
            }
        }
        if (0 < index) {
            // paths was sized for every selection, so it is cut down to the local entries; with
            // three selections of which two are local, index is 2 and two paths are kept.
            String[] localFilePaths = Arrays.copyOf(paths, index);
            FileUploadManager fileUploadManager = new FileUploadManager(this);
            ManagerCallbackError<ArrayList<FileModel>, String, String, String> managerCallbackError = new ManagerCallbackError<ArrayList<FileModel>, String, String, String>() {

                @Override
                public void setResult(ArrayList<FileModel> fileModels) {
                    // Uploaded local files are appended after the document center entries, and the
                    // screen returns only after the upload succeeds.
                    fileModelList.addAll(fileModels);
                    back(fileModelList);
                }

                @Override
                public void errorCallBack(String s) {
                    // On failure the message is shown for 3000 ms and the screen stays open with
                    // the selection unchanged.
                    CommToast.show(UploadFileMainActivity.this, s, 3000);
                }
            };
            fileUploadManager.uploadFile(managerCallbackError, localFilePaths);
        } else {
            back(fileModelList);
        }
    }

    private void back(ArrayList<FileModel> fileModels) {
        Bundle bundle = new Bundle();
        // The list is put into the intent that launched this screen and returned with RESULT_OK,
        // so the caller reads it under "upload_attachments".
        bundle.putParcelableArrayList("upload_attachments", fileModels);
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps that SingleClickSync treats as fast double clicks are ignored, which keeps
        // the upload from starting twice.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == com.velvaza.ezchat.R.id.go_back) {
            onBackPressed();

        } else if (i == com.velvaza.ezchat.R.id.upload_btn) {
            upload();

        }
    }

    private void switchFragment(int position) {
        Fragment fragment = list.get(position);
        Bundle bundle = new Bundle();
        // Each fragment gets mode 0 first, then its own args entries, then the shared selection.
        bundle.putInt("mode", 0);

        for (Object item : args[position].entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Only String and Integer values are copied, so a null fileTypeLimit is left out of
            // the Bundle entirely rather than stored as null.
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (int) value);
            }
        }

        bundle.putParcelableArrayList("selectedFiles", selectedFiles);
        LoggerUtil.e(TAG,"isAdded:"+fragment.isAdded());
        LoggerUtil.e(TAG,"isDetached:"+fragment.isDetached());
        LoggerUtil.e(TAG,"isHidden:"+fragment.isHidden());
        LoggerUtil.e(TAG,"isInLayout:"+fragment.isInLayout());
        LoggerUtil.e(TAG,"isRemoving:"+fragment.isRemoving());
        LoggerUtil.e(TAG,"isResumed:"+fragment.isResumed());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Arguments are replaced only when the fragment is not both added and resumed, so a
        // fragment already running keeps its current arguments.
        if (!fragment.isAdded()  || !fragment.isResumed()) {
            fragment.setArguments(bundle);
        }
        // replace removes whatever fragment the container holds, so only one sub tab fragment
        // exists at a time.
        fragmentTransaction.replace(com.velvaza.ezchat.R.id.file_list, fragment);
        fragmentTransaction.commit();
    }
}
