/*
 * Subclasses get an action bar backed by the layout's toolbar as soon as they set a layout id. Its
 * up arrow runs the same path as the system back key.
 */
package com.tools.screenshot.ui.common;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tools.screenshot.R;

/**
 * Uses the layout's R.id.toolbar as the action bar; its up arrow goes back.
 */
public abstract class BackNavigableActivity extends AppCompatActivity {

    /**
     * Only the layout-id overload is overridden, so calling setContentView with a View skips the
     * toolbar setup.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without R.id.toolbar are left untouched and get no up arrow.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
