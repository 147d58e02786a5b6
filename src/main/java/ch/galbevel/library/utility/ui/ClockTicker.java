package ch.galbevel.library.utility.ui;

import android.os.SystemClock;

final class ClockTicker implements Runnable {
    
    final TextClock clock;

    ClockTicker(final TextClock clock) {
        this.clock = clock;
    }
    
    @Override
    public void run() {
        clock.updateTime();
        final long now = SystemClock.uptimeMillis();
        // Schedule the next tick at the start of the next full second
        final long next = now + (1000 - now % 1000);
        // Example: now 12345 gives 12345 + 655 = 13000. At exactly 13000 the next tick is 14000,
        // so the tick is never scheduled for now.
        clock.getHandler().postAtTime(clock.ticker, next);
    }
}
