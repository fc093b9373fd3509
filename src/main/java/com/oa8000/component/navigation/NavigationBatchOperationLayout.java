/*
 * A batch-mode overlay with a top bar holding cancel and select-all, and a bottom bar with four
 * action slots. The host passes buttons to setBatchOperationButtonList, sets a listener with
 * setBatchOperationInterface, and then calls showBatchOperationLayout. Taps arrive in onClick and
 * go to selectedAllAction, buttonClick or hiddenBatchOperationLayout, and the hide step notifies
 * the CancelInterface. Buttons fill the slots from the right: model k sits in slot 3-k, and a tap
 * on slot i maps back to model 4-i. All views are looked up in the constructor, so the setters
 * work at any time after construction.
 */
package com.oa8000.component.navigation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.widget.OaBaseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class NavigationBatchOperationLayout  extends OaBaseRelativeLayout implements View.OnClickListener {


    /**
     * The host gets the new select-all state through batchOperationSelected and the model of the
     * tapped slot through batchOperationCallback.
     */
    public interface OnBatchOperationInterface{
        void batchOperationClick();
        void batchOperationSelected(boolean allSelectedFlg);
        void batchOperationCallback(NavigationBottomButtonModel navigationBottomButtonModel);
        void batchOperationCancel();
    }

    private Context mContext;

    //顶部
    private RelativeLayout batchOperationTopLayout;
    private LinearLayout batchOperationBottomLayout;
    private TextView navigationTitle;
    private LinearLayout cancelButtonLayout;
    private LinearLayout bottomButtonLayout;

    private LinearLayout allSelectedLayout;
    private ImageView allSelectedImg;
    private TextView allSelectedText;

    private OnBatchOperationInterface batchOperationInterface;

    /**
     * Holds a copy of the caller's button list; the model at index k is drawn in buttonLayoutList
     * slot 3-k.
     */
    private List<NavigationBottomButtonModel> batchOperationList = new ArrayList<>();
    private Boolean selectedAllFlg = false;
    /**
     * Four entries in bottom_part1..4 order, each holding the slot layout, its image and its text
     * at indexes 0, 1 and 2.
     */
    private List<List<View>> buttonLayoutList = new ArrayList<>();

    /**
     * Read once from the skin resources during construction and applied to the top bar; it is not
     * read again later.
     */
    private int topBgColor;
    /**
     * While this is true, every tap on a filled slot also hides the bars after the callback runs.
     */
    private boolean isNeedReView = true;

    private CancelInterface cancelInterface;

    public NavigationBatchOperationLayout(Context context) {
        super(context);
        init(context);
    }

    public NavigationBatchOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationBatchOperationLayout(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isNeedReView() {
        return isNeedReView;
    }

    public void setNeedReView(boolean needReView) {
        isNeedReView = needReView;
    }

    private void init(Context context){
        mContext = context;
        // Inflated with no parent, so the layout's root attributes are not applied; addView then
        // attaches it with default parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.component_batch_operation,null);

        // The order matters: initData uses fields that initView assigns, such as
        // cancelButtonLayout and allSelectedLayout.
        addView(view);
        initView(view);
        initData(view);
    }

    private void initView(View view){
        //初始化控件
        topBgColor = SkinCompatResources.getInstance().getColor(R.color.color_main);

        batchOperationTopLayout = (RelativeLayout) view.findViewById(R.id.batch_operation_navigation_layout);
        batchOperationTopLayout.setBackgroundColor(topBgColor);
        batchOperationBottomLayout = (LinearLayout) view.findViewById(R.id.batch_operation_bottom_layout);
        navigationTitle = (TextView) view.findViewById(R.id.navigation_module_name);
        cancelButtonLayout = (LinearLayout)view.findViewById(R.id.navigation_left_part_layout_word);
        bottomButtonLayout = (LinearLayout)view.findViewById(R.id.batch_operation_bottom_button_layout);
        allSelectedLayout = (LinearLayout) view.findViewById(R.id.batch_operation_all_selected_layout);
        allSelectedImg = (ImageView) view.findViewById(R.id.all_selected_img);
        allSelectedText = (TextView) view.findViewById(R.id.all_selected_text);
    }

    private void initData(View view){
        cancelButtonLayout.setOnClickListener(this);
        // Setting even a null listener makes the bottom bar clickable, so taps on its empty space
        // are consumed and do not reach the views behind it.
        batchOperationBottomLayout.setOnClickListener(null);
        allSelectedLayout.setOnClickListener(this);
        // Slot click listeners are not attached here; setBatchOperationButtonList attaches them
        // only to the slots it fills.
        LinearLayout partOneLayout = (LinearLayout) view.findViewById(R.id.bottom_part1);
        ImageView partOneImg = (ImageView) view.findViewById(R.id.bottom_part1_picture);
        TextView partOneText = (TextView) view.findViewById(R.id.bottom_part1_title);
        List<View> partOneList = new ArrayList<>();
        partOneList.add(partOneLayout);
        partOneList.add(partOneImg);
        partOneList.add(partOneText);

        LinearLayout partTwoLayout = (LinearLayout) view.findViewById(R.id.bottom_part2);
        ImageView partTwoImg = (ImageView) view.findViewById(R.id.bottom_part2_picture);
        TextView partTwoText = (TextView) view.findViewById(R.id.bottom_part2_title);
        List<View> partTwoList = new ArrayList<>();
        partTwoList.add(partTwoLayout);
        partTwoList.add(partTwoImg);
        partTwoList.add(partTwoText);

        LinearLayout partThreeLayout = (LinearLayout)view.findViewById(R.id.bottom_part3);
        ImageView partThreeImg = (ImageView) view.findViewById(R.id.bottom_part3_picture);
        TextView partThreeText = (TextView) view.findViewById(R.id.bottom_part3_title);
        List<View> partThreeList = new ArrayList<>();
        partThreeList.add(partThreeLayout);
        partThreeList.add(partThreeImg);
        partThreeList.add(partThreeText);

        LinearLayout partFourLayout = (LinearLayout)view.findViewById(R.id.bottom_part4);
        ImageView partFourImg = (ImageView) view.findViewById(R.id.bottom_part4_picture);
        TextView partFourText = (TextView) view.findViewById(R.id.bottom_part4_title);
        List<View> partFourList = new ArrayList<>();
        partFourList.add(partFourLayout);
        partFourList.add(partFourImg);
        partFourList.add(partFourText);

        // This order must match onClick, which maps bottom_part1..4 to buttonClick(1..4).
        buttonLayoutList.add(partOneList);
        buttonLayoutList.add(partTwoList);
        buttonLayoutList.add(partThreeList);
        buttonLayoutList.add(partFourList);
    }

    public void setCancelInterface(CancelInterface cancelInterface) {
        this.cancelInterface = cancelInterface;
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.navigation_left_part_layout_word:
                hiddenBatchOperationLayout();
                break;
            case R.id.batch_operation_all_selected_layout:
                selectedAllAction();
                break;
            case R.id.bottom_part1:
                buttonClick(1);
                break;
            case R.id.bottom_part2:
                buttonClick(2);
                break;
            case R.id.bottom_part3:
                buttonClick(3);
                break;
            case R.id.bottom_part4:
                buttonClick(4);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the flag, swaps the icon and label, and reports the new state. The listener is called
     * without a null check, so setBatchOperationInterface must run before select-all can be
     * tapped.
     */
    private void selectedAllAction(){
        selectedAllFlg = !selectedAllFlg;
        if (selectedAllFlg){
            allSelectedImg.setImageResource(R.drawable.list_select);
            allSelectedText.setText(R.string.commonCancelSectAll);
        }else {
            allSelectedImg.setImageResource(R.drawable.list_unselect);
            allSelectedText.setText(R.string.commonSectAll);
        }
        batchOperationInterface.batchOperationSelected(selectedAllFlg);
    }

    /**
     * Resets only the flag and its visuals and does not notify the listener.
     */
    public void setRestartSelectedAll(){
        selectedAllFlg = false;
        allSelectedImg.setImageResource(R.drawable.list_unselect);
        allSelectedText.setText(R.string.commonSectAll);
    }

    /**
     * For example, with two buttons, bottom_part4 (i=4) gives pos 0, the first model, and
     * bottom_part3 gives pos 1, the second, which matches where setBatchOperationButtonList drew
     * them.
     */
    private void buttonClick(int i){
        int pos = 4 - i;
        if (pos < batchOperationList.size()){
            if (batchOperationInterface!=null) {
                batchOperationInterface.batchOperationCallback(batchOperationList.get(pos));
            }
        }
        // Hiding happens whether or not a callback was sent.
        if (isNeedReView) {
            hiddenBatchOperationLayout();
        }
    }

    public void setNavigationTitle(String titleText){
        navigationTitle.setText(titleText);
    }

    /**
     * With n buttons, slots i >= 4-n are filled from the right. For n=1, only slot 3
     * (bottom_part4) is filled and it shows model 0. An empty list hides every image and text and
     * removes all slot listeners. With more than four buttons, 4-n is negative, so all four slots
     * show models 0 to 3 and the rest are never displayed. Only the image and text are hidden; the
     * slot layout's own visibility is left unchanged.
     */
    public void setBatchOperationButtonList(List<NavigationBottomButtonModel> buttonList){
        batchOperationList.clear();

        batchOperationList.addAll(buttonList);
        for (int i = 3;i >= 0; i--){
            if (i >= 4 - buttonList.size()){
                buttonLayoutList.get(i).get(1).setVisibility(View.VISIBLE);
                buttonLayoutList.get(i).get(2).setVisibility(View.VISIBLE);
                ((ImageView)buttonLayoutList.get(i).get(1)).setImageResource(batchOperationList.get(3 - i).getPicture());
                ((TextView)buttonLayoutList.get(i).get(2)).setText(batchOperationList.get(3 - i).getButtonName());
                buttonLayoutList.get(i).get(0).setOnClickListener(this);
            }else {
                buttonLayoutList.get(i).get(1).setVisibility(View.GONE);
                buttonLayoutList.get(i).get(2).setVisibility(View.GONE);
                buttonLayoutList.get(i).get(0).setOnClickListener(null);
            }
        }
    }

    public void setBatchOperationInterface(OnBatchOperationInterface onListener){
        batchOperationInterface = onListener;
    }

    public void showBatchOperationLayout(){

        batchOperationBottomLayout.setY(batchOperationBottomLayout.getHeight());
        batchOperationBottomLayout.setVisibility(View.VISIBLE);
        AnimatorSet animationSet = new AnimatorSet();
        int height = 0;
        if(Build.VERSION.SDK_INT >= 21){
            height = OaBaseTools.getStatusBarHeight(mContext);
        }
        batchOperationTopLayout.setVisibility(View.VISIBLE);
        height = height + batchOperationTopLayout.getHeight();

        // Over the 300 ms the top bar is held at a constant translationY: its own height plus the
        // status bar height on API 21 and above. The bottom bar slides up from its height to 0.
        // Both heights are 0 if this runs before the first layout pass.
        ObjectAnimator moveTopAnimator = ObjectAnimator.ofFloat(batchOperationTopLayout, "translationY", height,height);
        ObjectAnimator moveBottomAnimator = ObjectAnimator.ofFloat(batchOperationBottomLayout, "translationY", batchOperationBottomLayout.getHeight(), 0);

        animationSet.setDuration(300);
        animationSet.play(moveTopAnimator).with(moveBottomAnimator);
        animationSet.start();
    }

    /**
     * Hides the entire top bar layout, not just the cancel control.
     */
    public void hiddenCancel(){
        batchOperationTopLayout.setVisibility(View.GONE);
    }

    /**
     * Slides the bottom bar down by its own height and sets the top bar's translationY to 0, but
     * leaves both views visible. CancelInterface is notified as soon as the animation starts, not
     * when it ends.
     */
    public void hiddenBatchOperationLayout(){
        AnimatorSet animationSet = new AnimatorSet();
        ObjectAnimator moveTopAnimator = ObjectAnimator.ofFloat(batchOperationTopLayout, "translationY", 0, 0);
        ObjectAnimator moveBottomAnimator = ObjectAnimator.ofFloat(batchOperationBottomLayout, "translationY", 0, batchOperationBottomLayout.getHeight());
        animationSet.setDuration(300);
        animationSet.play(moveTopAnimator).with(moveBottomAnimator);
        animationSet.start();
        if (cancelInterface!=null) {
            cancelInterface.cancelAction();
        }
    }

    /**
     * Runs a single 300 ms float animation on the named property of one view.
     */
    private void startAnmator(View view, String action, float fromPosition, float toPosition){
        ObjectAnimator animatorMove = ObjectAnimator.ofFloat(view, action, fromPosition, toPosition);
        animatorMove.setDuration(300);
        animatorMove.start();
    }

    /**
     * Called on every hiddenBatchOperationLayout run, whether it came from the cancel tap or from
     * a slot tap while isNeedReView is true.
     */
    public interface CancelInterface{
         void cancelAction();
    }
}
