/*
 * Shows the installed apps from SystemHelper.getAppList in a list whose rows SwipeTimeAdapter
 * handles, under a toolbar whose back icon closes the screen. No permission check runs before the
 * list is built.
 */
package com.pelrora.magicgesture.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SwipeTimeAdapter;
import app.util.SystemHelper;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.view.TopToolBar;

public class AppSwipeTimeSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       initViews();
    }

    public final void initViews() {
        setContentView(R.layout.activity_appswipe_time_setting);

        TopToolBar toolBar = findViewById(R.id.id_topToolBar_swipeTime);
        toolBar.setIconLeftImageView(R.drawable.back);
        toolBar.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);

        RecyclerView recyclerView = findViewById(R.id.id_recyclerView_swipeTime);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The app list is read once, at creation, so apps installed later appear only when this
        // screen is opened again.
        SwipeTimeAdapter adapter = new SwipeTimeAdapter(this, SystemHelper.getAppList(this));
        recyclerView.setAdapter(adapter);
    }
}
