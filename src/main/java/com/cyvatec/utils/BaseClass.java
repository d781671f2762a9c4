/*
 * Shared screen helpers for a vehicle app: date and time pickers that write formatted text into
 * views, custom dialogs for exit, logout, support, map icon, default page, language and time zone,
 * and a report dialog that gathers a vehicle, a time range, a stop length and a speed before
 * starting one of eight report activities. Most helpers are static and keep their working values
 * in static fields such as the picked date, the stop minutes, the chosen zone, the progress dialog
 * and the last toast, so these are shared by all callers and the latest call wins. Settings
 * dialogs read and write their choices through Credentials. Vehicle dialogs pass one shared
 * AllPointerItem list to list adapters and reset its selected flags.
 */
package com.cyvatec.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvatec.R;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.helper.CustomEditTextMedium;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.fragment.HomeFragment;
import com.cyvatec.login.LoginActivity;
import com.cyvatec.model.TimeZoneItem;
import com.cyvatec.report.VehicleItemAdapter;
import com.cyvatec.report.dailydistance.DailyDistanceActivity;
import com.cyvatec.report.dailyreport.DailyReportActivity;
import com.cyvatec.report.events.EventReportActivity;
import com.cyvatec.report.fuel.FuelReportActivity;
import com.cyvatec.report.overspeed.OverSpeedActivity;
import com.cyvatec.report.services.ServicesReportActivity;
import com.cyvatec.report.speed.SpeedReportActivity;
import com.cyvatec.report.temperature.TemperatureReportActivity;
import com.cyvatec.trips.VehicleTripAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods work on the context given to the constructor. Static methods take their own
 * context, and several of them cast it to Activity to start or finish screens, so those must be
 * given an Activity.
 */
public class BaseClass {

    /**
     * Request code passed with the runtime CALL_PHONE request in the support dialog. The
     * activity's permission callback can match on it.
     */
    private static final int REQUEST_PHONE_CALL = 1;
    /**
     * Spinner adapter for the time-zone dialog. The selection listener uses it after the dialog is
     * built, which is why it lives in a static field rather than a local.
     */
    static ArrayAdapter<String> cardAdapter;
    static String mObjectName;
    /**
     * Time part last built by the time picker in getdatepicker, kept for the whole process.
     */
    static String mTime;
    /**
     * Date part, as yyyy-MM-dd, last built by getdatepicker. The later time callback appends the
     * time to it.
     */
    static String mDate;
    /**
     * Calendar that getdatepicker updates with the picked date and then the picked time. It is
     * replaced on each call.
     */
    static Calendar date;
    static String mValue;
    /**
     * Time value of the zone last chosen in the time-zone spinner. Submit hands it to the
     * TimePopClick callback.
     */
    static String mZoneValue;
    static RadioButton rb;
    /**
     * Progress dialog that showprogressDialog opens with true and closes with false, so the two
     * calls must be paired.
     */
    static ProgressDialog dialog;
    static boolean checkClick;
    /**
     * Stop length in minutes sent as the "min" extra by the report dialog. It keeps its value,
     * starting at "10", until the stop spinner changes it.
     */
    static String min = "10";
    /**
     * Timestamp from elapsedRealtime of the last accepted call to getButtonClick.
     */
    static long mLastClickTime;
    /**
     * Default-page code held while the default-page dialog is open. It is seeded from Credentials
     * when the dialog opens.
     */
    static int mDefaultPage = 1;
    /**
     * Language code held while the language dialog is open. It is seeded from Credentials when the
     * dialog opens.
     */
    static String mLanguage = "";
    static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    static boolean isViewValue = true;
    static boolean isBooleanCheck = true;
    /**
     * Last toast from showToast. It is static, so every BaseClass instance cancels the same toast.
     */
    private static Toast t;
    /**
     * Context used by the instance helpers showToast and creatProgressDialog.
     */
    Context context;
    /**
     * Intent last built by the report dialog's submit button.
     */
    static Intent passIntent;
    /**
     * Icon code held while the icon dialog is open: 0 for the arrow, 1 for the icon.
     */
    static int mIconValue;


    public BaseClass(Context context) {
        this.context = context;
    }

