/*
 * Settings screen that shows its labels in the stored language and lets the user change the
 * notification flag, language, icon, password, home page and time zone. onCreate picks localized
 * resources, binds the views and hands over to setListener. setListener chooses the API client by
 * server id, syncs the switch with the stored value and wires the click handlers. Most choices
 * open BaseClass dialogs that call back into onLanguageClick or onTimeClick. Both the notification
 * toggle and a time zone choice send the same UPDATE_USER_SETTINGS request. The server's message
 * is shown as a toast, and pending requests are held in one CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.cyvatec.more.command.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.TimeZoneItem;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LanguageClickListener;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.TimePopClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The activity passes itself to BaseClass dialogs as the click, language and time callback.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener, LanguageClickListener,TimePopClick {

    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.layBack)
    LinearLayout layBack;
    @InjectView(R.id.relChangePwd)
    RelativeLayout relChangePwd;
    @InjectView(R.id.layIocn)
    RelativeLayout layIocn;
    @InjectView(R.id.relLanguage)
    RelativeLayout relLanguage;
    /**
     * Not injected; it is found inside the toolbar in setListener.
     */
    CustomTextMedium txtTitle;
    @InjectView(R.id.txtNotify)
    CustomTextMedium txtNotify;
    @InjectView(R.id.txtChangelang)
    CustomTextMedium txtChangelang;
    @InjectView(R.id.change_vehcile)
    CustomTextMedium change_vehcile;
    @InjectView(R.id.change_pwd)
    CustomTextMedium change_pwd;
    @InjectView(R.id.change_zone)
    CustomTextMedium change_zone;
    @InjectView(R.id.dashTV)
    CustomTextMedium dashTV;
    @InjectView(R.id.relTimeZone)
    RelativeLayout relTimeZone;
    @InjectView(R.id.relDashboard)
    RelativeLayout relDashboard;
    @InjectView(R.id.switch_notify)
    Switch switch_notify;

    /**
     * Localized Resources chosen from the stored language, and every label is read from here
     * rather than from getResources().
     */
    Resources resources;
    Intent passIntent;
    Dialog mDialog;
    int check_value;

    private ApiInterface apiService;
    /**
     * Holds the subscriptions of both update calls, so onDestroy can drop any still pending.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the views are looked up in that layout, and must
        // precede setListener, which uses the bound fields.
        ButterKnife.inject(this);
        // "english" maps to en and "arabic" to ar, and any other stored value, including an
        // unknown one, falls back to fr.
        if (Credentials.getLanguage(this).equals("english")){
             resources = LocaleHelper.setLocale(this, "en").getResources();

        }else if (Credentials.getLanguage(this).equals("arabic")){
            resources = LocaleHelper.setLocale(this, "ar").getResources();

        }else {
            resources = LocaleHelper.setLocale(this, "fr").getResources();

        }
        // Runs after resources is set, because it fills the labels from it.
        setListener();
    }

    private void setListener() {
        // Server id 1 uses the first client, and every other id uses the second one.
        if (Credentials.getServerId(this)==1){
            apiService = ApiClient.getClient().create(ApiInterface.class);
        }else {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        // Setting the checked state here happens before the change listener is attached below, so
        // the initial sync sends no request.
        if (Credentials.getNotifyValue(SettingActivity.this)==1){
            switch_notify.setChecked(true);
        }else {
            switch_notify.setChecked(false);
        }
        // Writes the state back as 1 or 0; for example, a stored 2 unchecks the switch and is
        // saved as 0.
        saveValue(switch_notify.isChecked() ? 1 : 0);
            // setSupportActionBar has to come first, otherwise getSupportActionBar() returns null
            // on the next line.
            setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        layBack.setOnClickListener(this);
        layIocn.setOnClickListener(this);
        relLanguage.setOnClickListener(this);
        relChangePwd.setOnClickListener(this);
        relDashboard.setOnClickListener(this);
        relTimeZone.setOnClickListener(this);

            txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.setting));
        txtNotify.setText(resources.getString(R.string.notification));
        txtChangelang.setText(resources.getString(R.string.change_language));
        change_vehcile.setText(resources.getString(R.string.change_iocn));
        change_pwd.setText(resources.getString(R.string.change_pwd));
        change_zone.setText(resources.getString(R.string.change_time));
        dashTV.setText(resources.getString(R.string.home_page));

        // Each toggle saves 1 or 0 locally before the request is sent, so the stored value changes
        // even if the server call later fails.
        switch_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked){
                   switch_notify.setChecked(true);
                   check_value=1;
                   saveValue(check_value);
                   enableNotify("Y");
               }else {
                   switch_notify.setChecked(false);
                   check_value=0;
                   saveValue(check_value);
                   enableNotify("N");
               }
            }
        });
    }

    // Notification flag goes through the same user-settings call as the time zone
    private void enableNotify(String value) {
        // The progress dialog opened here is closed in handleResponse or handleError.
        BaseClass.showprogressDialog(this,true);
        // Empty time zone with the flag as the fifth argument; the request runs on the io
        // scheduler and the result is delivered on the main thread.
        disposable.add(apiService.setTimeZone("1.0", Credentials.getApiKey(this), Credentials.getLanguage(this),"",value,"UPDATE_USER_SETTINGS")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(item -> handleResponse(item), (e -> handleError(e))));
    }

    private void saveValue(int value){
        Credentials.SaveNotifyValue(value,this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()){
            case R.id.layBack:
                finish();
                break;
            case R.id.layIocn:
                BaseClass.showIconDialog(this,resources);
                break;
            // Finishes this screen after starting the password screen, so going back does not
            // return here.
            case R.id.relChangePwd:
                passIntent = new Intent(this,ChangePasswordActivity.class);
                startActivity(passIntent);
                finish();
                break;
            case R.id.relLanguage:
                // The dialog reports back through onLanguageClick, because this activity is passed
                // as the listener.
                BaseClass.showLanguageDialog(this,resources,this);
                break;
            case R.id.relDashboard:
                BaseClass.showDefaultPage(this,resources,this);
                break;
            case R.id.relTimeZone:
                // Unlike the other dialogs, the listener comes second and resources third; the
                // chosen zone arrives in onTimeClick.
                BaseClass.showTimePop(this,this,resources);
                break;
        }
    }

    @Override
    public void onLanguageClick(int type) {

        // Only type 0 rebuilds resources, using the same mapping as onCreate, and relabels the
        // rows; other values change nothing here.
        if (type==0){
            if (Credentials.getLanguage(this).equals("english")){
                resources = LocaleHelper.setLocale(this, "en").getResources();
            }else if (Credentials.getLanguage(this).equals("arabic")){
                resources = LocaleHelper.setLocale(this, "ar").getResources();
            }else {
                resources = LocaleHelper.setLocale(this, "fr").getResources();
            }
            txtNotify.setText(resources.getString(R.string.notification));
            txtChangelang.setText(resources.getString(R.string.change_language));
            change_vehcile.setText(resources.getString(R.string.change_iocn));
            change_pwd.setText(resources.getString(R.string.change_pwd));
            change_zone.setText(resources.getString(R.string.change_time));
            dashTV.setText(resources.getString(R.string.home_page));
        }
    }

    @Override
    public void onTimeClick(String timeZone, Dialog mDialog) {
        // Keeps the dialog that the time popup passes in.
        this.mDialog = mDialog;
        BaseClass.showprogressDialog(this,true);

        // Same request as enableNotify, but with the time zone filled in and the notification flag
        // left empty.
        disposable.add(apiService.setTimeZone("1.0", Credentials.getApiKey(this), Credentials.getLanguage(this),timeZone,"","UPDATE_USER_SETTINGS")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(item -> handleResponse(item), (e -> handleError(e))));
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending requests, so their callbacks do not run against a destroyed
        // activity.
        disposable.clear();
        super.onDestroy();
    }

    private void handleError(Throwable e) {
        // Only logs and hides the progress dialog; the user gets no message.
        Log.i("", "handleError: "+e);
        BaseClass.showprogressDialog(this,false);
    }

    private void handleResponse(TimeZoneItem item) {
        BaseClass.showprogressDialog(this,false);
        // Status 200 and any other status both show the server's message as a short toast.
        if (item.status==200){
            Toast.makeText(this,item.message,Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,item.message,Toast.LENGTH_SHORT).show();
        }
    }


}
