/*
 * Shows one row per stream line, each with up to four video-quality buttons, and reports a click
 * on any quality other than the current one. setData sorts each line's qualities in reverse
 * natural order and keeps the line keys sorted ascending, so row position maps to a key through
 * mKeyArray. setCurrentStream sets which button onBindViewHolder highlights and which click is
 * ignored.
 */
package com.yy.mobile.ui.basicfunction;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.util.log.MLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StreamLineAdapter extends RecyclerView.Adapter<StreamLineAdapter.ViewHolder> {

    private Map<Integer, List<AudienceVideoQuality>> mData;
    private Integer[] mKeyArray;
    public OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onClick(int lineKey, AudienceVideoQuality quality);
    }

    public int mCurrentLineNum;
    public AudienceVideoQuality mCurrentVideoQuality;

    public void setData(Map<Integer, List<AudienceVideoQuality>> data) {
        mData = data;
        sort(mData);
        mKeyArray = mData.keySet().toArray(new Integer[0]);
        Arrays.sort(mKeyArray);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCurrentStream(int lineNum, AudienceVideoQuality quality) {
        this.mCurrentLineNum = lineNum;
        this.mCurrentVideoQuality = quality;
    }

    @Override
    public StreamLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_streamline_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StreamLineAdapter.ViewHolder holder, int position) {
        final Integer lineKey = mKeyArray[position];
        holder.lineNum.setText("线路" + lineKey);

        // Holders are recycled, so all four buttons are hidden and reset first. Otherwise a line
        // with two qualities would still show buttons left over from a line with four.
        reset(holder);

        List<AudienceVideoQuality> qualities = mData.get(lineKey);
        MLog.debug("StreamLineAdapter", "onBindViewHolder, position:%d, qualitiesList:%s", position, qualities);

        // A line may hold at most four qualities, one per btnArray slot; a fifth would index past
        // the array.
        for (int qidx=0; qidx < qualities.size(); qidx++) {
            final AudienceVideoQuality quality = qualities.get(qidx);
            holder.btnArray[qidx].setVisibility(View.VISIBLE);
            holder.btnArray[qidx].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quality is compared by reference. A click counts as current only when
                    // setCurrentStream was given this very object from the line's list, so an
                    // equal but distinct object still triggers the listener.
                    if (mListener != null
                            && (mCurrentLineNum != lineKey || mCurrentVideoQuality != quality)
                            ) {
                        mListener.onClick(lineKey, quality);
                    }
                }
            });

            holder.btnArray[qidx].setText(quality.getName());
            MLog.debug("StreamLineAdapter", "qidx:%d, quality:%s", qidx, quality);

            if (lineKey == mCurrentLineNum && mCurrentVideoQuality == quality) {
                holder.btnArray[qidx].setBackgroundResource(R.drawable.stream_quality_item_bg_selected);
            } else {
                holder.btnArray[qidx].setBackgroundResource(R.drawable.stream_quality_item_bg_normal);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Before setData runs, mData is null and the list shows no rows.
        if (mData == null) {
            return 0;
        } else {
            return mKeyArray.length;
        }
    }

    private void reset(ViewHolder holder) {
        for (TextView view : holder.btnArray) {
            view.setBackgroundResource(R.drawable.stream_quality_item_bg_normal);
            view.setText("----");
            view.setVisibility(View.INVISIBLE);
        }
    }

    private static void sort(Map<Integer, List<AudienceVideoQuality>> data) {
        for (Integer integer : data.keySet()) {
            List<AudienceVideoQuality> videoQualities = data.get(integer);
            // reverseOrder relies on AudienceVideoQuality's natural ordering, so the first button
            // shows the quality that ordering ranks highest.
            Collections.sort(videoQualities,Collections.reverseOrder());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lineNum;
        TextView[] btnArray = new TextView[4];

        public ViewHolder(View itemView) {
            super(itemView);
            lineNum = (TextView) itemView.findViewById(R.id.line_num);
            btnArray[0] = (TextView) itemView.findViewById(R.id.btn0);
            btnArray[1] = (TextView) itemView.findViewById(R.id.btn1);
            btnArray[2] = (TextView) itemView.findViewById(R.id.btn2);
            btnArray[3] = (TextView) itemView.findViewById(R.id.btn3);
        }
    }
}
