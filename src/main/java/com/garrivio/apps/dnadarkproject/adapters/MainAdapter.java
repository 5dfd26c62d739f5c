/*
 * Drives the home screen cards: an announcement, a launcher for applying the theme, a rating
 * prompt, a social link and a thank-you note. onCreateViewHolder inflates card_main through
 * newHolder, onBindViewHolder casts and lets bind copy titles and descriptions at the same index,
 * and each MainViewHolder maps taps by position to an action. The announcement card takes its text
 * from the static MainActivity.contentText. When tapped, it asks AppUtils to fetch remote text and
 * then restarts MainActivity.
 */
package com.garrivio.apps.dnadarkproject.adapters;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.MainActivity;
import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class MainAdapter extends RecyclerView.Adapter{
    private String[] titles = {
            "Announcement!",
            "Apply The Theme",
            "Rate & Review The Theme",
            "Stay Updated with the Project",
            "Thank You Users!"
    };

    /**
     * The first entry copies the reference held in MainActivity.contentText when this adapter is
     * constructed, so a later change to that field reaches the card only through a new MainAdapter
     * instance.
     */
    private String[] descriptions = {
            MainActivity.contentText,
            "Tap to open Substratum and apply DNA Dark!",
            "Ratings and reviews help me see how the theme is doing and how much you guys like it!",
            "Make sure to join the project on social media for the latest news and updates!",
            "Thank you for downloading DNA Dark!\nHopefully you enjoy it as much as I do. If you have any concerns, please do NOT hesitate to use the email function in the navigation drawer!"
    };

    @Override
    public int getItemCount() { return titles.length; }

    /**
     * viewType is ignored because all cards use card_main; attachToRoot is false so the
     * RecyclerView attaches the view.
     */
    public MainViewHolder newHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_main, parent, false);
        return new MainViewHolder(root);
    }

    public void bind(MainViewHolder holder, final int position) {
        holder.titleView.setText(titles[position]);
        holder.descriptionView.setText(descriptions[position]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MainViewHolder instances.
        bind((MainViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    class MainViewHolder extends RecyclerView.ViewHolder{
        TextView titleView, descriptionView;
        MainViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title_main);
            descriptionView = (TextView) itemView.findViewById(R.id.item_description_main);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so a recycled holder acts for its current row;
                    // NO_POSITION (-1) falls to default.
                    int position = MainViewHolder.this.getAdapterPosition();
                    switch (position) {
                        case 0:
                            // Requests the remote announcement under the MainAnnouncement key
                            // before MainActivity is restarted below.
                            AppUtils.fetchRemoteText(itemView.getContext(), "MainAnnouncement", "https://paste.example/raw/announcement");
                            Intent refreshMain = new Intent(itemView.getContext(), MainActivity.class);
                            // NEW_TASK with CLEAR_TASK finishes every activity in the current task
                            // and starts MainActivity as its new root, so Back does not return to
                            // the old screen.
                            refreshMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Toast.makeText(itemView.getContext(), "Refreshing main announcement...", Toast.LENGTH_SHORT).show();
                            itemView.getContext().startActivity(refreshMain);
                            break;
                        case 1:
                            Intent launchSubs = new Intent(Intent.ACTION_MAIN);
                            // An explicit component in this same package, so the launch goes
                            // straight to that activity instead of resolving through an intent
                            // filter.
                            launchSubs.setComponent(new ComponentName("com.garrivio.apps.dnadarkproject",
                                    "com.garrivio.apps.dnadarkproject.SubstratumLauncher"));
                            itemView.getContext().startActivity(launchSubs);
                            break;
                        case 2:
                            // The market scheme opens the store listing for the package id held in
                            // R.string.play_store_url.
                            Uri urlString = Uri.parse("market://details?id=" + itemView.getContext().getString(R.string.play_store_url));
                            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, urlString);
                            gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            itemView.getContext().startActivity(gotoMarket);
                            break;
                        case 3:
                            Uri socialURL = Uri.parse("https://community.example/dnadark");
                            Intent socialIntent = new Intent(Intent.ACTION_VIEW, socialURL);
                            // NO_HISTORY keeps the page off the back stack; NEW_DOCUMENT with
                            // MULTIPLE_TASK opens it in its own task each time.
                            socialIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            itemView.getContext().startActivity(socialIntent);
                            break;
                        // The thank-you card at position 4 and NO_POSITION take no action.
                        default:
                            break;
                    }
                }
            });
        }
    }
}
