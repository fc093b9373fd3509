/*
 * A form fragment for composing a picture news item: title, keyword, category, receivers, a
 * rich-text body and a set of uploaded pictures, each with its own caption. Every edit lands in
 * one shared InformationPictureNewsModel: text watchers copy the keyword and title, the category
 * drop-down sets the picture type, and the receiver dialog's result sets the receiver string.
 * Uploaded pictures come back through onActivityResult and are sent to InformationManager, and the
 * returned digest list is bound to the grid. Tapping a grid cell opens a caption popup that calls
 * getPopPictureDigest to store the text and rebind the grid. saveMsgPicture then copies the HTML
 * body and digest list into the model, validates it and submits it.
 */
package com.oa8000.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.selectuser.activity.DialogActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.upload.activity.UploadImageActivity;
import com.oa8000.component.widget.richeditor.RichEditor;
import com.oa8000.information.activity.InformationPictureDigestPop;
import com.oa8000.information.activity.MyGridView;
import com.oa8000.information.adapter.InformationPictureSendItemAdapter;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationCategoryModel;
import com.oa8000.information.model.InformationDigestModel;
import com.oa8000.information.model.InformationPictureNewsModel;

import java.util.ArrayList;
import java.util.List;

public class InformationPictureSendFragment extends OaBaseComponentFragment implements View.OnClickListener {
    /**
     * One entry per uploaded picture, in grid order, so a grid position indexes it directly; it
     * starts null and is replaced by each upload result.
     */
    private List<InformationDigestModel> informationDigestModelList;
    private RelativeLayout receiveClick;
    private TextView receivePerson;
    private RichEditor contentMessage;
    private RelativeLayout attachmentClick;
    private List<FileModel> files;
    private ShowAttachmentView attachmentView;
    private MyGridView gridView;
    private InformationPictureSendItemAdapter adapter;
    /**
     * Three name/id pairs, one per receiver kind, filled by onActivityResult according to
     * companyFlg; the shown and stored receiver is the concatenation of all three.
     */
    private String selectShow="";
    private String selectShowId="";
    private String selectShowDept="";
    private String selectShowDeptId="";
    private String selectShowAll="";
    private String selectShowAllId="";
    /**
     * Selection kind returned by the receiver dialog; only 0 to 3 change the pairs, any other
     * value leaves them as they were.
     */
    private int companyFlg;
    private RelativeLayout categoryClick;
    private TextView categoryMessage;
    private EditText keywordContent;
    private EditText subjectContent;
    /**
     * Shared target of all listeners and callbacks; saveMsgPicture reads its fields rather than
     * the views.
     */
    private InformationPictureNewsModel informationPictureNewsModel=new InformationPictureNewsModel();
    private ScrollView scrollView;
    /**
     * Handed to DialogActivity on each receiver tap; this class never changes it itself.
     */
    private List<SelectModel> selectUserList = new ArrayList<>();
    /**
     * Empty until getCategory's callback arrives, so a category tap before then shows an empty
     * drop-down.
     */
    private List<InformationCategoryModel> categoryList = new ArrayList<>();

    public List<InformationDigestModel> getInformationDigestModelList() {
        return informationDigestModelList;
    }

