/*
 * Shows an HTML raw resource, named by the rawResId extra, in a dialog by adding an HtmlTextView
 * built in code to the layout's content holder; without an intent the dialog closes at once.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bilibili.magicasakura.widgets.TintFrameLayout;
import com.pelrora.magicgesture.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DialogReadMeActivity extends DialogBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_read_me);
        Intent intent = getIntent();
        if (intent != null) {
            // The caller passes the raw resource id here; the value is 0 when the extra is absent.
            int rawResId = intent.getIntExtra("rawResId", 0);
            HtmlTextView textView = new HtmlTextView(this);
            textView.setHtml(rawResId);
            TintFrameLayout contentHolder = findViewById(R.id.content_holder);
            contentHolder.addView(textView);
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
