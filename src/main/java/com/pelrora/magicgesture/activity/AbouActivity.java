/*
 * Shows the about screen: the version name from AppInfo in a text view and a vertical list built
 * by ModeAdapter, which is given this activity as its click listener. Clicks come back to onClick,
 * which switches on the clicked view's integer tag; tag 0 opens OpenSourceActivity and any other
 * tag does nothing.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ModeAdapter;
import app.util.AppInfo;

import com.pelrora.magicgesture.R;

public class AbouActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView versionTextView = findViewById(R.id.id_text_version);
        versionTextView.setText(AppInfo.getVersionName(this));

        RecyclerView recyclerView = findViewById(R.id.id_recyclerView_about);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        ModeAdapter adapter = new ModeAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the view's tag, so a clicked view whose tag is null throws here instead
        // of being ignored.
        int id = (int) v.getTag();
        switch (id) {
            case 0: {
                Intent intent = new Intent(this, OpenSourceActivity.class);
                startActivity(intent);
                break;
            }
        }
    }
}
