// Stand-in for the host's bus event SlideChannelEvent.
package com.duowan.mobile.entlive.events;

public class SlideChannelEvent {
    private final String thumb;

    public SlideChannelEvent(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }
}
