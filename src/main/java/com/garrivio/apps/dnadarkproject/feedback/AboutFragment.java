/*
 * Shows the about screen. It inflates layout_about, fills its recycler_view with an AboutAdapter
 * laid out as a vertical list, and slides the about_layout container in from the left.
 */
package com.garrivio.apps.dnadarkproject.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.adapters.AboutAdapter;

public class AboutFragment extends Fragment{
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;

    // Builds the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_about, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to a vertical list; without a layout manager the
        // RecyclerView lays out no rows.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AboutAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayout abtLayout = (LinearLayout) rootView.findViewById(R.id.about_layout);
        // The animation is attached rather than started, and as loaded it has no set start time,
        // so it begins on the first frame the layout draws.
        abtLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
        abtLayout.animate();

        return rootView;
    }
}
