/*
 * Feeds the live waveform from a background thread. Each sample is posted to the UI queue before
 * the sleep and the refresh after it, so both touch the shared list on the UI thread and each
 * refresh sees its sample.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import java.util.LinkedList;

/**
 * Appends one random value in 0..127 per second and posts a WaveformUiUpdater after each one,
 * until the screen is destroyed.
 */
class WaveformFeeder implements Runnable {
    final WeiLuYinZhuanXieActivity activity;
    final LinkedList<Integer> list;

    WaveformFeeder(WeiLuYinZhuanXieActivity activity, LinkedList<Integer> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        while (!activity.isDestroyed()) {
            try {
                final int random = (int) (Math.random() * 128);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.add(random);
                    }
                });
                Thread.sleep(1000);
                activity.runOnUiThread(new WaveformUiUpdater(this));
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop goes on until the screen is destroyed.
                e.printStackTrace();
            }

        }
    }
}
