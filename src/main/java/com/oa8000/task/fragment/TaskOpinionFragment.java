/*
 * Builds an opinion panel from task_opinion_fragment where the user types or picks an opinion and
 * then agrees or rejects. The constructors only inflate and attach the layout. The widget fields
 * stay null until initView runs, which setApproveContent triggers. initListView uses the ListView
 * and EditText that initView looks up, so it must come after. Clicking the agree or reject part
 * hides the keyboard and sends "YES" or "NO" with the editor text through the
 * PopActionMarkCallback, which must already be set.
 */
package com.oa8000.task.fragment;

import android.content.Context;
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

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.task.util.TaskDelayBottomMenu;
import com.oa8000.trace.adapter.TraceOpinionAdapter;
import com.oa8000.trace.model.TraceOpinionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 功能描述 入口： TaskDetailFragment  获取数据：无
 * <p/>
 */
public class TaskOpinionFragment extends OaBaseLinearLayout implements View.OnClickListener {
    /**
     * 回调
     */
    private TaskDelayBottomMenu.PopActionMarkCallback popActionMarkCallback;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * view
     */
    private View view;
    /**
     * 键盘控制类
     */
    private InputMethodManager imm;
    /**
     * 加批注
     */
    private LinearLayout addMark;
    /**
     * 驳回
     */
    private LinearLayout reject;
    /**
     * 同意
     */
    private LinearLayout approval;
    /**
     * 常用意见
     */
    private RelativeLayout opinion;
    /**
     * 常用意见联动部分
     */
    private RelativeLayout listViewPart;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 标题图片
     */
    private ImageView titleImageView;
    /**
     * 意见编辑框
     */
    private EditText editText;
    /**
     * 常用意见
     */
    private ListView listView;
    /**
     * 常用意见列表
     */
    private List<TraceOpinionModel> list = new ArrayList<TraceOpinionModel>();

    /**
     * 已批内容
     */
    private String approveContent;


    //    构造方法
    public TaskOpinionFragment(Context context) {
        // Every constructor ends in init, so the layout is inflated and attached whether the view
        // is created in code or from XML.
        super(context);
        init(context);
    }

    //    构造方法
    public TaskOpinionFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //    构造方法
    public TaskOpinionFragment(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Keeps the context for later adapter creation and fetches the input method service once, so
     * closeSoftInput can reuse it on every click.
     */
    private void init(Context context) {
        this.mContext = context;
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout_* attributes on the inflated root are not applied, and
        // addView then gives the child the default LinearLayout params.
        view = inflater.inflate(R.layout.task_opinion_fragment, null);
        this.addView(view);
    }

    /**
     * Re-runs initView on each call, which looks up the widgets again and re-registers the
     * listeners, so it can be called more than once without stacking state.
     */
    public void setApproveContent(String approveContent) {
        this.approveContent = approveContent;
        initView();
    }

    /**
     * 控制权回调
     *
     * @param popActionMarkCallback
     */
    public void setPopActionMarkCallback(TaskDelayBottomMenu.PopActionMarkCallback popActionMarkCallback) {
        this.popActionMarkCallback = popActionMarkCallback;
    }


    /**
     * 初始化界面
     */
    public void initView() {
//        加批注
        addMark = (LinearLayout) view.findViewById(R.id.opinion_add_mark_part);
        // Hides the add-annotation part, so only agree, reject and the opinion editor are offered.
        addMark.setVisibility(View.GONE);
//        驳回
        reject = (LinearLayout) view.findViewById(R.id.opinion_reject_part);
        reject.setOnClickListener(this);
//        同意
        approval = (LinearLayout) view.findViewById(R.id.opinion_approval_part);
        approval.setOnClickListener(this);
//        同意或不同意
        TextView approveText = (TextView) view.findViewById(R.id.opinion_approval_part_sure);

//        默认是同意
        approveText.setText(R.string.taskAgree);

        // The reject label is set here in code, like the agree label above, so both buttons show
        // the task wording whatever text the layout holds.
        TextView refuseText = (TextView) view.findViewById(R.id.opinion_reject_part_refuse);
        refuseText.setText(R.string.taskDisagree);
//        常用意见
        opinion = (RelativeLayout) view.findViewById(R.id.common_opinion_part);
        opinion.setOnClickListener(this);
//        常用意见联动部分
        listViewPart = (RelativeLayout) view.findViewById(R.id.opinion_text_listview_part);
        listViewPart.setOnClickListener(this);
//        标题
        title = (TextView) view.findViewById(R.id.opinion_text);
        titleImageView = (ImageView) view.findViewById(R.id.opinion_title_img);
//        编辑框
        editText = (EditText) view.findViewById(R.id.opinion_editText);
        editText.setOnClickListener(this);
//        已批内容显示
        if (approveContent != null) {
            // Only non-null content is written. A null approveContent leaves whatever the editor
            // already shows.
            editText.setText(approveContent);
        }
//        常用意见
        listView = (ListView) view.findViewById(R.id.opinion_text_listview);
//        给控件赋值
        title.setText(R.string.taskDelayApproveIdea);
        // The title keeps its text but loses its icon in this panel.
        titleImageView.setVisibility(View.GONE);
    }

    /**
     * 初始化 ListView
     */
    public void initListView() {
        // The adapter is built on the same list field that the item click reads, so a clicked
        // position maps directly to list.get(position).
        TraceOpinionAdapter adapter = new TraceOpinionAdapter(mContext, R.layout.trace_opinion_item, list);
        listView.setAdapter(adapter);
//        点击后 显示 控件赋值
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Picking a common opinion replaces, rather than appends to, the editor text, then
                // collapses the list part.
                editText.setText(list.get(position).getQuicklyIdea());
                listViewPart.setVisibility(View.GONE);

            }
        });
    }


    /**
     * 表单意见模块点击监听事件
     */
    @Override
    public void onClick(View v) {
        // Drops a click that comes too soon after the previous one, so a double tap cannot send
        // two decisions through the callback.
        if(SingleClickSync.isFastDoubleClick()){
            return;
        }
        // The opinion, list-part and editor views are also registered with this listener, but only
        // the agree and reject ids lead to an action. Other ids fall through after the
        // double-click check.
        int id=v.getId();
        // 同意
        if(id==R.id.opinion_approval_part){
            closeSoftInput(v);
            approval();
            // 驳回
        }else if(id==R.id.opinion_reject_part){
            closeSoftInput(v);
            reject();
        }
    }
    private void closeSoftInput(View view){
        if (imm != null) {
            // Uses the clicked view's window token, so the keyboard is hidden for the window that
            // holds this panel. The null check skips hiding if no input method service was
            // returned.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }


    /**
     * 驳回
     */
    private void reject() {
        // "NO" is the reject flag that the callback receives; approval sends "YES".
        setMind("NO");
    }

    /**
     * 同意
     */
    public void approval() {
        LoggerUtil.e("approval==>");
        // approval is public, so an agree can also be triggered from outside without a click. It
        // still requires the callback to be set.
        setMind("YES");
    }
    private void setMind(String flag){
        // The trimmed text is used only in the log below. The callback is given the untrimmed
        // editor text.
        String remark = editText.getText().toString().trim();

        // Throws a NullPointerException if setPopActionMarkCallback was never called. An empty
        // editor is passed on as an empty string.
        popActionMarkCallback.popActionMarkCallback(flag, editText.getText().toString());

        LoggerUtil.e("setMind:remark==>" + remark);
    }

}
