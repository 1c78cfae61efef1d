/*
 * Text span that, when tapped, starts ShowImageActivity and passes it the stored URL under the
 * "url" extra.
 */
package com.belnelia.docstudioforpatient.utils;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belnelia.docstudioforpatient.ui.ShowImageActivity;

/**
 * 问卷题目里图片的点击，点开后全屏查看这张图片
 */
public class ImageClick extends ClickableSpan {

    private Context context;
    private String url;

    public ImageClick(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("url", url);
        // The context given to the constructor is the one that starts the activity, so the span
        // keeps a reference to it for as long as the span exists.
        context.startActivity(intent);
    }
}
