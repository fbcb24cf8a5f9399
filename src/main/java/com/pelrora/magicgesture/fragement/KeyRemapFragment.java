/*
 * Lets the user switch key remapping on and off, and lists remap entries through KeyRemapAdapter.
 * The checkbox, the UserSettings flag and the visibility of an overlay view are kept in step. The
 * flag only becomes true while AccessibilityUtils reports accessibility as enabled; otherwise a
 * dialog points to the system accessibility settings. refreshList has the adapter reload.
 */
package com.pelrora.magicgesture.fragement;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.KeyRemapAdapter;
import app.util.AccessibilityUtils;
import app.util.SystemHelper;
import app.util.UserSettings;

import com.pelrora.magicgesture.R;

public class KeyRemapFragment extends Fragment {

    public RecyclerView recyclerView;
    public View overlayView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_key_remap, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CheckBox keyRemapSwitch= view.findViewById(R.id.key_remap_servcie_switch);
        // A stored true flag with accessibility off is cleared first, so the checkbox set on the
        // next line shows unchecked.
        if (UserSettings.isNeedKeyRemap()&& !AccessibilityUtils.isAccessibilityEnabled(getActivity())){
            UserSettings.setNeedKeyRemap(false);
            SystemHelper.startDialogRequest(getActivity(),R.string.accessibility_not_enabled, new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));

        }
        keyRemapSwitch.setChecked(UserSettings.isNeedKeyRemap());
        // The state changes on ACTION_DOWN and that event is consumed, so the checkbox's own click
        // toggle does not also flip it; all other actions return false.
        keyRemapSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CheckBox checkBox= (CheckBox) v;
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    if (checkBox.isChecked()){
                        checkBox.setChecked(false);
                        UserSettings.setNeedKeyRemap(false);
                        // overlayView is assigned further down, but this only runs on a touch
                        // after onViewCreated has returned, so it is set by then.
                        overlayView.setVisibility(View.INVISIBLE);
                    }else {
                        // Turning on is refused while accessibility is off: the box stays
                        // unchecked, the flag stays false, the overlay is hidden, and the dialog
                        // leads to the accessibility settings.
                        if (!AccessibilityUtils.isAccessibilityEnabled(getActivity())){
                            UserSettings.setNeedKeyRemap(false);
                            SystemHelper.startDialogRequest(getActivity(),R.string.accessibility_not_enabled, new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
                            overlayView.setVisibility(View.INVISIBLE);
                        }else {
                            checkBox.setChecked(true);
                            UserSettings.setNeedKeyRemap(true);
                            overlayView.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }

                return false;
            }
        });

        overlayView=view.findViewById(R.id.accessbility_overlay);
        // Matches the overlay to the checkbox, which already reflects any reset made above.
        if (keyRemapSwitch.isChecked()){
            overlayView.setVisibility(View.VISIBLE);
        }else {
            overlayView.setVisibility(View.INVISIBLE);
        }
        recyclerView = view.findViewById(R.id.key_remap_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        KeyRemapAdapter keyRemapAdapter = new KeyRemapAdapter(getActivity());
        recyclerView.setAdapter(keyRemapAdapter);

    }

    /**
     * Requires the view to exist, because recyclerView is null before onViewCreated.
     */
    public void refreshList() {
        KeyRemapAdapter adapter = (KeyRemapAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.reload();
        }

    }
}
