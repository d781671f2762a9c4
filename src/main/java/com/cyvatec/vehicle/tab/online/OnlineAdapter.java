/*
 * Shows one row per vehicle item in a RecyclerView and lets the user narrow the rows by name.
 * onBindViewHolder fills each row from approveItems and wires its four action panels. Alerts and
 * map open fragments through BaseClass.callFragment with the supplied FragmentManager, while trip
 * and commands start activities by casting the context to Activity, so the context passed in must
 * be one. Ticking a row's info box hands the row's coordinates and its address view to the
 * AddressValue callback, which fills that view later. getFilter swaps approveItems for a list
 * built from orignalItems and redraws, so binding and getItemCount read the current, possibly
 * narrowed list.
 */
package com.cyvatec.vehicle.tab.online;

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

public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.MyViewHolder> implements Filterable {

    /**
     * The list the rows are drawn from; a filter result replaces this reference with a new list,
     * so it can differ from orignalItems.
     */
    ArrayList<AllPointerItem> approveItems = new ArrayList<>();
    Context context;
    private AddressValue addressValue;

    /**
     * Full list the filter searches; filtering never reassigns it, so every search starts from all
     * items again.
     */
    private ArrayList<AllPointerItem> orignalItems = new ArrayList<>();

    FragmentManager fragmentManager;
    Resources resources;

    /**
     * Both fields refer to the caller's list object, so items the caller adds to or clears from
     * that list show here until a filter result replaces approveItems.
     */
    public OnlineAdapter(Context context, ArrayList<AllPointerItem> approveItems, FragmentManager fragmentManager, Resources resources,AddressValue addressValue) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.resources = resources;
        this.addressValue = addressValue;
    }

    @Override
    public OnlineAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_row_item, parent, false);
        return new OnlineAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        holder.textViewName.setText(approveItems.get(listPosition).getName());
        holder.dateCustomTextMedium.setText(approveItems.get(listPosition).getDt_tracker());
        holder.moveCustomTextMedium.setText(approveItems.get(listPosition).getStstr());
        // With getSpeed() returning "45" this reads as the localised speed label followed by ": 45
        // Km/h"; the bare value is set again in speedCustomTextMedium below.
        holder.travelCustomTextMedium.setText(resources.getString(R.string.speed_graph)+": "+approveItems.get(listPosition).getSpeed() + " Km/h");
        holder.odometer.setText(resources.getString(R.string.odometer)+": "+approveItems.get(listPosition).getOdometer() + " Km");
        holder.speedCustomTextMedium.setText(approveItems.get(listPosition).getSpeed());
        holder.txt_distance.setText("(0 Km)");
        holder.mapTextMedium.setText(resources.getString(R.string.map));
        holder.tripTextMedium.setText(resources.getString(R.string.trip));
        holder.alertTextMedium.setText(resources.getString(R.string.altert));
        holder.commandTextMedium.setText(resources.getString(R.string.command));
        // Status 2 colours the car and odometer icons green with the moving label, status 4 orange
        // with the stopped label; any other status sets neither. OnlineFragment only passes items
        // with status 2, so rows from it take the first branch.
        if (approveItems.get(listPosition).getStatus() == 2) {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.green_color));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.green_color));
            holder.txt_Move.setText(resources.getString(R.string.moving) + ": ");
        } else if (approveItems.get(listPosition).getStatus() == 4) {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.orange));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.orange));
            holder.txt_Move.setText(resources.getString(R.string.stopped) + ": ");
        }

        // Each click handler reads approveItems at the position captured at bind time; a filter
        // result calls notifyDataSetChanged, which rebinds visible rows so the captured positions
        // match the new list.
        holder.layAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertFragment vehicleInfoFragment = new AlertFragment();
                Bundle bundle = new Bundle();

                bundle.putString("imei_number", approveItems.get(listPosition).getImei());

                // Only the IMEI varies per row; the remaining alert arguments are the same
                // constants for every row.
                bundle.putInt("pass_value", 0);
                bundle.putString("alert_imei", "");
                bundle.putDouble("alert_lat", 0.0);
                bundle.putDouble("alert_lng", 0.0);
                bundle.putInt("type_value", 4);
                vehicleInfoFragment.setArguments(bundle);
                new BaseClass(context).callFragment(vehicleInfoFragment, vehicleInfoFragment.getClass().getName(), fragmentManager);
            }
        });


        // A recycled row starts with its address panel closed and empty.
        holder.infoCheckBox.setChecked(false);
        holder.layDistance.setVisibility(View.GONE);
        holder.addressTV.setText("");
        holder.infoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles before its click listener runs, so checked here means the
                // user just opened the panel; each opening sends a fresh address lookup.
                if (holder.infoCheckBox.isChecked()) {
                    holder.layDistance.setVisibility(View.VISIBLE);
                    // This row's own addressTV travels with the request, so the callback writes
                    // the answer into this row rather than into a shared view.
                    addressValue.address(approveItems.get(listPosition).getLat(),approveItems.get(listPosition).getLng(),holder.addressTV);

                } else {
                    holder.layDistance.setVisibility(View.GONE);

                }


            }
        });


        holder.layTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range runs from midnight at the start of the current day to midnight at the
                // start of the next; adding to DAY_OF_YEAR rolls the month or year over, so the
                // last day of a month ends on the first of the next.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                String currentDate = dateFormat.format(cal.getTime());
                cal.add(Calendar.DAY_OF_YEAR, 1);

                // today holds the next day's date and is used as the end of the range.
                String today = dateFormat.format(cal.getTime());

                Intent intent = new Intent(context, TripActivity.class);
                intent.putExtra("imei_number", approveItems.get(listPosition).getImei());
                intent.putExtra("time_form", currentDate + " 00:00");
                intent.putExtra("time_to", today + " 00:00");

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


                Intent intent = new Intent(context, CommandActivity.class);
                intent.putExtra("imei_number",  approveItems.get(listPosition).getImei());
                intent.putExtra("command_value", 0);
                ((Activity) context).startActivity(intent);

            }
        });

        holder.layMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The map opens on the row's coordinates; the other display fields go empty and
                // type_value is 1.
                VehicleTrackFragment historyFragment = new VehicleTrackFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_id", approveItems.get(listPosition).getImei());
                bundle.putDouble("lat", approveItems.get(listPosition).getLat());
                bundle.putDouble("lng", approveItems.get(listPosition).getLng());
                bundle.putString("date_time", "");
                bundle.putString("event", "");
                bundle.putString("speed", "");
                bundle.putString("angle", "");
                bundle.putString("altitude", "");
                bundle.putString("name", "");
                bundle.putInt("type_value", 1);

                historyFragment.setArguments(bundle);
                new BaseClass(context).callFragment(historyFragment, historyFragment.getClass().getName(), fragmentManager);
            }
        });


        // A zero count hides the badge; otherwise three alerts show as "(3)". Both branches set
        // visibility, so a reused row never keeps an earlier row's badge.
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
        // A new Filter is made on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so the list swap and redraw happen on the main
        // thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the reference instead of editing the list in place keeps orignalItems
                // whole for the next query.
                approveItems = (ArrayList<AllPointerItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AllPointerItem> FilteredArrayNames = new ArrayList<AllPointerItem>();

                // Only when orignalItems is null is it rebuilt, as a copy of the rows currently
                // shown.
                if (orignalItems == null)
                    orignalItems = new ArrayList<AllPointerItem>(approveItems);

                // A null or empty query returns the full original list, which undoes any earlier
                // narrowing.
                if (constraint == null || constraint.length() == 0) {
                    results.count = orignalItems.size();
                    results.values = orignalItems;
                } else {
                    // Matching is a case-insensitive substring test on getName(): the query "Tr"
                    // becomes "tr" and keeps "Truck 1" and "Petrol van" but drops "Bus".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {
                        String data = orignalItems.get(i)
                                .getName();
                        if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrayNames.add(orignalItems.get(i));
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
     * Looks up each row view once when the row is created, so binding only sets text, colours,
     * visibility and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium textViewName, txt_distance, addressTV;
        CustomTextMedium dateCustomTextMedium;
        CustomTextMedium moveCustomTextMedium;
        CustomTextMedium travelCustomTextMedium;
        CustomTextMedium speedCustomTextMedium;
        CustomTextMedium mapTextMedium;
        CustomTextMedium tripTextMedium;
        CustomTextMedium alertTextMedium;
        CustomTextMedium commandTextMedium;
        CustomTextMedium odometer;
        CustomTextMedium txt_Move;
        CustomTextMedium txtAlertCount;
        LinearLayout layMap,layDistance;
        LinearLayout layAlert;
        LinearLayout layTrip;
        LinearLayout layCommands;
        ImageView carImageView;
        ImageView odometerImageView;
        CheckBox infoCheckBox;
        public MyViewHolder(View itemView) {
            super(itemView);
            mapTextMedium = itemView.findViewById(R.id.txtMap);
            addressTV = itemView.findViewById(R.id.addressTV);
            txt_distance = itemView.findViewById(R.id.txt_distance);
            tripTextMedium = itemView.findViewById(R.id.txtTrip);
            alertTextMedium = itemView.findViewById(R.id.txtAlert);
            commandTextMedium = itemView.findViewById(R.id.txtCommand);
            infoCheckBox = itemView.findViewById(R.id.infoIV);
            layDistance = itemView.findViewById(R.id.distanceLL);
            txtAlertCount = itemView.findViewById(R.id.txtAlertCount);
            textViewName = itemView.findViewById(R.id.txtName);
            speedCustomTextMedium = itemView.findViewById(R.id.txtSpeed);
            txt_Move = itemView.findViewById(R.id.txt_Move);
            layAlert = itemView.findViewById(R.id.layAlert);
            layTrip = itemView.findViewById(R.id.layTrip);
            layCommands = itemView.findViewById(R.id.layCommands);
            dateCustomTextMedium = itemView.findViewById(R.id.txtDate);
            moveCustomTextMedium = itemView.findViewById(R.id.txtMove);
            travelCustomTextMedium = itemView.findViewById(R.id.txtTravel);
            odometer = itemView.findViewById(R.id.txtOdometer);
            carImageView = itemView.findViewById(R.id.imgCar);
            odometerImageView = itemView.findViewById(R.id.imgOdometer);
            layMap = itemView.findViewById(R.id.layMap);
        }
    }




}
