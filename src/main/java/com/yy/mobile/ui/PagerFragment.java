/*
 * Fragment base that shows status pages, such as no live or no replay data, as a child fragment
 * placed in the view with id status_layout and tagged STATUS_TAG. After a state restore,
 * onViewStateRestored finds the recreated child by that tag and sets its listener again, choosing
 * the listener by the child's type. getDialogManager hands out dialog managers bound to the
 * fragment's context.
 */
package com.yy.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.common.IStatusFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.ui.mobilelive.NoMobileLivePersonalReplayDataFragment;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.log.MLog;

public class PagerFragment extends BaseLinkFragment {

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means a fresh view with no restored child, so there is nothing to rewire.
        if(savedInstanceState!=null){
            Fragment fg =  getChildFragmentManager().findFragmentByTag("STATUS_TAG");
            // The two no-live fragment types are tested before the generic IStatusFragment case.
            // They get the no-live-data listener, while any other status fragment gets the load
            // listener.
            if(fg !=null && fg instanceof NoMobileLiveFragment){
                ((NoMobileLiveFragment) fg).setListener(getNoMobileLiveDataListener());
            } else if(fg !=null && fg instanceof NoMobileLivePersonalReplayDataFragment){
                ((NoMobileLivePersonalReplayDataFragment) fg).setListener(getNoMobileLiveDataListener());
            } else if(fg !=null && fg instanceof IStatusFragment){
                if(!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose("PagerFragment", "xuwakao, onViewStateRestored re-set listener");
                }
                ((IStatusFragment) fg).setListener(getLoadListener());
            }
        }
    }


    /**
     * 没有开播的页面
     *
     * @param uId                           用户ID
     * @param isShowShortVideoRecordRelease 是否展示小视频发布按钮
     */
    public void showNoMobileLivePersonalReplayData(long uId, boolean isShowShortVideoRecordRelease) {
        if (!checkActivityValid()) {
            return;
        }
        if (getView() == null) {
            MLog.error("PagerFragment", "wuting, showNoMobileLivePersonalReplayData view is NULL");
            return;
        }
        View layout = getView().findViewById(R.id.status_layout);
        // The container's id is the replace target, so it must be positive. Otherwise only an
        // error is logged and no status page is shown.
        if (layout.getId() > 0) {
            NoMobileLivePersonalReplayDataFragment fragment = NoMobileLivePersonalReplayDataFragment.newInstance(uId, isShowShortVideoRecordRelease);
            fragment.setListener(getNoMobileLiveDataListener());
            // STATUS_TAG is the tag onViewStateRestored looks up. commitAllowingStateLoss lets the
            // swap run even after state has been saved, at the cost that the change can be lost if
            // the activity is recreated.
            getChildFragmentManager().beginTransaction().replace(layout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        } else {
            MLog.error("PagerFragment", "wuting, had not set layout id");
        }
    }

    /**
     * 没有附近网红的界面
     */
    public void showNoNearByData(int icon, int tips) {
        // Delegates with type 0.
        showNoNearByData(icon, tips, 0);
    }

    /**
     * 没有附近网红的界面
     */
    public void showNoNearByData(final int icon, final int tips, final int type) {
        if (!checkActivityValid()) {
            return;
        }
        if (getView() == null) {
            MLog.error("PagerFragment", "showNoNearByData getView is NULL");
            return;
        }
        View layout = getView().findViewById(R.id.status_layout);
        if (layout != null && layout.getId() > 0) {
            return;
        } else {
            MLog.error("PagerFragment", "had not set layout id");
        }
    }

    public void showNoMomentTabData(String tips) {
        if (!checkActivityValid()) {
            return;
        }
        if (getView() == null) {
            MLog.error("PagerFragment", "wuting, showNoMobileLivePersonalReplayData view is NULL");
            return;
        }
        View layout = getView().findViewById(R.id.status_layout);
        if (layout.getId() > 0) {
        } else {
            MLog.error("PagerFragment", "wuting, had not set layout id");
        }
    }

    public void showMomentTabLoading(View rootView) {
        if (!checkActivityValid()) {
            return;
        }
        if (rootView == null) {
            MLog.error("PagerFragment", "wuting, showNoMobileLivePersonalReplayData view is NULL");
            return;
        }
        View layout = rootView.findViewById(R.id.status_layout);
        if (layout.getId() > 0) {
        } else {
            MLog.error("PagerFragment", "wuting, had not set layout id");
        }
    }

    /**
     * Both branches build a new DialogLinkManager from getContext(), so each call returns a
     * separate instance; a caller that needs the same manager across calls must keep it.
     */
    public DialogLinkManager getDialogManager() {
        if (getActivity() == null) {
            return new DialogLinkManager(getContext());
        } else {
            return new DialogLinkManager(getContext());
        }
    }
}
