/*
 * Binds CommandActivity's view fields to the views of its layout, and clears them again. inject
 * looks up each id through ButterKnife's Finder, casts the view to the field's type and assigns
 * it. reset sets the same fields back to null, so the activity no longer holds those views.
 * CommandActivity calls ButterKnife.inject(this) after setContentView, and ButterKnife reaches
 * this class through its $$ViewInjector name, so the layout must already be set when inject runs.
 */
package com.cyvatec.more.command;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class CommandActivity$$ViewInjector
{
    /**
     * If an id is absent from the source, findRequiredView fails with an error that includes the
     * quoted field text. Every id listed here must therefore exist in the activity's layout, and a
     * view of a different type fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final CommandActivity target, Object source)
    {
        // The toolbar id comes from the com.fanverson.cyvatec R class, as in the activity's
        // annotation. All the other ids use com.cyvatec.R.
        target.toolbar = (Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.spinner_object = (Spinner)finder.findRequiredView(source, com.cyvatec.R.id.spinner_object, "field 'spinner_object'");
        target.smsLinearLayout = (LinearLayout)finder.findRequiredView(source, com.cyvatec.R.id.laySms, "field 'smsLinearLayout'");
        target.serverLinearLayout = (LinearLayout)finder.findRequiredView(source, com.cyvatec.R.id.layServer, "field 'serverLinearLayout'");
        target.stopLinearLayout = (LinearLayout)finder.findRequiredView(source, com.cyvatec.R.id.layStop, "field 'stopLinearLayout'");
        target.startLinearLayout = (LinearLayout)finder.findRequiredView(source, com.cyvatec.R.id.layStart, "field 'startLinearLayout'");
        target.imgStatus = (ImageView)finder.findRequiredView(source, com.cyvatec.R.id.imgStatus, "field 'imgStatus'");
        target.txtStop = (CustomTextMedium)finder.findRequiredView(source, com.cyvatec.R.id.txtStop, "field 'txtStop'");
        target.txtStart = (CustomTextMedium)finder.findRequiredView(source, com.cyvatec.R.id.txtStart, "field 'txtStart'");
        target.txtServer = (CustomTextMedium)finder.findRequiredView(source, com.cyvatec.R.id.txtServer, "field 'txtServer'");
        target.txtSms = (CustomTextMedium)finder.findRequiredView(source, com.cyvatec.R.id.txtSms, "field 'txtSms'");
        target.txtEngine = (CustomTextMedium)finder.findRequiredView(source, com.cyvatec.R.id.txtEngine, "field 'txtEngine'");
    }

    /**
     * Clears exactly the fields that inject assigns. backLinearLayout and txtTitle are looked up
     * by the activity itself, so they are left untouched here.
     */
    public static void reset(CommandActivity target)
    {
        target.toolbar = null;
        target.spinner_object = null;
        target.smsLinearLayout = null;
        target.serverLinearLayout = null;
        target.stopLinearLayout = null;
        target.startLinearLayout = null;
        target.imgStatus = null;
        target.txtStop = null;
        target.txtStart = null;
        target.txtServer = null;
        target.txtSms = null;
        target.txtEngine = null;
    }
}
