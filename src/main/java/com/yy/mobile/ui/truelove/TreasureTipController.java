/*
 * Tap-to-dismiss tip bar: it starts hidden, showTip sets the text and shows the bar, and a click
 * anywhere on its view hides it again. showTip does nothing until onViewCreated has found the text
 * view.
 */
package com.yy.mobile.ui.truelove;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;

/**
 * 真爱团提示条：放在模块层上，初始隐藏，{@link #showTip(CharSequence)} 时显示
 */
public class TreasureTipController extends AbstractViewController {

    private TextView mTipText;

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // Marks the view to start hidden, so only showTip reveals it.
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_treasure_tip, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTipText = (TextView) findViewById(R.id.tv_treasure_tip);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void showTip(CharSequence tip) {
        // Before the view exists the call is dropped, not queued, so a tip sent that early is
        // lost.
        if (mTipText != null) {
            mTipText.setText(tip);
            show();
        }
    }
}
