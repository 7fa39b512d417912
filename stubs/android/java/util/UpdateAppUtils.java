// Stand-in for the UpdateAppUtils library (no registry serves it): compares the server's version
// name with the app's own and, when the server's is newer, offers to open the apk's address.
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class UpdateAppUtils {

    private final Activity activity;

    private String serverVersionName;

    private String apkPath;

    private boolean isForce;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    /** Accepted for the caller: only a version name is given, so names are always compared. */
    public UpdateAppUtils checkBy(int checkBy) {
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    /** Address of the new apk. */
    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    /** Accepted for the caller: the download is left to the app that opens the address. */
    public UpdateAppUtils showNotification(boolean showNotification) {
        return this;
    }

    /** Accepted for the caller: the download is left to the app that opens the address. */
    public UpdateAppUtils downloadBy(int downloadBy) {
        return this;
    }

    /** A forced update can't be put off: the dialog has no cancel button and can't be dismissed. */
    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /** Offers the update on the main thread when the server's version name is the newer one. */
    public void update() {
        String localVersionName;
        try {
            localVersionName = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (serverVersionName == null || compareVersionNames(serverVersionName,
                localVersionName == null ? "0" : localVersionName) <= 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage("新版本 " + serverVersionName + "，是否下载更新？")
                        .setCancelable(!isForce)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
                            }
                        });
                if (!isForce) {
                    builder.setNegativeButton("以后再说", null);
                }
                builder.show();
            }
        });
    }

    /**
     * Compares dot-separated version names part by part: numerically where both parts are
     * numbers, else as text; a missing part counts as 0 ("1.2" equals "1.2.0", "1.10" > "1.9").
     */
    static int compareVersionNames(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
