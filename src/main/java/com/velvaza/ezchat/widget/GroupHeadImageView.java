/*
 * Builds a group avatar from a list of members and picks one of three prebuilt layouts by list
 * size: fewer than three, exactly three, or four and more. Every constructor runs initView, which
 * inflates the layout into this view and caches each image slot, its letter fallback and the
 * layout containers; setData then fills the slots. For each member, Glide loads the avatar into
 * the slot when the address still has text after the server image prefix is removed. Otherwise the
 * image is hidden and the last character of the member's name is shown in its place. Only the
 * first four members are drawn.
 */
package com.velvaza.ezchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.utils.Constant;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

/**
 * 包：com.velvaza.ezchat.widget
 * 描述：组人员头像控件
 */




public class GroupHeadImageView extends LinearLayout {

    /**
     * 双个人脸
     */
    private SelectableRoundedImageView headimage21,headimage22;

    /**
     * 无头像时两个人脸显示名字的最后一个字
     */
    private WithBackgroundTextView noHeadImgShow21,noHeadImgShow22;

    /**
     * 三个人脸
     */
    private SelectableRoundedImageView headimage31,headimage32,headimage34;

    /**
     * 无头像时三个人脸显示名字的最后一个字
     */
    private WithBackgroundTextView noHeadImgShow31,noHeadImgShow32,noHeadImgShow34;

    /**
     * 四个及以上人数时
     */
    private SelectableRoundedImageView headImageView1, headImageView2, headImageView3, headImageView4;

    /**
     * 无法显示头像的时候要显示名字的最后一个字
     */
    private WithBackgroundTextView noHeadImgShow, noHeadImgShow2, noHeadImgShow3, noHeadImgShow4;

    /**
     * 如果是双个人的布局
     */
    private RelativeLayout doubleLayout;

    /**
     * 如果是三个人的布局
     */
    private RelativeLayout thirdLayout;

    /**
     * 如果是四个人及以上的布局
     */
    private RelativeLayout forthLayout;

    private LinearLayout first, second, third, fourth;

    /**
     * Used by the layout inflater in initView and by Glide in setData.
     */
    private Context context;

    private List<PersonBean> personBeans;


