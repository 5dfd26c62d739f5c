/*
 * Supplies a RecyclerView with one row per themed app, each row showing a display name, a package
 * string and an icon. Three private arrays hold the data and are read at the same index.
 * getItemCount takes the row count from appNames, and onBindViewHolder uses the bound position to
 * index all three arrays. onCreateViewHolder inflates the card_themed_apps layout once per holder,
 * and ThemedAppViewHolder keeps the three child views so that binding only sets values. The lists
 * are fixed when the adapter is built, and nothing in it adds, removes or reorders rows.
 */
package com.garrivio.apps.dnadarkproject.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.R;

public class ThemedAppsAdapter extends RecyclerView.Adapter<ThemedAppsAdapter.ThemedAppViewHolder> {

    /**
     * Display names in row order. This array alone decides how many rows exist, since getItemCount
     * returns its length; position 0 is the first row, "Framework-Res".
     */
    private String[] appNames = {
            "Framework-Res",
            "SystemUI",
            "SystemUI Battery Icons",
            "SystemUI QS Tiles",
            "SystemUI Navigation Bar",
            "Settings",
            "Settings Icons",
            "AOSP Calculator",
            "AOSP Camera",
            "AOSP Clock",
            "AOSP Contacts",
            "AOSP Dialer",
            "AOSP Keyboard (Dark Mode)",
            "AOSP Messaging",
            "AOSP Phone",
            "Bluetooth",
            "Call Management",
            "Cell Broadcast Receiver",
            "CM cLock",
            "DocumentsUI",
            "DU About",
            "DU Updater",
            "Gallery",
            "Google Play Services",
            "Google Play Store",
            "Launcher3",
            "MusicFx",
            "OmniJaws",
            "OmniSwitch",
            "Package Installer",
            "Screwd Lean",
            "Storage Manager",
            "Action Launcher 3",
            "Adaway",
            "Dropbox",
            "Forkhub",
            "Gmail",
            "Google App",
            "Google Calculator",
            "Google Camera",
            "Google Chrome",
            "Google Chrome Beta",
            "Google Chrome Canary",
            "Google Chrome Dev",
            "Google Clock",
            "Google Contacts",
            "Google Developer Console",
            "Google Dialer",
            "Google Keep",
            "Google Keyboard (Dark Mode)",
            "Google Messenger",
            "Google Opinion Rewards",
            "Google Play Music",
            "Google Plus",
            "Google TTS Engine",
            "Google Wallpapers",
            "GroupMe",
            "Hangouts",
            "Inbox",
            "Kernel Adiutor (Dark Mode)",
            "Kernel Adiutor-Mod (Dark Mode)",
            "ML Manager (Dark Mode)",
            "Nova Launcher",
            "Official TWRP App",
            "Open GApps (Dark Mode)",
            "Pipette",
            "Pixel Launcher",
            "Pulse (Dark Mode)",
            "Relay (Dark Mode)",
            "Root Explorer (Dark Mode)",
            "Rview",
            "Substratum",
            "SuperSU",
            "Tiles",
            "Twitter (Dark Mode)",
            "VIPER4Android",
            "XDA Labs (Dark Mode)",
    };

