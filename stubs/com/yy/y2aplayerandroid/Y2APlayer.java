// Stand-in for the Y2A animation player view: keeps the file, speed and loops it is given and its state, and calls
// its listener with the load/play/stop/destroy results a test hands it (no real decoding).
package com.yy.y2aplayerandroid;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

public class Y2APlayer extends View {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_CLOSED = 4;

    private Y2APlayerListener listener;
    private String path;
    private float speed = 1f;
    private int loops;
    private int bottomMargin;
    private int state = STATE_IDLE;
    private final Point y2aSize = new Point();

    public Y2APlayer(Context context) {
        super(context);
    }

    public void setListener(Y2APlayerListener listener) {
        this.listener = listener;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void load(String path) {
        this.path = path;
        state = STATE_LOADED;
    }

    public void play(float speed, int loops) {
        this.speed = speed;
        this.loops = loops;
        state = STATE_PLAYING;
    }

    public void stop() {
        if (state == STATE_PLAYING) {
            state = STATE_STOPPED;
        }
    }

    public void close() {
        state = STATE_CLOSED;
        path = null;
    }

    /** Size of the loaded animation; (0,0) until known. */
    public Point getY2ASizer() {
        return new Point(y2aSize);
    }

    public String getPath() {
        return path;
    }

    public float getSpeed() {
        return speed;
    }

    public int getLoops() {
        return loops;
    }

    public int getState() {
        return state;
    }

    // ---- what the decoder would report; a test calls these ----

    public void notifyLoaded(int errorCode, int width, int height) {
        y2aSize.set(width, height);
        if (listener != null) {
            listener.onLoaded(errorCode);
        }
    }

    public void notifyPlayed(int errorCode) {
        if (listener != null) {
            listener.onPlayed(errorCode);
        }
    }

    public void notifyStopped() {
        if (listener != null) {
            listener.onStopped();
        }
    }

    public void notifyDestroyed() {
        if (listener != null) {
            listener.onDestroyed();
        }
    }
}
