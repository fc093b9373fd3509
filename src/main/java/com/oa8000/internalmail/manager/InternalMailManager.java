/*
 * Wraps InternalMailService calls for the internal mail module, turning each raw service response
 * into models or plain values before passing them to the caller's ManagerCallback. Each request
 * method creates a new InternalMailService on mContext and forwards its parameters unchanged.
 * Conversion runs inside the service callback, so every result arrives asynchronously. It also
 * builds the received/sent navigation tabs, filtered by checkRank.
 */
package com.oa8000.internalmail.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.internalmail.constant.InternalMailMark;
import com.oa8000.internalmail.model.InternalMailDetailModel;
import com.oa8000.internalmail.model.InternalMailListCountModel;
import com.oa8000.internalmail.model.InternalMailSign;
import com.oa8000.internalmail.model.InternalMailTemplateModel;
import com.oa8000.internalmail.service.InternalMailService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalMailManager extends OaBaseManager {

    /**
     * Kept so that every request method can build its own InternalMailService; the same context is
     * also passed to the base class.
     */
    protected Context mContext;

    public InternalMailManager(Context context) {
        super(context);
        this.mContext = context;

    }

    /**
     * Entries with a non-empty function id are kept only when checkRank allows them; entries with
     * an empty id are always kept. The first kept entry is marked selected. For example, if
     * checkRank drops the received tab and keeps the sent tab, the sent tab is returned alone and
     * selected.
     */
    public List<NavigationTitleModel> navigationTitleModel() {
        List<NavigationTitleModel> list = new ArrayList<NavigationTitleModel>();
        list.add(new NavigationTitleModel(getMessage(R.string.internalMailReceiveListTitle), InternalMailMark.INTERNALMAILRECEIVE, false, ""));
        list.add(new NavigationTitleModel(getMessage(R.string.internalMailSendListTitle), InternalMailMark.INTERNALMAILSEND, false, ""));
        List<NavigationTitleModel> result = new ArrayList<NavigationTitleModel>();
        for (int i = 0; i < list.size(); i++) {
            String functionId = list.get(i).getFunctionId();
            if (!"".equals(functionId)) {
                if (checkRank(functionId)) {
                    if (result.isEmpty()) {
                        list.get(i).setSelectedFlg(true);
                        result.add(list.get(i));
                    } else {
                        result.add(list.get(i));
                    }
                }
            } else {
                if (result.isEmpty()) {
                    list.get(i).setSelectedFlg(true);
                    result.add(list.get(i));
                } else {
                    result.add(list.get(i));
                }
            }
        }
        return result;
    }

    public void queryMailList(int mailType, String keyWord, String weekSam, String bySubjectFlg, String bySenderFlg, String byMsgContentFlg, String byAtcFileFlg, String senderTime, String endTime, String senderName, String receiverName, int pageNo, int pageSize, String senderObjects, int importantFlg, final ManagerCallback callback) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.queryMailList(mailType, keyWord, weekSam, bySubjectFlg, bySenderFlg, byMsgContentFlg, byAtcFileFlg, senderTime, endTime, senderName, receiverName, pageNo, pageSize, senderObjects, importantFlg, new ServiceCallback() {
            @Override
            public void setResult(Object valueItem) {
                // The response text is mapped onto InternalMailListCountModel by toBean before it
                // reaches the caller.
                InternalMailListCountModel internalMailListCountModel = OaBaseTools.toBean(valueItem.toString(), InternalMailListCountModel.class);
                callback.setResult(internalMailListCountModel);
            }
        });
    }

    public void getMailInfo(String mailId, boolean readFlag, int mailKind, final ManagerCallback callback) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.getMailInfo(mailId, readFlag, mailKind, new ServiceCallback() {

            @Override
            public void setResult(Object valueItem) {
                // The title and body are decoded with replaceSpecialDexAndDecode before the
                // callback sees them. The fragment re-encodes the title when it sends a reply.
                InternalMailDetailModel internalMailDetailModel = OaBaseTools.toBean(valueItem.toString(), InternalMailDetailModel.class);
                internalMailDetailModel.setMsgTitle(OaBaseTools.replaceSpecialDexAndDecode(internalMailDetailModel.getMsgTitle()));
                StringBuffer sb = new StringBuffer(OaBaseTools.replaceSpecialDexAndDecode(internalMailDetailModel.getMsgContent()));
                String baseDomain = App.BASE_DOMAIN;
                Pattern pattern = Pattern.compile("src=\"");
                Matcher matcher = pattern.matcher(sb.toString());
                // The matcher scans a snapshot of the original text while sb grows by
                // baseDomain.length() after each insert, so later match positions must be shifted
                // by everything inserted so far. With matches at 10 and 40 and a domain of length
                // 20, inserts land at 15 and then at 40+5+20=65.
                int offset = 0;
                while (matcher.find()) {
                    // 5 is the length of src=" so the domain goes right after the opening quote.
                    // src="img/a.png" becomes src=" followed by the domain and img/a.png.
                    sb.insert(matcher.start() + 5 + offset, baseDomain);
                    offset += baseDomain.length();
                }
                internalMailDetailModel.setMsgContent(sb.toString());
                callback.setResult(internalMailDetailModel);
            }
        });
    }

    /**
     * Delivers the selectAllUserFlag string, or "0" when it is missing or empty. If the response
     * is not valid JSON, the stack trace is printed and the callback still runs with the initial
     * empty string.
     */
    public void getSelectAllUserFlag(final ManagerCallback callback) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.getSelectAllUserFlag(new ServiceCallback() {

            @Override
            public void setResult(Object valueItem) {
                JSONObject jsonObject;
                String selectAllUserFlag = "";
                LoggerUtil.e("是否可以选全体：" + valueItem.toString());
                try {
                    jsonObject = new JSONObject(valueItem.toString());
                    if (OaBaseTools.getJasonValue(jsonObject, "selectAllUserFlag") != null && !"".equals(OaBaseTools.getJasonValue(jsonObject, "selectAllUserFlag")))
                        selectAllUserFlag = OaBaseTools.getJasonValue(jsonObject, "selectAllUserFlag");
                    else
                        selectAllUserFlag = "0";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(selectAllUserFlag);
            }
        });
    }

    public void getMailTemplateList(final ManagerCallback callback) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.getMailTemplateList(new ServiceCallback() {

            @Override
            public void setResult(Object valueItem) {
                // Parses the response as a JSON array into template models; the list is passed on
                // without filtering.
                List<InternalMailTemplateModel> list = OaBaseTools.jsonToArrayList(valueItem.toString(), InternalMailTemplateModel.class);
                callback.setResult(list);
            }
        });
    }

    /**
     * Passes an empty string as the service's second argument. Only templateContent is copied into
     * a fresh model, and if parsing fails that empty model is still delivered.
     */
    public void getMailTemplatInfo(String tempId, final ManagerCallback callback) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.getMailTemplatInfo(tempId, "", new ServiceCallback() {

            @Override
            public void setResult(Object valueItem) {
                InternalMailTemplateModel internalMailTemplateModel = new InternalMailTemplateModel();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(valueItem.toString());
                    internalMailTemplateModel.setTemplateContent(OaBaseTools.getJasonValue(jsonObject, "templateContent"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(internalMailTemplateModel);
                LoggerUtil.e("======================>getMailTemplateList<===============" + valueItem);
            }
        });
    }

    /**
     * Forwards all sixteen arguments in the same order and hands the raw service response to the
     * callback without converting it.
     */
    public void saveMail(String receiverNames, String msgTitle, String msgContent, String receiverCodes, String ccNames, String ccCodes, int impFlg, int emergenceFlg, int returnFlg, int isTemp, int isMobile, String fileIds, boolean isDirectSend, String oldMsgCode, String senderDeptCode, String senderCode, final ManagerCallback callback) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.saveMail(receiverNames, msgTitle, msgContent, receiverCodes, ccNames, ccCodes, impFlg, emergenceFlg, returnFlg, isTemp, isMobile, fileIds, isDirectSend, oldMsgCode, senderDeptCode, senderCode, new ServiceCallback() {

            @Override
            public void setResult(Object valueItem) {
                callback.setResult(valueItem);
            }
        });
    }

    /**
     * Takes the callback first, mirroring the service method's parameter order. The raw response
     * is passed through.
     */
    public void deleteReceiveList(final ManagerCallback callback, String mailId, boolean isMultiSelect, String mailType) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.deleteReceiveList(new ServiceCallback() {

            @Override
            public void setResult(Object valueItem) {
                callback.setResult(valueItem);
            }
        }, mailId, isMultiSelect, mailType);
    }

    public void getMailSignList(final ManagerCallback callback, String userCode) {
        InternalMailService internalMailService = new InternalMailService(mContext);
        internalMailService.getMailSignList(new ServiceCallback() {

            @Override
            public void setResult(Object valueItem) {
                // Parses the signature list for the given user code into InternalMailSign models.
                List<InternalMailSign> list = OaBaseTools.jsonToArrayList(valueItem.toString(), InternalMailSign.class);
                callback.setResult(list);
            }
        }, userCode);
    }

}
