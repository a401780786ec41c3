/*
 * Shows a list of guess results in a dialog that cannot be cancelled by back or outside touch. The
 * static showResultPopup packs the result list and a unit icon value into fragment arguments,
 * onCreate reads them back, and onCreateView hands them to a vertical RecyclerView through
 * GuessResultAdapter. onStart then fixes the window at 261dp wide with a transparent, undimmed
 * background. Only the OK and close buttons dismiss it, and every dismissal posts a
 * GuessResultPopupDismissEvent on RxBus.
 */
package com.yy.mobile.ui.guess.result;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

public class GuessResultPopupComponent extends BasePopupComponent implements View.OnClickListener {

    private static final String ARG_RESULTS = "ARG_RESULTS";

    private ArrayList<GuessResult> mResults;

    private RecyclerView mRvResult;

    private GuessResultAdapter mAdapter;

    private static final String ARG_UNITICON = "ARG_UNITICON";

    private int mUnitIconResId;

    public static GuessResultPopupComponent showResultPopup(FragmentActivity activity,
                                                            ArrayList<GuessResult> results,
                                                            int unitIcon) {
        Bundle args = new Bundle();
        // A null list is swapped for an empty one so the arguments always carry a list and the
        // adapter gets data even when there are no results.
        if (results == null) {
            results = new ArrayList<>();
        }
        args.putSerializable(ARG_RESULTS, results);
        args.putInt(ARG_UNITICON, unitIcon);
        // The same tag string is used as the log tag in onCreateDialog and onStart.
        return (GuessResultPopupComponent) ViewUtils.showPopupComponent(activity,
                activity.getSupportFragmentManager(),
                args,
                GuessResultPopupComponent.class,
                "GameQuizResultPopupComp");
    }

    public static GuessResultPopupComponent showResultPopup(FragmentActivity activity, ArrayList<GuessResult> results) {
        // Passes -1 as the unit icon value, which then goes unchanged to GuessResultAdapter.
        return showResultPopup(activity, results, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading from the arguments rather than from fields lets the values survive when the
        // system re-creates the fragment; the cast is unchecked.
        mResults = (ArrayList<GuessResult>) getArguments().getSerializable(ARG_RESULTS);
        mUnitIconResId = getArguments().getInt(ARG_UNITICON);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_quiz_result, container, false);

        mRvResult = rootView.findViewById(R.id.rv_game_result);

        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close_result).setOnClickListener(this);
        // Must run after mRvResult is found, and relies on onCreate having already filled mResults
        // and mUnitIconResId.
        initRv();

        return rootView;
    }

    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvResult.setLayoutManager(manager);
        mAdapter = new GuessResultAdapter(mUnitIconResId);
        mRvResult.setAdapter(mAdapter);
        mAdapter.setData(mResults);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MLog.info("GameQuizResultPopupComp", "onCreateDialog");
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With both flags off, neither an outside tap nor the back key closes the dialog, so
        // onClick is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.info("GameQuizResultPopupComp", "onStart");

        Context context = getContext();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        if (window != null) {
            // 261dp becomes pixels for the current screen density, e.g. 522px at density 2.0, and
            // the height wraps the content.
            int intrinsicWidth = (int) ResolutionUtils.convertDpToPixel(261, context);
            window.setBackgroundDrawableResource(R.color.transparent);
            // Together with the transparent background, this leaves only the inflated layout
            // visible, with no dimmed backdrop.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setLayout(intrinsicWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whichever button closed it.
        RxBus.getDefault().post(new GuessResultPopupDismissEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok || id == R.id.iv_close_result) {
            // Unlike dismiss, this does not throw when the activity has already saved its state.
            dismissAllowingStateLoss();
        }
    }
}
