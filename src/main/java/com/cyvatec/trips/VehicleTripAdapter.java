/*
 * Shows vehicles as a single-choice list in which the row at row_index is the chosen one. Binding
 * or clicking a row saves that item's IMEI through Credentials and writes its name into the
 * outside vehicle TextView. The select-all box marks every item in the current list. It then joins
 * the selected names and IMEIs with commas, shows the names and posts the IMEIs as a sticky
 * MessageEventPetId. getFilter narrows the shown list by name, while orignalItems keeps the full
 * one.
 */
package com.cyvatec.trips;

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
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.MessageEventPetId;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for a single-choice list of AllPointerItem rows. It also drives an outside vehicle
 * TextView and a select-all CheckBox, and persists the chosen IMEI through Credentials.
 */
public class VehicleTripAdapter extends RecyclerView.Adapter<VehicleTripAdapter.MyViewHolder> implements Filterable {

    /**
     * The list currently shown. It starts as the caller's list, and publishResults replaces it
     * with each filter result.
     */
    ArrayList<AllPointerItem> approveItems = new ArrayList<AllPointerItem>();
    /**
     * The full list that filtering reads from. The constructor points it at the same list object
     * as approveItems; it stays whole because publishResults swaps in a new list instead of
     * changing this one.
     */
    private ArrayList<AllPointerItem> orignalItems = new ArrayList<>();
    private FragmentManager manager;
    /**
     * Position in approveItems of the single chosen row. Filtering does not reset it, so
     * afterwards it points at whichever item now sits at that position.
     */
    private int row_index =0;
    TextView vehicleTextView;
    Context context;
    CheckBox selectCheckBox;



    public VehicleTripAdapter(Context context, ArrayList<AllPointerItem> approveItems, TextView vehicleTextView, CheckBox selectCheckBox) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context=context;
        this.vehicleTextView=vehicleTextView;
        this.selectCheckBox = selectCheckBox;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView nameTextView;
        CheckBox chkSelected;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.nameTextView = itemView.findViewById(R.id.txtPetName);
            this.chkSelected = itemView.findViewById(R.id.chk_selected);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_item_row, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {


        holder.nameTextView.setText(approveItems.get(listPosition).getName());
        // The row_index check further down sets this box again, so the row finally shows whether
        // it is the chosen row, not isSelected.
        holder.chkSelected.setChecked(approveItems.get(listPosition).isSelected());
        holder.chkSelected.setTag(approveItems.get(listPosition));
        // This runs on every bind, not only on a click. The item at row_index is re-saved and
        // re-shown each time. Because row_index starts at 0, the first item is chosen before any
        // click. An empty list never binds, so get(0) is not reached then, and a filtered list
        // shorter than row_index keeps the choice already made.
        if (row_index < approveItems.size()) {
            Credentials.SaveFilterObject(approveItems.get(row_index).getImei(),context);
            vehicleTextView.setText(approveItems.get(row_index).getName());
        }

        // listPosition is captured when the row is bound. notifyDataSetChanged rebinds every
        // visible row, so only the new choice stays checked and each row gets a listener with its
        // current position.
        holder.chkSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                row_index = listPosition;
                notifyDataSetChanged();

                vehicleTextView.setText(approveItems.get(row_index).getName());
                Credentials.SaveFilterObject(approveItems.get(row_index).getImei(),context);


            }
        });
        if (row_index==listPosition){
            holder.chkSelected.setChecked(true);
        }
        else {
            holder.chkSelected.setChecked(false);
        }


        // Every row bind sets this listener again. Each copy acts only on adapter fields, so
        // whichever was set last behaves the same.
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only items in approveItems are marked, so items hidden by a filter keep their
                // flags.
                if (selectCheckBox.isChecked()) {
                    for (AllPointerItem item : approveItems) {
                        item.setSelected(true);
                    }

                } else {
                    for (AllPointerItem item : approveItems) {
                        item.setSelected(false);

                        // The text is cleared inside the loop, so with an empty list it keeps its
                        // old value.
                        vehicleTextView.setText("");

                    }
                }
                notifyDataSetChanged();
                String message = "";
                String imeiString = "";
                // Example: with A (IMEI 11) and B (IMEI 22) selected, message becomes "A,B," and
                // imeiString "11,22," before the trailing commas are cut.
                for (int i = 0; i < approveItems.size(); i++) {
                    AllPointerItem item = approveItems.get(i);
                    if (item.isSelected()) {


                        message = message + item.getName().toString() + ",";
                        imeiString = imeiString + item.getImei().toString() + ",";



                    }
                }
                // Both strings gain one comma per selected item, so they end with one together.
                // With nothing selected neither does, and no event is posted. The rebind queued by
                // notifyDataSetChanged later writes the row_index item's name into the vehicle
                // text again.
                if (message.endsWith(",")||imeiString.endsWith(",")){
                    message = message.substring(0, message.length() - 1);
                    imeiString = imeiString.substring(0, imeiString.length() - 1);
                    vehicleTextView.setText(message);

                    EventBus.getDefault().postSticky(new MessageEventPetId(imeiString));


                }

            }
        });




    }



    @Override
    public int getItemCount() {
        return approveItems.size();
    }


    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so the shown list is swapped only on the main thread.
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Holds either orignalItems itself or a new filtered list. Both hold the same item
                // objects, so selection flags set through one show in the other.
                approveItems = (ArrayList<AllPointerItem>) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<AllPointerItem> FilteredArrList = new ArrayList<AllPointerItem>();

                if (orignalItems == null) {
                    orignalItems = new ArrayList<AllPointerItem>(approveItems); // saves the original data in orignalItems
                }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the orignalItems(Original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = orignalItems.size();
                    results.values = orignalItems;
                } else {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {
                        String data = orignalItems.get(i).getName();
                        // Case-insensitive substring match on the name: "tru" keeps "Truck 7" and
                        // "My truck" but drops "Van 2".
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
