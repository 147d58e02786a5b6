/*
 * Shows the current time as text, reformatted on every tick of a ClockTicker bound to this view.
 * Attaching to a window registers a ClockObserver on the system 12/24 hour setting, picks the
 * matching format and runs the ticker once. Detaching undoes both steps. The format field is
 * shared by handleContentChange, which writes it, and updateTime, which reads it, so the format
 * must be set before the first tick.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time to the second, in the device's 12 or 24 hour setting. It ticks while attached to a
 * window and follows changes of that setting.
 */
public final class TextClock extends TextView {
    final Runnable ticker = new ClockTicker(this);
    private ClockObserver formatObserver;
    private String format;

    public TextClock(Context context) {
        super(context);
    }

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Picks the format for the current 12/24 hour setting.
     */
    static void handleContentChange(TextClock clock) {
        // At 14:05:09, the 24 hour pattern shows "14:05:09" and the 12 hour pattern shows "2:05:09
        // PM".
        clock.format = DateFormat.is24HourFormat(clock.getContext()) ? "HH:mm:ss" : "h:mm:ss a";
    }

    final void updateTime() {
        setText(DateFormat.format(format, System.currentTimeMillis()));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new observer is made on each attach, so each detach unregisters exactly the one this
        // attach registered.
        formatObserver = new ClockObserver(this, getHandler());
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, formatObserver);
        // This runs before the first tick, so updateTime already has a format to use.
        handleContentChange(this);
        ticker.run();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Drops any run of the ticker still queued on this view before the observer is released.
        removeCallbacks(ticker);
        getContext().getContentResolver().unregisterContentObserver(formatObserver);
        super.onDetachedFromWindow();
    }
}
