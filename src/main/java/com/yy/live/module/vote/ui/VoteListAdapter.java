/*
 * Binds each vote option row, a HashMap keyed by "option_info", "option_voted_tickets",
 * "option_user_tickets" and "option_id", to a label, a ticket count, a progress bar and a vote
 * button. Row views are reused through a DataWrapper kept in the row's tag. A tap sends one vote
 * for that row's option, plays the "+1" animation through the VoteAnimListen and rebinds the list.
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
 * 设置投票
 */
public class VoteListAdapter extends VoteBaseAdapter {
    public VoteListAdapter(Context context, List<HashMap<String, Object>> dataList, int item, VoteAnimListen val, int totalTickets, int voteStatus) {
        super(context, dataList, item, val, totalTickets, voteStatus);
    }


    /**
     * Holds the child views of an inflated row so reused rows skip findViewById.
     */
    private static class DataWrapper {
        public Button btnVote;
        public ProgressBar vpb;
        public TextView leftText;
        public TextView rightText;

        DataWrapper(Button btnVote, ProgressBar vpb, TextView leftText, TextView rightText) {
            this.btnVote = btnVote;
            this.vpb = vpb;
            this.leftText = leftText;
            this.rightText = rightText;
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (dataList == null)
            return null;

        HashMap<String, Object> tmpData = dataList.get(position);
        ProgressBar pb;
        Button voteBtn;
        TextView leftText;
        TextView rightText;

        if (convertView == null) {
            convertView = lif.inflate(item, null);
            pb = (ProgressBar) convertView.findViewById(R.id.vote_progress);
            // The initial max of 100 is only the starting scale for the single-option case below.
            pb.setMax(100);
            voteBtn = (Button) convertView.findViewById(R.id.vote_btn);
            leftText = (TextView) convertView.findViewById(R.id.vote_left_text);
            rightText = (TextView) convertView.findViewById(R.id.vote_right_text);
            // The button's tag holds the row position, and it is reset on every bind, so a reused
            // row's listener reads the option it currently shows.
            voteBtn.setTag(position);
            voteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        HashMap<String, Object> tmp = dataList.get(Integer.parseInt(view.getTag().toString()));
                        // Rows without an option id are ignored; a malformed tag or ticket value
                        // throws and is only logged.
                        if (tmp == null || !tmp.containsKey("option_id"))
                            return;

                        ICoreManagerBase.getCore(IVoteCore.class).sendVote(Integer.parseInt(tmp.get("option_id").toString()), 1); //每次一票
                        val.startAddOneAnim(400, view);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        MLog.info("VoteListAdapter", "vote adapter e=" + e.getMessage());
                    }

                }
            });

            convertView.setTag(new DataWrapper(voteBtn, pb, leftText, rightText));
        } else {
            DataWrapper dwp = (DataWrapper) convertView.getTag();
            pb = dwp.vpb;
            voteBtn = dwp.btnVote;
            voteBtn.setTag(position);
            leftText = dwp.leftText;
            rightText = dwp.rightText;

        }

        leftText.setText(tmpData.get("option_info").toString());
        rightText.setText(tmpData.get("option_voted_tickets").toString());
        int tickets = Integer.parseInt(tmpData.get("option_voted_tickets").toString());

        // The button is enabled only when this option still has user tickets, totalTickets is
        // positive and the status is not 1.
        if (Integer.parseInt(tmpData.get("option_user_tickets").toString()) > 0 &&
                totalTickets > 0 && voteStatus != 1)
            voteBtn.setEnabled(true);
        else
            voteBtn.setEnabled(false);


        // With several options the bar shows each option's share of all votes: counts 30 and 70
        // give max 100, so this row shows 30 of 100.
        if (dataList.size() > 1) {
            int totalCount = 0;
            for (int i = 0; i < dataList.size(); i++) {
                totalCount += Integer.parseInt(dataList.get(i).get("option_voted_tickets").toString());

            }

            pb.setMax(totalCount);
        } else {
            // With one option the scale grows tenfold whenever the count reaches it: 150 tickets
            // against max 100 makes max 1000. A reused row keeps its earlier max.
            if (tickets >= pb.getMax()) {
                pb.setMax(pb.getMax() * 10);
            }
        }

        pb.setProgress(tickets);

        return convertView;

    }
}
