/*
 * Shows a list of alert records in a RecyclerView, one row per ServerItem, and lets the user
 * narrow the list with a search text. Two list references are kept: approveItems is what the rows
 * show, and orignalItems is what filtering searches. Both start as the list the caller passes in.
 * Binding a row fills in its name, date and description, reports the row's alert id to the
 * OnItemClick listener, and makes the map image open VehicleTrackFragment with that alert's
 * position and details. getFilter swaps approveItems for the matching subset and refreshes the
 * whole list.
 */
package com.cyvatec.alert;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.fragment.VehicleTrackFragment;
import com.cyvatec.model.ServerItem;
import com.cyvatec.utils.BaseClass;

import java.util.ArrayList;

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.MyViewHolder> implements Filterable {

    /**
     * Items the rows currently show. The filter replaces this reference with its result, so
     * getItemCount and binding follow the filtered list.
     */
    ArrayList<ServerItem> approveItems=new ArrayList<>();
    private OnItemClick mitemclick;
    Context context;
    FragmentManager fragmentManager ;
    /**
     * The list that filtering reads from. The constructor sets it to the same list object as
     * approveItems, so a caller that changes that list also changes what is searched.
     */
    private ArrayList<ServerItem> orignalItems = new ArrayList<>();

    /**
     * context and fragmentManager are kept only for opening VehicleTrackFragment from a row's map
     * image. onItemClick receives the alert id of each bound row.
     */
    public AlertAdapter(Context context,
                        ArrayList<ServerItem> approveItems, OnItemClick onItemClick,
                        FragmentManager fragment) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.mitemclick = onItemClick;
        this.fragmentManager=fragment;
        this.context=context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflates new_alert_screen without attaching it, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_alert_screen, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        holder.textViewName.setText(approveItems.get(listPosition).getName());
        holder.timeTextMedium.setText(approveItems.get(listPosition).getDate());
        // Only the type "overspeed" appends the speed. For example, event_desc "Overspeed" with
        // speed "92" shows "Overspeed(92 Km/h)".
        if(approveItems.get(listPosition).getType().equals("overspeed"))
        {
            holder.descTextMedium.setText(approveItems.get(listPosition).getEvent_desc()+ "("+approveItems.get(listPosition).getSpeed() + " Km/h)" );
        }
        else {
            holder.descTextMedium.setText(approveItems.get(listPosition).getEvent_desc());

        }
        // This runs on every bind, so a row that scrolls back into view reports its id again. In
        // AlertFragment each report sends an UPDATE_ALERTS request for that id.
        mitemclick.sendAlert(approveItems.get(listPosition).getAlerId());

        holder.mapImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VehicleTrackFragment details = new VehicleTrackFragment();
                Bundle bundle =new Bundle();
                bundle.putString("imei_id", approveItems.get(listPosition).getImei());
                bundle.putDouble("lat", approveItems.get(listPosition).getAlertlat());
                bundle.putDouble("lng", approveItems.get(listPosition).getAlertlng());
                bundle.putString("date_time",approveItems.get(listPosition).getDate());
                bundle.putString("event", approveItems.get(listPosition).getEvent_desc());
                bundle.putString("speed",approveItems.get(listPosition).getSpeed());
                bundle.putString("angle",approveItems.get(listPosition).getAngle());
                bundle.putString("altitude",approveItems.get(listPosition).getAltitude());
                bundle.putString("name",approveItems.get(listPosition).getName());
                // An alert row passes type_value 0. AlertFragment's back button passes 1 to the
                // same target.
                bundle.putInt("type_value", 0);
                details.setArguments(bundle);
                new BaseClass(context).callFragment(details,details.getClass().getName(), fragmentManager);
            }
        });

    }

    @Override
    public int getItemCount() {
        return approveItems.size();
    }
    /**
     * Looks up the four row views once for each inflated row, so binding does not repeat
     * findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium textViewName;
        ImageView mapImageView;
        CustomTextMedium descTextMedium;
        CustomTextMedium timeTextMedium;


        public MyViewHolder(final View itemView) {
            super(itemView);
            this.textViewName = itemView.findViewById(R.id.txtName);
            this.descTextMedium = itemView.findViewById(R.id.txtDesc);
            this.timeTextMedium = itemView.findViewById(R.id.txtTime);
            this.mapImageView = itemView.findViewById(R.id.imgImage);


        }



    }

    /**
     * Implemented by AlertFragment, which receives the alert id of each row as it is bound.
     */
    public interface OnItemClick {
        void sendAlert(int alert_id);

    }

    @Override
    public Filter getFilter() {
        // android.widget.Filter runs performFiltering on a worker thread and publishResults on the
        // main thread, so only publishResults touches the adapter.
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                approveItems = (ArrayList<ServerItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ServerItem> FilteredArrList = new ArrayList<>();

                if (orignalItems == null) {
                    orignalItems = new ArrayList<>(approveItems); // saves the original data
                }

                // A null or empty query restores the full list.
                if (constraint == null || constraint.length() == 0) {

                    results.count = orignalItems.size();
                    results.values = orignalItems;
                } else {
                    // Matching is a case-insensitive substring test on the item name or the event
                    // description. For example, the query "Speed" matches an event_desc of
                    // "Overspeed".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {

                        String data = orignalItems.get(i).getEvent_desc();
                        if (orignalItems.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase()) || data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(orignalItems.get(i));
                        }
                    }
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }
}
