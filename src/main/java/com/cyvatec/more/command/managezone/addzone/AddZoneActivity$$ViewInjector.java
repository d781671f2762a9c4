/*
 * Binds AddZoneActivity's toolbar and back area: inject looks up and casts both views under source
 * and stores them on target, and reset sets the two fields back to null.
 */
package com.cyvatec.more.command.managezone.addzone;

import butterknife.ButterKnife;

public class AddZoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.more.command.managezone.addzone.AddZoneActivity target, Object source) {
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, com.fanverson.cyvatec.R.id.toolbar, "field 'toolbar'");
    target.layBack = (android.widget.LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layBack, "field 'layBack'");
  }

  public static void reset(com.cyvatec.more.command.managezone.addzone.AddZoneActivity target) {
    target.toolbar = null;
    target.layBack = null;
  }
}
