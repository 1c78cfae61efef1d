/*
 * An EditText with a drawn magnifier icon on its left. onDraw shifts the icon and hint together to
 * the centre while the box is empty, unfocused, has a hint and mIconLeft is false; otherwise it
 * draws normally. The icon is a small Drawable inner class drawn with strokes and no image
 * resource.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框，左边带放大镜图标。setIconLeft(false)(默认)时未输入、未获焦点的图标和提示文字居中显示，
 * setIconLeft(true) 时始终靠左
 */
public class SearchEditText extends EditText {

    /**
     * While false, the empty, unfocused box centres the icon and hint; once true, they stay at the
     * left.
     */
    private boolean mIconLeft = false;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The icon is 16 dp square and uses the hint color read at construction time; later hint
        // color changes do not recolor it.
        setCompoundDrawablesWithIntrinsicBounds(new SearchIcon((int) (16 * density), getCurrentHintTextColor()), null, null, null);
        // The 6 dp gap between icon and text is also counted in the centring width in onDraw.
        setCompoundDrawablePadding((int) (6 * density));
    }

    /**
     * 图标和提示文字是否靠左
     */
    public void setIconLeft(boolean iconLeft) {
        mIconLeft = iconLeft;
        // Forces a redraw so the new alignment shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Typing or focusing switches back to normal left-aligned drawing, so the text cursor
        // starts where the text does.
        if (!mIconLeft && length() == 0 && !isFocused() && getHint() != null) {
            // 把图标加提示文字整体平移到中间
            Drawable icon = getCompoundDrawables()[0];
            // Example: with a 300 px box, 10 px padding each side, a 100 px hint, a 12 px gap and
            // a 32 px icon, the content is 144 px, free space is 136 px, and everything shifts
            // right by 68 px.
            float body = getPaint().measureText(getHint().toString()) + getCompoundDrawablePadding()
                    + (icon == null ? 0 : icon.getIntrinsicWidth());
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - body;
            canvas.save();
            // When the hint is wider than the box, free is negative and the shift is clamped to 0.
            canvas.translate(Math.max(free / 2, 0), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 放大镜：一个圆圈加一条斜柄
     */
    private static class SearchIcon extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        SearchIcon(int size, int color) {
            mSize = size;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Math.max(size / 8f, 1f));
            mPaint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Example for a 32 px icon: stroke 4, radius about 10.2, centre about (14.2, 14.2);
            // the handle starts on the circle's lower right and ends 4 px inside the bottom-right
            // corner.
            float r = b.width() * 0.32f;
            float cx = b.left + r + mPaint.getStrokeWidth();
            float cy = b.top + r + mPaint.getStrokeWidth();
            canvas.drawCircle(cx, cy, r, mPaint);
            canvas.drawLine(cx + r * 0.7f, cy + r * 0.7f, b.right - mPaint.getStrokeWidth(), b.bottom - mPaint.getStrokeWidth(), mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the strokes are painted, so the rest of the bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
