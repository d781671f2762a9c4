/*
 * Shows a list of ServerItem event rows in a RecyclerView and filters it by name. Two list
 * references are kept: approveItems is what is shown and counted, and orignalItems is the
 * unfiltered base. Both start as the same list given by the caller. The filter builds a new list
 * from orignalItems and swaps it into approveItems on publish. Each row's location icon opens
 * Google Maps navigation to that row's coordinates.
 */
package com.cyvatec.report.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;

import java.util.ArrayList;

public class EventReportAdapter extends RecyclerView.Adapter<EventReportAdapter.MyViewHolder> implements Filterable {

    Context context;

    ArrayList<ServerItem> approveItems = new ArrayList<>();
    private ArrayList<ServerItem> orignalItems = new ArrayList<ServerItem>();

    /**
     * No copy is made: later changes to the caller's list show up here until a filter replaces
     * approveItems.
     */
    public EventReportAdapter(Context context, ArrayList<ServerItem> approveItems) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_events, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {

        holder.nameTextMedium.setText(approveItems.get(listPosition).getName());
        holder.txtEvents.setText(approveItems.get(listPosition).getEventMove());
        holder.txtDriver.setText(approveItems.get(listPosition).getEventDriver());
        holder.txtTime.setText(approveItems.get(listPosition).getEventTime());

        holder.imgLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap reads approveItems at click time, so coordinates come from whichever
                // list is current then; for example, lat 33.5 and lng -7.6 give
                // google.navigation:q=33.5,-7.6.
                String uri = "google.navigation:q=" + approveItems.get(listPosition).getEventLat() +","+ approveItems.get(listPosition).getEventLng();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Limits the intent to the Google Maps app rather than any app that handles the
                // uri.
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return approveItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after filtering; it swaps the whole list and redraws
                // instead of updating single rows.
                approveItems = (ArrayList<ServerItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                ArrayList<ServerItem> filterList = new ArrayList<ServerItem>();

                // If the base list is null, a copy of the rows now shown becomes the base.
                if (orignalItems == null) {
                    orignalItems = new ArrayList<ServerItem>(approveItems);
                }
                // An empty query returns the unfiltered base itself, which restores every row.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = orignalItems.size();
                    results.values = orignalItems;

                } else {
                    // Matching is a case-insensitive prefix test on the row name: "tr" keeps
                    // "Truck 5" but drops "Petrol tr".
                    charSequence = charSequence.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {
                        String data = orignalItems.get(i).getName();
                        if (data.toLowerCase().startsWith(charSequence.toString())) {
                            filterList.add(orignalItems.get(i));
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                }
                return results;
            }
        };
    }


    /**
     * Looks up each row's views once when the row is created, so binding only sets text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextMedium txtEvents;
        ImageView imgLocation;
        CustomTextMedium txtDriver, txtTime, nameTextMedium;


        public MyViewHolder(View itemView) {
            super(itemView);

            txtEvents = itemView.findViewById(R.id.txtEvents);
            txtDriver = itemView.findViewById(R.id.txtDriver);
            txtTime = itemView.findViewById(R.id.txtTime);
            imgLocation = itemView.findViewById(R.id.imgLocation);
            nameTextMedium = itemView.findViewById(R.id.txtName);

        }
    }
}
