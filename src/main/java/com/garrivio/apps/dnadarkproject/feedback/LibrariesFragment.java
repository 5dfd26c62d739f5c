/*
 * Shows the libraries list. It inflates layout_libraries, gives its recycler_view a vertical
 * LinearLayoutManager and a LibrariesAdapter, and slides libraries_layout in from the left. Each
 * call to onCreateView builds a new adapter and manager and overwrites the fields.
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
import com.garrivio.apps.dnadarkproject.adapters.LibrariesAdapter;

public class LibrariesFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;

    // Builds the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_libraries, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        // Without a layout manager the RecyclerView lays out no rows, so one is set before the
        // adapter.
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LibrariesAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayout librariesLayout = (LinearLayout) rootView.findViewById(R.id.libraries_layout);
        // The slide_in_left animation is attached, not started, so it plays from the first frame
        // the layout is drawn.
        librariesLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
        librariesLayout.animate();

        return rootView;
    }
}
