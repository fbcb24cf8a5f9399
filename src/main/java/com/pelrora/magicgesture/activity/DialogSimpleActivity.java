/*
 * Shows a confirm dialog whose message and optional button labels come from intent extras. It
 * reports the choice back through the activity result: RESULT_OK for accept and RESULT_CANCELED
 * for cancel.
 */
package com.pelrora.magicgesture.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bilibili.magicasakura.widgets.TintButton;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.pelrora.magicgesture.R;

public class DialogSimpleActivity extends DialogBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_simple);
        Intent intent = getIntent();
        if(intent != null) {
            String message = intent.getStringExtra("message");
            // Both labels are optional; when a label is empty or absent, its button keeps the text
            // from the layout.
            String positiveBtnContent = intent.getStringExtra("positiveText");
            String negatvieBtnContent = intent.getStringExtra("negativeText");

            TintTextView content = findViewById(R.id.read_me_message);
            content.setText(message);

            Button btn = (TintButton) findViewById(R.id.accept);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is set before finish so that the caller receives it when the
                    // dialog closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
            if(!TextUtils.isEmpty(positiveBtnContent)){
                btn.setText(positiveBtnContent);
            }
            Button cancel = (TintButton) findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set explicitly here, although RESULT_CANCELED is also what Android reports
                    // when the dialog is left another way, such as with the back key.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });

            if(!TextUtils.isEmpty(negatvieBtnContent)){
                cancel.setText(negatvieBtnContent);
            }
            onViewCreated();
        }else {
            // With no intent there is nothing to show, so the dialog closes without setting a
            // result.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
