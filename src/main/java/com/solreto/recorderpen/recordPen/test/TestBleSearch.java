/*
 * Runs two independent Bluetooth LE scans side by side through RxAndroidBle, each with its own
 * button, subscription, result list, adapter and RecyclerView. A click disposes that side's
 * earlier scan and starts a low-latency scan with an empty filter that reports every
 * advertisement. Results are delivered on the main thread, merged by MAC address into the side's
 * list, and redrawn through its adapter. A scan runs until its button is pressed again, an error
 * ends it, or the activity is destroyed, at which point both scans are disposed.
 */
package com.solreto.recorderpen.recordPen.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TestBleSearch extends BaseActivity {


    @BindView(R.id.btn_one)
    public Button btnOne;
    @BindView(R.id.btn_two)
    public Button btnTwo;
    @BindView(R.id.rv_one)
    public RecyclerView rvOne;
    @BindView(R.id.rv_two)
    public RecyclerView rvTwo;

    /**
     * Obtained in initData before the click listeners are installed, so a scan never starts
     * without a client.
     */
    public RxBleClient rxBleClient;
    public Disposable scanSubscriptionOne;
    public Disposable scanSubscriptionTwo;
    /**
     * Shared by reference with the adapters through setDevices and changed only on the main thread
     * because of observeOn.
     */
    public List<ScanResult> devicesOne = new ArrayList<>();
    public List<ScanResult> devicesTwo = new ArrayList<>();
    public DeviceAdapter adapterOne;
    public DeviceAdapter adapterTwo;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_test_ble_search;
    }


    @Override
    public void initView() {
        adapterOne = new DeviceAdapter();
        adapterTwo = new DeviceAdapter();
    }

    @Override
    public void initData() {
        rxBleClient = AskApplication.getRxBleClient(this);
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanOne();
            }
        });
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanTwo();
            }
        });
        // These replace the adapters created in initView(); the RecyclerViews get these instances.
        adapterOne = new DeviceAdapter();
        adapterTwo = new DeviceAdapter();
        WrapContentLinearLayoutManager layoutManagerOne = new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false);
        rvOne.setLayoutManager(layoutManagerOne);
        rvOne.setAdapter(adapterOne);

        WrapContentLinearLayoutManager layoutManagerTwo = new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false);
        rvTwo.setLayoutManager(layoutManagerTwo);
        rvTwo.setAdapter(adapterTwo);
    }

    /**
     * Disposing first keeps two scans from feeding the same list, and disposal also runs the
     * doFinally action.
     */
    public final void startScanOne() {
        //1 取消上一个扫描
        if (scanSubscriptionOne != null) {
            scanSubscriptionOne.dispose();
        }
        //2 开始新的搜索
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        // Low latency scans most aggressively, and all-matches reports every advertisement, so one
        // device arrives many times; that repetition is why results are merged with addOrReplace.
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        scanSubscriptionOne = rxBleClient.scanBleDevices(
                settingsBuilder.build(),
                new ScanFilter.Builder()
                        // add custom filters if needed
                        .build()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onScanTerminated)
                .subscribe(new Consumer<ScanResult>() {
                    @Override
                    public void accept(ScanResult scanResult) {
                        // The list is never cleared here, so restarting a scan keeps earlier
                        // results; a device reported again replaces its earlier entry.
                        addOrReplace(devicesOne, scanResult);
                        // The adapter holds this same list, so notifyDataSetChanged redraws
                        // everything after each report.
                        adapterOne.setDevices(devicesOne);
                    }
                }, this::onScanError);
    }

    /**
     * The same procedure as startScanOne, working on the second subscription, list and adapter, so
     * the two sides never share state.
     */
    public final void startScanTwo() {
        //1 取消上一个扫描
        if (scanSubscriptionTwo != null) {
            scanSubscriptionTwo.dispose();
        }
        //2 开始新的搜索
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        scanSubscriptionTwo = rxBleClient.scanBleDevices(
                settingsBuilder.build(),
                new ScanFilter.Builder()
                        .build()
        )
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(this::onScanTerminated)
                .subscribe(new Consumer<ScanResult>() {
            @Override
            public void accept(ScanResult scanResult) {
                        // The list is never cleared here, so restarting a scan keeps earlier
                        // results; a device reported again replaces its earlier entry.
                        addOrReplace(devicesTwo, scanResult);
                        adapterTwo.setDevices(devicesTwo);
                    }
                }, this::onScanError);
    }

    @Override
    public void onDestroy() {
        // Stops both scans before the activity goes away so their callbacks no longer reach its
        // views.
        if (scanSubscriptionOne != null) {
            scanSubscriptionOne.dispose();
        }
        if (scanSubscriptionTwo != null) {
            scanSubscriptionTwo.dispose();
        }
        super.onDestroy();
    }

    /**
     * Finds a match by MAC address with a linear search and keeps first-seen order; for example,
     * in [A, B], a new result for B replaces index 1, while a new C is appended at index 2.
     */
    private static void addOrReplace(List<ScanResult> list, ScanResult result) {
        String mac = result.getBleDevice().getMacAddress();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBleDevice().getMacAddress().equals(mac)) {
                list.set(i, result);
                return;
            }
        }
        list.add(result);
    }

    public final void onScanTerminated() {

    }
    /**
     * Rx ends the scan after any error, and only BleScanException errors are handled further;
     * other throwables are dropped.
     */
    public final void onScanError(Throwable throwable) {
        if (throwable instanceof BleScanException) {
            BleScanException bleScanException = (BleScanException) throwable;
            logBleException(bleScanException);
        }
    }

    public final void logBleException(BleScanException e) {
        e.getReason();
    }

    /**
     * devices stays null until the first setDevices call, and getItemCount reports 0 until then.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        public List<ScanResult> devices;

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = View.inflate(parent.getContext(), R.layout.item_device, null);
            DeviceViewHolder holder = new DeviceViewHolder(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            ScanResult device = devices.get(position);
            // String.valueOf turns a device with no advertised name into the text "null".
            holder.tvName.setText(String.valueOf(device.getBleDevice().getName()));
        }

        public void setDevices(List<ScanResult> devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return devices != null ? devices.size() : 0;
        }
    }
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
