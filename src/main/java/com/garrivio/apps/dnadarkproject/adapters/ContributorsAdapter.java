/*
 * Shows a fixed list of credit cards with no click handling, each built from the names, details
 * and icons entries at one index. onCreateViewHolder inflates card_contributors through newHolder,
 * and onBindViewHolder casts the holder and lets bind fill its image and two text views. The three
 * parallel arrays are the only state, and details and icons must keep the same length and order as
 * names.
 */
package com.garrivio.apps.dnadarkproject.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.R;

public class ContributorsAdapter extends RecyclerView.Adapter{
    private String[] names = {
            "Elias Thorne",
            "Milo Brandt",
            "Owen Kessler",
            "Lucas Fenwick",
            "Ravindra",
            "Substratum Telegram Group",
            "Nils Ostberg",
            "Flaticon",
            "Material Design Icons"
    };

    /**
     * Credit text for each name, matched by index; nine entries to pair with the nine names.
     */
    private String[] details = {
            "Open-source repositories that provide a wealth of information and specifically, for some of his root code",
            "Access to his open-source ROM for code and for overall help and knowledge",
            "Beautiful, material design DNA Dark icon",
            "Open-source theme that has helped me port over a dark UI",
            "Amazing animation work with the custom batteries",
            "A plethora of knowledge from some of the best themers. You guys know who you are!",
            "Resources from his amazing dark theme for use without TBO GApps",
            "Lots of amazing free icons",
            "Tons of free, material design icons"
    };

    /**
     * One drawable per row: the first three rows use the app icon and the remaining six the theme
     * icon, so the array needs nine entries to match names.
     */
    private int[] icons = {
            R.drawable.ic_contributors_app,
            R.drawable.ic_contributors_app,
            R.drawable.ic_contributors_app,
            R.drawable.ic_contributors_theme,
            R.drawable.ic_contributors_theme,
            R.drawable.ic_contributors_theme,
            R.drawable.ic_contributors_theme,
            R.drawable.ic_contributors_theme,
            R.drawable.ic_contributors_theme
    };
    @Override
    public int getItemCount() {
        // names drives the count; details and icons are read at the same position in bind, so a
        // shorter array would throw there.
        return names.length;
    }

    public ContributorsViewHolder newHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_contributors, parent, false);
        return new ContributorsViewHolder(root);
    }

    public void bind(ContributorsViewHolder holder, final int position) {
        holder.nameView.setText(names[position]);
        holder.detailView.setText(details[position]);
        // The image is set on every bind because a recycled holder still shows the icon of the row
        // it displayed last.
        holder.iconView.setImageResource(icons[position]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ContributorsViewHolder instances.
        bind((ContributorsViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    class ContributorsViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView, detailView;
        ContributorsViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so bind avoids repeated findViewById calls
            // while scrolling.
            iconView = (ImageView) itemView.findViewById(R.id.item_image_contributors);
            nameView = (TextView) itemView.findViewById(R.id.item_name_contributors);
            detailView = (TextView) itemView.findViewById(R.id.item_detail_contributors);
        }
    }
}
