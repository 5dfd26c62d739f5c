/*
 * Shows the contributors list. It inflates layout_contributors, gives its recycler_view a vertical
 * LinearLayoutManager and a ContributorsAdapter, and slides contributors_layout in from the left.
 * The view, manager and adapter fields are overwritten with new objects each time onCreateView
 * runs.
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
import com.garrivio.apps.dnadarkproject.adapters.ContributorsAdapter;

public class ContributorsFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;

    // Builds the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_contributors, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created with no arguments, so the rows it shows come from the adapter
        // itself, not from this fragment.
        adapter = new ContributorsAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayout contributorsLayout = (LinearLayout) rootView.findViewById(R.id.contributors_layout);
        contributorsLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
        contributorsLayout.animate();

        return rootView;
    }

}
