/*
 * Feeds the result popup's RecyclerView. setData copies the results into the adapter's own list
 * and refreshes everything. Each row is inflated from item_guess_result and bound with the title,
 * the option, a signed amount and a unit icon shared by all rows.
 */
package com.yy.mobile.ui.guess.result;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜结果弹窗的列表：每行为题目、选项和输赢数量（带单位图标）
 */
public class GuessResultAdapter extends RecyclerView.Adapter<GuessResultAdapter.ResultHolder> {

    /**
     * Icon resource shown beside every amount; a value of 0 or less hides the icon on every row.
     */
    private final int mUnitIconResId;
    private final List<GuessResult> mData = new ArrayList<>();

    public GuessResultAdapter(int unitIconResId) {
        mUnitIconResId = unitIconResId;
    }

    public void setData(List<GuessResult> data) {
        // Copying into the adapter's own list means later changes to the caller's list do not
        // alter the rows until setData is called again. A null argument empties the list.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The whole list is replaced, so the full refresh is used rather than range notifications.
        notifyDataSetChanged();
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        GuessResult result = mData.get(position);
        holder.tvTitle.setText(result.title);
        holder.tvOption.setText(result.option);
        // The sign comes from isWin: a win with amount 50 shows "+50", and a loss with amount 50
        // shows "-50".
        holder.tvAmount.setText((result.isWin ? "+" : "-") + result.amount);
        // Resource ids are positive, so a value above 0 means an icon was given; otherwise GONE
        // removes the icon and its space from the row.
        if (mUnitIconResId > 0) {
            holder.ivUnit.setVisibility(View.VISIBLE);
            holder.ivUnit.setImageResource(mUnitIconResId);
        } else {
            holder.ivUnit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's four child views once per inflated row, so binding only sets values.
     */
    static class ResultHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvOption;
        TextView tvAmount;
        ImageView ivUnit;

        ResultHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_guess_result_title);
            tvOption = (TextView) itemView.findViewById(R.id.tv_guess_result_option);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_guess_result_amount);
            ivUnit = (ImageView) itemView.findViewById(R.id.iv_guess_result_unit);
        }
    }
}
