/*
 * Binds each asset item to a list row that shows its number, name, categories and business state,
 * along with a selection toggle, four status buttons and a free-text field. getView reuses rows
 * through a ViewHolder stored as the row's tag. On each bind it rewires the click handlers to the
 * current item, so a tap changes that item's isSelecter or flag and calls notifyDataSetChanged,
 * which repaints rows from the model. Typed text lives outside the rows, in the contents map keyed
 * by position. One MyTextChangedListener per inflated row writes to that map, and getView reads it
 * back when a row is bound.
 */
package com.oa8000.asset.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.asset.model.AssetsListItemModel;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.component.widget.PopChooseView;

import java.util.HashMap;
import java.util.List;

public class AssetsListAdapter extends OaBaseSimpleListAdapter<AssetsListItemModel> {
    private Context mContext;
    /**
     * Layout inflated for each new row; the same id is also handed to the base adapter.
     */
    private int resourceId;
    /**
     * Text typed into each row's field, keyed by list position, so it survives row recycling. Each
     * watcher is given this map by reference when its row is inflated, and getView reads from it
     * on every bind.
     */
    public HashMap<Integer, String> contents = new HashMap<>();

    public HashMap<Integer, String> getContents() {
        return contents;
    }

    public void setContents(HashMap<Integer, String> contents) {
        this.contents = contents;
    }

    public AssetsListAdapter(Context context, int textViewResourceId, List<AssetsListItemModel> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        mContext = context;
    }

    /**
     * Caches a row's child views once per inflation, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        PopChooseView popChoose;
        TextView num;
        TextView name;
        TextView bigCategory;
        TextView smallCategory;
        TextView status;
        TextView normal;
        TextView destory;
        TextView lose;
        TextView other;
        EditText contentMessage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AssetsListItemModel model = getItem(position);
        ViewHolder holder;
        View view;
        // A null convertView means no row is available for reuse. In that case it inflates one,
        // looks up the children, attaches a single text watcher and stores the holder as the tag.
        // A recycled row gets its holder back from the tag and keeps the watcher it already has.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.popChoose = (PopChooseView) view.findViewById(R.id.popChoose);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.bigCategory = (TextView) view.findViewById(R.id.bigCategory);
            holder.smallCategory = (TextView) view.findViewById(R.id.smallCategory);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.normal = (TextView) view.findViewById(R.id.normal);
            holder.destory = (TextView) view.findViewById(R.id.destory);
            holder.lose = (TextView) view.findViewById(R.id.lose);
            holder.other = (TextView) view.findViewById(R.id.other);
            holder.contentMessage = (EditText) view.findViewById(R.id.contentMessage);
            // Added only when the row is inflated, so each row has exactly one watcher. Adding it
            // on every bind would stack watchers on recycled rows.
            holder.contentMessage.addTextChangedListener(new MyTextChangedListener(holder, contents));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Handlers are replaced on every bind because they capture this position's model. Without
        // this, a recycled row would keep updating the item it showed before.
        holder.popChoose.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                if (popChooseView.getState()) {
                    model.isSelecter = true;
                    notifyDataSetChanged();
                } else {
                    model.isSelecter = false;
                    notifyDataSetChanged();
                }

            }
        });
        holder.popChoose.setVisibility(View.VISIBLE);
        // Restores the toggle from the model, because a recycled row may still show another item's
        // selection.
        holder.popChoose.setState(model.isSelecter);//选中状态
        holder.num.setText(model.assetsNum);
        holder.name.setText(model.assetsName);
        holder.bigCategory.setText(model.assetsParentClassName);
        holder.smallCategory.setText(model.assetsClassName);
        holder.status.setText(model.assetsBusinessState);
        // Highlights exactly one of the four status buttons with the main-colour drawable and
        // white text, and resets the other three to the plain drawable with black text, so a
        // recycled row keeps no stale highlight. Flags 1 to 4 pick normal, destory, lose and other
        // in that order. Any other value, for example 0, falls to the default and looks the same
        // as 1.
        switch (model.flag) {
            case 1:
                holder.normal.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20_color_main));
                holder.normal.setTextColor(mContext.getResources().getColor(R.color.white_color));
                holder.destory.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.destory.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.lose.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.lose.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.other.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.other.setTextColor(mContext.getResources().getColor(R.color.black_color));
                break;
            case 2:
                holder.normal.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.normal.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.destory.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20_color_main));
                holder.destory.setTextColor(mContext.getResources().getColor(R.color.white_color));
                holder.lose.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.lose.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.other.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.other.setTextColor(mContext.getResources().getColor(R.color.black_color));
                break;
            case 3:
                holder.normal.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.normal.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.destory.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.destory.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.lose.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20_color_main));
                holder.lose.setTextColor(mContext.getResources().getColor(R.color.white_color));
                holder.other.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.other.setTextColor(mContext.getResources().getColor(R.color.black_color));
                break;
            case 4:
                holder.normal.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.normal.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.destory.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.destory.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.lose.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.lose.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.other.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20_color_main));
                holder.other.setTextColor(mContext.getResources().getColor(R.color.white_color));
                break;
            default:
                holder.normal.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20_color_main));
                holder.normal.setTextColor(mContext.getResources().getColor(R.color.white_color));
                holder.destory.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.destory.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.lose.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.lose.setTextColor(mContext.getResources().getColor(R.color.black_color));
                holder.other.setBackground(mContext.getResources().getDrawable(R.drawable.corners_20));
                holder.other.setTextColor(mContext.getResources().getColor(R.color.black_color));
                break;
        }
        // The tag must be set before setText, because setText fires afterTextChanged on this row's
        // watcher, which stores the text under the current tag. With the old tag still in place, a
        // recycled row would copy this item's text into the previous position's entry. A position
        // with no entry yields null, which the field shows as empty, and the watcher then stores
        // an empty string for that position.
        holder.contentMessage.setTag(position);
        holder.contentMessage.setText(contents.get(position));
        // Each of the four buttons sets the item's flag to the value the switch above maps to that
        // button, then asks for a rebind, which moves the highlight.
        holder.normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.flag=1;
                notifyDataSetChanged();
            }
        });
        holder.destory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.flag=2;
                notifyDataSetChanged();
            }
        });
        holder.lose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.flag=3;
                notifyDataSetChanged();
            }
        });
        holder.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.flag=4;
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Saves a row's field text into the shared map under whichever position the field is tagged
     * with at the moment of the change, so the key follows the row as it is recycled.
     */
    public class MyTextChangedListener implements TextWatcher {
        public ViewHolder holder;
        public HashMap<Integer, String> contents;

        public MyTextChangedListener(ViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The key is read from the field's tag on each change rather than fixed at
            // construction, because the row that owns this watcher is rebound to other positions.
            // The cast relies on getView having tagged the field before any text change can
            // happen.
            if (holder != null && contents != null) {
                //将改变的值保存下来跟位子索引对应
                int tag = (Integer) holder.contentMessage.getTag();
                contents.put(tag, editable.toString());
            }
        }
    }
}
