/*
 * Shows an account's IP in a text field, with a button that toggles a popup list of stored
 * accounts. initView must run first: it inflates the layout, fills the text with the given IP and
 * hides the button when that IP is empty. Opening the popup reloads the accounts from
 * AccountManager. Choosing a row updates the text and the stored ip and userId, reports the
 * position and list to the registered XCDropDownListCallback, and closes the popup. The adapter
 * puts a check image on the row whose IP and user id both match the current pair.
 */
package com.oa8000.component.drowDrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.oa8000.android_8.R;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class XCDropDownListView extends LinearLayout {
    /**
     * Assigned only in initView, so getEdText has no view to read until initView has run.
     */
    private TextView editText;
    private RelativeLayout imageView;
    /**
     * Null means the popup is closed; the button's click handler uses this to choose between
     * opening and closing.
     */
    private PopupWindow popupWindow = null;
    /**
     * Replaced by setItemsData, and again on every showPopWindow, which loads the list afresh from
     * AccountManager.
     */
    private List<AccountDb> dataList = new ArrayList<>();
    private View mView;
    private FragmentActivity activity;
    /**
     * ip and userId together identify the selected account. Both start empty and change only in
     * initView or when a row is picked.
     */
    private String ip = "";
    private String userId = "";
    private XCDropDownListCallback listterner;

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getEdText() {
        return editText.getText().toString();
    }

    public void setCallBackListener(XCDropDownListCallback listterner) {
        this.listterner = listterner;
    }

    public void initView(String userId, String ureIp, FragmentActivity activity) {
        this.ip = ureIp;
        this.userId = userId;
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated layout as children of this LinearLayout, so the
        // findViewById calls below search inside it.
        inflater.inflate(R.layout.dropdownlist_view, this, true);
        editText = (TextView) findViewById(butterknife.R.id.text);
        editText.setText(this.ip);

        imageView = (RelativeLayout) findViewById(R.id.btn);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow == null) {
                    showPopWindow();

                } else {
                    closePopWindow();

                }
            }
        });
        // An empty IP hides the button, so no popup can be opened; any other value shows it.
        if (this.ip.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }


    private void showPopWindow() {
        AccountManager am = new AccountManager(getContext());
        // Reloaded on every opening so the rows match the current stored accounts; a list given
        // through setItemsData is overwritten here.
        dataList = am.fetchAccountDbList();

        LayoutInflater layoutInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopupWindowView = layoutInflater.inflate(R.layout.dropdownlist_popupwindow, null, false);

        ListView listView = (ListView) mPopupWindowView.findViewById(R.id.listView);
        listView.setAdapter(new XCDropDownListAdapter(getContext(), dataList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked account is copied into the text field and the ip/userId pair before
                // the callback runs, so both the callback and the next opening see the new
                // selection.
                editText.setText(dataList.get(position).getUserIp());
                ip = dataList.get(position).getUserIp();
                userId = dataList.get(position).getUserId();
                listterner.getResult(position, dataList);
                closePopWindow();
            }
        });
        // Full width, with the height wrapped to the rows. A background drawable plus outside
        // touchable lets a touch outside the popup dismiss it, and showAsDropDown anchors it just
        // below this view.
        popupWindow = new PopupWindow(mPopupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_background));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);

    }


    /**
     * Dismisses the popup and clears the field, so the next button tap opens a new popup.
     */
    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    public void setItemsData(List<AccountDb> list) {
        this.dataList = list;
    }

    public interface XCDropDownListCallback {
        void getResult(int position, List<AccountDb> dataList);
    }


    /**
     * Row adapter over the account list passed in when the popup opens; getItemId returns the
     * position itself.
     */
    class XCDropDownListAdapter extends BaseAdapter {
        Context mContext;
        List<AccountDb> mData;
        LayoutInflater inflater;

        public XCDropDownListAdapter(Context context, List<AccountDb> data) {
            mContext = context;
            mData = data;
            inflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ListItemView listItemView = null;
            // Rows are recycled: a row is inflated and its three views cached in a ListItemView
            // tag only when convertView is null; otherwise the cached holder is read back from the
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dropdownlist_item, null);
                listItemView = new ListItemView();
                listItemView.tv = (TextView) convertView.findViewById(butterknife.R.id.text);
                listItemView.selectChoosed = (ImageView) convertView.findViewById(R.id.selectChoosed);
                listItemView.userIdText = (TextView) convertView.findViewById(R.id.userShowIdText);
                convertView.setTag(listItemView);
            } else
                listItemView = (ListItemView) convertView.getTag();

            listItemView.tv.setText(mData.get(position).getUserIp().toString());
            // The check image shows only when both the IP and the user id equal the current pair,
            // so of two accounts sharing one IP, only the one with the stored userId is marked.
            if (mData.get(position).getUserIp().equals(ip) && mData.get(position).getUserId().equals(userId)) {
                listItemView.selectChoosed.setVisibility(VISIBLE);
            } else {
                listItemView.selectChoosed.setVisibility(GONE);
            }
            listItemView.userIdText.setText(mData.get(position).getUserId().toString());
            mData.get(position).toString();
            // A tap on the IP text is handled here, not only by the list's item listener, and
            // makes the same update. position is final, so each row's listener keeps its own
            // index.
            listItemView.tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText(mData.get(position).getUserIp());
                    ip = mData.get(position).getUserIp();
                    userId = mData.get(position).getUserId();
                    listterner.getResult(position, dataList);
                    closePopWindow();
                }
            });
            return convertView;
        }

    }


    /**
     * View holder kept as each row's tag, so getView does not repeat findViewById on recycled
     * rows.
     */
    private static class ListItemView {
        TextView userIdText;
        TextView tv;
        ImageView selectChoosed;
    }
}
