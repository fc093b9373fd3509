/*
 * Static helpers shared by the chat screens. getPListXMLParser reads face definitions from an
 * assets plist, and getFaceMap loads them into three static maps that checkFace, getFaceId and
 * getURLContent then query, so getFaceMap must run before any text is rendered if faces are to
 * show. getImageOrVoicPath and amrNameMap provide the per-chat storage paths and the current
 * recording file name. getURLContent turns plain message text into HTML by linking e-mail
 * addresses, then phone numbers, then web addresses. It then replaces face codes with images and
 * puts a tap handler on phone links.
 */
package com.oa8000.chat.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.chat.activity.ChatTalkActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天工具类：表情、文件路径、聊天文字中的邮箱/电话/网址处理
 */
public class ChatUtil {

    private static final String TAG = "ChatUtil";

    /** 表情中文代码 -> 表情图片资源id，表情面板按此显示 */
    public static Map<String, Integer> mapFace = new LinkedHashMap<String, Integer>();

    /** 表情图片名(smiley_N) -> 中文代码，如 [微笑] */
    public static Map<String, String> mapChinese = new HashMap<String, String>();

    /** 表情图片名(smiley_N) -> 英文代码，如 [smile] */
    public static Map<String, String> mapEnglish = new HashMap<String, String>();

