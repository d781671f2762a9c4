/*
 * Binds four views of the inactive tab's layout by id to the fragment's fields through
 * ButterKnife's Finder, and clears them again in reset. inject must run before those fields are
 * used. findRequiredView fails when a view is missing, and the description string names the field
 * in that error.
 */
package com.cyvatec.vehicle.tab.inactive;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.cyvatec.R;

public class InActiveFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InActiveFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_all, "field 'recycle_all'");
    target.recycle_all = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = (SearchView) view;
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.laySearchView, "field 'laySearchView'");
    target.laySearchView = (LinearLayout) view;
  }

  public static void reset(InActiveFragment target) {
    target.recycle_all = null;
    target.searchView = null;
    target.fab = null;
    target.laySearchView = null;
  }
}
