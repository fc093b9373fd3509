/*
 * Static helpers shared across the app: JSON getters, Gson conversion, the encoding used for
 * strings sent to and from the server, size conversion, keyboard and status-bar helpers, date
 * formatting, network type, and file, camera and contact intents. The JSON getters never throw on
 * a missing key. They fall back to null, a default value, 0 or false. Server strings are Base64
 * encoded in UTF-8, and then "+" and "=" are replaced with marker strings.
 * replaceSpecialDexAndDecode reverses those steps in the opposite order. Dates read from JSON are
 * parsed by OaPubDateManager, and formatDate picks a display format by comparing the date with
 * now.
 */
package com.oa8000.base.common;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.oa8000.android_8.R;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import skin.support.content.res.SkinCompatResources;

/**
 * 公共工具类：json取值、与服务器之间的编码解码、尺寸换算、日期格式化等
 */
public class OaBaseTools {

    /**
     * 编码后替换的特殊字符：Base64中的“+”、“=”在传输中会被改写，用标记代替
     */
    private static final String DEX_PLUS = "#6x;";
    private static final String DEX_EQUAL = "#7x;";

    /**
     * 拍照的请求码
     */
    private static final int REQUEST_TAKE_PHOTO = 10002;

    /**
     * One Gson instance is shared by every conversion. Gson is thread-safe, so this is fine from
     * any thread.
     */
    private static final Gson GSON = new Gson();

    // ---------------------------------------------------------------- json取值

    /**
     * 取json中的字符串值，没有该键或值为null时返回null
     */
    public static String getJasonValue(JSONObject json, String key) {
        return getJasonValue(json, key, null);
    }

    /**
     * 取json中的字符串值，没有该键或值为null时返回默认值
     */
    public static String getJasonValue(JSONObject json, String key, String defaultValue) {
        // Both a missing key and an explicit JSON null give the default. Non-string values go
        // through String.valueOf, so 12 becomes "12" and true becomes "true".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return String.valueOf(json.opt(key));
    }

