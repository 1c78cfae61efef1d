/*
 * Shows one list row per DoctorSchedule, with a start-to-end time range, a registered/limit count,
 * an address joined from its parts, and one price shared by every row. Row views are recycled
 * through a ViewHolder stored in the tag.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.DoctorSchedule;

import java.util.List;

public class OffLineAppointmentListAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorSchedule> doctorScheduleList;
    /**
     * Set once in the constructor and shown unchanged on every row.
     */
    private String price;

    public OffLineAppointmentListAdapter(Context context, List<DoctorSchedule> doctorScheduleList, String price) {
        this.context = context;
        this.doctorScheduleList = doctorScheduleList;
        this.price = price;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return doctorScheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_offline_appointment, null);

            holder.textTime = (TextView) view.findViewById(R.id.text_time);
            holder.textNumber = (TextView) view.findViewById(R.id.text_number);
            holder.textAddress = (TextView) view.findViewById(R.id.text_address);
            holder.textPrice = (TextView) view.findViewById(R.id.text_price);

            view.setTag(holder);
        }

        // For a start of "yyyy-MM-ddTHH:mm:ss", replacing the 'T' gives "yyyy-MM-dd  HH:mm:ss",
        // and characters 0 to 16 keep "yyyy-MM-dd  HH:mm". From the end date, characters 11 to 15
        // give "HH:mm". Shorter strings throw.
        holder.textTime.setText(doctorScheduleList.get(position).getStartDate().replace("T", "  ").substring(0, 17) + " - " + doctorScheduleList.get(position).getEndDate().substring(11, 16));

        // For example, 3 registered with a limit of 10 shows "3/10".
        holder.textNumber.setText(doctorScheduleList.get(position).getRegNumber() + "/" + doctorScheduleList.get(position).getLimitNumber());

        // The parts are joined with no separators, so a null part appears as the text "null".
        holder.textAddress.setText(doctorScheduleList.get(position).getScheduleProvince() + doctorScheduleList.get(position).getScheduleCity() + doctorScheduleList.get(position).getScheduleArea() + doctorScheduleList.get(position).getDetailAddress());

        // The shared price, followed by the unit "yuan per visit".
        holder.textPrice.setText(price + "元/次");

        return view;
    }

    public class ViewHolder {
        TextView textTime;
        TextView textNumber;
        TextView textAddress;
        TextView textPrice;
    }
}
