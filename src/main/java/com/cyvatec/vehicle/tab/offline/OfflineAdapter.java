/*
 * Shows a list of vehicle items as rows built from vehicle_row_item and makes the list searchable
 * by vehicle name. onBindViewHolder fills each row from approveItems and wires its actions: alerts
 * and map open fragments through BaseClass on the given FragmentManager, while trips and commands
 * start activities from the context. The address panel calls back into the AddressValue owner,
 * which later writes the answer into that row's text view. Filtering reads orignalItems and
 * replaces approveItems with each result, so getItemCount and binding always follow the latest
 * filter.
 */
package com.cyvatec.vehicle.tab.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatec.R;
import com.cyvatec.alert.AlertFragment;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.fragment.VehicleTrackFragment;
import com.cyvatec.intrfce.AddressValue;
import com.cyvatec.more.command.CommandActivity;
import com.cyvatec.trips.trip.TripActivity;
import com.cyvatec.utils.BaseClass;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.MyViewHolder> implements Filterable {


    Context context;
    /**
     * Full list that filtering searches; at construction it is the same list object as
     * approveItems, and it stays so until publishResults swaps approveItems for a result list.
     */
    private ArrayList<AllPointerItem> orignalItems = new ArrayList<>();
    FragmentManager fragmentManager;
    private AddressValue addressValue;
    /**
     * Caches the views of one vehicle_row_item row, found once in the constructor, so binding does
     * not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {



        CustomTextMedium textViewName,dateCustomTextMedium,moveCustomTextMedium,travelCustomTextMedium,odometer,speedCustomTextMedium,mapTextMedium,tripTextMedium,alertTextMedium,commandTextMedium;
        ImageView carImageView,odometerImageView;

        CustomTextMedium txt_distance, txtAlertCount,txt_Move;
        CustomTextMedium addressTV;
    LinearLayout layMap,layAlert,layTrip,layCommands,layDistance;
        CheckBox infoCheckBox;



        public MyViewHolder(View itemView) {
            super(itemView);



            this.mapTextMedium = itemView.findViewById(R.id.txtMap);
            this.addressTV = itemView.findViewById(R.id.addressTV);
            this.txt_distance = itemView.findViewById(R.id.txt_distance);
            this.tripTextMedium = itemView.findViewById(R.id.txtTrip);
            this.alertTextMedium = itemView.findViewById(R.id.txtAlert);
            this.commandTextMedium = itemView.findViewById(R.id.txtCommand);
            this.layDistance = itemView.findViewById(R.id.distanceLL);
            this.infoCheckBox = itemView.findViewById(R.id.infoIV);
            this.txtAlertCount = itemView.findViewById(R.id.txtAlertCount);
            this.textViewName = itemView.findViewById(R.id.txtName);
            this.speedCustomTextMedium = itemView.findViewById(R.id.txtSpeed);
            this.layAlert = itemView.findViewById(R.id.layAlert);
            this.layTrip = itemView.findViewById(R.id.layTrip);
            this.layCommands = itemView.findViewById(R.id.layCommands);
            this.txt_Move = itemView.findViewById(R.id.txt_Move);
            this.dateCustomTextMedium = itemView.findViewById(R.id.txtDate);
            this.moveCustomTextMedium = itemView.findViewById(R.id.txtMove);
            this.travelCustomTextMedium = itemView.findViewById(R.id.txtTravel);
            this.odometer = itemView.findViewById(R.id.txtOdometer);
            this.carImageView = itemView.findViewById(R.id.imgCar);
            this.odometerImageView = itemView.findViewById(R.id.imgOdometer);
            this.layMap = itemView.findViewById(R.id.layMap);

        }
    }

    /**
     * List currently shown; getItemCount and every bind read it, and the filter replaces it with
     * each result.
     */
    ArrayList<AllPointerItem> approveItems = new ArrayList<>();
    Resources resources;

    public OfflineAdapter(Context context, ArrayList<AllPointerItem> approveItems, FragmentManager fragmentManager, Resources resources, AddressValue addressValue) {
        this.approveItems = approveItems;
        orignalItems = approveItems;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.resources = resources;
        this.addressValue=addressValue;
    }


    @Override
    public OfflineAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_row_item, parent, false);
        return new OfflineAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final OfflineAdapter.MyViewHolder holder, final int listPosition) {

        holder.textViewName.setText(approveItems.get(listPosition).getName());
        holder.dateCustomTextMedium.setText(approveItems.get(listPosition).getDt_tracker());
        holder.moveCustomTextMedium.setText(approveItems.get(listPosition).getStstr());
        // The speed shows twice: labeled with Km/h here and bare in speedCustomTextMedium below.
        holder.travelCustomTextMedium.setText(resources.getString(R.string.speed_graph) + ": " + approveItems.get(listPosition).getSpeed()+" Km/h");

        holder.odometer.setText(resources.getString(R.string.odometer) + ": " + approveItems.get(listPosition).getOdometer() + " Km");
        holder.speedCustomTextMedium.setText(approveItems.get(listPosition).getSpeed());

        holder.txt_distance.setText("(0 Km)");
        holder.mapTextMedium.setText(resources.getString(R.string.map));
        holder.tripTextMedium.setText(resources.getString(R.string.trip));
        holder.alertTextMedium.setText(resources.getString(R.string.altert));
        holder.commandTextMedium.setText(resources.getString(R.string.command));
        // Status 0 tints both icons red and status 4 orange, and both label the row as stopped;
        // OfflineFragment only passes items with one of these two statuses.
        if (approveItems.get(listPosition).getStatus() == 0) {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.red_color));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.red_color));
            holder.txt_Move.setText(resources.getString(R.string.stopped) + ": ");
        } else if (approveItems.get(listPosition).getStatus() == 4) {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.orange));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.orange));

            holder.txt_Move.setText(resources.getString(R.string.stopped) + ": ");

        }
        // Opens AlertFragment for this item's IMEI through BaseClass.callFragment on the adapter's
        // FragmentManager; every other alert argument is a fixed value.
        holder.layAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", approveItems.get(listPosition).getImei());
                bundle.putInt("pass_value", 0);
                bundle.putString("alert_imei", "");
                bundle.putDouble("alert_lat", 0.0);
                bundle.putDouble("alert_lng", 0.0);
                bundle.putInt("type_value", 3);
                alertFragment.setArguments(bundle);
                new BaseClass(context).callFragment(alertFragment, alertFragment.getClass().getName(), fragmentManager);
            }
        });

        holder.layTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-day window from midnight today to midnight tomorrow; Calendar.add
                // on DAY_OF_YEAR rolls over month and year ends, so on the last day of a month
                // time_to falls on the first of the next month.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                String currentDate = dateFormat.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                String tomorrowAsString = dateFormat.format(calendar.getTime());
                // The context is cast to Activity to start the screen, so the adapter must be
                // built with an Activity.
                Intent intent = new Intent(context, TripActivity.class);
                intent.putExtra("imei_number", approveItems.get(listPosition).getImei());
                intent.putExtra("time_form", currentDate + " 00:00");
                intent.putExtra("time_to", tomorrowAsString + " 00:00");
                intent.putExtra("min", "1");
                intent.putExtra("check_value", "0");
                intent.putExtra("switch_id", 1);
                intent.putExtra("event_id", 1);
                ((Activity) context).startActivity(intent);
            }
        });

        holder.layCommands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CommandActivity for this IMEI with command_value 0; like the trip action
                // it needs the context to be an Activity.
                Intent intent = new Intent(context, CommandActivity.class);
                intent.putExtra("imei_number", approveItems.get(listPosition).getImei());
                intent.putExtra("command_value", 0);
                ((Activity) context).startActivity(intent);


            }
        });


        // A recycled row starts with its address panel closed and empty.
        holder.infoCheckBox.setChecked(false);
        holder.layDistance.setVisibility(View.GONE);
        holder.addressTV.setText("");
        // Checking shows the panel and asks addressValue to look up this item's coordinates; the
        // answer arrives later and is written into this row's addressTV. Unchecking only hides the
        // panel and leaves the text in place.
        holder.infoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.infoCheckBox.isChecked()) {
                    holder.layDistance.setVisibility(View.VISIBLE);
                    addressValue.address(approveItems.get(listPosition).getLat(),approveItems.get(listPosition).getLng(),holder.addressTV);
                } else {
                    holder.layDistance.setVisibility(View.GONE);
                }

            }
        });


        // Opens VehicleTrackFragment at this item's latitude and longitude, with the other display
        // fields empty and type_value 1.
        holder.layMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VehicleTrackFragment trackFragment = new VehicleTrackFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_id", approveItems.get(listPosition).getImei());

                bundle.putDouble("lat", approveItems.get(listPosition).getLat());
                bundle.putDouble("lng",approveItems.get(listPosition).getLng());
                bundle.putString("date_time", "");
                bundle.putString("event", "");
                bundle.putString("speed", "");
                bundle.putString("angle", "");
                bundle.putString("altitude", "");
                bundle.putString("name", "");
                bundle.putInt("type_value", 1);
                trackFragment.setArguments(bundle);
                new BaseClass(context).callFragment(trackFragment, trackFragment.getClass().getName(), fragmentManager);
            }
        });
        // A zero count hides the badge; otherwise 3 alerts show as "(3)". Visibility is set in
        // both branches because a recycled row may come from one with a different count.
        if (approveItems.get(listPosition).getAlert_count() == 0) {
            holder.txtAlertCount.setVisibility(View.GONE);
        } else {
            holder.txtAlertCount.setVisibility(View.VISIBLE);
            holder.txtAlertCount.setText("(" + approveItems.get(listPosition).getAlert_count() + ")");
        }

    }


    @Override
    public int getItemCount() {
        return approveItems.size();
    }


    @Override
    public Filter getFilter() {
        // Each call builds a new Filter; performFiltering runs off the UI thread and
        // publishResults runs on it.
        return new Filter() {


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the result and redraws all rows; orignalItems is
                // left untouched, so later queries still search the full list.
                approveItems = (ArrayList<AllPointerItem>) results.values;
                notifyDataSetChanged();
            }


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AllPointerItem> filteredArrayList = new ArrayList<>();

                if (orignalItems == null) {
                    orignalItems = new ArrayList<>(approveItems); // saves the original data in orignalItems
                }

                /********
                 *
                 * If constraint(CharSequence that is received) is null returns the orignalItems(Original) values
                 * else does the Filtering and returns filteredArrayList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    results.count = orignalItems.size();
                    // An empty or null query hands back orignalItems itself, so approveItems again
                    // refers to the full list.
                    results.values = orignalItems;
                } else {
                    // Matching is a case-insensitive substring test on the name: query "TRU"
                    // becomes "tru" and matches "My Truck" but not "Van 2".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {
                        String data = orignalItems.get(i).getName();
                        if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            // Matches keep the order they have in orignalItems.
                            filteredArrayList.add(orignalItems.get(i));
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredArrayList.size();
                    results.values = filteredArrayList;
                }
                return results;
            }
        };
    }


}
