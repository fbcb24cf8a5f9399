/*
 * Lets the user pick the action bound to one gesture or key remap, described by the
 * ActionSettingInfo extra, across four tab fragments: apps, system functions, simulated motions
 * and simulated keys. initViews creates or reuses the fragments by tag in one transaction, gives
 * each the same info, shows only the one at currentFragmentIndex, and fills the tab strip, whose
 * clicks reach onItemClick to swap visibility. The toolbar's reset icon is visible while
 * ActionParameterFactory finds a stored binding; pressing it releases that binding and refreshes
 * every fragment. FlagHolder messages toggle the icon afterwards, and currentFragmentIndex
 * survives recreation through the saved state bundle.
 */
package com.pelrora.magicgesture.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.entity.ActionParameterFactory;
import app.entity.FlagHolder;
import app.util.SystemHelper;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.fragement.ActionSettingAppFragment;
import com.pelrora.magicgesture.fragement.ActionSettingKeyFragment;
import com.pelrora.magicgesture.fragement.ActionSettingMotionFragment;
import com.pelrora.magicgesture.fragement.ActionSettingSystemFragment;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionSettingInfo;
import com.pelrora.magicgesture.model.ActionType;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;
import com.pelrora.magicgesture.view.SingleSelectHListView;
import com.pelrora.magicgesture.view.TopToolBar;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionSettingActivity extends BaseActivity implements SingleSelectHListView.OnItemClickListener{

    public ActionSettingInfo actionSettingInfo;
    public SingleSelectHListView hListView;
    public ActionSettingAppFragment appFragment;
    public ActionSettingSystemFragment systemFragment;
    public ActionSettingKeyFragment keyFragment;
    public ActionSettingMotionFragment motionFragment;
    public TopToolBar toolBar;
    /**
     * Index of the visible tab: 0 apps, 1 system, 2 motion, 3 keys, the same order as tabNames. It
     * is restored in onCreate before initViews reads it.
     */
    public int currentFragmentIndex = 0;
    /**
     * Tab labels in display order; initViews offers only a leading part of this array, so the last
     * entries can be left off.
     */
    public String[] tabNames = {"应用程序", "系统功能", "模拟动作", "模拟按键"};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are split on request code: 250 goes to the motion fragment, and every other code
        // goes to the system fragment.
        if (requestCode == 250) {
            // A result equal to ActionMotion.INVAILD's code leaves the motion list and the reset
            // icon as they were.
            if (resultCode != ActionMotion.INVAILD.getCode()) {
                motionFragment.refreshList();
                // The motion screens post FlagHolder while this activity is stopped and not
                // registered, so the reset icon follows the stored binding here.
                OnActionChangedMessage(new FlagHolder(getActionType() != ActionType.INVAILD));
            }
        } else {
            // The system list is reloaded only while its tab is showing; a hidden system tab is
            // left untouched.
            if (!systemFragment.isHidden()) {
                systemFragment.refreshList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the same appIconResId result as the toolbar's left icon, so the caller sees
        // one result whichever way the user leaves.
        setResult(getResultCode());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_setting);

        // Without a saved state the index stays 0, so a fresh launch opens on the apps tab.
        if (savedInstanceState != null) {
            currentFragmentIndex = savedInstanceState.getInt("currentFragmentIdx", 0);
        }

        Intent intent = getIntent();
        // The extra must be a non-null GestureInfoForActionSetting or
        // KeyRemapInfoForActionSetting. Anything else takes the key-remap branch in getActionType,
        // getResultCode and findActionParameter and throws there.
        actionSettingInfo = intent.getParcelableExtra("ActionSettingInfo");
        // Must run after actionSettingInfo is set, because it hands that info to every fragment
        // and calls getActionType for the reset icon.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back, so the shown tab survives rotation or process
        // recreation.
        outState.putInt("currentFragmentIdx", currentFragmentIndex);
    }

    /**
     * Looks up the stored parameter for this gesture (edge position, app name, edge gesture) or
     * key remap (key code, click type value, app name) and returns its action type. It returns
     * INVAILD when nothing is stored, which is the only case in which the reset icon is hidden.
     */
    public final ActionType getActionType() {
        ActionType actionType = ActionType.INVAILD;
        if (actionSettingInfo instanceof GestureInfoForActionSetting) {
            GestureInfoForActionSetting actionSetting = (GestureInfoForActionSetting) actionSettingInfo;
            Object parameter = ActionParameterFactory.findParameterWithName(actionSetting.edgePosition, actionSetting.appName, actionSetting.edgeGesture);
            if (parameter != null) {
                actionType = ActionParameterFactory.getActionType(parameter);
            }
        } else {
            KeyRemapInfoForActionSetting keyRemapInfoForActionSetting = (KeyRemapInfoForActionSetting) actionSettingInfo;
            Object parameter = ActionParameterFactory.findParameterByIdsAndName(keyRemapInfoForActionSetting.keyCode,
                    keyRemapInfoForActionSetting.clickTypeValue, keyRemapInfoForActionSetting.appName);
            if (parameter != null) {
                actionType = ActionParameterFactory.getActionType(parameter);
            }
        }
        return actionType;
    }

    /**
     * Builds the toolbar, attaches or reuses the four fragments and fills the tab strip. It reads
     * actionSettingInfo and currentFragmentIndex, so both must already be set.
     */
    public final void initViews() {
        toolBar = findViewById(R.id.id_topToolBar_actionSetting);
        toolBar.setIconLeftImageView(R.drawable.back);
        toolBar.setOnClickLeftImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(getResultCode());
                finish();
            }
        });
        toolBar.setVisibilityOfLeftImageView(View.VISIBLE);
        toolBar.setIconRightImageView(R.drawable.reset);
        toolBar.setOnClickRightImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the stored binding if there is one, then hides this icon. It refreshes
                // all four fragments, hidden ones too, so no tab keeps showing the old selection.
                Object parameter = findActionParameter();
                if (parameter != null) {
                    ActionParameterFactory.releaseParameter(parameter);
                }
                v.setVisibility(View.INVISIBLE);
                appFragment.refreshList();
                systemFragment.refreshList();
                keyFragment.refreshList();
                motionFragment.refreshList();
            }
        });

        if (getActionType() != ActionType.INVAILD) {
            toolBar.setVisibilityOfRightImageView(View.VISIBLE);
        } else {
            toolBar.setVisibilityOfRightImageView(View.INVISIBLE);
        }
        FragmentManager fragmentManager = getFragmentManager();
        // One transaction both adds any missing fragment and sets visibility, so a newly added
        // fragment is hidden or shown before it is first drawn.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager already holds the fragments under their tags, so
        // lookup by tag reuses them instead of adding duplicates. Each tag here must match the one
        // passed to add below.
        appFragment = (ActionSettingAppFragment) fragmentManager.findFragmentByTag("fragmentApp");
        if (appFragment == null) {
            appFragment = new ActionSettingAppFragment();
            transaction.add(R.id.fragmentContainer_actionSetting, appFragment, "fragmentApp");
        }
        // The setters run whether the fragment is new or reused, so a restored fragment still
        // receives this launch's app list and setting info.
        appFragment.setAppList(SystemHelper.getAppList(this));
        appFragment.setSettingInfo(actionSettingInfo);

        // The tag "fragementSystem" is used with this spelling for both lookup and add, so both
        // places must change together.
        systemFragment = (ActionSettingSystemFragment) fragmentManager.findFragmentByTag("fragementSystem");
        if (systemFragment == null) {
            systemFragment = new ActionSettingSystemFragment();
            transaction.add(R.id.fragmentContainer_actionSetting, systemFragment, "fragementSystem");
        }
        systemFragment.setSettingInfo(actionSettingInfo);

        keyFragment = (ActionSettingKeyFragment) fragmentManager.findFragmentByTag("fragmentKeyEvent");
        if (keyFragment == null) {
            keyFragment = new ActionSettingKeyFragment();
            transaction.add(R.id.fragmentContainer_actionSetting, keyFragment, "fragmentKeyEvent");
        }
        keyFragment.setSettingInfo(actionSettingInfo);

        motionFragment = (ActionSettingMotionFragment) fragmentManager.findFragmentByTag("fragmentMotion");
        if (motionFragment == null) {
            motionFragment = new ActionSettingMotionFragment();
            transaction.add(R.id.fragmentContainer_actionSetting, motionFragment, "fragmentMotion");
        }
        motionFragment.setSettingInfo(actionSettingInfo);

        // Hides all four fragments, then shows only the one for the index. An index outside 0 to 3
        // leaves every fragment hidden.
        transaction.hide(appFragment);
        transaction.hide(systemFragment);
        transaction.hide(keyFragment);
        transaction.hide(motionFragment);
        switch (currentFragmentIndex) {
            case 0: {
                transaction.show(appFragment);
                break;
            }
            case 1: {
                transaction.show(systemFragment);
                break;
            }
            case 2: {
                transaction.show(motionFragment);
                break;
            }
            case 3: {
                transaction.show(keyFragment);
                break;
            }
        }
        transaction.commit();

        hListView = findViewById(R.id.id_hListView);
        // Sets how many tabs are offered. When SystemHelper.isLikebook() is true it is 4;
        // otherwise it is 3 on Android N (API 24) or later and 2 below that. Example: another
        // device on API 23 gets 2, so the strip shows only apps and system, and the motion and key
        // tabs cannot be reached from it.
        int length = 0;
        if (!SystemHelper.isLikebook()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                length = 3;
            } else {
                length = 2;
            }
        } else {
            length = 4;
        }

        // Keeps the first length labels; for example, length 3 gives apps, system and motion.
        String[] strings = Arrays.copyOfRange(tabNames, 0, length);

        // Passes the current index as the selected item so that the highlighted tab and the
        // visible fragment agree after recreation.
        hListView.setItems(this, currentFragmentIndex, strings);
        hListView.setOnItemClickListener(this);
    }

    /**
     * Shows the fragment for the clicked tab and hides the other three in one transaction, using
     * the same index mapping as initViews. It then records the index so onSaveInstanceState saves
     * it.
     */
    @Override
    public void onItemClick(int id) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (id) {
            case 0: {
                transaction.show(appFragment);
                transaction.hide(systemFragment);
                transaction.hide(keyFragment);
                transaction.hide(motionFragment);
                break;
            }
            case 1: {
                transaction.hide(appFragment);
                transaction.show(systemFragment);
                transaction.hide(keyFragment);
                transaction.hide(motionFragment);
                break;
            }
            case 2: {
                transaction.hide(appFragment);
                transaction.hide(systemFragment);
                transaction.hide(keyFragment);
                transaction.show(motionFragment);
                break;
            }
            case 3: {
                transaction.hide(appFragment);
                transaction.hide(systemFragment);
                transaction.show(keyFragment);
                transaction.hide(motionFragment);
                break;
            }
        }

        transaction.commit();
        currentFragmentIndex = id;
    }

    /**
     * Runs on the main thread. A true flag shows the reset icon and a false flag hides it;
     * onActivityResult also calls this directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnActionChangedMessage(FlagHolder flagHolder) {
        if (flagHolder.flag) {
            toolBar.setVisibilityOfRightImageView(View.VISIBLE);
        } else {
            toolBar.setVisibilityOfRightImageView(View.INVISIBLE);
        }
    }

    /**
     * The activity result is the appIconResId of whichever info type was passed in.
     */
    public final int getResultCode() {
        int resultCode;
        if (actionSettingInfo instanceof GestureInfoForActionSetting) {
            GestureInfoForActionSetting gestureInfoForActionSetting = (GestureInfoForActionSetting) actionSettingInfo;
            resultCode = gestureInfoForActionSetting.appIconResId;
        } else {
            KeyRemapInfoForActionSetting keyRemapInfoForActionSetting = (KeyRemapInfoForActionSetting) actionSettingInfo;
            resultCode = keyRemapInfoForActionSetting.appIconResId;
        }
        return resultCode;
    }

    /**
     * Does the same lookup as getActionType but returns the stored parameter itself, or null when
     * nothing is bound. The reset handler releases what this returns.
     */
    public final Object findActionParameter() {
        Object actionObject;
        if (actionSettingInfo instanceof GestureInfoForActionSetting) {
            GestureInfoForActionSetting gestureInfo = (GestureInfoForActionSetting) actionSettingInfo;
            actionObject = ActionParameterFactory.findParameterWithName(gestureInfo.edgePosition, gestureInfo.appName, gestureInfo.edgeGesture);
        } else {
            KeyRemapInfoForActionSetting keyRemapInfo = (KeyRemapInfoForActionSetting) actionSettingInfo;
            actionObject = ActionParameterFactory.findParameterByIdsAndName(
                    keyRemapInfo.keyCode, keyRemapInfo.clickTypeValue, keyRemapInfo.appName);
        }
        return actionObject;
    }
}
