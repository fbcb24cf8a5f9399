/*
 * Immutable event that wraps one Dialog reference, stored as given and never replaced.
 */
package app.entity;

import android.app.Dialog;

/**
 * A dialog for the main service to show on the main thread.
 */
public class ActionHolder {
    public final Dialog action;

    public ActionHolder(Dialog action) {
        this.action = action;
    }
}
