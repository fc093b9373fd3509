/*
 * Checks that text2Emoji turns a known bracketed code into its emoji, leaves an unknown code as
 * written, and passes plain text through.
 */
package com.velvaza.emojilibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 消息文字中的表情代码换成表情字符，其余文字不变
 */
public class EmojiUtilsTest {

    @Test
    public void emojiCodesBecomeEmojiCharacters() {
        assertEquals("好的\uD83D\uDC4D[未知]", EmojiUtils.text2Emoji(null, "好的[强][未知]", 14f).toString());
        assertEquals("没有表情", EmojiUtils.text2Emoji(null, "没有表情", 14f));
    }
}
