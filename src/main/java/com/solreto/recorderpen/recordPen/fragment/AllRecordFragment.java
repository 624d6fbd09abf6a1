/*
 * Shows the recorder pen's recordings as a swipeable, pageable list and keeps that list in step
 * with the pen service and the server. Server pages fetched by the presenter (request codes 8512
 * and 8513) are written to the local database on a worker thread. A local query (8515) then
 * replaces the shared records list on the UI thread and redraws the empty, transport and battery
 * areas. Pen service broadcasts arrive through ActionReceiver, which initView registers and
 * onDestroy unregisters. Two handlers drive repeating work: a three-minute battery query, and a
 * one-second progress poll that runs only while RecordPenService reports recording.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.polidea.rxandroidble2.RxBleConnection;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseFragmentList;
import com.solreto.recorderpen.core.model.BaseListModel;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.login.model.LoginModel;
import com.solreto.recorderpen.recordPen.RecordPenDiscoverActivity;
import com.solreto.recorderpen.recordPen.RecordPenInterpretationRecordingActivity;
import com.solreto.recorderpen.recordPen.RecordPenRecordingActivity;
import com.solreto.recorderpen.recordPen.RecordPenRecordingPlayActivity;
import com.solreto.recorderpen.recordPen.adapter.AllRecordingAdapter;
import com.solreto.recorderpen.recordPen.model.OnlineRecordMessage;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.presenter.imp.AllRecordFragmentPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.utils.ToastUtil;
import com.solreto.recorderpen.weight.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.config.ApiUrls;
import app.dialog.RecordOptionsDialog;
import app.widget.dialog.BaseDialog;
import app.widget.dialog.ThreeButtonDialog;
import app.json.BaseModelToken;
import app.message.store.MessageDatabaseHelper;
import app.refresh.FileUtils;
import app.refresh.SharedPrefs;
import speech.service.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AllRecordFragment extends BaseFragmentList implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, TextView.OnEditorActionListener {
    public static final String TAG = AllRecordFragment.class.getSimpleName();
    /**
     * Static, so every instance shares one value; initView overwrites it from preferences and uses
     * the current value as the default.
     */
    public static int recordType = 3;
    public AllRecordFragmentPresenter presenter;
    @BindView(R.id.iv_battery)
    public ImageView ivBattery;
    @BindView(R.id.iv_transport)
    public ImageView ivTransport;
    /**
     * Last server page response. It is written on the worker thread in onSuccess and read on the
     * UI thread, and load-more requests are ignored while it is still null.
     */
    public OnlineRecordMessage onlineMessage;
    public AllRecordingAdapter adapter;
    @BindView(R.id.layRefresh)
    public SwipeRefreshLayout layRefresh;
    @BindView(R.id.ll_empty)
    public View llEmptyView;
    public ActionReceiver receiver;
    @BindView(R.id.rl_battery)
    public View rlBattery;
    @BindView(R.id.rlData)
    public SwipeRecyclerView rlData;
    @BindView(R.id.rl_empty_connect)
    public View rlEmptyConnect;
    @BindView(R.id.rl_transport)
    public View rlTransport;
    /**
     * Address field of the most recently opened edit dialog; onActivityResult request 12 writes
     * the returned address into it.
     */
    public EditText addressInput;
    @BindView(R.id.tv_battery)
    public TextView tvBattery;
    @BindView(R.id.tv_transport)
    public TextView tvTransport;
    /**
     * Shared list drawn by the adapter. A local query result replaces the whole reference rather
     * than its contents, so code that removes or inserts by position acts on whatever list is
     * current.
     */
    public List<RecordMessage> records = new ArrayList<>();
    /**
     * Next server page to request; a refresh resets it to 1, and it advances only when a response
     * reports a next page above zero.
     */
    public int page = 1;
    public MessageDatabaseHelper recordManager = null;
    /**
     * True between onResume and onStop; while it is false the status poll skips adapter updates.
     */
    public boolean resumed = false;
    /**
     * Id of the record in offline upload; syncOfflineClient re-reads it from preferences each time
     * it runs.
     */
    public String offlineClientId = "";
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * fragment; receiver callbacks use it to defer database work and refreshes.
     */
    public Handler handler = new Handler();
    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Adds two right-side items in a fixed order, delete at index 0 and edit at index 1;
            // itemMenuClickListener maps actions by that index, so reordering the items swaps what
            // they do.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_100);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setBackground(R.color.red_delete_bg);
            deleteItem.setImage(R.drawable.ic_delete_txt);
            deleteItem.setText(getString(R.string.delete));
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
            SwipeMenuItem editItem = new SwipeMenuItem(getActivity());
            editItem.setBackground(R.color.gray_share_bg);
            editItem.setImage(R.drawable.ic_edit_txt);
            editItem.setText(getString(R.string.edit_com));
            editItem.setTextColor(Color.WHITE);
            editItem.setWidth(width);
            editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(editItem);
        }
    };
    /**
     * Item的侧边菜单点击监听。
     */
    public OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int adapterPosition) {
            // Closing first puts the row back at rest before any dialog opens over the list.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // Only a right menu is built, so left-direction clicks are ignored; index 0 opens the
            // record options dialog and any other index opens the edit dialog for the same adapter
            // position.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    showItemMenu(adapterPosition);
                } else {
                    editRecord(adapterPosition);
                }
            }
        }
    };

    // 发送广播
    public void sendAction(String action) {
        // Broadcasts a bare action with no extras; getActivity must be non-null, so calls belong
        // to the time the fragment is attached.
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Shows the uploading text in the transport banner only while the pen is not connected over
     * BLE; with a connected pen the banner is left as it is.
     */
    public final void showTransportConnecting() {
        if (!isAdded()) return;
        if (RecordPenService.getInstance() == null || !RecordPenService.getInstance().isBleConnected()) {
            rlTransport.setVisibility(View.VISIBLE);
            tvTransport.setText(getString(R.string.bat_file_data_up));
        }
    }

    /**
     * Pushes the current list to the adapter, then shows the empty view for an empty list or hides
     * it for a non-empty one.
     */
    public final void refreshEmptyState() {
        if (this.records.size() <= 0) {
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
            llEmptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setRecords(records);
            llEmptyView.setVisibility(View.GONE);
            int size = records.size();
            // With a non-empty list this hides the connect prompt unless connectState is 100, in
            // which case the prompt keeps its current visibility.
            if (RecordPenService.connectState != 100) {
                if (records != null && records.size() > 0) {
                    rlEmptyConnect.setVisibility(View.GONE);
                } else {
                    rlEmptyConnect.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void editRecord(int position) {
        // position comes from the adapter and indexes records directly, so it must be valid for
        // the current list.
        RecordMessage recordMessage = records.get(position);
        showEditDialog(recordMessage);
    }

    /**
     * Fills the dialog with the record's name and address; confirming with an empty trimmed name
     * only shows a toast and leaves the dialog open.
     */
    public final void showEditDialog(RecordMessage recordMessage) {
        //创建弹窗
        View alertDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_input_info, null);
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(alertDialogView);
        EditText text = dialog.findViewById(R.id.input_dialog_company_address_et);
        addressInput = dialog.findViewById(R.id.input_dialog_company_et);
        SharedPrefs.getString("askSpName", "defaultLanguage");
        text.setText(recordMessage.getName());
        // Puts the cursor after the existing name so typing continues from the end.
        text.setSelection(text.getText().length());
        addressInput.setText(recordMessage.getAddress());
        TextView cancelButton = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView confirmButton = (TextView) dialog.findViewById(R.id.tv_confirm);
        // Both fields share onEditorAction, which consumes Enter key events.
        text.setOnEditorActionListener(this);
        addressInput.setOnEditorActionListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = addressInput.getText().toString().trim();
                String name = text.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.input_name));
                    return;
                }
                // The address is written to the in-memory record before either branch, so the row
                // object holds it before any refresh.
                recordMessage.setAddress(address);
                // Cloud records go to the server as request 8516, and a successful reply triggers
                // onRefresh in onSuccess; local records are updated in the database and refreshed
                // at once.
                if (recordMessage.getFromCloud() == 1) {
                    presenter.edit(8516, recordMessage.getCliendId(), name, address);
                } else {
                    recordManager.updateNameAndAddress(recordMessage.getId(), name, address);
                    onRefresh();
                }
                dialog.dismiss();
            }
        });
        //显示弹窗
        dialog.show();
    }

    /**
     * Non-cancelable prompt with only a confirm button, shown after an IMEI check failure. The
     * message appends the stored serial number, and confirming opens discovery with request 23445.
     */
    public final void showDiscoverPrompt() {
        final ThreeButtonDialog dialog = new ThreeButtonDialog(context);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.getMessageView().setText(getString(R.string.could_not_connect_device) + SharedPrefs.getString("askSpName", "sp_encry_serial_number", ""));
        dialog.getConfirmView().setText(getString(R.string.discover_dev_device));
        dialog.getCancelView().setVisibility(View.GONE);
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // When request 23445 returns RESULT_OK, onActivityResult shows the loading
                // indicator.
                startActivityForResult(new Intent(getActivity(), RecordPenDiscoverActivity.class), 23445);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 修改后更新布局
     */
    public final void updateTransportCount() {
        // Counts records that are not from the cloud and have state 0. Example: a cloud record, a
        // local record in state 0 and a local record in state 4 give a count of 1, so the banner
        // shows the offline-upload text with 1; a count of 0 hides it.
        if (!isAdded()) return;
        int count = 0;
        if (adapter != null && adapter.getRecords() != null && adapter.getRecords().size() > 0) {
            for (RecordMessage record : adapter.getRecords()) {
                if (record != null && record.getFromCloud() != 1 && record.getState() == 0) {
                    count++;
                }
            }
        }
        if (count > 0) {
            rlTransport.setVisibility(View.VISIBLE);
            tvTransport.setText(getString(R.string.offline_up_txt, count));
        } else {
            rlTransport.setVisibility(View.GONE);
        }
        // Runs after the count, so while the pen is disconnected the connection text replaces the
        // count text and the banner stays visible even at zero.
        updateTransportStatus();
        hideLoading();
    }

    public final void updateTransportStatus() {
        // A connected pen leaves the banner as the caller set it.
        if (RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
            return;
        }
        if (!isAdded()) return;
        rlTransport.setVisibility(View.VISIBLE);
        // The connecting text is shown only in the CONNECTING state. Any other unconnected state,
        // including a missing service instance, shows the network-unavailable text.
        if (RecordPenService.getInstance() != null && RecordPenService.getInstance().getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTING) {
            tvTransport.setText(getString(R.string.bat_file_data_up));
        } else {
            tvTransport.setText(getString(R.string.network_not_available));
        }
    }

    //处理clientId变更
    public final void handleClientIdChange(Intent intent) {
        // Both extras must be present. When the ids differ and the old one is non-empty, the row
        // with the old id is set back to status 0; equal ids or an empty old id change nothing.
        if (intent == null) return;
        if (!intent.hasExtra("oldUpClientId") || !intent.hasExtra("newUpClientId")) {
            return;
        }
        String oldId = intent.getStringExtra("oldUpClientId");
        String newId = intent.getStringExtra("newUpClientId");
        boolean clientIdUpdated = !TextUtils.equals(oldId, newId);
        if (clientIdUpdated && !TextUtils.isEmpty(oldId)) {
            adapter.updateRecordStatus(oldId, 0);
        }
    }

    public final void updateItemStatus(String newId, int status) {
        // The status comes from the cancel-upload broadcast and defaults to 0 when that extra is
        // absent.
        adapter.updateRecordStatus(newId, status);
    }

    //获取电池信息并更新
    public final void updateBatteryView() {
        // The battery level is stored as a string from 0 to 10 and defaults to "8" when nothing is
        // stored. A value that fails to parse leaves 0, which shows the low icon with the text
        // hidden.
        String battery = SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_BAT", "8");
        int batteryResource = 0;
        try {
            batteryResource = Integer.valueOf(battery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvBattery.setVisibility(View.VISIBLE);
        // Each step is ten percent, except that 0 shows 5%. Levels 0 to 2 use the low icon and
        // hide the text, 3 to 5 the middle icon, 6 to 8 the high icon, and 9 and 10 the full icon.
        // Example: stored "6" gives "60%" with the high icon; a level outside 0 to 10 keeps the
        // previous text and icon.
        if (0 == batteryResource) {
            tvBattery.setText("5%");
            ivBattery.setImageResource(R.drawable.ic_bat_low);
            tvBattery.setVisibility(View.GONE);
        } else if (1 == batteryResource) {
            tvBattery.setText("10%");
            ivBattery.setImageResource(R.drawable.ic_bat_low);
            tvBattery.setVisibility(View.GONE);
        } else if (2 == batteryResource) {
            tvBattery.setText("20%");
            ivBattery.setImageResource(R.drawable.ic_bat_low);
            tvBattery.setVisibility(View.GONE);
        } else if (3 == batteryResource) {
            tvBattery.setText("30%");
            ivBattery.setImageResource(R.drawable.ic_bat_middle);
        } else if (4 == batteryResource) {
            tvBattery.setText("40%");
            ivBattery.setImageResource(R.drawable.ic_bat_middle);
        } else if (5 == batteryResource) {
            tvBattery.setText("50%");
            ivBattery.setImageResource(R.drawable.ic_bat_middle);
        } else if (6 == batteryResource) {
            tvBattery.setText("60%");
            ivBattery.setImageResource(R.drawable.ic_bat_high);
        } else if (7 == batteryResource) {
            tvBattery.setText("70%");
            ivBattery.setImageResource(R.drawable.ic_bat_high);
        } else if (8 == batteryResource) {
            tvBattery.setText("80%");
            ivBattery.setImageResource(R.drawable.ic_bat_high);
        } else if (9 == batteryResource) {
            tvBattery.setText("90%");
            ivBattery.setImageResource(R.drawable.ic_bat_full);
        } else if (10 == batteryResource) {
            tvBattery.setText("100%");
            ivBattery.setImageResource(R.drawable.ic_bat_full);
        }
        // Clearing before rescheduling keeps a single query chain, so each battery update restarts
        // the three-minute countdown instead of adding another timer.
        batteryHandler.removeCallbacksAndMessages(null);
        scheduleBatteryQuery();
        rlBattery.setVisibility(View.VISIBLE);
    }

    public final void scheduleStatusPoll() {
        // Every second, while resumed, asks the service for the current duration and passes it to
        // the adapter as upload progress.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    if (RecordPenService.getInstance() != null) {
                        long duration = RecordPenService.getInstance().computeDuration();
                        adapter.updateUploadProgress(duration);
                    }
                }
                // The chain reschedules itself only while recording; once recording stops it
                // clears the handler and ends, and onResume restarts it if recording is on.
                if (RecordPenService.recording) {
                    scheduleStatusPoll();
                } else {
                    timerHandler.removeCallbacksAndMessages(null);
                }
            }
        }, 1000);
    }

    public final void handleSizeUpdate(Intent intent) {
        // Both extras are required, and the size goes to the adapter row with that client id.
        if (intent.hasExtra("clientId") && intent.hasExtra("totalSize")) {
            String clientId = intent.getStringExtra("clientId");
            long size = intent.getLongExtra("totalSize", 0);
            adapter.updateRecordProgress(clientId, size);
        }
    }

    @Override
    public void onFailed(int requestCode) {
        // Stops the spinner and redraws from the current list, then ends load-more with the same
        // arguments used when a next page exists.
        layRefresh.setRefreshing(false);
        refreshEmptyState();
        ((SwipeRecyclerView) recyclerView).loadMoreFinish(false, true);
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // openRecord decides which screen, if any, opens for this row.
        openRecord(adapterPosition);
    }

    @Override
    public void reload() {
        // Shows cached local records first, then requests the first server page.
        queryLocalRecords();
        onRefresh();
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        // Handles errors exactly as onFailed does.
        layRefresh.setRefreshing(false);
        refreshEmptyState();
        ((SwipeRecyclerView) recyclerView).loadMoreFinish(false, true);
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        // First pages (8512) and later pages (8513) are saved off the UI thread, and the local
        // query then issues request 8515; only the load-more state is posted back here.
        if (requestCode == 8512 || requestCode == 8513) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onlineMessage = (OnlineRecordMessage) baseModel.getData();
                    saveOnlineRecords(onlineMessage);
                    queryLocalRecords();
                    // Nothing is posted if the fragment is no longer attached when this thread
                    // finishes.
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A next page above zero advances page for the next load-more;
                            // otherwise load-more is finished with no more data.
                            if (onlineMessage != null && onlineMessage.getNextPage() > 0) {
                                ((SwipeRecyclerView) recyclerView).loadMoreFinish(false, true);
                                page++;
                            } else {
                                ((SwipeRecyclerView) recyclerView).loadMoreFinish(false, false);
                            }
                        }
                    });
                }
            }).start();
        } else if (requestCode == 8516) {
            // A successful edit (8516) reloads from the first page.
            onRefresh();
        } else if (requestCode == 8515 && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the list reference, and this is where the refresh spinner started
                    // in setupList is stopped.
                    records = (List<RecordMessage>) baseModel.getData();
                    refreshEmptyState();
                    updateTransportCount();
                    layRefresh.setRefreshing(false);
                    hideLoading();
                }
            });
        }
    }

    public final void scheduleBatteryQuery() {
        // Fires after 180000 ms, which is three minutes.
        batteryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rescheduling first keeps the chain going even when this round sends nothing.
                scheduleBatteryQuery();
                // No battery request is broadcast while recording, while an offline upload runs,
                // or while materialDialog is showing.
                if (RecordPenService.recording || RecordPenService.offlineUploading) {
                } else {
                    if (materialDialog != null && materialDialog.isShowing()) {
                    } else {
                        Intent intent = new Intent("ACTION_RECORD_PEN_GET_BATTERY_BROAD");
                        intent.putExtra("onlyGetBattery", true);
                        if (getActivity() != null) getActivity().sendBroadcast(intent);
                    }
                }
            }
        }, 180000L);
    }

    public final void loadRecords(boolean isRefresh) {
        // A refresh resets to page 1 and uses 8512. A load-more reuses the current page with 8513,
        // and does nothing until a first response has set onlineMessage.
        if (isRefresh) {
            page = 1;
            presenter.getRecordAllList(8512, page);
        } else {
            if (onlineMessage != null) {
                presenter.getRecordAllList(8513, page);
            }
        }
    }

    /**
     * 打开第一个录音
     */
    public void openFirstRecord() {
        // Does nothing on a null or empty list.
        if (records != null && records.size() != 0) {
            openRecord(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Request 12 writes into addressInput, so an edit dialog must have been opened first.
            case 12:
                String name = data.getStringExtra("Address");
                // Only the "Address" extra is used.
                addressInput.setText(name);
                break;
            case 23445:
                showLoading();
                break;
        }
    }

    /**
     * rl_transport, rl_battery and clickableView fall to the default branch and do nothing. The
     * close icon hides the banner, and the empty connect prompt opens discovery with request
     * 23445.
     */
    @OnClick({R.id.rl_transport, R.id.iv_transport, R.id.rl_empty_connect, R.id.rl_battery, R.id.clickableView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_transport:
                rlTransport.setVisibility(View.GONE);
                break;
            case R.id.rl_empty_connect:
                startActivityForResult(new Intent(getActivity(), RecordPenDiscoverActivity.class), 23445);
                break;
            default:
                break;
        }
    }

    @Override
    public void onListSuccess(int position, BaseListModel msg) {
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.fragment_all_record;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        // Edit mode is broadcast as off before the adapter leaves it; then the receiver is
        // unregistered and the service stopped.
        if (adapter != null && adapter.isEditMode()) {
            sendAction("ACTION_RECORD_PEN_FILE_UP_OFF");
        }
        if (adapter != null) adapter.setEditMode(false);
        getActivity().unregisterReceiver(receiver);
        if (RecordPenService.getInstance() != null) {
            RecordPenService.getInstance().stopSelf();
        }
        // Removing pending callbacks keeps both repeating chains from touching views after
        // destruction.
        batteryHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns true only for Enter key events, marking them handled; editor actions without a
        // key event return false and get default handling.
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public void onRefresh() {
        loadRecords(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the poll update the adapter again.
        resumed = true;
        if (RecordPenService.recording) {
            // Existing callbacks are removed before restarting, so two poll chains never run
            // together.
            timerHandler.removeCallbacksAndMessages(null);
            scheduleStatusPoll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the poll; if recording continues, onResume starts it again.
        resumed = false;
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onListEmpty(int position) {
    }

    @Override
    public void onListLoaded(ArrayList msg) {
    }

    @Override
    public void initView() {
        // The presenter and database helper must exist before setupAdapter and the receiver,
        // because list loads and broadcasts use both.
        presenter = new AllRecordFragmentPresenter(this);
        // A saved record type and offline client id override the field values when present.
        recordType = SharedPrefs.getInt("askSpName", "SP_BLE_RECORD_TYPE", recordType);
        offlineClientId = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_OFFLINE_CLIENTID", offlineClientId);
        rlTransport.setVisibility(View.GONE);
        recordManager = new MessageDatabaseHelper(AskApplication.getContext());
        setupAdapter();
        receiver = new ActionReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RECORD_PEN_RECORD_REFRESH");
        filter.addAction("ACTION_RECORD_PEN_BLE_CONNECTTING");
        filter.addAction("ACTION_RECORD_PEN_BLE_CONNECTED");
        filter.addAction("ACTION_RECORD_PEN_BLE_DISCONNECTED");
        filter.addAction("ACTION_RECORD_PEN_BLE_OFFLINE_UPING");
        filter.addAction("ACTION_RECORD_PEN_BLE_OFFLINE_FILE_COUNT_DISPLAY");
        filter.addAction("ACTION_RECORD_PEN_SHOW_EDIT_DIALOG");
        filter.addAction("action_record_pen_upload_file_to_app_success");
        filter.addAction("ACTION_RECORD_PEN_IMEI_CHECK_FAIL");
        filter.addAction("ACTION_RECORD_PEN_RECORD_GET_LIST");
        filter.addAction("ACTION_RECORD_PEN_ALL_LIST_ITEM_VIEW_REFRESH");
        filter.addAction("action_record_pen_cancel_upload");
        filter.addAction("action_record_pen_save_recording_item");
        filter.addAction("action_record_pen_get_battery");
        filter.addAction("action_record_pen_check_imei_not_network");
        filter.addAction("action_refresh_record_timer");
        filter.addAction("action_refresh_record_list_item_refresh_duration");
        filter.addAction("action_reconnect_finish");
        filter.addAction("ACTION_OPEN_FILE_PERMISSION");
        filter.addAction("action_record_end_save");
        filter.addAction("action_record_end_delete");
        // On these API levels the flag passes RECEIVER_NOT_EXPORTED, so broadcasts from other apps
        // are not delivered to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
        // With the flag cleared, posted offline sync tasks in ActionReceiver return without
        // touching the list until it is set again.
        RecordPenService.offlineUploading = false;
    }

    public final void deleteLocal(RecordMessage recordMessage, int position) {
        // Deletes the recording's files by client id, but the database row stays. A record not
        // from the cloud is reset to state 0, so it counts again in the transport banner.
        FileUtils.deleteRecordFiles(recordMessage.getCliendId(), AskApplication.getContext());
        if (recordMessage.getFromCloud() == 0) {
            recordMessage.setState(0);
        }
        adapter.notifyDataSetChanged();
        updateTransportCount();
    }

    public final void requestDelete(RecordMessage recordMessage, int position) {
        // The pen is asked to delete its copy only when BLE is connected; local files are deleted
        // either way.
        if (RecordPenService.getInstance() != null && RecordPenService.getInstance().isBleConnected()) {
            Intent intent = new Intent("ACTION_RECORD_PEN_DELETE");
            intent.putExtra("clientId", recordMessage.getCliendId());
            getActivity().sendBroadcast(intent);
            deleteLocal(recordMessage, position);
        } else {
            deleteLocal(recordMessage, position);
        }
    }

    public final void deleteFromCloud(RecordMessage recordMessage, int position, boolean delLocal) {
        // Sends a POST to the batch-delete endpoint with the token, uid, language and the record's
        // client id in the query string.
        RequestQueue mQueue = ApiClient.getInstance().getRequestQueue();
        LoginModel loginModel = presenter.getLoginModel();
        String lang = SharedPrefs.getString("askSpName", "defaultLanguage");
        String url = ApiUrls.batchDeleteUrl + "?token=" + loginModel.getToken() + "&uid=" + loginModel.getUid() + "&lang=" + lang + "&fileIds=" + recordMessage.getCliendId();
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            Gson gson = new Gson();
            BaseModel deleteResult = gson.fromJson(response, new BaseModelToken(this).getType());
            // A null body or a result other than 1 counts as failure and only shows a toast. On
            // success, delLocal chooses requestDelete, which also asks a connected pen to delete,
            // or deleteLocal alone; Volley delivers these callbacks on the main thread.
            if (deleteResult == null || deleteResult.getResult() != 1) {
                showToast(getResString(R.string.network_error));
            } else {
                if (delLocal){
                    requestDelete(recordMessage, position);
                }else {
                    deleteLocal(recordMessage, position);
                }
            }
        }, error -> {
            showToast(getResString(R.string.network_error));
        });
        mQueue.add(request);
    }

    public final void deleteLocalRecord(String id) {
        // Removes both the database rows and the files for the given client id.
        recordManager.deleteByClientId(id);
        FileUtils.deleteRecordFiles(id, AskApplication.getContext());
    }

    public final void removeRecord(RecordMessage recordMessage, int position) {
        // Deletes by row id and removes by list position, so position must index the same record
        // in records.
        recordManager.deleteById(recordMessage.getId());
        records.remove(position);
        adapter.notifyDataSetChanged();
        updateTransportCount();
    }

    /**
     * 菜单
     *
     * @param adapterPosition
     */
    public final void showItemMenu(final int adapterPosition) {
        // While recording, a toast appears instead of the options dialog.
        RecordMessage recordMessage = records.get(adapterPosition);
        if (RecordPenService.recording) {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.recording));
            return;
        }
        new RecordOptionsDialog(getActivity(), recordMessage, new RecordOptionsDialog.RecordOptionsListener() {
            @Override
            public void onSave() {
                // The list entry and its database row are removed at once, before the server
                // answers; file deletion follows only when the delete request succeeds.
                deleteFromCloud(recordMessage, adapterPosition, true);
                removeRecord(recordMessage, adapterPosition);
            }

            @Override
            public void onDelete() {
                // Deletes files only; the entry stays in the list.
                deleteLocal(recordMessage, adapterPosition);
            }

            @Override
            public void onShare() {
                // Same as onSave, except that after a successful server delete the pen is not
                // asked to delete.
                deleteFromCloud(recordMessage, adapterPosition, false);
                removeRecord(recordMessage, adapterPosition);

            }

            @Override
            public void onExport() {
                // Pen and file deletion happen for every record, but only records not from the
                // cloud lose their list entry and database row.
                requestDelete(recordMessage, adapterPosition);
                if (recordMessage.getFromCloud() == 0) {
                    removeRecord(recordMessage, adapterPosition);
                }
            }
        }).show();
    }

    public final void setupAdapter() {
        // The adapter gets the same records reference, and the swipe menu, click and menu
        // listeners are attached before setupList sets the adapter.
        adapter = new AllRecordingAdapter(context, records, recyclerView);
        ((SwipeRecyclerView) recyclerView).setSwipeMenuCreator(swipeMenuCreator);
        ((SwipeRecyclerView) recyclerView).setOnItemClickListener(this);
        ((SwipeRecyclerView) recyclerView).setOnItemMenuClickListener(itemMenuClickListener);
        setupLoadMore();
        setupList(adapter);
    }

    /**
     * 设置加载更多。
     */
    public final void setupLoadMore() {
        // One view serves both as the footer and as the load-more view, and auto load-more calls
        // loadMoreListener as the list end is reached.
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getActivity());
        ((SwipeRecyclerView) recyclerView).addFooterView(loadMoreView); // 添加为Footer。
        ((SwipeRecyclerView) recyclerView).setLoadMoreView(loadMoreView); // 设置LoadMoreView更新监听。
        ((SwipeRecyclerView) recyclerView).setLoadMoreListener(loadMoreListener); // 加载更多的监听。
        ((SwipeRecyclerView) recyclerView).setAutoLoadMore(true);
    }

    /**
     * Initialized with the instance, so it is non-null by the time setupLoadMore runs from
     * initView.
     */
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadRecords(false);
        }
    };

    public void setupList(final RecyclerView.Adapter adapter) {
        layRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.grey_500, R.color.grey_A100);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        layRefresh.setOnRefreshListener(this);
        // Refreshing starts as true, so the spinner shows until a list result or a failure stops
        // it.
        layRefresh.setRefreshing(true);
    }

    /*  接收录音笔相关的广播并刷新界面  */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, because the receiver is registered without a handler, so
            // view changes here need no posting.
            if ("ACTION_RECORD_PEN_RECORD_REFRESH".equals(intent.getAction())) {
                queryLocalRecords();
            } else if ("ACTION_RECORD_PEN_BLE_CONNECTTING".equals(intent.getAction())) {
                showTransportConnecting();
            } else if ("ACTION_RECORD_PEN_BLE_CONNECTED".equals(intent.getAction())) {
                // A new connection shows loading and hides both the connect prompt and the
                // transport banner.
                showLoading();
                rlEmptyConnect.setVisibility(View.GONE);
                rlTransport.setVisibility(View.GONE);
            } else if ("ACTION_RECORD_PEN_BLE_DISCONNECTED".equals(intent.getAction())) {
                // The connect prompt reappears only for an empty list; the battery area is hidden
                // and local records are queried again.
                if (records == null || records.size() <= 0)
                    rlEmptyConnect.setVisibility(View.VISIBLE);
                rlBattery.setVisibility(View.GONE);
                hideLoading();
                updateTransportStatus();
                queryLocalRecords();
            } else if ("ACTION_RECORD_PEN_BLE_OFFLINE_UPING".equals(intent.getAction())) {
                // Posted, so the flag is read when the task runs; if offline upload has stopped by
                // then, nothing is updated.
                Runnable syncOfflineTask = new Runnable() {
                    @Override
                    public void run() {
                        if (!RecordPenService.offlineUploading) return;
                        syncOfflineClient();
                    }
                };
                handler.post(syncOfflineTask);
            } else if ("ACTION_RECORD_PEN_BLE_OFFLINE_FILE_COUNT_DISPLAY".equals(intent.getAction())) {
                hideLoading();
                // Uses the service's pending count rather than a count over the list;
                // updateTransportStatus then replaces the text while the pen is disconnected.
                if (RecordPenService.pendingOfflineCount > 0) {
                    rlTransport.setVisibility(View.VISIBLE);
                    tvTransport.setText(getString(R.string.offline_up_txt, RecordPenService.pendingOfflineCount));
                } else {
                    rlTransport.setVisibility(View.GONE);
                }
                updateTransportStatus();
            } else if ("ACTION_RECORD_PEN_RECORD_GET_LIST".equals(intent.getAction())) {
            } else if ("ACTION_RECORD_PEN_ALL_LIST_ITEM_VIEW_REFRESH".equals(intent.getAction())) {
                // getActivity must be non-null for this post to run.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleClientIdChange(intent);
                    }
                });
            } else if ("ACTION_RECORD_PEN_IMEI_CHECK_FAIL".equals(intent.getAction())) {
                hideLoading();
                // The pen is disconnected before the discovery prompt is shown.
                sendAction("ACTION_RECORD_PEN_DISCONNECT");
                showDiscoverPrompt();
            } else if ("action_record_pen_cancel_upload".equals(intent.getAction())) {
                if (intent.hasExtra("clientId")) {
                    String clientId = intent.getStringExtra("clientId");
                    int status = intent.getIntExtra("status", 0);
                    updateItemStatus(clientId, status);
                }
            } else if ("action_record_pen_save_recording_item".equals(intent.getAction())) {
                // Puts the serialized record at the top of the list when present; the banner is
                // recounted either way.
                if (intent.hasExtra("message")) {
                    RecordMessage message = (RecordMessage) intent.getSerializableExtra("message");
                    addRecord(message);
                }
                updateTransportCount();
            } else if ("action_record_pen_get_battery".equals(intent.getAction())) {
                updateBatteryView();
            } else if ("action_record_pen_check_imei_not_network".equals(intent.getAction())) {
                hideLoading();
            } else if ("action_refresh_record_timer".equals(intent.getAction())) {
            } else if ("action_refresh_record_list_item_refresh_duration".equals(intent.getAction())) {
                handleSizeUpdate(intent);
            } else if ("action_reconnect_finish".equals(intent.getAction())) {
                hideLoading();
                updateTransportStatus();
            } else if ("ACTION_OPEN_FILE_PERMISSION".equals(intent.getAction())) {
            }else if ("action_record_pen_upload_file_to_app_success".equals(intent.getAction())) {
                updateTransportCount();
            }else if ("action_record_end_save".equals(intent.getAction())){
                // A missing recordBean ends handling with nothing changed.
                RecordMessage recordMessage = (RecordMessage) intent.getSerializableExtra("recordBean");
                if (recordMessage == null) return;
                postSaveRecord(recordMessage);
            }else if ("action_record_end_delete".equals(intent.getAction())){
                String clientId = intent.getStringExtra("clientId");
                // An empty client id is ignored; deletion and refresh are posted, so they run
                // after this broadcast returns.
                if (TextUtils.isEmpty(clientId)) return;
                handler.post(() -> {
                    deleteLocalRecord(clientId);
                    onRefresh();
                });
            }
        }

    }
    public final void saveOnlineRecords(OnlineRecordMessage onlineRecordMessage) {
        if (onlineRecordMessage != null) {
            ArrayList<OnlineRecordMessage.FilelistBean> newRecords = onlineRecordMessage.getFilelist();
            if (newRecords != null) {
                // Saved under the logged-in uid; a null response or a null file list saves
                // nothing.
                recordManager.saveOnlineMessages(newRecords, presenter.getLoginModel().getUid() + "");
            }
        }
    }

    public final void queryLocalRecords() {
        // The result comes back through onSuccess as request 8515.
        presenter.queryLocalRecord(8515, recordManager);
    }

    // 添加录音后调用
    public final void addRecord(RecordMessage recordMessage) {
        if (recordMessage == null) return;
        // New recordings go to index 0, and the list scrolls to the top to show them.
        records.add(0, recordMessage);
        adapter.setRecords(records);
        recyclerView.scrollToPosition(0);
        llEmptyView.setVisibility(View.GONE);
    }

    //录音完成后保存
    public final void postSaveRecord(RecordMessage recordMessage) {
        // Posted, so the database update and the refresh run after the receiver returns, in that
        // order.
        handler.post(() -> {
            recordManager.updateMessage(recordMessage);
            onRefresh();
        });
    }

    // 打开录音
    public final void openRecord(int pos) {
        // Returns on a missing adapter or an empty list; otherwise pos must fall inside the
        // adapter's list.
        if (adapter == null || adapter .getRecords() == null || adapter.getRecords().size() == 0) return;
        //根据录音位置获取录音信息
        RecordMessage record = adapter.getRecords().get(pos);
        // In state 4 while recording, the live screen opens by type: 1 for interpretation, 2 or 3
        // for recording, and any other type opens nothing. In state 4 when not recording, marked
        // messages are cleared from the database and no screen opens.
        if (record.getState() == 4) {
            if (RecordPenService.recording) {
                if (record.getType() == 1){
                    startActivity(new Intent(getActivity(), RecordPenInterpretationRecordingActivity.class).putExtra("recordMessage", record));
                } else if (record.getType() == 3 || record.getType() == 2){
                    startActivity(new Intent(getActivity(), RecordPenRecordingActivity.class).putExtra("recordMessage", record));
                }
            } else {
                recordManager.deleteMarkedMessages();
            }
        } else {
            //状态为0且录音内容为空时不打开录音
            if (record.getState() == 0 && TextUtils.isEmpty(record.getContent())) {
                // This early return also skips clearing the record's new flag.
                return;
            }
            startActivity(new Intent(getActivity(), RecordPenRecordingPlayActivity.class).putExtra("recordMessage", record));
        }
        // Any isNew value other than "0", null included, clears the flag in the database and on
        // the object, then notifies the adapter by client id.
        if (!TextUtils.equals("0", record.getIsNew())) {
            recordManager.markAsNotNew(record.getCliendId());
            record.setIsNew("0");
            adapter.playRecordById(record.getCliendId());
        }
    }

    // 同步
    public final void syncOfflineClient() {
        // Re-read on every call, since the id in preferences can change during an offline upload;
        // an empty id means no row is updated.
        offlineClientId = SharedPrefs.getString("askSpName", "SP_BLE_RECORD_OFFLINE_CLIENTID", offlineClientId);
        if (TextUtils.isEmpty(offlineClientId)) return;
        // Forwards the service's current upload progress to the matching row.
        adapter.updateHolderStatus(offlineClientId, RecordPenService.uploadProgress);
    }

    /**
     * Both handlers are created with the fragment, so they exist before initView; onDestroy clears
     * them.
     */
    public android.os.Handler batteryHandler = new Handler();
    public android.os.Handler timerHandler = new Handler();
}
