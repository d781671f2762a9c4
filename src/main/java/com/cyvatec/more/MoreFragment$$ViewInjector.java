/*
 * Binds MoreFragment's view fields to the views of an inflated layout and later clears them again.
 * inject must run before any MoreFragment code reads these fields. MoreFragment calls
 * ButterKnife.inject(this, convertView) in onCreateView, and that call resolves to this class.
 * reset undoes each assignment so the fragment no longer holds views from a layout that is gone.
 * The two methods keep matching field lists, and both mirror the @InjectView annotations on
 * MoreFragment, so adding, renaming or removing an annotated field means editing all three places.
 */
package com.cyvatec.more;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class MoreFragment$$ViewInjector
{
    /**
     * source is the root view passed to ButterKnife.inject, and finder resolves each id inside it.
     * findRequiredView fails when an id is not found, and its last argument names the field in
     * that failure. Each result is cast to the field's type, so a layout element of another class
     * throws ClassCastException here rather than at first use.
     */
    public static void inject(ButterKnife.Finder finder, final MoreFragment target, Object source)
    {
        // A field name does not always match its id: toolbar comes from toolbar_report, logout
        // from layLogout and progressBar from myProgBar. Renaming an id means editing this line,
        // the annotation and the layout together.
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar_report, "field 'toolbar'");
        target.layCommand = (LinearLayout) finder.findRequiredView(source, R.id.layCommand, "field 'layCommand'");
        target.layManageAlert = (LinearLayout) finder.findRequiredView(source, R.id.layManageAlert, "field 'layManageAlert'");
        target.layManageZone = (LinearLayout) finder.findRequiredView(source, R.id.layManageZone, "field 'layManageZone'");
        target.layManageCommand = (LinearLayout) finder.findRequiredView(source, R.id.layManageCommand, "field 'layManageCommand'");
        target.laySetting = (LinearLayout) finder.findRequiredView(source, R.id.laySetting, "field 'laySetting'");
        target.layVehicles = (LinearLayout) finder.findRequiredView(source, R.id.layVehicles, "field 'layVehicles'");
        target.logout = (LinearLayout) finder.findRequiredView(source, R.id.layLogout, "field 'logout'");
        target.txtCommand = (CustomTextMedium) finder.findRequiredView(source, R.id.txtCommand, "field 'txtCommand'");
        target.txtManageAlert = (CustomTextMedium) finder.findRequiredView(source, R.id.txtManageAlert, "field 'txtManageAlert'");
        target.txtManageZone = (CustomTextMedium) finder.findRequiredView(source, R.id.txtManageZone, "field 'txtManageZone'");
        target.txtManageCommand = (CustomTextMedium) finder.findRequiredView(source, R.id.txtManageCommand, "field 'txtManageCommand'");
        target.txtManagePoi = (CustomTextMedium) finder.findRequiredView(source, R.id.txtManagePoi, "field 'txtManagePoi'");
        target.txtSetting = (CustomTextMedium) finder.findRequiredView(source, R.id.txtSetting, "field 'txtSetting'");
        target.txtCallSupport = (CustomTextMedium) finder.findRequiredView(source, R.id.txtCallSupport, "field 'txtCallSupport'");
        target.dashTV = (CustomTextMedium) finder.findRequiredView(source, R.id.dashTV, "field 'dashTV'");
        target.txtAbout = (CustomTextMedium) finder.findRequiredView(source, R.id.txtAbout, "field 'txtAbout'");
        // The two scroll containers are separate; MoreFragment.onClick scrolls scroll_setting for
        // the settings section and scroll_view for the vehicle section.
        target.scroll_view = (NestedScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
        target.scroll_setting = (NestedScrollView) finder.findRequiredView(source, R.id.scroll_setting, "field 'scroll_setting'");
        target.txtLogout = (CustomTextMedium) finder.findRequiredView(source, R.id.txtLogout, "field 'txtLogout'");
        target.layContactSupport = (LinearLayout) finder.findRequiredView(source, R.id.layContactSupport, "field 'layContactSupport'");
        target.relChangePwd = (RelativeLayout) finder.findRequiredView(source, R.id.relChangePwd, "field 'relChangePwd'");
        target.view_vehcile = (LinearLayout) finder.findRequiredView(source, R.id.view_vehcile, "field 'view_vehcile'");
        target.layIocn = (RelativeLayout) finder.findRequiredView(source, R.id.layIocn, "field 'layIocn'");
        target.relLanguage = (RelativeLayout) finder.findRequiredView(source, R.id.relLanguage, "field 'relLanguage'");
        // recycle_all and searchView are the vehicle list and its filter box, which MoreFragment
        // fills from its list responses.
        target.recycle_all = (RecyclerView) finder.findRequiredView(source, R.id.recycle_all, "field 'recycle_all'");
        target.searchView = (SearchView) finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
        target.relDashboard = (RelativeLayout) finder.findRequiredView(source, R.id.relDashboard, "field 'relDashboard'");
        target.txtNotify = (CustomTextMedium) finder.findRequiredView(source, R.id.txtNotify, "field 'txtNotify'");
        target.txtChangelang = (CustomTextMedium) finder.findRequiredView(source, R.id.txtChangelang, "field 'txtChangelang'");
        target.change_vehcile = (CustomTextMedium) finder.findRequiredView(source, R.id.change_vehcile, "field 'change_vehcile'");
        target.txtVehcles = (CustomTextMedium) finder.findRequiredView(source, R.id.txtVehcles, "field 'txtVehcles'");
        target.change_pwd = (CustomTextMedium) finder.findRequiredView(source, R.id.change_pwd, "field 'change_pwd'");
        target.change_zone = (CustomTextMedium) finder.findRequiredView(source, R.id.change_zone, "field 'change_zone'");
        target.txtExpanse = (CustomTextMedium) finder.findRequiredView(source, R.id.txtExpanse, "field 'txtExpanse'");
        target.txtTask = (CustomTextMedium) finder.findRequiredView(source, R.id.txtTask, "field 'txtTask'");
        target.txtService = (CustomTextMedium) finder.findRequiredView(source, R.id.txtService, "field 'txtService'");
        target.relTimeZone = (RelativeLayout) finder.findRequiredView(source, R.id.relTimeZone, "field 'relTimeZone'");
        target.switch_notify = (Switch) finder.findRequiredView(source, R.id.switch_notify, "field 'switch_notify'");
        target.view_setting = (LinearLayout) finder.findRequiredView(source, R.id.view_setting, "field 'view_setting'");
        target.layAbout = (LinearLayout) finder.findRequiredView(source, R.id.layAbout, "field 'layAbout'");
        target.imgSetting = (ImageView) finder.findRequiredView(source, R.id.imgSetting, "field 'imgSetting'");
        target.imgVehcile = (ImageView) finder.findRequiredView(source, R.id.imgVehcile, "field 'imgVehcile'");
        // ProgBar comes from the versatileprogressbar library; MoreFragment shows it when a
        // settings request starts and its handlers hide it.
        target.progressBar = (ProgBar) finder.findRequiredView(source, R.id.myProgBar, "field 'progressBar'");
    }

    /**
     * Nulls each field that inject set, in the same order, so the fragment holds no views from a
     * destroyed layout. Any method that reads these fields after reset would hit a
     * NullPointerException, and a field added to inject needs a matching line here.
     */
    public static void reset(MoreFragment target)
    {
        target.toolbar = null;
        target.layCommand = null;
        target.layManageAlert = null;
        target.layManageZone = null;
        target.layManageCommand = null;
        target.laySetting = null;
        target.layVehicles = null;
        target.logout = null;
        target.txtCommand = null;
        target.txtManageAlert = null;
        target.txtManageZone = null;
        target.txtManageCommand = null;
        target.txtManagePoi = null;
        target.txtSetting = null;
        target.txtCallSupport = null;
        target.dashTV = null;
        target.txtAbout = null;
        target.scroll_view = null;
        target.scroll_setting = null;
        target.txtLogout = null;
        target.layContactSupport = null;
        target.relChangePwd = null;
        target.view_vehcile = null;
        target.layIocn = null;
        target.relLanguage = null;
        target.recycle_all = null;
        target.searchView = null;
        target.relDashboard = null;
        target.txtNotify = null;
        target.txtChangelang = null;
        target.change_vehcile = null;
        target.txtVehcles = null;
        target.change_pwd = null;
        target.change_zone = null;
        target.txtExpanse = null;
        target.txtTask = null;
        target.txtService = null;
        target.relTimeZone = null;
        target.switch_notify = null;
        target.view_setting = null;
        target.layAbout = null;
        target.imgSetting = null;
        target.imgVehcile = null;
        target.progressBar = null;
    }
}
