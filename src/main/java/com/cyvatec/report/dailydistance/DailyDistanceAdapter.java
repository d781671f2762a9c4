/*
 * Shows distance report rows in a RecyclerView and filters them by name prefix. The constructor
 * keeps the caller's list both as the shown list and as the full list. The filter builds a subset
 * from the full list and swaps it in as the shown list, and binding and item count always read the
 * shown list. Each row shows name, start, end, route length, fuel cost and fuel consumption, with
 * labels taken from the caller's localized resources.
 */
package com.cyvatec.report.dailydistance;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DailyDistanceAdapter extends RecyclerView.Adapter<DailyDistanceAdapter.MyViewHolder> implements Filterable {
    /**
     * The list currently displayed, which publishResults replaces with each filter result.
     */
    ArrayList<ServerItem> approveItems = new ArrayList<>();
    /**
     * The full set that every filter pass starts from. It is the same object as the caller's list,
     * so the caller's later changes to that list show up here.
     */
    private ArrayList<ServerItem> orignalItems = new ArrayList<>();
    Context context;
    Resources resources;

    public DailyDistanceAdapter(Context context, ArrayList<ServerItem> approveItems, Resources resources) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.distance_new_rowitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.nameTextMedium.setText(approveItems.get(position).getName());
        holder.dailyStart.setText(approveItems.get(position).getDailyStart());
        holder.dailyend.setText(approveItems.get(position).getDailyend());
        holder.dailyroute_length.setText(approveItems.get(position).getDailyroute_length());

        // Labels use the passed resources rather than the parent context, so they follow the
        // language chosen in the activity.
        holder.txtStart.setText(resources.getString(R.string.start));
        holder.txtEnd.setText(resources.getString(R.string.end));
        holder.txtDistance.setText(resources.getString(R.string.dis));
        holder.txtFuels.setText(resources.getString(R.string.fuels));
        holder.txtFuelCost.setText(resources.getString(R.string.fuel_cost));


        // A value with a fractional part is formatted to at most two decimals without trailing
        // zeros, so 3.5 shows as "3.5" and 12.346 as "12.35". A whole value is concatenated
        // directly, with " .00" appended.
        if (approveItems.get(position).getDailyfuel_cost() - (int) approveItems.get(position).getDailyfuel_cost() != 0) {
            DecimalFormat formatter = new DecimalFormat("#.##");
            String fuel_cost = formatter.format(approveItems.get(position).getDailyfuel_cost());
            holder.dailyfuel_cost.setText(fuel_cost);
        } else {
            holder.dailyfuel_cost.setText(approveItems.get(position).getDailyfuel_cost() + " .00");
        }

        // Same fractional test for fuel consumption, except the localized liters string is
        // appended in both branches and no " .00" is added.
        if (approveItems.get(position).getDailyfuel_consumption() - (int) approveItems.get(position).getDailyfuel_consumption() != 0) {
            DecimalFormat formatter = new DecimalFormat("#.##");
            String fuel_consumption = formatter.format(approveItems.get(position).getDailyfuel_consumption());
            holder.dailyfuel_consumption.setText(fuel_consumption + resources.getString(R.string.liters));
        } else {
            holder.dailyfuel_consumption.setText(approveItems.get(position).getDailyfuel_consumption() + resources.getString(R.string.liters));
        }

    }


    @Override
    public int getItemCount() {
        return approveItems.size();
    }


    /**
     * Each call returns a new Filter. Android runs performFiltering on a worker thread and
     * publishResults on the UI thread.
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults_)
            {
                // For empty text, the shown list becomes orignalItems itself. For other text, it
                // becomes a freshly built list.
                approveItems = (ArrayList<ServerItem>) filterResults_.values;
                notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                List<ServerItem> filterList_ = new ArrayList<ServerItem>();
                if (orignalItems == null)
                {
                    orignalItems = new ArrayList<ServerItem>(approveItems);
                }
                // Null or empty text restores the full set.
                if (charSequence == null || charSequence.length() == 0)
                {
                    filterResults.count = orignalItems.size();
                    filterResults.values = orignalItems;
                }
                else
                {
                    // Case-insensitive prefix match on the row name: "ab" keeps "Abc" but drops
                    // "Cab". Rows sharing a period name are kept or dropped together.
                    charSequence = charSequence.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++)
                    {
                        String data = orignalItems.get(i).getName();
                        if (data.toLowerCase().startsWith(charSequence.toString()))
                        {
                            filterList_.add(orignalItems.get(i));
                        }
                    }
                    filterResults.count = filterList_.size();
                    filterResults.values = filterList_;
                }
                return filterResults;
            }
        };
        return filter;
    }

    /**
     * Looks up every text view of one row layout once, so binding only has to set text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium dailyStart, dailyend, dailyroute_length, dailyfuel_consumption, dailyfuel_cost, nameTextMedium,txtStart,txtEnd,txtDistance,txtFuels,txtFuelCost;

        public MyViewHolder(View view) {
            super(view);
            dailyStart = view.findViewById(R.id.dailyStart);
            dailyend = view.findViewById(R.id.dailyend);
            dailyroute_length = view.findViewById(R.id.dailyroute_length);
            dailyfuel_consumption = view.findViewById(R.id.dailyfuel_consumption);
            dailyfuel_cost = view.findViewById(R.id.dailyfuel_cost);
            nameTextMedium = view.findViewById(R.id.txtName);
            txtStart = view.findViewById(R.id.txtStart);
            txtEnd = view.findViewById(R.id.txtEnd);
            txtDistance = view.findViewById(R.id.txtDistance);
            txtFuels = view.findViewById(R.id.txtFuels);
            txtFuelCost = view.findViewById(R.id.txtFuelCost);

        }
    }
}
