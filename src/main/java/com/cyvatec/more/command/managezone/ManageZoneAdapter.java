/*
 * Feeds the zone list to a RecyclerView. Each view holder inflates one manage_zone_item row, and
 * onBindViewHolder fills that row with the name and image resource of the ServerItem at its
 * position.
 */
package com.cyvatec.more.command.managezone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;

import java.util.ArrayList;

public class ManageZoneAdapter extends RecyclerView.Adapter<ManageZoneAdapter.MyViewHolder>
{

    /**
     * The constructor stores the list it is given without copying it. Row count and row contents
     * are read from it on each call, so changes to it appear once the adapter is notified.
     */
    private ArrayList<ServerItem> serverItems;
    Context context;

    public ManageZoneAdapter(Context context,ArrayList<ServerItem> serverItems)
    {
        this.serverItems = serverItems;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manage_zone_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        holder.textViewName.setText(serverItems.get(position).getName());
        holder.imgManage.setImageResource(serverItems.get(position).getImage());
    }

    @Override
    public int getItemCount()
    {
        return serverItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        CustomTextMedium textViewName;
        ImageView imgManage;
        /**
         * Looks up the name and image views once per row, so binding only has to set their
         * content.
         */
        public MyViewHolder(View itemView)
        {
            super(itemView);
            textViewName = itemView.findViewById(R.id.txtName);
            imgManage=itemView.findViewById(R.id.imgManage);
        }
    }

}
