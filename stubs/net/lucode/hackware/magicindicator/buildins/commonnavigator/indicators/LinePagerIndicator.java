/* Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry serves: a tab title strip with a line under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line near the bottom under the selected title, sliding to the next title as the pages move. In
 * MODE_WRAP_CONTENT it is as wide as the title's text, otherwise as wide as the whole title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private final List<float[]> mSpans = new ArrayList<>();
    private int mMode;
    private float mLineHeight;
    private float mYOffset;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends between the listed colours as the
        // pages move.
        mPaint.setColor(colors[0]);
    }

    /** The titles' left and right edges in this view (which lies over the navigator, as the titles' row does). */
    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mSpans.clear();
        for (View title : titleViews) {
            float left = ((View) title.getParent()).getLeft() + title.getLeft();
            float right = left + title.getWidth();
            // The library's MODE_EXACTLY (2) is drawn here like the full-title mode.
            if (mMode == MODE_WRAP_CONTENT) {
                left += title.getPaddingLeft();
                right -= title.getPaddingRight();
            }
            mSpans.add(new float[]{left, right});
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSpans.isEmpty()) {
            return;
        }
        float[] current = mSpans.get(Math.max(0, Math.min(mPosition, mSpans.size() - 1)));
        float[] next = mSpans.get(Math.max(0, Math.min(mPosition + 1, mSpans.size() - 1)));
        mLine.left = current[0] + (next[0] - current[0]) * mOffset;
        mLine.right = current[1] + (next[1] - current[1]) * mOffset;
        mLine.bottom = getHeight() - mYOffset;
        mLine.top = mLine.bottom - mLineHeight;
        canvas.drawRect(mLine, mPaint);
    }
}
