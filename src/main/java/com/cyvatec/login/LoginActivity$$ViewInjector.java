/*
 * Binds the login screen's views to LoginActivity's fields and clears them again later. inject
 * looks up each layout id in the given source through ButterKnife's Finder and casts the found
 * view to the field's type. findRequiredView fails, quoting the field name, when a view is absent.
 * reset sets the same seventeen fields back to null so the activity no longer holds the views.
 * inject must run after the layout is set, and reset undoes every field that inject sets.
 */
package com.cyvatec.login;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class LoginActivity$$ViewInjector {
    /**
     * source is the object searched for the views; the quoted string in each call names the field
     * in the error raised when that id is missing from it.
     */
    public static void inject(ButterKnife.Finder finder, final com.cyvatec.login.LoginActivity target, Object source) {
       // Each cast must match the view's real class in the layout, or a ClassCastException is
       // thrown.
       target.serverRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycle_server, "field 'serverRecyclerView'");
       target.loginButton = (Button) finder.findRequiredView(source, R.id.relLogin, "field 'loginButton'");
       target.usernameEditText = (EditText) finder.findRequiredView(source, R.id.etUserName, "field 'usernameEditText'");
       target.pwdEditText = (EditText) finder.findRequiredView(source, R.id.etPassword, "field 'pwdEditText'");
       target.layFrance = (LinearLayout) finder.findRequiredView(source, R.id.layFrance, "field 'layFrance'");
       target.layEnglish = (LinearLayout) finder.findRequiredView(source, R.id.layEnglish, "field 'layEnglish'");
       target.layArabic = (LinearLayout) finder.findRequiredView(source, R.id.layArabic, "field 'layArabic'");
       target.laylanuagePop = (LinearLayout) finder.findRequiredView(source, R.id.laylanuagePop, "field 'laylanuagePop'");
       target.layViewLang = (LinearLayout) finder.findRequiredView(source, R.id.layViewLang, "field 'layViewLang'");
       target.imgLanguage = (ImageView) finder.findRequiredView(source, R.id.imgLanguage, "field 'imgLanguage'");
       target.txtServer = (CustomTextMedium) finder.findRequiredView(source, R.id.txtServer, "field 'txtServer'");
       target.link_signup = (CustomTextMedium) finder.findRequiredView(source, R.id.link_signup, "field 'link_signup'");
       target.forgotTV = (CustomTextMedium) finder.findRequiredView(source, R.id.forgotTV, "field 'forgotTV'");
       target.txtLanuage = (CustomTextMedium) finder.findRequiredView(source, R.id.txtLanuage, "field 'txtLanuage'");
       target.imgArrow = (ImageView) finder.findRequiredView(source, R.id.imgArrow, "field 'imgArrow'");
       target.layOpen = (RelativeLayout) finder.findRequiredView(source, R.id.layOpen, "field 'layOpen'");
       target.progressBar = (ProgBar) finder.findRequiredView(source, R.id.myProgBar, "field 'progressBar'");
    }

    /**
     * Nulls the same fields that inject set, in the same order; any later access to these views
     * after this call finds null.
     */
    public static void reset(com.cyvatec.login.LoginActivity target) {
       target.serverRecyclerView = null;
       target.loginButton = null;
       target.usernameEditText = null;
       target.pwdEditText = null;
       target.layFrance = null;
       target.layEnglish = null;
       target.layArabic = null;
       target.laylanuagePop = null;
       target.layViewLang = null;
       target.imgLanguage = null;
       target.txtServer = null;
       target.link_signup = null;
       target.forgotTV = null;
       target.txtLanuage = null;
       target.imgArrow = null;
       target.layOpen = null;
       target.progressBar = null;
    }
}
