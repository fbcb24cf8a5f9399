/*
 * Lists the actions set for one app on one screen edge. It reads the edge position, label and
 * package name from the intent, shows the label as the toolbar title, and fills a RecyclerView
 * through ActionAdapter. A SettingInfoHolder arriving on EventBus opens ActionSettingActivity for
 * that info with request 252. The matching result makes the adapter refresh its items so the list
 * shows the new binding.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionAdapter;
import app.entity.SettingInfoHolder;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.view.TopToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppGestureSettingActivity extends BaseActivity {
    /**
     * Kept as a field so onActivityResult can reach the adapter later.
     */
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_gesture_setting);

        Intent intent = getIntent();
        // A missing edgePosition extra falls back to INVAILD's value before it is converted.
        EdgePosition edgePosition = EdgePosition.fromInt(intent.getIntExtra("edgePosition", EdgePosition.INVAILD.getValue()));
        String label = intent.getStringExtra("label");
        String packageName = intent.getStringExtra("packageName");

        TopToolBar toolBar = findViewById(R.id.id_topToolBar_appSetting);
        toolBar.setIconLeftImageView(R.drawable.back);
        toolBar.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);
        toolBar.setTitleTextView(label);
        toolBar.setVisibilityOfTitleTextView(View.VISIBLE);

        recyclerView = findViewById(R.id.id_recyclerView_appSetting);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //创建适配器
        ActionAdapter adapter = new ActionAdapter(this, edgePosition, packageName);
        //设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 252, the code used when launching ActionSettingActivity, triggers a refresh; the
        // null check covers a list with no adapter set.
        if (requestCode == 252) {
            ActionAdapter adapter = (ActionAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.refreshItems();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnActionSettingMessage(SettingInfoHolder settingInfoHolder) {
        Intent intent = new Intent(this, ActionSettingActivity.class);
        // ActionSettingActivity reads this key and casts the value to a gesture or key remap info,
        // so the holder must carry one of those.
        intent.putExtra("ActionSettingInfo", settingInfoHolder.getSettingInfo());
        startActivityForResult(intent, 252);
    }
}
