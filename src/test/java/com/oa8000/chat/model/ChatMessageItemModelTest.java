/*
 * Checks the natural ordering of ChatMessageItemModel that Collections.sort relies on. The test
 * expects messages to order by chat time, with ties broken by create time, and expects a message
 * with no chat time to sort before the rest of the batch.
 */
package com.oa8000.chat.model;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The order in which the chat screen appends a batch of received messages (Collections.sort).
 */
public class ChatMessageItemModelTest {

    private static ChatMessageItemModel message(String id, String chatTime, String createTime) {
        ChatMessageItemModel m = new ChatMessageItemModel();
        m.setMessageId(id);
        m.setChatTime(chatTime);
        m.setCreateTime(createTime);
        return m;
    }

    @Test
    public void sortsBySendTimeThenByCreateTime() {
        // The batch is given in reverse of the expected order, so the sort has to move every
        // element; "first" and "second" share a chat time and differ only in the milliseconds of
        // their create time (100 against 200).
        List<ChatMessageItemModel> batch = new ArrayList<>(Arrays.asList(
                message("late", "2024-01-02 09:00:00", "2024-01-02 09:00:01:000"),
                message("second", "2024-01-02 08:00:00", "2024-01-02 09:00:00:200"),
                message("first", "2024-01-02 08:00:00", "2024-01-02 09:00:00:100"),
                message("noTime", null, "2024-01-02 10:00:00:000")));
        Collections.sort(batch);
        List<String> ids = new ArrayList<>();
        for (ChatMessageItemModel m : batch) {
            ids.add(m.getMessageId());
        }
        // "noTime" comes first even though its create time is the latest in the batch, so a null
        // chat time decides the place before create time is looked at.
        assertEquals(Arrays.asList("noTime", "first", "second", "late"), ids);
    }
}
