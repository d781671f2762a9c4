/*
 * Binds each view field of FilterNewFragment to its view in an inflated layout and releases those
 * references again. inject looks up every view by resource id through ButterKnife's Finder and
 * casts it to the field's declared type, while reset sets the same fields back to null.
 * FilterNewFragment calls inject from onCreateView right after inflating, so every view field it
 * touches later is already set. Both methods cover the same set of fields, so a field added to one
 * must be added to the other.
 */
package com.cyvatec.trips;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

/**
 * Has only static methods and keeps no state; it can assign the fragment's fields directly because
 * they are declared without an access modifier and this class shares their package.
 */
public class FilterNewFragment$$ViewInjector
{
    /**
     * source is the inflated root view to search. findRequiredView throws when an id is absent
     * from that view, naming the quoted field, so a layout missing any of these ids fails during
     * inflation instead of leaving a null field to fail later.
     */
    public static void inject(final ButterKnife.Finder finder, final FilterNewFragment target, Object source)
    {
        // The field name differs from the id here (layBack), as it also does for txtEvent,
        // txtStops and myProgBar; the quoted string names the field, not the id.
        target.backLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.layBack, "field 'backLinearLayout'");
        target.crossIV = (ImageView) finder.findRequiredView(source, R.id.crossIV, "field 'crossIV'");
        target.stop_spinner = (Spinner) finder.findRequiredView(source, R.id.stop_spinner, "field 'stop_spinner'");
        target.layDateFrom = (RelativeLayout) finder.findRequiredView(source, R.id.layDateFrom, "field 'layDateFrom'");
        target.layDateTo = (RelativeLayout) finder.findRequiredView(source, R.id.layDateTo, "field 'layDateTo'");
        target.txtDateFrom = (CustomTextMedium) finder.findRequiredView(source, R.id.txtDateFrom, "field 'txtDateFrom'");
        target.txtDateTo = (CustomTextMedium) finder.findRequiredView(source, R.id.txtDateTo, "field 'txtDateTo'");
        target.todayTV = (CustomTextMedium) finder.findRequiredView(source, R.id.todayTV, "field 'todayTV'");
        target.yesterdatTV = (CustomTextMedium) finder.findRequiredView(source, R.id.yesterdatTV, "field 'yesterdatTV'");
        target.txtVehcile = (CustomTextMedium) finder.findRequiredView(source, R.id.txtVehcile, "field 'txtVehcile'");
        target.weekTV = (CustomTextMedium) finder.findRequiredView(source, R.id.weekTV, "field 'weekTV'");
        target.relShow = (RelativeLayout) finder.findRequiredView(source, R.id.relShow, "field 'relShow'");
        target.switch_stop = (Switch) finder.findRequiredView(source, R.id.switch_stop, "field 'switch_stop'");
        target.txtTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
        target.layOpen = (LinearLayout) finder.findRequiredView(source, R.id.layOpen, "field 'layOpen'");
        target.layGetPet = (LinearLayout) finder.findRequiredView(source, R.id.layGetPet, "field 'layGetPet'");
        target.autoCompleteTextView = (AutoCompleteTextView) finder.findRequiredView(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'");
        target.txtDateToNew = (CustomTextMedium) finder.findRequiredView(source, R.id.txtDateToNew, "field 'txtDateToNew'");
        target.txtDateFromNew = (CustomTextMedium) finder.findRequiredView(source, R.id.txtDateFromNew, "field 'txtDateFromNew'");
        target.txtStop = (CustomTextMedium) finder.findRequiredView(source, R.id.txtStop, "field 'txtStop'");
        target.txtShow = (CustomTextMedium) finder.findRequiredView(source, R.id.txtShow, "field 'txtShow'");
        target.eventTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtEvent, "field 'eventTextMedium'");
        target.stopsTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtStops, "field 'stopsTextMedium'");
        // The cast must match the view class in the layout; this field is declared as a Switch, so
        // the element with this id has to be a Switch or the cast throws.
        target.event_spinner = (Switch) finder.findRequiredView(source, R.id.event_spinner, "field 'event_spinner'");
        target.txtEvents = (CustomTextMedium) finder.findRequiredView(source, R.id.txtEvents, "field 'txtEvents'");
        target.progressBar = (ProgBar) finder.findRequiredView(source, R.id.myProgBar, "field 'progressBar'");
    }

    /**
     * Nulls every field bound in inject so the fragment holds no view references; after this the
     * fields must not be used until inject runs again.
     */
    public static void reset(FilterNewFragment target)
    {
        target.backLinearLayout = null;
        target.crossIV = null;
        target.stop_spinner = null;
        target.layDateFrom = null;
        target.layDateTo = null;
        target.txtDateFrom = null;
        target.txtDateTo = null;
        target.todayTV = null;
        target.yesterdatTV = null;
        target.txtVehcile = null;
        target.weekTV = null;
        target.relShow = null;
        target.switch_stop = null;
        target.txtTitle = null;
        target.layOpen = null;
        target.layGetPet = null;
        target.autoCompleteTextView = null;
        target.txtDateToNew = null;
        target.txtDateFromNew = null;
        target.txtStop = null;
        target.txtShow = null;
        target.eventTextMedium = null;
        target.stopsTextMedium = null;
        target.event_spinner = null;
        target.txtEvents = null;
        target.progressBar = null;
    }
}
