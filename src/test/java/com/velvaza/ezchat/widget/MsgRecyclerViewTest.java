/*
 * Puts a plain adapter of strings into MsgRecyclerView and lays it out at 1000 × 2000 pixels, then
 * checks how the view shifts positions. The reported count is the adapter's count plus one head
 * row, and the adapter is only bound for positions from 1 up. An insertion notified at its shifted
 * position then appears after the next measure and layout.
 */
package com.velvaza.ezchat.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息列表位置 0 是头部，消息适配器收到的位置 p 对应第 p - 1 条消息
 */
@RunWith(RobolectricTestRunner.class)
public class MsgRecyclerViewTest {

    /**
     * Records every position it is asked to bind and reads items at position minus 1, so a bind
     * for position 0 would throw. The test thereby also shows the head row never reaches it.
     */
    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items;
        final List<Integer> bound = new ArrayList<>();

        TextAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
            ((TextView) holder.itemView).setText(items.get(position - 1));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void messagesFollowTheHeadAndChangesRefreshTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsgRecyclerView recyclerView = new MsgRecyclerView(activity);
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(1000, 2000));
        TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("a", "b")));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 2000);

        // Two items plus the head give 3.
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        // Only positions 1 and 2 reached the adapter, in that order.
        assertEquals(Arrays.asList(1, 2), adapter.bound);
        assertEquals("a", ((TextView) recyclerView.getLayoutManager().findViewByPosition(1)).getText().toString());

        // c is item index 2, yet the insert is notified at 3, its position in the view once the
        // head row is counted.
        adapter.items.add("c");
        adapter.notifyItemRangeInserted(3, 1);
        // Measure and layout run again by hand, so the inserted row gets a view before
        // findViewByPosition looks for it.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 2000);
        assertEquals(4, recyclerView.getAdapter().getItemCount());
        // View position 3 shows items.get(2), which is c.
        assertEquals("c", ((TextView) recyclerView.getLayoutManager().findViewByPosition(3)).getText().toString());
    }
}
