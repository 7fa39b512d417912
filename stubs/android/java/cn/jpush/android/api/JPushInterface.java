// Stand-in for the JPush SDK (no registry serves it, and its push service can't be had here):
// there is no push connection to open, and the tags the app gives are kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Preferences file holding the tags (key "tags") and the sequence of the last setTags. */
    private static final String PREFERENCES = "jpush";

    /** Called by the Application at start; with no push service there is nothing to connect. */
    public static void init(Context context) {
    }

    /** Replaces the device's tags with the given set; sequence numbers the operation. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putStringSet("tags", new LinkedHashSet<>(tags))
                .putInt("sequence", sequence)
                .apply();
    }
}
