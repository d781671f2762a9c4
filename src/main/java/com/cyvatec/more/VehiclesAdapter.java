/*
 * Shows a list of tracked objects in a RecyclerView, filling each vehicle_row_setting row from an
 * AllPointerItem: name, tracker time, status text, speed, IMEI, protocol and SIM number. The
 * adapter holds two list references. approveItems is what the rows show, and orignalItems is the
 * full set that the filter searches. getFilter builds a new list of objects whose names match the
 * query, and publishResults swaps that list into approveItems and redraws. getItemCount and
 * onBindViewHolder both read whichever list was published last.
 */
package com.cyvatec.more;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.cyvatec.R;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.helper.CustomTextMedium;

import java.util.ArrayList;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.MyViewHolder> implements Filterable {
    /**
     * Rows are drawn from this list, and each published filter result replaces it.
     */
    ArrayList<AllPointerItem> approveItems = new ArrayList<>();
    /**
     * Every filter pass searches this full set, and publishResults never reassigns it.
     */
    private ArrayList<AllPointerItem> orignalItems = new ArrayList<>();
    Context context;
    Resources resources;
    FragmentManager fragmentManager;

    /**
     * Both list fields start as the very same list object, so until a filter result is published
     * they are interchangeable. After that, approveItems may point at a new, shorter list while
     * orignalItems keeps the full one.
     */
    public VehiclesAdapter(Context context, ArrayList<AllPointerItem> approveItems,FragmentManager fragmentManager,Resources resources) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
        this.resources=resources;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout parameters from XML apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vehicle_row_setting, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {


        // The position indexes approveItems, so after filtering it refers to the filtered list,
        // not the full one.
        myViewHolder.textViewName.setText(approveItems.get(position).getName());
        myViewHolder.dateCustomTextMedium.setText(approveItems.get(position).getDt_tracker());
        myViewHolder.moveCustomTextMedium.setText(approveItems.get(position).getStstr());
        // The speed gets a unit suffix, e.g. a speed of 42 is shown as "42 Km/h".
        myViewHolder.txt_Move.setText(approveItems.get(position).getSpeed()+" Km/h");
        myViewHolder.odometer.setText(approveItems.get(position).getImei());
        myViewHolder.txtProtocol.setText(approveItems.get(position).getProtocol());
        myViewHolder.txtSIMNumber.setText(approveItems.get(position).getSim_number());

    }

    @Override
    public int getItemCount() {
        return this.approveItems.size();
    }


    /**
     * Looks up the row's child views once per inflated row, so binding a recycled row does not
     * repeat findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextMedium textViewName, txtProtocol,txtSIMNumber,alertTextMedium,mapTextMedium,tripTextMedium,commandTextMedium,travelCustomTextMedium,txtAlertCount,dateCustomTextMedium,moveCustomTextMedium,odometer,txt_Move;
        CheckBox infoCheckBox;
        ImageView carImageView;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.textViewName = itemView.findViewById(R.id.txtName);
            this.txtProtocol = itemView.findViewById(R.id.txtProtocol);
            this.txtSIMNumber = itemView.findViewById(R.id.txtSIMNumber);
            this.txt_Move = itemView.findViewById(R.id.txtMove);

            this.infoCheckBox = itemView.findViewById(R.id.infoIV);
            this.dateCustomTextMedium = itemView.findViewById(R.id.txtDate);
            this.moveCustomTextMedium = itemView.findViewById(R.id.txtMove);
            this.odometer=itemView.findViewById(R.id.txtOdometer);
        }


    }
    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
        // approveItems is only replaced on the UI thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast is unchecked, but performFiltering stores an ArrayList<AllPointerItem>
                // in values on both of its branches.
                approveItems = (ArrayList<AllPointerItem>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<AllPointerItem> FilteredArrList = new ArrayList<AllPointerItem>();
                // The list is copied from approveItems only when the source is null. Otherwise the
                // existing full list is reused, so filtering again never narrows the set that is
                // searched.
                if (orignalItems == null) {
                    orignalItems = new ArrayList<AllPointerItem>(approveItems); // saves the original data in orignalItems
                }
                // A null or empty query returns the full list object itself rather than a copy,
                // which brings back every row.
                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    results.count = orignalItems.size();
                    results.values = orignalItems;
                } else {
                    // Matching is a case-insensitive substring test on the name. For example, the
                    // query "tr" keeps "Truck 4" and "Petrol van" but drops "Bus".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {
                        String data = orignalItems.get(i).getName();
                        if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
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
}
