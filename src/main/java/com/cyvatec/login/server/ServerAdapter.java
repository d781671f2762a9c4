/*
 * Shows a list of server names in a RecyclerView and records which one the user picks. The adapter
 * shares three objects given to its constructor: the list it fills, a header text view that shows
 * the current choice, and the RecyclerView itself, whose visibility it switches. While no row has
 * been clicked, binding row 0 makes it the default. A click stores the row in selectedPosition,
 * rebinds every row and passes that item's image int to Credentials.SaveServerId.
 */
package com.cyvatec.login.server;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;
import com.cyvatec.utils.Credentials;

import java.util.ArrayList;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.MyViewHolder> {

    private ArrayList<ServerItem> serverItems;
    /**
     * Index of the clicked row. It stays -1 until the first click, and only while it is -1 can the
     * row-0 default branch in onBindViewHolder run.
     */
    int selectedPosition = -1;
    Context context;
    RecyclerView serverRecycle;
    CustomTextMedium txtServer;
    int count = 0;

    int mValue;

    public ServerAdapter(Context context,ArrayList<ServerItem> serverItems,RecyclerView serverRecycle,CustomTextMedium txtServer) {
        this.serverItems = serverItems;
        this.context = context;
        this.serverRecycle = serverRecycle;
        this.txtServer = txtServer;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium textViewName;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.textViewName = itemView.findViewById(R.id.txtServer);
        }
    }

    @Override
    public ServerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.server_row_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ServerAdapter.MyViewHolder holder, final int listPosition) {
        holder.textViewName.setText(serverItems.get(listPosition).getName());

        // This is checked before the default branch. Once a row has been clicked, row 0 no longer
        // gets the highlight colour and no longer passes 1 to SaveServerId.
        if (selectedPosition == listPosition){
            Credentials.SaveChooseServer(0,context);
            holder.textViewName.setTextColor(context.getResources().getColor(R.color.description));
        }
        else if (selectedPosition == -1 && listPosition == 0){
            // Nothing chosen yet: default to the first server
            Credentials.SaveChooseServer(0,context);
            Credentials.SaveServerId(1,context);
            holder.textViewName.setTextColor(context.getResources().getColor(R.color.week_color));
            txtServer.setText(serverItems.get(listPosition).getName());
            serverRecycle.setVisibility(View.GONE);
        }

        else {
            // Every row that matches neither case above makes the list visible again while it
            // binds.
            holder.textViewName.setTextColor(context.getResources().getColor(R.color.description));
            serverRecycle.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds all rows so the new selectedPosition decides their
                // colours. Each rebind also attaches a new listener that holds that row's
                // position.
                selectedPosition = listPosition;
                notifyDataSetChanged();
                Credentials.SaveServerId(serverItems.get(listPosition).getImage(),context);
                txtServer.setText(serverItems.get(listPosition).getName());
                serverRecycle.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return serverItems.size();
    }

}
