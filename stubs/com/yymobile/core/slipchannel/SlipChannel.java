// Stand-in for the host app's slide-to-switch channel list: moves through the channels of a SlipParam.
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;

public class SlipChannel {
    public interface DataSetNotifyCallback {
        void whenDataReady();
    }

    protected final List<SlipChannelInfo> items = new ArrayList<>();
    protected int index;
    private final List<DataSetNotifyCallback> callbacks = new ArrayList<>();

    public SlipChannel(SlipChannelInfo current, SlipParam param) {
        if (param != null) {
            items.addAll(param.getChannelInfoList());
        }
        index = -1;
        for (int i = 0; i < items.size(); i++) {
            SlipChannelInfo info = items.get(i);
            if (current != null && info.sid == current.sid && (info.ssid == current.ssid || info.ssid == 0)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            if (current != null) {
                items.add(0, current);
            }
            index = 0;
        }
    }

    /** Emits the next (or previous) channel, wrapping around; errors when there is nothing to slide to. */
    public Observable<SlipChannelInfo> moveToNextOrPrev(boolean next) {
        if (items.size() <= 1) {
            return Observable.error(new IllegalStateException("no channel to slide to"));
        }
        index = neighbour(next);
        return Observable.just(items.get(index));
    }

    public String getPreThumbUrl() {
        return items.size() <= 1 ? "" : items.get(neighbour(false)).thumb;
    }

    public String getNextThumbUrl() {
        return items.size() <= 1 ? "" : items.get(neighbour(true)).thumb;
    }

    /** Drops entries that can't be joined (no channel id), keeping the current one. */
    public void removeUnUsedItem() {
        SlipChannelInfo current = items.isEmpty() ? null : items.get(index);
        Iterator<SlipChannelInfo> it = items.iterator();
        while (it.hasNext()) {
            SlipChannelInfo info = it.next();
            if (info != current && info.sid <= 0) {
                it.remove();
            }
        }
        index = current == null ? 0 : items.indexOf(current);
    }

    public void addDataSetNotifyCallback(DataSetNotifyCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    protected void notifyDataSetReady() {
        for (DataSetNotifyCallback callback : new ArrayList<>(callbacks)) {
            callback.whenDataReady();
        }
    }

    private int neighbour(boolean next) {
        int size = items.size();
        return ((next ? index + 1 : index - 1) % size + size) % size;
    }
}
