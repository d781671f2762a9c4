/*
 * Lists the user's command templates and lets the user add, edit and delete them. onCreate binds
 * the views, setListener picks the API client by server id, and getManagecommand fetches the list
 * through Rx; handleResponse turns each result into an AllCommandItem and installs a fresh
 * adapter. The menu plus item and the adapter's edit callback both open showCommandDialog, whose
 * submit posts the form through VolleyData to onResponse, which closes the dialog and reloads on
 * status 200. The static mBuilder carries the open form dialog from showCommandDialog to
 * onResponse.
 */
package com.cyvatec.more.command.managecommand;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.cyvatec.R;
import com.cyvatec.VolleyBase.VolleyData;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AllCommandItem;
import com.cyvatec.customItem.AllManageItem;
import com.cyvatec.helper.CustomEditTextMedium;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.intrfce.Response_Data;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.DummyData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageCommandActivity extends AppCompatActivity implements View.OnClickListener, Response_Data, ManageCommandAdapter.OnItemClick {
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.layBack)
    LinearLayout layBack;

    CustomTextMedium txtTitle;
    @InjectView(R.id.recycle_command)
    RecyclerView recycle_command;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    private static ManageCommandAdapter commandAdapter;
    ProgressDialog dialog;

    private ApiInterface apiService;
    /**
     * Holds the most recent form dialog so that onResponse can dismiss it after a save succeeds.
     */
    static Dialog mBuilder;
    /**
     * Cleared and refilled by handleResponse; the adapter is given this same list object.
     */
    private ArrayList<AllCommandItem> allCommandItems = new ArrayList<>();


    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_command);
        // Must come after setContentView so the annotated views exist in the layout being
        // searched.
        ButterKnife.inject(this);

        // Must run before getManagecommand because it assigns apiService, which the request uses.
        setListener();

        getManagecommand();

    }

    /**
     * Shows the progress dialog and requests LOAD_TEMPLATE_ALL with version "1.0", the stored API
     * key and language. Both result handlers dismiss that dialog. It is called again after a save
     * here or a delete in the adapter succeeds.
     */
    void getManagecommand() {
        showDialog(true);
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the handlers touch views.
        disposable.add(apiService.getCommandHistory("1.0", Credentials.getApiKey(this), Credentials.getLanguage(this), "LOAD_TEMPLATE_ALL")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    /**
     * Maps each result's protocol to the item name, cmd_id to id, and type to protocol type,
     * copying gateway and cmd as they are. For example, three results with status 200 produce
     * three rows.
     */
    private void handleResponse(AllManageItem allmanageItems) {
        showDialog(false);
        // Clearing first keeps a reload from appending the same templates a second time.
        allCommandItems.clear();
        if (allmanageItems.status == 200) {
            for (int i = 0; i < allmanageItems.result.size(); i++) {
                AllCommandItem commandItem = new AllCommandItem();
                commandItem.setName(allmanageItems.result.get(i).protocol);
                commandItem.setId(allmanageItems.result.get(i).cmd_id);
                commandItem.setGateway(allmanageItems.result.get(i).gateway);
                commandItem.setCmd(allmanageItems.result.get(i).cmd);
                commandItem.setProtocol_type(allmanageItems.result.get(i).type);
                allCommandItems.add(commandItem);
            }
            // Passes this activity as the OnItemClick, so edit taps in a row come back to
            // sendCommandData.
            commandAdapter = new ManageCommandAdapter(ManageCommandActivity.this, allCommandItems, ManageCommandActivity.this);
            layoutManager = new LinearLayoutManager(ManageCommandActivity.this);
            recycle_command.setLayoutManager(layoutManager);
            recycle_command.setItemAnimator(new DefaultItemAnimator());
            recycle_command.setAdapter(commandAdapter);
        } else {
            showDialog(false);
            Toast.makeText(ManageCommandActivity.this, allmanageItems.message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only hides the progress dialog; no message is shown and the list is left as it was.
     */
    private void handleError(Throwable throwable) {
        showDialog(false);
    }

    private void setListener() {
        // Server id 1 uses the default client and 2 the second server's client.
        if (Credentials.getServerId(ManageCommandActivity.this) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(this) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom txtTitle inside the toolbar shows
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        layBack.setOnClickListener(this);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Manage Commands");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layBack:
                finish();

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_commands, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // check 2 with empty fields opens a blank form, and postCommandData then sends no cmd_id,
        // so the server receives a new template.
        if (item.getItemId() == R.id.action_plus) {
            showCommandDialog("", "", "", "", "", 2);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows the add/edit form prefilled with the given values. check 0 means edit the
     * template with this id, and any other value means create. The gateway spinner lists
     * DummyData.mSMS.
     */
    public void showCommandDialog(String id, String havename, String havetype, String havegateway, String commands, int check) {
        mBuilder = new Dialog(ManageCommandActivity.this, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.add_manage_commands);
        final LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        final CustomEditTextMedium etProtocal = mBuilder.findViewById(R.id.etProtocal);
        final CustomEditTextMedium etType = mBuilder.findViewById(R.id.etType);
        final CustomEditTextMedium etTemplate = mBuilder.findViewById(R.id.etTemplate);

        Spinner spinner_sms = mBuilder.findViewById(R.id.spinner_gateway);
        etProtocal.setText(havename);
        etType.setText(havetype);
        etTemplate.setText(commands);


        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_row);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapter.addAll(DummyData.mSMS);
        spinner_sms.setAdapter(spinnerArrayAdapter);
        // ArrayAdapter.getPosition returns -1 when havegateway is not in the list, for example ""
        // for a new template. Math.max turns that into 0, so the first gateway is selected.
        spinner_sms.setSelection(Math.max(0, spinnerArrayAdapter.getPosition(havegateway)));


        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order and the first empty one gets a toast; nothing is
                // posted unless all three have text.
                if (etProtocal.length() == 0) {
                    Toast.makeText(ManageCommandActivity.this, "Enter Protocal name", Toast.LENGTH_SHORT).show();
                } else if (etType.length() == 0) {
                    Toast.makeText(ManageCommandActivity.this, "Enter Type", Toast.LENGTH_SHORT).show();
                } else if (etTemplate.length() == 0) {
                    Toast.makeText(ManageCommandActivity.this, "Enter Template", Toast.LENGTH_SHORT).show();
                } else {
                    // id and check come from this dialog's own arguments, so the submit edits or
                    // creates as chosen when the form was opened.
                    postCommandData(id, etProtocal.getText().toString(), etType.getText().toString(), etTemplate.getText().toString(), spinner_sms.getSelectedItem().toString(), check);

                }
            }
        });
        mBuilder.show();

    }

    /**
     * Posts SAVE_UPDATE_CMD_TEMPLATE with the API key in the URL. cmd_id is sent only when check
     * is 0, which makes the request an update of that template. name is always "TEST".
     */
    private void postCommandData(String id, String protocal_name, String type_value, String template, String selectedItem, int check) {
        String url = "https://api.tracking.example/api/api.php?api=user&ver=1.0&key=" + Credentials.getApiKey(ManageCommandActivity.this) + "&cmd=SAVE_UPDATE_CMD_TEMPLATE";
        HashMap<String, String> params = new HashMap<>();
        if (check == 0) {
            params.put("cmd_id", id);
        }
        params.put("name", "TEST");
        params.put("protocol", protocal_name);
        params.put("gateway", selectedItem);
        params.put("type", type_value);
        params.put("cmd_", template);
        // Request code 0 and this activity as callback route the reply to onResponse below.
        new VolleyData(ManageCommandActivity.this, this).postData(url, params, 0);

    }

    /**
     * On status 200 the dialog is closed and the list is loaded again. Any other status keeps it
     * open with the user's input and shows the server message.
     */
    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        // A body that is not JSON throws JSONException out of this method. optInt gives 0 when
        // status is absent, which takes the else branch.
        JSONObject object = new JSONObject(response);
        if (object.optInt("status") == 200) {
            mBuilder.dismiss();
            Toast.makeText(this, object.optString("message"), Toast.LENGTH_SHORT).show();
            getManagecommand();
        } else {
            Toast.makeText(this, object.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The form dialog stays open, so the user can submit again.
     */
    @Override
    public Void onError(VolleyError error, int requestcode) {
        Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * dialog keeps only the latest ProgressDialog. A call with false dismisses that one, so it
     * must follow a call with true.
     */
    public void showDialog(boolean show) {
        if (show) {
            dialog = ProgressDialog.show(ManageCommandActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Only check 0 opens the form; the adapter's edit icon always sends 0.
     */
    @Override
    public void sendCommandData(String item_id, String havename, String havetype, String havegateway, String commands, int check) {
        if (check == 0) {
            showCommandDialog(item_id, havename, havetype, havegateway, commands, check);
        }
    }
}
