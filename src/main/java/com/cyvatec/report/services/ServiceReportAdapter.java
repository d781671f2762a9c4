/*
 * Displays service-report rows in a RecyclerView and narrows them by a name prefix typed into a
 * search box. The constructor keeps one list reference as both the displayed list and the source
 * for filtering. onBindViewHolder reads the displayed list by position, while the filter builds a
 * new list on a worker thread and swaps it in before a full refresh. MyViewHolder looks up each
 * row's text views once, so binding only sets text and color.
 */
package com.cyvatec.report.services;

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

public class ServiceReportAdapter extends RecyclerView.Adapter<ServiceReportAdapter.MyViewHolder> implements Filterable {

  /**
   * List the rows are bound from; getItemCount and onBindViewHolder read it, and publishResults
   * replaces it with each filter result.
   */
  ArrayList<ServerItem> approveItems = new ArrayList<>();
  /**
   * Unfiltered rows that every filter pass searches; the constructor points it at the same list
   * object as approveItems, so items added to the caller's list appear in both.
   */
  private ArrayList<ServerItem> orignalItems = new ArrayList<>();

  Context context;

  public ServiceReportAdapter(Context context, ArrayList<ServerItem> approveItems) {
    this.approveItems = approveItems;
    this.orignalItems = approveItems;
    this.context = context;

  }

  @Override
  public ServiceReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {

    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_services_distance, parent, false);
    return new ServiceReportAdapter.MyViewHolder(v);
  }

  @Override public void onBindViewHolder(ServiceReportAdapter.MyViewHolder holder,
      final int position) {

    // Each label gets a fixed prefix plus the item's value, e.g. a service hour of 120 shows as
    // "Last Service(h): 120".
    holder.nameTextMedium.setText(approveItems.get(position).getName());
    holder.txtStatus.setText("Status: "+approveItems.get(position).getServiceStatus());
    holder.txtDays_last.setText("Last Days: "+approveItems.get(position).getServiceDayLast());
    holder.txtLastServicehour.setText("Last Service(h): "+approveItems.get(position).getServicehour());
    holder.txtLastServiceKm.setText("Last Service(Km): "+approveItems.get(position).getServiceKm());
    holder.txtServiceName.setText("Service: "+approveItems.get(position).getServiceName());
    // A status value of exactly 1 highlights the status line in top_color, and any other value
    // sets it back to black; the else branch matters because a recycled holder keeps the color of
    // the row it showed before.
    if(approveItems.get(position).getStatus_value()==1){
    holder.txtStatus.setTextColor(context.getResources().getColor(R.color.top_color));

    }
    else {
      holder.txtStatus.setTextColor(context.getResources().getColor(R.color.color_black));
    }

  }

  @Override public int getItemCount() {
    return approveItems.size();
  }

  @Override public Filter getFilter() {
    return new Filter() {
      @SuppressWarnings("unchecked") @Override protected void publishResults(CharSequence constraint,
          FilterResults results) {
        // Runs on the UI thread after performFiltering; the cast holds because both branches store
        // an ArrayList of ServerItem.
        approveItems = (ArrayList<ServerItem>) results.values;
        notifyDataSetChanged();
      }

      @Override protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<ServerItem> filteredArrList = new ArrayList<>();
        if (orignalItems == null) {
          orignalItems = new ArrayList<>(approveItems); // saves the original data in orignalItems
        }
        /********
         *
         *  If constraint(CharSequence that is received) is null or empty returns the orignalItems(Original) values
         *  else does the Filtering and returns filteredArrList(Filtered)
         *
         ********/
        if (constraint == null || constraint.length() == 0) {
          // set the Original result to return
          results.count = orignalItems.size();
          // An empty or null query returns the source list itself, so the display goes back to
          // every row.
          results.values = orignalItems;
        } else {
          // Matching is a case-insensitive prefix test on the item name: typing "Tr" becomes "tr",
          // so "Truck 7" is kept and "Big truck" is not.
          constraint = constraint.toString().toLowerCase();
          for (int i = 0; i < orignalItems.size(); i++) {
            String data = orignalItems.get(i).getName();
            if (data.toLowerCase().startsWith(constraint.toString())) {
              filteredArrList.add(orignalItems.get(i));
            }
          }

          // set the Filtered result to return
          results.count = filteredArrList.size();
          results.values = filteredArrList;
        }
        return results;
      }
    };
  }

  /**
   * Holds the row's text views, found by id once when onCreateViewHolder inflates the row.
   */
  public static class MyViewHolder extends RecyclerView.ViewHolder {

    CustomTextMedium txtStatus, txtDays_last, txtLastServicehour,txtLastServiceKm,nameTextMedium,txtServiceName;

    public MyViewHolder(View view) {
      super(view);

      txtStatus = view.findViewById(R.id.txtStatus);
      txtDays_last = view.findViewById(R.id.txtDays_last);
      txtLastServicehour = view.findViewById(R.id.txtLastServicehour);
      txtLastServiceKm = view.findViewById(R.id.txtLastServiceKm);
      nameTextMedium = view.findViewById(R.id.txtName);
      txtServiceName = view.findViewById(R.id.txtServiceName);

    }
  }
}
