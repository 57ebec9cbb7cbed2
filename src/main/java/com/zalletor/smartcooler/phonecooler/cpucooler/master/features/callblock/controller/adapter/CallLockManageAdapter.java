/*
 * Lists CallLock entries with a name, a number, a photo and a lock icon, and toggles an entry's
 * lock when its icon is tapped. A toggle first updates the in-memory list and redraws every row.
 * It then asks ModelCallLock to delete the number's record on unlock, or to add one on lock. When
 * CallLockManageActivity.isShowContact is false, every entry with the same phone number flips
 * together; when it is true, only the tapped row flips. Locked rows are drawn in red with the
 * locked icon, and unlocked rows in black and gray with the unlocked icon.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.CallLock;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.ModelCallLock;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.view.CallLockManageActivity;

import java.util.ArrayList;

public class CallLockManageAdapter extends RecyclerView.Adapter<CallLockManageAdapter.RecyclerViewHolder> {
    private ArrayList<CallLock> listCallLock;
    private Context context;
    private ModelCallLock modelCallLock;
    public CallLockManageAdapter(ArrayList<CallLock> listCallLock, Context context) {
        this.listCallLock = listCallLock;
        this.context = context;
        // Each adapter builds its own ModelCallLock from the given context, and every toggle
        // writes through it.
        modelCallLock = new ModelCallLock(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_call_lock_manage, viewGroup , false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int position) {

        /**
         *
         * Gan du lieu cho Item Call Lock Manage
         * 1. imageview, tvName, tv Phone Number and imageview Lock
         */
        final CallLock callLock = listCallLock.get(position);
        recyclerViewHolder.tvName.setText(callLock.getName());
        // With a date present, the second line shows the number, then " - ", then the date;
        // without one, it shows the number alone.
        if(callLock.getDate() != null){
            recyclerViewHolder.tvPhoneNumber.setText(callLock.getPhoneNumber() + " - " + callLock.getDate());
        }
        else{
            recyclerViewHolder.tvPhoneNumber.setText(callLock.getPhoneNumber());
        }
        recyclerViewHolder.imgIcon.setImageBitmap(callLock.getImage());
        // Both branches set the icon and both text colors, because a recycled holder still carries
        // the previous row's styling.
        if(callLock.isLock()){
            recyclerViewHolder.imgLock.setImageResource(R.drawable.ic_locked);
            recyclerViewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.red));
            recyclerViewHolder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context,R.color.red));
        }
        else{
            recyclerViewHolder.imgLock.setImageResource(R.drawable.ic_unlock);
            recyclerViewHolder.tvName.setTextColor(ContextCompat.getColor(context,R.color.black));
            recyclerViewHolder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context,R.color.gray));
        }

        /**
         * Bắt sự kiện cho Image lock
         */
        recyclerViewHolder.imgLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Neu dang trang thai lock  doi sang unlock
                 */
                if(callLock.isLock()){
                    // callLock is the list's own object at this position, captured as final, so
                    // this changes the list entry directly.
                    callLock.setLock(false);
                    if(!CallLockManageActivity.isShowContact) {
                        // Entries are matched by phone number with equals, so duplicate rows for
                        // one number all end up showing the same state.
                        for(int i = 0 ; i< listCallLock.size();i++){
                            if(listCallLock.get(i).getPhoneNumber().equals(callLock.getPhoneNumber())){
                                listCallLock.get(i).setLock(false);
                            }
                        }
                        } else {
                        // position is the bound position captured when this listener was created.
                        listCallLock.get(position).setLock(false);
                    }
                    // All rows are redrawn rather than one item, because the loop above may have
                    // changed several rows.
                    notifyDataSetChanged();
                    // The record passed on is rebuilt from the name and number alone, so no date,
                    // image or database id from the row goes with it.
                    CallLock callLockDatabase = new CallLock(callLock.getName(),callLock.getPhoneNumber());
                    modelCallLock.deleteCallLock(callLockDatabase);

                }
                /**
                 * Neu dang trang thai unlock doi sang lock
                 */
                else {
                    // This is the mirror of the unlock branch: the same list update and redraw
                    // happen, but the record is added rather than deleted.
                    callLock.setLock(true);
                    if(!CallLockManageActivity.isShowContact) {
                        for(int i = 0 ; i< listCallLock.size();i++){
                            if(listCallLock.get(i).getPhoneNumber().equals(callLock.getPhoneNumber())){
                                listCallLock.get(i).setLock(true);
                            }
                        }
                    } else {
                        listCallLock.get(position).setLock(true);
                    }

                    notifyDataSetChanged();
                    CallLock callLockDatabase = new CallLock(callLock.getName(),callLock.getPhoneNumber());
                    modelCallLock.addCallLock(callLockDatabase);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listCallLock.size();
    }

    /**
     * Because this holder is an inner class, the adapter can read its private view fields directly
     * in onBindViewHolder.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName, tvPhoneNumber;
        private ImageView imgIcon, imgLock;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.imgIcon = (ImageView)itemView.findViewById(R.id.imgIconItemCallLockManage);
            this.imgLock = (ImageView)itemView.findViewById(R.id.imglockItemCallLockManage);
            this.tvName = (TextView)itemView.findViewById(R.id.tvNameItemCallLockManage);
            this.tvPhoneNumber = (TextView)itemView.findViewById(R.id.tvPhoneNumberItemCallLockManage);
        }
    }
}
