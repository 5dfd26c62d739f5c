/*
 * Lists fixed known-issue cards, each a title from titles and the text at the same index in
 * descriptions. The RecyclerView creates holders through onCreateViewHolder, which inflates
 * card_known_bugs via newHolder, and binds them through onBindViewHolder, which casts and hands
 * off to bind.
 */
package com.garrivio.apps.dnadarkproject.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.R;

/*
 * Adapter for Known Bugs page
 */
public class KnownBugsAdapter extends RecyclerView.Adapter{
    /**
     * Sets the item count; descriptions must keep the same length and order, since bind reads both
     * arrays with one position.
     */
    private String[] titles = {
            "Substratum Compilation Issues",
            "Hard-Coded Apps",
            "Notifications"
    };

    private String[] descriptions = {
            "If Substratum fails to compile an aspect(s) of the theme, before submitting a request, give Substratum full permissions and clear cache/data.",
            "All Google Apps like Play Store, Play Music, Hangouts, etc. and many third-party apps have hard-coded texts and backgrounds that I cannot theme properly. If the app is not completely inverted, that is why. Otherwise, more errors will occur.",
            "If an app's notifications do not seem to be themed properly, reboot the device and load a notification again. If the issue still persists, email me with the apk of the app and I will add notification support for it."
    };

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * viewType is ignored because all cards share one layout; attachToRoot is false so the
     * RecyclerView attaches the view itself.
     */
    public KnownBugsViewHolder newHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_known_bugs, parent, false);
        return new KnownBugsViewHolder(root);
    }

    public void bind(KnownBugsViewHolder holder, final int position) {
        holder.bugView.setText(titles[position]);
        holder.bugDescriptionView.setText(descriptions[position]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates KnownBugsViewHolder instances.
        bind((KnownBugsViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    class KnownBugsViewHolder extends RecyclerView.ViewHolder {
        TextView bugView, bugDescriptionView;
        KnownBugsViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in card_known_bugs; findViewById returns null otherwise and
            // bind would then throw NullPointerException.
            bugView = (TextView) itemView.findViewById(R.id.item_bug);
            bugDescriptionView = (TextView) itemView.findViewById(R.id.item_bug_description);
        }
    }
}
