package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import com.opensource.svgaplayer.SVGACallback;

/** An SVGA callback that hears nothing; override the steps you need. */
public abstract class SVGACallbackAdapter implements SVGACallback {
    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
