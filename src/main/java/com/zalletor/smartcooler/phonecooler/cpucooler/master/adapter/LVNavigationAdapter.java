/*
 * Adapts a list of NaviItem rows to a ListView, drawing each as one platform text row with the
 * item's icon on its left. The list is kept by reference, so changes to it reach the view once the
 * adapter is refreshed.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.NaviItem;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer, each its icon beside its name.
 */
public class LVNavigationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NaviItem> list;

    public LVNavigationAdapter(Context context, ArrayList<NaviItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NaviItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is itself a TextView, so a recycled row is cast and
        // reused directly; a new one is inflated only when none is given.
        TextView tvItem = (TextView) convertView;
        if (tvItem == null) {
            tvItem = (TextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // getName and getIcon are resource ids: setText takes the string resource, and the icon
        // goes in the start slot, with 0 meaning no drawable on the other sides.
        tvItem.setText(list.get(position).getName());
        tvItem.setCompoundDrawablesWithIntrinsicBounds(list.get(position).getIcon(), 0, 0, 0);
        return tvItem;
    }
}
