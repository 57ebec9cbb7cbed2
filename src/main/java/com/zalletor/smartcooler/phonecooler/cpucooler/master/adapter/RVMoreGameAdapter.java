/*
 * Shows a list of MoreGame entries as cards in a RecyclerView and opens an entry's link through
 * AppManager when its card is tapped. onCreateViewHolder inflates the row layout, and
 * ContentViewHolder looks up the row's views once. onBindViewHolder then fills those views from
 * the list item at the bound position. The adapter keeps the caller's list reference rather than a
 * copy, so the row count and each bind reflect whatever that list holds at the time of the call.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.MoreGame;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;

import java.util.ArrayList;

public class RVMoreGameAdapter extends RecyclerView.Adapter<RVMoreGameAdapter.ContentViewHolder> {

    private Context context;
    private ArrayList<MoreGame> list;

    public RVMoreGameAdapter(Context context, ArrayList<MoreGame> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RVMoreGameAdapter.ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_more_game_layout, viewGroup, false);
        ContentViewHolder viewHolder = new ContentViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        // The icon is an image resource id, so it is set with setImageResource rather than loaded
        // as a bitmap.
        holder.ivIcon.setImageResource(list.get(position).getIcon());
        holder.tvName.setText(list.get(position).getName());
        holder.tvDev.setText(list.get(position).getDev());
        // The rating and price labels are fixed strings, the same on every row whatever the entry
        // holds.
        holder.tvRate.setText(context.getString(R.string.five_stars));
        holder.tvFree.setText(context.getString(R.string.free));

        holder.cvApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read from the list when the click happens, using the position
                // captured when this row was bound.
                AppManager.onClickApp(context, list.get(position).getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvName, tvDev, tvRate, tvFree;
        public CardView cvApp;

        public ContentViewHolder(View v) {
            super(v);
            // The views are looked up once here and reused each time the holder is recycled for
            // another row.
            ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvDev = (TextView) v.findViewById(R.id.tvDev);
            tvRate = (TextView) v.findViewById(R.id.tvRate);
            tvFree = (TextView) v.findViewById(R.id.tvFree);
            cvApp = (CardView) v.findViewById(R.id.cvApp);
        }
    }
}
