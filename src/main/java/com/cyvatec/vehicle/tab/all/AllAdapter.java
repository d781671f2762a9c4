/*
 * Shows one row per vehicle record from a list, fills each row's labels and status colours, and
 * wires five row actions: alerts and map open fragments through the given FragmentManager, trip
 * and commands start activities from the context, and the info box asks the AddressValue callback
 * to fill the row's address view. A name search goes through getFilter, whose result replaces the
 * list that getItemCount and onBindViewHolder read, so a row position always indexes approveItems
 * as it stands after the last filter. The context must be an Activity, since the trip and command
 * clicks cast it to one.
 */
package com.cyvatec.vehicle.tab.all;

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

public class AllAdapter extends RecyclerView.Adapter<AllAdapter.MyViewHolder> implements Filterable {

    Context context;
    /**
     * The list the rows are drawn from; it starts as the caller's list and is replaced by each
     * filter result.
     */
    ArrayList<AllPointerItem> approveItems = new ArrayList<>();
    /**
     * Unfiltered list every search runs against; the constructor assigns it the same list object
     * as approveItems, so an empty query brings back the caller's list itself.
     */
    private ArrayList<AllPointerItem> orignalItems = new ArrayList<>();
    /**
     * Localized resources from the caller; row labels come from here, while tint colours come from
     * the context's own resources.
     */
    Resources resources;
    FragmentManager fragmentManager;
    /**
     * Callback that turns a coordinate into text and writes it into the row view it is given.
     */
    private AddressValue addressValue;

    public AllAdapter(Context context, ArrayList<AllPointerItem> approveItems, FragmentManager fragmentManager,
                      Resources resources,AddressValue addressValue) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
        this.resources = resources;
        this.fragmentManager = fragmentManager;
        this.addressValue  = addressValue;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching because RecyclerView adds the row itself; every row uses this
        // one layout, so viewType is not read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_row_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        holder.textViewName.setText(approveItems.get(listPosition).getName());
        holder.dateCustomTextMedium.setText(approveItems.get(listPosition).getDt_tracker());
        holder.moveCustomTextMedium.setText(approveItems.get(listPosition).getStstr());
        // Speed and odometer arrive as strings and are joined to a localized label, e.g. speed
        // "45" gives the speed label followed by ": 45 Km/h".
        holder.travelCustomTextMedium.setText(resources.getString(R.string.speed_graph) + ": " +
                approveItems.get(listPosition).getSpeed() + " Km/h");

        holder.odometer.setText(resources.getString(R.string.odometer) + ": " +
                approveItems.get(listPosition).getOdometer() + " Km");
        holder.speedCustomTextMedium.setText(approveItems.get(listPosition).getSpeed());
        holder.mapTextMedium.setText(resources.getString(R.string.map));
        holder.tripTextMedium.setText(resources.getString(R.string.trip));
        holder.alertTextMedium.setText(resources.getString(R.string.altert));
        holder.commandTextMedium.setText(resources.getString(R.string.command));
        holder.txt_distance.setText("(0 Km)");

