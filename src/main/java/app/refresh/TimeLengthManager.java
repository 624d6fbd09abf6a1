package app.refresh;

import com.solreto.recorderpen.recordPen.model.TimeLengthMode;

/**
 * Holds the user's latest time balance from the server.
 */
public class TimeLengthManager {

    private static final TimeLengthManager INSTANCE = new TimeLengthManager();
    private TimeLengthMode timeLengthMode;

    public static TimeLengthManager getInstance() {
        return INSTANCE;
    }

    public void saveTimeLength(TimeLengthMode timeLengthMode) {
        this.timeLengthMode = timeLengthMode;
    }

    /**
     * The offline engine's time, or null before the server has answered.
     */
    public TimeLengthMode.TimeLengthDTO getTimeLength() {
        return timeLengthMode == null ? null : timeLengthMode.getOffline();
    }
}
