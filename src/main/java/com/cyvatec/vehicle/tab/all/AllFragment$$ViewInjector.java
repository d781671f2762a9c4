/*
 * Binds the four views of the vehicle list tab into the fragment's fields through ButterKnife, and
 * clears them again.
 */
package com.cyvatec.vehicle.tab.all;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.cyvatec.R;

public class AllFragment$$ViewInjector {
  /**
   * Each lookup requires its view, so a missing id fails with an error that names the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.vehicle.tab.all.AllFragment target, Object source) {
    target.recycle_all = (RecyclerView) finder.findRequiredView(source, R.id.recycle_all, "field 'recycle_all'");
    target.searchView = (SearchView) finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.fab = (FloatingActionButton) finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.laySearchView = (LinearLayout) finder.findRequiredView(source, R.id.laySearchView, "field 'laySearchView'");
  }

  /**
   * Nulls the fields so the fragment keeps no views once its layout is gone.
   */
  public static void reset(com.cyvatec.vehicle.tab.all.AllFragment target) {
    target.recycle_all = null;
    target.searchView = null;
    target.fab = null;
    target.laySearchView = null;
  }
}
