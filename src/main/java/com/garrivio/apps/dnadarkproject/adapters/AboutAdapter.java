/*
 * Fills a RecyclerView with fixed about cards, each pairing an entry of titles with the entry at
 * the same index in descriptions. The RecyclerView calls onCreateViewHolder, which inflates
 * card_about through newHolder. It then calls onBindViewHolder, which casts to AboutViewHolder and
 * lets bind copy the two strings into the card. Each holder also owns a click listener that turns
 * the tapped card's position into a browser intent for the first two cards, while the third card
 * ignores taps.
 */
package com.garrivio.apps.dnadarkproject.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.R;

public class AboutAdapter extends RecyclerView.Adapter{
    /**
     * Card titles; the length of this array sets the item count, so descriptions must have at
     * least as many entries or bind throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {
            "Sam Oakridge",
            "Substratum Projects",
            "CM Theme Engine Projects"
    };

    /**
     * Body text matched to titles by index; reordering one array without the other mismatches the
     * card text and also the click targets chosen by position in AboutViewHolder.
     */
    private String[] descriptions = {
            "I started theming back on Lollipop on my Nexus 6 with CMTE. I made themes to satisfy my wants and desires from the Android User Interface. Once people started to see some of the work I had done and wanted to use it, I published my first ever theme, Blue Faded, which was a decent success. Then, Android Marshmallow came around and I redesigned Blue Faded for more of a material and professional look and rebranded to Material Faded. Material Faded eventually supported multiple colors and currently has over 83,000+ downloads. It was featured on ANDROID AUTHORITY as one of the best CMTE themes! Now, for Nougat, DNA Dark will be the new brand for a new project direction with a super bright (and dark) future with substratum!",
            "- DNA Dark Project for Substratum (Nougat)\n- Pixel UI for Substratum (Nougat)",
            "- Material Faded Series for CM13 (MM/LP)"
    };

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * viewType is ignored because every card uses the same layout; attachToRoot is false so that
     * the RecyclerView, not the inflater, adds the view to parent.
     */
    public AboutViewHolder newHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_about, parent, false);
        return new AboutViewHolder(root);
    }

    public void bind(AboutViewHolder holder, final int position) {
        holder.titleView.setText(titles[position]);
        holder.descriptionView.setText(descriptions[position]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AboutViewHolder instances.
        bind((AboutViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    class AboutViewHolder extends RecyclerView.ViewHolder{
        TextView titleView, descriptionView;
        AboutViewHolder(View itemView){
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_name_about);
            descriptionView = (TextView) itemView.findViewById(R.id.item_description_about);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured in the constructor, since a recycled
                    // holder shows different rows over its life; it is RecyclerView.NO_POSITION
                    // (-1) while the row has no bound position, which matches no case and does
                    // nothing.
                    int position = AboutViewHolder.this.getAdapterPosition();
                        switch (position) {
                            case 0:
                                Uri gplusURL = Uri.parse("https://profile.example/developer");
                                Intent gplusU = new Intent(Intent.ACTION_VIEW, gplusURL);
                                // NO_HISTORY keeps the opened page off the back stack, and
                                // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate
                                // task, so each tap adds a fresh entry in recents.
                                gplusU.addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                itemView.getContext().startActivity(gplusU);
                                break;
                            case 1:
                                Uri devpageURL = Uri.parse("https://store.example/developer");
                                Intent devpageU = new Intent(Intent.ACTION_VIEW, devpageURL);
                                devpageU.addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                itemView.getContext().startActivity(devpageU);
                                break;
                            // Position 2, the third card, has no link and ends here together with
                            // NO_POSITION.
                            default:
                                break;
                        }
                }
            });
        }
    }
}
