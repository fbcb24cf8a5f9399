/*
 * Shows a list of applications in a RecyclerView through AppChooserAdapter, which gets both the
 * app list and the ActionSettingInfo being edited. The host calls setAppList and setSettingInfo
 * before the view is created. Across recreation only settingInfo is saved and restored, so appList
 * starts empty unless the host sets it again. refreshList asks the adapter to rebind the rows.
 */
package com.pelrora.magicgesture.fragement;

import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppChooserAdapter;
import app.adapter.BaseGestureAdapter;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionSettingInfo;

import java.util.ArrayList;
import java.util.List;

public class ActionSettingAppFragment extends Fragment {

    /**
     * Starts empty, so the adapter gets an empty list rather than null when setAppList is never
     * called.
     */
    public List<ApplicationInfo> appList = new ArrayList<>();

    public RecyclerView recyclerView;

    public void setAppList(List<ApplicationInfo> appList) {
        this.appList = appList;
    }

    public ActionSettingInfo settingInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_action_setting_app, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("app_actionSettingInfo", settingInfo);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored value overrides whatever setSettingInfo supplied before recreation.
        if (savedInstanceState != null) {
            settingInfo = savedInstanceState.getParcelable("app_actionSettingInfo");

        }
        recyclerView = view.findViewById(R.id.app_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Whatever appList and settingInfo hold at this moment are what the adapter is built with,
        // so the setters must run before the view is created.
        AppChooserAdapter adapter = new AppChooserAdapter(getActivity(), appList, settingInfo);
        adapter.setOnItemClickListener(new BaseGestureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        recyclerView.setAdapter(adapter);

    }

    public void setSettingInfo(ActionSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    /**
     * Only valid after onViewCreated, because recyclerView is null before it; the range spans
     * appList.size() rows, so an empty list notifies nothing.
     */
    public void refreshList() {
        AppChooserAdapter adapter = (AppChooserAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, appList.size());
        }

    }
}
