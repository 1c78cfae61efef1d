/*
 * Lists questions with a "Q" label and the row's 1-based number, then colours blue every character
 * of the question that also appears in the search keyword. The highlight works per character, not
 * per word: with keyword "ab", every 'a' and every 'b' in the row is coloured, even when they are
 * not next to each other.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.QAInfo;

import java.util.List;

public class QAListAdapter extends CommonAdapter<QAInfo> {

    private String keyword;

    public QAListAdapter(Context context, List<QAInfo> datas, String keyword) {
        super(context, datas, R.layout.listview_qa);
        this.keyword = keyword;
    }

    @Override
    public void convert(ViewHolder holder, int position, QAInfo qaInfo) {
        holder.setText(R.id.tv_question, "Q" + (position + 1) + " " + qaInfo.getQuestion());
        // The label is built again from the same parts, and the spanned copy replaces the plain
        // text set on the line above.
        setTextHighLight((TextView) holder.getView(R.id.tv_question),keyword,"Q" + (position + 1) + " " + qaInfo.getQuestion());
    }

    /**
     * 文本高亮
     * @param textView
     * @param keyword
     * @param content
     */
    private void setTextHighLight(TextView textView, String keyword, String content) {
        SpannableString sp = new SpannableString(content);
        // keyword must not be null, because its length is read here. An empty keyword runs no
        // loop, so the text is shown with no colour.
        for (int i=0;i < keyword.length(); ++i) {
            String s1 = keyword.charAt(i) + "";
            if (content.contains(s1)) {
                // Finds each occurrence by searching again from one past the last match. For
                // example, "Q1 aa" with keyword "a" colours indices 3 and 4.
                for (int index = content.indexOf(s1); index != -1; index = content.indexOf(s1, index+1)) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3399FF"));
                    sp.setSpan(colorSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(sp);
    }
}
