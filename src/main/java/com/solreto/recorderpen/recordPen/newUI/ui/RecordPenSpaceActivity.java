/*
 * Storage screen for a connected record pen: it shows used and total space as text and as a
 * progress bar. initData broadcasts a size request. When SpaceReceiver gets the success broadcast,
 * it reads the size string from SharedPrefs and updates the views. If the pen disconnects, the
 * screen opens the discovery screen and closes itself. The receiver is registered in initView and
 * removed in onDestroy.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.RecordPenDiscoverActivity;

import app.refresh.SharedPrefs;

import java.util.List;

public class RecordPenSpaceActivity extends BaseActivity {

	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.pb)
	public ProgressBar pb;
	@BindView(R.id.tv_space)
	public TextView tvSpace;


	public SpaceReceiver receiver;

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.ui_record_pen_space;
	}

	@Override
	public void initView() {
		registerSpaceReceiver();
	}

	@Override
	public void initData() {
		sendBroadcastAction("ACTION_RECORD_GET_RECORD_SIZE");
	}

	@OnClick(R.id.ll_back)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
		}
	}

	public class SpaceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A disconnect leaves this screen. The extra tells the discovery screen it was opened
			// from a manage screen.
			if ("ACTION_RECORD_PEN_BLE_DISCONNECTED".equals(intent.getAction())) {
				Intent intent1 = new Intent(RecordPenSpaceActivity.this, RecordPenDiscoverActivity.class);
				intent1.putExtra("fromManageActivity", true);
				startActivity(intent1);
				finish();
			} else if("ACTION_RECORD_GET_RECORD_SIZE_SUCCESS".equals(intent.getAction())){
				updateSpaceProgress();
			}
		}
	}

	public final void updateSpaceProgress() {
		// The stored value is expected as "used+total", split on a literal plus sign. An empty or
		// unset value gives one part, so nothing is updated.
		String[] split = SharedPrefs.getString("askSpName", "SP_BLE_DEVICE_SPACE_SIZE", "").split("\\+");

		if(split == null || split.length !=2){
			return;
		}

		try {
			// The "M" suffix is removed before parsing, so "120M+1024M" gives 120 and 1024. Any
			// other non-numeric text throws NumberFormatException, which is caught below and
			// leaves the views as they were.
			String s = split[0].replace("M", "");
			String s1 = split[1].replace("M", "");

			Integer space = Integer.valueOf(s);
			Integer totalSpace = Integer.valueOf(s1);

			// Float division means a zero total does not throw.
			float v = space * 1.0f / totalSpace;
			// The cast truncates, so 120/1024 = 0.117 becomes 11, not 12. The text keeps the raw
			// parts, here "120M/1024M".
			int proportion = (int) (v * 100);
			tvSpace.setText(split[0] +"/" +split[1]);
			pb.setProgress(proportion);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void registerSpaceReceiver() {
		receiver = new SpaceReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_RECORD_PEN_BLE_DISCONNECTED");
		intentFilter.addAction("ACTION_RECORD_GET_RECORD_SIZE_SUCCESS");
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Adapter for the record list. records and context are public fields with no constructor, so
	 * they must be assigned before the adapter is used: getItemCount reads records.size() and
	 * onCreateViewHolder inflates through context.
	 */
	public class RecordFileAdapter extends RecyclerView.Adapter<RecordFileAdapter.RecordFileViewHolder> {

		public List<String> records;
		public Context context;

		@NonNull
		@Override
		public RecordFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.ui_record_pen_recycler_item, parent, false);
			return new RecordFileViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull RecordFileViewHolder holder, int position) {


		}

		@Override
		public int getItemCount() {
			return records.size();
		}

		public class RecordFileViewHolder extends RecyclerView.ViewHolder {

			public RecordFileViewHolder(@NonNull View itemView) {
				super(itemView);
			}
		}
	}


}
