/*
 * Lets the user send a start or stop command to a tracked object, either through the server (GPRS)
 * or as an SMS. onCreate binds the views, picks localized resources and wires listeners through
 * setListener, then loads the user's objects into a spinner. Choosing an object stores its IMEI,
 * SIM number and protocol in fields. A start or stop click asks the server for that protocol's
 * commands, postcommand sends the matching entry, and for a server send the reply sets the car
 * image. The gateway mode is kept in Credentials as 0 (server) or 1 (SMS) and read again at each
 * click and in postcommand, while the handleResponse overloads receive the three kinds of reply.
 */
package com.cyvatec.more.command;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.CommandItem;
import com.cyvatec.customItem.CommandsItem;
import com.cyvatec.customItem.ProtocalItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.mukesh.permissions.AppPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CommandActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    /**
     * setListener finds this view inside the toolbar; it is not injected.
     */
    LinearLayout backLinearLayout;

    @InjectView(R.id.spinner_object)
    Spinner spinner_object;
    ArrayList<String> objectsStrings = new ArrayList<>();
    ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    ArrayAdapter<String> cardAdapter;
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiInterface apiService;
    /**
     * The spinner listener fills mObjectImei, mSIM and mProtocol for the selected object. mCommand
     * and gateway hold the last start/stop choice.
     */
    String mObjectImei, mSIM, mProtocol, mCmd, mCommand, gateway;
    /**
     * setcommand takes a snapshot of one request here, and the fields are read later when the
     * protocol and run-command replies arrive.
     */
    String gateway_value, cmd_value, start_stop_value, imei_value, sim_number;
    int check_value = 0;
    /**
     * Comes from the launching intent. A value of 0 restricts the spinner to the object whose IMEI
     * is mIMEI, and any other value lists every object.
     */
    int mCommandValue;
    String mIMEI;
    ProgressDialog dialog;
    private static final int ALL_REQUEST_CODE = 0;
    private static final String[] ALL_PERMISSIONS = {android.Manifest.permission.SEND_SMS};

    AppPermissions mRuntimePermission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commands);
        ButterKnife.inject(this);
        // The stored language "english" maps to en and "arabic" to ar, and any other value falls
        // back to fr. The resulting resources supply every label that setListener sets, so this
        // must run before it.
        if(Credentials.getLanguage(this).equals("english")){
            resources = LocaleHelper.setLocale(this, "en").getResources();
        }else if(Credentials.getLanguage(this).equals("arabic")){
            resources = LocaleHelper.setLocale(this, "ar").getResources();
        }else {
            resources = LocaleHelper.setLocale(this, "fr").getResources();
        }
        // setListener assigns apiService, so it has to run before getpointerdata issues the first
        // request.
        setListener();
        Bundle bundle = getIntent().getExtras();
        // Without extras, mCommandValue stays 0 and mIMEI stays null, so no object's IMEI equals
        // it and the spinner gets no entries.
        if (bundle != null) {
            mIMEI = bundle.getString("imei_number");
            mCommandValue = bundle.getInt("command_value");
        }
        getpointerdata();


    }

    public void getpointerdata() {

        // subscribeOn runs the request on the IO scheduler and observeOn delivers the reply on the
        // main thread, so the handlers can touch views. The lambda resolves to the handleResponse
        // overload for the reply type, here CommandItem, and adding to disposable lets onDestroy
        // cancel the request.
        disposable.add(apiService.getAllCommands("1.0",
                Credentials.getApiKey(this), Credentials.getLanguage(this),
                "USER_GET_OBJECTS")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(item -> handleResponse(item),// onNext
                        error -> handleError(error))  // onError
        );
    }

    private void handleResponse(CommandItem data) {
        // Spinner position i maps to allPointerItems index i because each kept object is appended
        // to both lists together.
        allPointerItems.clear();
        for (int i = 0; i < data.result.size(); i++) {
            if (mCommandValue == 0) {
                if (data.result.get(i).imei.equals(mIMEI)) {
                    AllPointerItem allPointerItem = new AllPointerItem();
                    allPointerItem.setImei(data.result.get(i).imei);
                    allPointerItem.setName(data.result.get(i).name);
                    allPointerItem.setProtocol(data.result.get(i).protocol);
                    allPointerItem.setSim_number(data.result.get(i).sim_number);

                    allPointerItems.add(allPointerItem);
                    objectsStrings.add(data.result.get(i).name);
                    // After each kept object, the spinner's adapter is rebuilt from every name
                    // collected so far, so the last rebuild holds them all.
                    cardAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_row);
                    cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cardAdapter.addAll(objectsStrings);
                    spinner_object.setAdapter(cardAdapter);
                }
            } else {
                // Any nonzero command value keeps every object the server returns.
                AllPointerItem allPointerItem = new AllPointerItem();
                allPointerItem.setImei(data.result.get(i).imei);
                allPointerItem.setName(data.result.get(i).name);
                allPointerItem.setProtocol(data.result.get(i).protocol);
                allPointerItem.setSim_number(data.result.get(i).sim_number);

                allPointerItems.add(allPointerItem);
                objectsStrings.add(data.result.get(i).name);
                cardAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_row);
                cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cardAdapter.addAll(objectsStrings);
                spinner_object.setAdapter(cardAdapter);
            }
        }
    }

    @InjectView(R.id.laySms)
    LinearLayout smsLinearLayout;
    @InjectView(R.id.layServer)
    LinearLayout serverLinearLayout;
    @InjectView(R.id.layStop)
    LinearLayout stopLinearLayout;
    @InjectView(R.id.layStart)
    LinearLayout startLinearLayout;
    @InjectView(R.id.imgStatus)
    ImageView imgStatus;
    @InjectView(R.id.txtStop)
    CustomTextMedium txtStop;
    @InjectView(R.id.txtStart)
    CustomTextMedium txtStart;
    @InjectView(R.id.txtServer)
    CustomTextMedium txtServer;
    @InjectView(R.id.txtSms)
    CustomTextMedium txtSms;
    @InjectView(R.id.txtEngine)
    CustomTextMedium txtEngine;
    CustomTextMedium txtTitle;
    /**
     * Localized resources chosen in onCreate. Labels use these, while drawables still come from
     * getResources.
     */
    Resources resources;



    private void setListener() {
        // Server ids 1 and 2 pick different API clients, and only these two ids assign apiService.
        if (Credentials.getServerId(CommandActivity.this) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(CommandActivity.this) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        mRuntimePermission=new AppPermissions(this);
        txtStop.setText(resources.getString(R.string.stop_value));
        txtStart.setText(resources.getString(R.string.start));
        txtServer.setText(resources.getString(R.string.server));
        txtSms.setText(resources.getString(R.string.sms));
        txtEngine.setText(resources.getString(R.string.engine));
        smsLinearLayout.setOnClickListener(this);
        serverLinearLayout.setOnClickListener(this);
        stopLinearLayout.setOnClickListener(this);
        startLinearLayout.setOnClickListener(this);
        // Resets the stored gateway mode to server (0) each time the screen opens, whatever was
        // chosen before.
        saveCommand(0);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.command));

        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);
        // The initial highlight shows the server tab as selected, in step with the saveCommand(0)
        // call above.
        smsLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_unselect));
        serverLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select));

        spinner_object.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // setcommand sends the object's IMEI as imei_value.
                mObjectImei = allPointerItems.get(position).getImei();
                mSIM = allPointerItems.get(position).getSim_number();
                mProtocol = allPointerItems.get(position).getProtocol();
                Log.i("mObjectImei:", "mObjectImei: " + mObjectImei);
                cardAdapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void saveCommand(int mode) {
        Credentials.SaveCommandValue(mode, CommandActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBack:
                finish();
                break;
            case R.id.layServer:
                smsLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_unselect));
                serverLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select));
                saveCommand(0);
                break;
            case R.id.laySms:
                smsLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select));
                serverLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_unselect));
                saveCommand(1);
                // In SMS mode the car image changes only at the start or stop click, because no
                // run-command reply comes back to set it.
                imgStatus.setImageDrawable(getResources().getDrawable(R.mipmap.deflaut_car));
                break;
            case R.id.layStart:
          // Mode 1 sends through SMS, and the image turns green at the click, before anything is
          // sent. Mode 0, or any other stored value, uses GPRS and leaves the image to the server
          // reply.
          if(Credentials.getCommandValue(CommandActivity.this) == 1)
                {
                    mCommand = "OBJECT_CMD_SMS";
                    gateway = "SMS";
                    imgStatus.setImageDrawable(getResources().getDrawable(R.mipmap.green_car));

                } else {
                    mCommand = "OBJECT_CMD_GPRS";
                    gateway = "GPRS";
                }
                setcommand(mCommand, gateway, "START");
                break;
            case R.id.layStop:
                if (Credentials.getCommandValue(CommandActivity.this) == 1) {
                    mCommand = "OBJECT_CMD_SMS";
                    gateway = "SMS";
                    imgStatus.setImageDrawable(getResources().getDrawable(R.mipmap.red_car));
                } else {
                    gateway = "GPRS";
                    mCommand = "OBJECT_CMD_GPRS";
                }
                setcommand(mCommand, gateway, "STOP");
                break;
        }
    }

    private void setcommand(String cmd, String gate, String startstop) {

        Log.i(" ", "sendCommandIMEI: " + cmd + " " + gate + " " + startstop + " " + mSIM +" "+ mProtocol);
        Log.i(" ", "sendCommandIMEI: " + cmd + " " + gate + " " + startstop + " " + mSIM +" "+ mProtocol);
        // These fields carry the request to handleResponse(ProtocalItem) and postcommand, which
        // run later when the reply arrives. A second click before that reply overwrites them.
        start_stop_value = startstop;
        gateway_value = gate;
        cmd_value = cmd;
        imei_value = mObjectImei;
        sim_number = mSIM;
        // The action argument joins the word GET_PROTOCOLS and the selected protocol with a comma,
        // e.g. a protocol "proto1" gives "GET_PROTOCOLS,proto1".
        disposable.add(apiService.getAllProtocal("1.0",
                Credentials.getApiKey(this), Credentials.getLanguage(this),
                "GET_PROTOCOLS"+","+ mProtocol)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(item -> handleResponse(item),// onNext
                        error -> handleError(error))  // onError
        );
    }

    /**
     * Also used for the protocol and object requests. The progress dialog is hidden and the
     * failure shown.
     */
    private void handleError(Throwable error) {
        BaseClass.showprogressDialog(CommandActivity.this, false);
        Toast.makeText(CommandActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request, so no reply handler runs against the views of a
        // destroyed activity.
        disposable.clear();
        super.onDestroy();
    }

    private void handleResponse(ProtocalItem protocalItem) {

        // A reply with any status other than 200 only shows the server's message, and nothing is
        // sent.
        if (protocalItem.status == 200) {


            for (int i = 0; i < protocalItem.result.size(); i++) {
                // An entry is sent only when its name equals the clicked action and its gateway
                // equals the chosen one, both ignoring case. Every such entry is sent, so two
                // matching entries send two commands.
                if (protocalItem.result.get(i).name.equalsIgnoreCase(start_stop_value)) {

                    if (protocalItem.result.get(i).gateway.equalsIgnoreCase(gateway_value)) {

                        postcommand(protocalItem.result.get(i).name, protocalItem.result.get(i).cmd);
                    }
                }
            }
        } else {
            Toast.makeText(CommandActivity.this, protocalItem.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void postcommand(String name, String cmd) {

        Log.i(" ", "postcommand: " + name + " " + cmd + " " + cmd);
        // In SMS mode the device's messaging app opens, addressed to the object's SIM with the
        // command as the body. The user sends it from there, and no progress dialog or server call
        // follows.
        if (Credentials.getCommandValue(CommandActivity.this) == 1) {

                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sim_number));
                intent.putExtra("sms_body", cmd);
                startActivity(intent);
            }else {
                // handleResponse(CommandsItem) or handleError hides this dialog again.
                BaseClass.showprogressDialog(CommandActivity.this, true);
                try {
                    // URL-encoding turns spaces into '+' and escapes reserved characters, e.g.
                    // "engine stop" becomes "engine+stop". Java always supports UTF-8, so the
                    // catch is not reached in practice.
                    mCmd = URLEncoder.encode(cmd, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The action is five comma-separated fields with the encoded command in double
                // quotes, e.g. OBJECT_CMD_GPRS,<imei>,STOP,ASCII,"engine+stop".
                disposable.add(apiService.getRunCommands("1.0",
                        Credentials.getApiKey(this), Credentials.getLanguage(this),
                        cmd_value + "," + imei_value + "," + name + "," +
                                "ASCII" + "," + '"' + mCmd + '"')
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(item -> handleResponse(item),// onNext
                                error -> handleError(error))  // onError
                );
            }
        }




    private void sendmessage(String message) {
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> parts = smsManager.divideMessage(message);
        smsManager.sendMultipartTextMessage(sim_number, null, parts, null, null);


    }

    private void handleResponse(CommandsItem commandsItem) {
        // The progress dialog is hidden on every run-command reply, success or not.
        BaseClass.showprogressDialog(CommandActivity.this, false);
        if (commandsItem.status == 200) {
            Log.i("", "commandsItem.status: " + commandsItem.status);

            Toast.makeText(CommandActivity.this, commandsItem.message, Toast.LENGTH_SHORT).show();
            // Only an exact "START" turns the car green. Any other action, which from the
            // start/stop clicks is STOP, turns it red.
            if (start_stop_value.equals("START")) {
                imgStatus.setImageDrawable(getResources().getDrawable(R.mipmap.green_car));
            }else {
                imgStatus.setImageDrawable(getResources().getDrawable(R.mipmap.red_car));
            }
        } else {
            Toast.makeText(CommandActivity.this, commandsItem.message, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only ALL_REQUEST_CODE is handled, and results for any other request code are ignored.
        switch (requestCode) {
            case ALL_REQUEST_CODE:
                // The grant results are boxed into a list so that contains can test for
                // PERMISSION_DENIED.
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++)
                    list.add(grantResults[i]);
                // If any permission in the reply was denied, the request is repeated and a toast
                // explains why. When all are granted, nothing further happens here.
                if (list.contains(PackageManager.PERMISSION_DENIED)) {
                    mRuntimePermission.requestPermission(CommandActivity.this, ALL_PERMISSIONS, ALL_REQUEST_CODE);
                    Toast.makeText(this, "All permissions are necessary, please select allow button from permission dialog.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
