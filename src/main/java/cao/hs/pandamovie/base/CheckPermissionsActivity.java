/*
 * Runtime-permission gate for the player screens. checkpermiss collects the entries of
 * needPermissions not yet granted and asks for all of them in one request.
 * onRequestPermissionsResult then recreates the activity when every answer is a grant, or shows a
 * dialog that links to the app's system settings page. isRequesting stops a second request from
 * being sent while one is still open.
 */
package cao.hs.pandamovie.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the player needs. Once all are granted the screen is
 * recreated, so it starts again with the permissions in place; until then nothing plays.
 */
public class CheckPermissionsActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Protected and non-final, so a subclass may supply its own list; checkpermiss reads it afresh
     * on each call.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    };
    private boolean isRequesting = false;

    /**
     * Requests the permissions not yet granted; does nothing while a request is open.
     */
    public void checkpermiss() {
        List<String> missing = new ArrayList<>();
        for (String permission : needPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is sent when every permission is already held, so calling this again after
        // recreate() does nothing.
        if (missing.size() > 0 && !isRequesting) {
            isRequesting = true;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes are left to the superclass alone.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // Cleared before the results are judged, so the next checkpermiss can ask again after a
        // refusal.
        isRequesting = false;
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // a refusal rather than a grant.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // recreate() runs the lifecycle again from onCreate, this time with the permissions
            // held.
            recreate();
        } else {
            showMissingPermissionDialog();
        }
    }

    private void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("播放需要位置、存储和电话权限，请在设置中打开。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // switch on the refused permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
