package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.entity.ActionIdHolder;

import com.bilibili.magicasakura.widgets.TintEditText;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.KeyRemapParameter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog that adds a key remap, or edits the one whose key code it is given. The name and the key
 * code must not belong to another remap.
 */
public class DialogKeyRemapActivity extends DialogBaseActivity {

    public TintEditText nameEditText;
    public TintEditText keyCodeEditText;
    // The remap being edited, null when adding.
    public KeyRemapParameter editParameter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_add_key_remap);
        nameEditText = findViewById(R.id.id_editText_name);

        /*
         * 输入框的值有3种可能， 1、INT_MAX：没有输入 、非负的正常值  、 负值（代表错误）
         * 第3种无法输入，所以无需处理
         */
        keyCodeEditText = findViewById(R.id.id_editText_keyCode);

        // 键值被添加过则显示为编辑Activity
        Intent intent = getIntent();
        int keyCode = intent.getIntExtra("keyCode", 0);
        // A positive keyCode with a stored parameter prefills both fields. The watcher is attached
        // afterwards, so the prefilled code's tag is set here.
        if (keyCode > 0) {
            KeyRemapParameter keyRemapParameter = KeyRemapParameter.findByKeyCode(keyCode);
            if (keyRemapParameter != null) {
                editParameter = keyRemapParameter;
                nameEditText.setText(keyRemapParameter.getName());
                keyCodeEditText.setText(String.valueOf(keyCode));
                keyCodeEditText.setTag(keyCode);
            }
        }

        keyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tag mirrors the field: the parsed code, or Integer.MAX_VALUE as the "nothing
                // entered" marker when the field is empty.
                if (!TextUtils.isEmpty(s)) {
                    int keyCode = Integer.parseInt(s.toString());
                    keyCodeEditText.setTag(keyCode);
                } else {
                    keyCodeEditText.setTag(Integer.MAX_VALUE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button cancelButton = findViewById(R.id.id_btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button confirmButton = findViewById(R.id.id_btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEditText.getText().toString();
                // 未输入过键值时没有tag，按没有输入处理
                Object tag = keyCodeEditText.getTag();
                int keyCode = tag != null ? (int) tag : Integer.MAX_VALUE;
                if (name.isEmpty()) {
                    Toast.makeText(DialogKeyRemapActivity.this, "名字不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // 0 and the MAX_VALUE marker are both rejected as not being a code.
                if (keyCode == 0 || keyCode == Integer.MAX_VALUE) {
                    Toast.makeText(DialogKeyRemapActivity.this, "无效的码值", Toast.LENGTH_LONG).show();
                    return;
                }
                // Names and key codes must each be unique among stored parameters; the remap being
                // edited may keep its own. The name is checked first, so a duplicate name is
                // reported before a duplicate code.
                if (isOtherParameter(KeyRemapParameter.findByName(name))) {
                    Toast.makeText(DialogKeyRemapActivity.this, "该名字已存在", Toast.LENGTH_LONG).show();
                    return;
                }
                if (isOtherParameter(KeyRemapParameter.findByKeyCode(keyCode))) {
                    Toast.makeText(DialogKeyRemapActivity.this, "该键值已存在", Toast.LENGTH_LONG).show();
                    return;
                }
                if (editParameter != null) {
                    editParameter.name = name;
                    editParameter.keyCode = keyCode;
                    editParameter.save();
                } else {
                    KeyRemapParameter.create(name, keyCode);
                }
                finish();
            }
        });

        onViewCreated();
    }

    public final boolean isOtherParameter(KeyRemapParameter parameter) {
        return parameter != null && (editParameter == null || parameter.id != editParameter.id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnKeyEventMessage(ActionIdHolder actionIdHolder) {
        // The tag is set directly as well as the text, so confirm reads the posted id.
        keyCodeEditText.setText(String.valueOf(actionIdHolder.getKeyCode()));
        keyCodeEditText.setTag(actionIdHolder.getKeyCode());
    }
}
