/*
 * Finds the fragment's four required views by id in source and assigns them to its injected
 * fields; reset sets the same four fields back to null.
 */
package com.cyvatec.vehicle.tab.offline;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.cyvatec.R;

public class OfflineFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, OfflineFragment fragment, Object source)
  {
    fragment.recycle_all = ((RecyclerView)finder.findRequiredView(source, R.id.recycle_all, "field 'recycle_all'"));
    fragment.searchView = ((SearchView)finder.findRequiredView(source, R.id.searchView, "field 'searchView'"));
    fragment.fab = ((FloatingActionButton)finder.findRequiredView(source, R.id.fab, "field 'fab'"));
    fragment.laySearchView = ((LinearLayout)finder.findRequiredView(source, R.id.laySearchView, "field 'laySearchView'"));
  }

  /**
   * Drops the fragment's references to the views found by inject.
   */
  public static void reset(OfflineFragment fragment)
  {
    fragment.recycle_all = null;
    fragment.searchView = null;
    fragment.fab = null;
    fragment.laySearchView = null;
  }
}
