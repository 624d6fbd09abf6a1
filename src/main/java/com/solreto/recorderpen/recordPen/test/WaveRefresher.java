package com.solreto.recorderpen.recordPen.test;

public class WaveRefresher implements Runnable {
    final WaveSampler sampler;

    public WaveRefresher(WaveSampler waveSampler) {
        this.sampler = waveSampler;
    }

    @Override
    public void run() {
        // Runs on the UI thread. It redraws with every sample so far and puts the marker on the
        // last index, size - 1. Once the screen is destroyed its views are unbound: nothing to do.
        if (sampler.form.isDestroyed()) return;
        sampler.form.waveform.setDataList(sampler.samples);
        sampler.form.waveform.setCurrentNum(sampler.samples.size() - 1);
    }
}
