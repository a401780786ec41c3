// Stand-in for the TouchEventBus library's handler.
package mobile.yy.com.toucheventbus;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Receives the activity's touch events for the views attached to it.
public abstract class TouchEventHandler<VIEW> {
    private final List<VIEW> views = new CopyOnWriteArrayList<>();

    public void attach(VIEW view) {
        if (view != null && !views.contains(view)) views.add(view);
    }

    public void dettach(VIEW view) {
        views.remove(view);
    }

    public List<VIEW> getViews() {
        return new ArrayList<>(views);
    }

    /** True when the event is consumed. */
    public abstract boolean onTouch(VIEW view, Context context, MotionEvent e);
}
