/*
 * Shows each AllCommandItem as a manage_command_item row with its name, gateway, type and command,
 * and wires that row's edit and delete icons. Edit hands the item's fields to OnItemClick with
 * check 0, so the activity opens its edit form. Delete posts DELETE_SELECTED_CMD_TEMPLATES through
 * VolleyData with this adapter as callback. A 200 reply casts context to ManageCommandActivity to
 * reload the list, so the context must be that activity.
 */
package com.cyvatec.more.command.managecommand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyvatec.R;
import com.cyvatec.VolleyBase.VolleyData;
import com.cyvatec.customItem.AllCommandItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.intrfce.Response_Data;
import com.cyvatec.utils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageCommandAdapter extends RecyclerView.Adapter<ManageCommandAdapter.MyViewHolder> implements Response_Data {
    /**
     * Finds the six row views once when the holder is made, so binding only sets text and
     * listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium textViewName, gateway, type, template;
        ImageView deleteImageView, editImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.textViewName = itemView.findViewById(R.id.txtName);
            this.gateway = itemView.findViewById(R.id.txtGateway);

            this.type = itemView.findViewById(R.id.txtType);
            this.template = itemView.findViewById(R.id.txtTemplate);
            this.deleteImageView = itemView.findViewById(R.id.imgDelete);
            this.editImageView = itemView.findViewById(R.id.imgEdit);

        }
    }

    /**
     * The same list object the activity refills; the adapter reads it by position on every bind
     * and click.
     */
    private ArrayList<AllCommandItem> allCommandItems;
    Context context;
    private OnItemClick mitemclick;

    public ManageCommandAdapter(Context context, ArrayList<AllCommandItem> allCommandItems, OnItemClick itemclick) {
        this.allCommandItems = allCommandItems;
        this.context = context;
        this.mitemclick = itemclick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manage_command_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {

        holder.textViewName.setText(allCommandItems.get(listPosition).getName());
        holder.gateway.setText(allCommandItems.get(listPosition).getGateway());
        holder.type.setText(allCommandItems.get(listPosition).getProtocol_type());
        holder.template.setText(allCommandItems.get(listPosition).getCmd());

        holder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mitemclick.sendCommandData(allCommandItems.get(listPosition).getId(), allCommandItems.get(listPosition).getName(), allCommandItems.get(listPosition).getProtocol_type(), allCommandItems.get(listPosition).getGateway(), allCommandItems.get(listPosition).getCmd(), 0);
            }
        });
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDeletecommand(allCommandItems.get(listPosition).getId());

            }
        });
    }

    /**
     * The request code is Integer.parseInt(id). For example, id "42" gives code 42, and an id that
     * is not a number throws NumberFormatException before anything is sent. onResponse does not
     * read the code.
     */
    private void postDeletecommand(String id) {
        String url = "https://api.tracking.example/api/api.php?api=user&ver=1.0&key=" + Credentials.getApiKey(context) + "&cmd=DELETE_SELECTED_CMD_TEMPLATES";

        HashMap<String, String> params = new HashMap<>();
        params.put("cmd_id", id);
        new VolleyData(context, this).postData(url, params, Integer.parseInt(id));
    }

    @Override
    public int getItemCount() {
        return allCommandItems.size();
    }

    /**
     * Shows the server message whether or not the status is 200; on 200 the activity loads the
     * list again.
     */
    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        JSONObject object = new JSONObject(response);
        if (object.optInt("status") == 200) {
            Toast.makeText(context, object.optString("message"), Toast.LENGTH_SHORT).show();
            ((ManageCommandActivity) context).getManagecommand();
        } else {
            Toast.makeText(context, object.optString("message"), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Shows the Volley error text; the list is not reloaded.
     */
    @Override
    public Void onError(VolleyError error, int requestcode) {
        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * check tells the receiver which action was taken; this adapter sends 0 for edit.
     */
    public interface OnItemClick {
        public void sendCommandData(String id, String name, String protocolType, String gateway, String command, int check);
    }

}
