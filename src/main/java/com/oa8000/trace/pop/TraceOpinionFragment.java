/*
 * Builds the opinion panel of a trace step as a custom LinearLayout: a text box for the opinion or
 * remark, a quick-opinion list, and add-mark, reject, approval and extra action buttons.
 * setTraceData stores the TraceData and runs initView, which shows or wires each part from the
 * data's flags, fills the text box and loads the quick-opinion list; setPopDataCallback must also
 * be set before any button is pressed. Every edit and every button press first copies the box's
 * text into the shared TraceData through setMind. PopSetResult then stamps a link type on that
 * same object and hands it to popDataCallback.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.trace.adapter.TraceOpinionAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceOpinionModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.tracedetail.PopDataCallback;
import com.oa8000.trace.tracedetail.PopSetResultInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Not an Android Fragment but a LinearLayout; all three constructors inflate the same layout
 * through init.
 */
public class TraceOpinionFragment extends OaBaseLinearLayout implements View.OnClickListener {

    private EditText editText;
    private TextView title;
    private ListView listView;
    /**
     * Root of the inflated layout; every findViewById in initView searches it.
     */
    private View view;
    private Context mContext;
    /**
     * The quick-opinion adapter is built over this same instance, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<TraceOpinionModel> list = new ArrayList<TraceOpinionModel>();

    private LinearLayout addMark;
    private LinearLayout reject;
    private LinearLayout approval;
    private RelativeLayout opinion;
    private RelativeLayout listViewPart;
    private ImageView titleImageView;


    private TraceData traceData;
    /**
     * Created once in init and used by every button here except the reject chooser, which calls
     * popDataCallback itself.
     */
    private PopSetResult popSetResult;
    /**
     * Receives the TraceData after each button press; buttonClick calls it directly, so it must be
     * set before the first click.
     */
    private PopDataCallback popDataCallback;
    private InputMethodManager imm;

    public TraceOpinionFragment(Context context) {
        super(context);
        init(context);

    }

    public TraceOpinionFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public TraceOpinionFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    /**
     * @Title：init
     * @return：void
     * @Description：初始化视图调用
     */
    private void init(Context context) {

        mContext = context;
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // addView then attaches it to this view.
        view = LayoutInflater.from(mContext).inflate(R.layout.trace_opinion_fragment, null);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.addView(view);

        popSetResult = new PopSetResult();

    }

    /**
     * @param:setTraceData
     * @return：void
     * @Description：设置传过来的TraceData 并初始化视图
     */
    public void setTraceData(TraceData data) {

        // initView reads traceData throughout, so the data has to be stored before it runs;
        // calling this again rebinds the listeners and refetches the quick list.
        this.traceData = data;

        initView();
    }

    /**
     * @param:setPopDataCallback
     * @return：void
     * @Description：将popDataCallback接口设置给当前Model
     */
    public void setPopDataCallback(PopDataCallback popDataCallback) {

        this.popDataCallback = popDataCallback;
    }

