// Stand-in for the host's bus event WebOpenDanmuInputLayoutEventArgs.
package com.duowan.mobile.entlive.events;

public class WebOpenDanmuInputLayoutEventArgs {
    public final int enable;
    public final String text;
    public final int time;
    public final int coolTime;

    public WebOpenDanmuInputLayoutEventArgs(int enable, String text, int time, int coolTime) {
        this.enable = enable;
        this.text = text;
        this.time = time;
        this.coolTime = coolTime;
    }
}
