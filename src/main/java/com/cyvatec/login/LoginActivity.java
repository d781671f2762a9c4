/*
 * Runs the login screen. It picks the display language, lists the selectable servers and fetches a
 * Firebase messaging token. On the login tap it checks the inputs and posts the credentials to the
 * server chosen by the stored server id. onCreate wires the listeners, which also saves French and
 * picks the API client, then applies the stored language to the texts and builds the server list.
 * A successful response stores the returned user settings through Credentials, posts the alert
 * count on EventBus, opens the home screen and subscribes to a per-user messaging topic.
 */
package com.cyvatec.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.LoginItem;
import com.cyvatec.forgot.ForgotActivity;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.login.server.ServerAdapter;
import com.cyvatec.model.ServerItem;
import com.cyvatec.register.RegisterActivity;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.DummyData;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageEventCount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Intent passIntent;
    private ServerAdapter serverAdapter;
    private RecyclerView.LayoutManager layoutManager;
    @InjectView(R.id.recycle_server)
    RecyclerView serverRecyclerView;
    @InjectView(R.id.relLogin)
    Button loginButton;
    @InjectView(R.id.etUserName)
    EditText usernameEditText;
    @InjectView(R.id.etPassword)
    EditText pwdEditText;
    @InjectView(R.id.layFrance)
    LinearLayout layFrance;
    @InjectView(R.id.layEnglish)
    LinearLayout layEnglish;
    @InjectView(R.id.layArabic)
    LinearLayout layArabic;
    @InjectView(R.id.laylanuagePop)
    LinearLayout laylanuagePop;
    @InjectView(R.id.layViewLang)
    LinearLayout layViewLang;
    @InjectView(R.id.imgLanguage)
    ImageView imgLanguage;
    @InjectView(R.id.txtServer)
    CustomTextMedium txtServer;
    @InjectView(R.id.link_signup)
    CustomTextMedium link_signup;
    @InjectView(R.id.forgotTV)
    CustomTextMedium forgotTV;
    @InjectView(R.id.txtLanuage)
    CustomTextMedium txtLanuage;
    @InjectView(R.id.imgArrow)
    ImageView imgArrow;
    @InjectView(R.id.layOpen)
    RelativeLayout layOpen;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    /**
     * mToken is filled later by getToken and stays null until that task succeeds; mServerKey is
     * set only by setApiClient and only for server ids 1 and 2.
     */
    String mToken,mLanguage,mServerKey;
    Resources resources;
    private ArrayList<ServerItem> serverItems;
    /**
     * Time of the last accepted login tap from SystemClock.elapsedRealtime; taps less than 1000 ms
     * after it are dropped.
     */
    private long mLastClickTime = 0;
    private ApiInterface apiService;
    /**
     * Holds the login request's subscription so that onDestroy can clear it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    String[] serverName;
    /**
     * When isCheck is true, the next tap on layOpen shows the server list. When islangCheck is
     * true, the next tap on laylanuagePop shows the language panel. Each tap flips the flag and
     * the visibility together.
     */
    boolean isCheck = true;
    boolean islangCheck = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_design);
        // Must run after setContentView and before setListener, because the listeners and text
        // setters use the bound fields.
        ButterKnife.inject(this);
        // setListener runs before getChangeLanguage and saves French as the language first.
        setListener();
        getChangeLanguage();
        // Returns at once; the token arrives later through a listener, so mToken stays null until
        // then.
        getToken();
        // Rebuilds the server list with the French names, replacing the list that
        // getChangeLanguage just built.
        getData(DummyData.name);
    }

    /**
     * Every click is handled by this activity itself and dispatched by view id in onClick.
     */
    private void setListener() {
        mLanguage = "french";
        Credentials.SaveLanguage(mLanguage,this);
        setApiClient();
        loginButton.setOnClickListener(this);
        forgotTV.setOnClickListener(this);
        layOpen.setOnClickListener(this);
        layEnglish.setOnClickListener(this);
        layFrance.setOnClickListener(this);
        layArabic.setOnClickListener(this);
        laylanuagePop.setOnClickListener(this);
        link_signup.setOnClickListener(this);

    }

    /**
     * Maps the stored language to a locale and an array of server names. "english" gives en with
     * DummyData.nameEng, "arabic" gives ar with DummyData.nameA, and any other value gives fr with
     * DummyData.name. The localized resources are kept in the resources field, which onClick's
     * validation toasts also use, and the server list is rebuilt in that language.
     */
    private void getChangeLanguage() {

        if (Credentials.getLanguage(this).equals("english")) {
            resources = LocaleHelper.setLocale(this, "en").getResources();
            serverName = DummyData.nameEng;
        } else if (Credentials.getLanguage(this).equals("arabic")) {
            resources = LocaleHelper.setLocale(this, "ar").getResources();
            serverName = DummyData.nameA;
        } else {
            resources = LocaleHelper.setLocale(this, "fr").getResources();
            serverName = DummyData.name;
        }

        usernameEditText.setHint(resources.getString(R.string.users));
        pwdEditText.setHint(resources.getString(R.string.pwd));
        link_signup.setText(resources.getString(R.string.register));
        loginButton.setText(resources.getString(R.string.login));
        forgotTV.setText(resources.getString(R.string.forgot_password));

        getData(serverName);

    }

    /**
     * Picks the server key and API client by stored server id: id 1 uses getClient and id 2 uses
     * getClientServerTwo. Any other id changes nothing, so the previous key and client stay, or
     * null if no id has matched yet.
     */
    private void setApiClient() {
        if (Credentials.getServerId(this) == 1 ) {
            mServerKey = "SERVER_ONE_KEY_PLACEHOLDER";
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(this) == 2 ) {
            mServerKey = "SERVER_TWO_KEY_PLACEHOLDER";
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
    }


    /**
     * Builds one ServerItem per name, pairing index i with DummyData.serverId[i] and
     * serverValue[i], so those arrays must be at least as long as the names. The first item's name
     * is shown as the current server, which needs at least one name. Each call replaces the layout
     * manager and adapter and stores server id 1.
     */
    private void getData(String[] serverName) {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        serverRecyclerView.setLayoutManager(layoutManager);
        serverRecyclerView.setItemAnimator(new DefaultItemAnimator());
        serverItems = new ArrayList();
        for (int i = 0; i < serverName.length; i++) {
            ServerItem addItems = new ServerItem(serverName[i], DummyData.serverId[i], DummyData.serverValue[i]);
            serverItems.add(addItems);
        }
        txtServer.setText(serverItems.get(0).getName());

        serverAdapter = new ServerAdapter(this, serverItems, serverRecyclerView, txtServer);
        serverRecyclerView.setAdapter(serverAdapter);

        Credentials.SaveServerId(1,this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.forgotTV:
                startActivity(new Intent(this, ForgotActivity.class));
                break;
            // Each language option stores its choice, updates the label and flag image, reloads
            // the texts through getChangeLanguage and hides the panel.
            case R.id.layArabic:
                txtLanuage.setText("Arabic");
                mLanguage = "arabic";
                Credentials.SaveLanguage(mLanguage, this);
                imgLanguage.setImageResource(R.mipmap.morocco);
                getChangeLanguage();
                layViewLang.setVisibility(View.GONE);
                break;
            case R.id.layEnglish:
                txtLanuage.setText("Anglais");
                mLanguage = "english";
                Credentials.SaveLanguage(mLanguage, this);
                imgLanguage.setImageResource(R.mipmap.english);
                getChangeLanguage();
                layViewLang.setVisibility(View.GONE);
                break;
            case R.id.layFrance:
                mLanguage = "french";
                txtLanuage.setText("Francais");
                Credentials.SaveLanguage(mLanguage, this);
                imgLanguage.setImageResource(R.mipmap.france);
                layViewLang.setVisibility(View.GONE);
                getChangeLanguage();
                break;
            // A tap with isCheck true shows the server list with an up arrow; the next tap hides
            // it with a down arrow.
            case R.id.layOpen:
                if (isCheck) {
                    isCheck = false;
                    serverRecyclerView.setVisibility(View.VISIBLE);
                    imgArrow.setImageResource(R.mipmap.up_arrow);
                } else {
                    imgArrow.setImageResource(R.mipmap.down_arrow);
                    isCheck = true;
                    serverRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.laylanuagePop:
                if (islangCheck) {
                    islangCheck = false;
                    layViewLang.setVisibility(View.VISIBLE);
                } else {
                    islangCheck = true;
                    layViewLang.setVisibility(View.GONE);
                }

                break;
            case R.id.link_signup:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.relLogin:
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // The time is recorded before validation, so a rejected tap also blocks taps for
                // the next second.
                mLastClickTime = SystemClock.elapsedRealtime();
                // The client is read again from the stored server id on each tap, so it follows
                // any id stored since onCreate.
                setApiClient();
                if (usernameEditText.length() == 0) {
                    Toast.makeText(this, resources.getString(R.string.enter_login), Toast.LENGTH_SHORT).show();
                } else if (pwdEditText.length() == 0) {
                    Toast.makeText(this, resources.getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                } else if (Credentials.getChooseServer(this) == 1) {
                    Toast.makeText(this, "Please choose server", Toast.LENGTH_SHORT).show();
                } else {
                    loginData();
                }

                break;

            default:
                break;
        }
    }

    /**
     * The last argument, sent in the form body and not the URL, joins a fixed command, the
     * username and the password with commas. For example, "bob" and "pw" give
     * "GET_USER_API_KEY_CUSTOM,bob,pw". The request runs on the io scheduler and its result is
     * delivered on the main thread. The disposable holds the subscription until the screen is
     * destroyed.
     */
    private void loginData() {
        // The language is saved again just before it is sent, so the stored value and the sent
        // value match.
        Credentials.SaveLanguage(mLanguage, this);
        progressBar.setVisibility(View.VISIBLE);
        disposable.add(apiService.postLogin("1.0", mServerKey, mLanguage, "android", mToken, "GET_USER_API_KEY_CUSTOM," + usernameEditText.getText() + "," + pwdEditText.getText())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));

    }

    @Override
    protected void onDestroy() {
        // Disposes a pending login request so that its callbacks no longer run against this
        // screen's views.
        disposable.clear();
        super.onDestroy();
    }

    /**
     * Hides the spinner, then logs and shows the throwable's text.
     */
    private void handleError(Throwable t) {
        progressBar.setVisibility(View.GONE);
        Log.e("handleError:::", "handleError: " + t);
        Toast.makeText(this, t.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only status 200 counts as success; any other status just shows the server's message. On
     * success the alert count is posted sticky, so a subscriber that registers later still gets
     * it. Fixed defaults are stored for trip speed ("x2") and icon (0). An is_notification_enabled
     * of "Y" maps to 1 and anything else maps to 0.
     */
    private void handleResponse(LoginItem loginItem) {
        progressBar.setVisibility(View.GONE);
        if (loginItem.status == 200) {
            EventBus.getDefault().postSticky(new MessageEventCount(loginItem.count_alerts));
            Credentials.SaveTotalPage(loginItem.total,this);
            Credentials.SaveTripSpeedValue("x2",this);
            Credentials.SaveIcon(0,this);
            Credentials.SaveUserID(loginItem.user_id, this);
            if (loginItem.is_notification_enabled.equals("Y")) {
                Credentials.SaveNotifyValue(1, this);
            } else {
                Credentials.SaveNotifyValue(0, this);
            }
            Credentials.SaveTimeZone(loginItem.timezone, this);
            Credentials.SaveApiKey(loginItem.key, this);
            Credentials.SaveCount(loginItem.count_alerts, this);
            // finish only schedules destruction, so the toast and the topic subscription below
            // still run after the home screen starts.
            nextscreen();
            Toast.makeText(this, loginItem.message, Toast.LENGTH_SHORT).show();
            createTopic(loginItem.user_id);
        } else {
            Toast.makeText(this, loginItem.message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Marks the user as logged in, then starts the home screen and finishes this one, so Back does
     * not return to login.
     */
    private void nextscreen() {
        Credentials.SaveuserLogin(true, this);
        passIntent = new Intent(this, HomeActivity.class);
        startActivity(passIntent);
        finish();
    }

    /**
     * On failure the exception is logged and mToken keeps its earlier value.
     */
    private void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        mToken = task.getResult().getToken();

                    }
                });
    }

    private void createTopic(final String user_id) {

        // The topic is "Topic_CYVATEC" plus the user id; id "42" gives "Topic_CYVATEC42". It is
        // saved before subscribing, so the stored value is set even if subscribing fails.
        Credentials.SaveTopic("Topic_CYVATEC"+user_id,this);

        // Subscribing completes after this screen has finished, and only the success path has a
        // listener.
        FirebaseMessaging.getInstance().subscribeToTopic("Topic_CYVATEC"+user_id)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i("", "onSuccess::: "+"Topic_CYVATEC"+user_id);
                        Credentials.SaveTopic("Topic_CYVATEC"+user_id,LoginActivity.this);
                    }
                });
    }
}
