/*
 * Edits the black list of apps for one screen edge, given by the edgePosition extra, through
 * AppGestureAdapter with AppListType.BLACK_LIST. The usage stats permission is checked first.
 * Without it the activity shows a dialog leading to the usage access settings and finishes before
 * any layout is set. It also handles a runtime permission result for request 65521 and finishes
 * when that permission is not granted.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppGestureAdapter;
import app.util.SystemHelper;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.view.TopToolBar;

public class AppListSettingActivity extends BaseActivity {

    /**
     * Set in initViews; it is INVAILD when the extra is missing.
     */
    public EdgePosition edgePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查权限
        if (!SystemHelper.hasUsageStatsPermission(this)) {
            SystemHelper.startDialogRequest(this, R.string.usage_access_requirement, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            finish();
        } else {
            initViews();
        }
    }

    public final void initViews() {
        // The layout is set only here, so the finishing path in onCreate never inflates it.
        setContentView(R.layout.activity_applist_black_list_setting);
        Intent intent = getIntent();
        int edgeId = intent.getIntExtra("edgePosition", EdgePosition.INVAILD.getValue());
        edgePosition = EdgePosition.fromInt(edgeId);

        TopToolBar toolBar = findViewById(R.id.id_topToolBar_appList);
        toolBar.setIconLeftImageView(R.drawable.back);
        toolBar.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);

        RecyclerView recyclerView = findViewById(R.id.id_recyclerView_appList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        AppGestureAdapter adapter = new AppGestureAdapter(this, edgePosition, AppListType.BLACK_LIST, SystemHelper.getAppList(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 65521: {
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a denial and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }
                // Any other request code falls through and is ignored.
                return;
            }
        }
    }
}
