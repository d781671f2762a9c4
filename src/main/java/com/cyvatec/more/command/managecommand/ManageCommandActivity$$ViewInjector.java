/*
 * Binds the three views that ManageCommandActivity uses by resource id from a source object, and
 * clears them again; inject must run before the activity touches toolbar, layBack or
 * recycle_command.
 */
package com.cyvatec.more.command.managecommand;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;

public class ManageCommandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.more.command.managecommand.ManageCommandActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.layBack = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layBack, "field 'layBack'");
    target.recycle_command = (RecyclerView) finder.findRequiredView(source, com.cyvatec.R.id.recycle_command, "field 'recycle_command'");
  }

  /**
   * Sets the same three fields back to null, so the activity must not use them until inject runs
   * again.
   */
  public static void reset(com.cyvatec.more.command.managecommand.ManageCommandActivity target) {
    target.toolbar = null;
    target.layBack = null;
    target.recycle_command = null;
  }
}
