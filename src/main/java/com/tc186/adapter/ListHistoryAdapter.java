/*
 * Feeds a ListView with one row per StepData record, showing its date, step count, and the
 * distance in km and energy in kcal derived from the step count. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag, and it converts and formats each value for display.
 */
package com.tc186.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.jibu.bean.StepData;

import java.util.List;

public class ListHistoryAdapter extends BaseAdapter {
    private List<StepData> list;
    private Context context;

    public ListHistoryAdapter(List<StepData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its size at call time sets the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // New rows are inflated only when no recycled view is offered; the holder saved in the
            // tag avoids repeated findViewById calls.
            convertView = View.inflate(parent.getContext(), R.layout.list_history, null);
            vh = new ViewHolder();
            vh.time = convertView.findViewById(R.id.time);
            vh.km = convertView.findViewById(R.id.km);
            vh.countsize = convertView.findViewById(R.id.countsize);
            vh.kk = convertView.findViewById(R.id.kk);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 1500 steps count as one km and 19.87 steps as one kcal, e.g. 3000 steps give 2.0 km and
        // about 150.98 kcal. getStep() must parse as a number.
        double km = Double.parseDouble(list.get(position).getStep()) / 1500;   //换算成km
        double kk = Double.parseDouble(list.get(position).getStep()) / 19.87;   //换算成kcal
        String strkm = km + "";
        String strkk = kk + "";

        if (km > 1) {
            // Keeps one digit after the point by cutting the text, not rounding, e.g. 2.666… shows
            // "2.6"; values of 1 km or less show "< 1".
            vh.km.setText(strkm.substring(0, strkm.indexOf(".") + 2));
        } else {
            vh.km.setText("< 1"); //小于1的时候显示
        }
        vh.kk.setText(strkk.substring(0, strkk.indexOf(".") + 2));
        vh.countsize.setText(list.get(position).getStep());
        vh.time.setText(list.get(position).getToday());
        return convertView;
    }

    /**
     * Caches one row's four TextViews so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        private TextView countsize, time, km, kk;
    }
}
