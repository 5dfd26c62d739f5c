/*
 * Hosts the app's dashboard: a toolbar, a RecyclerView list, a navigation drawer whose header
 * follows saved preferences, a speed-dial button for restart and reboot actions, and dialogs shown
 * at start-up. onCreate applies the theme, builds the views, requests the remote status text,
 * loads the app version and then decides which start-up dialogs to show; onResume repeats the
 * status request and the header refresh. Drawer items either launch other activities or put a
 * fragment into the content area by setting currentFragment and then calling showFragment. The
 * stored flag main_dashboard records whether the dashboard or a fragment is showing, and
 * onBackPressed reads it to choose between the double-press exit and relaunching this activity.
 */
package com.garrivio.apps.dnadarkproject;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garrivio.apps.dnadarkproject.adapters.MainAdapter;
import com.garrivio.apps.dnadarkproject.feedback.AboutFragment;
import com.garrivio.apps.dnadarkproject.feedback.BugReportFragment;
import com.garrivio.apps.dnadarkproject.feedback.ContributorsFragment;
import com.garrivio.apps.dnadarkproject.feedback.FeatureRequestFragment;
import com.garrivio.apps.dnadarkproject.feedback.KnownBugsFragment;
import com.garrivio.apps.dnadarkproject.feedback.LibrariesFragment;
import com.garrivio.apps.dnadarkproject.feedback.OtherConcernFragment;
import com.garrivio.apps.dnadarkproject.feedback.RomSupportFragment;
import com.garrivio.apps.dnadarkproject.feedback.ThemedAppsFragment;
import com.garrivio.apps.dnadarkproject.preferences.SettingsActivity;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;
import com.garrivio.apps.dnadarkproject.utils.RemoteTextActivity;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.util.Objects;

