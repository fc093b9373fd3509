/*
 * Turns bracketed codes in message text into emoji characters by plain string replacement over a
 * fixed code table; the result is a String, not a styled span.
 */
package com.velvaza.emojilibrary;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情工具：消息文字中的表情代码（如 [微笑]）换成表情字符
 */
public class EmojiUtils {

    /**
     * LinkedHashMap keeps insertion order, so replacements always run in the order the codes are
     * listed.
     */
    private static final Map<String, String> EMOJI_MAP = new LinkedHashMap<>();

    static {
        EMOJI_MAP.put("[微笑]", "\uD83D\uDE42");
        EMOJI_MAP.put("[大笑]", "\uD83D\uDE04");
        EMOJI_MAP.put("[呲牙]", "\uD83D\uDE01");
        EMOJI_MAP.put("[偷笑]", "\uD83E\uDD2D");
        EMOJI_MAP.put("[可爱]", "\uD83D\uDE0A");
        EMOJI_MAP.put("[色]", "\uD83D\uDE0D");
        EMOJI_MAP.put("[得意]", "\uD83D\uDE0E");
        EMOJI_MAP.put("[害羞]", "\uD83D\uDE33");
        EMOJI_MAP.put("[调皮]", "\uD83D\uDE1C");
        EMOJI_MAP.put("[流泪]", "\uD83D\uDE22");
        EMOJI_MAP.put("[大哭]", "\uD83D\uDE2D");
        EMOJI_MAP.put("[发怒]", "\uD83D\uDE20");
        EMOJI_MAP.put("[惊讶]", "\uD83D\uDE32");
        EMOJI_MAP.put("[疑问]", "\uD83E\uDD14");
        EMOJI_MAP.put("[睡]", "\uD83D\uDE34");
        EMOJI_MAP.put("[再见]", "\uD83D\uDC4B");
        EMOJI_MAP.put("[强]", "\uD83D\uDC4D");
        EMOJI_MAP.put("[弱]", "\uD83D\uDC4E");
        EMOJI_MAP.put("[握手]", "\uD83E\uDD1D");
        EMOJI_MAP.put("[OK]", "\uD83D\uDC4C");
        EMOJI_MAP.put("[玫瑰]", "\uD83C\uDF39");
        EMOJI_MAP.put("[爱心]", "\u2764\uFE0F");
    }

    /**
     * 把文字中的表情代码换成表情字符
     *
     * @param context  上下文
     * @param text     消息文字
     * @param textSize 文字大小（表情字符随文字大小显示）
     */
    public static CharSequence text2Emoji(Context context, String text, float textSize) {
        // Every code starts with '[', so text without one is returned unchanged without scanning
        // the table; null comes back as null.
        if (text == null || text.indexOf('[') < 0) {
            return text;
        }
        String result = text;
        for (Map.Entry<String, String> entry : EMOJI_MAP.entrySet()) {
            // Each pass replaces every occurrence of one code, e.g. text containing [强] twice has
            // both replaced during the pass for that code.
            result = result.replace(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
