/*
 * Feeds a ListView with Trainning entries, one list_trainning row each, showing the image, name,
 * title, three figures and content. getView inflates a new row only when the list view offers none
 * to recycle and caches its seven child views in a ViewHolder stored as the row's tag. Every call
 * then rebinds all seven from the entry at that position. Rows have no click handling, and the
 * stored context is not used by getView, which inflates with the parent's context.
 */
package com.tc186.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc168.R;
import com.tc186.model.Trainning;

import java.util.List;

/**
 * Lists training entries with their three figures and description.
 */
public class ListTrainningAdapter extends BaseAdapter {
    private List<Trainning> list;
    private Context context;

    public ListTrainningAdapter(List<Trainning> list, Context context) {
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
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_trainning, null);
            vh = new ViewHolder();
            vh.image = convertView.findViewById(R.id.image);
            vh.name = convertView.findViewById(R.id.name);
            vh.title = convertView.findViewById(R.id.title);
            vh.figure1 = convertView.findViewById(R.id.figure1);
            vh.figure2 = convertView.findViewById(R.id.figure2);
            vh.figure3 = convertView.findViewById(R.id.figure3);
            vh.content = convertView.findViewById(R.id.content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row keeps nothing from the entry it
        // showed before.
        Trainning trainning = list.get(position);
        vh.image.setImageResource(trainning.getImage());
        vh.name.setText(trainning.getName());
        vh.title.setText(trainning.getTitle());
        vh.figure1.setText(trainning.getFigure1());
        vh.figure2.setText(trainning.getFigure2());
        vh.figure3.setText(trainning.getFigure3());
        vh.content.setText(trainning.getContent());
        return convertView;
    }

    /**
     * Holds the seven child views of a row so that rebinding only sets their values.
     */
    public static class ViewHolder {
        private ImageView image;
        private TextView name, title, figure1, figure2, figure3, content;
    }
}
