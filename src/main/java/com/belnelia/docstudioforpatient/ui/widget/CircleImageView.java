/*
 * Draws the image the normal ImageView way into an offscreen layer, then erases everything outside
 * a circle centred in the padded content area. Without an explicit scaleType it uses CENTER_CROP,
 * so the image fills the circle.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像），图片按 ImageView 的方式画好后只保留中间的圆
 */
public class CircleImageView extends ImageView {

    /**
     * DST_OUT erases the destination wherever this paint draws, so filling the area outside the
     * circle leaves only the circle's pixels.
     */
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutside = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // 布局没指定缩放方式时按居中裁剪填满圆
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            // Only applied when the layout gave no android:scaleType, so an explicit scaleType
            // still wins.
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before the view has a size.
        if (width == 0 || height == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        float contentWidth = width - left - getPaddingRight();
        float contentHeight = height - top - getPaddingBottom();
        // Example: a 100×80 view with 10 px padding on every side has an 80×60 content area, so
        // the circle has radius 30 and centre (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;

        // The layer confines the erase to the image itself; DST_OUT on the window canvas would
        // also cut through whatever was drawn beneath this view.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // 擦掉圆以外的部分（反向填充的圆即圆外）
        mOutside.reset();
        mOutside.addCircle(left + contentWidth / 2f, top + contentHeight / 2f, radius, Path.Direction.CW);
        // The inverse fill covers everything outside the circle.
        mOutside.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mOutside, mMaskPaint);
        // Restoring the layer composites the masked image back onto the canvas.
        canvas.restoreToCount(save);
    }
}
