/*
 * Lets a finger draw black strokes onto a white off-screen bitmap, which the activities later hand
 * off as a handwritten signature image. Each touch gesture builds a Path: down starts it, each
 * move extends it with a quadratic curve, and up paints it onto cacheCanvas and empties it. onDraw
 * shows the stored bitmap with the unfinished path on top. onSizeChanged can replace the bitmap
 * with a larger one, and destoryCatche recycles it, after which the bitmap can no longer be drawn.
 */
package com.oa8000.trace.pop.TraceSignature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 画板画图
 */
public class PaintView extends AppCompatImageView {

    /**
     * One brush serves both the live path in onDraw and the stroke committed on finger-up; clear
     * briefly switches it to white.
     */
    private Paint paint;                            //设置画笔

    /**
     * Holds only the stroke now in progress, from ACTION_DOWN until ACTION_UP resets it.
     */
    private Path path;                              //Path路径

    /**
     * Last touch point, used as the control point of the next quadratic segment.
     */
    private float cur_x, cur_y;                     //坐标点

    /**
     * Holds every finished stroke; getCachebBitmap returns this same object for saving.
     */
    private Bitmap cacheBitmap;                     //图

    private Canvas cacheCanvas;                     //画板

    //画图宽度
    private int width = 480;

    //画图高度
    private int height = 240;


    public PaintView(Context context) {
        super(context);
        init();
    }

    /**
     * width and height are set before init because init sizes the bitmap from them.
     */
    public PaintView(Context context,int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        init();
    }

    /**
     * Returns the live bitmap itself, which is null if init ran out of memory before creating it.
     */
    public Bitmap getCachebBitmap() {
        return cacheBitmap;
    }

    private void init() {
        try {
            paint = new Paint();                    //创建一个画笔

            paint.setAntiAlias(true);               //抗锯齿，保持高质量的显示效果

            paint.setStrokeWidth(9);            //设置画笔宽度

            paint.setStyle(Paint.Style.STROKE);     //设置画笔形状

            paint.setColor(Color.BLACK);      //这里表示画笔颜色：黑色

            path = new Path();                      //创建个路径实例

            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);                  //创建位图，参数width、height设置宽和高、Config.ARGB_8888：颜色是32位位图
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawColor(Color.WHITE);                 //当以cacheCanvas作为绘图对象时，这里相当于绘图背景
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        if (cacheCanvas != null) {
            // drawPaint fills the whole canvas with the paint colour, and the colour is set back
            // to black so later strokes stay black.
            paint.setColor(Color.WHITE);
            cacheCanvas.drawPaint(paint);
            paint.setColor(Color.BLACK);
            cacheCanvas.drawColor(Color.WHITE);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn first so the unfinished stroke appears above the finished ones.
        canvas.drawBitmap(cacheBitmap, 0, 0, null);              //将bitmap绘制到背景上
        canvas.drawPath(path, paint);                   //沿着path绘制曲线（移动的轨迹）
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int curW = cacheBitmap != null ? cacheBitmap.getWidth() : 0;
        int curH = cacheBitmap != null ? cacheBitmap.getHeight() : 0;
        // The bitmap only ever grows; a view no larger than it keeps the current one.
        if (curW >= w && curH >= h) {
            return;
        }

        // 扩大位图，保持宽高比2:1
        if (curW < w)
            curH = w / 2;
        else
            w = curW;
        // With a 480x240 bitmap and w=600, h=200: curW<w so curH=300; 300 is not below 200, so
        // h=300, giving 600x300. With w=400, h=300: w becomes 480, then curH 240<300 so w=600 and
        // h=300.
        if (curH < h)
            w = h * 2;
        else
            h = curH;

        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas();
        newCanvas.setBitmap(newBitmap);
        newCanvas.drawColor(Color.WHITE);
        if (cacheBitmap != null) {
            // Existing strokes are copied to the top-left corner of the larger bitmap.
            newCanvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        cacheBitmap = newBitmap;
        cacheCanvas = newCanvas;
        cacheCanvas.drawColor(Color.WHITE);
    }

    //绘制手指移动轨迹
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:   //点下去
                cur_x = x;
                cur_y = y;       //将该Point的x,y坐标赋值个path
                path.moveTo(cur_x, cur_y);
                break;
            case MotionEvent.ACTION_MOVE:   //点移动
                // The previous point is the control point and the new point the end point, which
                // smooths the line between touch samples.
                path.quadTo(cur_x, cur_y, x, y);    //与moveToPoint相连接，将两点之间以二次方曲线相连
                cur_x = x;
                cur_y = y;
                break;
            case MotionEvent.ACTION_UP:     //点抬起
                // Commits the stroke to the bitmap; resetting stops onDraw from drawing it a
                // second time.
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        invalidate();

        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void destoryCatche() {
        // The isRecycled check stops a second recycle when this is called again.
        if(cacheBitmap != null && !cacheBitmap.isRecycled()){
            cacheBitmap.recycle();
            System.gc();
        }
    }
}
