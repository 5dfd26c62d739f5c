package com.garrivio.apps.dnadarkproject.feedback;

import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.adapters.LibrariesAdapter;

/**
 * Shows the libraries list from a new LibrariesAdapter every time its view is built.
 */
public class LibrariesFragment extends l {
    RecyclerView recyclerView;
    RecyclerView.a adapter;
    RecyclerView.h layoutManager;

    // Builds the fragment's view
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.d(savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_libraries, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(c());
        // A RecyclerView lays out no rows without a layout manager, so it is set before the
        // adapter.
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LibrariesAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayout librariesLayout = (LinearLayout) rootView.findViewById(R.id.libraries_layout);
        // Slides the libraries layout in from the left when the view first appears.
        librariesLayout.setAnimation(AnimationUtils.loadAnimation(c(), android.R.anim.slide_in_left));
        librariesLayout.animate();

        return rootView;
    }
}
