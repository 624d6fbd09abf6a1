package com.solreto.recorderpen.recordPen.newUI.ui;

/**
 * Runs on the UI thread: hands the feeder's list to the live waveform and marks the newest sample,
 * at index size - 1, as current. Once the screen is destroyed its views are unbound: nothing to do.
 */
class WaveformUiUpdater implements Runnable {

    private final WaveformFeeder feeder;

    WaveformUiUpdater(WaveformFeeder feeder) {
        this.feeder = feeder;
    }

    @Override
    public void run() {
        if (feeder.activity.isDestroyed()) return;
        feeder.activity.waveform.setDataList(feeder.list);
        feeder.activity.waveform.setCurrentNum(feeder.list.size() - 1);
    }
}
