/*
 * Shows the forgot-password layout and sets its title from the resources of the stored language.
 */
package com.cyvatec.forgot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;

/** Forgot-password screen: its title in the chosen language. */
public class ForgotActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        String language = Credentials.getLanguage(this);
        CustomTextMedium txtTitle = findViewById(R.id.txtTitle);
        // "english" maps to en, "arabic" to ar, and any other stored value to fr. The title string
        // is read from the Resources of the context that LocaleHelper returns, not from this
        // activity's own resources.
        txtTitle.setText(LocaleHelper.setLocale(this, language.equals("english") ? "en" : language.equals("arabic") ? "ar" : "fr")
                .getResources().getString(R.string.forgot_password));
    }
}
