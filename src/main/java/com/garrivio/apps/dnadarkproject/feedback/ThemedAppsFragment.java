/*
 * Shows a vertically scrolling list backed by ThemedAppsAdapter. onCreateView inflates the layout,
 * attaches a LinearLayoutManager and the adapter to the RecyclerView, then attaches the platform
 * slide-in-left animation to the container layout.
 */
package com.garrivio.apps.dnadarkproject.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.adapters.ThemedAppsAdapter;

public class ThemedAppsFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init Layout

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_themed_apps, container, false);

        // Init Recycler View

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Init Layout Manager

        layoutManager = new LinearLayoutManager(getContext());
        // Without a layout manager the RecyclerView lays out no items, so one is attached along
        // with the adapter.
        recyclerView.setLayoutManager(layoutManager);

        // Init Adapter

        adapter = new ThemedAppsAdapter();
        // The fields hold the manager and adapter for the fragment's view; each call to
        // onCreateView replaces them with new instances.
        recyclerView.setAdapter(adapter);

        // Animate Layout

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.themed_apps_layout);
        // The same slide-in animation as the feedback forms, applied to the list's container.
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        layout.setAnimation(animation);
        layout.animate();

        // Return View

        return rootView;
    }

}
