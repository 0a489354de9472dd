package com.mivorio.dev614544.app703434;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: the subclass names its layout, title and access rule, and this class
 * sets them up, adds the About item and sends menu items to ActivityUtil.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract boolean checkAccess();

    protected abstract void initContentView();

    protected boolean usesAdBanner() {
        return true;
    }

    protected boolean usesUpNavigation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkAccess()) {
            finish();
        }
    }

    protected void setUpLayout() {
        initContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(usesUpNavigation());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityUtil.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * "none" needs nothing; any other name must be a permission the app holds.
     */
    static class PermissionGate {
        boolean check(Activity activity, String permission) {
            return "none".equals(permission)
                    || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