    /**
     * Each of the three constructors stores the context before calling initView, because initView
     * inflates with it.
     */
    public GroupHeadImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GroupHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GroupHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {

        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // so each lookup below searches this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.group_head_image_view, this);
        doubleLayout = (RelativeLayout) view.findViewById(R.id.doubleLayout);
        thirdLayout = (RelativeLayout) view.findViewById(R.id.thirdLayout);
        forthLayout = (RelativeLayout) view.findViewById(R.id.forthLayout);

        headimage21 = (SelectableRoundedImageView) view.findViewById(R.id.headimage21);
        // Every image slot uses CENTER scale, so an image is drawn at its own size in the middle
        // of the slot, without scaling.
        headimage21.setScaleType(ImageView.ScaleType.CENTER);
        headimage22 = (SelectableRoundedImageView) view.findViewById(R.id.headimage22);
        headimage22.setScaleType(ImageView.ScaleType.CENTER);
        noHeadImgShow21 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow21);
        noHeadImgShow22 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow22);

        headimage31 = (SelectableRoundedImageView) view.findViewById(R.id.headimage31);
        headimage31.setScaleType(ImageView.ScaleType.CENTER);
        headimage32 = (SelectableRoundedImageView) view.findViewById(R.id.headimage32);
        headimage32.setScaleType(ImageView.ScaleType.CENTER);
        headimage34 = (SelectableRoundedImageView) view.findViewById(R.id.headimage34);
        headimage34.setScaleType(ImageView.ScaleType.CENTER);
        noHeadImgShow31 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow31);
        noHeadImgShow32 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow32);
        noHeadImgShow34 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow34);

        // Slots of the four-member layout, which take members 0 to 3 when the list holds four or
        // more.
        headImageView1 = (SelectableRoundedImageView) view.findViewById(R.id.headimage1);
        headImageView1.setScaleType(ImageView.ScaleType.CENTER);
        headImageView2 = (SelectableRoundedImageView) view.findViewById(R.id.headimage2);
        headImageView2.setScaleType(ImageView.ScaleType.CENTER);
        headImageView3 = (SelectableRoundedImageView) view.findViewById(R.id.headimage3);
        headImageView3.setScaleType(ImageView.ScaleType.CENTER);
        headImageView4 = (SelectableRoundedImageView) view.findViewById(R.id.headimage4);
        headImageView4.setScaleType(ImageView.ScaleType.CENTER);
        noHeadImgShow = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow);
        noHeadImgShow2 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow2);
        noHeadImgShow3 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow3);
        noHeadImgShow4 = (WithBackgroundTextView) view.findViewById(R.id.noHeadImgShow4);

        first = (LinearLayout) view.findViewById(R.id.first);
        second = (LinearLayout) view.findViewById(R.id.second);
        third = (LinearLayout) view.findViewById(R.id.third);
        fourth = (LinearLayout) view.findViewById(R.id.fourth);
    }

    /**
     * Shows one layout and hides the other two, then fills only the slots of the shown layout; a
     * null list throws at size(). Examples: size 2 shows doubleLayout and fills two slots, size 3
     * fills the three-slot layout, and size 7 fills four slots and ignores the rest. An empty list
     * shows the two-slot layout and updates no slot, and slots that are not updated keep what an
     * earlier call put in them.
     */
    public void setData(List<PersonBean> personBeans) {
        if (personBeans.size() < 3) {
            doubleLayout.setVisibility(View.VISIBLE);
            thirdLayout.setVisibility(View.GONE);
            forthLayout.setVisibility(View.GONE);
            if (personBeans.size() > 0) {
                String url = null;
                if (personBeans.get(0).avatar != null) {
                    // The stripped address serves only as a test: if nothing but the prefix
                    // remains, or the value is the text "null" or empty, the member counts as
                    // having no avatar. Glide loads the unstripped avatar. For example, an avatar
                    // equal to the prefix alone strips to "", so the letter is shown.
                    url = personBeans.get(0).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    // If the load fails, Glide shows default_headimg; with DiskCacheStrategy.NONE,
                    // no copy is written to or read from Glide's disk cache, so every call goes
                    // back to the source.
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_headimg)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(context).load(personBeans.get(0).avatar).apply(options).into(headimage21);
                    headimage21.setVisibility(View.VISIBLE);
                    noHeadImgShow21.setVisibility(View.GONE);
                } else {
                    // The first slot hides the image and shows the letter, like the other slots.
                    // For a name "abc" this shows "c"; an empty name makes substring(-1)
                    // throw.
                    headimage21.setVisibility(View.GONE);
                    noHeadImgShow21.setVisibility(View.VISIBLE);
                    noHeadImgShow21.setText(personBeans.get(0).name.substring(personBeans.get(0).name.length() - 1));
                }
            }
            // Second member in the two-slot layout; with a one-member list this block is skipped
            // and the second slot keeps whatever an earlier call left there.
            if (personBeans.size() > 1) {
                String url = null;
                if (personBeans.get(1).avatar != null) {
                    url = personBeans.get(1).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_headimg)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // A new Glide load into the same view replaces any request still pending on
                    // it, so repeated setData calls leave the latest image.
                    Glide.with(context).load(personBeans.get(1).avatar).apply(options).into(headimage22);
                    headimage22.setVisibility(View.VISIBLE);
                    noHeadImgShow22.setVisibility(View.GONE);
                } else {
                    headimage22.setVisibility(View.GONE);
                    noHeadImgShow22.setVisibility(View.VISIBLE);
                    // A name such as "Wang" gives "g"; a null name throws a NullPointerException
                    // here.
                    noHeadImgShow22.setText(personBeans.get(1).name.substring(personBeans.get(1).name.length() - 1));
                }
            }
        } else if (personBeans.size() < 4) {
            // Exactly three members reach this branch, because the first branch took every size
            // below three.
            doubleLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.VISIBLE);
            forthLayout.setVisibility(View.GONE);
            // The size is always 3 here, so all three size checks in this branch pass.
            if (personBeans.size() > 0) {
                String url = null;
                if (personBeans.get(0).avatar != null) {
                    url = personBeans.get(0).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_headimg)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // Member 0 goes into slot 31.
                    Glide.with(context).load(personBeans.get(0).avatar).apply(options).into(headimage31);
                    headimage31.setVisibility(View.VISIBLE);
                    noHeadImgShow31.setVisibility(View.GONE);
                } else {
                    headimage31.setVisibility(View.GONE);
                    noHeadImgShow31.setVisibility(View.VISIBLE);
                    noHeadImgShow31.setText(personBeans.get(0).name.substring(personBeans.get(0).name.length() - 1));
                }
            }
            if (personBeans.size() > 1) {
                String url = null;
                if (personBeans.get(1).avatar != null) {
                    url = personBeans.get(1).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_headimg)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // Member 1 goes into slot 32.
                    Glide.with(context).load(personBeans.get(1).avatar).apply(options).into(headimage32);
                    headimage32.setVisibility(View.VISIBLE);
                    noHeadImgShow32.setVisibility(View.GONE);
                } else {
                    headimage32.setVisibility(View.GONE);
                    noHeadImgShow32.setVisibility(View.VISIBLE);
                    noHeadImgShow32.setText(personBeans.get(1).name.substring(personBeans.get(1).name.length() - 1));
                }
            }
            if (personBeans.size() > 2) {
                String url = null;
                if (personBeans.get(2).avatar != null) {
                    url = personBeans.get(2).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    // This slot falls back to bg_img_defalut on a failed load, not to the
                    // default_headimg used by the first two slots.
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.bg_img_defalut)//错误替换图，若有的话
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // Member 2 goes into the view named headimage34, the third slot of this
                    // layout.
                    Glide.with(context).load(personBeans.get(2).avatar).apply(options).into(headimage34);
                    headimage34.setVisibility(View.VISIBLE);
                    noHeadImgShow34.setVisibility(View.GONE);
                } else {
                    headimage34.setVisibility(View.GONE);
                    noHeadImgShow34.setVisibility(View.VISIBLE);
                    // The letter fallback follows the same rule as the other slots, taking the
                    // name's last character.
                    noHeadImgShow34.setText(personBeans.get(2).name.substring(personBeans.get(2).name.length() - 1));
                }
            }
        } else {
            // Four or more members reach this branch; members beyond index 3 are not drawn.
            doubleLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            forthLayout.setVisibility(View.VISIBLE);
            // The size is at least 4 here, so each of the four size checks that follow passes.
            if (personBeans.size() > 0) {
                String url = null;
                if (personBeans.get(0).avatar != null) {
                    url = personBeans.get(0).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_headimg)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // Member 0 uses noHeadImgShow as its letter view; that name has no number
                    // suffix, unlike the letter views of slots 2 to 4.
                    Glide.with(context).load(personBeans.get(0).avatar).apply(options).into(headImageView1);
                    headImageView1.setVisibility(View.VISIBLE);
                    noHeadImgShow.setVisibility(View.GONE);
                } else {
                    headImageView1.setVisibility(View.GONE);
                    noHeadImgShow.setVisibility(View.VISIBLE);
                    // For example, a name "Chen" shows "n" in place of the missing picture.
                    noHeadImgShow.setText(personBeans.get(0).name.substring(personBeans.get(0).name.length() - 1));
                }
            }
            if (personBeans.size() > 1) {
                String url = null;
                if (personBeans.get(1).avatar != null) {
                    url = personBeans.get(1).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_headimg)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // Member 1 goes into the second slot and uses default_headimg on failure, like
                    // member 0.
                    Glide.with(context).load(personBeans.get(1).avatar).apply(options).into(headImageView2);
                    headImageView2.setVisibility(View.VISIBLE);
                    noHeadImgShow2.setVisibility(View.GONE);
                } else {
                    headImageView2.setVisibility(View.GONE);
                    noHeadImgShow2.setVisibility(View.VISIBLE);
                    noHeadImgShow2.setText(personBeans.get(1).name.substring(personBeans.get(1).name.length() - 1));
                }
            }
            if (personBeans.size() > 2) {
                String url = null;
                if (personBeans.get(2).avatar != null) {
                    url = personBeans.get(2).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    // Slots 3 and 4 of this layout also fall back to bg_img_defalut when a load
                    // fails.
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.bg_img_defalut)//错误替换图，若有的话
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(context).load(personBeans.get(2).avatar).apply(options).into(headImageView3);
                    headImageView3.setVisibility(View.VISIBLE);
                    noHeadImgShow3.setVisibility(View.GONE);
                } else {
                    headImageView3.setVisibility(View.GONE);
                    noHeadImgShow3.setVisibility(View.VISIBLE);
                    noHeadImgShow3.setText(personBeans.get(2).name.substring(personBeans.get(2).name.length() - 1));
                }
            } else {
                headImageView3.setVisibility(View.GONE);
                noHeadImgShow3.setVisibility(View.VISIBLE);
                noHeadImgShow3.setText("");

            }
            // The fourth slot takes member 3, the last member this view draws.
            if (personBeans.size() > 3) {
                String url = null;
                if (personBeans.get(3).avatar != null) {
                    url = personBeans.get(3).avatar.replace(Constant.loginIp + "/htoa/userImg/", "");
                }

                if (url != null && !"null".equals(url) && !"".equals(url)) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.bg_img_defalut)//错误替换图，若有的话
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(context).load(personBeans.get(3).avatar).apply(options).into(headImageView4);
                    headImageView4.setVisibility(View.VISIBLE);
                    noHeadImgShow4.setVisibility(View.GONE);
                } else {
                    headImageView4.setVisibility(View.GONE);
                    noHeadImgShow4.setVisibility(View.VISIBLE);
                    // Shows the last character of member 3's name; an empty or null name throws
                    // here, as it does in the other slots.
                    noHeadImgShow4.setText(personBeans.get(3).name.substring(personBeans.get(3).name.length() - 1));
                }
            } else {
                headImageView4.setVisibility(View.GONE);
                noHeadImgShow4.setVisibility(View.VISIBLE);
                noHeadImgShow4.setText("");

            }
        }
    }
}
