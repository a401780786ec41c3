// Stand-in for the TouchEventBus library's bus.
package mobile.yy.com.toucheventbus;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// An activity hands each touch event to the handlers (one instance per class, in the order they were
// first asked for) until one consumes it.
public class TouchEventBus {
    private static final Map<Class<?>, TouchEventHandler<?>> HANDLERS = new LinkedHashMap<>();

    public static synchronized <T extends TouchEventHandler<?>> T of(Class<T> cls) {
        TouchEventHandler<?> handler = HANDLERS.get(cls);
        if (handler == null) {
            try {
                handler = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            HANDLERS.put(cls, handler);
        }
        return cls.cast(handler);
    }

    public static boolean dispatchTouchEvent(MotionEvent e, Context context) {
        List<TouchEventHandler<?>> handlers;
        synchronized (TouchEventBus.class) {
            handlers = new ArrayList<>(HANDLERS.values());
        }
        for (TouchEventHandler<?> handler : handlers) {
            if (dispatch(handler, e, context)) return true;
        }
        return false;
    }

    private static <V> boolean dispatch(TouchEventHandler<V> handler, MotionEvent e, Context context) {
        for (V view : handler.getViews()) {
            if (handler.onTouch(view, context, e)) return true;
        }
        return false;
    }
}
