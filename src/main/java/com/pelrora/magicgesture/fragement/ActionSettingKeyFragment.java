/*
 * Shows the key actions for an ActionSettingInfo in a RecyclerView through ActionKeyAdapter. The
 * host passes settingInfo with setSettingInfo before the view exists. It is saved under its own
 * bundle key and, after recreation, restored before the adapter is built. refreshList rebinds the
 * rows after the info changes.
 */
package com.pelrora.magicgesture.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionKeyAdapter;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionKey;
import com.pelrora.magicgesture.model.ActionSettingInfo;

public class ActionSettingKeyFragment extends Fragment {


    public ActionSettingInfo settingInfo;

    public void setSettingInfo(ActionSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }


    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_action_setting_key, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_actionSettingInfo", settingInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restoring before the adapter is built means that after recreation the adapter gets the
        // saved info rather than the null field.
        if (savedInstanceState != null) {
            settingInfo = savedInstanceState.getParcelable("key_actionSettingInfo");
        }

        recyclerView = view.findViewById(R.id.key_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        ActionKeyAdapter keyAdapter = new ActionKeyAdapter(getActivity(), settingInfo);

        recyclerView.setAdapter(keyAdapter);

    }

    /**
     * Needs onViewCreated to have run; the rows notified run from 0 up to the count that
     * ActionKey.getInvalidCode() returns.
     */
    public void refreshList() {

        ActionKeyAdapter keyAdapter = (ActionKeyAdapter) recyclerView.getAdapter();
        if (keyAdapter != null) {
            keyAdapter.notifyItemRangeChanged(0, ActionKey.getInvalidCode());

        }

    }
}