@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both fields point at this activity, so the anonymous listeners below can reach it where a
     * bare this would mean the listener itself.
     */
    private Activity activity = this;
    private Context context = this;

    /**
     * Holds the remote text copied in onCreate, or a failure message when the copied value is
     * missing or is one of the status words.
     */
    public static String contentText = "";

    /**
     * True only during the 2000 ms after a back press on the dashboard; a second press inside that
     * window exits.
     */
    private boolean backPressedOnce = false;
    /**
     * Must be set before each showFragment call, which commits whatever instance is stored here.
     */
    private Fragment currentFragment;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    /**
     * Builds a plain-text send intent addressed to AppUtils.supportEmails; the body lists the
     * theme version and the given creator name, then a dashed separator, then the submission
     * message string.
     */
    private void sendEmail(Activity activity, Context context, String subjectTitle, String creatorName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, AppUtils.supportEmails);
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectTitle);
        intent.putExtra(Intent.EXTRA_TEXT, "\nTheme Version: " + AppUtils.appVersion + "\n" +
                "Creator's Name: " + creatorName + "\n" +
                "\n- - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n" +
                "\n" + context.getResources().getString(R.string.email_message_submission));
        try {
            // Offers a chooser of mail apps and finishes this activity once it starts; if no
            // activity can be found, a snackbar reports it instead.
            context.startActivity(Intent.createChooser(intent,
                    context.getResources().getString(R.string.email_intent_header)));
            activity.finish();
        } catch (ActivityNotFoundException ex) {
            AppUtils.showSnackbar(activity,
                    "Error retrieving email clients, please make sure one is installed",1);
        }
    }

    /**
     * Clearing main_dashboard makes the next back press relaunch this activity instead of starting
     * the exit countdown.
     */
    private void showFragment(String title) {
        AppUtils.myPrefs.edit().putBoolean("main_dashboard", false).apply();
        getSupportActionBar().setTitle(title);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in content_main, so only the latest chosen page is
        // shown.
        fragmentManager.replace(R.id.content_main, currentFragment);
        fragmentManager.commit();
    }

    /**
     * Reads five preferences and redraws the drawer header from them; when a key is absent, the
     * credits category, the version label and the logo animation default to shown, the header
     * style to 1 and the logo set to material.
     */
    private void updateHeader() {
        // Both preference stores are read just below, so they are set up first.
        AppUtils.initPreferences(context);
        boolean displayCreditsCategory = AppUtils.defaultPrefs.getBoolean("credits_category_switch", true);
        boolean displayThemeVersion = AppUtils.defaultPrefs.getBoolean("theme_version_switch", true);
        boolean displayLogoAnimation = AppUtils.defaultPrefs.getBoolean("logo_animation_switch", true);
        int navigationHeader = AppUtils.myPrefs.getInt("nav_header", 1);
        boolean material = AppUtils.myPrefs.getBoolean("logo_material", true);

        // The header is not attached to the window until the drawer lays out, so its views are
        // looked up in the header itself.
        View header = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);
        ImageView logoDNA = (ImageView) header.findViewById(R.id.imageLogoDNA);
        ImageView logoBG = (ImageView) header.findViewById(R.id.imageLogoBg);

        // The material and original branches differ only in the two drawables; the rotation is
        // built the same way in both.
        if (material) {
            logoBG.setImageResource(R.drawable.ic_logo_bg_material);
            if (displayLogoAnimation) {
                // Spins the logo a full 0 to 360 degrees about its own centre, at a steady rate,
                // with each turn taking 2500 ms and no end.
                RotateAnimation aniRotate = new RotateAnimation(
                        0.0f,360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                aniRotate.setInterpolator(new LinearInterpolator());
                aniRotate.setRepeatCount(Animation.INFINITE);
                aniRotate.setDuration(2500);
                logoDNA.setImageResource(R.drawable.ic_logo_dna_material);
                logoDNA.setAnimation(aniRotate);
                logoDNA.startAnimation(aniRotate);
            } else {
                // This method runs again on every resume, so a rotation started earlier is stopped
                // here when the preference is now off.
                logoDNA.clearAnimation();
            }
        } else {
            ImageView imageLogoBG = (ImageView) header.findViewById(R.id.imageLogoBg);
            imageLogoBG.setImageResource(R.drawable.ic_logo_bg_original);
            if (displayLogoAnimation) {
                RotateAnimation aniRotate = new RotateAnimation(
                        0.0f,360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                aniRotate.setInterpolator(new LinearInterpolator());
                aniRotate.setRepeatCount(Animation.INFINITE);
                aniRotate.setDuration(2500);
                logoDNA.setImageResource(R.drawable.ic_logo_dna_original);
                logoDNA.setAnimation(aniRotate);
                logoDNA.startAnimation(aniRotate);
            } else {
                logoDNA.clearAnimation();
            }
        }

        TextView appVersion = (TextView) header.findViewById(R.id.textThemeVersion);
        appVersion.setText("V" + AppUtils.appVersion);
        // INVISIBLE rather than GONE keeps the label's space, so the header layout does not shift.
        appVersion.setVisibility(displayThemeVersion ? View.VISIBLE : View.INVISIBLE);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View navigationHeaderLayout = navigationView.getHeaderView(0);
        // Style 0 is a gradient, 1 material and 2 a pattern; any other stored value, such as 3 or
        // -1, falls back to the gradient.
        if (navigationHeader == 0) {
            navigationHeaderLayout.setBackgroundResource(R.drawable.nav_header_background_gradient);
        } else if (navigationHeader == 1) {
            navigationHeaderLayout.setBackgroundResource(R.drawable.nav_header_background_material);
        } else if (navigationHeader == 2) {
            navigationHeaderLayout.setBackgroundResource(R.drawable.nav_header_background_pattern);
        } else {
            navigationHeaderLayout.setBackgroundResource(R.drawable.nav_header_background_gradient);
        }

        Menu nav_Menu = navigationView.getMenu();
        // Hides or shows the whole extras category of the drawer menu with the credits switch.
        nav_Menu.findItem(R.id.extras_category).setVisible(displayCreditsCategory);
    }

    private void openBlockDnaLink() {
        // Requests the remote status text; the dnablack drawer branch later reads
        // RemoteTextActivity.result to decide whether that section opens.
        AppUtils.fetchRemoteText(context, "BlockDNABlack", "https://paste.example/raw/dna-black-status");
    }

    /**
     * Shows the About page in the content area and closes the drawer, as the drawer items do.
     */
    public void LaunchAbout(View view) {
        currentFragment = new AboutFragment();
        showFragment("About The Developer");
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Branches that fall through to the end of this method share the single drawer close
        // there; the dnablack branch returns early, so it closes the drawer itself in each case.
        if (id == R.id.nav_changelog) {
            AppUtils.launchActivity(context, ChangelogActivity.class);

        } else if (id == R.id.nav_themed_apps) {
            currentFragment = new ThemedAppsFragment();
            showFragment("Themed Apps");

        } else if (id == R.id.nav_dnablack) {
            // A missing status falls through to the offline message
            switch (String.valueOf(RemoteTextActivity.result)) {
                // String.valueOf turns a null result into "null", so the switch never receives
                // null, and any value other than "true" or "false" takes the default case. "true"
                // means the section is turned off: a message is shown and the status is requested
                // again.
                case "true": {
                    AppUtils.showSnackbar(activity, "The Dev has temporarily disabled this section" +
                            " - most likely due to errors. Please be patient.", 1);
                    openBlockDnaLink();
                    ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
                    return true;
                }
                case "false": {
                    // Only "false" opens the section.
                    AppUtils.launchActivity(context, DNABlackActivity.class);
                    ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
                    return true;
                }
                default: {
                    // Asks for the status again, so a later tap can succeed once a connection
                    // exists.
                    AppUtils.showSnackbar(activity, "Connect to the internet and try again.", 1);
                    openBlockDnaLink();
                    ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
                    return true;
                }
            }
        } else if (id == R.id.nav_known_bugs) {
            currentFragment = new KnownBugsFragment();
            showFragment("Known Bugs");

        } else if (id == R.id.nav_email) {
            // Offers the forms listed in the email_errors array; the list position chooses the
            // form.
            new MaterialDialog.Builder(this)
                    .title("Choose A Form")
                    .icon(getResources().getDrawable(R.drawable.ic_nav_email))
                    .backgroundColor(getResources().getColor(R.color.main_bg))
                    .items(R.array.email_errors)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog listDialog, View itemView, int position, CharSequence text) {
                            // Positions 0, 2 and 4 each swap in a form fragment, 1 opens the
                            // submission dialog, and 3 asks for confirmation before the bug
                            // report; any other position does nothing and still returns true.
                            switch (position) {
                                case 0: {
                                    currentFragment = new FeatureRequestFragment();
                                    showFragment("App/Feature Request");
                                    return true;
                                }
                                case 1: {
                                    final AlertDialog.Builder alertDialogBuilder =
                                            new AlertDialog.Builder(context);
                                    alertDialogBuilder.setTitle("Submission Instructions").setCancelable(false)
                                            .setIcon(R.drawable.ic_dialog_edit)
                                            .setMessage("If you are submitting a header(s):\n" +
                                                    "1) Fill out your name below and click the 'Header' option\n" +
                                                    "2) Attach ALL images directly into the email\n" +
                                                    "\n" +
                                                    "If you are submitting a wallpaper(s):\n" +
                                                    "1) Fill out your name below and click the 'Wallpaper' option\n" +
                                                    "2) Upload all images to IMGUR.COM only\n" +
                                                    "3) Send me the link of each individual image or the link " +
                                                    "to all the images if they were posted together");
                                    // The name typed here goes into the email body; the Header and
                                    // Wallpaper buttons differ only in the subject string they
                                    // pass.
                                    final EditText nameInput = new EditText(context);
                                    nameInput.setHint("Creator's Name");
                                    alertDialogBuilder.setView(nameInput);
                                    alertDialogBuilder.setPositiveButton("Header", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            String name = nameInput.getText().toString();
                                            // Only an empty name is refused, so a name of just
                                            // spaces is still sent.
                                            if (!name.equals("")) {
                                                sendEmail(activity, context, getResources().getString(
                                                        R.string.email_title_header_submission), name);
                                            } else {
                                                Toast.makeText(MainActivity.this,
                                                        "Please enter a name and try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).setNegativeButton("Wallpaper", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            String name = nameInput.getText().toString();
                                            if (!name.equals("")) {
                                                sendEmail(activity, context, getResources().getString(
                                                        R.string.email_title_wallpaper_submission), name);
                                            } else {
                                                Toast.makeText(MainActivity.this,
                                                        "Please enter a name and try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                            .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();
                                                }
                                            });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    // The window exists once create returns, so its background is
                                    // set before the dialog is shown.
                                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.main_bg);
                                    alertDialog.show();
                                    return true;
                                }
                                case 2: {
                                    currentFragment = new RomSupportFragment();
                                    showFragment("ROM Support");
                                    return true;
                                }
                                case 3: {
                                    // Continue dismisses this dialog and shows the bug report
                                    // form; Cancel only dismisses it.
                                    final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(context);
                                    dialog.withTitle("Have You Debugged First?").withMessage("Make sure to read all known bugs " +
                                            "and reboot the device before submitting a bug report. Also, " +
                                            "clearing Substratum cache and data may help.").withButton1Text("Continue")
                                            .setButton1Click(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                    currentFragment = new BugReportFragment();
                                                    showFragment("Bug Report");
                                                }
                                            }).withTitleColor(context.getColor(R.color.main_text_color))
                                            .withMessageColor(context.getColor(R.color.main_text_color))
                                            .withDialogColor(context.getColor(R.color.card_background_color))
                                            .withDividerColor(AppUtils.getAccentColor(context))
                                            .withDuration(200)
                                            .withEffect(Effectstype.RotateBottom)
                                            .withButton2Text("Cancel")
                                            .isCancelableOnTouchOutside(true)
                                            .setButton2Click(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            }).show();
                                    return true;
                                }
                                case 4: {
                                    currentFragment = new OtherConcernFragment();
                                    showFragment("Issue/Concern");
                                    return true;
                                }
                            }
                            return true;
                        }
                    })
                    .positiveText("OK")
                    .negativeText("Cancel")
                    .show();
        } else if (id == R.id.nav_settings) {
            AppUtils.launchActivity(context, SettingsActivity.class);

        } else if (id == R.id.nav_contributors) {
            currentFragment = new ContributorsFragment();
            showFragment("Contributors");

        } else if (id == R.id.nav_libraries) {
            currentFragment = new LibrariesFragment();
            showFragment("Libraries");

        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * With the drawer open, the press only closes it and does not go on to the dashboard logic
     * below.
     */
    @Override
    public void onBackPressed() {
        // The drawer check comes first, so a press made while the drawer is open never counts
        // towards exiting.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        // main_dashboard is true after onCreate and false once showFragment has shown a fragment.
        AppUtils.initPreferences(context);
        boolean mainDashboard = AppUtils.myPrefs.getBoolean("main_dashboard", true);
        if (mainDashboard) {
            // Example: a press at 0 s sets the flag and shows the snackbar; a second press at 1.5
            // s finds it true and leaves the app; a press at 2.5 s finds it already cleared by the
            // delayed runnable and starts the countdown again.
            if (backPressedOnce) {
                // Sends the user to the home screen before this activity finishes and the process
                // ends.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
            }
            AppUtils.showSnackbar(activity, "Press BACK again to exit",0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
            // Set after the runnable is posted; the runnable clears it 2000 ms later.
            backPressedOnce = true;
        } else {
            // From a fragment, back relaunches this activity, whose onCreate marks the dashboard
            // as showing again.
            AppUtils.launchActivity(context, MainActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views use
        // it.
        AppUtils.applyTheme(context);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The same result field also holds the "true" and "false" status read by the drawer, so
        // those values, like null or "null", are never shown as content and the failure message is
        // used instead.
        contentText = RemoteTextActivity.result;
        if (Objects.equals(contentText, null) ||
                Objects.equals(contentText, "null") ||
                Objects.equals(contentText, "true") ||
                Objects.equals(contentText, "false")) {
            contentText = "Failed to download text. Please check your internet connection.";
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The list content is supplied entirely by MainAdapter; this activity only attaches it.
        adapter = new MainAdapter();
        recyclerView.setAdapter(adapter);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // syncState sets the toolbar's drawer icon to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        AppUtils.initPreferences(context);
        // Defaults to false, which keeps the restart button menu hidden below.
        boolean startUp = AppUtils.myPrefs.getBoolean("suStartUpCheck", false);

        // Marks the dashboard as the visible page for onBackPressed.
        AppUtils.myPrefs.edit().putBoolean("main_dashboard", true).apply();

        openBlockDnaLink();

        // Must run before updateHeader, which shows AppUtils.appVersion, and before the
        // saved-version check further down.
        AppUtils.loadAppVersion(context);

        updateHeader();

        // SUBSCRIBE TO FIREBASE
        if (!(AppUtils.myPrefs.getBoolean("has_firebase_value", false))) {
            FirebaseMessaging.getInstance().subscribeToTopic("dnadarksubs");
            AppUtils.myPrefs.edit().putBoolean("has_firebase_value", true).apply();
        }

        // SETUP FAB
        FabSpeedDial fabSpeedDial = (FabSpeedDial) findViewById(R.id.main_fab);
        // The speed-dial stays hidden unless suStartUpCheck has been saved as true.
        fabSpeedDial.setVisibility(startUp ? View.VISIBLE : View.INVISIBLE);
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                // Each item sets its own title, message, icon and action button; the styling and
                // the Cancel button after the switch are shared. An item matching no case still
                // gets a dialog with only that shared part.
                final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(context);
                switch (id) {
                    case R.id.fab_restartui: {
                        dialog.withTitle("Restart SystemUI")
                                .withMessage("Restart the UI to fix any top-level UI glitches")
                                .withIcon(getResources().getDrawable(R.drawable.ic_fab_restartui))
                                .withButton1Text("Restart UI")
                                .setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each action button passes one mode word to
                                        // AppUtils.runRestartCommand and then dismisses the
                                        // dialog.
                                        AppUtils.runRestartCommand("ui");
                                        dialog.cancel();
                                    }
                                });
                        break;
                    }
                    case R.id.fab_soft_reboot: {
                        dialog.withTitle("Soft Reboot Device")
                                .withMessage("Soft reboot the device to refresh the device's framework resources")
                                .withIcon(getResources().getDrawable(R.drawable.ic_fab_softreboot))
                                .withButton1Text("Soft Reboot")
                                .setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.runRestartCommand("soft");
                                        dialog.cancel();
                                    }
                                });
                        break;
                    }
                    case R.id.fab_reboot_device: {
                        dialog.withTitle("Reboot Device")
                                .withMessage("Reboot the device to fix any theme problems")
                                .withIcon(getResources().getDrawable(R.drawable.ic_fab_reboot_device))
                                .withButton1Text("Reboot")
                                .setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.runRestartCommand("device");
                                        dialog.cancel();
                                    }
                                });
                        break;
                    }
                    case R.id.fab_reboot_recovery: {
                        dialog.withTitle("Reboot Recovery")
                                .withMessage("Reboot the device to recovery mode")
                                .withIcon(getResources().getDrawable(R.drawable.ic_fab_reboot_recovery))
                                .withButton1Text("Reboot Recovery")
                                .setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.runRestartCommand("recovery");
                                        dialog.cancel();
                                    }
                                });
                        break;
                    }
                }
                dialog.withTitleColor(getColor(R.color.main_text_color))
                        .withMessageColor(getColor(R.color.main_text_color))
                        .withDialogColor(getColor(R.color.card_background_color))
                        .withDividerColor(AppUtils.getAccentColor(context))
                        .withDuration(200)
                        .withEffect(Effectstype.RotateBottom)
                        .withButton2Text("Cancel")
                        .isCancelableOnTouchOutside(true)
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        }).show();
                // Returning false after the dialog is shown is the result for every item.
                return false;
            }
        });

        // The default "null" makes a first start differ from the current version. Example: saved
        // "1.0" and current "1.1" with skip_welcome true saves "1.1" and shows the dialog; the
        // next start finds them equal and skips it.
        if (!Objects.equals(AppUtils.appVersion,
                AppUtils.myPrefs.getString("saved_app_version", "null"))) {
            // When skip_welcome is false, nothing is saved here. The end of onCreate then sets it
            // true, so the dialog shows on the next start instead.
            if (AppUtils.myPrefs.getBoolean("skip_welcome", true)) {
                // The new version is saved before the dialog appears, so it is offered once per
                // version whichever button is pressed.
                AppUtils.myPrefs.edit().putString("saved_app_version", AppUtils.appVersion).apply();

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("New changes have been applied to the theme! Would you like to see them?")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_nav_changelog)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AppUtils.launchActivity(context, ChangelogActivity.class);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle("New V" + AppUtils.appVersion + " Installed!");
                alertDialog.show();
                // The background is set after show here; the dialog is already created, so its
                // window exists.
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.main_bg);
            }
        }

        // Counts starts of this activity up to 6. Example: starts one to four store 1 to 4; the
        // fifth stores 5 and shows the dialog; the sixth stores 6; from then on the count is at
        // least 6, so it stops and the dialog never returns.
        int dialog = AppUtils.myPrefs.getInt("donate_rate_dialog", 0);
        if (dialog < 6) {
            dialog++;
            AppUtils.myPrefs.edit().putInt("donate_rate_dialog", dialog).apply();
            if (dialog == 5) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Rating the theme and/or donating towards development is always greatly appreciated and motivating! Please consider to help me continue to display my best work!").setCancelable(false)
                        .setPositiveButton("Donate", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AppUtils.launchActivity(context, DonationActivity.class);
                            }
                        }).setNegativeButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppUtils.openPlayStore(context);
                    }
                }).setNeutralButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle("Consider Rating/Donating?");
                alertDialog.show();
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.main_bg);
            }
        }

        // Set on every start, so a skip_welcome of false lasts for only one run of this method.
        AppUtils.myPrefs.edit().putBoolean("skip_welcome", true).apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_main, menu);
        // Returning true lets the inflated action bar menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.actionbar_donation) {
            AppUtils.launchActivity(context, DonationActivity.class);
        } else if (id == R.id.actionbar_social) {
            // Offers the links in the social_links array; positions 0 to 2 each open one link
            // through AppUtils, and any other position opens nothing.
            new MaterialDialog.Builder(this)
                    .title("Choose A Link")
                    .icon(getResources().getDrawable(R.drawable.ic_actionbar_social))
                    .backgroundColor(getResources().getColor(R.color.main_bg))
                    .items(R.array.social_links)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            switch (position) {
                                case 0: {
                                    AppUtils.openGooglePlusCommunity(context);
                                    break;
                                }
                                case 1: {
                                    AppUtils.openPlayStore(context);
                                    break;
                                }
                                case 2: {
                                    AppUtils.openDeveloperPage(context);
                                    break;
                                }
                            }
                            return false;
                        }
                    })
                    .positiveText("Go")
                    .negativeText("Not now")
                    .show();
        } else {
            // Any id other than the two handled above shows this snackbar; every id, this one
            // included, is still passed to the superclass below.
            AppUtils.showSnackbar(activity, "Error retrieving actionbar ID!",1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the status again and redraws the header from the stored preferences, so changes
        // made while this activity was away show on return.
        openBlockDnaLink();
        updateHeader();
    }
}
