/*
 * Binds the three views DeleteAlertActivity declares for injection by looking each one up by id in
 * the given source, and clears them again on reset.
 */
package com.cyvatec.more.command.managezone.delete;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;

public class DeleteAlertActivity$$ViewInjector
{
    /**
     * findRequiredView throws with the quoted field name when an id is absent from the source, so
     * a layout without these views fails during injection, not on first use.
     */
    public static void inject( ButterKnife.Finder finder, DeleteAlertActivity target, Object source )
    {
        target.toolbar = ( (Toolbar) finder.findRequiredView( source, R.id.toolbar, "field 'toolbar'" ) );
        target.recycle_command = ( (RecyclerView) finder.findRequiredView( source, com.cyvatec.R.id.recycle_command, "field 'recycle_command'" ) );
        target.layDelete = ( (LinearLayout) finder.findRequiredView( source, com.cyvatec.R.id.layDelete, "field 'layDelete'" ) );
    }

    /**
     * Nulls every field bound in inject, so the target holds no view references afterwards.
     */
    public static void reset( DeleteAlertActivity target )
    {
        target.toolbar = null;
        target.recycle_command = null;
        target.layDelete = null;
    }
}
