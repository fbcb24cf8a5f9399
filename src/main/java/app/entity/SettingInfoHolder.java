package app.entity;

import com.pelrora.magicgesture.model.ActionSettingInfo;

/**
 * Wraps one ActionSettingInfo in a final field, readable directly or through the getter; the
 * constructor stores the reference it is given, without a copy.
 */
public class SettingInfoHolder {
    public final ActionSettingInfo settingInfo;

    public SettingInfoHolder(ActionSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public ActionSettingInfo getSettingInfo() {
        return settingInfo;
    }
}
