/*
 * Provides four action cards with icons: a changelog link, a store rating prompt, a social link
 * chooser and a bug-report hint. onCreateViewHolder inflates card_subs via newHolder, and
 * onBindViewHolder casts and lets bind fill title, description and icon from the parallel arrays
 * at one index. Each SubsViewHolder turns a tap into an action keyed on its current adapter
 * position. The social card opens a single-choice MaterialDialog whose selected index picks an
 * AppUtils helper, so the order of R.array.social_links must match the cases in that callback.
 */
package com.garrivio.apps.dnadarkproject.adapters;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrivio.apps.dnadarkproject.ChangelogActivity;
import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class SubsAdapter extends RecyclerView.Adapter{
    /**
     * Sets the item count; descriptions and icons must keep the same four entries in the same
     * order.
     */
    private String[] titles = {
            "Check Out What's New!",
            "Show Your Appreciation",
            "Join Us",
            "Found Some Bugs?"
    };

    private String[] descriptions = {
            "Tap here to see the full changelog inside the DNA Dark Project app!",
            "If you like what you see, tap to rate and review on the Play Store!",
            "Tap to stay updated on the project!",
            "Check out the Known bugs page and report using the 'Email' function in the DNA Dark Project app."
    };

    /**
     * One drawable per card in the same order as titles; bind indexes it directly, so four entries
     * are required.
     */
    private int[] icons = {
            R.drawable.ic_subs_new,
            R.drawable.ic_subs_rate,
            R.drawable.ic_subs_social,
            R.drawable.ic_subs_bugs,
    };
    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * viewType is ignored because all cards share card_subs; attachToRoot is false so the
     * RecyclerView attaches the view.
     */
    public SubsViewHolder newHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_subs, parent, false);
        return new SubsViewHolder(root);
    }

    public void bind(SubsViewHolder holder, final int position) {
        holder.titleView.setText(titles[position]);
        holder.descriptionView.setText(descriptions[position]);
        // The image is set on each bind because a recycled holder still shows its previous icon.
        holder.iconView.setImageResource(icons[position]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SubsViewHolder instances.
        bind((SubsViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    class SubsViewHolder extends RecyclerView.ViewHolder{
        TextView titleView, descriptionView;
        ImageView iconView;
        SubsViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title_subs);
            descriptionView = (TextView) itemView.findViewById(R.id.item_description_subs);
            iconView = (ImageView) itemView.findViewById(R.id.item_image_subs);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so a recycled holder acts for its current row;
                    // NO_POSITION (-1) falls to default.
                    int position = SubsViewHolder.this.getAdapterPosition();
                    switch(position) {
                        case 0:
                            // Hands ChangelogActivity to AppUtils.launchActivity, which starts it
                            // from the card's context.
                            AppUtils.launchActivity(itemView.getContext(), ChangelogActivity.class);
                            break;
                        case 1:
                            // Builds a market URI from the package id in R.string.play_store_url,
                            // the same string resource MainAdapter reads through getContext().
                            Uri marketURL = Uri.parse("market://details?id=" + itemView.getResources().getString(R.string.play_store_url));
                            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, marketURL);
                            gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the market scheme; the catch retries with the web details page for
                            // the same id, so the tap still opens the listing.
                            try{
                                itemView.getContext().startActivity(gotoMarket);
                            } catch(ActivityNotFoundException anfe){
                                itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + itemView.getResources().getString(R.string.play_store_url))));
                            }
                            break;
                        case 2:
                            // Built on the card's context so the dialog shows over the current
                            // screen; its title, icon and background come from fixed resources.
                            new MaterialDialog.Builder(itemView.getContext())
                                    .title("Choose A Link")
                                    .icon(itemView.getResources().getDrawable(R.drawable.ic_actionbar_social))
                                    .backgroundColor(itemView.getResources().getColor(R.color.main_bg))
                                    .items(R.array.social_links)
                                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            // For example, choosing the second link gives which =
                                            // 1 and opens the store page through
                                            // AppUtils.openPlayStore.
                                            switch(which) {
                                                case 0:
                                                    AppUtils.openGooglePlusCommunity(view.getContext());
                                                    break;
                                                case 1:
                                                    AppUtils.openPlayStore(view.getContext());
                                                    break;
                                                case 2:
                                                    AppUtils.openDeveloperPage(view.getContext());
                                                default:
                                                    break;
                                            }
                                            return false;
                                        }
                                    })
                                    .positiveText("OK")
                                    .negativeText("Cancel")
                                    .cancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {}}).show();
                                    break;
                        case 3:
                            // No email intent is sent here; the card only tells the user where the
                            // email function is, using a long toast.
                            Toast.makeText(itemView.getContext(), "Use the 'Email' function in the DNA Dark Project app navigation drawer!", Toast.LENGTH_LONG).show();
                            break;
                        // NO_POSITION and any position past the fourth card take no action.
                        default:
                            break;
                    }
                }
            });
        }
    }
}
