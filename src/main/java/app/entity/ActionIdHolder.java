package app.entity;

/**
 * A key code the accessibility service saw and did not consume, for the key-capture dialog.
 */
public class ActionIdHolder {
    public final int actionId;

    public ActionIdHolder(int keyCode) {
        this.actionId = keyCode;
    }

    public int getActionId() {
        return actionId;
    }
}
