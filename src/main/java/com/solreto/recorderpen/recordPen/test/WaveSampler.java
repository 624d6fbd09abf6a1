/*
 * Background loop that adds one random sample from 0 to 127 to a shared list about once a second.
 * It then has a WaveRefresher redraw the screen's SimpleWaveform. The list is modified and read
 * only inside UI-thread runnables.
 */
package com.solreto.recorderpen.recordPen.test;

import java.util.LinkedList;

public class WaveSampler implements Runnable {
    final TestWaveForm form;
    final LinkedList<Integer> samples;

    public WaveSampler(TestWaveForm testWaveForm, LinkedList<Integer> dataList) {
        this.form = testWaveForm;
        this.samples = dataList;
    }

    @Override
    public void run() {
        // The loop's only exit is the screen's stopRequested flag.
        while (!form.stopRequested) {
            try {
                //模拟采样数据
                final int random = (int) (Math.random() * 128);
                // The add is posted rather than done here, so the list is touched on a single
                // thread, the same one WaveRefresher reads it on.
                form.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        samples.add(random);
                    }
                });
                Thread.sleep(1000);
                // The redraw is posted after the sleep, so it shows the sample added at the start
                // of this round.
                form.runOnUiThread(new WaveRefresher(this));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
