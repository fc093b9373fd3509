/*
 * A custom title bar view that inflates a fixed navigation layout into itself, caches its child
 * views, picks a light or main-color theme and exposes methods to show, hide, fill or replace the
 * parts. Each constructor stores the context and calls init, which reads the optional attribute,
 * inflates the layout, hands it to initView and only then adds it as this view's single child. The
 * cached fields are the shared state: every toggle and setter works on them, and the public
 * setters swap a reference so later toggles act on the swapped view instead. The theme flag must
 * be read before initView, because initView picks the colors and icons from it.
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.base.widget.StateBarLayout;

import skin.support.content.res.SkinCompatResources;

/**
 * 标题栏布局
 */
public class NavigationLayout extends OaBaseLinearLayout {

	/** 左侧按钮父布局 */
	private LinearLayout leftButtonLayout;

	/** 左侧按钮 */
	private ImageView leftButtonImg;

	/** 右侧按钮父布局 */
	private LinearLayout rightButtonLayout;

	/** 右侧按钮 */
	private ImageView rightButtonImg;

	/** 标题 */
	private TextView navigationTitle;

	/** 标题下拉图标 */
	private ImageView navigationPullDown;

	/** 标题父布局 */
	private LinearLayout navigationCenterLayout;

	/** 标题父布局自定义 */
	private LinearLayout navigationCenterLayoutDefined;

	/** 右侧文字 */
	private TextView navigationRightPartText;

	/** 右侧第二个图标 */
	private ImageView rightSecondButtonImg;

	/**
	 * Container of the second right icon; showNavigationRightSecendText also makes it visible
	 * while hiding the second icon.
	 */
	private LinearLayout rightSecondButtonLayout;

	/** 右侧第三个图标 */
	private ImageView rightThirdButtonImg;

	/**
	 * Container of the third right icon, replaceable through setRightThirdButtonLayout.
	 */
	private LinearLayout rightThirdButtonLayout;

	/** 右侧编辑文字 */
	private TextView navigationRightPartEditText;

	/** 右边第二个文字 */
	private TextView navigationRightPartSecendText;

	/**
	 * Detail area found in the inflated layout and only reachable through its getter.
	 */
	private LinearLayout navigationOutLayoutdetail;

	/**
	 * Relative area under the detail area, likewise only exposed through a getter.
	 */
	private RelativeLayout navigationOutLayoutdetailBelowLayout;

	/**
	 * Context kept for reading styled attributes, converting dp to px and reaching the window
	 * service in reSetNavigationTitleSize.
	 */
	private Context mContext;

	/**
	 * Outer relative layout, exposed to subclasses only through a protected getter.
	 */
	private RelativeLayout navigationOutLayout;

	/** 标题栏navigationLayOut */
	private RelativeLayout navigationLayout;

	/** 右边编辑按钮布局 */
	private LinearLayout navigationEditLayout;

	/** 标题栏背景 */
	private LinearLayout navigationBg;
	
	/**
	 * Light theme flag from the first attribute of the NavigationLayout styleable; false when the
	 * view is built without attributes or the attribute is absent.
	 */
	private boolean whiteBg;
	
	/**
	 * Looked up only in the light theme, so it stays null when whiteBg is false.
	 */
	private StateBarLayout stateBarLayout;

	/**
	 * Code-built bar: with no attributes whiteBg stays false and initView applies the main color.
	 */
	public NavigationLayout(Context context) {
		super(context);
		mContext = context;
		init(context, null);
	}