    /**
     * Package strings shown under each name, matched to appNames only by index: position 12 pairs
     * "AOSP Keyboard (Dark Mode)" with "com.android.inputmethod.latin". Inserting or removing an
     * entry here without doing the same in appNames and iconResIds moves every later package onto
     * the wrong name. The array must also hold at least as many entries as appNames, or binding
     * the last rows throws ArrayIndexOutOfBoundsException. The values are shown as text only and
     * are not looked up on the device.
     */
    private String[] packageNames = {
            "com.android",
            "com.android.systemui",
            "com.android.systemui.statusbars",
            "com.android.systemui.tiles",
            "com.android.systemui.navbars",
            "com.android.settings",
            "com.android.settings.icons",
            "com.android.calculator2",
            "com.android.camera2",
            "com.android.deskclock",
            "com.android.contacts",
            "com.android.dialer",
            "com.android.inputmethod.latin",
            "com.android.messaging",
            "com.android.phone",
            "com.android.bluetooth",
            "com.android.server.telecom",
            "com.android.cellbroadcastreceiver",
            "com.cyanogenmod.lockclock",
            "com.android.documentsui",
            "com.dirtyunicorns.about",
            "com.dirtyunicorns.duupdater",
            "com.android.gallery3d",
            "com.google.android.gms",
            "com.android.vending",
            "com.android.launcher3",
            "com.android.musicfx",
            "org.omnirom.omnijaws",
            "org.omnirom.omniswitch",
            "com.android.packageinstaller",
            "com.screwdaosp.lean",
            "com.android.storagemanager",
            "com.actionlauncher.playstore",
            "org.adaway",
            "com.dropbox.android",
            "jp.forkhub",
            "com.google.android.gm",
            "com.google.android.googlequicksearchbox",
            "com.google.android.calculator",
            "com.google.android.GoogleCamera",
            "com.android.chrome",
            "com.chrome.beta",
            "com.chrome.canary",
            "com.chrome.dev",
            "com.google.android.deskclock",
            "com.google.android.contacts",
            "com.google.android.apps.playconsole",
            "com.google.android.dialer",
            "com.google.android.keep",
            "com.google.android.inputmethod.latin",
            "com.google.android.apps.messaging",
            "com.google.android.apps.paidtasks",
            "com.google.android.apps.music",
            "com.google.android.apps.plus",
            "com.google.android.tts",
            "com.google.android.apps.wallpaper",
            "Com.groupme.android",
            "com.google.android.talk",
            "com.google.android.apps.inbox",
            "com.grarak.kerneladiutor",
            "com.kerneladiutor.mod",
            "com.javiersantos.mlmanager",
            "com.teslacoilsw.launcher",
            "me.twrp.twrpapp",
            "org.opengapps.app",
            "com.ochs.pipette",
            "com.google.android.apps.nexuslauncher",
            "xyz.klinker.messenger",
            "free.reddit.news",
            "com.speedsoftware.rootexplorer",
            "com.ruesga.rview",
            "projekt.substratum",
            "eu.chainfire.supersu",
            "com.rascarlo.quick.settings.tiles",
            "com.twitter.android",
            "com.audlabs.viperfx",
            "com.xda.labs",
            "com.google.android.youtube",
    };

    /**
     * Drawable resource ids per row, matched by index like packageNames. Four drawables are used:
     * a system icon and a third-party icon, each with a _darkmode variant. The system block comes
     * first and the third-party block follows. Position 12, the keyboard entry marked Dark Mode,
     * takes ic_themed_apps_system_darkmode. This array must stay in step with appNames and be at
     * least as long.
     */
    private int[] iconResIds = {
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system_darkmode,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_system,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty,
            R.drawable.ic_themed_apps_thirdparty_darkmode,
            R.drawable.ic_themed_apps_thirdparty,
    };

    // Creates the view holder for one row
    @Override
    public ThemedAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the card take its layout params from the
        // RecyclerView while leaving the attaching to RecyclerView itself; attaching here would
        // give the view a parent before RecyclerView adds it. viewType is ignored because every
        // row uses the same layout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_themed_apps, viewGroup, false);
        // The holder finds and keeps its child views now, so later binds of this holder skip
        // findViewById.
        return new ThemedAppViewHolder(v);
    }

    // Fills one row with the app's name, package and icon
    @Override
    public void onBindViewHolder(ThemedAppViewHolder holder, int position) {
        // Rows are recycled, so all three fields are set on every bind, and skipping one would
        // leave the previous row's value showing. position runs from 0 to appNames.length - 1.
        holder.name.setText(appNames[position]);
        // The same position indexes packageNames, so row 0 reads "Framework-Res" over
        // "com.android".
        holder.packageName.setText(packageNames[position]);
        // setImageResource takes the resource id directly; for position 0 that is
        // ic_themed_apps_system.
        holder.icon.setImageResource(iconResIds[position]);
    }

    // Number of rows
    @Override
    public int getItemCount() {
        // The row count comes from appNames only. Positions 0 to length - 1 are passed to
        // onBindViewHolder and used on the other two arrays as well.
        return appNames.length;
    }

    /**
     * Inner, non-static holder for one card. It keeps the three child views found once at creation
     * and holds an implicit reference to the adapter instance.
     */
    class ThemedAppViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the display name, taken from the view whose id is
         * item_package_name_themed_aspects.
         */
        TextView name;
        ImageView icon;
        /**
         * Shows the package string, taken from the view whose id is
         * item_package_code_themed_aspects.
         */
        TextView packageName;

        ThemedAppViewHolder(View itemView) {
            super(itemView);
            // The casts assume the card layout declares these ids as one ImageView and two
            // TextViews. A different view type fails here with ClassCastException, and a missing
            // id leaves the field null until onBindViewHolder dereferences it.
            icon = (ImageView) itemView.findViewById(R.id.item_image_themed_aspects);
            name = (TextView) itemView.findViewById(R.id.item_package_name_themed_aspects);
            packageName = (TextView) itemView.findViewById(R.id.item_package_code_themed_aspects);

            // The listener is set once per holder, not on every bind, so it stays attached while
            // the holder is reused for other positions. Any click action must read the current
            // position when the click happens rather than capture one here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });

        }
    }

}
