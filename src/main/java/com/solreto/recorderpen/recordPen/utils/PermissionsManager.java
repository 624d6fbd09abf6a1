/*
 * Centralises Android runtime permission handling for audio, camera and Bluetooth. The check
 * methods report whether a permission is held, and the request methods ask the system for it from
 * an Activity or Fragment under requestPermissionCode. onRequestPermissionsResult then inspects
 * the outcome. When a permission is still denied and the system will no longer prompt for it, a
 * TipDialog is shown whose confirm button opens the app's system settings page. Bluetooth checks
 * treat devices below API 31 as granted, every check treats devices below API 23 as granted, and
 * all members are static with no shared state.
 */
package com.solreto.recorderpen.recordPen.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.base.ui.widget.dialog.PermissionDescDialog;
import app.widget.dialog.TipDialog;

import com.solreto.recorderpen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限统一管理
 */
public class PermissionsManager {
    /**
     * Request code passed with every permission request made in this class, so the receiving
     * result handler can recognise these requests.
     */
    public static final int requestPermissionCode = 391;
    /**
     * Request code used when the settings page is opened from an Activity, so that Activity can
     * tell the return from settings apart in its activity-result handling.
     */
    public static final int requestGoSettingPermissionCode = 392;

    /**
     * 检查是否有蓝牙权限
     */
    public static boolean checkHasBluetoothScanPermission(Context context) {
        // BLUETOOTH_SCAN is a runtime permission only from API 31 (S); on older releases there is
        // nothing to grant, so scanning counts as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return checkPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        } else {
            return true;
        }
    }

    /**
     * 检查是否有拍照权限
     */
    public static boolean checkHasCameraPermission(Context context) {
        return checkPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * 检查是否有附近的设备权限
     */
    public static boolean checkHasNearbyDevicesPermission(Context context) {
        // BLUETOOTH_CONNECT, which covers nearby devices, likewise needs a runtime grant only from
        // API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            return true;
        }
    }

    /**
     * 检查是否有录音权限
     */
    public static boolean checkHasRecordPermission(Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 检查权限是否申请
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the check returns true without
        // asking; otherwise the live grant state decides.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限申请回调
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Activity context) {
        // 被拒绝之后显示的提示
        for (String str : permissions) {
            // requestCode and grantResults are not consulted; the grant state is re-read for each
            // permission, so one granted in the meantime is skipped.
            if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                // A denied permission for which no rationale should be shown means the system will
                // not prompt again, so the settings page is the only route left. Each such
                // permission gets its own dialog, and permissions other than these four get none.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(context, str)) {
                    if (TextUtils.equals(str, Manifest.permission.RECORD_AUDIO)) {
                        showNeedAudioPermissionDialog(context);
                    } else if (TextUtils.equals(str, Manifest.permission.CAMERA)) {
                        showNeedCameraPermissionDialog(context);
                    } else if (TextUtils.equals(str, Manifest.permission.BLUETOOTH_CONNECT)) {
                        showNeedNearbyDevicesPermissionDialog(context);
                    } else if (TextUtils.equals(str, Manifest.permission.BLUETOOTH_SCAN)) {
                        showNeedBluetoothScanPermissionDialog(context);
                    }
                }
            }
        }
    }

    /**
     * 申请录音权限, 一般在activity中使用这个
     */
    public static void requestAudioPermission(Activity context) {
        requestPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 请求附近设备权限
     */
    public static void requestNearbyDevicesPermission(Activity activity) {
        requestPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * 请求蓝牙扫描权限
     */
    public static void requestBluetoothScanPermission(Activity activity) {
        requestPermission(activity, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * 申请录音权限, 一般在Fragment中使用这个
     */
    public static void requestAudioPermission(Fragment context) {
        requestPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 申请照相机权限, 一般在Fragment中使用这个
     */
    public static void requestCameraPermission(Fragment context) {
        requestPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * 申请照相机权限, 一般在activity中使用这个
     */
    public static void requestCameraPermission(Activity context) {
        requestPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * 请求附近设备权限
     */
    public static void requestNearbyDevicesPermission(Fragment fragment) {
        requestPermission(fragment, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * 请求蓝牙扫描权限
     */
    public static void requestBluetoothScanPermission(Fragment fragment) {
        requestPermission(fragment, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * 请求31以上版本的蓝牙权限
     *
     * @param activity
     */
    public static void requestVersion31BluetoothPermission(Activity activity) {
        // Asks for both Bluetooth permissions in one system prompt, without first filtering out
        // any that are already held, unlike requestPermission.
        String[] permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        activity.requestPermissions(permissions, requestPermissionCode);
    }


    /**
     * 申请权限
     *
     * @param activity   上下文
     * @param permission 权限
     */
    public static void requestPermission(Activity activity, String permission) {
        // The list holds at most the one given permission, and only when it is not yet granted; a
        // permission already held, or an API level below 23, leads to no request at all.
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (!checkPermission(activity, permission)) {
                permissionList.add(permission);
            }
            if (permissionList.size() > 0) {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                // The outcome arrives in the activity's onRequestPermissionsResult with
                // requestPermissionCode, from where it can be passed to the static
                // onRequestPermissionsResult here.
                activity.requestPermissions(permissions, requestPermissionCode);
            }
        }
    }

    /**
     * 申请权限, 一般在fragment上请求权限使用这个
     *
     * @param context    上下文
     * @param permission 权限
     */
    public static void requestPermission(Fragment context, String permission) {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            // The grant is checked against the host activity; requireActivity throws if the
            // fragment is not attached.
            if (!checkPermission(context.requireActivity(), permission)) {
                permissionList.add(permission);
            }
            if (permissionList.size() > 0) {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                // Requesting through the fragment delivers the result to the fragment's own
                // onRequestPermissionsResult rather than the activity's.
                context.requestPermissions(permissions, requestPermissionCode);
            }
        }
    }

    /**
     * 权限描述框
     *
     * @param context 上下文
     * @param resId   描述内容
     */
    public static void showPermissionDescDialog(Context context, int resId) {
        // Only shows an explanation built from the string resource resId; it requests nothing
        // itself.
        PermissionDescDialog permissionDescDialog = new PermissionDescDialog(context);
        permissionDescDialog.setDescription(resId);
        permissionDescDialog.show();
    }

    // Dialog start---------------------------------------------------------------------------------

    /**
     * 授权音频权限提示
     *
     * @param context
     */
    public static void showNeedAudioPermissionDialog(Context context) {
        showNeedPermissionDialog(context, context.getString(R.string.permission_audio));
    }

    /**
     * 授权照相机权限提示
     *
     * @param context
     */
    public static void showNeedCameraPermissionDialog(Context context) {
        showNeedPermissionDialog(context, context.getString(R.string.permission_camera));
    }

    /**
     * 授权访问附近设备提示
     */
    public static void showNeedNearbyDevicesPermissionDialog(Context context) {
        showNeedPermissionDialog(context, context.getString(R.string.permission_nearby_devices));
    }

    /**
     * 授权蓝牙权限提示
     */
    public static void showNeedBluetoothScanPermissionDialog(Context context) {
        // Uses the wording specific to API 31, the level from which BLUETOOTH_SCAN exists.
        showNeedPermissionDialog(context, context.getString(R.string.permission_nearby_devices_sdk_31));
    }

    /**
     * 授权权限提示
     *
     * @param context
     * @param msgInfo
     */
    public static void showNeedPermissionDialog(Context context, String msgInfo) {
        // The dialog gets the permission-request title and msgInfo as its message, and its confirm
        // button is relabelled as the settings action.
        final TipDialog rxDialog = new TipDialog(context);
        rxDialog.getTitleView().setText(context.getString(R.string.permission_request));
        rxDialog.getMessageView().setText(msgInfo);
        rxDialog.getConfirmView().setText(context.getString(R.string.setting));
        rxDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before leaving, so it is no longer on screen when the
                // user comes back from settings.
                rxDialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI naming this app makes the settings screen open on this app's own
                // details page, where its permissions can be switched on.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                // From an Activity the page is opened for result with
                // requestGoSettingPermissionCode so the activity can recheck grants on return; any
                // other context just starts it.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestGoSettingPermissionCode);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        rxDialog.show();
    }
}
