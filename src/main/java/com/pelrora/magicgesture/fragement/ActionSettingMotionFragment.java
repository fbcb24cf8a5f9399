/*
 * Lists the motion actions for an ActionSettingInfo in a RecyclerView through MotionAdapter.
 * settingInfo comes from the host through setSettingInfo. It is also written to the saved-state
 * bundle and read back on recreation, before the adapter is created. refreshList asks the adapter
 * to rebind its rows.
 */
package com.pelrora.magicgesture.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MotionAdapter;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionSettingInfo;

public class ActionSettingMotionFragment extends Fragment {


    public ActionSettingInfo settingInfo;

    public void setSettingInfo(ActionSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_action_setting_motion, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("motion_actionSettingInfo", settingInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Read back ahead of building the adapter, so a recreated fragment hands MotionAdapter
            // the saved info instead of a null field.
            settingInfo = savedInstanceState.getParcelable("motion_actionSettingInfo");
        }


        recyclerView = view.findViewById(R.id.motion_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        MotionAdapter motionAdapter = new MotionAdapter(getActivity(), settingInfo);

        recyclerView.setAdapter(motionAdapter);

    }

    /**
     * Only usable once onViewCreated has set recyclerView; the rebind covers rows 0 up to the
     * count that ActionMotion.getInvalidCode() returns.
     */
    public void refreshList() {
        MotionAdapter adapter = (MotionAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, ActionMotion.getInvalidCode());

        }
    }
}
