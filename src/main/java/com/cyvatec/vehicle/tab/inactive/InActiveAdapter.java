/*
 * Shows a list of vehicles as tappable rows and narrows that list by name. Each bound row reads
 * its item from approveItems and gets its own listeners. Taps open an alert or map fragment
 * through BaseClass with the held FragmentManager, or start the trip or command activity. The info
 * checkbox asks the AddressValue callback to fill the row's address view. The filter builds
 * matches from orignalItems, then swaps approveItems and redraws. getItemCount and binding both
 * read approveItems, so the shown list is always whatever the last filter published.
 */
package com.cyvatec.vehicle.tab.inactive;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InActiveAdapter extends RecyclerView.Adapter<InActiveAdapter.MyViewHolder> implements Filterable {
    /**
     * The list currently shown. getItemCount, binding and every click handler index into it, and
     * publishResults replaces it with each filter result.
     */
    ArrayList<AllPointerItem> approveItems = new ArrayList<>();
    /**
     * Source list for filtering. The constructor makes it the same list object as approveItems.
     * Filtering only reads it, so an empty query can restore it in full.
     */
    private ArrayList<AllPointerItem> orignalItems = new ArrayList<>();
    Context context;
    FragmentManager fragmentManager;
    Resources resources;

    private AddressValue addressValue;

    /**
     * The click handlers cast context to Activity to start activities, so it must be an Activity.
     * resources supplies the row labels, while context is used for the grey tint.
     */
    public InActiveAdapter(Context context, ArrayList<AllPointerItem> approveItems, FragmentManager fragmentManager, Resources resources, AddressValue addressValue) {
        this.approveItems = approveItems;
        this.orignalItems = approveItems;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.resources = resources;
        this.addressValue = addressValue;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds it to parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_row_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextMedium mapTextMedium, addressTV, tripTextMedium, txt_distance, alertTextMedium, commandTextMedium;

        CheckBox infoCheckBox;

        LinearLayout layDistance;

        CustomTextMedium txtAlertCount, textViewName, speedCustomTextMedium;

        LinearLayout  layAlert, layTrip, layCommands;
        CustomTextMedium dateCustomTextMedium, moveCustomTextMedium, travelCustomTextMedium;
        CustomTextMedium odometer;

        ImageView carImageView, odometerImageView;
        CustomTextMedium txt_Move;

        LinearLayout layMap;

        public MyViewHolder(View itemView) {
            super(itemView);

            mapTextMedium =itemView.findViewById(R.id.txtMap);
            addressTV = itemView.findViewById(R.id.addressTV);
            tripTextMedium =itemView.findViewById(R.id.txtTrip);
            txt_distance =itemView.findViewById(R.id.txt_distance);
            alertTextMedium =itemView.findViewById(R.id.txtAlert);
            commandTextMedium =itemView.findViewById(R.id.txtCommand);
            infoCheckBox =itemView.findViewById(R.id.infoIV);
            layDistance =itemView.findViewById(R.id.distanceLL);
            txtAlertCount= itemView.findViewById(R.id.txtAlertCount);
            textViewName = itemView.findViewById(R.id.txtName);
            speedCustomTextMedium = itemView.findViewById(R.id.txtSpeed);
            layAlert =itemView.findViewById(R.id.layAlert);
            layTrip =itemView.findViewById(R.id.layTrip);
            layCommands =itemView.findViewById(R.id.layCommands);
            dateCustomTextMedium =itemView.findViewById(R.id.txtDate);
            moveCustomTextMedium= itemView.findViewById(R.id.txtMove);
            travelCustomTextMedium = itemView.findViewById(R.id.txtTravel);
            odometer = itemView.findViewById(R.id.txtOdometer);

            carImageView =itemView.findViewById(R.id.imgCar);
            odometerImageView =itemView.findViewById(R.id.imgOdometer);
            txt_Move = itemView.findViewById(R.id.txt_Move);
            layMap =itemView.findViewById(R.id.layMap);
        }
    }

    @Override
    public void onBindViewHolder(final InActiveAdapter.MyViewHolder holder, final int listPosition) {

        // Each listener below captures listPosition and reads approveItems again when tapped. A
        // tap therefore acts on whatever item holds that index in the list shown at that moment.
        holder.textViewName.setText(approveItems.get(listPosition).getName());
        holder.dateCustomTextMedium.setText(approveItems.get(listPosition).getDt_tracker());
        holder.moveCustomTextMedium.setText(approveItems.get(listPosition).getStstr());
        // For example, speed "40" gives the speed_graph label followed by ": 40 Km/h". The
        // odometer line is built the same way with " Km".
        holder.travelCustomTextMedium.setText(resources.getString(R.string.speed_graph) +": "+approveItems.get(listPosition).getSpeed() +" Km/h");
        holder.odometer.setText(resources.getString(R.string.odometer) +": "+approveItems.get(listPosition).getOdometer() +" Km");
        holder.speedCustomTextMedium.setText(approveItems.get(listPosition).getSpeed());
        // The distance label is always the fixed text "(0 Km)".
        holder.txt_distance.setText("(0 Km)");

        holder.mapTextMedium.setText(resources.getString(R.string.map));
        holder.tripTextMedium.setText(resources.getString(R.string.trip));
        holder.alertTextMedium.setText(resources.getString(R.string.altert));
        holder.commandTextMedium.setText(resources.getString(R.string.command));

        // Only status 3 sets the grey tint on both images and the inactive label. No branch here
        // sets them for any other status.
        if (approveItems.get(listPosition).getStatus() == 3) {
            holder.carImageView.setColorFilter(context.getResources().getColor(R.color.grey_color));
            holder.odometerImageView.setColorFilter(context.getResources().getColor(R.color.grey_color));
            holder.txt_Move.setText(resources.getString(R.string.inactive)+": ");
        }

        holder.layAlert.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // The alert screen gets this row's IMEI with type_value 2, pass_value 0 and empty
                // or zero alert IMEI and coordinates.
                AlertFragment historyFragment = new AlertFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("imei_number",approveItems.get(listPosition).getImei());
                    bundle.putInt("pass_value",0);
                    bundle.putString("alert_imei","");
                    bundle.putDouble("alert_lat",0.0);
                    bundle.putDouble("alert_lng",0.0);

                    bundle.putInt("type_value",2);
                    historyFragment.setArguments(bundle);

                new BaseClass(context).callFragment(historyFragment, historyFragment.getClass().getName(), fragmentManager);
            }
        });

        // A recycled row starts with its address panel closed and empty.
        holder.infoCheckBox.setChecked(false);
        holder.layDistance.setVisibility(View.GONE);
        holder.addressTV.setText("");
        // isChecked is read after the click has toggled the box. Each check shows the panel and
        // starts a new address lookup for this row's coordinates, while unchecking only hides the
        // panel.
        holder.infoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.infoCheckBox.isChecked()){
                    holder.layDistance.setVisibility(View.VISIBLE);
                    // The lookup is asynchronous. The callback owner writes the reply into this
                    // holder's addressTV later.
                    addressValue.address(approveItems.get(listPosition).getLat(),approveItems.get(listPosition).getLng(),holder.addressTV);
                }else{
                    holder.layDistance.setVisibility(View.GONE);
                }
            }

        });

        holder.layTrip.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // Builds a one-day window from local midnight today to local midnight tomorrow.
                // Adding one DAY_OF_YEAR rolls over month and year ends, so on a month's last day
                // tomorrow is the next month's first day.
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                String todayDate = curFormater.format(c.getTime());
                c.add(Calendar.DAY_OF_YEAR, 1); // number of days to add
                String tomorrowDate = curFormater.format(c.getTime());

                Intent intent = new Intent(context, TripActivity.class);
                intent.putExtra("imei_number",approveItems.get(listPosition).getImei());
                intent.putExtra("time_form",todayDate+" 00:00");
                intent.putExtra("time_to",tomorrowDate+" 00:00");
                intent.putExtra("min","1");
                intent.putExtra("check_value","0");
                intent.putExtra("switch_id",1);
                intent.putExtra("event_id",1);
                ((Activity)context).startActivity(intent);

            }
        });

        holder.layCommands.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommandActivity.class);
                intent.putExtra("imei_number",approveItems.get(listPosition).getImei());
                intent.putExtra("command_value",0);
                ((Activity)context).startActivity(intent);
            }
        });

        holder.layMap.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // The map screen gets this row's IMEI and coordinates with type_value 1. The other
                // text fields are passed empty.
                VehicleTrackFragment historyFragment = new VehicleTrackFragment();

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
                bundle.putInt("type_value", 1);

                historyFragment.setArguments(bundle);

                new BaseClass(context).callFragment(historyFragment, historyFragment.getClass().getName(), fragmentManager);
            }
        });

        // Both branches set visibility, so a recycled row never keeps an old badge. For example, a
        // count of 5 shows "(5)", and 0 hides the badge.
        if (approveItems.get(listPosition).getAlert_count() == 0){
            holder.txtAlertCount.setVisibility(View.GONE);
        }else{
            holder.txtAlertCount.setVisibility(View.VISIBLE);
            holder.txtAlertCount.setText("("+approveItems.get(listPosition).getAlert_count()+")");
        }

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not the source list.
        return approveItems.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {

                // Swaps the reference rather than copying. After an empty query, approveItems is
                // orignalItems itself again.
                approveItems = (ArrayList<AllPointerItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence query) {

                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<AllPointerItem> filter_data = new ArrayList<>();

                if (orignalItems == null) {
                    orignalItems = new ArrayList<>(approveItems);
                }

                // A null or empty query returns the whole source list with its size.
                if (query == null || query.length() == 0) {

                    results.count = orignalItems.size();
                    results.values = orignalItems;
                } else {
                    // Matching is a case-insensitive substring test on the name. For example,
                    // query "TRU" becomes "tru", so "Truck 7" is kept and "Van" is dropped.
                    query = query.toString().toLowerCase();

                    for (int i = 0; i < orignalItems.size(); i++) {
                        String data = orignalItems.get(i).getName();
                        if (data.toLowerCase().contains(query.toString().toLowerCase())) {
                            filter_data.add(orignalItems.get(i));
                        }
                    }
                    results.count = filter_data.size();
                    results.values = filter_data;

                }
                return results;
            }
        };
    }
}
