/*
 * A GridView that reports its full height so all cells are laid out and an outer scrolling view
 * does the scrolling.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView，高度撑开显示全部格子，由外层滚动
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加上极大的高度：GridView 会量出所有行的总高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A MeasureSpec keeps its size in the low 30 bits; Integer.MAX_VALUE >> 2 is the largest
        // size that fits, and AT_MOST makes it an upper limit only.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
