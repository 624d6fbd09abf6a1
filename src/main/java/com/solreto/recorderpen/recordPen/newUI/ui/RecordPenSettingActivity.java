/*
 * Settings screen for a paired record pen: it shows the firmware version and serial number,
 * toggles the pen light, opens the storage screen, starts a firmware upgrade and unbinds the pen.
 * It talks to the pen side only through broadcasts and SharedPrefs under "askSpName". initData
 * broadcasts a version request, SettingReceiver gets the success broadcast and reads the version
 * from prefs, and the presenter's update check comes back through onSuccess with request code 334.
 * The reply is caught only if the receiver is already registered, which is why registration
 * happens in initView.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.RecordPenFirmwareUpgradeActivity;
import com.solreto.recorderpen.recordPen.model.FirmwareUpdateMode;
import com.solreto.recorderpen.recordPen.presenter.imp.RecordPenHomePresenter;
import com.solreto.recorderpen.weight.EaseSwitchButton;

import app.refresh.SharedPrefs;
import app.widget.dialog.ThreeButtonDialog;

import java.util.HashMap;
import java.util.Map;

public class RecordPenSettingActivity extends BaseActivity {
	@BindView(R.id.tv_firmware)
	public TextView tvFirmware;
	@BindView(R.id.btn_light)
	public EaseSwitchButton btnLight;
	@BindView(R.id.iv_new)
	public ImageView ivNew;
	@BindView(R.id.tv_serialNumber)
	public TextView tvSerialNumber;

	//是否有新固件
	public boolean hasNewFirmware = false;
	/**
	 * Result of the update check, passed to the upgrade screen as the "bean" extra.
	 */
	public FirmwareUpdateMode firmwareInfo;
	public RecordPenHomePresenter presenter;

	private final Map<String, Object> recordFiles = new HashMap<>();

	public SettingReceiver receiver;
	public String version;


	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.ui_record_pen_setting;
	}

	@Override
	public void initView() {
		registerBleReceiver();
		updateLightState();
	}

	@Override
	public void initData() {
		presenter = new RecordPenHomePresenter(this);
		sendBroadcastAction("ACTION_RECORD_GET_VERSION");
		// Shows the cached serial number at once; onSuccess may replace it with the value from the
		// server.
		String s = SharedPrefs.getString("askSpName", "sp_encry_serial_number");
		if (!TextUtils.isEmpty(s)) tvSerialNumber.setText(s);
	}

	public final void updateLightState() {
		// Defaults to true when unset. The switch shows open while the light is on, and onClick
		// keeps the same mapping when writing it back.
		boolean isLight = SharedPrefs.getBoolean("askSpName", "SP_BLE_RECORD_IS_LIGHT", true);
		if (isLight) {
			btnLight.openSwitch();
		} else {
			btnLight.closeSwitch();
		}
	}

	public final void registerBleReceiver() {
		receiver = new SettingReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_RECORD_PEN_BLE_DISCONNECTED");
		intentFilter.addAction("ACTION_RECORD_GET_VERSION_SUCCESS");
		intentFilter.addAction("action_record_pen_led_change");
		// From API 26 the three-argument form with an explicit export flag is used.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	public class SettingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_RECORD_PEN_BLE_DISCONNECTED".equals(intent.getAction())) {
				// A disconnect needs no handling on this screen.
			} else if ("ACTION_RECORD_GET_VERSION_SUCCESS".equals(intent.getAction())) {
				// The empty default gives just "V" if no version is stored, while the update check
				// below uses "0" as its default.
				tvFirmware.setText("V" + SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_VERSION", ""));
				version = SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_VERSION", "0");
				// 334 is the request code that onSuccess matches to recognise this result.
				presenter.checkFirmwareUpdate(334, SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_VERSION", "0"));
			} else if ("action_record_pen_led_change".equals(intent.getAction())) {
				updateLightState();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView, so the receiver does not outlive the screen.
		unregisterReceiver(receiver);
	}

	@OnClick({R.id.ll_back, R.id.ll_firmware, R.id.ll_space, R.id.ll_unbind, R.id.btn_light})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.btn_light:
				// Flips the switch and stores the new state with the same mapping as
				// updateLightState: switch open means stored true. The broadcast then tells the
				// pen side to apply it. For example, an open switch closes and stores false.
				if (btnLight.isSwitchOpen()) {
					btnLight.closeSwitch();
					SharedPrefs.putBoolean("askSpName", "SP_BLE_RECORD_IS_LIGHT", false);
				} else {
					btnLight.openSwitch();
					SharedPrefs.putBoolean("askSpName", "SP_BLE_RECORD_IS_LIGHT", true);
				}
				sendBroadcastAction("ACTION_RECORD_PEN_LIGHT");
				break;
			case R.id.ll_space:
				startActivity(new Intent(this, RecordPenSpaceActivity.class));
				break;
			case R.id.ll_firmware:
				// Without a result flagged as new, tapping the firmware row does nothing.
				if (hasNewFirmware) {
					startActivity(new Intent(this, RecordPenFirmwareUpgradeActivity.class).putExtra("bean", firmwareInfo));
				}
				break;
			case R.id.ll_unbind:
				showUnbindDialog();
				break;
		}
	}

	public final void showUnbindDialog() {
		ThreeButtonDialog dialog = new ThreeButtonDialog(context);
		// Only confirm and cancel are shown.
		dialog.getThirdButton().setVisibility(View.GONE);
		dialog.getMessageView().setText(getString(R.string.ask_sure_unbinding_device));
		dialog.getCancelView().setText(getString(R.string.ask_cancel));
		dialog.getConfirmView().setText(getString(R.string.ask_unbind_device));
		dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// The stored MAC address is cleared before the unbind broadcast, so listeners that
				// read prefs see no paired pen.
				SharedPrefs.putString("askSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", "");
				sendBroadcastAction("action_record_pen_unbind");
				finish();
			}
		});
		dialog.show();
	}

	@Override
	public void onSuccess(BaseModel model, int requestCode) {
		super.onSuccess(model, requestCode);
		if (requestCode == 334) {
			firmwareInfo = (FirmwareUpdateMode) model.getData();
			// A status above 0 marks an available update and shows the "new" badge. A null result
			// leaves both the badge and the flag unchanged.
			if (firmwareInfo != null && firmwareInfo.getStatus() > 0) {
				ivNew.setVisibility(View.VISIBLE);
				hasNewFirmware = true;
			}

			if (firmwareInfo == null) {
				return;
			}

			// The server's serial number replaces the cached one only when it is non-empty.
			String encrySerialNumber = firmwareInfo.getEncrySerialNumber();
			if(!TextUtils.isEmpty(encrySerialNumber)){
				tvSerialNumber.setText(encrySerialNumber);
			}


			if (firmwareInfo.getInfo() == null) {

			}
		}
	}




}
