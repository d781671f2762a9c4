/*
 * Binds the settings screen's view fields to views found by id in a given source, and clears them
 * again. inject looks up each id through ButterKnife's finder, casts the result to the field's
 * declared type and assigns it to the target. reset sets the same fields back to null, so once it
 * runs, the target's view fields must not be used until inject runs again.
 */
package com.cyvatec.more.command.setting;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class SettingActivity$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which throws if the id is absent from the source, and the
     * quoted field name goes into that error message. If the view found has a different class than
     * the field, the cast throws ClassCastException. The target's txtTitle is not bound here, so
     * it stays untouched by both methods.
     */
    public static void inject(ButterKnife.Finder finder, SettingActivity target, Object source) {
        // The toolbar id comes from the imported com.fanverson.cyvatec.R while the others use
        // com.cyvatec.R. This matches the @InjectView annotations, and the two must stay in step.
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.layBack = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layBack, "field 'layBack'");
        target.relChangePwd = (RelativeLayout) finder.findRequiredView(source, com.cyvatec.R.id.relChangePwd, "field 'relChangePwd'");
        target.layIocn = (RelativeLayout) finder.findRequiredView(source, com.cyvatec.R.id.layIocn, "field 'layIocn'");
        target.relLanguage = (RelativeLayout) finder.findRequiredView(source, com.cyvatec.R.id.relLanguage, "field 'relLanguage'");
        target.txtNotify = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtNotify, "field 'txtNotify'");
        target.txtChangelang = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtChangelang, "field 'txtChangelang'");
        target.change_vehcile = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.change_vehcile, "field 'change_vehcile'");
        target.change_pwd = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.change_pwd, "field 'change_pwd'");
        target.change_zone = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.change_zone, "field 'change_zone'");
        target.dashTV = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.dashTV, "field 'dashTV'");
        target.relTimeZone = (RelativeLayout) finder.findRequiredView(source, com.cyvatec.R.id.relTimeZone, "field 'relTimeZone'");
        target.relDashboard = (RelativeLayout) finder.findRequiredView(source, com.cyvatec.R.id.relDashboard, "field 'relDashboard'");
        target.switch_notify = (Switch) finder.findRequiredView(source, com.cyvatec.R.id.switch_notify, "field 'switch_notify'");
    }

    /**
     * Nulls exactly the fourteen fields that inject assigns, in the same order, so the two lists
     * must be edited together whenever a bound field is added or removed.
     */
    public static void reset(SettingActivity target) {
        target.toolbar = null;
        target.layBack = null;
        target.relChangePwd = null;
        target.layIocn = null;
        target.relLanguage = null;
        target.txtNotify = null;
        target.txtChangelang = null;
        target.change_vehcile = null;
        target.change_pwd = null;
        target.change_zone = null;
        target.dashTV = null;
        target.relTimeZone = null;
        target.relDashboard = null;
        target.switch_notify = null;
    }
}
