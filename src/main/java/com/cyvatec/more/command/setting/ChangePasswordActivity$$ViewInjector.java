/*
 * Binds the nine views ChangePasswordActivity declares for injection: the toolbar, three password
 * inputs, the submit container and four label texts. inject reads each view by id from the source
 * and casts it to the field's type, and reset nulls the same nine fields.
 */
package com.cyvatec.more.command.setting;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class ChangePasswordActivity$$ViewInjector
{
    /**
     * Each lookup throws with the quoted field name if its id is absent. A view of a different
     * type makes the cast throw ClassCastException, so layout mismatches surface when the activity
     * is injected.
     */
    public static void inject( ButterKnife.Finder finder, ChangePasswordActivity target, Object source )
    {
        target.toolbar = ( (Toolbar) finder.findRequiredView( source, R.id.toolbar, "field 'toolbar'" ) );
        target.oldPassword = ( (EditText) finder.findRequiredView( source, com.cyvatec.R.id.etOldPassword, "field 'oldPassword'" ) );
        target.newPassword = ( (EditText) finder.findRequiredView( source, com.cyvatec.R.id.etNewPassword, "field 'newPassword'" ) );
        target.confirmPassword = ( (EditText) finder.findRequiredView( source, com.cyvatec.R.id.etConfirmPassword, "field 'confirmPassword'" ) );
        target.layClickSubmit = ( (LinearLayout) finder.findRequiredView( source, com.cyvatec.R.id.layClickSubmit, "field 'layClickSubmit'" ) );
        target.txtOldPwd = ( (CustomTextMedium) finder.findRequiredView( source, com.cyvatec.R.id.txtOldPwd, "field 'txtOldPwd'" ) );
        target.txtNewPwd = ( (CustomTextMedium) finder.findRequiredView( source, com.cyvatec.R.id.txtNewPwd, "field 'txtNewPwd'" ) );
        target.txtConfirmPwd = ( (CustomTextMedium) finder.findRequiredView( source, com.cyvatec.R.id.txtConfirmPwd, "field 'txtConfirmPwd'" ) );
        target.txtSubmit = ( (CustomTextMedium) finder.findRequiredView( source, com.cyvatec.R.id.txtSubmit, "field 'txtSubmit'" ) );
    }

    /**
     * Clears every field set in inject, leaving the target holding no views.
     */
    public static void reset( ChangePasswordActivity target )
    {
        target.toolbar = null;
        target.oldPassword = null;
        target.newPassword = null;
        target.confirmPassword = null;
        target.layClickSubmit = null;
        target.txtOldPwd = null;
        target.txtNewPwd = null;
        target.txtConfirmPwd = null;
        target.txtSubmit = null;
    }
}
