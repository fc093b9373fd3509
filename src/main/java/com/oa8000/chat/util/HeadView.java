/*
 * Connects a row of clickable tab layouts to their paired icons so that tapping a tab swaps its
 * icon to a highlighted drawable and puts the previously selected icon back to its normal
 * drawable. The two lists are matched by index, and one MyListener is attached per tab. The
 * listeners share the outer selectView and selectedPos, which is how a click knows which icon to
 * restore. A HeadOnclickListener receives BeforeOnclick before the old icon is restored and
 * AfterOnclick before the new one is highlighted.
 */
package com.oa8000.chat.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oa8000.android_8.R;

import java.util.List;

public class HeadView extends View {
    private List<LinearLayout> listItem = null;
    private List<ImageView> footerImageList = null;
    private Context context;
    private HeadOnclickListener myOnclickListener;
    private ImageView selectView;
    /**
     * Starts outside 0..2 so nothing matches the restore branches until a real selection has been
     * recorded.
     */
    private int selectedPos = 99;

    public HeadView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both lists must be index-aligned; footerImageList needs at least as many entries as
     * listItem, or result() throws IndexOutOfBoundsException.
     */
    public HeadView(Context context, List<LinearLayout> listItem, List<ImageView> footerImageList) {
        this(context);
        this.listItem = listItem;
        this.footerImageList = footerImageList;
        result();
    }

    public void result() {
        for (int i = 0; i < listItem.size(); i++) {
            MyListener myListener = new MyListener();
            myListener.position = i;
            myListener.txtView = listItem.get(i);
            myListener.imageView = footerImageList.get(i);
            listItem.get(i).setOnClickListener(myListener);
        }
    }

    /**
     * Runs a click by hand, for example to preselect a tab; the loop only fires when position lies
     * within 0..listItem.size()-1, so an out-of-range position does nothing.
     */
    public void initClickTextView(int position, LinearLayout txtView ,ImageView imageView) {
        for (int i = 0; i < listItem.size(); i++) {
            if (position == i) {
                MyListener myListener = new MyListener();
                myListener.txtView = txtView;
                myListener.position = position;
                myListener.imageView = imageView;
                myListener.onClick(txtView);
            }
        }
    }

    public class MyListener implements OnClickListener {
        int position;
        LinearLayout txtView = null;
        public ImageView imageView = null;

        @Override
        public void onClick(View v) {
            if (myOnclickListener != null) {
                myOnclickListener.BeforeOnclick(v, position);
            }
            // Positions 0, 1 and 2 each have a normal drawable; any other stored position leaves
            // the old icon unchanged.
            if (selectView != null) {
                if (selectedPos == 0) {
                    selectView.setImageResource(R.drawable.chat_msg);
                } else if (selectedPos == 1) {
                    selectView.setImageResource(R.drawable.contact);
                } else if (selectedPos == 2) {
                    selectView.setImageResource(R.drawable.chat_setting);
                }
            }
            // The new selection is recorded and highlighted only when a listener is set. Example:
            // with tab 0 selected, a click on tab 1 resets icon 0 to chat_msg and sets icon 1 to
            // chat_contacted.
            if (myOnclickListener != null) {
                myOnclickListener.AfterOnclick(v, position);
                selectView = imageView;
                selectedPos = position;
                if (selectedPos == 0) {
                    imageView.setImageResource(R.drawable.chat_msged);
                } else if (selectedPos == 1) {
                    imageView.setImageResource(R.drawable.chat_contacted);
                } else if (selectedPos == 2) {
                    imageView.setImageResource(R.drawable.chat_settinged);
                }
            }
        }
    }

    public void setHeadOnclickListener(HeadOnclickListener paramOnclickListener) {
        this.myOnclickListener = paramOnclickListener;
    }


    public static abstract interface HeadOnclickListener {
        public abstract void BeforeOnclick(View v, int position);

        public abstract void AfterOnclick(View v, int position);

    }

}
