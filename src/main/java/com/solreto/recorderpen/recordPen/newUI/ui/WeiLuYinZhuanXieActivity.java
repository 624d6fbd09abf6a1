/*
 * Drives a transcription screen with two waveforms. The draggable one gets 180 random samples in
 * initData and a position that a background thread advances once a second after the action button
 * is pressed. The live one is fed by a WaveformFeeder thread started from initView. initData also
 * requests transcription languages under code 2942, and onSuccess stores the answer in langList
 * for the language dialog. The transfer button opens a chain of sheets: transfer menu, language
 * dialog, more menu, then share sheet.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.model.TransferLangMode;
import com.solreto.recorderpen.recordPen.newUI.bean.TransferChooseLangBean;
import com.solreto.recorderpen.recordPen.newUI.dialog.TransferChooseLangDialog;
import com.solreto.recorderpen.recordPen.presenter.imp.AllRecordFragmentPresenter;
import com.solreto.recorderpen.utils.ToastUtil;
import com.solreto.recorderpen.weight.wareView.DragWaveform;
import com.solreto.recorderpen.weight.wareView.SimpleWaveform;

import java.util.ArrayList;
import java.util.LinkedList;

public class WeiLuYinZhuanXieActivity extends BaseActivity {
    @BindView(R.id.dragWaveform)
    public DragWaveform dragWaveform;
    @BindView(R.id.waveform)
    public SimpleWaveform waveform;
    @BindView(R.id.action)
    public View action;

    /**
     * The generated binding class wires these ids, wrapping each in a debouncing listener before
     * it calls this method.
     */
    @OnClick({
            R.id.imgBtnTransfer,
            R.id.imgBtnEdit,
            R.id.action,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnTransfer:
                showTransferMenu();
                break;
            case R.id.action:
                startProgressThread();
                break;
            case R.id.imgBtnEdit:
                break;
        }
    }

    /**
     * Set by initData; startProgressThread reads its size, so initData must have run before the
     * action button is pressed.
     */
    public LinkedList<Integer> waveData;
    /** The transcription languages, as the server answers request 2942; the language dialog lists them. */
    public ArrayList<TransferChooseLangBean> langList;

    @Override
    public void initData() {
        // The response arrives later in onSuccess under the same code 2942, so langList stays null
        // until then.
        new AllRecordFragmentPresenter(this).getTransferLang(2942);
        waveData = new LinkedList<>();
        // Each sample is (int)(Math.random() * 128). Math.random is below 1, so 0.999 * 128 =
        // 127.87 truncates to 127 and values stay in 0..127.
        for (int i = 0; i < 180; i++) {
            int random = (int) (Math.random() * 128);
            waveData.add(random);
        }
        dragWaveform.setDataList(waveData);
    }

    @Override
    public void initView() {
        findViewById(R.id.imgBtnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button starts the search screen rather than finishing this one.
                Intent intent = new Intent(WeiLuYinZhuanXieActivity.this, RecordPenSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, 0);
            }
        });
        // Starts the live waveform's sampling thread, which runs until the screen is destroyed.
        startSampling();
    }

    public final void startSampling() {
        // Each call makes a fresh list that the feeder adds to and its updaters hand to the live
        // waveform, so a second call starts a second, independent thread and list.
        LinkedList<Integer> list = new LinkedList<>();
        new Thread(new WaveformFeeder(this, list)).start();
    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        // Only the language request is handled here. The data is cast to TransferLangMode, so a
        // different model type under this code throws ClassCastException.
        if (requestCode == 2942) {
            langList = ((TransferLangMode) baseModel.getData()).getLanguage();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_weiluyinzhuanxie;
    }

    /** The advancing thread; another one is not started while it is still running. */
    private Thread progressThread;

    public final void startProgressThread() {
        // Dragging writes the same current position that the ticking thread reads, so the next
        // tick continues from where the user dropped it.
        dragWaveform.setOnSeekBarChangeListener(new DragWaveform.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                dragWaveform.setCurrentNum(progress);
            }
        });
        // Total equals the number of sample points, 180 after initData.
        dragWaveform.setTotalNum(waveData.size());

        // The listener and total are refreshed on every press, but a new thread starts only once
        // the previous one has ended, for example after its loop breaks.
        if (progressThread != null && progressThread.isAlive()) {
            return;
        }
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Advances the position by one each second and stops once the next position would
                // be 1000, after 2000 iterations or when the screen is destroyed.
                for (int j = 0; j < 1000 * 2; j++) {
                    if (isDestroyed()) break;
                    try {
                        // Computed from the position read off the view: at 998 it posts 999, and
                        // at 999 the next value 1000 ends the loop.
                        int nextNum = dragWaveform.getCurrentNum() + 1;
                        if (nextNum >= 1000) {
                            break;
                        }
                        // The posted runnable captures nextNum, so the UI applies the value
                        // computed in this iteration even if the position changed meanwhile.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The screen may be destroyed between posting and running, and
                                // then the position is not written.
                                if (isDestroyed()) return;
                                dragWaveform.setCurrentNum(nextNum);
                            }
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the sleep short; the iteration still counts
                        // toward the 2000.
                        e.printStackTrace();
                    }
                }
            }
        });
        progressThread.start();
    }

    /**
     * Builds a transparent bottom sheet whose share entry dismisses it and opens the share sheet,
     * while the other two entries only dismiss it.
     */
    public final void showMoreMenu() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = View.inflate(this, R.layout.dialog_more, null);
        dialog.setContentView(sheetView);
        // Clearing both the material sheet container and the window background leaves only the
        // inflated layout's own background visible.
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openShareDialog(WeiLuYinZhuanXieActivity.this);
            }
        });
        dialog.findViewById(R.id.tvToLang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void showShareDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(sheetView);
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The sheet is shown before its listeners are set. No click can be handled until this
        // method returns on the UI thread, so none is missed.
        dialog.show();
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvShareAudio).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each share entry dismisses the sheet and shows a fixed toast text.
                ToastUtil.getInstance().showToast(WeiLuYinZhuanXieActivity.this, "分享音频");
            }
        });
        dialog.findViewById(R.id.tvShareDoc).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtil.getInstance().showToast(WeiLuYinZhuanXieActivity.this, "分享文档");
            }
        });
        dialog.findViewById(R.id.tvShareText).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtil.getInstance().showToast(WeiLuYinZhuanXieActivity.this, "分享文本");
            }
        });
        dialog.findViewById(R.id.tvShareMail).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtil.getInstance().showToast(WeiLuYinZhuanXieActivity.this, "分享邮件");
            }
        });
    }

    /**
     * Choosing a language shows its code in a toast and then opens the more menu, continuing the
     * chain.
     */
    public final void showTransferLangDialog() {
        TransferChooseLangDialog langDialog = new TransferChooseLangDialog(this, new TransferChooseLangDialog.OnLangChosenListener() {
            @Override
            public void onLangChosen(TransferChooseLangBean result) {
                ToastUtil.getInstance().showToast(WeiLuYinZhuanXieActivity.this, result.getCode());
                openMoreMenu(WeiLuYinZhuanXieActivity.this);
            }
        });
        // Passes langList as onSuccess left it, which is null if the 2942 response has not arrived
        // yet.
        langDialog.updateLangList(langList);
        langDialog.show();
    }

    public final void showTransferMenu() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = View.inflate(this, R.layout.dialog_transfer_word, null);
        dialog.setContentView(sheetView);
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Opens the language dialog without dismissing this sheet, which stays open beneath it.
        dialog.findViewById(R.id.tvPrepareTransfer).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTransferLangDialog(WeiLuYinZhuanXieActivity.this);
            }
        });
        sheetView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * These helpers forward to the instance method on the given activity; the listeners above use
     * them to move along the dialog chain.
     */
    public static void openTransferLangDialog(WeiLuYinZhuanXieActivity activity) {
        activity.showTransferLangDialog();
    }

    public static void openMoreMenu(WeiLuYinZhuanXieActivity activity) {
        activity.showMoreMenu();
    }

    public static void openShareDialog(WeiLuYinZhuanXieActivity activity) {
        activity.showShareDialog();
    }

}
