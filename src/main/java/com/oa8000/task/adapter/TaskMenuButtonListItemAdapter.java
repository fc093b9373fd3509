/*
 * Shows the menu buttons for creating a task, each row a name and an image resource taken from a
 * TaskMenuButtonModel. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.oa8000.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.task.model.TaskMenuButtonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:新建任务菜单list item Adapter
 */
public class TaskMenuButtonListItemAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the list is shared, not copied.
     * Changes to that list appear after the adapter is notified.
     */
    private List<TaskMenuButtonModel> list  = new ArrayList<TaskMenuButtonModel>();
    private Context context;
    public TaskMenuButtonListItemAdapter(List<TaskMenuButtonModel> list, Context context){

        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for any position.
        if(list != null){
            return list.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View      view;
        if (convertView == null) {
            holder      = new ViewHolder();
            view        = LayoutInflater.from(context).inflate(R.layout.task_menu_button_list_item, null);
            holder.buttonName   = (TextView) view.findViewById(R.id.buttonName);
            holder.buttonImg    = (ImageView)view.findViewById(R.id.buttonImg);
            view.setTag(holder);
        } else {
            holder  = (ViewHolder) convertView.getTag();
            view    = convertView;
        }

        TaskMenuButtonModel model = list.get(position);
        holder.buttonName.setText(model.getName());
        // getImgPath is used as a drawable resource id.
        holder.buttonImg.setImageResource(model.getImgPath());
        return view;
    }

    class ViewHolder{

        public TextView buttonName;
        public ImageView buttonImg;
    }

}
