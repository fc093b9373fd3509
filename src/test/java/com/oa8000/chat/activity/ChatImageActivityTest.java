/*
 * Seeds four image messages with u9 and writes files for only three of them. Then it opens the
 * viewer on c.jpg the way a chat tap would. The viewer must skip the message whose file is
 * missing, and it must save the shown image into the save folder, naming the saved path in a
 * toast.
 */
package com.oa8000.chat.activity;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.oa8000.android_8.R;
import com.oa8000.chat.ChatTests;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.util.ChatUtil;
import com.oa8000.chat.util.MessageDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The image viewer that a tapped chat image opens: every image of the chat still on the storage,
 * starting at the tapped one, and saving the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageActivityTest {

    @Test
    public void showsTheChatImagesFromTheTappedOneAndSavesIt() throws Exception {
        MessageDB db = ChatTests.signIn(0);
        File folder = new File(ChatUtil.getImageOrVoicPath("u9"));
        String[] names = {"a.jpg", "gone.jpg", "b.jpg", "c.jpg"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            // Index 1 gets a message but no file, to check that the viewer drops it.
            if (i != 1) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The last byte is the index, so each file's content differs: b.jpg holds
                    // {1,2,2}.
                    out.write(new byte[]{1, 2, (byte) i});
                }
            }
            // Senders alternate between u9 and u1, and minutes run 0 to 3, which gives a fixed
            // time order.
            ChatMessageItemModel image = ChatTests.message("i" + i, i % 2 == 0 ? "u9" : "u1", "", "2024-01-01 08:0" + i + ":00");
            image.setType("1");
            image.setImgPath(file.getPath());
            db.saveMsg(image);
        }
        // as ChatListAdapter's image click opens it
        Intent intent = new Intent().putExtra("chatPersonId", "u9").putExtra("groupId", "")
                .putExtra("filePath", new File(folder, "c.jpg").getPath());
        ChatImageActivity viewer = Robolectric.buildActivity(ChatImageActivity.class, intent).setup().visible().get();
        ViewPager pages = viewer.findViewById(R.id.div_main);
        // Three pages: a, b and c, with gone.jpg dropped.
        assertEquals(3, pages.getAdapter().getCount());
        // c.jpg is third once gone.jpg is dropped, hence page 2.
        assertEquals(2, pages.getCurrentItem());

        // Page 1 is b.jpg, whose bytes the saved file must equal.
        pages.setCurrentItem(1);
        viewer.findViewById(R.id.btn_nv_home).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存到："));
        File saved = new File(toast.substring("图片已保存到：".length()));
        assertTrue(saved.getPath().startsWith(ChatUtil.returnSaveImagePath()));
        assertArrayEquals(new byte[]{1, 2, 2}, Files.readAllBytes(saved.toPath()));
    }
}
