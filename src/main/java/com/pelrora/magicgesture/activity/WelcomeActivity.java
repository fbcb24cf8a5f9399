/*
 * Shows a welcome screen whose HTML text comes from one of two raw resources, chosen by
 * SystemHelper.isLikebook(). It has two buttons: one closes the screen, and the other opens
 * AbouActivity and then closes this one. Any activity result also finishes it.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.util.SystemHelper;

import com.pelrora.magicgesture.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class WelcomeActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        HtmlTextView htmlTextView = findViewById(R.id.view_text);
        if(SystemHelper.isLikebook()){
            // setHtml with a resource id reads the raw resource as HTML and renders it in the text
            // view.
            htmlTextView.setHtml(R.raw.welcome_likebook);
        }else{
            htmlTextView.setHtml(R.raw.welcome);
        }

        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
            }
        });

        button = findViewById(R.id.button_about);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeActivity.this, AbouActivity.class);
                startActivity(intent);
                // Finishing after starting the about screen removes the welcome screen from the
                // back stack, so back from the about screen does not return here.
                WelcomeActivity.this.finish();
            }
        });

    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code and any result code closes the screen.
        finish();
    }
}