    /**
     * Puts fragment into tabContainer_home. The name serves both as a lookup tag and as the
     * back-stack entry name. The home fragment always replaces the container without animation and
     * without a back-stack entry, so back does not return past home. For any other name, a slide
     * animation and a back-stack entry are used only when no fragment with that tag is found.
     * Otherwise a plain replace is done so no duplicate entry is pushed.
     */
    public void callFragment(Fragment fragment, String backStackStateName, FragmentManager fragmentManager) {
        Fragment currentFragment = fragmentManager.findFragmentByTag(backStackStateName);
        String fragmentTag = HomeFragment.class.getName();
        // Compares against the class name of HomeFragment, so callers must pass exactly that
        // string as the name for home.
        if (fragmentTag.equals(backStackStateName)) {
            fragmentManager.beginTransaction().replace(R.id.tabContainer_home, fragment).commit();
        } else {
            if (currentFragment == null) {
                fragmentManager.
                        beginTransaction().
                        setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fade_out, 0, R.animator.fragment_slide_right_exit).
                        replace(R.id.tabContainer_home, fragment).
                        addToBackStack(backStackStateName).
                        commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.tabContainer_home, fragment).commit();
            }
        }
    }

    /**
     * Turns on dark status-bar icons and a white status bar. The flag and the color are only
     * available from API 23, so nothing changes on older devices.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is ORed into the existing visibility bits so other system-UI flags on the
            // view are kept.
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Returns true when an active network exists and is connected or still connecting. It returns
     * false when there is none, for example in airplane mode, where getActiveNetworkInfo gives
     * null.
     */
    public static Boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Cancels the previous toast before showing the new one, so quick repeated messages replace
     * each other instead of queueing.
     */
    public void showToast(String message) {
        if (t != null)
            t.cancel();
        t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        t.show();
    }

    /**
     * Builds but does not show a non-cancelable "Loading..." dialog. The caller must call show and
     * dismiss on it.
     */
    public ProgressDialog creatProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Encodes only spaces for use in a URL: "a b c" becomes "a%20b%20c". No other character is
     * escaped, and a null argument throws.
     */
    public String replaceSpace(String oldstring) {
        return oldstring.replaceAll(" ", "%20");
    }


    /**
     * Shows a date picker that opens on today and cannot go past now. It writes the pick as
     * MM.dd.yyyy followed by " 00:00", with day and month padded to two digits.
     */
    public static void getPreviousCalendar(final TextView dateTextView, final Activity context) {
        final Calendar currentDate = Calendar.getInstance();
        int mYear = currentDate.get(Calendar.YEAR);
        int mMonth = currentDate.get(Calendar.MONTH);
        int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker gives month as 0 to 11, so one is added. Month index 2 and day 5
                // yield "03.05." before the year.
                int newMonth = month + 1;
                String newDt = "";
                if (day <= 9) {
                    newDt = "0" + day;
                } else {
                    newDt = day + "";
                }
                if (newMonth <= 9) {
                    String changeMonth = "0" + newMonth;
                    dateTextView.setText(changeMonth + "." + newDt + "." + year + " " + "00:00");
                } else {
                    dateTextView.setText(newMonth + "." + newDt + "." + year + " " + "00:00");
                }
            }
        }, mYear, mMonth, mDay);
        // Caps the picker at the current moment, so future dates cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show();
    }


    /**
     * Two-stage picker. After a date is chosen, the first view gets it as yyyy-MM-dd. A 24-hour
     * time picker then opens at the current time, and after a time is chosen the second view gets
     * the date plus time. The picked values go into the static fields date, mDate and mTime. The
     * resources argument is not read.
     */
    public static void getdatepicker(final TextView dateTextView, final TextView dateTextViewNew, final Context context, final Resources resources) {
        final Calendar currentDate = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Keeps the date in the shared calendar so the time callback can add hour and
                // minute to the same instance.
                date.set(year, monthOfYear, dayOfMonth);
                int newMonth = monthOfYear + 1;
                String newDt = "";
                if (dayOfMonth <= 9) {
                    newDt = "0" + dayOfMonth;
                } else {
                    newDt = dayOfMonth + "";
                }
                if (newMonth <= 9) {
                    String changeMonth = "0" + newMonth;
                    // Month and day are zero padded. Month index 0 and day 9 give "-01-09" after
                    // the year.
                    mDate = year + "-" + changeMonth + "-" + newDt;
                } else {
                    mDate = year + "-" + newMonth + "-" + newDt;
                }
                dateTextView.setText(mDate + "");
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        date.set(Calendar.MINUTE, minute);
                        Log.i("", "Date and Time:::" + date.getTime());
                        // Hour and minute are not padded. A pick of 9:05 gives "9:5" followed by
                        // the fixed seconds part.
                        mTime = hourOfDay + ":" + minute + ":13";
                        // midnight is shown as 00:00:00
                        if (mTime.equals("0:0:13")) {
                            dateTextViewNew.setText(mDate + " 00:00:00");
                        } else {
                            dateTextViewNew.setText(mDate + " " + mTime);
                        }
                    }

                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Date-only picker that opens on today with no upper limit. It writes the same date in two
     * orders: yyyy-MM-dd into the first view and dd-MM-yyyy into the second. Day 5 of month index
     * 10 gives "-11-05" and "05-11-".
     */
    public static void getCalendar(final TextView dateTextView, final TextView dateTextViewNew, final Context context, final Resources resources) {
        final Calendar currentDate = Calendar.getInstance();
        int mYear = currentDate.get(Calendar.YEAR);
        int mMonth = currentDate.get(Calendar.MONTH);
        int mDay = currentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                int newMonth = month + 1;
                String newDt = "", changeMonth = "";
                if (day <= 9) {
                    newDt = "0" + day;
                } else {
                    newDt = day + "";
                }
                if (newMonth <= 9) {
                    changeMonth = "0" + newMonth;
                    dateTextView.setText(year + "-" + changeMonth + "-" + newDt);
                    dateTextViewNew.setText(newDt + "-" + changeMonth + "-" + year);
                } else {
                    changeMonth = newMonth + "";
                    dateTextView.setText(year + "-" + changeMonth + "-" + newDt);
                    dateTextViewNew.setText(newDt + "-" + changeMonth + "-" + year);
                }
            }
        }, mYear, mMonth, mDay);
        // The title comes from resources, so it follows the app language, unlike the fixed title
        // in getPreviousCalendar.
        datePickerDialog.setTitle(resources.getString(R.string.select_date));
        datePickerDialog.show();
    }

    /**
     * Confirmation dialog over a transparent window. Yes finishes the calling activity, which must
     * be an Activity, and No only closes the dialog. The message text is the same string resource
     * used by the logout dialog.
     */
    public static void showExitDialog(final Context context, final Resources resources) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.exit_pop);
        Button btnYes = mBuilder.findViewById(R.id.btnYes);
        Button btnNo = mBuilder.findViewById(R.id.btnNo);
        CustomTextMedium txtVerifymessage = mBuilder.findViewById(R.id.txtVerifymessage);
        CustomTextMedium txtMessage = mBuilder.findViewById(R.id.txtMessage);
        txtVerifymessage.setText(resources.getString(R.string.app_name));
        txtMessage.setText(resources.getString(R.string.logout_user));
        btnYes.setText(resources.getString(R.string.yes));
        btnNo.setText(resources.getString(R.string.no));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                mBuilder.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
        mBuilder.show();
    }

    /**
     * Logout confirmation. Yes moves to the login screen and wipes the stored session. No only
     * closes the dialog.
     */
    public static void showLogoutDialog(final Context context, final Resources resources) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.logout_pop);
        Button btnYes = mBuilder.findViewById(R.id.btnYes);
        Button btnNo = mBuilder.findViewById(R.id.btnNo);
        CustomTextMedium txtVerifymessage = mBuilder.findViewById(R.id.txtVerifymessage);
        CustomTextMedium txtMessage = mBuilder.findViewById(R.id.txtMessage);
        txtVerifymessage.setText(resources.getString(R.string.app_name));
        txtMessage.setText(resources.getString(R.string.logout_user));
        btnYes.setText(resources.getString(R.string.yes));
        btnNo.setText(resources.getString(R.string.no));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order: the login screen is started, this activity finished and the dialog
                // closed. The user's topic is unsubscribed while the user ID is still stored; the
                // stored key, topic and user ID are then cleared to empty strings and the server
                // ID to 0.
                Intent intent = new Intent(context, LoginActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                mBuilder.dismiss();
                // Reads the user ID before the Credentials calls below clear it, because the topic
                // name is built from it.
                unSubscribe(Credentials.getUserID(context));
                Credentials.logout(context);
                Credentials.SaveApiKey("", context);
                Credentials.SaveTopic("", context);
                Credentials.SaveUserID("", context);
                Credentials.SaveServerId(0, context);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
        mBuilder.show();
    }

    /**
     * Stops push delivery for this user by deleting the Firebase instance ID on a background
     * thread and unsubscribing from the topic named by the fixed prefix plus the user ID. The two
     * run independently with no ordering between them. Failures of the delete are only printed.
     */
    private static void unSubscribe(String userId) {
        // deleteInstanceId blocks, so it runs off the main thread.
        new Thread(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        // unsubscribeFromTopic returns a task that completes later. The success listener does
        // nothing, so the result is not acted on.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("Topic_CYVATEC" + userId)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });
    }

    /**
     * Support dialog with call, email and messaging-app buttons plus a close icon. Each button
     * hands off to another app through an intent.
     */
    public static void showSupportDialog(final Context context, Resources resources) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.support_pop);
        Button btnCall = mBuilder.findViewById(R.id.btnCall);
        Button btnEmail = mBuilder.findViewById(R.id.btnEmail);
        Button btnWhatsApp = mBuilder.findViewById(R.id.btnWhatsApp);
        ImageView imgClose = mBuilder.findViewById(R.id.imgClose);
        CustomTextMedium txtVerifymessage = mBuilder.findViewById(R.id.txtVerifymessage);
        CustomTextMedium txtMessage = mBuilder.findViewById(R.id.txtMessage);
        txtVerifymessage.setText(resources.getString(R.string.support_title));
        txtMessage.setText(resources.getString(R.string.for_support));
        btnCall.setText(resources.getString(R.string.call));
        btnEmail.setText(resources.getString(R.string.email));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once without a confirmation screen, which is why the
                // runtime CALL_PHONE permission is checked first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15550000000"));
                // From API 23 the permission is granted at run time. If it is missing, only the
                // request is made, with REQUEST_PHONE_CALL, and no call is placed on this tap, so
                // the user must tap again after granting. Below API 23 the permission is granted
                // at install and the call starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    context.startActivity(intent);
                }
            }
        });
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooserIntent = null;
                // ACTION_SEND with type message/rfc822 limits the chooser to apps that handle
                // email, with address and subject filled in.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from Cyvatec App");
                intent.setType("message/rfc822");
                chooserIntent = Intent.createChooser(intent, "Send Email Via");
                context.startActivity(chooserIntent);
            }
        });

        btnWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = null;
                String toNumber = "+1 5550000000";
                String url = "https://api.whatsapp.com/send?phone=" + toNumber;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed. The catch uses that to show a toast instead of opening the link.
                    context.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse(url));
                    context.startActivity(sendIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        mBuilder.show();
    }

    /**
     * Debounce gate: a call within 1000 ms of the last accepted one returns early and leaves the
     * timestamp as it was. Any later call moves the timestamp to now. It returns nothing to the
     * caller.
     */
    public static void getButtonClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
    }


    /**
     * Non-cancelable alert asking the user to turn on location. The positive button opens the
     * system location settings. Cancel sets the given switch to match the providers setting before
     * closing.
     */
    public static void showGPSDisabledAlertToUser(final Context context, final Switch switch_location) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String providersString = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                        // The switch is left on only when the allowed-providers string is exactly
                        // "network,gps" or "gps". Any other value, including "gps,network" or an
                        // empty string, turns it off.
                        if (!providersString.equals("network,gps") && !providersString.equals("gps"))

                            switch_location.setChecked(false);
                        else
                            switch_location.setChecked(true);


                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Report parameter dialog. The value code picks the extra inputs and the target screen: 0
     * shows the speed field and opens the over-speed report, 1 shows the stop spinner and opens
     * the daily report, and 2 to 7 show neither and open the distance, services, event, speed,
     * fuel and temperature reports in that order. Any other code shows the stop spinner, and
     * submit then closes the dialog without starting anything.
     */
    public static void showVehcilePop(final Context context, final int value, final ArrayList<String> objectsStrings, final ArrayList<AllPointerItem> allPointerItems, final Resources resources) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.select_vehcile_pop);
        LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        final LinearLayout laySpeedOne = mBuilder.findViewById(R.id.laySpeedOne);
        Spinner stop_spinner = mBuilder.findViewById(R.id.spinner_stop);
        final CustomTextMedium etTimeForm = mBuilder.findViewById(R.id.etTimeForm);
        final CustomTextMedium etFromTo = mBuilder.findViewById(R.id.etFromTo);

        final CustomTextMedium etTimeFormNew = mBuilder.findViewById(R.id.etTimeFormNew);
        final CustomTextMedium etFromToNew = mBuilder.findViewById(R.id.etFromToNew);

        CustomTextMedium txtStop = mBuilder.findViewById(R.id.txtStop);
        CustomTextMedium txtSpeedLimit = mBuilder.findViewById(R.id.txtSpeedLimit);
        CustomEditTextMedium etSpeed = mBuilder.findViewById(R.id.etSpeed);
        final CustomTextMedium txtVehcile = mBuilder.findViewById(R.id.txtVehcile);
        final RelativeLayout layTimeTo = mBuilder.findViewById(R.id.layTimeTo);
        final RelativeLayout layTimeFrom = mBuilder.findViewById(R.id.layTimeFrom);
        CustomTextMedium txtVehicleReport = mBuilder.findViewById(R.id.txtVehicleReport);
        CustomTextMedium txtTimeForm = mBuilder.findViewById(R.id.txtTimeForm);
        CustomTextMedium txtTimeTo = mBuilder.findViewById(R.id.txtTimeTo);
        CustomTextMedium txtSubmit = mBuilder.findViewById(R.id.txtSubmit);
        final LinearLayout layGetPet = mBuilder.findViewById(R.id.layGetPet);
        final LinearLayout layOpen = mBuilder.findViewById(R.id.layOpen);
        final LinearLayout layStopView = mBuilder.findViewById(R.id.layStopView);
        RecyclerView petRecycler = mBuilder.findViewById(R.id.recycle_pet);

        txtVehicleReport.setText(resources.getString(R.string.select_vehicle));
        txtTimeForm.setText(resources.getString(R.string.time_from));
        txtTimeTo.setText(resources.getString(R.string.time_to));
        txtSubmit.setText(resources.getString(R.string.submit));
        txtStop.setText(resources.getString(R.string.stops));
        txtSpeedLimit.setText(resources.getString(R.string.speed_limit));


        // An English locale keeps the date digits ASCII whatever the device language, so the
        // strings sent as extras keep one format.
        Locale locale = new Locale("en");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        Calendar c = Calendar.getInstance();
        String date = sdf.format(c.getTime());
        // Moves the calendar one day forward, so the default range runs from today at midnight to
        // tomorrow at midnight.
        c.add(Calendar.DAY_OF_YEAR, 1);
        String nextDate = sdf.format(c.getTime());

        etTimeForm.setText(date);
        etFromTo.setText(nextDate);

        // The hidden fields hold the bare date for the submit checks. These visible fields hold
        // date plus time and are what the report activities receive.
        etTimeFormNew.setText(date + " " + "00:00:00");
        etFromToNew.setText(nextDate + " " + "00:00:00");


        // Codes 2 to 7 take the same layout. Only 0 shows the speed row, and only codes outside 0
        // and 2 to 7 show the stop row.
        if (value == 0) {
            laySpeedOne.setVisibility(View.VISIBLE);
            layStopView.setVisibility(View.GONE);
        } else if (value == 2) {
            laySpeedOne.setVisibility(View.GONE);
            layStopView.setVisibility(View.GONE);
        } else if (value == 3) {
            laySpeedOne.setVisibility(View.GONE);
            layStopView.setVisibility(View.GONE);
        } else if (value == 4) {
            laySpeedOne.setVisibility(View.GONE);
            layStopView.setVisibility(View.GONE);
        } else if (value == 5) {
            laySpeedOne.setVisibility(View.GONE);
            layStopView.setVisibility(View.GONE);
        } else if (value == 6) {
            laySpeedOne.setVisibility(View.GONE);
            layStopView.setVisibility(View.GONE);
        } else if (value == 7) {
            laySpeedOne.setVisibility(View.GONE);
            layStopView.setVisibility(View.GONE);
        } else {
            laySpeedOne.setVisibility(View.GONE);
            layStopView.setVisibility(View.VISIBLE);
        }

        etTimeFormNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each end of the range reuses getdatepicker, which writes the bare date into the
                // hidden field and the date with time into the clicked field.
                getdatepicker(etTimeForm, etTimeFormNew, context, resources);
            }
        });

        etFromToNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdatepicker(etFromTo, etFromToNew, context, resources);
            }
        });

        // Both the vehicle row and its open icon bring up the same multi-select list, which writes
        // into txtVehcile.
        layGetPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehcilesPop(context, value, objectsStrings, allPointerItems, txtVehcile);
            }
        });

        layOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehcilesPop(context, value, objectsStrings, allPointerItems, txtVehcile);
            }
        });


        stop_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the spinner label to minutes: "1 h" becomes "60" and "5 h" becomes
                // "300". A label not in this list is kept unchanged as the value.
                min = stop_spinner.getItemAtPosition(position).toString();
                Log.i("min:", "min: " + min);
                if (min.equals("1 min")) {
                    min = "1";
                } else if (min.equals("2 min")) {
                    min = "2";
                } else if (min.equals("5 min")) {
                    min = "5";
                } else if (min.equals("10 min")) {
                    min = "10";
                } else if (min.equals("20 min")) {
                    min = "20";
                } else if (min.equals("30 min")) {
                    min = "30";
                } else if (min.equals("1 h")) {
                    min = "60";
                } else if (min.equals("2 h")) {
                    min = "120";
                } else if (min.equals("5 h")) {
                    min = "300";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The listener is attached before the adapter, so the adapter's initial selection also
        // passes through the conversion above.
        ArrayAdapter stopAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_row);
        stopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stopAdapter.addAll(DummyData.mMin);
        stop_spinner.setAdapter(stopAdapter);

        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, with one toast each. The
                // speed is required only while its row is shown, so an empty speed field blocks
                // submit only for code 0.
                if (txtVehcile.length() == 0) {
                    Toast.makeText(context, resources.getString(R.string.enter_vehicle), Toast.LENGTH_SHORT).show();
                } else if (etTimeForm.length() == 0) {
                    Toast.makeText(context, resources.getString(R.string.time_from), Toast.LENGTH_SHORT).show();
                } else if (etFromTo.length() == 0) {
                    Toast.makeText(context, resources.getString(R.string.time_to), Toast.LENGTH_SHORT).show();
                } else if (etSpeed.length() == 0 && laySpeedOne.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, resources.getString(R.string.select_speed), Toast.LENGTH_SHORT).show();
                } else {
                    // Clears the selected flags on the shared vehicle list before leaving, so the
                    // next dialog starts with none marked.
                    for (AllPointerItem petItem : allPointerItems) {
                        petItem.setSelected(false);
                    }
                    mBuilder.dismiss();

                    if (value == 0) {

                        passIntent = new Intent(context, OverSpeedActivity.class);

                        // Every report gets the same five extras. The vehicle key comes from the
                        // static mObjectName, and the range comes from the visible date-time
                        // fields, not the bare date fields.
                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);

                    } else if (value == 1) {
                        // Code 1 is the one report that has the stop spinner visible, so its "min"
                        // extra is the user's pick. The other reports receive whatever value min
                        // last held.
                        passIntent = new Intent(context, DailyReportActivity.class);

                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);
                    } else if (value == 2) {
                        passIntent = new Intent(context, DailyDistanceActivity.class);
                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);
                    } else if (value == 3) {
                        passIntent = new Intent(context, ServicesReportActivity.class);
                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);
                    } else if (value == 4) {
                        passIntent = new Intent(context, EventReportActivity.class);
                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);
                    } else if (value == 5) {
                        passIntent = new Intent(context, SpeedReportActivity.class);
                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);
                    } else if (value == 6) {
                        passIntent = new Intent(context, FuelReportActivity.class);
                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);
                    } else if (value == 7) {
                        passIntent = new Intent(context, TemperatureReportActivity.class);
                        passIntent.putExtra("imei", mObjectName);
                        passIntent.putExtra("min", min);
                        passIntent.putExtra("form_time", etTimeFormNew.getText().toString());
                        passIntent.putExtra("to_time", etFromToNew.getText().toString());
                        passIntent.putExtra("speed", etSpeed.getText().toString());
                        ((Activity) context).startActivity(passIntent);
                    }
                }
            }
        });
        mBuilder.show();
        // Runs right after show and resets every item's selected flag, so the shared list starts
        // unselected when the dialog opens.
        for (AllPointerItem petItem : allPointerItems) {
            petItem.setSelected(false);
        }
    }

    /**
     * Multi-select vehicle list in its own dialog. The adapter gets the shared items, the target
     * text view and the select-all box. Typing filters through the adapter. The value and
     * objectsStrings arguments are not used.
     */
    public static void showVehcilesPop(final Context context, final int value, final ArrayList<String> objectsStrings, final ArrayList<AllPointerItem> allPointerItems, final CustomTextMedium txtVehcile) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.select_vehciles_pop);
        CheckBox chk_select_all = mBuilder.findViewById(R.id.chk_select_all);
        LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        SearchView searchView = mBuilder.findViewById(R.id.searchView);
        RecyclerView petRecycler = mBuilder.findViewById(R.id.recycle_pet);

        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });


        // The adapter works on the same list the caller owns, so flags it sets stay visible to the
        // caller after this dialog closes.
        final VehicleItemAdapter petItemAdapter = new VehicleItemAdapter(context, allPointerItems, txtVehcile, chk_select_all);
        petRecycler.setLayoutManager(new LinearLayoutManager(context));
        petRecycler.setItemAnimator(new DefaultItemAnimator());
        petRecycler.setAdapter(petItemAdapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // On submit of a query, focus and query text are cleared, which also resets the
                // filter through onQueryTextChange with an empty string, and the keyboard is asked
                // to hide.
                searchView.clearFocus();
                searchView.setQuery("", false);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(context).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering is done by the adapter's Filter on each keystroke. Returning false
                // leaves the default SearchView handling in place.
                petItemAdapter.getFilter().filter(s);
                return false;
            }
        });
        mBuilder.show();
        for (AllPointerItem petItem : allPointerItems) {
            petItem.setSelected(false);
        }
    }

    /**
     * Single-list variant for trips. It uses VehicleTripAdapter and hides the select-all box and
     * the relView container, while search and filtering work as in showVehcilesPop. The resources
     * argument is not read.
     */
    public static void showFilterVehcilesPop(final Context context, final int value, final ArrayList<String> objectsStrings, final ArrayList<AllPointerItem> allPointerItems, Resources resources, final CustomTextMedium
            txtVehcile) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.select_vehciles_pop);
        final CheckBox chk_select_all = mBuilder.findViewById(R.id.chk_select_all);
        final SearchView searchView = mBuilder.findViewById(R.id.searchView);
        final RelativeLayout relView = mBuilder.findViewById(R.id.relView);
        chk_select_all.setVisibility(View.GONE);
        relView.setVisibility(View.GONE);
        LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        RecyclerView petRecycler = mBuilder.findViewById(R.id.recycle_pet);


        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();

            }
        });


        final VehicleTripAdapter petItemAdapter = new VehicleTripAdapter(context, allPointerItems, txtVehcile, chk_select_all);
        petRecycler.setLayoutManager(new LinearLayoutManager(context));
        petRecycler.setItemAnimator(new DefaultItemAnimator());
        petRecycler.setAdapter(petItemAdapter);
        mBuilder.show();
        // Runs after show, so the shared list's flags are reset once the dialog is already on
        // screen.
        for (AllPointerItem petItem : allPointerItems) {
            petItem.setSelected(false);
        }
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed search icon expands the field for typing.
                searchView.setIconified(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                searchView.setQuery("", false);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(context).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                petItemAdapter.getFilter().filter(s);
                return false;
            }
        });
    }

    /**
     * Pass true to create and show a "Loading....." dialog held in the static field, and false to
     * dismiss it. A second true before a false replaces the reference, and the earlier dialog is
     * then left open.
     */
    public static void showprogressDialog(Context context, boolean checkProgress) {
        if (checkProgress) {
            dialog = ProgressDialog.show(context, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }


    /**
     * Turns a color string into a default map marker of that hue. parseColor reads forms like
     * "#RRGGBB", colorToHSV puts hue in degrees at index 0, and defaultMarker takes that hue.
     * "#00FF00" gives 120, a green marker. Saturation and value are dropped.
     */
    public static BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. The view must be attached,
     * since its window token selects the window.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Dialog to pick the map marker style between arrow and icon. The choice is saved as soon as
     * the radio selection changes, and Save stores it again before closing.
     */
    public static void showIconDialog(Context context, Resources resources) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.icon_pop_window);
        LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        CustomTextMedium txtChangeIcon = mBuilder.findViewById(R.id.txtChangeIcon);
        CustomTextMedium txtSave = mBuilder.findViewById(R.id.txtSave);
        RadioButton radArrow = mBuilder.findViewById(R.id.radArrow);
        RadioButton radIcon = mBuilder.findViewById(R.id.radIcon);
        RadioGroup radGroup = mBuilder.findViewById(R.id.radGroup);

        txtChangeIcon.setText(resources.getString(R.string.change_icon));
        radArrow.setText(resources.getString(R.string.arrow));
        radIcon.setText(resources.getString(R.string.icon));
        txtSave.setText(resources.getString(R.string.save));

        // Icon code 0 means arrow; any other stored value shows the icon option. Save without a
        // change writes the stored value back.
        mIconValue = Credentials.getIcon(context);
        if (Credentials.getIcon(context) == 0) {
            radArrow.setChecked(true);
            radIcon.setChecked(false);
        } else {
            radArrow.setChecked(false);
            radIcon.setChecked(true);
        }
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The selection is saved at once on each change; Save writes the same value again.
                if (radArrow.isChecked()) {
                    mIconValue = 0;
                    Credentials.SaveIcon(mIconValue, context);

                } else {
                    mIconValue = 1;
                    Credentials.SaveIcon(mIconValue, context);
                }
            }
        });

        // Save writes the current code, so closing by Save always leaves Credentials in line with
        // the radio buttons.
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Credentials.SaveIcon(mIconValue, context);
                mBuilder.dismiss();
            }
        });
        mBuilder.show();
    }

    //save default page value
    public static void showDefaultPage(Context context, Resources resources, LanguageClickListener languageClickListener) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.language_pop_window);
        final LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        CustomTextMedium txtSave = mBuilder.findViewById(R.id.txtSave);
        CustomTextMedium txtLanguage = mBuilder.findViewById(R.id.txtLanguage);
        txtSave.setText(resources.getString(R.string.save));
        txtLanguage.setText(resources.getString(R.string.change_default_page));
        laySubmit.setVisibility(View.VISIBLE);
        final RadioButton radEnglish = mBuilder.findViewById(R.id.radEnglish);
        radEnglish.setVisibility(View.GONE);
        final RadioButton radFrench = mBuilder.findViewById(R.id.radFrench);
        final RadioButton radArabic = mBuilder.findViewById(R.id.radArabic);
        RadioGroup radGroup = mBuilder.findViewById(R.id.radGroup);
        radFrench.setText(resources.getString(R.string.map_page));
        radArabic.setText(resources.getString(R.string.vehicle_list));
        // Stored page codes: 1 checks the hidden first button, 2 checks the vehicle-list button,
        // and any other value checks the map-page button. The listener writes them back as 1, 3
        // for the map page and 2 for the vehicle list; Save without a change keeps the stored code.
        mDefaultPage = Credentials.getDefaultPage(context);
        if (Credentials.getDefaultPage(context) == 1) {
            radEnglish.setChecked(true);
            radFrench.setChecked(false);
            radArabic.setChecked(false);
        } else if (Credentials.getDefaultPage(context) == 2) {
            radEnglish.setChecked(false);
            radFrench.setChecked(false);
            radArabic.setChecked(true);
        } else {
            radEnglish.setChecked(false);
            radFrench.setChecked(true);
            radArabic.setChecked(false);
        }
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radEnglish.isChecked()) {
                    mDefaultPage = 1;
                    Credentials.SaveDefaultPage(mDefaultPage, context);

                } else if (radFrench.isChecked()) {
                    mDefaultPage = 3;
                    Credentials.SaveDefaultPage(mDefaultPage, context);


                } else {
                    mDefaultPage = 2;
                    Credentials.SaveDefaultPage(mDefaultPage, context);
                }
                // Any change to the selection saves and closes the dialog at once, so Save is
                // reached only when the user keeps the current choice.
                mBuilder.dismiss();


            }
        });
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Credentials.SaveDefaultPage(mDefaultPage, context);
                mBuilder.dismiss();
            }
        });
        mBuilder.show();
    }

    /**
     * Language choice between English, Arabic and French. Each change is saved immediately, but
     * the screen is told to refresh only through the listener when Save is pressed.
     */
    public static void showLanguageDialog(Context context, Resources resources, LanguageClickListener languageClickListener) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.language_pop_window);
        final LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        CustomTextMedium txtSave = mBuilder.findViewById(R.id.txtSave);
        CustomTextMedium txtLanguage = mBuilder.findViewById(R.id.txtLanguage);
        txtSave.setText(resources.getString(R.string.save));
        txtLanguage.setText(resources.getString(R.string.change_language));
        final RadioButton radEnglish = mBuilder.findViewById(R.id.radEnglish);
        final RadioButton radFrench = mBuilder.findViewById(R.id.radFrench);
        final RadioButton radArabic = mBuilder.findViewById(R.id.radArabic);
        RadioGroup radGroup = mBuilder.findViewById(R.id.radGroup);
        // A stored language other than "english" or "arabic" is shown as French. Save without a
        // change stores the same language again.
        mLanguage = Credentials.getLanguage(context);
        if (Credentials.getLanguage(context).equals("english")) {
            radEnglish.setChecked(true);
            radFrench.setChecked(false);
            radArabic.setChecked(false);
        } else if (Credentials.getLanguage(context).equals("arabic")) {
            radEnglish.setChecked(false);
            radArabic.setChecked(true);
            radFrench.setChecked(false);
        }else{
            radEnglish.setChecked(false);
            radFrench.setChecked(true);
            radArabic.setChecked(false);
        }
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radEnglish.isChecked()) {
                    mLanguage = "english";
                    Credentials.SaveLanguage(mLanguage, context);
                } else if (radArabic.isChecked()) {
                    mLanguage = "arabic";
                    Credentials.SaveLanguage(mLanguage, context);
                } else {
                    mLanguage = "french";
                    Credentials.SaveLanguage(mLanguage, context);
                }

            }
        });
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Credentials.SaveLanguage(mLanguage, context);
                // Signals the caller after the save, so it reads the new language. Closing the
                // dialog without Save leaves any saved change unannounced.
                languageClickListener.onLanguageClick(0);
                mBuilder.dismiss();
            }
        });

        mBuilder.show();
    }

    /**
     * Time-zone dialog filled from the bundled time_zone.json. It selects the stored zone name,
     * saves the name on each selection, and on submit closes and passes the selected zone's time
     * value and the dialog to the callback.
     */
    public static void showTimePop(final Context context, TimePopClick timePopClick, Resources
            resources) {
        final Dialog mBuilder = new Dialog(context, R.style.customDialog);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBuilder.setContentView(R.layout.time_zone_pop);
        CustomTextMedium txtTimeZone = mBuilder.findViewById(R.id.txtTimeZone);
        CustomTextMedium txtSubmit = mBuilder.findViewById(R.id.txtSubmit);
        final Spinner spinner_time = mBuilder.findViewById(R.id.spinner_time);
        final LinearLayout laySubmit = mBuilder.findViewById(R.id.laySubmit);
        final ArrayList<String> arrayListItems = new ArrayList<>();
        final ArrayList<TimeZoneItem> timeZoneItems = new ArrayList<>();

        txtTimeZone.setText(resources.getString(R.string.change_time));
        txtSubmit.setText(resources.getString(R.string.submit));

        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
                Log.e("timeZone", mZoneValue);
                // Hands over the static mZoneValue, which holds the time value of the last spinner
                // selection made in this or an earlier dialog.
                timePopClick.onTimeClick(mZoneValue, mBuilder);
            }
        });

        try {
            // Expects an object with a "time_zone" array whose entries have "zone_name" and
            // "time_value". The names fill the spinner, and timeZoneItems keeps the matching
            // values at the same indexes.
            JSONObject obj = new JSONObject(loadJSONFromAsset(context));
            JSONArray jsonArray = obj.getJSONArray("time_zone");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject zone = jsonArray.getJSONObject(i);
                String zoneName = zone.getString("zone_name");
                String zoneValue = zone.getString("time_value");

                TimeZoneItem timeZoneItem = new TimeZoneItem();
                timeZoneItem.setZoneName(zoneName);
                timeZoneItem.setZoneTime(zoneValue);
                timeZoneItems.add(timeZoneItem);
                arrayListItems.add(zone.optString("zone_name"));
                // A new adapter is built and set on each pass, so after the loop the spinner shows
                // all names, and the stored zone is selected again each time.
                cardAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_row);
                cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cardAdapter.addAll(arrayListItems);
                spinner_time.setAdapter(cardAdapter);

                String savedZone = Credentials.getTimeZone(context);

                if (savedZone != null) {
                    // getPosition looks up the saved name among the names added so far. A name
                    // that is not there gives -1.
                    spinner_time.setSelection(cardAdapter.getPosition(savedZone));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner position matches the index in timeZoneItems, since both lists are
                // filled in the same order from the JSON array.
                mZoneValue = timeZoneItems.get(position).getZoneTime();
                Log.e("TimeZOne", mZoneValue);
                cardAdapter.notifyDataSetChanged();
                Credentials.SaveTimeZone(timeZoneItems.get(position).getZoneName(), context);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mBuilder.show();
    }


    /**
     * Reads the whole time_zone.json asset as UTF-8 text. The buffer size comes from available(),
     * which for an asset stream is the file length, and a single read fills it. Returns null if
     * opening or reading fails.
     */
    public static String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("time_zone.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Marks one of four map-type buttons as active. Types 1 to 4 mean normal, hybrid, satellite
     * and terrain: the active button gets its ic_ image and map_color text, and the other three
     * get their icon_ image and white text. Any other type leaves the views unchanged.
     */
    public static void ChangeMapIcon(Context context, ImageView imgNormal, ImageView
            imgHybird, ImageView imgSatellite, ImageView imgTerrain, CustomTextMedium txtNormal,
                                     CustomTextMedium txtHybrid, CustomTextMedium txtSatellite, CustomTextMedium txtTerrain, int mapType) {
        if (mapType == 1) {
            imgNormal.setImageResource(R.mipmap.ic_normal);
            imgHybird.setImageResource(R.mipmap.icon_hybrid);
            imgSatellite.setImageResource(R.mipmap.icon_satallite);
            imgTerrain.setImageResource(R.mipmap.icon_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.map_color));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.color_white));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.color_white));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.color_white));
        } else if (mapType == 2) {
            imgNormal.setImageResource(R.mipmap.icon_normal);
            imgHybird.setImageResource(R.mipmap.ic_hybrid);
            imgSatellite.setImageResource(R.mipmap.icon_satallite);
            imgTerrain.setImageResource(R.mipmap.icon_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.color_white));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.map_color));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.color_white));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.color_white));
        } else if (mapType == 3) {
            imgNormal.setImageResource(R.mipmap.icon_normal);
            imgHybird.setImageResource(R.mipmap.icon_hybrid);
            imgSatellite.setImageResource(R.mipmap.ic_satallite);
            imgTerrain.setImageResource(R.mipmap.icon_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.color_white));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.color_white));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.map_color));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.color_white));
        } else if (mapType == 4) {
            imgNormal.setImageResource(R.mipmap.icon_normal);
            imgHybird.setImageResource(R.mipmap.icon_hybrid);
            imgSatellite.setImageResource(R.mipmap.icon_satallite);
            imgTerrain.setImageResource(R.mipmap.ic_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.color_white));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.color_white));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.color_white));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.map_color));
        }
    }

    /**
     * Same mapping as ChangeMapIcon, for the home screen's map buttons. Type 1 highlights normal,
     * 2 hybrid, 3 satellite and 4 terrain. Other values change nothing.
     */
    public static void ChangeHomeMapIcon(Context context, ImageView imgNormal, ImageView imgHybird, ImageView
            imgSatellite, ImageView imgTerrain, CustomTextMedium txtNormal, CustomTextMedium txtHybrid,
                                         CustomTextMedium txtSatellite, CustomTextMedium txtTerrain, int mapType) {

        if (mapType == 1) {
            imgNormal.setImageResource(R.mipmap.ic_normal);
            imgHybird.setImageResource(R.mipmap.icon_hybrid);
            imgSatellite.setImageResource(R.mipmap.icon_satallite);
            imgTerrain.setImageResource(R.mipmap.icon_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.map_color));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.color_white));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.color_white));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.color_white));
        } else if (mapType == 2) {
            imgNormal.setImageResource(R.mipmap.icon_normal);
            imgHybird.setImageResource(R.mipmap.ic_hybrid);
            imgSatellite.setImageResource(R.mipmap.icon_satallite);
            imgTerrain.setImageResource(R.mipmap.icon_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.color_white));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.map_color));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.color_white));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.color_white));
        } else if (mapType == 3) {
            imgNormal.setImageResource(R.mipmap.icon_normal);
            imgHybird.setImageResource(R.mipmap.icon_hybrid);
            imgSatellite.setImageResource(R.mipmap.ic_satallite);
            imgTerrain.setImageResource(R.mipmap.icon_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.color_white));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.color_white));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.map_color));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.color_white));
        } else if (mapType == 4) {
            imgNormal.setImageResource(R.mipmap.icon_normal);
            imgHybird.setImageResource(R.mipmap.icon_hybrid);
            imgSatellite.setImageResource(R.mipmap.icon_satallite);
            imgTerrain.setImageResource(R.mipmap.ic_terrian);
            txtNormal.setTextColor(context.getResources().getColor(R.color.color_white));
            txtHybrid.setTextColor(context.getResources().getColor(R.color.color_white));
            txtSatellite.setTextColor(context.getResources().getColor(R.color.color_white));
            txtTerrain.setTextColor(context.getResources().getColor(R.color.map_color));
        }
    }
}
