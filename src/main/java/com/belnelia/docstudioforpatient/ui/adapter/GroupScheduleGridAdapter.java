/*
 * Renders a strip of yyyy-MM-dd strings as weekday and month-day cells, highlighting the one
 * position stored by setSeclection. Each date is parsed by TimeUtil.strToDate into a Calendar only
 * to find its weekday. Colours and background are set on every bind, so a recycled cell never
 * keeps an old highlight.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 协作组排班表的七天日期条(日期为 yyyy-MM-dd)，每格显示星期和月-日，选中的一天蓝底白字
 */
public class GroupScheduleGridAdapter extends CommonAdapter<String> {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1 and Saturday
     * as 7. A Sunday gives 1 - 1 = 0, which is 周日.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * -1 matches no position, so no cell is highlighted until setSeclection is called.
     */
    private int selection = -1;

    public GroupScheduleGridAdapter(Context context, List<String> dateList) {
        super(context, dateList, R.layout.gridview_group_schedule);
    }

    /**
     * 选中第 position 天，刷新后生效
     */
    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public void convert(ViewHolder helper, int position, String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.strToDate(date));
        boolean selected = position == selection;
        // substring(5) drops the four-digit year and its dash, so yyyy-MM-dd becomes MM-dd.
        helper.setText(R.id.text_week, WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1])
                .setText(R.id.text_date, date.substring(5))
                .setTextColorRes(R.id.text_week, selected ? R.color.white : R.color.black_text)
                .setTextColorRes(R.id.text_date, selected ? R.color.white : R.color.gray_text)
                .setBackgroundRes(R.id.linear_date, selected ? R.color.colorPrimaryBlue : R.color.white);
    }
}
