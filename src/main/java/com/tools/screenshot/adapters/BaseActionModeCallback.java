package com.tools.screenshot.adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An action mode callback whose subclasses name the activity the mode runs in. Nothing is handled
 * here: a subclass overrides what its menu needs.
 */
public abstract class BaseActionModeCallback implements ActionMode.Callback {

    protected abstract AppCompatActivity getActivity();

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
