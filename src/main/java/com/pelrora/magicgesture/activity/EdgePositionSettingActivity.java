/*
 * Shows and edits the stored settings of one screen-edge trigger, chosen by the "edgePosition" int
 * extra. The ball position gets its own layout and page index 1, and every other position gets
 * page index 0. Each listener reloads that position's EdgeParameter with findOrCreate, changes one
 * field and saves it. Enable and size changes also post an EdgeTrigger on EventBus so the overlay
 * can follow. A posted SettingInfoHolder opens ActionSettingActivity, and its result (request 254)
 * refreshes the action list.
 */
package com.pelrora.magicgesture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.edge.EdgeOverlayManager;
import app.adapter.ActionAdapter;
import app.entity.EdgeTrigger;
import app.entity.SettingInfoHolder;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.view.TopToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class EdgePositionSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Position being edited; it is read once in onCreate and is the key for every EdgeParameter
     * lookup and every EdgeTrigger posted here.
     */
    public EdgePosition edgePosition;
    /**
     * Action list of the current page; onActivityResult reads its adapter, so initPage must have
     * set it before a request 254 returns.
     */
    public RecyclerView appRecyclerView;


    /**
     * Each array is indexed by page: entry 0 is the view id in the edge-position layout and entry
     * 1 the id in the ball layout; initPage picks with the index passed from onCreate.
     */
    public static final int[] topToolBarIds = {R.id.topToolBarEdgePositionSetting, R.id.topToolBarEdgeBallSetting};
    public static final int[] checkBoxIds = {R.id.checkBoxEnableEdgePositionSetting, R.id.checkBoxEnableEdgeBallSetting};
    public static final int[] hideWhenSoftKeyBoardShowIds = {R.id.checkBoxHideWhenSoftkeyboardOpenEdgePositionSetting, R.id.checkBoxHideWhenSoftkeyboardOpenEdgeBallSetting};
    public static final int[] hideWhenLandspaceIds = {R.id.checkBoxHideWhenLandspaceEdgePositionSetting, R.id.checkBoxHideWhenLandspaceEdgeBallSetting};
    public static final int[] appListLayoutIds = {R.id.layoutAppListSettingEdgePositionSetting, R.id.layoutAppListSettingEdgeBallSetting};
    public static final int[] blackListCheckBoxIds = {R.id.checkBoxBlackListEdgePositionSetting, R.id.checkBoxBlackListEdgeBallSetting};
    public static final int[] appRecyclerIds = {R.id.listViewAppIncludeLayoutEdgePositionSetting, R.id.listViewAppIncludeLayoutEdgeBallSetting};


    /**
     * Seek bars that follow the enable box; initSeekBars or initAnimationSeekBars fills it, and
     * onCheckedChanged enables or disables only these bars, not the other check boxes.
     */
    public List<SeekBar> seekBars = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to INVAILD, which is not BALL and so gets the edge-position
        // layout.
        edgePosition = EdgePosition.fromInt(getIntent().getIntExtra("edgePosition", EdgePosition.INVAILD.getValue()));

        if (edgePosition == EdgePosition.BALL) {
            setContentView(R.layout.activity_edge_ball_setting);
            initPage(1);
        } else {
            setContentView(R.layout.activity_edge_position_setting);
            initPage(0);
        }

    }



    /**
     * Expects setContentView to have loaded the layout matching index, because every findViewById
     * here picks its id by that index.
     */
    public final void initPage(int index) {

        EdgeParameter parameter = EdgeParameter.findOrCreate(edgePosition);

        TopToolBar topToolbarEdge = findViewById(topToolBarIds[index]);
        topToolbarEdge.setIconLeftImageView(R.drawable.baseline_arrow_back_white_36);
        topToolbarEdge.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topToolbarEdge.setVisibilityOfLeftImageView(View.VISIBLE);

        CheckBox cbEnable = findViewById(checkBoxIds[index]);
        cbEnable.setChecked(parameter.enable);

        // Brings the overlay in line with the stored flag when the page opens: code 1 asks to show
        // and code 2 to hide, and nothing is posted when the shown state already matches.
        if (parameter.enable) {
            if (!EdgeOverlayManager.isShown(edgePosition)) {
                //显示
                EventBus.getDefault().post(new EdgeTrigger(1, edgePosition));
            }
        } else {
            if (EdgeOverlayManager.isShown(edgePosition)) {
                //隐藏
                EventBus.getDefault().post(new EdgeTrigger(2, edgePosition));
            }
        }


        // Attached after setChecked, so loading the stored value neither saves nor posts a
        // trigger.
        cbEnable.setOnCheckedChangeListener(this);


        if (index == 0) {
            initSeekBars();
        } else {
            initAnimationSeekBars();
        }


        CheckBox cbHideWhenSoftKeyBoardShow = findViewById(hideWhenSoftKeyBoardShowIds[index]);
        // The tag selects the branch in onTouch: 0 soft keyboard, 1 landscape, 2 black list.
        cbHideWhenSoftKeyBoardShow.setTag(0);
        cbHideWhenSoftKeyBoardShow.setChecked(parameter.hideWhenSoftKeyBoardShow);
        // A touch listener rather than a check listener: onTouch flips and saves the state itself
        // on press and consumes the event.
        cbHideWhenSoftKeyBoardShow.setOnTouchListener(this);

        CheckBox cbHideWhenLandspace = findViewById(hideWhenLandspaceIds[index]);
        cbHideWhenLandspace.setTag(1);
        cbHideWhenLandspace.setChecked(parameter.hideWhenLandspace);
        cbHideWhenLandspace.setOnTouchListener(this);

        ConstraintLayout appListSetting = findViewById(appListLayoutIds[index]);
        appListSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appSettingIntent = new Intent(EdgePositionSettingActivity.this, AppListSettingActivity.class);
                appSettingIntent.putExtra("edgePosition", edgePosition.getValue());
                // onActivityResult acts only on request 254, so coming back from the app list with
                // 251 does not refresh this page.
                startActivityForResult(appSettingIntent, 251);
            }
        });

        CheckBox cbIsBlackList = findViewById(blackListCheckBoxIds[index]);
        cbIsBlackList.setTag(2);
        // Checked only for BLACK_LIST; any other list type shows as unchecked.
        cbIsBlackList.setChecked(parameter.appListType == AppListType.BLACK_LIST);
        cbIsBlackList.setOnTouchListener(this);


        appRecyclerView = findViewById(appRecyclerIds[index]);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        appRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter adapter = new ActionAdapter(this, edgePosition);
        appRecyclerView.setAdapter(adapter);

    }


    /**
     * Edge-position page only. Each bar maps a stored value onto progress 0..max by an offset or
     * scale that onProgressChanged inverts for the same tag. setProgress runs before the listener
     * is attached, and onProgressChanged ignores non-user changes anyway, so setup saves nothing.
     */
    public final void initSeekBars()
    {

        final EdgeParameter parameter = EdgeParameter.findOrCreate(edgePosition);

        SeekBar sbHeightEdgePositionSetting = findViewById(R.id.seekBarHeightEdgePositionSetting);
        sbHeightEdgePositionSetting.setMax(9);
        // Height fraction 0.1..1.0 maps to 0..9: 0.3 gives 0.3*10-1 = 2, and onProgressChanged
        // turns 2 back into (2+1)/10 = 0.3.
        sbHeightEdgePositionSetting.setProgress((int)(parameter.persentOfScreenHeight*10 - 1));
        sbHeightEdgePositionSetting.setOnSeekBarChangeListener(this);
        sbHeightEdgePositionSetting.setTag(1);
        sbHeightEdgePositionSetting.setEnabled(parameter.enable);
        seekBars.add(sbHeightEdgePositionSetting);

        SeekBar sbSizeEdgePositionSetting = findViewById(R.id.seekBarSizeEdgePositionSetting);
        sbSizeEdgePositionSetting.setMax(124);
        // Size 4..128 maps to 0..124: size 20 gives progress 16.
        sbSizeEdgePositionSetting.setProgress(parameter.size - 4);
        sbSizeEdgePositionSetting.setOnSeekBarChangeListener(this);
        sbSizeEdgePositionSetting.setTag(2);
        sbSizeEdgePositionSetting.setEnabled(parameter.enable);
        seekBars.add(sbSizeEdgePositionSetting);

        SeekBar sbAlphaEdgePositionSetting = findViewById(R.id.seekBarAlphaEdgePositionSetting);
        sbAlphaEdgePositionSetting.setMax(10);
        sbAlphaEdgePositionSetting.setProgress((int)(parameter.alpha*10));
        sbAlphaEdgePositionSetting.setOnSeekBarChangeListener(this);
        sbAlphaEdgePositionSetting.setTag(3);
        sbAlphaEdgePositionSetting.setEnabled(parameter.enable);
        seekBars.add(sbAlphaEdgePositionSetting);


        SeekBar sbOffsetHorEdgePositionSetting = findViewById(R.id.seekBarOffsetHorEdgePositionSetting);
        sbOffsetHorEdgePositionSetting.setMax(9);
        // Horizontal offset -5..4 maps to 0..9: offset -5 gives 0 and offset 0 gives 5.
        sbOffsetHorEdgePositionSetting.setProgress(parameter.offsetOfHor + 5);
        sbOffsetHorEdgePositionSetting.setOnSeekBarChangeListener(this);
        sbOffsetHorEdgePositionSetting.setTag(4);
        sbOffsetHorEdgePositionSetting.setEnabled(parameter.enable);
        seekBars.add(sbOffsetHorEdgePositionSetting);

        SeekBar sbOffsetVerEdgePositionSetting = findViewById(R.id.seekBarOffsetVerEdgePositionSetting);
        sbOffsetVerEdgePositionSetting.setMax(64);
        // Vertical offset is used as progress unchanged, 0..64.
        sbOffsetVerEdgePositionSetting.setProgress(parameter.offsetOfVer + 0);
        sbOffsetVerEdgePositionSetting.setOnSeekBarChangeListener(this);
        sbOffsetVerEdgePositionSetting.setTag(5);
        sbOffsetVerEdgePositionSetting.setEnabled(parameter.enable);
        seekBars.add(sbOffsetVerEdgePositionSetting);

    }

    /**
     * Ball page only. The animation box saves through its own listener, while the size and alpha
     * bars reuse tags 1 and 2, which onProgressChanged reads as size and alpha only when the
     * position is BALL.
     */
    public final void initAnimationSeekBars() {

        final EdgeParameter parameter = EdgeParameter.findOrCreate(edgePosition);

        CheckBox cbAnimation = findViewById(R.id.checkBoxAnimationEdgeBallSetting);
        cbAnimation.setTag(1);
        cbAnimation.setChecked(parameter.animation);
        cbAnimation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reloads instead of capturing parameter, so values saved by other listeners since
                // page setup are not overwritten with stale ones.
                EdgeParameter saved = EdgeParameter.findOrCreate(edgePosition);
                saved.animation = isChecked;
                saved.save();
            }
        });


        SeekBar sbSize = findViewById(R.id.seekBarSizeEdgeBallSetting);
        sbSize.setMax(96);
        // Ball size 32..128 maps to 0..96: size 48 gives progress 16.
        sbSize.setProgress(parameter.size - 32);
        sbSize.setOnSeekBarChangeListener(this);
        sbSize.setTag(1);
        sbSize.setEnabled(parameter.enable);
        seekBars.add(sbSize);


        SeekBar sbAlpha = findViewById(R.id.seekBarAlphaEdgeBallSetting);
        sbAlpha.setMax(10);
        // Alpha 0.0..1.0 in steps of 0.1 maps to 0..10: 0.5 gives 5.
        sbAlpha.setProgress((int)(parameter.alpha*10));
        sbAlpha.setOnSeekBarChangeListener(this);
        sbAlpha.setTag(2);
        sbAlpha.setEnabled(parameter.enable);
        seekBars.add(sbAlpha);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the action editor's return (254) asks the adapter to refresh its items; the adapter
        // may be null if none was set.
        if (requestCode == 254) {
            ActionAdapter adapter = (ActionAdapter) appRecyclerView.getAdapter();
            if (adapter != null)
                adapter.refreshItems();
        }

    }

    /**
     * Runs on the main thread for each SettingInfoHolder delivered to this activity; the holder's
     * setting info goes to ActionSettingActivity under "ActionSettingInfo", and the result returns
     * as request 254.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnActionSettingMessage(SettingInfoHolder holder) {


        Intent intentGestureSetting = new Intent(EdgePositionSettingActivity.this, ActionSettingActivity.class);
        intentGestureSetting.putExtra("ActionSettingInfo", holder.getSettingInfo());
        startActivityForResult(intentGestureSetting, 254);

    }


    /**
     * Only the enable box uses this activity as its check listener: it saves the flag, posts show
     * (1) or hide (2), and enables or disables the seek bars.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        EdgeParameter parameter = EdgeParameter.findOrCreate(edgePosition);
        parameter.enable = isChecked;
        parameter.save();

        if (isChecked) {
            //将要显示
            EventBus.getDefault().post(new EdgeTrigger(1, edgePosition));
        } else {

            //将要隐藏
            EventBus.getDefault().post(new EdgeTrigger(2, edgePosition));
        }


        // Bars are greyed out while the trigger is off, matching setEnabled(parameter.enable) at
        // setup.
        for (SeekBar seekBar : seekBars) {
            seekBar.setEnabled(isChecked);
        }

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        EdgeParameter parameter = EdgeParameter.findOrCreate(edgePosition);

        // setProgress calls made in code report fromUser false and stop here, so only user drags
        // save and post code 3.
        if (!fromUser)
            return;

        //保存后通知参数已改变
        switch ((int) seekBar.getTag()) {
            // Tags mean different fields per page: on the edge page 1 is height, 2 size, 3 alpha,
            // 4 horizontal and 5 vertical offset; on the ball page 1 is size and 2 alpha. Each
            // case inverts the setup mapping, e.g. ball tag 1 at progress 16 gives size 48.
            case 1:
                //高度
                if (edgePosition == EdgePosition.BALL)
                    parameter.size = progress + 32;
                else
                    parameter.persentOfScreenHeight = (float) (progress + 1) / 10;
                // Saved before posting, so a handler of code 3 that reads the stored EdgeParameter
                // sees the new value.
                parameter.save();
                EventBus.getDefault().post(new EdgeTrigger(3, edgePosition));
                break;

            case 2:
                if (edgePosition == EdgePosition.BALL)
                    parameter.alpha = (float) progress / 10;
                else
                    parameter.size = progress + 4;
                parameter.save();
                EventBus.getDefault().post(new EdgeTrigger(3, edgePosition));
                break;
            case 3:
                //透明度
                parameter.alpha = (float) progress / 10;
                parameter.save();
                EventBus.getDefault().post(new EdgeTrigger(3, edgePosition));
                break;
            case 4:
                //偏移
                parameter.offsetOfHor = progress - 5;
                parameter.save();
                EventBus.getDefault().post(new EdgeTrigger(3, edgePosition));
                break;
            case 5:
                parameter.offsetOfVer = progress + 0;
                parameter.save();
                EventBus.getDefault().post(new EdgeTrigger(3, edgePosition));
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Handles the tagged check boxes from initPage. On ACTION_DOWN it flips the box itself, stores
     * the new state and returns true, so the box's default handling does not receive the press;
     * every other action returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        EdgeParameter parameter = EdgeParameter.findOrCreate(edgePosition);

        //按下时自行切换勾选状态并保存
        CheckBox cb = (CheckBox) v;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            switch ((int) v.getTag()) {
                case 0:
                    cb.setChecked(!cb.isChecked());
                    parameter.hideWhenSoftKeyBoardShow = cb.isChecked();
                    parameter.save();
                    return true;

                case 1:
                    cb.setChecked(!cb.isChecked());
                    parameter.hideWhenLandspace = cb.isChecked();
                    parameter.save();
                    return true;
                case 2:
                    // Black-list box: checked stores BLACK_LIST, and unchecked resets the type to
                    // INVAILD.
                    if (!cb.isChecked()) {
                        cb.setChecked(true);
                        parameter.appListType = AppListType.BLACK_LIST;
                    } else {
                        cb.setChecked(false);
                        parameter.appListType = AppListType.INVAILD;
                    }
                    parameter.save();
                    return true;
                case 3:
                    if (!cb.isChecked()) {
                        cb.setChecked(true);
                        parameter.hideWhenNoteApp = true;
                    } else {
                        cb.setChecked(false);
                        parameter.hideWhenNoteApp = false;
                    }
                    parameter.save();
                    return true;
            }
        }
        return false;
    }

}
