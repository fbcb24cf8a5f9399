/*
 * Shows a title bar whose back icon closes the screen, above a vertical RecyclerView filled by a
 * MenuAdapter.
 */
package com.pelrora.magicgesture.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MenuAdapter;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.view.TopToolBar;

public class OpenSourceActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);

        TopToolBar toolBar;
        toolBar = findViewById(R.id.toolbar_top);

        toolBar.setIconLeftImageView(R.drawable.back);
        toolBar.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);
        toolBar.setTitleTextView("版权声明");
        toolBar.setVisibilityOfTitleTextView(View.VISIBLE);



        RecyclerView listView = findViewById(R.id.listView_open_source);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as both constructor arguments.
        MenuAdapter adapter = new MenuAdapter(this, OpenSourceActivity.this);
        // A RecyclerView shows nothing until it has a layout manager; the one set above lays rows
        // out in a single vertical column.
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
    }
}
