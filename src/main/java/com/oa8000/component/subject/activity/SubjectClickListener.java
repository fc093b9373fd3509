/*
 * Handles taps on rows of the subject tree. A keyword row first toggles its checked state, and it
 * is added to the shared accomplishList when it becomes checked. Then the tapped row is collapsed
 * or expanded. Rows form one flat list in which a row's children follow it with a greater level,
 * so collapsing removes the run of deeper rows after it and expanding inserts fetched children
 * right after it. Expansion finishes asynchronously, so the callback checks the row's state again
 * before inserting.
 */
package com.oa8000.component.subject.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.subject.adapter.SubjectChooseAdapter;
import com.oa8000.component.subject.manager.SubjectChooseManager;
import com.oa8000.component.subject.model.SubjectChooseModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SubjectClickListener implements AdapterView.OnItemClickListener {
    private SubjectChooseAdapter subjectChooseAdapter;
    private Context context;

    private List<SubjectChooseModel> showSubjectList;
    private List<SubjectChooseModel> showList;
    private String traceKeyCategoryId;
    private List<SubjectChooseModel> accomplishList;


    public SubjectClickListener(SubjectChooseAdapter subjectChooseAdapter, Context context,List<SubjectChooseModel> accomplishList){
        this.subjectChooseAdapter = subjectChooseAdapter;
        this.context = context;
        // The activity's own selection list, so keywords added here show up in its finish button's
        // result.
        this.accomplishList = accomplishList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

        final SubjectChooseModel subjectChooseModel = (SubjectChooseModel) subjectChooseAdapter.getItem(position);

        if (subjectChooseModel.isSubjectWord()){
            boolean isCheck = subjectChooseModel.isChecked();
            if (isCheck){
                subjectChooseModel.setChecked(false);
                // Unchecking leaves removal from accomplishList and the count update to the
                // adapter.
                subjectChooseAdapter.getNumCount(accomplishList,false,subjectChooseModel);
            }else{
                if (!subjectChooseModel.isChecked()){
                    subjectChooseModel.setChecked(true);
                    accomplishList.add(subjectChooseModel);
                    subjectChooseAdapter.getNumCount(accomplishList,true,subjectChooseModel);
                }
            }
        }

        showSubjectList = subjectChooseAdapter.getShowList();

        // Collapse stops at the first following row whose level is not deeper. For example, a
        // level-1 row at position 2 with level-2 rows at 3 and 4 and a level-1 row at 5 loses rows
        // 3 and 4.
        if (subjectChooseModel.isOpen()) {
            subjectChooseModel.setOpen(false);
            ArrayList<SubjectChooseModel> temp = new ArrayList<>();
            for (int j = position + 1; j < showSubjectList.size(); j++) {
                SubjectChooseModel subjectChooseModelSkip = showSubjectList.get(j);
                if (subjectChooseModel.getLevel() >= subjectChooseModelSkip.getLevel()) {
                    break;
                }
                temp.add(subjectChooseModelSkip);
            }
            // Rows are removed from the adapter's own list, so notifyDataSetChanged redraws
            // without them.
            showSubjectList.removeAll(temp);
            subjectChooseAdapter.notifyDataSetChanged();
            return;
        }

        if (!subjectChooseModel.isOpen()) {
            //展开
            subjectChooseModel.setOpen(true);

            traceKeyCategoryId = subjectChooseModel.getTraceCategoryId();

            showList = new LinkedList<>();
            SubjectChooseManager subjectChooseManager = new SubjectChooseManager(context);
            subjectChooseManager.getTraceKeyList(traceKeyCategoryId, new ManagerCallback<List<SubjectChooseModel>>() {
                @Override
                public void setResult(List<SubjectChooseModel> showRangeDescModels) {
                    // The row may have been collapsed again before the reply came; in that case
                    // the children are dropped.
                    if (!subjectChooseModel.isOpen()) {
                        return;
                    }
                    List<SubjectChooseModel> rows = subjectChooseAdapter.getShowList();
                    // The position is looked up again because earlier inserts or removals may have
                    // shifted the row since the tap.
                    int index = rows.indexOf(subjectChooseModel);
                    // If the row is gone, or the next row is already deeper, its children are
                    // shown already, and inserting again would duplicate them.
                    if (index < 0 || (index + 1 < rows.size()
                            && rows.get(index + 1).getLevel() > subjectChooseModel.getLevel())) {
                        return;
                    }
                    List<SubjectChooseModel> showList = new LinkedList<>(showRangeDescModels);
                    //判断数据是否已经被选中
                    for (int j=0;j<accomplishList.size();j++){
                        for (int k=0;k<showList.size();k++){
                            SubjectChooseModel accChooseModel = accomplishList.get(j);
                            SubjectChooseModel shoChooseModel = showList.get(k);
                            String accomplishNum = accChooseModel.getTraceKeyId();
                            String shareNum = shoChooseModel.getTraceKeyId();
                            // A fetched keyword is pre-checked when its trace key id equals that
                            // of any selected entry, so selections persist across collapse and
                            // expand.
                            if (accomplishNum.equals(shareNum)){
                                shoChooseModel.setChecked(true);
                            }
                        }
                    }

                    int k = 0;
                    for (int j = 0; j < showList.size(); j++){
                        // The children are inserted in server order directly after the tapped row,
                        // using the row's current position.
                        rows.add(index + 1 + k,showList.get(j));
                        k++;
                    }
                    subjectChooseAdapter.notifyDataSetChanged();
                }
            });
        }

    }
}
