/*
 * Adapter for the head-to-head vote: each row shows an option's name and its vote count, a
 * progress bar scaled against the adapter's totalTicketCount, and a vote button. Row views are
 * reused through a DataWrapper in the row's tag, and the button's tag carries the current position
 * so its single listener always votes for the option the row currently shows. A tap sends one
 * vote, plays the 400 ms "+1" animation and refreshes the list.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.live.module.vote.core.IVoteCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.HashMap;
import java.util.List;

/**
 * 竞争投票
 */
public class VoteVSListAdapter extends VoteBaseAdapter {
    public static class DataWrapper {
        public TextView leftTextView;
        public TextView rightTextView;
        public Button voteBtn;
        public ProgressBar vpb;

        /**
         * The constructor takes the progress bar second and the button last, an order that differs
         * from the field order; callers must match it.
         */
        public DataWrapper(TextView leftTextView, ProgressBar vpb, TextView rightTextView, Button voteBtn) {
            this.leftTextView = leftTextView;
            this.rightTextView = rightTextView;
            this.voteBtn = voteBtn;
            this.vpb = vpb;
        }
    }

    public VoteVSListAdapter(Context context, List<HashMap<String, Object>> dataList, int item, VoteAnimListen val, int totalTickets, int voteStatus) {
        super(context, dataList, item, val, totalTickets, voteStatus);
    }


    @Override
    public int getCount() {
        // Unlike getItem, this reads dataList without a null check.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        // Out-of-range positions and a missing list give null instead of throwing.
        if (dataList == null || position >= getCount() || position < 0)
            return null;
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HashMap<String, Object> tmp = dataList.get(position);
        TextView leftTextView;
        TextView rightTextView;
        ProgressBar pb;
        Button voteBtn;
        if (convertView == null) {
            convertView = lif.inflate(item, null);

            leftTextView = (TextView) convertView.findViewById(R.id.vote_left_team);
            rightTextView = (TextView) convertView.findViewById(R.id.vote_right_team);
            pb = (ProgressBar) convertView.findViewById(R.id.vote_progress);
            voteBtn = (Button) convertView.findViewById(R.id.vote_btn);

            //立即投票
            voteBtn.setTag(position);
            voteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The row is looked up from the tag set at bind time, not from the
                        // captured position, which may be stale after reuse.
                        HashMap<String, Object> tmp = dataList.get(Integer.parseInt(v.getTag().toString()));
                        if (tmp == null || !tmp.containsKey("option_id"))
                            return;
                        // Sends exactly one ticket per tap; any parse or lookup failure is caught
                        // and logged, and no vote is sent.
                        ICoreManagerBase.getCore(IVoteCore.class).sendVote(Integer.parseInt(tmp.get("option_id").toString()), 1); //每次一票
                        val.startAddOneAnim(400, v);
                        notifyDataSetChanged();

                    } catch (Exception e) {
                        MLog.info("VoteVSListAdapter", "vote vs adapter e=" + e.getMessage());
                    }

                }
            });
            // 保存下来以供复用
            convertView.setTag(new DataWrapper(leftTextView, pb, rightTextView, voteBtn));
        } else {
            //取出来
            DataWrapper dw = (DataWrapper) convertView.getTag();
            leftTextView = dw.leftTextView;
            rightTextView = dw.rightTextView;
            voteBtn = dw.voteBtn;
            pb = dw.vpb;
            // The tag must be reset here, or a reused button would vote for the row it was first
            // created for.
            voteBtn.setTag(position);

        }

        leftTextView.setText(tmp.get("option_info").toString());
        int tickets = Integer.parseInt(tmp.get("option_voted_tickets").toString());
        rightTextView.setText(tickets + "");
        // The button is enabled only while the user has tickets for this option, totalTickets is
        // positive and the status is not 1.
        if (Integer.parseInt(tmp.get("option_user_tickets").toString()) > 0 &&
                totalTickets > 0 && voteStatus != 1)
            voteBtn.setEnabled(true);
        else
            voteBtn.setEnabled(false);


        // Every row shares the same scale: with totalTicketCount 200, an option with 50 votes
        // fills a quarter of its bar.
        pb.setMax(totalTicketCount);
        pb.setProgress(tickets);

        return convertView;
    }
}