    /**
     * 取json中的整数值，没有或不是数字时返回0
     */
    public static int getJasonIntValue(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0;
        }
        // optInt also converts numeric strings and truncates doubles, so "5" and 5.9 both give 5.
        // Anything else gives 0.
        return json.optInt(key, 0);
    }

    /**
     * 取json中的长整数值，没有或不是数字时返回0
     */
    public static long getJasonLongValue(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0L;
        }
        return json.optLong(key, 0L);
    }

    /**
     * 取json中的布尔值：true、"true"、"1"、1 为真，其它为假
     */
    public static boolean getJasonBooleanValue(JSONObject json, String key) {
        String value = getJasonValue(json, key, null);
        // The check uses the string form, so "TRUE" and the number 1 count as true, while "yes",
        // 2, or a number written 1.0 (string form "1.0") are false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * 取json中的日期：日期对象（含time）、毫秒数或日期字符串
     */
    public static Date getDateByJasonValue(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        Object value = json.opt(key);
        OaPubDateManager manager;
        // A nested object is read as a date object. A number is read as milliseconds. Anything
        // else is parsed from its string form.
        if (value instanceof JSONObject) {
            manager = new OaPubDateManager((JSONObject) value);
        } else if (value instanceof Number) {
            manager = new OaPubDateManager(((Number) value).longValue());
        } else {
            manager = new OaPubDateManager(String.valueOf(value));
        }
        // A value OaPubDateManager does not accept as a correct date gives null.
        return manager.isCorrectDate() ? manager.currentDate() : null;
    }

    // ---------------------------------------------------------------- json与对象

    /**
     * json字符串转为对象，不能转换时返回null
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            // Any syntax error or type mismatch is printed and null is returned.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * json数组字符串转为对象列表，不能转换时返回空列表
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        if (isEmpty(json)) {
            return list;
        }
        try {
            // Input that is not an array throws and returns the empty list. If one element fails
            // partway through, the list keeps the elements already converted.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 对象转为json字符串
     */
    public static String toJson(Object object) {
        // Gson turns a null object into the string "null".
        return GSON.toJson(object);
    }

    // ---------------------------------------------------------------- 字符串

    public static boolean isEmpty(String str) {
        // Only null or a zero-length string counts as empty. A string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否为合法的手机号码
     */
    public static boolean isChinaPhoneLegal(String str) {
        // Matches exactly 11 digits starting with 13 through 19. A "+86" prefix, spaces or dashes
        // make it fail.
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }

    // ---------------------------------------------------------------- 编码解码

    /**
     * 编码：UTF-8内容转Base64，再把“+”、“=”替换为标记
     */
    public static String replaceSpecialDexAndEncode(String str) {
        if (str == null) {
            return null;
        }
        // Example: "a" encodes to "YQ==", which is sent as "YQ#7x;#7x;".
        return encodeBase64String(str).replace("+", DEX_PLUS).replace("=", DEX_EQUAL);
    }

    /**
     * 解码：还原“+”、“=”标记（传输中变成空格的“+”一并还原），再按Base64解为UTF-8内容。
     * 不能解码时返回null
     */
    public static String replaceSpecialDexAndDecode(String str) {
        if (str == null) {
            return null;
        }
        // The markers are restored first, then spaces become "+". The Base64 alphabet has no
        // space, so a space can only be a "+" that form decoding turned into a space.
        String value = str.replace(DEX_PLUS, "+").replace(DEX_EQUAL, "=").replace(' ', '+');
        return decodeBase64String(value);
    }

    /**
     * UTF-8内容转Base64（不换行）
     */
    public static String encodeBase64String(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64解为UTF-8内容，不能解码时返回null
     */
    public static String decodeBase64String(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Surrounding whitespace is trimmed, and DEFAULT also accepts line breaks inside the
            // text. Malformed Base64 or bad bytes give null.
            return new String(Base64.decode(str.trim(), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 服务器加密内容的解密：每个字符与密钥异或
     *
     * @param chars 内容
     * @param key   密钥
     * @return 解密后的内容（同一数组）
     */
    public static char[] oaDecode(char[] chars, int key) {
        // The XOR is done in place on the passed array. Applying it twice with the same key gives
        // back the original. Example: 'A' (65) XOR 1 gives 64, which is '@'.
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return chars;
    }

    // ---------------------------------------------------------------- 尺寸与界面

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10dp at density 2.75
        // is 27.5, and 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 当前皮肤下的颜色
     */
    public static int getSkinColor(int resId) {
        // The color comes from the active skin, so the same resId can give different colors under
        // different skins.
        return SkinCompatResources.getInstance().getColor(resId);
    }

    /**
     * 屏幕宽度
     *
     * @param isPx true 返回像素，false 返回dp
     */
    public static int getActiveWidth(Activity activity, boolean isPx) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // In dp mode the pixel width is divided by density and rounded. Example: 1080 px at
        // density 2.625 is about 411.4, so the result is 411.
        return isPx ? dm.widthPixels : (int) (dm.widthPixels / dm.density + 0.5f);
    }

    /**
     * 屏幕高度
     *
     * @param isPx true 返回像素，false 返回dp
     */
    public static int getActiveHeight(Activity activity, boolean isPx) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return isPx ? dm.heightPixels : (int) (dm.heightPixels / dm.density + 0.5f);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the framework's status_bar_height dimension. If the resource is not found, it
        // returns 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(Context context) {
        // A context that is not an Activity has no window token, so nothing is done.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's token is used so the keyboard can still be
            // hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- 日期

    public static String formateDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat in the default locale is made on each call, because that class is
        // not thread-safe to share.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 列表中显示的时间：今天显示时分，其它显示月日时分，往年显示年月日
     */
    public static String formatDate(Context context, Date date) {
        if (date == null) {
            return "";
        }
        OaPubDateManager current = new OaPubDateManager();
        OaPubDateManager target = new OaPubDateManager(date);
        // A different year shows only the date. The same month and day shows the localized "today"
        // text plus HH:mm. Any other day this year shows MM-dd HH:mm.
        if (current.getYear() != target.getYear()) {
            return formateDate(date, "yyyy-MM-dd");
        }
        if (current.getMonth() == target.getMonth() && current.getDay() == target.getDay()) {
            return SystemTitleUtil.message(context, R.string.commonToday) + " " + timeStr(date);
        }
        return formateDate(date, "MM-dd HH:mm");
    }

    public static String dateStr() {
        return dateStr(new Date());
    }

    public static String dateStr(Date date) {
        return formateDate(date, "yyyy-MM-dd");
    }

    public static String timeStr() {
        return timeStr(new Date());
    }

    public static String timeStr(Date date) {
        return formateDate(date, "HH:mm");
    }

    /**
     * 以当前时间生成文件名，如 sign20240101120000123.jpg
     */
    public static String gainedFileName(String prefix, String suffix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + "." + suffix;
    }

    // ---------------------------------------------------------------- 网络

    /**
     * 网络类型：0 没有网络，1 WIFI，2 移动网络
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // With no active network, or one that is not connected, the result is 0. Any connected
        // type other than WIFI, not only mobile, returns 2.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    // ---------------------------------------------------------------- 文件与图片

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(File file, Context context) {
        if (file == null || !file.exists()) {
            CommToast.show(context, R.string.commonReadFileFailed);
            return;
        }
        String name = file.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = com.velvaza.ezchat.comm.util.FileUtil.getUri(context, intent, file);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CommToast.show(context, R.string.commonReadFileFailed);
        }
    }

    /**
     * 拍照，照片保存到 folder/fileName，结果以请求码10002返回
     */
    public static void takePhoto(Activity activity, String folder, String fileName) {
        File dir = new File(folder);
        if (!dir.exists()) {
            // The folder is created first so the camera app has somewhere to write the photo.
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = com.velvaza.ezchat.comm.util.FileUtil.getUri(activity, intent, new File(dir, fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The photo is written to the given path. The activity only gets the result code in
        // onActivityResult under 10002, with no bitmap.
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 按屏幕大小缩小读取图片，避免过大的图片内存溢出
     */
    public static Bitmap fitSizeImg(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles until the longer side divided by it is 1280 or less. Example:
        // for 4000 px it tries 1 (4000), then 2 (2000), then 4 (1000), and settles on 4.
        while (size / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    // ---------------------------------------------------------------- 电话与联系人

    /**
     * 拨打电话
     */
    public static void call(String number, TelephonyManager telephonyManager, Context context) {
        // ACTION_DIAL opens the dialer with the number filled in. The user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 新建联系人
     */
    public static void addContact(String number, String name, TelephonyManager telephonyManager, Context context) {
        // Opens the system's new-contact screen with the number and, when given, the name filled
        // in.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        if (name != null) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把号码加到已有联系人
     *
     * @param number    号码
     * @param contactId 联系人id
     */
    public static void editContact(Context context, String number, String contactId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        String rawContactId = contactId;
        // Looks up the first raw contact belonging to the contact. If none is found, contactId
        // itself is used as the raw contact id.
        android.database.Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + "=?",
                new String[]{contactId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                rawContactId = cursor.getString(0);
            }
            cursor.close();
        }
        // Adds one phone data row of type mobile to that raw contact.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            CommToast.show(context, R.string.commonSaveSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
