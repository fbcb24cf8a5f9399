/*
 * Shows the installed apps so that one of them can be chosen for a key remap or a screen edge,
 * after checking usage access. Without the usage stats permission it starts a request dialog that
 * points to the usage access settings and closes. Otherwise initViews builds the toolbar and the
 * list. A positive keyCode extra selects the key-remap adapter together with tapType; otherwise
 * the edgePosition extra selects the edge adapter.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EdgeAppAdapter;
import app.util.SystemHelper;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.view.TopToolBar;

public class AppListGestureSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查权限
        if (!SystemHelper.hasUsageStatsPermission(this)) {
            SystemHelper.startDialogRequest(this, R.string.usage_access_requirement, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            // finish runs right after the dialog is started, so this screen does not wait behind
            // it; the user has to open it again once access is granted.
            finish();
        } else {
            initViews();
        }
    }

    public final void initViews() {
        setContentView(R.layout.activity_applist_gesture_setting);

        TopToolBar toolBar = findViewById(R.id.id_topToolBar_appListGesture);
        toolBar.setIconLeftImageView(R.drawable.back);
        toolBar.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);

        RecyclerView recyclerView = findViewById(R.id.id_recyclerView_appListGesture);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        Intent intent = getIntent();
        int edgeId = intent.getIntExtra("edgePosition", EdgePosition.INVAILD.getValue());
        int keyCode = intent.getIntExtra("keyCode", 0);
        int tapType = intent.getIntExtra("tapType", 0);
        EdgeAppAdapter adapter;
        // keyCode defaults to 0, so a launch without it takes the edge branch. tapType is only
        // passed on when a key code is present.
        if (keyCode > 0) {
            adapter = new EdgeAppAdapter(this, keyCode, tapType, SystemHelper.getAppList(this));
        } else {
            EdgePosition edgePosition = EdgePosition.fromInt(edgeId);
            adapter = new EdgeAppAdapter(this, edgePosition, SystemHelper.getAppList(this));
        }

        recyclerView.setAdapter(adapter);
    }
}
