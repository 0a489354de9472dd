/*
 * Helpers shared by the activities: one finds where the calling activity's class appears in a
 * string-array resource of class names, and the other routes the about and home menu items to
 * ContentLauncher.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityUtil {

    /**
     * Compares the context's class name with package name + "." + each entry, so entry Main under
     * package a.b matches a.b.Main. The first hit wins, and -1 means no entry matched.
     */
    static int findActivityIndex(final Context context) {
        final String[] activityClassNames = context.getResources().getStringArray(R.array.activity_000_classes);
        final String className = context.getClass().getName();
        final String prefix = context.getPackageName() + ".";
        for (int i = 0, activityClassNamesLength = activityClassNames.length; i < activityClassNamesLength; i++) {
            if (className.equals(prefix + activityClassNames[i])) {
                return i;
            }
        }
        return -1;
    }

    static boolean handleMenuItem(final AppCompatActivity activity, MenuItem menuItem) {
        boolean consumed;
        switch (menuItem.getItemId()) {
            case R.id.about:
                consumed = ContentLauncher.showAbout(activity);
                break;
            case android.R.id.home:
                consumed = ContentLauncher.navigateUp(activity);
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }
}
