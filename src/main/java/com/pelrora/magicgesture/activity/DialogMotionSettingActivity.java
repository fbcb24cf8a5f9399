/*
 * Edits the start and end coordinates of a motion action in a dialog and stores them as a motion
 * parameter. onCreate reads the target setting and motion from the intent and fills four number
 * fields. As the user types, each field keeps its parsed value in its view tag. On confirm the
 * tags are read back and the save is refused if any field is empty. Otherwise the coordinates
 * update an existing ActionMotionParameter or create a new one, looked up by edge gesture or by
 * key remap depending on the setting's type. The dialog then returns the motion's code as its
 * result and posts a FlagHolder event.
 */
package com.pelrora.magicgesture.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.entity.ActionParameterFactory;
import app.entity.FlagHolder;

import com.bilibili.magicasakura.widgets.TintEditText;
import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionSettingInfo;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;

import org.greenrobot.eventbus.EventBus;

public class DialogMotionSettingActivity extends DialogBaseActivity {
    /**
     * Holds a GestureInfoForActionSetting, or any other setting, which the save step treats as a
     * KeyRemapInfoForActionSetting.
     */
    public ActionSettingInfo settingInfo;
    public ActionMotion motion;

    public TintEditText startXInput, startYInput;
    /**
     * These follow the field contents while typing, but the confirm handler reloads them from the
     * tags before using them.
     */
    public int startX, startY;
    public TintEditText endXInput, endYInput;
    public int endX, endY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_motion_setting);
        // The caller must put the setting info at index 0 and the motion at index 1 of this array,
        // or the casts below fail.
        Parcelable[] parcelables = getIntent().getParcelableArrayExtra("MotionSettingInfo");
        settingInfo = (ActionSettingInfo) parcelables[0];
        motion = (ActionMotion) parcelables[1];

        startXInput = findViewById(R.id.start_x);
        startYInput = findViewById(R.id.start_y);
        endXInput = findViewById(R.id.end_x);
        endYInput = findViewById(R.id.end_y);

        // A missing coordinate extra defaults to 0, so a new motion opens with 0 in that field.
        startX = getIntent().getIntExtra("sx", 0);
        startY = getIntent().getIntExtra("sy", 0);
        endX = getIntent().getIntExtra("ex", 0);
        endY = getIntent().getIntExtra("ey", 0);

        // The tag holds the current value, Integer.MAX_VALUE while the field is empty
        startXInput.setText(String.valueOf(startX));
        // The tag is set by hand because the text watcher is attached only on the next line, so
        // the setText above did not update the tag.
        startXInput.setTag(startX);
        startXInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Only non-empty text reaches parseInt; typing "12" stores 12 in both the
                    // field and the tag.
                    startX = Integer.parseInt(s.toString());
                    startXInput.setTag((startX));
                }else {
                    startXInput.setTag((Integer.MAX_VALUE));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        startYInput.setText(String.valueOf(startY));
        startYInput.setTag(startY);
        startYInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    startY = Integer.parseInt(s.toString());
                    startYInput.setTag((startY));
                }else {
                    startYInput.setTag((Integer.MAX_VALUE));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        endXInput.setText(String.valueOf(endX));
        endXInput.setTag(endX);
        endXInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    endX = Integer.parseInt(s.toString());
                    endXInput.setTag((endX));
                }else {
                    endXInput.setTag((Integer.MAX_VALUE));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        endYInput.setText(String.valueOf(endY));
        endYInput.setTag(endY);
        endYInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    endY = Integer.parseInt(s.toString());
                    endYInput.setTag((endY));
                }else {
                    endYInput.setTag((Integer.MAX_VALUE));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ((Button) findViewById(R.id.action_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving anything or setting a result.
                finish();
            }
        });

        ((Button) findViewById(R.id.action_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tags are the source of truth. A field left empty yields Integer.MAX_VALUE
                // here, and then nothing is saved and the dialog stays open.
                startX = ((int) startXInput.getTag());
                startY = ((int) startYInput.getTag());
                endX = ((int) endXInput.getTag());
                endY = ((int) endYInput.getTag());
                // The empty marker is Integer.MAX_VALUE, so a typed 2147483647 is refused in the
                // same way as an empty field.
                if (startX == Integer.MAX_VALUE || startY == Integer.MAX_VALUE || endX == Integer.MAX_VALUE || endY == Integer.MAX_VALUE) {
                    Toast.makeText(DialogMotionSettingActivity.this, "无效的坐标", Toast.LENGTH_LONG).show();
                    return;
                }

                // Gesture settings look up their parameter by edge position, app name and edge
                // gesture.
                if (settingInfo instanceof GestureInfoForActionSetting) {
                    GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting) settingInfo;
                    ActionMotionParameter specifiedParameter = ActionMotionParameter.find(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture);
                    if (specifiedParameter == null) {//no parameter that specified to the motion attribute
                        // No parameter is stored for this gesture yet, so the factory creates one
                        // from the motion, the four coordinates and 150L.
                        ActionParameterFactory.createMotionParameter(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture, motion, startX, startY, endX, endY, 150L);
                    } else {//exists parameter, then update it
                        // The update path changes only the motion and the four coordinates; any
                        // other stored values keep what they had.
                        specifiedParameter.motion = motion;
                        specifiedParameter.sx = startX;
                        specifiedParameter.sy = startY;
                        specifiedParameter.ex = endX;
                        specifiedParameter.ey = endY;
                        specifiedParameter.save();
                    }
                } else {
                    // Any setting that is not a gesture is cast to a key remap here, so the caller
                    // must pass one of these two types.
                    KeyRemapInfoForActionSetting remapInfo = (KeyRemapInfoForActionSetting)settingInfo;
                    // Key remap parameters are looked up by key code, click type and app name, an
                    // argument order unlike the gesture lookup.
                    ActionMotionParameter specifiedParameter = ActionMotionParameter.find(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName);
                    if (specifiedParameter == null) {
                        ActionParameterFactory.createMotionParameterByIds(remapInfo.keyCode, remapInfo.clickTypeValue, remapInfo.appName, motion, startX, startY, endX, endY, 150L);
                    }else {
                        specifiedParameter.motion = motion;
                        specifiedParameter.sx = startX;
                        specifiedParameter.sy = startY;
                        specifiedParameter.ex = endX;
                        specifiedParameter.ey = endY;
                        specifiedParameter.save();
                    }
                }

                // The result code carries the motion's code rather than RESULT_OK.
                setResult(motion.getCode());
                finish();
                // finish does not stop this handler, so the event is still posted after the dialog
                // is asked to close.
                EventBus.getDefault().post(new FlagHolder(true));
            }
        });

        // Called only after every listener is attached and all four fields are filled.
        onViewCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
