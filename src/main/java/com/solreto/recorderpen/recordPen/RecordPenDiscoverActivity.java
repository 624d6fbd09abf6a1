/*
 * Finds nearby recorder-pen BLE devices and lets the user pick one. `startScan` checks several
 * conditions in turn: permissions, Bluetooth on, the client's scan runtime permission, and
 * location. It then lists GATT-connected LE devices (unless the activity was opened with
 * `fromManageActivity`) and starts an RxAndroidBle scan. Matching devices are appended to the
 * `devices` list, which the adapter shares by reference. A 20-second handler timeout stops the
 * scan and shows the rediscover layout if nothing was found. Tapping a row saves the MAC, name and
 * auto-connect flag to preferences, calls `sendBroadcastAction` and finishes with `RESULT_OK`.
 * `lifecycleSubject` mirrors lifecycle callbacks so that RSSI polling of connected devices ends on
 * pause.
 */
package com.solreto.recorderpen.recordPen;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.newUI.permission.RequestSingleAuthorityActivity;
import com.solreto.recorderpen.recordPen.newUI.ui.RecorderPenInstructions;
import com.solreto.recorderpen.recordPen.utils.PermissionsManager;

import app.refresh.SharedPrefs;
import app.widget.dialog.ThreeButtonDialog;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RecordPenDiscoverActivity extends BaseActivity {

    /**
     * Holds the scan timeout runnable. `stopScan` removes every pending callback and message on
     * this handler, not only the timeout.
     */
    private Handler handler = new Handler();
    /**
     * Latest scan result appended to the list; it is only written, inside the scan subscriber.
     */
    private ScanResult scanResult = null;
    /**
     * RSSI last read from a connected device. It is reset to 0 before each device's polling
     * starts, and reads are delivered later on the main thread, so the entry added right after
     * subscribing carries 0.
     */
    private int rssi = 0;
    /**
     * Rebuilt on every RSSI read of a connected device, using the current time and
     * `CALLBACK_TYPE_ALL_MATCHES`.
     */
    private ScanResult selectedResult = null;
    /**
     * Taken from the launching intent, defaulting to false. When true, already-connected GATT
     * devices are not added to the list.
     */
    private boolean fromManageActivity = false;
    private String tag = RecordPenDiscoverActivity.class.getSimpleName().toString();
    /**
     * Registered in `initView` and unregistered in `onDestroy`.
     */
    private ConnectionReceiver connectionReceiver;
    /**
     * Receives one event per lifecycle callback below; `bindUntilEvent` turns it into a
     * transformer that ends a stream when the chosen event arrives.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Shared by reference with `DevicesAdapter`. `startScan` clears it, callbacks append to it,
     * and `containsDevice` de-duplicates it by MAC.
     */
    private List<ScanResult> devices = new ArrayList<>();

    public static String bleNameRmc = "BLE_RMC";
    public static String bleNameAi = "AI_Recorder";
    /**
     * Connected devices match when their name contains this or `bleNameAi`; scan results match
     * only on exact equality with either one.
     */
    private String bleNameFilter = bleNameRmc;

    /**
     * Non-null while a scan subscription exists. `doFinally` sets it back to null on completion,
     * error or dispose, which is what `isScanning` relies on.
     */
    @Nullable
    Disposable scanDisposable;

    /**
     * Set in `initView`; `startScan` returns without scanning while it is null.
     */
    RxBleClient bleClient;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DevicesAdapter adapter;

    @BindView(R.id.laDiscover)
    View layDiscover;

    @BindView(R.id.laRediscover)
    View layRediscover;

    @BindView(R.id.llDeviceList)
    LinearLayout llDeviceListContainer;

    @BindView(R.id.tv_search)
    View tvSearch;

    @BindView(R.id.ivSearchCircle)
    LottieAnimationView ivSearchCircle;

    /**
     * Kept so that a second request while the dialog is showing does not stack another dialog.
     */
    private ThreeButtonDialog enableLocationDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_discover_device;
    }

    @Override
    public void initData() {
        // Devices without the BLE feature get a toast and the activity closes before any scan
        // starts.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, getString(R.string.ble_not_supported), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        fromManageActivity = getIntent().getBooleanExtra("fromManageActivity", false);
        startScan();
    }

    @Override
    public void onDestroy() {
        // `DESTROY` is emitted before the scan is stopped, so streams bound until that event end
        // together with the scan.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        stopScan();
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    /**
     * Wraps `RxLifecycle.bindUntilEvent` on `lifecycleSubject`. `startScan` uses it with `PAUSE`,
     * so connection and RSSI polling streams complete when the activity pauses and are rebuilt on
     * the next scan.
     */
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Writes the MAC, name and auto-connect flag under the "askSpName" preferences before sending
     * "action_ble_connect", so the values are stored by the time the broadcast goes out. It then
     * returns `RESULT_OK` and closes. The only caller passes `autoConnect` false.
     */
    private void openHomeActivity(ScanResult result, boolean autoConnect) {
        String macAddress = result.getBleDevice().getMacAddress();
        String name = result.getBleDevice().getName();

        SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", macAddress);
        SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_BLE_NAME", name);
        SharedPrefs.putBoolean("askSpName", "SP_BLE_RECORD_EXTRA_AUTO_CONNECT", autoConnect);

        sendBroadcastAction("action_ble_connect");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Each failed check returns without scanning, and each has its own way back in. Permissions
     * return via `handlePermissionResult`, code 221 and code 222 via `onActivityResult`, and
     * location via the dialog's settings screen (code 392). `adapter` and `bleClient` must already
     * be set by `initView`.
     */
    @SuppressLint("CheckResult")
    private void startScan() {
        // When permissions are missing, `checkPermissionsOrRequest` has already requested them; a
        // grant comes back through `onRequestPermissionsResult`, which can call this method again.
        if (!checkPermissionsOrRequest()) { // 确保总有权限
            return;
        }

        // 未打开蓝牙，去打开
        if (!isBluetoothEnabled()) {
            // Request code 221 reaches the final branch of `onActivityResult`, which calls
            // `startScan` whatever the result code. If Bluetooth is still off, the guide opens
            // again.
            startActivityForResult(new Intent(this, RecordPenGuideActivity.class), 221);
            return;
        }
        if (bleClient == null) {
            return;
        }
        if (!bleClient.isScanRuntimePermissionGranted()) {
            // When the scan permissions are missing, the authority screen opens, and onActivityResult
            // restarts the scan after a delay.
            startActivityForResult(new Intent(this, RequestSingleAuthorityActivity.class), 222);
            return;
        }
        // 未打开GPS，去打开
        if (!isLocationEnabled(this)) {
            // The search text and animation stay hidden while the user decides on location.
            tvSearch.setVisibility(View.GONE);
            ivSearchCircle.setVisibility(View.GONE);
            showEnableLocationDialog();
            return;
        }

        // Disposing fires `doFinally`, which nulls `scanDisposable` before the new subscription is
        // assigned below.
        if (isScanning()) {
            scanDisposable.dispose();
        }

        // The timeout is posted before scanning begins, so the 20 seconds also cover the
        // connected-device step.
        tvSearch.setVisibility(View.VISIBLE);
        ivSearchCircle.setVisibility(View.VISIBLE);

        // 20秒没扫到，显示rediscover
        scheduleScanTimeout();

        if (!ivSearchCircle.isAnimating()) {
            ivSearchCircle.playAnimation();
        }

        // 扫描到的蓝牙列表
        devices.clear();
        // The adapter holds this same list, so the refresh shows an empty list until results
        // arrive.
        adapter.notifyDataSetChanged();

        BluetoothManager manager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);

        // Devices already connected over GATT are listed directly, alongside whatever the scan
        // finds.
        List<BluetoothDevice> list = manager.getConnectedDevices(BluetoothProfile.GATT);
        String log2 = "bond size: " + manager.getAdapter().getBondedDevices().size();


        if (!fromManageActivity) {
            for (BluetoothDevice item : list) {
                // Only devices of type `DEVICE_TYPE_LE` are considered; classic and dual-mode
                // entries are skipped.
                if (item.getType() == BluetoothDevice.DEVICE_TYPE_LE) {

                    RxBleDevice rxDevice = this.bleClient.getBleDevice(item.getAddress());
                    rssi = 0;
                    // This connects without auto-connect and then reads RSSI every 2 seconds. A
                    // reading becomes a list entry only if its MAC is not already present. Errors
                    // are consumed without effect, and `bindUntilEvent(PAUSE)` ends the stream.
                    rxDevice.establishConnection(false).compose(bindUntilEvent(ActivityEvent.PAUSE))
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(connection -> Observable.interval(2, TimeUnit.SECONDS)
                                    .flatMapSingle(v -> connection.readRssi()))
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer rssiInt) {
                                    rssi = rssiInt;
                                    selectedResult = new ScanResult(rxDevice, rssi, System.currentTimeMillis(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null);
                                    if (rxDevice.getName() != null && (rxDevice.getName().contains(bleNameFilter) || rxDevice.getName().contains(bleNameAi))) {
                                        // 过滤掉同mac的蓝牙
                                        if (!containsDevice(rxDevice.getMacAddress())) {
                                            // New entries go to the end of the shared list, and
                                            // the adapter is refreshed in full.
                                            devices.add(selectedResult);
                                            adapter.updateDevices(devices);
                                            showDeviceList();
                                            String macLog = "mac地址:" + rxDevice.getMacAddress() + "; uuid:" + rxDevice.getBluetoothDevice().getUuids() + ";mac2:" + rxDevice.getBluetoothDevice().getAddress();
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    throwable.toString();
                                }
                            });

                    long connectTime = System.currentTimeMillis();
                    ScanCallbackType callbackType = ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES;
                    // This entry is added synchronously, without the MAC check and with `rssi` 0.
                    // When the first RSSI read arrives, `containsDevice` already finds this MAC,
                    // so the callback adds nothing unless the list was cleared in between.
                    if (rxDevice.getName() != null && (rxDevice.getName().contains(bleNameFilter) || rxDevice.getName().contains(bleNameAi))) {
                        devices.add(new ScanResult(rxDevice, rssi, connectTime, callbackType, null));
                        adapter.updateDevices(devices);
                        showDeviceList();
                    }
                }
            }
        }


        // Uses low-latency mode, delivers every match, and applies an empty filter. Every
        // advertiser is reported, and name filtering happens in the subscriber.
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        ScanSettings scanSettings = settingsBuilder.build();

        scanDisposable = bleClient.scanBleDevices(scanSettings, new ScanFilter.Builder().build())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::clearScanSubscription)
                .subscribe(result -> {
                            // Results without a device or a name are ignored.
                            if (result != null && result.getBleDevice() != null && result.getBleDevice().getName() != null) {
                                String bleName = result.getBleDevice().getName();
                                String macAddress = result.getBleDevice().getMacAddress();
                                // Exact match is required here, unlike the connected-device check
                                // above. For example, "BLE_RMC_01" would pass the connected check
                                // but is skipped here.
                                if (bleName.equals(bleNameFilter) || bleName.equals(bleNameAi)) {
                                    // 过滤掉同mac的蓝牙
                                    if (!containsDevice(macAddress)) {
                                        // The first result per MAC is kept; later advertisements
                                        // from the same device are dropped, so its RSSI is never
                                        // updated.
                                        scanResult = result;
                                        devices.add(scanResult);
                                        adapter.updateDevices(devices);
                                        showDeviceList();
                                        RxBleDevice rxDevice = result.getBleDevice();
                                        String macLog = "mac地址:" + rxDevice.getMacAddress() + "; uuid:" + rxDevice.getBluetoothDevice().getUuids() + ";mac2:" + rxDevice.getBluetoothDevice().getAddress();
                                    }
                                }
                            }
                        },
                        this::onScanFailure
                );
    }

    /**
     * After 20000 ms this stops the scan and animation. If nothing was found, the rediscover
     * layout replaces the discover layout; otherwise the list stays as it is.
     */
    private void scheduleScanTimeout() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
                if (devices.size() <= 0) {
                    setRediscoverVisible(true);
                }
            }
        }, 20000L);
    }

    private void showEnableLocationDialog() {
        // Returns early when the dialog is already visible, so repeated location checks reuse it.
        if (enableLocationDialog != null && enableLocationDialog.isShowing()) {
            return;
        }

        enableLocationDialog = new ThreeButtonDialog(this);

        enableLocationDialog.getTitleView().setText(getString(R.string.location_dialog_title));
        enableLocationDialog.getMessageView().setText(getString(R.string.location_dialog_message));
        enableLocationDialog.getCancelView().setText(getString(R.string.location_dialog_cancel));
        enableLocationDialog.getCancelView().setTextColor(getResources().getColor(R.color.text_neutral));
        enableLocationDialog.getConfirmView().setText(getString(R.string.location_dialog_settings));
        enableLocationDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the dialog; the scan stays stopped until the user retries.
                enableLocationDialog.dismiss();
            }
        });
        enableLocationDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableLocationDialog.dismiss();
                // The settings screen returns with code 392, and `onActivityResult` rescans only
                // if both permission checks pass.
                openLocationSettings();
            }
        });

        enableLocationDialog.show();
    }

    /**
     * Android 12 及以上直接返回 true，其他版本检查网络或GPS定位是否打开.
     *
     * @param context
     * @return
     */
    public boolean isLocationEnabled(Context context) {
        // From Android 12 this returns true without checking providers. Below that, either the
        // network provider or the GPS provider being on is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkEnabled || gpsEnabled;
    }

    public boolean isBluetoothEnabled() {
        // A null default adapter means there is no Bluetooth hardware, which is treated the same
        // as Bluetooth being off.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }


    private void openLocationSettings() {
        startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 392
        );
    }

    /**
     * 重新开始蓝牙扫描.
     */
    private void restartScan() {

        // The next scan is posted on `layDiscover`, not on `handler`, so the `stopScan` call just
        // before cannot remove it. It runs about 1000 ms later.
        ivSearchCircle.playAnimation();
        llDeviceListContainer.setVisibility(View.GONE);
        stopScan();
        layDiscover.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 1000);
    }

    /**
     * 停止扫描.
     */
    private void stopScan() {
        // Can be called with no scan running; disposing also nulls `scanDisposable` through
        // `doFinally`.
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        ivSearchCircle.cancelAnimation();
        //移除handle
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * True until `doFinally` runs, so a scan that has just failed or been disposed reports false.
     */
    private boolean isScanning() {
        return scanDisposable != null;
    }

    /**
     * A linear search using exact string comparison of MAC addresses; an empty list returns false.
     */
    private boolean containsDevice(String macAddress) {
        if (devices != null && devices.size() > 0) {
            for (ScanResult result : devices) {
                if (result.getBleDevice().getMacAddress().equals(macAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs from `doFinally`, so every way the scan can end clears the handle.
     */
    private void clearScanSubscription() {
        scanDisposable = null;
    }

    private void onScanFailure(Throwable throwable) {
        // Only BleScanException gets handled. Errors of any other type are ignored here.
        if (throwable instanceof BleScanException) {
            handleRxBleScanException((BleScanException) throwable);
        }
    }

    /**
     * For `BLUETOOTH_DISABLED`, the scan is stopped and the guide opens with code 221, which leads
     * back to `startScan`. Throttling only shows a toast, so the user must retry. Other reasons do
     * nothing, and the scan has already ended.
     */
    private void handleRxBleScanException(BleScanException bleScanException) {

        switch (bleScanException.getReason()) {
            case BleScanException.BLUETOOTH_DISABLED: // 蓝牙已关闭
                stopScan();
                startActivityForResult(new Intent(this, RecordPenGuideActivity.class), 221);
                break;
            case BleScanException.UNDOCUMENTED_SCAN_THROTTLE: // 系统限制了扫描频率
                // The wait is shown in whole seconds, computed by `secondsUntil`.
                String secondsTillRetryString =
                        String.format(Locale.getDefault(), "Android 7+ does not allow more scans. " +
                                "Try in %d seconds", secondsUntil(bleScanException.getRetryDateSuggestion()));
                Toast.makeText(this, secondsTillRetryString, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Truncates toward zero. For example, a retry date 12,500 ms ahead gives 12, and a date
     * already past gives zero or a negative number.
     */
    private long secondsUntil(Date retryDateSuggestion) {
        return TimeUnit.MILLISECONDS.toSeconds(retryDateSuggestion.getTime() - System.currentTimeMillis());
    }

    /**
     * The adapter receives the same list instance that `startScan` clears and fills.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new DevicesAdapter(this, devices);
        recyclerView.setAdapter(adapter);


    }

    /**
     * The `rlRediscover` click hides the rediscover layout and scans at once. The `tvRediscover`
     * click goes through `restartScan`, which stops first and waits one second.
     */
    @OnClick({R.id.tvUnableOpen, R.id.iv_back, R.id.tvNoFound, R.id.rlRediscover, R.id.tvRediscover, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNoFound:
            case R.id.tvUnableOpen:
                startActivity(new Intent(this, NoDeviceFoundActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlRediscover:
                setRediscoverVisible(false);
                startScan();
                break;
            case R.id.tvRediscover:
                restartScan();
                break;
            case R.id.tvRight:
                startActivity(new Intent(this, RecorderPenInstructions.class));
                break;
            default:
                break;
        }
    }

    /**
     * The device list is hidden in both cases; only one of the discover and rediscover layouts is
     * visible at a time.
     */
    private void setRediscoverVisible(boolean visible) {
        llDeviceListContainer.setVisibility(View.GONE);
        if (visible) {
            layDiscover.setVisibility(View.GONE);
            layRediscover.setVisibility(View.VISIBLE);
        } else {
            layDiscover.setVisibility(View.VISIBLE);
            layRediscover.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the rediscover layout but leaves `layDiscover` as it was.
     */
    private void showDeviceList() {
        layRediscover.setVisibility(View.GONE);
        llDeviceListContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the adapter and client that `startScan` needs, and registers for the connected and
     * close-search broadcasts.
     */
    @Override
    public void initView() {
        setupRecyclerView();

        bleClient = AskApplication.getRxBleClient(this);
        //退出广播
        connectionReceiver = new ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RECORD_PEN_BLE_CONNECTED");
        filter.addAction("action_close_ble_search");

        // On API 26 and above the receiver is registered with `RECEIVER_EXPORTED`; older versions
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(connectionReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectionReceiver, filter);
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        // Emitted before `super`, which ends every stream bound until `PAUSE`, including the RSSI
        // polling of connected devices.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    /**
     * Forwards the result to `PermissionsManager` first, then lets `handlePermissionResult` decide
     * whether to restart the scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        handlePermissionResult(permissions);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    /**
     * Code 222 waits before rescanning, and code 392 rescans only with both permissions. Every
     * other code, including 221, calls `startScan` regardless of `resultCode`; `startScan` then
     * checks its conditions again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            restartScanAfterDelay();
        } else {
            if (requestCode == 392) {
                if (PermissionsManager.checkHasNearbyDevicesPermission(this)
                        && PermissionsManager.checkHasBluetoothScanPermission(this)) {
                    startScan();
                }
            } else {
                startScan();
            }

        }
    }

    /**
     * After 1000 ms this rescans only if Bluetooth is on. If location is off it shows the dialog
     * instead, and if Bluetooth is off nothing happens.
     */
    private void restartScanAfterDelay() {
        layRediscover.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBluetoothEnabled()) {
                    if (isLocationEnabled(RecordPenDiscoverActivity.this)) {
                        startScan();
                    } else {
                        showEnableLocationDialog();
                    }
                }
            }
        }, 1000);
    }


    /**
     * An inner class, so it calls the activity's `getString`, `stopScan` and `openHomeActivity`
     * directly.
     */
    public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.DeviceViewHolder> {

        private Context context;
        /**
         * After `updateDevices`, this is the same list as the activity's `devices`.
         */
        private List<ScanResult> devices;


        public DevicesAdapter(Context context, List<ScanResult> list) {
            this.context = context;
            this.devices = list;
        }

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_device, parent, false);
            return new DeviceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            ScanResult result = devices.get(position);
            String mac = result.getBleDevice().getMacAddress();

            // The row title is the label string, an underscore and the MAC. For example, with a
            // label "Pen" and MAC "AA:BB" the title is "Pen_AA:BB".
            holder.titleText.setText(getString(R.string.scan_device_label) + "_" + mac);

            // The tapped row shows a progress animation, scanning stops, and the activity hands
            // the device on with `autoConnect` false and closes.
            holder.itemView.setOnClickListener(v -> {
                holder.iconView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                stopScan();
                openHomeActivity(result, false);
            });
        }

        /**
         * Replaces the reference and redraws every row rather than notifying single insertions.
         */
        public void updateDevices(List<ScanResult> list) {
            this.devices = list;
            notifyDataSetChanged();
        }


        /**
         * Returns 0 for a null or empty list; otherwise returns its size.
         */
        @Override
        public int getItemCount() {
            if (devices == null || devices.size() == 0) {
                return 0;
            } else {
                return devices.size();
            }
        }

        /**
         * The three row views are looked up once, when the holder is created.
         */
        public class DeviceViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleText;
            LottieAnimationView progressView;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                progressView = itemView.findViewById(R.id.ivProgressCircle);
                iconView = itemView.findViewById(R.id.iconImageView);

            }
        }
    }


    /**
     * 检查是否有附近设备和蓝牙扫描权限，没有则去请求权限并返回 false.
     *
     * @return boolean
     */
    public boolean checkPermissionsOrRequest() {
        // Returns true only when both checks pass. Otherwise it starts the request and returns
        // false, and the outcome arrives later in `onRequestPermissionsResult`.
        if (PermissionsManager.checkHasNearbyDevicesPermission(this)
                && PermissionsManager.checkHasBluetoothScanPermission(this)) {
            return true;
        }

        PermissionsManager.requestVersion31BluetoothPermission(this);
        return false;
    }

    /**
     * 处理 Android 12 权限申请结果.
     *
     * @param permissions String[] 权限名称列表.
     */
    private void handlePermissionResult(String[] permissions) {
        // Below Android 12 this does nothing. From Android 12, the scan restarts only when the
        // last requested permission is `BLUETOOTH_SCAN` or `BLUETOOTH_CONNECT` and both permission
        // checks now pass. For example, a request ending in `BLUETOOTH_CONNECT`, once granted,
        // calls `startScan`.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        if (permissions != null
                && permissions.length > 0
                && (TextUtils.equals(permissions[permissions.length - 1], "android.permission.BLUETOOTH_SCAN")
                || TextUtils.equals(permissions[permissions.length - 1], "android.permission.BLUETOOTH_CONNECT"))
                && PermissionsManager.checkHasNearbyDevicesPermission(this)
                && PermissionsManager.checkHasBluetoothScanPermission(this)
        ) {
            startScan();
        }
    }


    /**
     * A connected broadcast closes the activity after 1000 ms on `layDiscover`; a close-search
     * broadcast closes it at once.
     */
    public class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            if ("ACTION_RECORD_PEN_BLE_CONNECTED".equals(intent.getAction())) {
                layDiscover.postDelayed(() -> finish(), 1000);
            } else if ("action_close_ble_search".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
