/*
 * Draws a round check toggle: a thin grey ring when off, and a main-coloured disc with a white
 * check mark when on. A click flips the state, calls the registered PopChooseClickInterface, then
 * redraws. setState changes the state and redraws without calling back, and getState reads it.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;

import skin.support.content.res.SkinCompatResources;

/**
 * description:自定义一个选择式的单选按钮
 */

public class PopChooseView extends View {
    private Context mContext;
    private Paint mPaint;
    private Paint fillPaint;
    private Paint choosePaint;
    private Path path;
    private int screenWidth;
    private int screenHeight;
    /**
     * The selection state that onDraw reads to choose between ring and disc.
     */
    private boolean chooseFlg = false;
    /**
     * Radius in dp; it is converted to pixels each time the view draws.
     */
    private float radial = 9f;
    private float strokeWidth = 0.5f;
    private float chooseStrokeWidth = 2f;

    private PopChooseClickInterface viewClickInterface;

    public PopChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {

        mPaint = new Paint();
        fillPaint = new Paint();
        choosePaint = new Paint();
        path = new Path();
        mPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        choosePaint.setAntiAlias(true);

        mPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.color_choose_grey));
        fillPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.color_main));
        choosePaint.setColor(SkinCompatResources.getInstance().getColor(R.color.white_color));

        mPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        choosePaint.setStyle(Paint.Style.STROKE);
        // 设置空心圆边框的宽度
        mPaint.setStrokeWidth(OaBaseTools.dip2px(mContext, strokeWidth));

        // Stroke width used for the check mark.
        choosePaint.setStrokeWidth(OaBaseTools.dip2px(mContext, chooseStrokeWidth));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the callback, so clickCall already sees the new value
                // through getState.
                chooseFlg = !chooseFlg;
                if (viewClickInterface != null) {
                    viewClickInterface.clickCall(PopChooseView.this);
                }
                invalidate();
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Despite their names, these hold the view's own size; the circle is centred at half of
        // each.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        if (chooseFlg) {
            // The disc's radius is reduced by the ring's stroke width.
            canvas.drawCircle(screenWidth / 2, screenHeight / 2, OaBaseTools.dip2px(mContext, radial - strokeWidth),
                    fillPaint);
            // The check mark points are fractions of the 9 dp radius: it starts 5 dp left of
            // centre, dips to 1 dp left and 4 dp below, and ends 5 dp right and 3 dp above.
            path.moveTo(screenWidth / 2 - OaBaseTools.dip2px(mContext, radial * 5 / 9),
                    screenHeight / 2);
            path.lineTo(screenWidth / 2 - OaBaseTools.dip2px(mContext, 1),
                    screenHeight / 2 + OaBaseTools.dip2px(mContext, radial * 4 / 9));
            path.lineTo(screenWidth / 2 + OaBaseTools.dip2px(mContext, radial * 5 / 9),
                    screenHeight / 2 - OaBaseTools.dip2px(mContext, radial * 3 / 9));
            canvas.drawPath(path, choosePaint);
        } else {
            canvas.drawCircle(screenWidth / 2, screenHeight / 2, OaBaseTools.dip2px(mContext, radial), mPaint);
        }
    }

    /**
     * 点击事件
     *
     */
    public interface PopChooseClickInterface {
        void clickCall(PopChooseView popChooseView);
    }

    /**
     * 选中的状态
     *
     * @param chooseFlg true:选中
     */
    public void setState(boolean chooseFlg) {
        // Changes the state and redraws without calling the click interface.
        this.chooseFlg = chooseFlg;
        invalidate();
    }

    public boolean getState() {
        return this.chooseFlg;
    }

    public void setPopChooseClick(PopChooseClickInterface viewClickInterface) {
        this.viewClickInterface = viewClickInterface;
    }

}