    /**
     * @return：void
     * @Description：初始化视图
     */
    public void initView() {

        addMark = (LinearLayout) view.findViewById(R.id.opinion_add_mark_part);

        // Only addPathFlag makes the add-mark part visible, while the second test decides the
        // listener, so with only addTraceShowFlag set the part stays hidden but still gets a
        // listener.
        if (traceData.isAddPathFlag()) {
            addMark.setVisibility(View.VISIBLE);
        } else {
            addMark.setVisibility(View.GONE);
        }
        if (!traceData.isAddPathFlag() && !traceData.isAddTraceShowFlag()) {
            addMark.setVisibility(View.GONE);
        } else {
            addMark.setOnClickListener(this);
        }

        reject = (LinearLayout) view.findViewById(R.id.opinion_reject_part);

        // Reject shows when at least one of the back, back-to-last or "no" flags is set; reject()
        // then picks the single action or opens a chooser.
        if (traceData.isBackflag() || traceData.isBackToLast() || traceData.isNoFlag()) {
            reject.setOnClickListener(this);
        } else {
            reject.setVisibility(View.GONE);
        }


        approval = (LinearLayout) view.findViewById(R.id.opinion_approval_part);

        // When App.ISDALIANJIANTOU is set the approval part is hidden, yet it still gets its click
        // listener below.
        if (App.ISDALIANJIANTOU) {
            approval.setVisibility(View.GONE);
        }

        approval.setOnClickListener(this);

        TextView sure = (TextView) view.findViewById(R.id.opinion_approval_part_sure);
        // A non-empty yes-button name wins; otherwise page mark 0 gives traceSend, 4 gives
        // traceHandling and any other value traceApproval. approval() chooses its link type by
        // page mark first, so with page mark 0 and a custom name the label shows the name but the
        // click still sends SEND.
        if (OaBaseTools.isNotEmpty(traceData.getYesBtnName())) {
            sure.setText(traceData.getYesBtnName());
        } else {
            if (traceData.getTracePageMark() == 0){
                sure.setText(R.string.traceSend);
            } else if (4 == traceData.getTracePageMark())
                sure.setText(R.string.traceHandling);
            else {
                sure.setText(R.string.traceApproval);
            }
        }
        // On page mark 2 the checks run in order and each match overwrites both text and link
        // type, so the last matching flag wins; e.g. with the free-path and secretary flags both
        // set the button reads traceSendTo and sends SENDTO. If none match, the listener is still
        // attached with an empty link type.
        if (traceData.getTracePageMark() == 2) {
            TextView isNot_approval_part_sure = (TextView) view.findViewById(R.id.opinion_button_part_text);
            CompButtonClick mCompButtonClick = new CompButtonClick();
            if (traceData.isFreePathFlg()) {
                isNot_approval_part_sure.setText(R.string.traceAccomplish);
                mCompButtonClick.setLinkType("FINISH");
                isNot_approval_part_sure.setVisibility(View.VISIBLE);
            }
            if (traceData.isHanderSelectFlg() || "1".equals(traceData.getDetailMark())) {
                isNot_approval_part_sure.setText(R.string.traceUnderTakeOff);
                mCompButtonClick.setLinkType("YESFORUNDERTAKE");
                isNot_approval_part_sure.setVisibility(View.VISIBLE);
            }
            if (traceData.isSecretaryFlg() || traceData.isSecretaryGoonFlg()) {
                isNot_approval_part_sure.setText(R.string.traceSendTo);
                mCompButtonClick.setLinkType("SENDTO");
                isNot_approval_part_sure.setVisibility(View.VISIBLE);
            }
            if (traceData.isSecretaryReaderFlg() || traceData.isSecretaryGoonReaderFlg()) {
                isNot_approval_part_sure.setText(R.string.traceReadSendTo);
                mCompButtonClick.setLinkType("SENDTO");
                isNot_approval_part_sure.setVisibility(View.VISIBLE);
            }
            isNot_approval_part_sure.setOnClickListener(mCompButtonClick);
        }
        // Page mark 4 has only the detail-mark "2" case, which sends YESFORUNDERTAKENOTTRACE.
        if (traceData.getTracePageMark() == 4) {
            TextView isNot_approval_part_sure = (TextView) view.findViewById(R.id.opinion_button_part_text);
            CompButtonClick mCompButtonClick = new CompButtonClick();
            if ("2".equals(traceData.getDetailMark())) {
                isNot_approval_part_sure.setText(R.string.traceUnderTakeOff);
                mCompButtonClick.setLinkType("YESFORUNDERTAKENOTTRACE");
                isNot_approval_part_sure.setVisibility(View.VISIBLE);
            }
            isNot_approval_part_sure.setOnClickListener(mCompButtonClick);

        }

        opinion = (RelativeLayout) view.findViewById(R.id.common_opinion_part);
        opinion.setOnClickListener(this);

        listViewPart = (RelativeLayout) view.findViewById(R.id.opinion_text_listview_part);
        listViewPart.setOnClickListener(this);

        title = (TextView) view.findViewById(R.id.opinion_text);
        titleImageView = (ImageView) view.findViewById(R.id.opinion_title_img);
        editText = (EditText) view.findViewById(R.id.opinion_editText);
        // Each edit calls setMind, so TraceData holds the current text even if no button is
        // pressed; this includes the setText calls below, because the watcher is attached before
        // them.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                setMind();

            }
        });

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Only the first non-null source is used; an empty string is non-null, so it still blocks
        // the later sources.
        if (traceData.getDetailRemarkForSave() != null) {// 保存意见优先(返回时,从详情传回的意见)
            editText.setText(traceData.getDetailRemarkForSave());
        } else if (traceData.getRemark() != null) {// 返回时,从option上次填写的意见缓存
            editText.setText(traceData.getRemark());
        } else if (traceData.getDefaultMind() != null) {// 默认意见,如果存在不为null则显示
            editText.setText(traceData.getDefaultMind());
        }


        listView = (ListView) view.findViewById(R.id.opinion_text_listview);

        // Runs after title, opinion and editText are bound, since its result handler changes all
        // three.
        fetchInitDataForQuicklyIdeaList();

    }

    /**
     * @return：void
     * @Description：初始化Listview
     */
    public void initListView() {
        // Called from the fetch result once list is filled; choosing a row puts its quick idea
        // into the text box, which through the watcher also updates TraceData, then closes the
        // list.
        TraceOpinionAdapter adapter = new TraceOpinionAdapter(mContext, R.layout.trace_opinion_item,
                list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                editText.setText(list.get(position).getQuicklyIdea());
                listViewPart.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Taps that SingleClickSync reports as a fast double click are ignored before any work is
        // done.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        // The keyboard is hidden before every action, including merely toggling the quick list.
        closeSoftInput(v);

        switch (v.getId()) {
            case R.id.opinion_add_mark_part:
                addMark();
                break;
            case R.id.opinion_approval_part:
                approval();
                break;
            case R.id.opinion_reject_part:
                reject();
                break;
            case R.id.common_opinion_part:
                opinionText();
                break;
            case R.id.opinion_text_listview_part:
                // A tap that reaches the list part's own listener closes the list without changing
                // the text.
                listViewPart.setVisibility(GONE);
                break;
            default:
                break;
        }

    }

    /**
     * 收起键盘
     * @param view 控件
     */
    private void closeSoftInput(View view){
        if (this.imm != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED
            // is left open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    /**
     * @return：void
     * @Description：加签
     */
    private void addMark() {
        // setMind may have stored the text only as the detail remark, so the trimmed text is also
        // written to remark here before ADD is posted.
        setMind();
        String remark = editText.getText().toString().trim();
        traceData.setRemark(remark);
        popSetResult.buttonClick("ADD", traceData);
    }

    /**
     * @return：void
     * @Description：退回
     */
    private void reject() {
        setMind();
        // Exactly one of the back, back-to-last and no flags posts that action directly; with two
        // or three set, a TraceRejectPop anchored on the reject part lists them, and its choice
        // goes straight to popDataCallback rather than through PopSetResult.
        if (traceData.isBackflag() && !traceData.isBackToLast() && !traceData.isNoFlag()) {

            popSetResult.buttonClick("BACKBEFORE", traceData);

        } else if (!traceData.isBackflag() && traceData.isBackToLast() && !traceData.isNoFlag()) {
            popSetResult.buttonClick("BackToLast", traceData);
        } else if (!traceData.isBackflag() && !traceData.isBackToLast() && traceData.isNoFlag()) {
            //不同意
            popSetResult.buttonClick("NO", traceData);
        } else {

            TraceRejectPop reject1 = new TraceRejectPop(mContext, this.reject);

            reject1.setTraceData(traceData, popDataCallback);
            reject1.showPop();
        }
    }

    /**
     * @return：void
     * @Description：同意
     */
    private void approval() {
        LoggerUtil.e("approval==>");
        setMind();
        // Page mark 0 sends SEND and 4 sends UNDERTAKEREADING; any other mark uses the data's
        // yes-button link type if non-empty, else YES.
        if (traceData.getTracePageMark() == 0)
            popSetResult.buttonClick("SEND", traceData);
        else if (4 == traceData.getTracePageMark())
            popSetResult.buttonClick("UNDERTAKEREADING", traceData);
        else {
            if (OaBaseTools.isNotEmpty(traceData.getYesBtnLinkType())) {
                popSetResult.buttonClick(traceData.getYesBtnLinkType(), traceData);
            } else {
                popSetResult.buttonClick("YES", traceData);
            }
        }
    }

    /**
     * With the write-opinion flag set, the text is the opinion and writedMindFlag is cleared, so
     * the form is given the new text again; otherwise it is saved as the detail remark. An empty
     * text leaves any earlier otherData in place.
     */
    public void setMind() {
        String remark = editText.getText().toString().trim();
        LoggerUtil.e("setMind:remark==>" + remark);
        LoggerUtil.e("traceData.isWriteMindFlag()==>" + traceData.isWriteMindFlag());
        if (traceData.isWriteMindFlag()) {
            traceData.setWritedMindFlag(false);
            traceData.setRemark(remark);
            if (!"".equals(remark) && remark != null) {
                // For the text It's the stored value is {'remark':'It\'s'}.
                String mark = "{'remark':'" + escapeRemark(remark) + "'}";
                traceData.setOtherData(mark);
            }
        } else {
            if (!"".equals(remark) && remark != null) {
                String mark = "{'remark':'" + escapeRemark(remark) + "'}";
                traceData.setOtherData(mark);
            }
            // Stored even when empty, so clearing the box also clears the saved detail remark,
            // which initView prefers when the panel is rebuilt.
            traceData.setDetailRemarkForSave(remark);
        }
    }

    /**
     * 转义意见中的反斜杠和单引号，保证拼接后的数据格式正确
     */
    private String escapeRemark(String remark) {
        // Backslashes are doubled before quotes are escaped, otherwise the backslash added for
        // each quote would be doubled too; e.g. a\b'c becomes a\\b\'c.
        return remark.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * @return：void
     * @Description：意见内容
     */
    private void opinionText() {
        // Toggles the quick-opinion list; the fetch handler removes this listener when the list is
        // empty or the write-opinion flag is off.
        if (listViewPart.getVisibility() == View.GONE) {
            listViewPart.setVisibility(View.VISIBLE);
        } else {
            listViewPart.setVisibility(View.GONE);
        }
    }

    private class PopSetResult implements PopSetResultInterface, Serializable {

        @Override
        public void buttonClick(String linkType, TraceData traceData) {
            // The link type is written onto the caller's TraceData itself, so the callback
            // receives that same object carrying the latest text from setMind.
            traceData.setLinkType(linkType);
            popDataCallback.popDataCallback(traceData);
        }
    }

    /**
     * 意见部分附加按钮的点击动作
     *
     */
    class CompButtonClick implements View.OnClickListener {

        /**
         * Stays empty when no flag matched in initView, and a click then posts an empty link type.
         */
        private String linkType = "";

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        @Override
        public void onClick(View v) {
            // Copies the current text into TraceData before posting, as the other buttons do.
            setMind();
            popSetResult.buttonClick(linkType, traceData);
        }
    }

    /**
     * @Title：fetchInitDataForQuicklyIdeaList
     * @return：void
     * @Description：获取快捷意见的List
     */
    private void fetchInitDataForQuicklyIdeaList() {
        // Cleared before fetching so that a repeated initView does not append the entries twice.
        list.clear();
        TraceManager traceManager = new TraceManager(mContext);
        traceManager.fetchInitDataForQuicklyIdeaList(
                new ManagerCallback<List<TraceOpinionModel>>() {

                    @Override
                    public void setResult(List<TraceOpinionModel> traceOpinionList) {
                        // A null or empty result is handled alike: the header icon is hidden and
                        // its listener removed, so the quick list can never be opened.
                        if (traceOpinionList != null && traceOpinionList.size() != 0) {
                            list.addAll(traceOpinionList);
                            initListView();

                            // With the write-opinion flag the header stays clickable and is titled
                            // traceCommOpinion; without it the quick list is filled but the header
                            // is made inert and titled as a remark.
                            if (traceData.isWriteMindFlag()) {

                                editText.setHint(getMessage(R.string.tracePleaseWritOpinion));

                                title.setText(getMessage(R.string.traceCommOpinion));

                            } else {
                                titleImageView.setVisibility(View.GONE);

                                opinion.setOnClickListener(null);

                                editText.setHint(getMessage(R.string.tracePleaseWritMind));

                                title.setText(getMessage(R.string.traceRemarkTitle));
                            }

                        } else {
                            titleImageView.setVisibility(View.GONE);

                            opinion.setOnClickListener(null);

                            // Without quick opinions the title still tells opinion (traceMindX)
                            // from remark (traceRemarkTitle).
                            if (traceData.isWriteMindFlag()) {

                                editText.setHint(getMessage(R.string.tracePleaseWritOpinion));
                                title.setText(getMessage(R.string.traceMindX));

                            } else {
                                editText.setHint(getMessage(R.string.tracePleaseWritMind));
                                title.setText(getMessage(R.string.traceRemarkTitle));
                            }

                        }

                    }
                }, "");
    }

    public void setRequestFocus() {
        // editText is bound only in initView, so setTraceData must have run before this is called.
        editText.requestFocus();
    }
}
