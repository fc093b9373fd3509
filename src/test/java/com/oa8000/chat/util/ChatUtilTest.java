/*
 * Exercises ChatUtil's face tables and text rendering on a live ChatTalkActivity. Setup signs in
 * and opens a chat with "u9". The tests then read the static face maps, render a mixed text
 * through getURLContent and inspect its spans, and finally type two faces into the input box and
 * delete one with the face back button.
 */
package com.oa8000.chat.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.chat.ChatTests;
import com.oa8000.chat.activity.ChatTalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Faces: the face map read from assets/face-set1.ini, and the conversion between face codes in
 * the text and face images on the screen, with the links of a chat text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUtilTest {

    /**
     * The chat screen is the Context and host passed to the rendering calls, and it owns the
     * message input box.
     */
    private ChatTalkActivity talk;

    @Before
    public void setUp() throws Exception {
        ChatTests.signIn(0);
        // setup().visible() runs the activity lifecycle so that its views exist before the tests
        // look them up.
        talk = Robolectric.buildActivity(ChatTalkActivity.class, ChatTests.chatWith("u9", "李四")).setup().visible().get();
    }

    @Test
    public void faceMapComesFromTheFaceSet() {
        assertEquals(Integer.valueOf(R.drawable.smiley_0), ChatUtil.mapFace.get("[微笑]"));
        assertEquals("[微笑]", ChatUtil.mapChinese.get("smiley_0"));
        assertEquals("[smile]", ChatUtil.mapEnglish.get("smiley_0"));
        // An asset name with no file behind it is expected to give an empty map rather than an
        // exception.
        assertTrue(ChatUtil.getPListXMLParser(RuntimeEnvironment.getApplication(), "face-set9.ini").isEmpty());
    }

    @Test
    public void chatTextShowsFacesAsImagesAndLinks() {
        String text = "[微笑]好[smile][没有] 13912345678 a@b.com www.oa.com";
        // Only codes found in the face map are returned, in text order; "[没有]" is not a face, so
        // it is left out.
        assertEquals(Arrays.asList("[微笑]", "[smile]"), ChatUtil.checkFace(text));
        TextView view = new TextView(talk);
        ChatUtil.getURLContent(view, talk, talk, text);
        Spanned shown = (Spanned) view.getText();
        // Each recognized face code becomes one U+FFFC character carrying an ImageSpan, so the
        // six-character "[微笑]" shrinks to one character; unknown codes, the phone number and the
        // links keep their text.
        assertEquals("\uFFFC好\uFFFC[没有] 13912345678 a@b.com www.oa.com", shown.toString());
        assertEquals(2, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        URLSpan[] links = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals("mailto:a@b.com", links[0].getURL());
        assertEquals("http://www.oa.com", links[1].getURL());

        // The spans are looked up over just the first digit of the number. Tapping it opens an
        // item dialog, and the test picks its third item (index 2), which is expected to copy the
        // number.
        ClickableSpan[] phone = shown.getSpans(shown.toString().indexOf("139"), shown.toString().indexOf("139") + 1, ClickableSpan.class);
        phone[0].onClick(view);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Idling the main looper runs the work queued by the item click before the clipboard is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) talk.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13912345678", clipboard.getText().toString());
    }

    @Test
    public void facesTypedInTheInputBoxAreDeletedWhole() {
        EditText edit = talk.findViewById(R.id.edit_message);
        talk.addFaceForEditText(0, "[微笑]");
        talk.addFaceForEditText(1, "[大笑]");
        assertEquals("[微笑][大笑]", edit.getText().toString());
        // Each face added through addFaceForEditText is its code text with an ImageSpan laid over
        // it.
        assertEquals(2, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        edit.setSelection(edit.length());
        // With the cursor at the end, the face back button is expected to remove the whole last
        // code "[大笑]", not just its closing bracket.
        talk.findViewById(R.id.face_back).performClick();
        assertEquals("[微笑]", edit.getText().toString());
    }
}
