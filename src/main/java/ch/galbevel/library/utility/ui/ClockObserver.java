/*
 * Refreshes a TextClock on each reported content change by passing the clock to
 * TextClock.handleContentChange and then calling updateTime.
 */
package ch.galbevel.library.utility.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ClockObserver extends ContentObserver {
    final TextClock clock;

    ClockObserver(final TextClock clock, final Handler handler) {
        super(handler);
        this.clock = clock;
    }
    
    @Override
    public void onChange(boolean selfChange) {
        TextClock.handleContentChange(clock);
        clock.updateTime();
    }
    
    /**
     * This overload also receives the changed URI, which is ignored, so both overloads behave the
     * same.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        TextClock.handleContentChange(clock);
        clock.updateTime();
    }
}
