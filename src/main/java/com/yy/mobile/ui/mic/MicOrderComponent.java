/*
 * Supplies the plain flavour of the mic queue list to AbstractMicOrderComponent: no header view,
 * no work on refresh, and a new MicOrderAdapter on every getAdapter call, built on the child
 * fragment manager and the host activity. getComponent hands back this fragment itself.
 */
package com.yy.mobile.ui.mic;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.yymobile.core.mic.uicore.IMicBehavior;

/**
 * Mic queue component of the non-Social flavours: the plain queue list.
 */
public class MicOrderComponent extends AbstractMicOrderComponent implements IMicBehavior {

    public static MicOrderComponent newInstance() {
        return new MicOrderComponent();
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public MicOrderAdapter getAdapter() {
        return new MicOrderAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public Fragment getComponent() {
        return this;
    }
}
