/*
 * Prepares and submits the document-flow page for a traced instance.
 * getTraceInitDataByTracePageMark reads flags and office file names from the page JSON into a
 * TraceInitData. It then loads the attachment list asynchronously through TraceSDService and hands
 * the filled object to the callback. The page mark and flags stored there later decide the confirm
 * button in getYesButtonModel and the bottom buttons in getTraceViewButtomMenu. doTrace sends the
 * attachments flagged as deleted, together with the commit code, to the service; without a commit
 * code it only asks the activity for entity data.
 */
package com.oa8000.trace.manager;

import android.content.Context;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.trace.model.TraceDetailMoreModel;
import com.oa8000.trace.proxy.TraceActivityInterface;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.init.TraceInitData;
import com.oa8000.trace.service.TraceSDService;
import com.oa8000.trace.tracedetail.viewbottom.TraceDetailViewBottomMenu;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceSDManager extends TraceFlowManager {
    /**
     * Created once in the constructor and used both for the attachment query and for the save
     * request.
     */
    private TraceSDService sdService;


    public TraceSDManager(final Context context) {
        super(context);
        sdService = new TraceSDService(context);
    }

    /**
     * 初始化traceInitData
     *
     * @param callback
     * @param traceInstanceIndexId
     * @param traceTemplateDicId
     * @param STRXPageJso
     * @param extraParams
     */
    public void getTraceInitDataByTracePageMark(final ManagerCallback callback, final String traceInstanceIndexId, final String traceTemplateDicId, final int pageMark, final String pageMode, final String STRXPageJso, final String extraParams) {
        // The ids and page mark are set before any parsing, so the callback receives them even
        // when the page JSON cannot be read.
        final TraceInitData traceInitData = new TraceInitData();
        traceInitData.setTraceInstanceIndexId(traceInstanceIndexId);
        traceInitData.setTraceTemplateDictId(traceTemplateDicId);
        traceInitData.setTracePageMark(pageMark);
        String fileName = null;
        String openFileName = null;
        boolean html5Flag = false;
        // Any parse failure, including a null or malformed STRXPageJso, is caught below. It leaves
        // html5Flag false and both file names null, and the attachment request still runs.
        try {
            final JSONObject pageJson = new JSONObject(STRXPageJso);
            html5Flag = OaBaseTools.getJasonBooleanValue(pageJson, "html5Flag");
            if ("update".equals(pageMode)
                    || "view".equals(pageMode)) {
                // 业务字段编辑功能，在编辑、查看模式时
                // 前台页面json中包含docFlag为true
                boolean docFlag = OaBaseTools.getJasonBooleanValue(pageJson,
                        "docFlag");
                // Only update and view modes can switch on file editing. The flag later adds the
                // EDITTEXT button when the page mark is 99.
                if (docFlag) {
                    // 设置文件流程可编辑
                    traceInitData.setExistFileEditFlg(true);
                }
            }

            boolean mark = OaBaseTools.getJasonBooleanValue(pageJson,
                    "attachmentFlag");
            // 页面带有标识时显示附件按钮栏
            if (pageMark == 88) {
                // Only page mark 88 copies attachmentFlag into the upload flag. The office file
                // names below are still read whenever attachmentFlag is true, whatever the mark.
                traceInitData.setUploadAttachmentFlg(mark);
            }
            if (mark) {
                // 取得OfficeJo的json串
                String officeJsonStr = OaBaseTools.getJasonValue(pageJson,
                        "officeJso");
                if (OaBaseTools.isNotEmpty(officeJsonStr)) {
                    // The officeJso value is decoded before it is parsed as JSON. An empty or
                    // missing value leaves both file names null.
                    officeJsonStr = OaBaseTools
                            .replaceSpecialDexAndDecode(officeJsonStr);

                    final JSONObject officeJso = new JSONObject(officeJsonStr);
                    openFileName = OaBaseTools.getJasonValue(officeJso,
                            "openFileName");
                    fileName = OaBaseTools.getJasonValue(officeJso, "fileName");
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        traceInitData.setHtml5Flag(html5Flag);
        traceInitData.setOpenFileName(openFileName);

        //文件名称
        traceInitData.setOpenFileName(openFileName);
        traceInitData.setFileName(fileName);

        // The result arrives later, so callers must wait for callback.setResult instead of using
        // the object when this method returns. A reply without attachmentList gives an empty list
        // rather than null. If the reply is not valid JSON the list is left unset, but the
        // callback is still called.
        sdService.getAttachmentsList(new ServiceCallback<String>() {
            @Override
            public void setResult(String jsonArray) {
                try {

                    final JSONObject jObj = new JSONObject(jsonArray);
                    // 附件列表json串
                    if (jObj.has("attachmentList")) {
                        final JSONArray attachJSArr = jObj.getJSONArray("attachmentList");
                        final ArrayList<FileModel> attachList = OaBaseTools.jsonToArrayList(attachJSArr.toString(), FileModel.class);
                        traceInitData.setFileListJson(attachList);
                    } else {
                        traceInitData.setFileListJson(new LinkedList<FileModel>());
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(traceInitData);

            }
        }, traceInstanceIndexId, traceTemplateDicId, extraParams);

    }


    // 获取确认Model
    @Override
    public TraceDetailMoreModel getYesButtonModel(final TraceInitData traceInitData) {
        int yesButtonPic = 0;
        String yesButtonName = null;
        String yesButtonCode = null;
        // Only page mark 88 yields a confirm model, a save action with code SAVE. Every other mark
        // leaves the code null, so the method returns null.
        switch (traceInitData.getTracePageMark()) {
            case 88:
                yesButtonPic = R.drawable.trace_send_out;
                yesButtonName = getMessage(R.string.traceSave);
                yesButtonCode = "SAVE";
                break;
            default:
                break;
        }

        if (yesButtonCode != null && yesButtonName != null) {
            return new TraceDetailMoreModel(yesButtonPic, yesButtonName, yesButtonCode);
        }
        return null;
    }

    /**
     * 获取底部菜单
     *
     * @param menu
     * @param traceInitData
     */
    @Override
    public void getTraceViewButtomMenu(final TraceDetailViewBottomMenu menu, final TraceInitData traceInitData) {
        final List<TraceDetailMoreModel> traceDetailMoreModels = new ArrayList<>();

        // The list is always passed to the menu. Marks other than 88 and 99, or an unset flag,
        // therefore give an empty button list.
        switch (traceInitData.getTracePageMark()) {
            case 88:
                if (traceInitData.isUploadAttachmentFlg()) {
                    final TraceDetailMoreModel model = new TraceDetailMoreModel(R.drawable.trace_upload, getMessage(R.string.traceUpload), "ATTACHMENT");
                    traceDetailMoreModels.add(model);
                }

                break;
            case 99:
                if (traceInitData.isExistFileEditFlg()) {
                    final TraceDetailMoreModel model = new TraceDetailMoreModel(R.drawable.trace_view_text_bottom, getMessage(R.string.traceEditText), "EDITTEXT");
                    traceDetailMoreModels.add(model);
                }
                break;
            default:
                break;
        }
        menu.setViewBottomButtonList(traceDetailMoreModels);
    }


    /**
     * 文件操作的流程处理
     *
     * @param callback
     * @param activity
     * @param traceData
     * @param traceInitData
     */
    @Override
    public void doTrace(final TraceHandleManagerCallbackImp callback, final TraceActivityInterface activity, final TraceData traceData, final TraceInitData traceInitData) {
        LoggerUtil.e("------------------FlowManager traceData start-------------------");
        LoggerUtil.e("getCommitCode===>" + traceData.getCommitCode());
        LoggerUtil.e("getLinkType===>" + traceData.getLinkType());
        LoggerUtil.e("isReadyForServiceFlag===>" + traceData.isReadyForServiceFlag());
        LoggerUtil.e("getTracePageMark===>" + traceData.getTracePageMark());
        LoggerUtil.e("getFileListJson===>" + traceData.getFileListJson());
        LoggerUtil.e("getTraceInstanceIndexId===>" + traceData.getTraceInstanceIndexId());
        LoggerUtil.e("getTraceTemplateDictId===>" + traceData.getTraceTemplateDictId());


        // Only attachments marked as deleted are collected and sent. A null or empty list, or one
        // with nothing marked, stores the serialized empty list.
        final List<FileModel> fileModelList = new ArrayList<FileModel>();
        List<FileModel> list = traceInitData.getFileListJson();
        if (list != null && !list.isEmpty()) {
            fileModelList.clear();
            for (int i = 0; i < list.size(); i++) {
                final FileModel fileModel = list.get(i);
                if (fileModel.isDeleteFlg()) {
                    fileModelList.add(fileModel);
                }
            }
        }
        traceData.setFileListJson(OaBaseTools.toJson(fileModelList));
        // 没有提交码时只取得实体数据
        if (traceData.getCommitCode() == null) {
            activity.getEntityData(traceData);
            return;
        }

        // 保存实例数据后关闭页面
        sdService.saveSystemInstanceData(new ServiceCallback() {
            @Override
            public void setResult(final Object object) {
                activity.backForFinish();
            }
        }, traceData.getCommitCode(), traceData.getFileListJson(), traceData.getTraceTemplateDictId(), traceData.getTraceInstanceIndexId(), false, "");
        // Cleared right after the request is issued, without waiting for its result. A later
        // doTrace call on the same traceData therefore takes the getEntityData path unless a new
        // commit code is set.
        traceData.setCommitCode(null);

    }

}
