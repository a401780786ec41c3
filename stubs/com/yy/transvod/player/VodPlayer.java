// Stand-in for the transvod VOD player: keeps the source and settings it is given and its state, and calls its
// listeners with the states, positions and completions a test hands it (no real decoding).
package com.yy.transvod.player;

import android.content.Context;
import android.view.TextureView;

public class VodPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;

    private final PlayerOptions options;
    private final TextureView playerView;
    private DataSource dataSource;
    private int displayMode;
    private boolean specialMp4WithAlpha;
    private boolean released;
    private int state = STATE_IDLE;
    private long position;
    private OnPlayerPlayCompletionListener completionListener;
    private OnPlayerPlayPositionUpdateListener positionListener;
    private OnPlayerStateUpdateListener stateListener;

    public VodPlayer(Context context, PlayerOptions options) {
        this.options = options;
        this.playerView = new TextureView(context);
    }

    /** The view the video is rendered into (a TextureView). */
    public Object getPlayerView() {
        return playerView;
    }

    public PlayerOptions getOptions() {
        return options;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setIsSpecialMp4WithAlpha(boolean withAlpha) {
        this.specialMp4WithAlpha = withAlpha;
    }

    public boolean isSpecialMp4WithAlpha() {
        return specialMp4WithAlpha;
    }

    public void setOnPlayerPlayCompletionListener(OnPlayerPlayCompletionListener l) {
        completionListener = l;
    }

    public void setOnPlayerPlayPositionUpdateListener(OnPlayerPlayPositionUpdateListener l) {
        positionListener = l;
    }

    public void setOnPlayerStateUpdateListener(OnPlayerStateUpdateListener l) {
        stateListener = l;
    }

    /** Starts preparing the data source; the player reports STATE_PREPARING. */
    public void start() {
        if (released || dataSource == null) {
            return;
        }
        position = 0;
        updateState(STATE_PREPARING);
    }

    public void stop() {
        if (state != STATE_STOPPED && state != STATE_IDLE) {
            updateState(STATE_STOPPED);
        }
    }

    public void release() {
        released = true;
        state = STATE_IDLE;
        completionListener = null;
        positionListener = null;
        stateListener = null;
    }

    public boolean isReleased() {
        return released;
    }

    public int getState() {
        return state;
    }

    public long getPosition() {
        return position;
    }

    // ---- what the decoder would report; a test calls these ----

    public void updateState(int newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onPlayerStateUpdate(this, newState);
        }
    }

    public void updatePosition(long timeMs) {
        position = timeMs;
        if (positionListener != null) {
            positionListener.onPlayerPlayPositionUpdate(this, timeMs);
        }
    }

    public void completeOneLoop() {
        if (completionListener != null) {
            completionListener.onPlayerPlayCompletionOneLoop(this);
        }
    }

    public void complete() {
        if (completionListener != null) {
            completionListener.onPlayerPlayCompletion(this);
        }
    }
}
