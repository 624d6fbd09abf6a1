package com.solreto.recorderpen.recordPen.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.polidea.rxandroidble2.RxBleClient;

public class LocationPermission {

    public static final int REQUEST_PERMISSION_BLE_SCAN = 9358;

    /**
     * True only for this request code, and only if at least one returned permission that also
     * appears in permissionSource.getRecommendedScanRuntimePermissions() was granted.
     */
    public static boolean isRequestLocationPermissionGranted(int requestCode, String[] permissions, int[] grantResults, RxBleClient permissionSource) {
        if (requestCode != REQUEST_PERMISSION_BLE_SCAN) {
            return false;
        }
        String[] sourcePermissions = permissionSource.getRecommendedScanRuntimePermissions();
        boolean result = false;
        for (int i = 0; i < permissions.length; i++) {
            String name = permissions[i];

            boolean equals = false;
            for (String permission : sourcePermissions) {
                if (name.equals(permission)) {
                    equals = true;
                    break;
                }
            }
            if (equals && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Requests only the first entry of permissionSource.getRecommendedScanRuntimePermissions(), under REQUEST_PERMISSION_BLE_SCAN, so
     * isRequestLocationPermissionGranted can recognise the result.
     */
    public static void requestLocationPermission(Activity hostActivity, RxBleClient permissionSource){
        ActivityCompat.requestPermissions(
                hostActivity,
                new String[]{permissionSource.getRecommendedScanRuntimePermissions()[0]},
                REQUEST_PERMISSION_BLE_SCAN);
    }
}
