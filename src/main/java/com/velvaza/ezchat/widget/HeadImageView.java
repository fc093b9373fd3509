/*
 * Shows a circular avatar in one of three ways: a Glide load of a URL with circle crop, a drawn
 * coloured disc with the name's last character, or the default head image resource. The three
 * public entry points that build URLs all funnel into showHeadImage(uuid, name, url), which picks
 * the mode through hasAvatar. The showText field is the switch between modes: onDraw paints the
 * disc and letter only while it is non-null, and any drawable set afterwards clears it.
 */
package com.velvaza.ezchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.comm.em.SystemMsgType;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.UIUtils;

/**
 * 圆形头像控件：有头像地址时加载头像，没有时在彩色圆底上显示名字的最后一个字
 */
public class HeadImageView extends AppCompatImageView {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 没有头像时显示的文字，为 null 时显示图片
     */
    private String showText;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示个人头像
     *
     * @param uuid 用户id，决定无头像时的底色
     * @param name 名字
     * @param url  头像完整地址
     */
    public void showHeadImage(String uuid, String name, String url) {
        if (hasAvatar(url)) {
            showText = null;
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_headimg)
                    .error(R.drawable.default_headimg)
                    .circleCrop();
            Glide.with(getContext()).load(url).apply(options).into(this);
        } else if (name != null && !"".equals(name)) {
            // Clearing the pending request first keeps an earlier URL load from landing on top of
            // the letter later; setImageDrawable(null) also resets showText, so showText must be
            // assigned after it, not before.
            Glide.with(getContext()).clear(this);
            setImageDrawable(null);
            // The last character of the name is shown, e.g. "Alice" shows "e".
            showText = name.substring(name.length() - 1);
            // The colour is keyed on the last char of uuid when one is given, else on the first
            // char of the name, so the same id keeps the same colour even if the name changes.
            bgPaint.setColor(UIUtils.setHeadBgColor(uuid == null || "".equals(uuid) ? name.charAt(0) : uuid.charAt(uuid.length() - 1)));
            invalidate();
        } else {
            showText = null;
            Glide.with(getContext()).clear(this);
            setImageResource(R.drawable.default_headimg);
        }
    }

    /**
     * 显示个人头像
     *
     * @param isFileName 为 true 时 avatar 只是头像文件名，地址在 OA 服务器的头像目录下
     */
    public void showHeadImage(String uuid, String name, String avatar, boolean isFileName) {
        // Only a non-empty file name gets the prefix; a null or empty avatar passes through
        // unchanged and then falls to the name or default branch.
        showHeadImage(uuid, name, isFileName && hasAvatar(avatar) ? Constant.loginIp + "/htoa/userImg/" + avatar : avatar);
    }

    /**
     * 显示群组头像
     *
     * @param isFileName 为 true 时 avatar 只是头像文件名，地址在聊天服务器的群头像目录下
     */
    public void showGroupHeadImage(String groupId, String name, String avatar, boolean isFileName) {
        showHeadImage(groupId, name, isFileName && hasAvatar(avatar) ? Constant.chatIMPublicIp + "/v1/group/avatar/" + avatar : avatar);
    }

    /**
     * 显示系统消息（公众账号）的头像
     *
     * @param type 系统消息类型，如 102
     */
    public void showHeadImageBySystemMsg(int type) {
        // Unknown types fall back to the default image, because null name and url reach the last
        // branch.
        SystemMsgType systemMsgType = SystemMsgType.getEum(type);
        if (systemMsgType == null) {
            showHeadImage(null, null, null);
            return;
        }
        // A null getAvatar() makes the URL end with "null", so hasAvatar rejects it and the type's
        // name is drawn instead of an image.
        showHeadImage(systemMsgType.getUserid(), systemMsgType.getName(),
                Constant.loginIp + "/htoa/userImg/system/" + systemMsgType.getAvatar());
    }

    /**
     * 地址为空、"null" 或只有目录前缀时视为没有头像
     */
    private static boolean hasAvatar(String url) {
        // Example: a directory prefix plus an empty file name ends with "/" and is rejected.
        return url != null && !"".equals(url) && !url.endsWith("/") && !url.endsWith("null");
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // 加载了图片（如 Glide 的结果）后不再显示文字
        showText = null;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showText == null) {
            super.onDraw(canvas);
            return;
        }
        // The disc uses the shorter side so it fits a non-square view, and the text is 40% of that
        // diameter.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, bgPaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(size * 0.4f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is shifted by half of ascent plus descent to centre the glyph vertically;
        // with ascent -30 and descent 8 it sits 11 px below the centre.
        canvas.drawText(showText, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
