/*
 * Two helpers for the screen tests. One registers an extra installed package with Robolectric's
 * package manager, so that app lists have an entry. The other forces a RecyclerView to lay out, so
 * that the row at any adapter position has a bound view holder.
 */
package com.pelrora.magicgesture.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

/** What the screen tests share. */
final class ScreenTestSupport {

    /** Installs an app other than this one, since the app lists leave this app out. */
    static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the app a label without needing a string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The row at position, laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        // Scrolling first brings the position into range. The fixed 1080 x 1920 measure and layout
        // then make the list bind the rows in view. findViewHolderForAdapterPosition returns null
        // for an unbound position, which would throw here.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
