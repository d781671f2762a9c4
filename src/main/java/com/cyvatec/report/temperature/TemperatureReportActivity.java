/*
 * Shows a temperature report for one device in a WebView, with a localized toolbar title and a
 * back control. onCreate binds the views, picks a locale's Resources and stores the report time
 * range from the intent extras. After onStart registers on the EventBus, a sticky
 * MessageEventPetId with a non-empty id calls getReportData, which builds the report URL and loads
 * it. The page client keeps links inside the same WebView and hides the progress bar when a page
 * finishes.
 */
package com.cyvatec.report.temperature;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageEventPetId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureReportActivity extends AppCompatActivity implements View.OnClickListener {
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    CustomTextMedium txtTitle;
    LinearLayout backLinearLayout;
    Resources resources;
    String mIMEI, mVehicle, mUrl;
    String min, time_from, time_to, speed;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphview);
        ButterKnife.inject(this);

        // Any language value other than "english" or "arabic" falls through to French.
        if (Credentials.getLanguage(this).equals("english")) {
            resources = (LocaleHelper.setLocale(this, "en").getResources());
        } else if (Credentials.getLanguage(this).equals("arabic")) {
            resources = (LocaleHelper.setLocale(this, "ar").getResources());
        } else {
            resources = (LocaleHelper.setLocale(this, "fr").getResources());

        }
        // Must follow ButterKnife.inject and the locale choice, because it reads toolbar and
        // resources.
        setListener();
        // Without extras, time_from and time_to stay null until getReportData puts them into the
        // URL.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIMEI = extras.getString("imei");
            min = extras.getString("min");
            time_from = extras.getString("form_time");
            time_to = extras.getString("to_time");
            speed = extras.getString("speed");

        }
    }

    /**
     * For id 12345 the query ends "&type=temperature&imei=12345&cmd=GET_REPORTS&dtf=" plus
     * time_from, then "&dtt=" plus time_to.
     */
    private void getReportData(String id) {
        final WebSettings webSetting = webView.getSettings();
        progressBar.setVisibility(View.VISIBLE);
        webSetting.setJavaScriptEnabled(true);
        // Server id 1 or 2 picks the base address; any other value leaves mUrl as it was.
        if (Credentials.getServerId(this) == 1) {
            mUrl = "https://gps.tracker.example/api/api.php?api=user&ver=1.0&key=";
        } else if (Credentials.getServerId(this) == 2) {
            mUrl = "https://s2.tracker.example/api/api.php?api=user&ver=1.0&key=";
        }
        String url = mUrl+ Credentials.getApiKey(this) + "&type=temperature&imei=" +id + "&cmd=GET_REPORTS&dtf=" + time_from + "&dtt=" + time_to;
        webView.loadUrl(url);
        webView.setWebViewClient(new ReportWebViewClient());
    }

    private class ReportWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Loading the URL here and returning true keeps each followed link in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Undoes the VISIBLE set in getReportData, once per finished page.
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.temperature));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBack:
                finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.speed_menu_graph, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers a MessageEventPetId already posted as sticky, so the report loads
        // as the screen starts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty id is ignored; each non-empty id reloads the report for that device.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventPetId event) {
        if (!event.getEventId().equals("")) {
            mVehicle = event.getEventId();
            Log.i("", "onEvent: " + mVehicle);
            getReportData(mVehicle);
        }
    }
}
