/*
 * Binds ManageZoneActivity's toolbar, list and bottom-bar button and icon views. inject looks up
 * each id under source through the ButterKnife finder, casts the view to the field's type and
 * stores it on target. reset sets the same ten fields back to null. ButterKnife.inject(this) in
 * the activity's onCreate drives inject, so every field is filled before any listener or list code
 * uses it.
 */
package com.cyvatec.more.command.managezone;

import butterknife.ButterKnife;

public class ManageZoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.more.command.managezone.ManageZoneActivity target, Object source) {
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field. The toolbar id comes from com.fanverson.cyvatec.R.
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, com.fanverson.cyvatec.R.id.toolbar, "field 'toolbar'");
    // The remaining ids all come from com.cyvatec.R. If the view under one of these ids has
    // another type, the cast throws ClassCastException.
    target.recycle_command = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, com.cyvatec.R.id.recycle_command, "field 'recycle_command'");
    target.laySearch = (android.widget.LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.laySearch, "field 'laySearch'");
    target.layDelete = (android.widget.LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layDelete, "field 'layDelete'");
    target.layRefresh = (android.widget.LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layRefresh, "field 'layRefresh'");
    target.layPlus = (android.widget.LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layPlus, "field 'layPlus'");
    target.imgPlus = (android.widget.ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgPlus, "field 'imgPlus'");
    target.imgDelete = (android.widget.ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgDelete, "field 'imgDelete'");
    target.imgRearch = (android.widget.ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgRearch, "field 'imgRearch'");
    target.imgReload = (android.widget.ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgReload, "field 'imgReload'");
  }

  /**
   * After reset every injected field is null, so the activity's click handler and list setup must
   * not run on this target until inject is called again.
   */
  public static void reset(com.cyvatec.more.command.managezone.ManageZoneActivity target) {
    target.toolbar = null;
    target.recycle_command = null;
    target.laySearch = null;
    target.layDelete = null;
    target.layRefresh = null;
    target.layPlus = null;
    target.imgPlus = null;
    target.imgDelete = null;
    target.imgRearch = null;
    target.imgReload = null;
  }
}
