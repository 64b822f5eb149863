/*
 * A Scroller whose scrolls always take the duration held here, whatever duration the caller
 * passes. That is 600 ms unless setDuration changed it.
 */
package lanrozo.app.util;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    private int duration = 600;
    public FixedDurationScroller(Context context) {
        super(context);
    }

    /**
     * Takes effect on the next startScroll; a scroll already running keeps the duration it started
     * with.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
