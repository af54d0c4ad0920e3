package app.face.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Base of the face check's screens (the loading page, the camera host and the degrade page). It
 * holds the runtime permission flow: the camera always, the microphone when a wish (voice) step is
 * configured. Subclasses say whether a wish step is on and hear the outcome through
 * onPermissionsGranted / onPermissionsDenied.
 */
public abstract class BaseActivity extends FragmentActivity {
    /** How the current face check was launched (set by the loading page). */
    public static Object launchInfo;

    /** Request code of the permission request this class makes. */
    public static final int PERMISSION_REQUEST_CODE = 1000;

    /** True when the flow has a wish (read-aloud) step, which needs the microphone. */
    public boolean isWishEnabled() {
        return false;
    }

    /** True when no OCR step can run; the base asks no permission for it either way. */
    public boolean isOcrUnavailable() {
        return true;
    }

    /** The permissions the flow needs: the camera, and the microphone for a wish step. */
    public ArrayList<String> getRequiredPermissions() {
        ArrayList<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        if (isWishEnabled()) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        return list;
    }

    /** The required permissions not granted yet (none below API 23, where they are granted at install). */
    public ArrayList<String> getMissingPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 23) {
            return missing;
        }
        for (String permission : getRequiredPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Returns true when every required permission is already granted. Otherwise it requests the
     * missing ones and returns false; the answer comes through onPermissionsGranted or
     * onPermissionsDenied.
     */
    public boolean checkPermissionsAndStart() {
        ArrayList<String> missing = getMissingPermissions();
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    public void onPermissionsGranted() {
    }

    /** The denied permissions in request order. */
    public void onPermissionsDenied(ArrayList<String> denied) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length == 0) {
            denied = getMissingPermissions();
        }
        if (denied.isEmpty()) {
            onPermissionsGranted();
        } else {
            onPermissionsDenied(denied);
        }
    }

    /** A face fragment's arguments: a copy of the intent's extras (empty when it has none). */
    public static Bundle buildFragmentArgs(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? new Bundle() : new Bundle(extras);
    }
}
