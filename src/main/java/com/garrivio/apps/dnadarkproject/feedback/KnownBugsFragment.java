/*
 * Shows the known-bugs list. It inflates layout_knownbugs, puts a KnownBugsAdapter with a vertical
 * LinearLayoutManager in its recycler_view, and slides knownbugs_layout in from the left. The
 * inflated root is also kept in the rootView field.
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
import com.garrivio.apps.dnadarkproject.adapters.KnownBugsAdapter;

public class KnownBugsFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a fresh inflation on every onCreateView; it holds the same view that method
     * returns.
     */
    ViewGroup rootView;

    // Builds the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) inflater.inflate(R.layout.layout_knownbugs, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);


        adapter = new KnownBugsAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayout knownbugsLayout = (LinearLayout) rootView.findViewById(R.id.knownbugs_layout);
        // The slide is attached rather than started, so it begins on the layout's first drawn
        // frame.
        knownbugsLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
        knownbugsLayout.animate();

        return rootView;
    }
}
