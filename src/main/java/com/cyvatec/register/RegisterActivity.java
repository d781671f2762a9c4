/*
 * Registration screen that, on create, sets its layout, runs view binding and picks localized
 * resources from the stored language. setListener runs before the language lookup and currently
 * does nothing. setApiClient chooses a server key and API client by server id. Clicks are routed
 * to onClick.
 */
package com.cyvatec.register;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;

import io.reactivex.disposables.CompositeDisposable;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private ApiInterface apiService;
    private CompositeDisposable disposable = new CompositeDisposable();
    boolean isCheck = true;
    boolean islangCheck = true;
    Resources resources;

    String mServerKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        // setListener runs before getChangeLanguage, so anything added to it cannot read resources
        // yet.
        setListener();
        getChangeLanguage();
    }

    private void getChangeLanguage() {
        // Same mapping as the settings screen: "english" maps to en, "arabic" to ar, and anything
        // else to fr.
        if (Credentials.getLanguage(this).equals("english")){
            resources = LocaleHelper.setLocale(this, "en").getResources();

        }else if (Credentials.getLanguage(this).equals("arabic")){
            resources = LocaleHelper.setLocale(this, "ar").getResources();

        }else {
            resources = LocaleHelper.setLocale(this, "fr").getResources();

        }
    }

    private void setListener() {
    }

    private void setApiClient() {
        // Only ids 1 and 2 set the key and client; any other id leaves both as they were.
        if (Credentials.getServerId(this)==1){
            mServerKey ="YOUR_SERVER_ONE_KEY";
            apiService = ApiClient.getClient().create(ApiInterface.class);
        }else if (Credentials.getServerId(this)==2){
            mServerKey ="YOUR_SERVER_TWO_KEY";
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The switch has no cases, so no click does anything yet.
        switch (view.getId()){


        }
    }



}
