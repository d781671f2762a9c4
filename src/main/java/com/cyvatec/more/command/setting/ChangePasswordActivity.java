/*
 * Lets a user change the password by checking the form locally, then sending it through an RxJava
 * call to the API client chosen by the stored server id. onCreate binds the views and resolves a
 * Resources object for the stored language before setListener, which reads every label from it. A
 * submit click runs the checks in order and posts the request only when all pass. The response is
 * handled on the main thread, and status 200 opens LoginActivity. Back navigation returns to
 * SettingActivity.
 */
package com.cyvatec.more.command.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.ChangePwdItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.login.LoginActivity;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.etOldPassword)
    EditText oldPassword;
    @InjectView(R.id.etNewPassword)
    EditText newPassword;
    @InjectView(R.id.etConfirmPassword)
    EditText confirmPassword;
    @InjectView(R.id.layClickSubmit)
    LinearLayout layClickSubmit;
    @InjectView(R.id.txtOldPwd)
    CustomTextMedium txtOldPwd;
    @InjectView(R.id.txtNewPwd)
    CustomTextMedium txtNewPwd;
    @InjectView(R.id.txtConfirmPwd)
    CustomTextMedium txtConfirmPwd;
    @InjectView(R.id.txtSubmit)
    CustomTextMedium txtSubmit;
    CustomTextMedium txtTitle;
    LinearLayout backLinearLayout;
    Intent passIntent;
    private ApiInterface apiService;
    /**
     * Holds the pending request's subscription so onDestroy can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    Resources resources;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ButterKnife.inject(this);
        // Maps the stored language to a locale: "english" gives en, "arabic" gives ar, and any
        // other value falls back to fr. The resources field must be set before setListener runs,
        // because every label and toast reads its text from it.
        if (Credentials.getLanguage(ChangePasswordActivity.this).equals("english")) {
            resources = LocaleHelper.setLocale(ChangePasswordActivity.this, "en").getResources();
        } else if (Credentials.getLanguage(ChangePasswordActivity.this).equals("arabic")) {
            resources = LocaleHelper.setLocale(ChangePasswordActivity.this, "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(ChangePasswordActivity.this, "fr").getResources();
        }
        setListener();
    }

    private void setListener() {
        // Server id 1 selects the default client and 2 selects the second server's client. The
        // service is created once here and reused by postpasswordData.
        if (Credentials.getServerId(ChangePasswordActivity.this) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(ChangePasswordActivity.this) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        layClickSubmit.setOnClickListener(this);
        setSupportActionBar(toolbar);
        // Hiding the default title lets the custom txtTitle view in the toolbar show the localized
        // heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.change_password));
        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);
        txtOldPwd.setText(resources.getString(R.string.old_password));
        txtNewPwd.setText(resources.getString(R.string.new_password));
        txtConfirmPwd.setText(resources.getString(R.string.confirm_password));
        txtSubmit.setText(resources.getString(R.string.submit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layClickSubmit:
                // Checks run in order and stop at the first failure, so only one toast appears.
                // For example, with old filled and both new and confirm empty, only enter_new_pwd
                // is shown. The mismatch check runs last and compares the untrimmed text.
                if (oldPassword.length() == 0) {
                    Toast.makeText(ChangePasswordActivity.this, resources.getString(R.string.enter_old_pwd), Toast.LENGTH_SHORT).show();
                } else if (newPassword.length() == 0) {
                    Toast.makeText(ChangePasswordActivity.this,  resources.getString(R.string.enter_new_pwd), Toast.LENGTH_SHORT).show();
                } else if (confirmPassword.length() == 0) {
                    Toast.makeText(ChangePasswordActivity.this,  resources.getString(R.string.enter_confirm_pwd), Toast.LENGTH_SHORT).show();
                } else if (!confirmPassword.getText().toString().equals(newPassword.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this,  resources.getString(R.string.pwd_not_match), Toast.LENGTH_SHORT).show();
                } else {
                    postpasswordData();
                }
                break;
            case R.id.layBack:
                // Starts SettingActivity and finishes this screen, matching the system back key
                // below.
                passIntent = new Intent(ChangePasswordActivity.this, SettingActivity.class);
                startActivity(passIntent);
                finish();
                break;
            default:
                break;

        }

    }

    private void postpasswordData() {
        // Sends confirmPassword as the new password; the submit checks have already made it equal
        // to newPassword. Both passwords are trimmed before sending, and "1.0" and
        // "CHANGE_PASSWORD" are fixed arguments. subscribeOn runs the request on the io scheduler,
        // while observeOn delivers the result to the main thread, where the toasts and activity
        // starts in the handlers must run.
        disposable.add(apiService.changePassword("1.0",
                Credentials.getApiKey(ChangePasswordActivity.this),
                Credentials.getLanguage(ChangePasswordActivity.this),
                "CHANGE_PASSWORD",
                oldPassword.getText().toString().trim(),
                confirmPassword.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> handleResponse(result), throwable -> handleError(throwable)));
    }

    private void handleResponse(ChangePwdItem changePwdItem) {
        // Both branches show the server's message, but only status 200 leaves this screen for
        // LoginActivity; any other status keeps the form open.
        if (changePwdItem.status == 200) {
            Toast.makeText(ChangePasswordActivity.this, changePwdItem.message, Toast.LENGTH_SHORT).show();
            nextscreen();
        } else {
            Toast.makeText(ChangePasswordActivity.this, changePwdItem.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the in-flight subscription, so handleResponse cannot run against a
        // destroyed activity; clear also leaves the container reusable.
        disposable.clear();
        super.onDestroy();
    }

    private void handleError(Throwable error) {
        // Errors from the request end here in the log, and the form stays open.
        Log.i("", "handleError: " + error);
    }

    private void nextscreen() {
        // Calling finish() removes the form from the back stack, so going back from LoginActivity
        // does not return to it.
        passIntent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
        startActivity(passIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar back path, so the system back key also opens SettingActivity and
        // closes this screen.
        super.onBackPressed();
        passIntent = new Intent(ChangePasswordActivity.this, SettingActivity.class);
        startActivity(passIntent);
        finish();
    }
}