	/**
	 * Constructor used when the bar is declared in XML, so the attribute set can turn on the light
	 * theme.
	 */
	public NavigationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		init(context, attrs);
	}

	public NavigationLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		init(context, attrs);
	}

	/**
	 * Order matters: whiteBg is set first, then views are bound and themed, and only then is the
	 * inflated tree attached to this layout.
	 */
	private void init(Context context, AttributeSet attrs) {
		if(attrs!=null){
			// Index 0 is the first attribute declared in the NavigationLayout styleable; false is
			// returned when it is not set.
			TypedArray styledAttributes = mContext.obtainStyledAttributes(attrs, R.styleable.NavigationLayout);
			whiteBg = styledAttributes.getBoolean(0, false);
		}
		// Inflating with a null parent drops the root's layout attributes from the XML, so addView
		// gives the child this LinearLayout's default layout params.
		RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.component_navigation_fragment, null);
		initView(linearLayout);
		addView(linearLayout);
	}

	/**
	 * Binds every cached field by id from the freshly inflated tree, then applies the theme chosen
	 * by whiteBg.
	 */
	private void initView(RelativeLayout linearLayout) {
		leftButtonLayout = (LinearLayout)linearLayout.findViewById(R.id.navigation_left_part_layout);
		leftButtonImg = (ImageView) linearLayout.findViewById(R.id.navigation_left_part_img);
		navigationCenterLayout = (LinearLayout) linearLayout.findViewById(R.id.navigation_center_layout);
		navigationCenterLayoutDefined = (LinearLayout) linearLayout.findViewById(R.id.navigation_center_layout_defined);
		navigationTitle = (TextView) linearLayout.findViewById(R.id.navigation_module_name);
		navigationPullDown = (ImageView) linearLayout.findViewById(R.id.navigation_pull_down);

		rightButtonLayout = (LinearLayout) linearLayout.findViewById(R.id.navigation_right_part_layout);
		rightButtonImg = (ImageView) linearLayout.findViewById(R.id.navigation_right_part_img);
		navigationOutLayout = (RelativeLayout) linearLayout.findViewById(R.id.navigation_out_layout);
		navigationRightPartText = (TextView) linearLayout.findViewById(R.id.navigation_right_part_text);
		navigationRightPartSecendText = (TextView) linearLayout.findViewById(R.id.navigation_right_part_secend_text);
		rightSecondButtonLayout = (LinearLayout) linearLayout.findViewById(R.id.navigation_right_part_layout_two);
		rightSecondButtonImg = (ImageView) linearLayout.findViewById(R.id.navigation_right_part_img_two);
		rightThirdButtonLayout = (LinearLayout) linearLayout.findViewById(R.id.navigation_right_part_layout_three);
		rightThirdButtonImg = (ImageView) linearLayout.findViewById(R.id.navigation_right_part_img_three);
		navigationOutLayoutdetail = (LinearLayout) linearLayout.findViewById(R.id.navigation_out_layout_detail);
		navigationOutLayoutdetailBelowLayout = (RelativeLayout) linearLayout.findViewById(R.id.navigation_out_layout_detail_below);
		navigationLayout = (RelativeLayout) linearLayout.findViewById(R.id.navigation_layout);

		navigationEditLayout = (LinearLayout) linearLayout.findViewById(R.id.navigation_right_part_edit_layout);
		navigationRightPartEditText = (TextView) linearLayout.findViewById(R.id.navigation_right_part_edit_text);
		// The edit label is filled from a string resource through the inherited getMessage, not
		// from the layout.
		navigationRightPartEditText.setText(getMessage(R.string.commonListEdit));

		navigationBg = (LinearLayout) linearLayout.findViewById(R.id.navigation_bg);
		
		// Light theme: white bar, black title and right texts, black back and more icons, and a
		// white status bar strip; the other branch only sets the main skin color as background.
		if(whiteBg){
			int titleBgColor = SkinCompatResources.getInstance().getColor(R.color.white_color);
			navigationLayout.setBackgroundColor(titleBgColor);
			navigationTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.text_black));
			navigationRightPartText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.text_black));
			navigationRightPartSecendText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.text_black));

			leftButtonImg.setImageResource(R.drawable.black_back);
			rightButtonImg.setImageResource(R.drawable.more_black);
			
			// The status bar strip is fetched only here, since it is used only by the light theme.
			stateBarLayout = (StateBarLayout) linearLayout.findViewById(R.id.state_bar_layout1);
			stateBarLayout.showWhiteBar();
		} else {
			navigationLayout.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.color_main));
		}
	}

	/**
	 * 设置标题栏左边图片
	 * 
	 * @param resId
	 *            int
	 */
	public void setNavigationLeftImg(int resId) {
		// The fields are set in initView, so these checks only skip the call when the layout lacks
		// the id or a setter passed null.
		if (null != leftButtonImg) {
			leftButtonImg.setImageResource(resId);
		}
	}

	/**
	 * 设置标题栏标题
	 * 
	 * @param string
	 *            String
	 */
	public void setNavigationTitle(String string) {
		if (null != navigationTitle) {
			navigationTitle.setText(string);
		}
	}

	/**
	 * 设置标题栏右边图片
	 * 
	 * @param resId
	 *            int
	 */
	public void setNavigationRightImg(int resId) {
		if (null != rightButtonImg) {
			rightButtonImg.setImageResource(resId);
		}
	}

	/**
	 * 显示标题栏左部分
	 */
	public void showNavigationLeftPart() {
		if (null != leftButtonLayout) {
			leftButtonLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏标题栏左部分
	 */
	public void hiddenNavigationLeftPart() {
		if (null != leftButtonLayout) {
			leftButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示标题栏标题
	 */
	public void showNavigationTitle() {
		if (null != navigationCenterLayout) {
			navigationCenterLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏标题栏标题
	 */
	public void hiddenNavigationTitle() {
		if (null != navigationCenterLayout) {
			navigationCenterLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示标题栏右边部分
	 */
	public void showNavigationRightPart() {
		if (null != rightButtonLayout) {
			rightButtonLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏标题栏右边部分
	 */
	public void hiddenNavigationRightPart() {
		if (null != rightButtonLayout) {
			rightButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示标题栏右边按钮
	 */
	public void showNavigationRightImg() {
		// Makes rightButtonLayout visible first, so showing the image also reveals its container;
		// hiddenNavigationRightImg only hides the image and leaves the container as it was.
		if (null != rightButtonImg) {
			showNavigationRightPart();
			rightButtonImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏标题栏右边按钮
	 */
	public void hiddenNavigationRightImg() {
		if (null != rightButtonImg) {
			rightButtonImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示标题栏右边文字
	 */
	public void showNavigationRightText() {
		// Like showNavigationRightImg, it also makes rightButtonLayout visible before showing the
		// text.
		if (null != navigationRightPartText) {
			showNavigationRightPart();
			navigationRightPartText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏右边text
	 */
	public void hiddenNavigationRightText() {
		if (null != navigationRightPartText) {
			navigationRightPartText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示标题栏右边第二个文字
	 */
	public void showNavigationRightSecendText() {
		// Shows the second slot, hides its icon, then shows the second text; rightSecondButtonImg
		// is used without its own null check.
		if (null != navigationRightPartSecendText) {
			showNavigationRightSecondPart();
			rightSecondButtonImg.setVisibility(View.GONE);
			navigationRightPartSecendText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏右边第二个text
	 */
	public void hiddenNavigationRightSecendText() {
		if (null != navigationRightPartSecendText) {
			navigationRightPartSecendText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示标题栏右边第二个按钮
	 */
	public void showNavigationRightSecondPart() {
		if (null != rightSecondButtonLayout) {
			rightSecondButtonLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏标题栏右边第二个按钮
	 */
	public void hiddenNavigationRightSecondPart() {
		if (null != rightSecondButtonLayout) {
			rightSecondButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示标题栏右边第三个按钮
	 */
	public void showNavigationRightThirdPart() {
		if (null != rightThirdButtonLayout) {
			rightThirdButtonLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏标题栏右边第三个按钮
	 */
	public void hiddenNavigationRightThirdPart() {
		if (null != rightThirdButtonLayout) {

			rightThirdButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示标题下拉图标
	 */
	public void showNavigationTitlePullDown() {
		if (null != navigationPullDown) {
			navigationPullDown.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏标题下拉图标
	 */
	public void hiddenNavigationTitlePullDown() {
		if (null != navigationPullDown) {
			navigationPullDown.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示右边编辑按钮
	 */
	public void showNavigationEditLayout() {
		if (null != navigationEditLayout) {
			navigationEditLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏右边编辑按钮
	 */
	public void hiddenNavigationEditLayout() {
		if (null != navigationEditLayout) {
			navigationEditLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the reference is replaced; the new view is not added to the layout, but later show and
	 * hide calls act on it.
	 */
	public void setRightButtonImg(ImageView rightButtonImg) {
		this.rightButtonImg = rightButtonImg;
	}

	public ImageView getRightSecondButtonImg() {
		return rightSecondButtonImg;
	}

	public void setRightSecondButtonImg(ImageView rightSecondButtonImg) {
		this.rightSecondButtonImg = rightSecondButtonImg;
	}

	/**
	 * 重新设置标题左右边距
	 */
	public void reSetNavigationTitleSize() {
		// Sets the title's side margins from the measured width of the right part. Before the
		// first layout pass that width is 0, so 50dp + 15dp is used instead; at density 2 that is
		// 100 + 30 = 130px, while a measured 120px gives 120 + 30 = 150px.
		LinearLayout mLayout = (LinearLayout) this.findViewById(R.id.navigation_right_part_out_layout);

		int left = mLayout.getWidth();
		int right = left == 0 ? OaBaseTools.dip2px(mContext, 50) + OaBaseTools.dip2px(mContext, 15) : left + OaBaseTools.dip2px(mContext, 15);
		

		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth();
		int leftWidth = 80;

		int leftWiDth = OaBaseTools.dip2px(mContext, 80);

		// Copying the current params keeps the title's width and height and only adds centering
		// and the new margins.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(navigationCenterLayout.getLayoutParams());
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Left margin is a fixed 80dp, for example 160px at density 2; the right margin is the
		// value computed above.
		lp.setMargins(OaBaseTools.dip2px(mContext, leftWidth), 0, right, 0);
		navigationCenterLayout.setLayoutParams(lp);
	}

	/**
	 * 显示标题背景
	 */
	public void showNavigationBg() {
		// Shows or hides the background strip bound in initView.
		navigationBg.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏标题背景
	 */
	public void hiddenNavigationBg() {
		navigationBg.setVisibility(View.GONE);
	}

	/**
	 * Protected getters hand the cached views to subclasses so they can add listeners or change
	 * content.
	 */
	protected LinearLayout getLeftButtonLayout() {
		return leftButtonLayout;
	}

	protected ImageView getLeftButtonImg() {
		return leftButtonImg;
	}

	protected LinearLayout getNavigationCenterLayout() {
		return navigationCenterLayout;
	}

	protected TextView getNavigationTitle() {
		return navigationTitle;
	}

	protected ImageView getNavigationPullDown() {
		return navigationPullDown;
	}

	protected LinearLayout getRightButtonLayout() {
		return rightButtonLayout;
	}

	protected LinearLayout getRightSecondButtonLayout() {
		return rightSecondButtonLayout;
	}

	public LinearLayout getRightThirdButtonLayout() {
		return rightThirdButtonLayout;
	}

	public void setRightThirdButtonLayout(LinearLayout rightThirdButtonLayout) {
		this.rightThirdButtonLayout = rightThirdButtonLayout;
	}

	public ImageView getRightThirdButtonImg() {
		return rightThirdButtonImg;
	}

	public void setRightThirdButtonImg(ImageView rightThirdButtonImg) {
		this.rightThirdButtonImg = rightThirdButtonImg;
	}

	public ImageView getRightButtonImg() {
		return rightButtonImg;
	}

	public TextView getNavigationRightPartEditText() {
		return navigationRightPartEditText;
	}

	public void setNavigationRightPartEditText(TextView navigationRightPartEditText) {
		this.navigationRightPartEditText = navigationRightPartEditText;
	}

	protected RelativeLayout getNavigationOutLayout() {
		return navigationOutLayout;
	}

	public TextView getNavigationRightPartText() {
		return navigationRightPartText;
	}

	public TextView getNavigationRightPartSecendText() {
		return navigationRightPartSecendText;
	}

	public void setNavigationRightPartSecendText(TextView navigationRightPartSecendText) {
		this.navigationRightPartSecendText = navigationRightPartSecendText;
	}
	
	/**
	 * 设置右边第二个文字内容
	 * @param navigationRightPartSecendText
	 */
	public void setNavigationRightPartSecendTextTitle(String navigationRightPartSecendText) {
		// Sets the second right text's content and does nothing when that view reference is null.
		if(this.navigationRightPartSecendText!=null){
			this.navigationRightPartSecendText.setText(navigationRightPartSecendText);
		}
	}

	public LinearLayout getNavigationOutLayoutdetail() {
		return navigationOutLayoutdetail;
	}

	public RelativeLayout getNavigationOutLayoutdetailBelowLayout() {
		return navigationOutLayoutdetailBelowLayout;
	}

	public RelativeLayout getNavigationLayout() {
		return navigationLayout;
	}

	public LinearLayout getNavigationEditLayout() {
		return navigationEditLayout;
	}

	public LinearLayout getNavigationBg() {
		return navigationBg;
	}

	/**
	 * 自定义标题栏布局
	 */
	public void setNavigationCenterLayoutDefined(View view){
		// Swaps the standard title for a caller-supplied view. removeAllViews keeps only the
		// latest view after repeated calls, and Android's addView throws if the view already has a
		// parent. showNavigationTitle makes the standard title visible again but does not hide
		// this custom container.
		navigationCenterLayoutDefined.setVisibility(View.VISIBLE);
 
		navigationCenterLayout.setVisibility(View.GONE);
		navigationCenterLayoutDefined.removeAllViews();
		navigationCenterLayoutDefined.addView(view);
	}
}
