/*
 * Lists third-party library credits as cards showing a name, an author and an icon, and opens a
 * web page for the tapped library. The RecyclerView calls onCreateViewHolder, which inflates
 * card_libraries via newHolder, and onBindViewHolder, which casts and delegates to bind to fill
 * the views from the libraries, authors and icons arrays at one index. LibrariesViewHolder
 * resolves a tap back to that index and picks a page through a switch whose cases follow the same
 * order as the arrays. Adding, removing or reordering a library therefore means editing all three
 * arrays and the switch together.
 */
package com.garrivio.apps.dnadarkproject.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.R;

public class LibrariesAdapter extends RecyclerView.Adapter{
    /**
     * Ten entries; their order fixes both the item count and which switch case in
     * LibrariesViewHolder handles a tap on each card.
     */
    private String[] libraries = {
            "fab-speed-dial",
            "CardDemo",
            "Libsuperuser",
            "material-dialogs",
            "welcome-android",
            "Firebase Cloud Messaging",
            "NiftyDialogEffects",
            "Apache Commons Language",
            "android-assetcopier",
            "PiracyChecker"
    };

    /**
     * Author shown under each library name, matched by index, so it needs the same ten entries in
     * the same order.
     */
    private String[] authors = {
            "kestrelby",
            "mornwell",
            "Brightmoss",
            "quillmoor",
            "tandrel",
            "Google",
            "fernvale21",
            "Apache",
            "flipagram",
            "oakhollow"
    };

    /**
     * Every row uses the same drawable, but the array still needs one entry per library because
     * bind indexes it by position.
     */
    private int[] icons = {
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries,
            R.drawable.ic_libraries
    };
    @Override
    public int getItemCount() {
        return libraries.length;
    }

    /**
     * viewType is ignored since all cards share card_libraries; attachToRoot is false so the
     * RecyclerView adds the view.
     */
    public LibrariesViewHolder newHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_libraries, parent, false);
        return new LibrariesViewHolder(root);
    }

    public void bind(LibrariesViewHolder holder, final int position) {
        holder.libraryView.setText(libraries[position]);
        holder.authorView.setText(authors[position]);
        // The image is set on each bind because a recycled holder keeps its previous image.
        holder.iconView.setImageResource(icons[position]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LibrariesViewHolder instances.
        bind((LibrariesViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    class LibrariesViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView libraryView, authorView;
        LibrariesViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_image_libraries);
            libraryView = (TextView) itemView.findViewById(R.id.item_library_libraries);
            authorView = (TextView) itemView.findViewById(R.id.item_author_libraries);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time so a recycled holder resolves its current row;
                    // NO_POSITION (-1), returned while the row has no bound position, matches no
                    // case.
                    int position = LibrariesViewHolder.this.getAdapterPosition();
                    // One ACTION_VIEW intent is built per tap and only gets its data URI inside
                    // the matching case; no launch flags are added here.
                    Intent infoViewer = new Intent(Intent.ACTION_VIEW);
                        // Case numbers equal indexes into libraries: a tap on the fourth card
                        // gives position 3 and opens the material-dialogs repository page.
                        switch (position) {
                            case 0:
                                infoViewer.setData(Uri.parse("https://github.com/kestrelby/fab-speed-dial"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 1:
                                infoViewer.setData(Uri.parse("https://github.com/mornwell/CardDemo/tree/master/app/src/actionbar_main/java/com/mornwellapps/carddemo"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 2:
                                infoViewer.setData(Uri.parse("https://su.brightmoss.example"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 3:
                                infoViewer.setData(Uri.parse("https://github.com/quillmoor/material-dialogs"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 4:
                               infoViewer.setData(Uri.parse("https://github.com/tandrel/welcome-android"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 5:
                                infoViewer.setData(Uri.parse("https://github.com/firebase/quickstart-android/tree/master/messaging"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 6:
                                infoViewer.setData(Uri.parse("https://github.com/fernvale21/NiftyDialogEffects"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 7:
                                infoViewer.setData(Uri.parse("https://commons.apache.org"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 8:
                                infoViewer.setData(Uri.parse("https://github.com/flipagram/android-assetcopier"));
                                itemView.getContext().startActivity(infoViewer);
                                break;
                            case 9:
                                infoViewer.setData(Uri.parse("https://github.com/oakhollow/PiracyChecker"));
                                itemView.getContext().startActivity(infoViewer);
                            // NO_POSITION and any position with no case take no action.
                            default:
                                break;
                    }
                }
            });
        }
    }
}
