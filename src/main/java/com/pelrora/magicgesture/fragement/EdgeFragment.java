/*
 * Shows edge positions in a vertical RecyclerView through EdgePositionAdapter. It keeps no fields
 * and saves no state, so a recreated fragment simply builds a fresh adapter.
 */
package com.pelrora.magicgesture.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EdgePositionAdapter;

import com.pelrora.magicgesture.R;

public class EdgeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.edge_display);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Vertical is already LinearLayoutManager's default, so this line only makes it explicit.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given only the activity, so whatever it shows comes from its own sources,
        // not from this fragment.
        EdgePositionAdapter edgeAdapter = new EdgePositionAdapter(getActivity());
        recyclerView.setAdapter(edgeAdapter);
    }
}
