/*
 * Shows an HTML tip from a raw resource and offers two choices: just close it, or close it and
 * record a hide flag for that tip through UserSettings. The tip's identity comes from the tips
 * extra and its HTML from rawResId.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.util.UserSettings;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.Tips;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DialogTipsActivity extends DialogBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_tips);

        final Intent intent = getIntent();
        if (intent != null) {
            // A missing tips extra falls back to the value of Tips.INVAILD, which fromInt then
            // maps back to a Tips value.
            int tipsInt = intent.getIntExtra("tips", Tips.INVAILD.getValue());
            int tipsHtml = intent.getIntExtra("rawResId", 0);
            final Tips tips = Tips.fromInt(tipsInt);

            ((HtmlTextView) findViewById(R.id.tips_info)).setHtml(tipsHtml);

            ((Button) findViewById(R.id.hide_tips)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // The stored flag is the tip's integer value, the same value that was read
                    // from the extra.
                    UserSettings.addHideTipsFlag(tips.getValue());
                }
            });

            ((Button) findViewById(R.id.cancel_dialog)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without recording any flag.
                    finish();
                }
            });
            onViewCreated();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
