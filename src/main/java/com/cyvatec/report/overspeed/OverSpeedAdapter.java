/*
 * Feeds overspeed rows into a RecyclerView and filters them by a case-insensitive name prefix.
 * approveItems holds the rows being shown and orignalItems the full set, and both start as the
 * list given to the constructor. The Filter swaps approveItems for the matching rows, or back to
 * the full set on an empty query, then calls notifyDataSetChanged. getItemCount and
 * onBindViewHolder then work on that list.
 */
package com.cyvatec.report.overspeed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;

import java.util.ArrayList;

public class OverSpeedAdapter extends RecyclerView.Adapter<OverSpeedAdapter.MyViewHolder> implements Filterable {
    ArrayList<ServerItem> approveItems = new ArrayList<>();
    Context context;
    private ArrayList<ServerItem> orignalItems = new ArrayList<>();

    /**
     * Both fields take the same list reference, so the shown rows and the full set are one object
     * until a filter result replaces approveItems.
     */
    public OverSpeedAdapter(Context context, ArrayList<ServerItem> approveItems) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
    }

    @Override
    public OverSpeedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overspeed_new_rowitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OverSpeedAdapter.MyViewHolder holder, int position) {

        holder.textViewName.setText(approveItems.get(position).getName());
        holder.durationTextMedium.setText(approveItems.get(position).getOverspeed_duration());
        // The unit is appended with no space, so an avg of "80" shows as "80km/h".
        holder.avgTextMedium.setText(approveItems.get(position).getSpeed_avg()+ "km/h");
        holder.startTextMedium.setText(approveItems.get(position).getSpeed_start());
        holder.endTextMedium.setText(approveItems.get(position).getSpeed_end());
        holder.speedTextMedium.setText(approveItems.get(position).getSpeed_top() + "km/h");

    }

    @Override
    public int getItemCount() {
        // This counts the currently shown (possibly filtered) rows, not the full set.
        return approveItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty query returns orignalItems itself, so approveItems again becomes the
                // full list.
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

                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = orignalItems.size();
                    results.values = orignalItems;
                } else {
                    // Matching is a lowercase prefix test on the name, so "Tr" matches "truck 1"
                    // but not "my truck".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {
                        String data = orignalItems.get(i).getName();
                        if (data.toLowerCase().startsWith(constraint.toString())) {
                            FilteredArrList.add(orignalItems.get(i));
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    /**
     * Caches the six text views of one row so binding needs no further lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium textViewName;
        CustomTextMedium durationTextMedium,speedTextMedium,avgTextMedium,startTextMedium,endTextMedium;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.textViewName = itemView.findViewById(R.id.txtName);
            this.durationTextMedium = itemView.findViewById(R.id.txtDuration);
            this.avgTextMedium = itemView.findViewById(R.id.txtSpeedAvg);
            this.startTextMedium = itemView.findViewById(R.id.txtSpeedStart);
            this.endTextMedium = itemView.findViewById(R.id.txtSpeedEnd);
            this.speedTextMedium = itemView.findViewById(R.id.txtSpeed);
        }
    }
}
