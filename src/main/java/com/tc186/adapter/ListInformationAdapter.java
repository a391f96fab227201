/*
 * Feeds a ListView with Information entries, one inflated list_information row per entry. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag and fills in the image, title
 * and date. It also sets a click listener that starts a view intent on the entry's link, using the
 * context given to the constructor.
 */
package com.tc186.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.model.Information;

import java.util.List;

/**
 * Lists information entries; a tap on a row opens its link.
 */
public class ListInformationAdapter extends BaseAdapter {
    private List<Information> list;
    private Context context;

    public ListInformationAdapter(List<Information> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no row to recycle, so one is inflated and its three
        // child views are cached in the tag; later binds of this row skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_information, null);
            vh = new ViewHolder();
            vh.image = convertView.findViewById(R.id.image);
            vh.title = convertView.findViewById(R.id.title);
            vh.date = convertView.findViewById(R.id.date);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Information information = list.get(position);
        vh.image.setImageResource(information.getImage());
        vh.title.setText(information.getTitle());
        vh.date.setText(information.getDate());
        // The listener is set again on every bind, so a recycled row opens the link of the entry
        // it now shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(information.getLink())));
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views so that rebinding a recycled row only sets their values.
     */
    public static class ViewHolder {
        private ImageView image;
        private TextView title, date;
    }
}
