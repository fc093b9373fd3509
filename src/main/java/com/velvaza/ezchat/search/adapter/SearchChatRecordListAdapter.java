/*
 * Fills search result rows from maps keyed by contact_type, uuid, count_num and msg_content,
 * choosing per row between a single contact's head view and a group's composite head built from up
 * to four members. getView resolves names and avatars through OtherSideCache, writes the resolved
 * name back into the row's map under the key name, and appends a string resource when count_num is
 * above one. Both head views sit in one row layout and visibility decides which shows, with the
 * ViewHolder stored as the view's tag carrying them across recycling.
 */
package com.velvaza.ezchat.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.widget.GroupHeadImageView;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchChatRecordListAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;
    private List<Map<String,String>> groupList;


    public SearchChatRecordListAdapter(Context context, int resourceId, List<Map<String, String>> groupList) {
        this.context = context;
        this.resourceId = resourceId;
        this.groupList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, String> groupMap = (Map<String, String>) getItem(position);
        final ViewHolder holder;
        // The layout must hold first_group_headView1 as a HeadImageView and first_group_headView
        // as a GroupHeadImageView; the holder caches both so a recycled row can switch between
        // them.
        if (convertView == null) {
            //item的布局
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.firstGroupHeadView1 = (HeadImageView) convertView.findViewById(R.id.first_group_headView1);
            holder.firstGroupHeadView = (GroupHeadImageView) convertView.findViewById(R.id.first_group_headView);
            holder.firstGroupPersonName = (TextView) convertView.findViewById(R.id.first_group_personName);
            holder.firstChatRecordPersonNameCount = (TextView) convertView.findViewById(R.id.first_chat_record_personName_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // contact_type "0" is a single contact and "1" is a group. Any other value, or an id
        // missing from the cache, shows the default head and no name.
        if("0".equals(groupMap.get("contact_type")) && OtherSideCache.getContact(groupMap.get("uuid")) != null){
            // Each branch hides the other head view, so a reused row shows only one of them.
            holder.firstGroupHeadView1.setVisibility(View.VISIBLE);
            holder.firstGroupHeadView.setVisibility(View.GONE);
                holder.firstGroupHeadView1.showHeadImage(groupMap.get("uuid"),
                        OtherSideCache.getContact(groupMap.get("uuid")).getName(),
                        OtherSideCache.getContact(groupMap.get("uuid")).getAvator()
                        );
          holder. firstGroupPersonName.setText(OtherSideCache.getContact(groupMap.get("uuid")).getName());
                // Writes the cached contact name into the row's map, so the caller's list holds a
                // name only for rows already displayed.
                groupMap.put("name",OtherSideCache.getContact(groupMap.get( "uuid")).getName());

        }else if("1".equals(groupMap.get("contact_type")) && OtherSideCache.getGroup(groupMap.get("uuid")) != null){
            holder.firstGroupHeadView.setVisibility(View.VISIBLE);
            holder.firstGroupHeadView1.setVisibility(View.GONE);
            PersonBean personBean;
            // Members come from a semicolon-separated string; String.split drops trailing empty
            // pieces, so "a;b;" yields two ids.
            String [] members = OtherSideCache.getGroup(groupMap.get("uuid")).getMember().split(";") ;
            List<PersonBean> data = new ArrayList<>();
            for(int i=0;i<members.length;i++ ){
                // Only indices 0 to 3 are looked at, so at most four members feed the composite
                // head. For "a;b;c;d;e" with b not cached, data gets a, c and d, and e is never
                // read because index 4 stops the loop.
                if(i>3){
                    break;
                }
                personBean = new PersonBean();
                // Member ids missing from the contact cache are skipped.
                if (OtherSideCache.getContact(members[i]) == null) {
                    continue;
                }
                personBean.avatar = OtherSideCache.getContact(members[i]).getAvator();
                personBean.name = OtherSideCache.getContact(members[i]).getName();
                data.add(personBean);

            }
            // setData gets the filtered list, which can be empty when none of the first four
            // members is in the contact cache.
            holder.firstGroupHeadView.setData(data);
           holder.firstGroupPersonName.setText(OtherSideCache.getGroup(groupMap.get("uuid")).getName());
            groupMap.put("name",OtherSideCache.getGroup(groupMap.get( "uuid")).getName());
        } else {
            holder.firstGroupHeadView1.setVisibility(View.VISIBLE);
            holder.firstGroupHeadView.setVisibility(View.GONE);
            holder.firstGroupHeadView1.showHeadImage(groupMap.get("uuid"), "", "");
            holder.firstGroupPersonName.setText("");
        }

        // count_num must hold a decimal integer, since Integer.parseInt throws
        // NumberFormatException otherwise. With "3" the content gets the
        // ht_chat_search_chat_record_content_title string appended; with "1" or "0" the content is
        // shown alone.
        if (Integer.parseInt(groupMap.get("count_num")) > 1) {
            holder.firstChatRecordPersonNameCount.setText(groupMap.get("msg_content") + context.getString(R.string.ht_chat_search_chat_record_content_title));
        } else {
            holder.firstChatRecordPersonNameCount.setText(groupMap.get("msg_content"));
        }

        return convertView;
    }


    class ViewHolder {
        HeadImageView firstGroupHeadView1;
        GroupHeadImageView firstGroupHeadView;
        TextView firstGroupPersonName;
        TextView firstChatRecordPersonNameCount;

    }

}