    /** 各会话当前录音的文件名 */
    private static Map<String, String> amrNameMap = new HashMap<String, String>();

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    /** 已生成的链接（跳过），或手机号、带区号的固定电话 */
    private static final Pattern PHONE = Pattern.compile("(<a [^>]*>.*?</a>)|(?<![\\d.])(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

    private static final Pattern URL = Pattern.compile("(<a [^>]*>.*?</a>)|((https?://|www\\.)[\\w\\-.~:/?#@!$&+,;=%]+)");

    /**
     * Matches a bracketed code with no nested brackets, such as [微笑] or [smile]; getFaceId decides
     * whether it is a face.
     */
    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * 读取assets中的表情定义（plist格式：每个表情图片名对应一个字典，含 chinese、english 两个代码）
     *
     * @param context  上下文
     * @param fileName assets中的文件名
     * @return 表情图片名 -> (代码类型 -> 代码)，读取失败时为空
     */
    public static Map<String, Map<String, com.oa8000.util.xml.plist.domain.String>> getPListXMLParser(Context context, String fileName) {
        // LinkedHashMap keeps the file order, which getFaceMap passes on to mapFace and so to the
        // face panel.
        Map<String, Map<String, com.oa8000.util.xml.plist.domain.String>> faces = new LinkedHashMap<String, Map<String, com.oa8000.util.xml.plist.domain.String>>();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // 第一层 <key> 为图片名，第二层 <key> 为代码类型，其后的 <string> 为代码
            String faceName = null;
            String codeName = null;
            // Counts open dict elements: 1 inside the root dictionary, 2 inside one face's
            // dictionary.
            int depth = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("dict".equals(parser.getName())) {
                        depth++;
                    } else if ("key".equals(parser.getName())) {
                        // A key directly in the root dictionary names a face image and starts its
                        // empty code map; any deeper key names a code type.
                        if (depth == 1) {
                            faceName = parser.nextText().trim();
                            faces.put(faceName, new HashMap<String, com.oa8000.util.xml.plist.domain.String>());
                        } else {
                            codeName = parser.nextText().trim();
                        }
                    } else if ("string".equals(parser.getName()) && depth == 2 && faceName != null && codeName != null) {
                        com.oa8000.util.xml.plist.domain.String code = new com.oa8000.util.xml.plist.domain.String();
                        code.setValue(parser.nextText().trim());
                        faces.get(faceName).put(codeName, code);
                    }
                } else if (event == XmlPullParser.END_TAG && "dict".equals(parser.getName())) {
                    depth--;
                }
            }
        } catch (IOException e) {
            // On a read or parse error the faces read so far are still returned.
            LoggerUtil.e(TAG, "face file " + fileName + ": " + e);
        } catch (XmlPullParserException e) {
            LoggerUtil.e(TAG, "face file " + fileName + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return faces;
    }

    /**
     * 由表情定义填充 mapFace、mapChinese、mapEnglish
     *
     * @param faces 表情定义
     * @param setNo 表情套号（face-setN.ini）
     */
    public static void getFaceMap(Map<String, Map<String, com.oa8000.util.xml.plist.domain.String>> faces, int setNo) {
        for (Map.Entry<String, Map<String, com.oa8000.util.xml.plist.domain.String>> face : faces.entrySet()) {
            int resId;
            try {
                // The face name is looked up as a field of R.drawable by reflection; a name with
                // no drawable is logged and skipped.
                resId = R.drawable.class.getDeclaredField(face.getKey()).getInt(null);
            } catch (Exception e) {
                LoggerUtil.e(TAG, "face-set" + setNo + ": no drawable " + face.getKey());
                continue;
            }
            com.oa8000.util.xml.plist.domain.String chinese = face.getValue().get("chinese");
            com.oa8000.util.xml.plist.domain.String english = face.getValue().get("english");
            // mapFace is keyed only by the Chinese code, so a face without one cannot be shown,
            // and a repeated Chinese code keeps the later image. English codes reach the image
            // through mapChinese in getFaceId.
            if (chinese != null) {
                mapChinese.put(face.getKey(), chinese.getValue());
                mapFace.put(chinese.getValue(), resId);
            }
            if (english != null) {
                mapEnglish.put(face.getKey(), english.getValue());
            }
        }
    }

    /**
     * 是否有可用的存储卡
     */
    public static boolean checkSDCard() {
        return FileUtil.isCanUseSD();
    }

    /**
     * 与某人（或某群）聊天的图片、语音存放目录，末尾不带“/”，不存在时创建
     *
     * @param itemName 对方id或群id
     */
    public static String getImageOrVoicPath(String itemName) {
        // The directory is the public storage root plus APP_DIR_NAME/BASE_KEY/chat/<itemName>; the
        // path is returned whether or not mkdirs succeeds.
        File dir = new File(Environment.getExternalStoragePublicDirectory(""), App.APP_DIR_NAME + "/" + App.BASE_KEY + "/chat/" + itemName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 聊天图片另存的目录，不存在时创建
     */
    public static String returnSaveImagePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), App.APP_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 生成文件名用的编号
     */
    public static String gainedNo() {
        return MessageDB.gainedNo();
    }

    /**
     * 当前录音文件的路径：同一会话在录好的语音发出前一直是同一个文件
     *
     * @param otherId 对方id或群id
     */
    public static String getAmrPathByChat(String otherId) {
        // The first call for an id creates <number>.amr and caches that name; later calls return
        // the same file until newAmrByChat drops the name.
        String name = amrNameMap.get(otherId);
        if (name == null) {
            name = gainedNo() + ".amr";
            amrNameMap.put(otherId, name);
        }
        return getImageOrVoicPath(otherId) + "/" + name;
    }

    /**
     * 当前录音文件已录有内容时，下次录音换一个新文件
     *
     * @param otherId 对方id或群id
     */
    public static void newAmrByChat(String otherId) {
        // A missing or empty file has length 0, so its name is reused. A file with content stays
        // on disk and only its name is forgotten, so the next getAmrPathByChat creates a fresh
        // one.
        if (new File(getAmrPathByChat(otherId)).length() > 0) {
            amrNameMap.remove(otherId);
        }
    }

    /**
     * 录音文件大小
     *
     * @param otherId  对方id或群id
     * @param fileName 文件名，为null时取当前录音文件
     * @return 文件不存在时为0
     */
    public static long getAmrSizeByChat(String otherId, String fileName) {
        // A null fileName means the current recording; otherwise the file is taken from the chat's
        // directory.
        File file = fileName == null ? new File(getAmrPathByChat(otherId)) : new File(getImageOrVoicPath(otherId), fileName);
        return file.exists() ? file.length() : 0;
    }

    /**
     * 相册返回的Uri转为文件路径
     */
    public static String getPath(Context context, Uri uri) {
        // A file: Uri already carries the path; other Uris are resolved through the media store
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // When there is no cursor or no row, the Uri's own path is returned.
        return path == null ? uri.getPath() : path;
    }

    /**
     * 文字中的邮箱地址转为链接
     *
     * @param text 聊天文字
     * @return html
     */
    public static String checkEmail(String text) {
        // The text is HTML-escaped first, so markup the user typed shows as text and only the
        // anchors added here are HTML; null becomes an empty string.
        Matcher m = EMAIL.matcher(TextUtils.htmlEncode(text == null ? "" : text));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement stops a '$' or backslash in the address from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"mailto:" + m.group() + "\">" + m.group() + "</a>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * html中（链接以外）的电话号码转为链接
     *
     * @param html checkEmail的结果
     * @return html
     */
    public static String checkPhoneNumber(String html) {
        // Runs on checkEmail output, so mailto anchors match group 1 and stay whole.
        return link(PHONE, html, "tel:");
    }

    /**
     * 找出文字中的表情代码
     *
     * @param html 聊天文字
     * @return 其中的表情代码
     */
    public static List<String> checkFace(String html) {
        List<String> faces = new ArrayList<String>();
        Matcher m = FACE.matcher(html);
        while (m.find()) {
            // Bracketed text that is not a known code, such as [note], is not returned.
            if (getFaceId(m.group()) != null) {
                faces.add(m.group());
            }
        }
        return faces;
    }

    /**
     * 显示聊天文字：表情显示为图片，邮箱、网址可点击，点击电话号码时选择呼叫、新建联系人、复制或关联已有联系人
     *
     * @param textView         显示的控件
     * @param context          上下文
     * @param chatTalkActivity 对话页面，取表情图片，处理电话号码的选择
     * @param message          聊天文字
     */
    public static void getURLContent(TextView textView, final Context context, final ChatTalkActivity chatTalkActivity, String message) {
        // Order matters: each later pattern skips the anchors made by earlier steps, so digits
        // inside an e-mail link are not linked again as a phone number.
        String html = link(URL, checkPhoneNumber(checkEmail(message)), "");
        Matcher m = FACE.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Integer id = getFaceId(m.group());
            // A known code becomes <img src="<resource id>"/>, and that id string is what the
            // activity's imageGetter receives; an unknown code stays as text.
            m.appendReplacement(sb, Matcher.quoteReplacement(id == null ? m.group() : "<img src=\"" + id + "\"/>"));
        }
        m.appendTail(sb);
        // Newlines become <br/> because Html.fromHtml collapses plain line breaks.
        Spannable text = new SpannableStringBuilder(Html.fromHtml(sb.toString().replace("\n", "<br/>"), chatTalkActivity.imageGetter, null));
        // Each tel: link is swapped for a clickable span over the same text, so tapping a number
        // opens a choice dialog instead of dialling.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            if (span.getURL().startsWith("tel:")) {
                final String number = span.getURL().substring(4);
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String[] items = {context.getString(R.string.chatCallPhone), context.getString(R.string.chatNewContact),
                                context.getString(R.string.chatReplication), context.getString(R.string.chatLinkContact)};
                        new AlertDialog.Builder(context).setTitle(number).setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen item index (0 to 3, in the order of items) and the
                                // number go to the activity's handler as SELECT_NUMBER_ITEM.
                                Message msg = chatTalkActivity.handler.obtainMessage();
                                msg.what = chatTalkActivity.SELECT_NUMBER_ITEM;
                                msg.arg1 = which;
                                msg.obj = number;
                                chatTalkActivity.handler.sendMessage(msg);
                            }
                        }).show();
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        // Without LinkMovementMethod the spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 把匹配pattern第2组的文字转为链接，第1组（已有的链接）原样保留
     */
    private static String link(Pattern pattern, String html, String scheme) {
        // appendReplacement and appendTail copy the text outside matches unchanged.
        Matcher m = pattern.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String replacement = m.group(1);
            if (replacement == null) {
                String href = m.group(2).startsWith("www.") ? "http://" + m.group(2) : scheme + m.group(2);
                replacement = "<a href=\"" + href + "\">" + m.group(2) + "</a>";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 表情代码（中文或英文）对应的图片资源id，不是表情时为null
     */
    private static Integer getFaceId(String code) {
        // A Chinese code is found directly. An English code is found by scanning mapEnglish for
        // its image name and then mapping through that image's Chinese code; if several images
        // share an English code, the last one scanned wins.
        Integer id = mapFace.get(code);
        if (id == null) {
            for (Map.Entry<String, String> english : mapEnglish.entrySet()) {
                if (english.getValue().equals(code)) {
                    id = mapFace.get(mapChinese.get(english.getKey()));
                }
            }
        }
        return id;
    }
}
