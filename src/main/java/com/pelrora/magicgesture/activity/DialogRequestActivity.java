/*
 * Shows a message in a dialog and, if the user accepts, launches an Intent passed in by the
 * caller. The message is added as a centered text view built in code. Cancel only closes the
 * dialog, while accept closes it and then starts the carried intent when one was given.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.bilibili.magicasakura.widgets.TintFrameLayout;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.pelrora.magicgesture.R;

public class DialogRequestActivity extends DialogBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_request);
        Intent intent = getIntent();
        if(intent != null){
            String msg = intent.getStringExtra("message");
            // The next screen travels as a Parcelable extra under "intent" and may be absent.
            final Intent nextIntent = intent.getParcelableExtra("intent");
            TintFrameLayout container = findViewById(R.id.request_intent_container);
            TintTextView textView = new TintTextView(this);
            textView.setText(msg);
            textView.setTextColorById(R.color.hint_color);
            textView.setGravity(Gravity.CENTER);
            container.addView(textView);
            ((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ((Button) findViewById(R.id.accept)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    if(nextIntent != null){
                        // startActivity still works after finish because finish only marks the
                        // activity for closing and does not end this handler.
                        startActivity(nextIntent);
                    }
                }
            });
            onViewCreated();
        }else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
