/*
 * Lets a PreferenceActivity use the support-library action bar, menus and theming by routing
 * content, menu and lifecycle calls through an AppCompatDelegate. The delegate is created on first
 * use and held for the activity's lifetime. onCreate installs its view factory and calls its
 * onCreate before super.onCreate, while the later lifecycle callbacks forward to it after the
 * framework's own handling. Every setContentView and addContentView variant goes to the delegate,
 * so views end up inside the layout it decorates.
 */
package com.garrivio.apps.dnadarkproject.preferences;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ThemedPreferenceActivity extends PreferenceActivity {

    /**
     * Created lazily, so every override reaches the same instance for the life of the activity.
     */
    private AppCompatDelegate delegate;

    // Lazily create the support library delegate
    private AppCompatDelegate getAppCompatDelegate() {
        if (delegate == null) {
            // The null callback means the delegate reports no action-mode events back to this
            // activity.
            delegate = AppCompatDelegate.create(this, null);
        }

        return delegate;
    }

    /**
     * Gets a reference to the support library {@link android.support.v7.app.AppCompatActivity}
     * action bar.
     * <p>
     * This should not be used for framework {@link android.app.ActionBar}, as it will use the
     * support library method instead.
     * </p>
     */
    public ActionBar getSupportActionBar() {
        return getAppCompatDelegate().getSupportActionBar();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getAppCompatDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getAppCompatDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getAppCompatDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getAppCompatDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory must be installed before super.onCreate inflates anything; otherwise
        // inflated widgets would not be swapped for their support versions.
        getAppCompatDelegate().installViewFactory();
        getAppCompatDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAppCompatDelegate().onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAppCompatDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getAppCompatDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAppCompatDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the support action bar title in step with the activity title.
        getAppCompatDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        getAppCompatDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getAppCompatDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getAppCompatDelegate().setContentView(view, params);
    }
}
