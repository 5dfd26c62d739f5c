/*
 * Builds the settings screen as a header-based preference activity whose three nested fragments
 * each load their own XML preference tree and attach change listeners. Those listeners write
 * derived values into AppUtils.myPrefs, switch manifest components on or off through
 * AppUtils.setQsTileEnabled, or subscribe to a messaging topic. This means
 * AppUtils.initPreferences must have run in the process before any listener that writes to myPrefs
 * fires. onCreate applies the action-bar theme before the superclass builds the window.
 * onIsMultiPane chooses the two-pane layout only on extra-large screens, and isValidFragment
 * limits which fragment classes a header may open.
 */
package com.garrivio.apps.dnadarkproject.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;

import java.util.List;

public class SettingsActivity extends ThemedPreferenceActivity {

    /**
     * Holds this activity so it can be handed to AppUtils before super.onCreate runs; field
     * initializers run during construction, so it is already set by then.
     */
    Context context = this;

    /**
     * Mirrors a new value into the preference summary: for a list it shows the human-readable
     * entry that matches the stored value, and for anything else it shows the raw string.
     */
    private static Preference.OnPreferenceChangeListener summaryChangeListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 when the value is not among the entry values, and
                // the summary is then cleared instead of indexing the entries array out of bounds.
                int index = listPreference.findIndexOfValue(stringValue);

                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
            } else {
                preference.setSummary(stringValue);
            }
            // Returning true lets the framework persist the new value.
            return true;
        }
    };

    private static boolean isLargeScreen(Context context) {
        // Masks out only the size bits of screenLayout; the size constants rise from small through
        // normal and large to xlarge, so the >= test matches extra-large screens alone.
        return ((context.getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
    /**
     * getSupportActionBar returns null when the theme supplies no action bar, hence the check
     * before turning off the up affordance.
     */
    private void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // PreferenceActivity asks this before instantiating a fragment named by a header or an
        // intent extra; any class name other than these four is rejected.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || MainInterfacePreferenceFragment.class.getName().equals(fragmentName)
                || OtherInfoPreferenceFragment.class.getName().equals(fragmentName)
                || NotificationsPreferenceFragment.class.getName().equals(fragmentName);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBuildHeaders(List<Header> list) {
        // Fills the framework-supplied list from the XML resource; a header whose fragment class
        // fails isValidFragment cannot be opened.
        loadHeadersFromResource(R.xml.pref_headers, list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because the window and the delegate's
        // action bar are built from the current theme at that point.
        AppUtils.applyActionbarTheme(context);
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @Override
    public boolean onIsMultiPane() {
        // Headers and fragment sit side by side only when isLargeScreen holds; on smaller screens
        // the header list and each fragment are shown one at a time.
        return isLargeScreen(this);
    }

    /**
     * The launcher icon choice swaps which of two launcher aliases is enabled, and the header
     * background choice is stored as an index in myPrefs.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class MainInterfacePreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_main_interface);
            setHasOptionsMenu(true);

           // Loads the shared preference handles here because the listeners below write to
           // AppUtils.myPrefs.
           AppUtils.initPreferences(getContext());

            // The cast assumes pref_main_interface defines a ListPreference under this key; if the
            // key is missing, findPreference returns null and the next call throws.
            ListPreference appIconPreference = (ListPreference) findPreference("app_icon");
            appIconPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    // An entry value matching no case changes nothing here, yet it is still
                    // accepted and saved because true is returned.
                    switch (o.toString()) {
                        case "DNA Dark Original":
                            AppUtils.myPrefs.edit().putBoolean("logo_material", false)
                                    .apply();

                            // Both calls are needed: one alias is disabled and the other enabled,
                            // so the two never end up in the same state after a choice.
                            AppUtils.setQsTileEnabled(getContext(), ".MainActivity-MaterialIcon", false);
                            AppUtils.setQsTileEnabled(getContext(), ".MainActivity-OriginalIcon", true);
                            break;

                        case "DNA Dark Material":
                            AppUtils.myPrefs.edit().putBoolean("logo_material", true)
                                    .apply();

                            AppUtils.setQsTileEnabled(getContext(), ".MainActivity-MaterialIcon", true);
                            AppUtils.setQsTileEnabled(getContext(), ".MainActivity-OriginalIcon", false);
                            break;
                    }
                    return true;
                }
            });

            ListPreference navHeaderPreference = (ListPreference) findPreference("nav_header_background");
            navHeaderPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    // Maps each entry to the integer stored under nav_header: Gradient to 0,
                    // Material Wallpaper to 1, Material Pattern to 2; any other value leaves the
                    // stored integer unchanged.
                    switch (o.toString()) {
                        case "Gradient":
                            AppUtils.myPrefs.edit().putInt("nav_header", 0)
                                    .apply();
                            break;

                        case "Material Wallpaper":
                            AppUtils.myPrefs.edit().putInt("nav_header", 1)
                                    .apply();
                            break;

                        case "Material Pattern":
                            AppUtils.myPrefs.edit().putInt("nav_header", 2)
                                    .apply();
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Holds the notification subscription choice, switches for two quick-settings tile service
     * components, and a row that logs the messaging token.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class NotificationsPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_notifications);
            setHasOptionsMenu(true);

            ListPreference notifSub = (ListPreference) findPreference("notif_subs");
            notifSub.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    // This fragment does not load AppUtils.myPrefs itself, so initPreferences must
                    // already have run in this process before either case writes to it.
                    switch (o.toString()) {
                        case "Subscribed" :
                            FirebaseMessaging.getInstance().subscribeToTopic("dnadarksubs");
                            AppUtils.myPrefs.edit().putBoolean("has_firebase_value", true)
                                    .apply();

                            // Duration code 1 selects a long snackbar in AppUtils.showSnackbar.
                            AppUtils.showSnackbar(getActivity(),
                                    "You are now subscribed to notification updates",
                                    1);
                            break;

                        case "Unsubscribed" :
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("dnadarksubs");
                            AppUtils.myPrefs.edit().putBoolean("has_firebase_value", true)
                                    .apply();

                            AppUtils.showSnackbar(getActivity(),
                                    "You are now unsubscribed from notification updates",
                                    1);
                            break;
                    }

                    return true;
                }
            });

            final SwitchPreference qsTileToggle = (SwitchPreference) findPreference("open_app_qs_toggle");
            qsTileToggle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    // A SwitchPreference delivers its new state as a Boolean, which is unboxed
                    // here to choose between enabling and disabling the tile service component.
                    boolean enable = (boolean) o;
                    if(enable){
                        AppUtils.setQsTileEnabled(getContext(), ".services.QSTileApp", true);
                    }
                    else {
                        AppUtils.setQsTileEnabled(getContext(), ".services.QSTileApp", false);
                    }

                    return true;
                }
            });

            final SwitchPreference restartQsToggle = (SwitchPreference) findPreference("restartui_qs_toggle");
            restartQsToggle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    boolean enable = (boolean) o;
                    if(enable){
                        AppUtils.setQsTileEnabled(getContext(), ".services.QSTileRestartUI", true);
                    }
                    else {
                        AppUtils.setQsTileEnabled(getContext(), ".services.QSTileRestartUI", false);
                    }

                    return true;
                }
            });

            // Clicking this row writes the current token to the debug log; returning false reports
            // the click as not handled, so default handling still proceeds.
            Preference firebaseInstanceId = findPreference("instance_id");
            Preference.OnPreferenceClickListener onPreferenceClickListener = new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // getToken returns null while no token has been generated yet, and the log
                    // line then shows null.
                    String refreshToken = FirebaseInstanceId.getInstance().getToken();
                    Log.d("firebaseinstanceid", "Refreshed token: " + refreshToken);
                    AppUtils.showSnackbar(getActivity(), "Firebase Token has been logged", 1);
                    return false;
                }
            };
            firebaseInstanceId.setOnPreferenceClickListener(onPreferenceClickListener);
        }
    }

    /**
     * Read-only rows whose summaries show build fields captured in AppUtils constants; each key
     * must exist in pref_otherinfo, or findPreference returns null and the setSummary call throws.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class OtherInfoPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_otherinfo);
            setHasOptionsMenu(true);

            findPreference("android_os").setSummary(AppUtils.osDisplay);
            findPreference("android_version").setSummary(AppUtils.osVersion);
            findPreference("android_device").setSummary(AppUtils.deviceModel);
            findPreference("android_product").setSummary(AppUtils.deviceProduct);
            findPreference("android_manufacturer").setSummary(AppUtils.deviceManufacturer);
        }
    }
}
