/*
 * Shows vehicles in a RecyclerView with a checkbox on each row, a select-all checkbox owned by the
 * caller, and a name filter. approveItems is the list on screen and orignalItems is the list the
 * filter searches. Both start as the very list the constructor receives. Selection is a flag on
 * each AllPointerItem, so it survives filtering, and both click handlers rebuild their output only
 * from the items currently shown.
 */
package com.cyvatec.report;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cyvatec.R;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.utils.MessageEventPetId;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Vehicle list with a checkbox per row and name filtering. The selection is written to
 * vehicleTextView as comma-joined names and posted as a sticky event carrying the comma-joined
 * IMEIs.
 */
public class VehicleItemAdapter extends RecyclerView.Adapter<VehicleItemAdapter.MyViewHolder> implements Filterable {
    /**
     * The list currently shown and indexed by adapter position. publishResults replaces it with
     * each filter result.
     */
    ArrayList<AllPointerItem> approveItems = new ArrayList<>();
    Context context;
    TextView vehicleTextView;
    CheckBox selectCheckBox;
    /**
     * The same list object the constructor receives, not a copy, so filtering always searches the
     * full list while approveItems may be narrowed.
     */
    private ArrayList<AllPointerItem> orignalItems = new ArrayList<>();
    private FragmentManager manager;

    public VehicleItemAdapter(Context context, ArrayList<AllPointerItem> approveItems, TextView vehicleTextView, CheckBox selectCheckBox) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
        this.vehicleTextView = vehicleTextView;
        this.selectCheckBox = selectCheckBox;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_item_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.nameTextView.setText(approveItems.get(position).getName());
        holder.chkSelected.setChecked(approveItems.get(position).isSelected());
        // The tag carries the bound item, so the click handler updates the item this row shows.
        holder.chkSelected.setTag(approveItems.get(position));
        holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                AllPointerItem allUsersItem = (AllPointerItem) cb.getTag();
                allUsersItem.setSelected(cb.isChecked());
                approveItems.get(position).setSelected(cb.isChecked());
                String namestring = "";
                String imeiString = "";
                // Joins the selected items of the currently shown list. For example, selected
                // "A"/imei 1 and "C"/imei 3 give "A,C" and "1,3" once the trailing comma is cut.
                // If nothing is selected, the text and the IMEI list are empty.
                for (int i = 0; i < approveItems.size(); i++) {
                    AllPointerItem alluser = approveItems.get(i);
                    if (alluser.isSelected()) {
                        namestring = namestring + alluser.getName().toString() + ",";
                        imeiString = imeiString + alluser.getImei().toString() + ",";
                    }
                }
                // Names and IMEIs gain a comma together, so either both end with one or neither
                // does, and a single check trims both.
                if (namestring.endsWith(",") || imeiString.endsWith(",")) {
                    namestring = namestring.substring(0, namestring.length() - 1);
                    imeiString = imeiString.substring(0, imeiString.length() - 1);
                }
                vehicleTextView.setText(namestring);
                // A sticky post keeps this latest event for subscribers that register later. Each
                // click replaces it.
                EventBus.getDefault().postSticky(new MessageEventPetId(imeiString));
            }
        });
        // The select-all listener is set again on every bind. Each version acts on the adapter's
        // fields, so whichever was set last behaves the same.
        selectCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state of the checkbox after the click decides the flag. Only approveItems is
                // changed and joined, so with a filter active, hidden items keep their flags and
                // are left out of the text and the event.
                if (selectCheckBox.isChecked()) {
                    for (AllPointerItem item : approveItems) {
                        item.setSelected(true);
                    }
                } else {
                    for (AllPointerItem item : approveItems) {
                        item.setSelected(false);
                        // Deselecting leaves nothing to join below, so the text and the IMEI list
                        // posted there are empty.
                        vehicleTextView.setText("");
                    }
                }
                // Rebinds the rows so their checkboxes show the new flags.
                notifyDataSetChanged();
                String namestring = "";
                String imeiString = "";
                for (int i = 0; i < approveItems.size(); i++) {
                    AllPointerItem alluser = approveItems.get(i);
                    if (alluser.isSelected()) {
                        namestring = namestring + alluser.getName().toString() + ",";
                        imeiString = imeiString + alluser.getImei().toString() + ",";
                    }
                }
                if (namestring.endsWith(",") || imeiString.endsWith(",")) {
                    namestring = namestring.substring(0, namestring.length() - 1);
                    imeiString = imeiString.substring(0, imeiString.length() - 1);
                }
                vehicleTextView.setText(namestring);
                EventBus.getDefault().postSticky(new MessageEventPetId(imeiString));
            }
        });

    }

    @Override
    public int getItemCount() {
        return approveItems.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Android runs performFiltering off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                approveItems = (ArrayList<AllPointerItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AllPointerItem> FilteredArrayNames = new ArrayList<>();
                String s = "";
                if (orignalItems == null) {
                    orignalItems = new ArrayList<AllPointerItem>(approveItems); // saves the original data in orignalItems
                }

                // An empty or null constraint restores the full list, and approveItems then points
                // at the same object as orignalItems again.
                if (constraint == null || constraint.length() == 0) {
                    results.count = orignalItems.size();
                    results.values = orignalItems;

                } else {
                    // Matching is a case-insensitive substring test that keeps the original order.
                    // For example, "AB" becomes "ab", which keeps "Cab 1" and "abc" but drops
                    // "Bus".
                    constraint = constraint.toString().toLowerCase();
                    for (int g = 0; g < orignalItems.size(); g++) {
                        AllPointerItem data = orignalItems.get(g);
                        s = data.getName();
                        if (s.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrayNames.add(orignalItems.get(g));
                        }
                    }
                    results.count = FilteredArrayNames.size();
                    results.values = FilteredArrayNames;
                }
                return results;
            }
        };

    }


    /**
     * Holds one row's name text and checkbox, found in vehicle_item_row by txtPetName and
     * chk_selected.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;
        CheckBox chkSelected;

        public MyViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.txtPetName);
            chkSelected = view.findViewById(R.id.chk_selected);
        }
    }
}
