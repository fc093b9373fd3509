/*
 * An image view that paints a filled circle and a 20-pixel outline ring over its area, behind the
 * drawable it shows. The constructor reads the screen size from the host activity and sets a
 * default circle centred on it. setCenterCircle moves or resizes the circle, and drawWhiteCircle
 * switches the fill between an opaque disc and a transparent hole. Both methods ask for a redraw,
 * and onDraw paints the circle from the stored centre, radius and paints.
 */
package com.oa8000.util.recognition.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.appcompat.widget.AppCompatImageView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAlertActivity;
import com.oa8000.base.common.OaBaseTools;

public class CenterCircleImage extends AppCompatImageView {
    //圆心x,y
    private float cX, cY;
    //半径
    private float cRadius;
    //画笔
    private Paint circlePaint;
    //外圈画笔
    private Paint outLinePaint;
    //屏幕的宽度
    private int widthScreen;
    //屏幕的高度
    private int heightScreen;
    //上下文
    private Context mContext;
    private static final String TAG = "centerCircle";
    public CenterCircleImage(Context context, AttributeSet attrs){
        super(context,attrs);
        mContext = context;
        // The cast means this view can only be inflated inside an OaBaseAlertActivity; any other
        // context throws ClassCastException.
        Display display = ((OaBaseAlertActivity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        widthScreen = metrics.widthPixels;
        heightScreen = metrics.heightPixels;
        // initPaint must run after widthScreen and heightScreen are set. It uses them for the
        // default centre: on a 1080 x 1920 screen that is x 540 and y 960 minus 8dp in pixels.
        initPaint();
    }
    //初始化画笔
    private void initPaint(){
        //真实画笔
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //填充设置
        circlePaint.setStyle(Paint.Style.FILL);
        //设置画笔颜色
        circlePaint.setColor(getResources().getColor(R.color.white_color));
        //设置画笔的透明度
        circlePaint.setAlpha(255);
        // Draws this view on a software layer, so circlePaint's PorterDuff blending is done in
        // software against the view's own pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //保持原图像的几何形状不变的前提下，利用新图像的颜色信息改变原图像的颜色
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        //外层画笔
        outLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔颜色
        outLinePaint.setColor(getResources().getColor(R.color.colorOutLine));
        //设置样式
        outLinePaint.setStyle(Paint.Style.STROKE);
        //设置线宽
        outLinePaint.setStrokeWidth(20f);
        //设置默认圆心及半径
        setCenterCircle(widthScreen/2,heightScreen/2- OaBaseTools.dip2px(mContext,8.0F),OaBaseTools.dip2px(mContext,100.0F));
    }

    /**
     * 设置圆心位置及半径
     * @param cX  圆心x坐标
     * @param cY  圆心y坐标
     * @param cRadius  半径
     */
    public void setCenterCircle(float cX,float cY,float cRadius){

        // Coordinates are in pixels on the view's canvas. postInvalidate can be called from any
        // thread, and the new circle appears on the next draw.
        this.cX = cX;
        this.cY =  cY;
        this.cRadius = cRadius;
        postInvalidate();
    }


    /**
     * 绘制圆形
     * @param isWhite   true：处于拍照状态
     *                  false：将圆中填满透明
     *
     */
    public void drawWhiteCircle(boolean isWhite){
         // In DST_ATOP the result takes the source alpha, so drawing with alpha 0 clears the
         // circle area to transparent. With no xfermode and alpha 255, the paint instead lays down
         // an opaque disc.
         if(isWhite){
             //设置画笔的透明度
             circlePaint.setAlpha(255);
             //设置xfermode的模式为null
             circlePaint.setXfermode(null);
         }else{
             //设置画笔的透明度
             circlePaint.setAlpha(0);
             //保持原图像的几何形状不变的前提下，利用新图像的颜色信息改变原图像的颜色
             circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        }
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG,"onDraw...");
        // Skips drawing if the paints have not been created yet.
        if(circlePaint == null){
            return;
        }
        // The ring's 20-pixel stroke is centred on radius + 20, so it covers 10 to 30 pixels
        // outside the disc. The circles are drawn before super.onDraw, so the drawable is painted
        // over them.
        canvas.drawCircle(cX, cY, cRadius, circlePaint);
        canvas.drawCircle(cX,cY,cRadius + 20,outLinePaint);
        super.onDraw(canvas);
    }
}
