/*
 * Feeds a RecyclerView one row per ServerItem. Each row is inflated from delete_alert_item, and
 * its name text and image are filled from the item at that position. MyViewHolder keeps the two
 * row views found at creation, so binding does no further lookups.
 */
package com.cyvatec.more.command.managezone.delete;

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

public class DeleteAlertAdapter extends RecyclerView.Adapter<DeleteAlertAdapter.MyViewHolder> {
    private ArrayList<ServerItem> serverItems;
    Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium textViewName;
        ImageView imgManage;

        public MyViewHolder(View v) {
            super(v);
            textViewName = v.findViewById(R.id.txtName);
            imgManage = v.findViewById(R.id.imgManage);

        }
    }

    public DeleteAlertAdapter(Context context, ArrayList<ServerItem> serverItems) {
        // Keeps the caller's list reference rather than a copy, so getItemCount and
        // onBindViewHolder read whatever that list holds at the time.
        this.serverItems = serverItems;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DeleteAlertAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.delete_alert_item, parent, false);
        return new DeleteAlertAdapter.MyViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DeleteAlertAdapter.MyViewHolder holder, int position) {
        holder.textViewName.setText(serverItems.get(position).getName());
        // getImage must return a drawable resource id, because setImageResource resolves it
        // against the app's resources.
        holder.imgManage.setImageResource(serverItems.get(position).getImage());
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return serverItems.size();
    }
}
