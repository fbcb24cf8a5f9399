/*
 * Shows the settings list through SettingsAdapter and opens AbouActivity when the about image is
 * tapped.
 */
package com.pelrora.magicgesture.fragement;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingsAdapter;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.AbouActivity;

public class SettingFragment extends Fragment {

    /**
     * Assigned in onViewCreated and null before it.
     */
    public RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.setting_list_primary);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives only the activity, so this fragment holds no settings data of its
        // own.
        SettingsAdapter settingsAdapter = new SettingsAdapter(getActivity());
        recyclerView.setAdapter(settingsAdapter);

        // bind onclicklisner for image
        ImageView imageView = view.findViewById(R.id.image_setting_about);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AbouActivity.class);
                // Started through the fragment's own startActivityForResult, so any result is
                // delivered to this fragment with request code 254.
                startActivityForResult(intent,254);
            }
        });

    }
}