    public void setInformationDigestModelList(List<InformationDigestModel> informationDigestModelList) {
        this.informationDigestModelList = informationDigestModelList;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.information_picture_send_fragment, container, false);
        initData(view);
        return view;
    }

    protected void initData(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.information_scrollView);
        initPage(view);

    }

    private void initPage(View view){
        // Starts the asynchronous category fetch; its callback later fills categoryMessage and the
        // model's default picture type.
        getCategory();
        gridView = (MyGridView)view.findViewById(com.velvaza.ezchat.R.id.picture);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Drops a second tap that arrives too soon after the previous one, so only one
                // popup opens.
                if (SingleClickSync.isFastDoubleClick()){
                    return;
                }
                // The popup gets this fragment so it can report the edited caption back through
                // getPopPictureDigest with the same index i, along with the current caption and
                // local file path of that picture.
                InformationPictureDigestPop pictureDigestPop=new InformationPictureDigestPop(InformationPictureSendFragment.this,activity,view);
                pictureDigestPop.getInformationMsg(informationDigestModelList.get(i).getPictureContent(),i,informationDigestModelList.get(i).getFileLocalPath());
            }
        });
        receiveClick = (RelativeLayout)view.findViewById(R.id.receiveClick);
        receiveClick.setOnClickListener(this);
        receivePerson = (TextView)view.findViewById(R.id.receivePerson);

        keywordContent = (EditText)view.findViewById(R.id.keywordContent);

        keywordContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the whole field after every change, so the model's keyword always matches
                // what is on screen.
                informationPictureNewsModel.setKeyWord(keywordContent.getText().toString());
            }
        });

        subjectContent = (EditText)view.findViewById(R.id.subjectContent);

        subjectContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern for the title, which saveMsgPicture requires to be non-empty.
                informationPictureNewsModel.setMsgTitle(subjectContent.getText().toString());
            }
        });

        LoggerUtil.e("value==="+subjectContent.getText());

        attachmentClick = (RelativeLayout)view.findViewById(R.id.attachmentClick);
        attachmentClick.setOnClickListener(this);
        attachmentView = (ShowAttachmentView)view.findViewById(R.id.attachmentShow);



        categoryClick = (RelativeLayout)view.findViewById(R.id.categoryClick);
        categoryClick.setOnClickListener(this);
        categoryMessage = (TextView)view.findViewById(R.id.categoryMessage);


        contentMessage = (RichEditor) view.findViewById(R.id.contentMessage);

    }
    @Override
    public void onClick(View v) {
        // Same fast-double-click guard as the grid, applied to all three clickable rows.
        if (SingleClickSync.isFastDoubleClick()){
            return ;
        }
        switch (v.getId()) {
            case R.id.attachmentClick:
                OaBaseTools.closeKeybord(activity);
                Intent intent = new Intent(activity, UploadImageActivity.class);

                intent.putExtra("singleSelectFlg", false);
                // 15005: picture upload request
                startActivityForResult(intent, 15005);
                break;
            case R.id.receiveClick:
                OaBaseTools.closeKeybord(activity);
                // 15002: receiver selection request
                DialogActivity dialogActivity = new DialogActivity("", selectUserList, selectShowDeptId, selectShowDept, selectShowId, selectShow, activity, this, 15002);
                dialogActivity.initDialogMenuItem(true, true, true, true);
                dialogActivity.toSelectModule();
                break;
            case R.id.categoryClick:
                OaBaseTools.closeKeybord(activity);
                setBoardroom();
                break;
            default:
                break;
        }
    }

    private void getCategory()
    {
        InformationManager informationManager = new InformationManager(getContext());
        informationManager.fetchMsgPictureClass(new ManagerCallback<List<InformationCategoryModel>>() {
            @Override
            public void setResult(List<InformationCategoryModel> object) {
                // A null result becomes an empty list, so later size() calls in setBoardroom and
                // here never meet null.
                categoryList = (object != null) ? object : new ArrayList<InformationCategoryModel>();

                    if ((categoryList != null) && (categoryList.size() != 0))
                    {
                        // The first category is preselected: with categories [News, Events], the
                        // label shows News and the model gets News's detail id until the user
                        // picks another.
                        categoryMessage.setText(categoryList.get(0).getClassName());
                        informationPictureNewsModel.setPictureType(categoryList.get(0).getClassDictDetailId());

                    }

            }
        });

    }
    public void onActivityResult(int requestCode,int resultCode ,final Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled picker, changes nothing; the result code
        // itself is not checked.
        if (data != null) {
            switch (requestCode) {
                case 15005:
                    LoggerUtil.e("data====>" + data);

                    // The list is reset before the upload returns, so the grid is hidden until
                    // the result is bound.
                    informationDigestModelList = new ArrayList<>();
                    gridView.setVisibility(View.GONE);

                    files = new ArrayList<>();

                    // The picker's chosen files arrive as a parcelable list under
                    // upload_attachments and are kept for pairing with the upload response.
                    files = data.getExtras().getParcelableArrayList("upload_attachments");
                    InformationManager informationManager = new InformationManager(getContext());
                    // The file list is sent as JSON; the callback replaces the digest list with
                    // the server's entries, one per picture.
                    informationManager.uploadPicture(OaBaseTools.toJson(files), new ManagerCallback<List<InformationDigestModel>>() {
                        @Override
                        public void setResult(List<InformationDigestModel> object) {
                            informationDigestModelList = object;

                            // Runs to the shorter of the two lists: with 3 files and 2 digests,
                            // indices 0 and 1 get local paths and the third file gets none; a null
                            // or empty result skips the loop and leaves the grid hidden.
                            for (int i = 0; informationDigestModelList != null && i < files.size() && i < informationDigestModelList.size(); i++) {

                                informationDigestModelList.get(i).setFileLocalPath(files.get(i).getLocalPath());
                                // Each pass sets the attachment view and a new grid adapter again,
                                // so after the last pass both are bound to the full lists.
                                attachmentView.setFileModelList(files);

                                if (informationDigestModelList != null) {
                                    gridView.setVisibility(View.VISIBLE);
                                    adapter = new InformationPictureSendItemAdapter(InformationPictureSendFragment.this, informationDigestModelList, getContext());
                                    gridView.setAdapter(adapter);
                                } else {
                                    gridView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    LoggerUtil.e("<=======files=======>" + files.get(0).getLocalPath());
                    break;
                case 15002:
                    Bundle bundle=new Bundle();
                    // A missing extra reads as 0, the person-selection case.
                    companyFlg=data.getIntExtra("companyFlg",0);
                    // Flag 0 sets the person pair and clears All; 1 sets the department pair and
                    // clears All; 2 sets departments and clears persons and All; 3 sets All and
                    // clears the other two.
                    if (companyFlg==0){
                        selectShowAll="";
                        selectShowAllId="";
                        selectShow=data.getStringExtra("selectShow");
                        selectShowId=data.getStringExtra("selectShowId");
                    }else  if (companyFlg==1){
                        selectShowAll="";
                        selectShowAllId="";
                        selectShowDept=data.getStringExtra("selectShow");
                        selectShowDeptId=data.getStringExtra("selectShowId");
                    }else if (companyFlg==2){
                        selectShowAll="";
                        selectShowAllId="";
                        selectShow="";
                        selectShowId="";
                        selectShowDept=data.getStringExtra("selectShow");
                        selectShowDeptId=data.getStringExtra("selectShowId");

                    }else if (companyFlg==3){
                        selectShowDept="";
                        selectShowDeptId="";
                        selectShow="";
                        selectShowId="";
                        selectShowAll=data.getStringExtra("selectShow");
                        selectShowAllId=data.getStringExtra("selectShowId");
                    }

                    // The pairs are joined with no separator, so cleared pairs add nothing: after
                    // flag 3, only the All name and id remain in the label and model.
                    receivePerson.setText(String.valueOf(selectShow+selectShowDept+selectShowAll));
                    informationPictureNewsModel.setReceiver(selectShowId+selectShowDeptId+selectShowAllId);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Called by the caption popup; index must be a valid position in informationDigestModelList,
     * which the grid click supplies.
     */
    public void getPopPictureDigest(int index, String content){
        informationDigestModelList.get(index).setPictureContent(content);
        adapter = new InformationPictureSendItemAdapter(InformationPictureSendFragment.this, informationDigestModelList, getContext());
        if (informationDigestModelList != null) {
            gridView.setVisibility(View.VISIBLE);
            adapter = new InformationPictureSendItemAdapter(InformationPictureSendFragment.this, informationDigestModelList, getContext());
            // A fresh adapter is set so the grid redraws with the new caption.
            gridView.setAdapter(adapter);
        } else {
            gridView.setVisibility(View.GONE);
        }
    }
    public void setBoardroom() {
        DropDownList dropDownList = new DropDownList(getContext());
        List<DropDownModel> showModelList = new ArrayList<>();

        // Rebuilds the drop-down from categoryList on each tap, showing each class name and
        // carrying its detail id as the real value.
        for (int i = 0; i < categoryList.size(); i++) {
            InformationCategoryModel categoryModel = categoryList.get(i);
            DropDownModel dropDownModel = new DropDownModel();

            dropDownModel.setRealValue(categoryModel.getClassDictDetailId());
            LoggerUtil.e("realValue" + dropDownModel.getRealValue());

            dropDownModel.setShowValue(categoryModel.getClassName());
            showModelList.add(dropDownModel);

        }
        dropDownList.setListData(showModelList);
        dropDownList.show();

        // Picking an entry updates the visible label and the model's picture type, replacing the
        // default first category.
        dropDownList.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dropDownModel) {
                String showValue = dropDownModel.getShowValue();
                String realValue = dropDownModel.getRealValue();
                categoryMessage.setText(showValue);
                informationPictureNewsModel.setPictureType(realValue);
            }
        });
    }
    public void saveMsgPicture() {
        String informationContent = contentMessage.getHtml();
        // The body is taken as HTML from the editor and encoded before it is stored, so the
        // submitted content is the encoded form.
        informationPictureNewsModel.setMsgContent(OaBaseTools.replaceSpecialDexAndEncode(informationContent));

        // If no upload has set the list, the JSON can be the text null, which the image check
        // below rejects along with null and empty.
        informationPictureNewsModel.setDetailJsaStr(OaBaseTools.toJson(informationDigestModelList));

        LoggerUtil.e("informationSendModelsetMsgContent+" + informationPictureNewsModel.getMsgContent());
        // Checks run in order title, receiver, pictures; the first one that fails shows its
        // message and nothing is sent, while keyword and body are not required.
        if (null != informationPictureNewsModel.getMsgTitle() && !"".equals(informationPictureNewsModel.getMsgTitle())) {

            if (null != informationPictureNewsModel.getReceiver() && !"".equals(informationPictureNewsModel.getReceiver())) {


                if (null != informationPictureNewsModel.getDetailJsaStr() && !"".equals(informationPictureNewsModel.getDetailJsaStr()) && !"null".equals(informationPictureNewsModel.getDetailJsaStr())) {

                    InformationManager informationManager = new InformationManager(activity);
                    // The callback ignores the returned object: any result counts as success,
                    // shows the sent message and finishes the activity with a list refresh.
                    informationManager.saveMsgPicture("", informationPictureNewsModel.getPictureType(), "1", informationPictureNewsModel.getKeyWord(), informationPictureNewsModel.getMsgTitle(), informationPictureNewsModel.getMsgContent(),informationPictureNewsModel.getReceiver(),informationPictureNewsModel.getDetailJsaStr(), "", new ManagerCallback() {
                        @Override
                        public void setResult(Object object) {
                            activity.alert(getMessage(R.string.sendSucceed));
                            activity.finishAndRefreshList();
                        }
                    });

                } else {
                    // Reached when no picture has been uploaded, even if title and receiver are
                    // set.
                    activity.alert(getMessage(R.string.imgNull));
                }
            } else {
                activity.alert(getMessage(R.string.nameNull));
            }

        } else {
            activity.alert(getMessage(R.string.titleNull));
        }
    }

}
