/*
 * Test screen exercising three waveform views. On start it copies a sample WAV from the assets
 * into the recordings folder, then binds PlayService. The service plays that file and feeds its
 * progress to PlayWaveLineView. Separate buttons start a WaveSampler thread that grows
 * SimpleWaveform with random samples, a thread that steps DragWaveform once per second, and a
 * reader that plots the WAV's volumes. onDestroy raises stopRequested, which ends every sampler
 * loop, and unbinds the service.
 */
package com.solreto.recorderpen.recordPen.test;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;

import butterknife.BindView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.record.PlayService;
import com.solreto.recorderpen.weight.PlayWaveLineView;
import com.solreto.recorderpen.weight.wareView.DragWaveform;
import com.solreto.recorderpen.weight.wareView.SimpleWaveform;

import app.audio.AudioFileReader;
import app.refresh.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

public class TestWaveForm extends BaseActivity {

    /**
     * Sixty random values shown by DragWaveform. Their count is also the drag view's total.
     */
    LinkedList<Integer> dataList;

    private PlayService playService;
    PlayService.OnMusicEventListener progressListener = new PlayService.OnMusicEventListener(){

        @Override
        public void onPublish(int progress) {
            // Progress events can arrive after the screen is gone, so they are ignored then.
            if (isDestroyed()) return;
            // Whole thousands are kept and the rest truncated. For example, 2500 gives 2.5f, which
            // becomes 2.
            float v = progress * 1.0f / 1000;
            setPlayProgress((int) v);
        }

        @Override
        public void onChange(int duration) {

        }

        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder must be a PlayService.PlayBinder, or this cast fails.
            playService = ((PlayService.PlayBinder) service).getService();
            playService.setOnMusicEventListener(progressListener);
            // Playback starts as soon as the connection exists. installSampleWav() has already run
            // by then, because it precedes the bind in initView().
            playTestTrack();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the connection is lost unexpectedly, not after
            // unbindService().
            playService = null;
        }
    };
    @BindView(R.id.playWaveLine)
    PlayWaveLineView playWaveLineView;
    @BindView(R.id.wareform)
    SimpleWaveform waveform;
    @BindView(R.id.dragWareform)
    DragWaveform dragWaveform;

    public void bindPlayService() {
        //绑定服务
        Intent intent = new Intent(this, PlayService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The binding is released in
        // onDestroy().
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_test_wave_form;
    }

    private void playTestTrack() {
        playService.play(FileUtils.getWavPath("20200730155533"));
        // play() only prepares the file.
        playService.start();
    }

    /**
     * The recording the screen plays ships in the assets; it is copied to its place among the
     * recordings on first use.
     */
    private void installSampleWav() {
        File wav = new File(FileUtils.getWavPath("20200730155533"));
        // An existing copy is never overwritten. The asset is looked up under the same name as the
        // target file.
        if (wav.exists()) return;
        try (InputStream in = getAssets().open(wav.getName()); OutputStream out = new FileOutputStream(wav)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is deleted so the next launch retries, instead of the exists() check
            // accepting a truncated file.
            wav.delete();
        }
    }

    private void setPlayProgress(int progress) {
        playWaveLineView.setCurrentStartTime(progress);
    }

    private void loadWaveformFile(String filePath) {
        // Clearing first keeps repeated taps on the ruler button from stacking a second trace onto
        // the first.
        playWaveLineView.clearFrequencies();
        AudioFileReader.getInstance().init(filePath, new AudioFileReader.VolumeCallback() {
            @Override
            public void onVolume(double n) {
                // The double goes through a string to become a float, so 0.5 becomes "0.5" and
                // then 0.5f. postInvalidate() is usable from any thread, so it does not matter
                // which thread calls back.
                playWaveLineView.addFrequency(Float.parseFloat(n + ""));
                playWaveLineView.postInvalidate();
            }
        });
        AudioFileReader.getInstance().startReading();
    }

    @Override
    protected void initData() {
        dataList = new LinkedList<>();
        // Math.random() is in [0, 1), so each value is an int from 0 to 127.
        for (int i = 0; i < 60; i++) {
            int random = (int) (Math.random() * 128);
            dataList.add(random);
        }
        dragWaveform.setDataList(dataList);
    }

    @Override
    protected void initView() {
        installSampleWav();
        bindPlayService();
        this.findViewById(R.id.start).setOnClickListener(v -> startWaveSampling());
        this.findViewById(R.id.dynamicTest).setOnClickListener(v -> setupDragWaveform());
        this.findViewById(R.id.ruler).setOnClickListener(v -> {
            String filePath = FileUtils.getWavPath("20200730155533");
            loadWaveformFile(filePath);
        });
    }

    /**
     * Volatile so that sampler threads see the value that onDestroy() writes on the UI thread.
     */
    volatile boolean stopRequested = false;

    @Override
    protected void onDestroy() {
        stopRequested = true;
        // Pairs with the bindService() in initView(). Without it the connection would leak.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /** The advancing thread; another one is not started while it is still running. */
    private Thread dragThread;

    private void setupDragWaveform() {
        // The listener is set again on every tap, even when the guard below returns without
        // starting a thread.
        dragWaveform.setOnSeekBarChangeListener(new DragWaveform.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int currentNum) {
                dragWaveform.setCurrentNum(currentNum);
            }
        });
        //设置最大值
        dragWaveform.setTotalNum(dataList.size());
        //模拟进度条变化
        if (dragThread != null && dragThread.isAlive()) {
            return;
        }
        dragThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One step per second. It ends after 2000 ticks, as soon as the next value would
                // reach 1000, or when the screen is destroyed.
                for (int i = 0; i < 2000; i++) {
                    if (isDestroyed()) break;
                    try {
                        //模拟进度条变化
                        int num = dragWaveform.getCurrentNum() + 1;
                        if (num >= 1000) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the posted update may run after the screen
                                // was destroyed.
                                if (isDestroyed()) return;
                                dragWaveform.setCurrentNum(num);
                            }
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interruption only skips the rest of this tick's sleep, and the loop
                        // goes on with the next tick.
                        e.printStackTrace();
                    }

                }
            }
        });
        dragThread.start();
    }


    /**
     * sampler 后台线程 一直采样
     * refresher 前台刷新
     */

    private void startWaveSampling() {
        // The local list shadows the field. Each tap starts a new sampler with its own list, so
        // several taps run several threads that all write to the same SimpleWaveform.
        LinkedList<Integer> dataList = new LinkedList<>();
        WaveSampler sampler = new WaveSampler(this, dataList);
        new Thread(sampler).start();
    }


}
