/*
 * Backs a list that shows a flattened two-level tree: category rows with an open or closed icon,
 * and keyword rows with a selector. Each row is indented by its level. Toggling a keyword's
 * selector updates the model's checked flag and edits the shared accomplish list in place: a
 * checked row is appended, and an unchecked row has every entry with the same traceKeyId removed.
 * The list's new size is then pushed to SubjectChooseActivity through setAccomplish. Both lists
 * are held by reference, so callers see every change, and they must call notifyDataSetChanged
 * after replacing or editing the show list.
 */
package com.oa8000.component.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.subject.activity.SubjectChooseActivity;
import com.oa8000.component.subject.model.SubjectChooseModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.List;

public class SubjectChooseAdapter extends BaseAdapter {

    /**
     * Left padding in pixels per tree level, fixed at 80 by the constructor.
     */
    private int indentionbase;
    private Context context;
    private List<SubjectChooseModel> showList;
    /**
     * Selected keyword models shared with the caller; getNumCount adds to and removes from this
     * same list object.
     */
    private List<SubjectChooseModel> accomplishList;
    private SubjectChooseActivity subjectChooseActivity;
    private int numCount ;


    /**
     * The lists are stored as given, not copied, so later edits by either side are seen by both.
     */
    public SubjectChooseAdapter(List<SubjectChooseModel> treeList, Context context, List<SubjectChooseModel> accomplishList, SubjectChooseActivity subjectChooseActivity,int numCount) {
        this.showList = treeList;
        this.context = context;
        this.indentionbase = 80;
        this.accomplishList = accomplishList;
        this.subjectChooseActivity = subjectChooseActivity;
        this.numCount = numCount;
    }

    public List<SubjectChooseModel> getAccomplishList() {
        return accomplishList;
    }

    public void setAccomplishList(List<SubjectChooseModel> accomplishList) {
        this.accomplishList = accomplishList;
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int i) {
        return showList.get(i);
    }

    public List<SubjectChooseModel> getShowList() {
        return showList;
    }

    public void setShowList(List<SubjectChooseModel> showList) {
        this.showList = showList;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the show list is reordered or
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SubjectChooseModel model = showList.get(i);
        viewHolder holder;
        View rowView;
        // A new row is inflated only when no recycled view is offered; the holder stored as the
        // tag then saves the findViewById lookups on later binds.
        if (view == null) {
            holder = new viewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.subject_item, null);
            holder.treeText = (TextView) rowView.findViewById(R.id.treeText);
            holder.homeImg = (ImageView) rowView.findViewById(R.id.homeImg);
            holder.subjectLine = (TextView) rowView.findViewById(R.id.subjectLine);
            holder.subjectList = (LinearLayout) rowView.findViewById(R.id.subjectList);
            holder.popChooseView = (PopChooseView) rowView.findViewById(R.id.selectView);

            rowView.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
            rowView = view;

        }
        // Keyword rows hide the folder icon and show the selector, and category rows do the
        // reverse; every branch sets both views because a recycled row may come from the other
        // kind.
        if (model.isSubjectWord()) {
            holder.popChooseView.setVisibility(View.VISIBLE);
            holder.homeImg.setVisibility(View.GONE);
        } else {
            holder.popChooseView.setVisibility(View.GONE);
            holder.homeImg.setVisibility(View.VISIBLE);
            if(model.isOpen()){
                holder.homeImg.setImageResource(R.drawable.open);
            }else if(!model.isOpen()){
                holder.homeImg.setImageResource(R.drawable.close);
            }
        }
        //修改布局
        int level = model.getLevel();
        // For example, a level 1 keyword row gets 80 px of left padding and a level 0 category row
        // gets none.
        holder.subjectList.setPadding(indentionbase * level + 0, 0, 0, 0);
        //设置选择监听
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {

                    // Checking appends the model and reports the list size; unchecking leaves
                    // removal and reporting to the matching loop in getNumCount.
                    if (popChooseView.getState()) {
                        model.setChecked(popChooseView.getState());
                        accomplishList.add(model);
                        getNumCount(accomplishList, true, model);
                    } else {
                        model.setChecked(popChooseView.getState());
                        getNumCount(accomplishList, false, model);
                    }

            }
        });
        // The selector's state is restored from the model, since a recycled view still shows the
        // previous row's state.
        holder.popChooseView.setState(model.isChecked());

        // Category rows carry a title, and keyword rows fall back to their key name.
        if(model.getCategoryTitle()!=null&&!model.getCategoryTitle().isEmpty()){
            holder.treeText.setText(model.getCategoryTitle());
        }else{
            holder.treeText.setText(model.getKeyName());
        }

        return rowView;
    }

    /**
     * When Status is true, returns the list size and reports it. When false, it removes every
     * entry whose traceKeyId equals the model's, reporting the size after each removal, and
     * returns 0 if nothing matched. For example, removing A from [A, B, A] leaves [B, A], so it
     * reports 2; B is skipped; then [B] is left, so it reports 1 and returns 1.
     */
    public int getNumCount(List<SubjectChooseModel> allList, boolean Status, SubjectChooseModel model) {
        int num = 0;
        if (Status) {
            num = allList.size();
            subjectChooseActivity.setAccomplish(num);
        } else {
            for (int i = 0; i < allList.size(); i++) {
                // A null traceKeyId in the list throws here. The removal shifts later items left,
                // so i steps back to test the entry that moved into this slot.
                if (allList.get(i).getTraceKeyId().equals(model.getTraceKeyId())) {
                    allList.remove(i);
                    i--;
                    num = allList.size();
                    subjectChooseActivity.setAccomplish(num);
                }
            }
        }
        return num;
    }

    /**
     * Caches one row's child views so a recycled row skips the view lookups.
     */
    private static class viewHolder {
        TextView treeText;
        ImageView homeImg;
        PopChooseView popChooseView;
        TextView subjectLine;
        LinearLayout subjectList;
    }

}
