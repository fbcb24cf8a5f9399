/*
 * Lets the user record where a click or swipe action should happen by touching a paint view, for
 * an action setting received from the caller. onTouch keeps the press and release points and times
 * in one shared TouchRecord. For a CLICK motion, release opens a confirm dialog; confirming stores
 * the point in an ActionMotionParameter, either updating an existing one or creating a new one,
 * then returns the motion code as the result. For any other motion, release draws the line and
 * hands both end points to DialogMotionSettingActivity, which answers this screen's caller
 * directly.
 */
package com.pelrora.magicgesture.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.entity.ActionParameterFactory;
import app.entity.FlagHolder;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionSettingInfo;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;
import com.pelrora.magicgesture.view.GesturePaintView;

import org.greenrobot.eventbus.EventBus;

public class MotionSettingActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * The action setting being edited; its runtime type decides which lookup key is used when
     * saving.
     */
    public ActionSettingInfo settingInfo;
    /**
     * The motion being recorded; it is compared with CLICK and SWIPE during touch handling.
     */
    public ActionMotion motion;
    /**
     * Reused for every gesture; each press and release overwrites its points and times.
     */
    public TouchRecord touchRecord;

    public GesturePaintView paintView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_setting);

        Intent intent = getIntent();
        // The caller must supply an array with at least two elements: the setting info at index 0
        // and the motion at index 1.
        Parcelable[] parcelables = intent.getParcelableArrayExtra("MotionSettingInfo");
        settingInfo = (ActionSettingInfo) parcelables[0];
        motion = (ActionMotion) parcelables[1];

        touchRecord = new TouchRecord();
        paintView = findViewById(R.id.view_paint);
        paintView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every action returns true below, so the view consumes ACTION_DOWN and keeps receiving
        // the MOVE and UP events of the same gesture.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchRecord.downPoint.x = event.getX();
                touchRecord.downPoint.y = event.getY();
                touchRecord.downTime = System.currentTimeMillis();
                // Setting the start point on each press restarts the drawn line for a new attempt;
                // the float coordinates are truncated, so (120.7, 300.2) becomes (120, 300).
                paintView.setStartPoint((int) touchRecord.downPoint.x, (int) touchRecord.downPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only SWIPE draws a live line while the finger moves; other motions wait for the
                // release.
                if(motion == ActionMotion.SWIPE)
                    paintView.setEndPoint((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is handled like a release, so it also completes the recording
            // and opens the next step.
            case MotionEvent.ACTION_CANCEL:
                touchRecord.upTime = System.currentTimeMillis();
                if(motion == ActionMotion.CLICK) {
                    // A click starts and ends at the same point
                    touchRecord.upPoint.x = touchRecord.downPoint.x;
                    touchRecord.upPoint.y = touchRecord.downPoint.y;

                    String msg = "点击坐标:(" + (int) touchRecord.downPoint.x + " ," + (int) touchRecord.downPoint.y + ")";

                    showPositionDialog(v, msg);
                }
                else{
                    touchRecord.upPoint.x = event.getX();
                    touchRecord.upPoint.y = event.getY();
                    String msg = "滑动坐标:(" + (int) touchRecord.downPoint.x + " ," + (int) touchRecord.downPoint.y + ")->"
                            + "(" + (int) touchRecord.upPoint.x + " ," + (int) touchRecord.upPoint.y + ") ";

                    // The end point is set again from the release event so the final line matches
                    // the stored coordinates even if the last MOVE differed.
                    paintView.setEndPoint((int) touchRecord.upPoint.x,(int) touchRecord.upPoint.y);
                    paintView.invalidate();

                    startDialogMotionSetting(v, motion, (int) touchRecord.downPoint.x, (int) touchRecord.downPoint.y,
                            (int) touchRecord.upPoint.x, (int) touchRecord.upPoint.y);

                }
                break;
        }
        return true;
    }

    /**
     * The view is dimmed while the dialog is open, and the dismiss listener restores it. Because
     * the dialog is cancelable, back or an outside touch closes it without running either button,
     * so no result is set and the activity stays open for another tap.
     */
    public final void showPositionDialog(final View v, String msg){
        v.setAlpha(0.9f);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("位置参数");
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("确认",new DialogInterface.OnClickListener()	{


            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Any setting info that is not a GestureInfoForActionSetting is treated as a
                // KeyRemapInfoForActionSetting. Both are looked up by their scope, trigger and name.
                if(settingInfo instanceof GestureInfoForActionSetting) {
                    GestureInfoForActionSetting settingInfoForActionSetting = (GestureInfoForActionSetting) settingInfo;
                    ActionMotionParameter param = ActionMotionParameter.find(settingInfoForActionSetting.edgePosition, settingInfoForActionSetting.appName, settingInfoForActionSetting.edgeGesture);
                    if(param == null) {
                        ActionParameterFactory.createMotionParameter(settingInfoForActionSetting.edgePosition,
                                settingInfoForActionSetting.appName,
                                settingInfoForActionSetting.edgeGesture,
                                motion,
                                (int) touchRecord.downPoint.x,
                                (int) touchRecord.downPoint.y,
                                (int) touchRecord.upPoint.x,
                                (int) touchRecord.upPoint.y,
                                Math.abs(touchRecord.upTime - touchRecord.downTime));
                    }else {
                        param.motion = motion;
                        param.sx = (int) touchRecord.downPoint.x;
                        param.sy = (int) touchRecord.downPoint.y;
                        param.ex = (int) touchRecord.upPoint.x;
                        param.ey = (int) touchRecord.upPoint.y;
                        param.save();
                    }
                }else{
                    KeyRemapInfoForActionSetting settingInfoForActionSetting = (KeyRemapInfoForActionSetting) settingInfo;
                    ActionMotionParameter param = ActionMotionParameter.find(settingInfoForActionSetting.keyCode, settingInfoForActionSetting.clickTypeValue, settingInfoForActionSetting.appName);
                    if(param == null) {
                        ActionParameterFactory.createMotionParameterByIds(settingInfoForActionSetting.keyCode,
                                settingInfoForActionSetting.clickTypeValue,
                                settingInfoForActionSetting.appName,
                                motion,
                                (int) touchRecord.downPoint.x,
                                (int) touchRecord.downPoint.y,
                                (int) touchRecord.upPoint.x,
                                (int) touchRecord.upPoint.y,
                                Math.abs(touchRecord.upTime - touchRecord.downTime));
                    }else {
                        param.motion = motion;
                        param.sx = (int) touchRecord.downPoint.x;
                        param.sy = (int) touchRecord.downPoint.y;
                        param.ex = (int) touchRecord.upPoint.x;
                        param.ey = (int) touchRecord.upPoint.y;
                        param.save();
                    }
                }

                // The result is set before finish so the caller receives the motion code. The
                // EventBus post still runs because finish does not stop the current method.
                setResult(motion.getCode());
                finish();
                EventBus.getDefault().post(new FlagHolder(true));
            }
        });

        builder.setNegativeButton("取消",new DialogInterface.OnClickListener()	{


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling reports the INVAILD code, so the caller can tell that nothing was
                // saved.
                setResult(ActionMotion.INVAILD.getCode());
                dialog.dismiss();
                finish();
            }
        });

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                v.setAlpha(1.0f);

            }
        });
        dialog.show();

    }

    /**
     * The motion parameter shadows the field of the same name, and the caller passes the field's
     * value.
     */
    public final void startDialogMotionSetting(final View v, ActionMotion motion, int sx, int sy, int ex, int ey){
        Intent intent = new Intent(MotionSettingActivity.this, DialogMotionSettingActivity.class);
        // The dialog's result goes to this screen's caller in its place.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // The extras use the same layout this activity reads in onCreate: setting info, then
        // motion, with the coordinates as separate int extras.
        intent.putExtra("MotionSettingInfo", new Parcelable[]{settingInfo, motion});

        intent.putExtra("sx", sx);
        intent.putExtra("sy", sy);
        intent.putExtra("ex", ex);
        intent.putExtra("ey", ey);

        startActivity(intent);
        // FORWARD_RESULT requires this activity to step aside: it finishes right after starting
        // the dialog, and the dialog's result goes to whoever started this screen for a result.
        finish();
    }

    /**
     * Times are wall-clock milliseconds from System.currentTimeMillis; points are in the paint
     * view's coordinate space.
     */
    public class TouchRecord{
        public long downTime = 0L;
        public long upTime = 0L;
        public PointF downPoint = new PointF();
        public PointF upPoint = new PointF();
    }
}
