/*
 * Draws one gray dashed line through the middle of the view along its longer side. The stroke is
 * as wide as the shorter side, so the dashes fill the view across its thickness.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belnelia.docstudioforpatient.R;

/**
 * 虚线，沿控件较长的一边画（高大于宽时为竖线），线宽取较短的一边
 */
public class DashedLine extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dashes and gaps are each 4 dp; at density 2 that gives 8 px on, 8 px off.
        float dash = 4 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(context.getResources().getColor(R.color.gray_text));
        mPaint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPath.reset();
        // A square view takes the horizontal branch; a view 2 px wide and 100 px tall gets a 2 px
        // vertical line at x = 1.
        if (height > width) {
            mPaint.setStrokeWidth(width);
            mPath.moveTo(width / 2f, 0);
            mPath.lineTo(width / 2f, height);
        } else {
            mPaint.setStrokeWidth(height);
            mPath.moveTo(0, height / 2f);
            mPath.lineTo(width, height / 2f);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