        // Status picks the icon tint and the movement label: 2 is green moving, 3 grey inactive, 0
        // red stopped and 4 orange stopped. A status missing from the payload parses as 0, so such
        // a vehicle shows red stopped.
        if(approveItems.get(listPosition).getStatus()==2)
        {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.green_color));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.green_color));
            holder.txt_Move.setText(resources.getString(R.string.moving) + ": ");
        }
        else if(approveItems.get(listPosition).getStatus()==3)
        {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.grey_color));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.grey_color));
            holder.txt_Move.setText(resources.getString(R.string.inactive) + ": ");
        }
        else if(approveItems.get(listPosition).getStatus()==0)
        {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.red_color));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.red_color));
            holder.txt_Move.setText(resources.getString(R.string.stopped) + ": ");
        }
        else if(approveItems.get(listPosition).getStatus()==2)
        {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.green_color));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.green_color));
            holder.txt_Move.setText(resources.getString(R.string.moving) + ": ");
        }
        else if(approveItems.get(listPosition).getStatus()==4)
        {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.orange));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.orange));
            holder.txt_Move.setText(resources.getString(R.string.stopped) + ": ");
        }

        // Listeners are set again on every bind, so each one uses the position this row was last
        // bound to and reads approveItems at click time.
        holder.layAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alert screen opens for this vehicle's IMEI, with the other alert arguments
                // set to empty or zero values.
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", approveItems.get(listPosition).getImei());
                bundle.putInt("pass_value", 0);
                bundle.putString("alert_imei", "");
                bundle.putDouble("alert_lat", 0.0);
                bundle.putInt("type_value",1);
                bundle.putDouble("alert_lng", 0.0);
                alertFragment.setArguments(bundle);
                new BaseClass(context).callFragment(alertFragment, alertFragment.getClass().getName(), fragmentManager);
            }
        });


        holder.layTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trip range runs from midnight today to midnight tomorrow in local time;
                // Calendar.add carries into the month and year, so the last day of a month still
                // gives the first day of the next.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar myCal = Calendar.getInstance();
                String fromDate = simpleDateFormat.format(myCal.getTime());
                myCal.add(Calendar.DAY_OF_YEAR, 1);
                String toDate = simpleDateFormat.format(myCal.getTime());

                // The start call below casts the context to Activity, so an adapter built from a
                // non-Activity context throws ClassCastException on this click.
                Intent intent = new Intent(context, TripActivity.class);
                intent.putExtra("imei_number", approveItems.get(listPosition).getImei());
                intent.putExtra("time_form", fromDate + " 00:00");
                intent.putExtra("time_to", toDate + " 00:00");
                intent.putExtra("min", "1");
                intent.putExtra("check_value", "0");
                intent.putExtra("switch_id", 1);
                intent.putExtra("event_id", 1);
                ((Activity) context).startActivity(intent);
            }
        });

        // A recycled row starts with its address panel closed and empty.
        holder.infoCheckBox.setChecked(false);
        holder.layDistance.setVisibility(View.GONE);
        holder.addressTV.setText("");
        holder.infoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking shows the panel and starts an address lookup whose result arrives later
                // in this row's addressTV, and each re-check starts a new lookup. Unchecking only
                // hides the panel and keeps the text until the next bind clears it.
                if(holder.infoCheckBox.isChecked())
                {
                    holder.layDistance.setVisibility(View.VISIBLE);
                    addressValue.address(approveItems.get(listPosition).getLat(),approveItems.get(listPosition).getLng(),
                            holder.addressTV);
                }
                else
                {
                    holder.layDistance.setVisibility(View.GONE);
                }

            }
        });

        holder.layCommands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The commands screen gets only this vehicle's IMEI and a fixed command_value of
                // 0.
                Intent intent = new Intent(context, CommandActivity.class);
                intent.putExtra("imei_number", approveItems.get(listPosition).getImei());
                intent.putExtra("command_value", 0);
                ((Activity) context).startActivity(intent);
            }
        });

        holder.layMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map fragment gets this vehicle's IMEI and last coordinates; the other track
                // fields are passed as empty strings.
                VehicleTrackFragment trackFragment = new VehicleTrackFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_id",approveItems.get(listPosition).getImei());
                bundle.putDouble("lat",approveItems.get(listPosition).getLat());
                bundle.putDouble("lng",approveItems.get(listPosition).getLng());
                bundle.putString("date_time","");
                bundle.putString("event","");
                bundle.putString("speed","");
                bundle.putString("angle","");
                bundle.putString("altitude","");
                bundle.putString("name","");
                bundle.putInt("type_value",1);
                trackFragment.setArguments(bundle);
                new BaseClass(context).callFragment(trackFragment, trackFragment.getClass().getName(), fragmentManager);
            }
        });

        // A count of 0 hides the badge; any other count is shown in brackets, e.g. 3 gives "(3)".
        if(approveItems.get(listPosition).getAlert_count()==0)
        {
            holder.txtAlertCount.setVisibility(View.GONE);
        }
        else
        {
            holder.txtAlertCount.setVisibility(View.VISIBLE);
            holder.txtAlertCount.setText("(" +approveItems.get(listPosition).getAlert_count() + ")");
        }

    }


    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered list, not orignalItems.
        return approveItems.size();
    }

    /**
     * Finds each row's views once, when the row is inflated, so binds need no lookups; the fields
     * are package-visible for the adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextMedium txtAlertCount;
        CustomTextMedium mapTextMedium;
        CustomTextMedium addressTV;
        CustomTextMedium tripTextMedium;
        CustomTextMedium alertTextMedium;
        CustomTextMedium commandTextMedium;

        CustomTextMedium textViewName;
        CustomTextMedium speedCustomTextMedium;
        CustomTextMedium dateCustomTextMedium;
        CustomTextMedium moveCustomTextMedium;

        LinearLayout layAlert,layTrip,layCommands,layDistance,layMap;

        CheckBox infoCheckBox;
        CustomTextMedium travelCustomTextMedium;
        CustomTextMedium odometer;
        CustomTextMedium txt_Move;
        CustomTextMedium txt_distance;
        ImageView carImageView;
        ImageView odometerImageView;
        public MyViewHolder(View itemView) {
            super(itemView);

            mapTextMedium          =  itemView.findViewById(R.id.txtMap);
            addressTV          =  itemView.findViewById(R.id.addressTV);
            tripTextMedium         =  itemView.findViewById(R.id.txtTrip);
            alertTextMedium        =  itemView.findViewById(R.id.txtAlert);
            commandTextMedium      =  itemView.findViewById(R.id.txtCommand);
            txt_distance           =  itemView.findViewById(R.id.txt_distance);
            txtAlertCount          =  itemView.findViewById(R.id.txtAlertCount);
            textViewName           =  itemView.findViewById(R.id.txtName);
            speedCustomTextMedium  =  itemView.findViewById(R.id.txtSpeed);
            txt_Move               =  itemView.findViewById(R.id.txt_Move);

            layAlert    = itemView.findViewById(R.id.layAlert);
            layTrip     = itemView.findViewById(R.id.layTrip);
            layCommands = itemView.findViewById(R.id.layCommands);

            // The info toggle is a CheckBox in the layout even though its id is infoIV;
            // layDistance is the panel it shows and hides.
            infoCheckBox        = itemView.findViewById(R.id.infoIV);

            layDistance       = itemView.findViewById(R.id.distanceLL);

            dateCustomTextMedium   =  itemView.findViewById(R.id.txtDate);
            moveCustomTextMedium   =  itemView.findViewById(R.id.txtMove);
            travelCustomTextMedium =  itemView.findViewById(R.id.txtTravel);
            odometer               =  itemView.findViewById(R.id.txtOdometer);

            carImageView    = itemView.findViewById(R.id.imgCar);
            odometerImageView    = itemView.findViewById(R.id.imgOdometer);
            layMap        = itemView.findViewById(R.id.layMap);

        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; Android's Filter runs performFiltering on a
        // worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping approveItems and then notifying redraws every row from the new list;
                // rows keep no identity across filters.
                approveItems = (ArrayList<AllPointerItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList<AllPointerItem> filterList = new ArrayList<>();
                // The constructor already sets orignalItems, so this copy is made only when it is
                // null.
                if (orignalItems == null) {
                    orignalItems = new ArrayList<>(approveItems);
                }
                // A null or empty query returns the unfiltered list object itself rather than a
                // copy.
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults.count = orignalItems.size();
                    filterResults.values = orignalItems;
                } else {
                    // Matching is a case-insensitive substring test on the name, e.g. "ruc" keeps
                    // "Big Truck" and drops "Van 2".
                    String prefixString = charSequence.toString().toLowerCase();
                    for (int i = 0; i < orignalItems.size(); i++) {
                        if (orignalItems.get(i).getName().toLowerCase().contains(prefixString.toString().toLowerCase()))
                        {
                            filterList.add(orignalItems.get(i));
                        }
                    }
                    filterResults.count = filterList.size();
                    filterResults.values = filterList;
                }
                return filterResults;
            }
        };
    }
}
