/*
 * Shows one row per DetailItem with start and end times, moving time, distance, stop time and
 * name, under captions in English or French. The list and the raw history JSON arrive in the
 * constructor and are stored as given, so the caller's list is the one displayed. Tapping a row
 * re-posts that JSON as a sticky MessageHistoryInfo. It then opens a MapFragment whose arguments
 * combine the row's start and end ids with history query values read from Credentials.
 */
package com.cyvatec.trips.trip.fragment.details;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.DetailItem;
import com.cyvatec.trips.trip.fragment.MapFragment;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.MessageHistoryInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.MyViewHolder> {
    private ArrayList<DetailItem> detailItems;
    Context context;
    /**
     * Raw history JSON from the caller, re-posted unchanged on every row click.
     */
    String response;
    Resources resources;

    FragmentManager fragmentManager;

    /**
     * Caches both the value views and the caption views (the txt_ ids) once per row, so binding
     * does no view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium txtName, startTextMedium, endTextMedium, moveTextMedium, distanceTextMedium, stopTextMedium;
        LinearLayout                    layAlert;

        CustomTextMedium  txt_End,txt_Stop,txt_Move,txt_Distance,txt_Start;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtName = itemView.findViewById(R.id.txtName);
            this.startTextMedium = itemView.findViewById(R.id.txtStart);
            this.endTextMedium = itemView.findViewById(R.id.txtEnd);
            this.moveTextMedium = itemView.findViewById(R.id.txtMove);
            this.distanceTextMedium = itemView.findViewById(R.id.txtDistance);
            this.stopTextMedium = itemView.findViewById(R.id.txtStop);

            this.txt_End  = itemView.findViewById(R.id.txt_End);
            this.txt_Stop = itemView.findViewById(R.id.txt_Stop);
            this.txt_Move = itemView.findViewById(R.id.txt_Move);
            this.txt_Distance = itemView.findViewById(R.id.txt_Distance);
            this.txt_Start = itemView.findViewById(R.id.txt_Start);

        }
    }

    public DetailAdapter(Context context, ArrayList<DetailItem> detailItems, FragmentManager fragmentManager,
                         String response) {
        this.detailItems = detailItems;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.response = response;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.details_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        // Only the exact value "english" gets English captions; every other setting, including
        // arabic, gets the French ones.
        if (Credentials.getLanguage(context).equals("english")){
            holder.txt_End.setText("End");
            holder.txt_Stop.setText("Stop");
            holder.txt_Move.setText("Move");
            holder.txt_Distance.setText("Distance");
            holder.txt_Start.setText("Start");
        }else {
            holder.txt_End.setText("Fin");
            holder.txt_Stop.setText("Arr\u00eat");
            holder.txt_Move.setText("Temps");
            holder.txt_Distance.setText("Distance");
            holder.txt_Start.setText("D\u00e9marrer");
        }

        // Drops the first 11 characters of start and end, so a 19-character value keeps its last
        // 8. A shorter value, such as the empty string that a missing field produces, shows
        // nothing.
        String start = detailItems.get(listPosition).getStart();
        String end = detailItems.get(listPosition).getEnd();
        holder.startTextMedium.setText(start.substring(Math.min(11, start.length())));
        holder.endTextMedium.setText(end.substring(Math.min(11, end.length())));
        holder.moveTextMedium.setText(detailItems.get(listPosition).getMove());
        // The distance string is shown as stored with " km" appended and no conversion; an empty
        // value shows just " km".
        holder.distanceTextMedium.setText(detailItems.get(listPosition).getDistance() + " km");
        // Stop time arrives from DetailsFragment already formatted as hours, minutes and seconds.
        holder.stopTextMedium.setText(detailItems.get(listPosition).getStop());
        holder.txtName.setText(detailItems.get(listPosition).getName());
        // Each bind sets a new listener, replacing the one on the recycled row, and that listener
        // uses the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky before the fragment is created, so a subscriber that registers
                // later still receives the JSON; EventBus keeps only the latest sticky event of
                // this type.
                EventBus.getDefault().postSticky(new MessageHistoryInfo(response));

                MapFragment mapFragment = new MapFragment();
                Bundle bundle = new Bundle();

                bundle.putInt("id_start_s", detailItems.get(listPosition).getId_start_s());
                bundle.putInt("id_end", detailItems.get(listPosition).getId_end());
                // These five values come from stored Credentials and are the same for every row;
                // only the two ids above differ.
                bundle.putString("time_form", Credentials.getHistoryFormDate(context));
                bundle.putString("time_to", Credentials.getHistoryToDate(context));
                bundle.putString("imei_number", Credentials.getHistoryIMEI(context));
                bundle.putString("min", Credentials.getHistoryMin(context));
                bundle.putString("check_value", Credentials.getHistoryValue(context));

                mapFragment.setArguments(bundle);
                // Shown through the FragmentManager given at construction, with the class name as
                // the tag.
                new BaseClass(context).callFragment(mapFragment, mapFragment.getClass().getName(), fragmentManager);
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailItems.size();
    }
}
