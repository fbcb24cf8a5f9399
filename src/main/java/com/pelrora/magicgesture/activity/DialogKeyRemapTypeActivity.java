/*
 * Asks which press of a key is being remapped: single, double or long click. Each button carries
 * its ClickType value as its tag. onClick opens AppListGestureSettingActivity with the key code
 * and that value as tapType, then closes this dialog.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bilibili.magicasakura.widgets.TintButton;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.KeyRemapParameter;

public class DialogKeyRemapTypeActivity extends DialogBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in onCreate and reused by onClick for every button.
     */
    public int keyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_key_remap_menu);

        Intent intent = getIntent();
        keyCode = intent.getIntExtra("keyCode", 0);
        // Without a positive keyCode there is nothing to remap, so the dialog closes before
        // onViewCreated.
        if (keyCode > 0) {
            Button singleClickButton = (TintButton) findViewById(R.id.id_btn_single_click);
            singleClickButton.setTag(KeyRemapParameter.ClickType.SINGLE.getValue());
            singleClickButton.setOnClickListener(this);

            Button doubleClickButton = (TintButton) findViewById(R.id.id_btn_double_click);
            doubleClickButton.setTag(KeyRemapParameter.ClickType.DOUBLE.getValue());
            doubleClickButton.setOnClickListener(this);

            Button longClickButton = (TintButton) findViewById(R.id.id_btn_long_click);
            longClickButton.setTag(KeyRemapParameter.ClickType.LONG.getValue());
            longClickButton.setOnClickListener(this);

            onViewCreated();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AppListGestureSettingActivity.class);
        intent.putExtra("keyCode", keyCode);
        // The tag is the ClickType value set in onCreate; AppListGestureSettingActivity reads it
        // as tapType and uses 0 if it is absent.
        intent.putExtra("tapType", (int) v.getTag());
        startActivity(intent);
        // Finishing after starting the app list keeps this dialog off the back stack, so Back from
        // the list skips it.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
