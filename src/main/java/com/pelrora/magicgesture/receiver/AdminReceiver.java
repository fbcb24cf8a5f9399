/*
 * Device-admin receiver that keeps every inherited DeviceAdminReceiver behaviour unchanged.
 */
package com.pelrora.magicgesture.receiver;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}
