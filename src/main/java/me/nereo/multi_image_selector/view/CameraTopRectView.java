/*
 * Draws a white rectangular frame over the screen and exposes its pixel bounds. The constructor
 * works out every coordinate once from the display size, so the frame does not follow later layout
 * or size changes. onDraw only strokes the four edges, and the getters return those same fixed
 * coordinates to callers that need the frame's position.
 */
package me.nereo.multi_image_selector.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import me.nereo.multi_image_selector.utils.UIUtil;

public class CameraTopRectView extends View {
    private Rect rect ;
    private int viewWidth;
    private int viewHeight;
    private int lineWidht;
    private Paint linePaint;
    private int panelWidth;
    private int panelHeght;
    private int rectTop, rectBottom, rectLeft, rectRight;
    private int rectWidth, rectHeght;
    private int baseline;
    /** 外边框四个拐角的线段的宽度 */
    private static final int LINE_WIDTH = 5;
    /** 外边框四个拐角的线段的长度 */
    private int lineLen;

    private static final String TIPS = "请将身份证放入到方框中";
    private static final int TOP_BAR_HEIGHT = 50;
    // 屏幕底部“拍照”、“取消”两个按钮占的高度
    private static final int BOTTOM_BTN_HEIGHT = 66;
    private static final int LEFT_PADDING = 10;
    private static final int RIGHT_PADDING = 10;


    /**
     * The context must be an Activity, because the display and dp conversions cast it; any other
     * Context type fails here with ClassCastException.
     */
    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        panelWidth = UIUtil.getDisplayWidth((Activity) context);
        panelHeght = UIUtil.getDisplayHeight((Activity) context);
        // The view height leaves 116 dp of the display height outside this view, converted to
        // pixels for the current device.
        viewHeight = panelHeght - UIUtil.dip2px((Activity) context, 116);
        viewWidth = panelWidth;

        rectWidth = panelWidth - UIUtil.dip2px((Activity) context, 20);
        rectHeght = (int) (rectWidth * 54/85.6);

        // The frame is inset 29 dp from the top, left and right, and 65 dp from the bottom. The
        // bottom and right edges read viewHeight and viewWidth through their getters, so those
        // fields must be set first; otherwise they would still be 0 and both edges would be
        // negative.
        rectTop = UIUtil.dip2px((Activity) context, 29);
        rectLeft = UIUtil.dip2px((Activity) context, 29);
        rectBottom = getViewHeight() - UIUtil.dip2px((Activity) context, 65);
        rectRight = getViewWidth() - UIUtil.dip2px((Activity) context, 29);


        lineLen = panelWidth / 8;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UIUtil.dip2px(context, 1));
        linePaint.setAlpha(0xFF);

        rect = new Rect(rectLeft, rectTop, rectRight, rectTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four separate lines draw an unfilled outline, which leaves the area inside the frame
        // visible.
        canvas.drawLine(rectLeft, rectTop, rectRight, rectTop,
                linePaint);
        canvas.drawLine(rectLeft, rectTop, rectLeft, rectBottom,
                linePaint);
        canvas.drawLine(rectLeft, rectBottom, rectRight, rectBottom,
                linePaint);
        canvas.drawLine(rectRight, rectBottom, rectRight, rectTop,
                linePaint);
    }

    public int getRectLeft(){
        return rectLeft;
    }

    public int getRectTop(){
        return rectTop;
    }

    public int getRectRight(){
        return rectRight;
    }

    public int getRectBottom(){
        return rectBottom;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
