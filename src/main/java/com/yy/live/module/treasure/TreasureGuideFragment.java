/*
 * Hosts either an introduction page or a profile page for the treasure feature in a child
 * container. The choice depends on whether the user is the anchor on the top mic and whether
 * TrueLoveInfo reports a true-love level for the top-mic id. init picks the first page once the
 * activity is created. updateContent re-checks both conditions when a group-info event arrives or
 * the fragment is shown again, and swaps the child page, with mTag recording which one is current.
 * Clicking the full-screen view hides this fragment.
 */
package com.yy.live.module.treasure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.truelove.TrueLoveInfo;

public class TreasureGuideFragment extends Component {

    private static final String TAG = "TreasureGuideFragment";

    // 个人中心，规则
    String mTag;
    View mRootView;
    /**
     * Set only through instance and handed to each TreasureProfileFragment it creates.
     */
    private ViewGroup parent;

    private IChannelLinkCore channelLinkCore;
    public static TreasureGuideFragment instance(ViewGroup viewGroup) {
        TreasureGuideFragment treasureGuideFragment = new TreasureGuideFragment();
        treasureGuideFragment.parent=viewGroup;
        return treasureGuideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The top-mic anchor always gets the profile page; other users get the introduction unless
     * they have a true-love level for the top mic.
     */
    private void init() {
        if (TrueLoveAnchorUtil.isMyselfTopMicAndAnchor()) {
            showContent("tag_profile");
        } else {
            if (!TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserLv(new Uint32(channelLinkCore.getCurrentTopMicId()))) {
                showContent("tag_introduce");
            } else {
                showContent("tag_profile");
            }
        }
    }

    /**
     * Shows a child already registered under the tag, or else creates the page for a known tag; an
     * unknown tag with nothing registered returns without committing. The child is reattached if
     * detached, or added to treasure_container under the tag if not yet added. getView is used, so
     * this must run after onCreateView, which the call from onActivityCreated satisfies.
     */
    private void showContent(String tag) {
        mTag = tag;

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm.findFragmentByTag(tag);
        if (null != f) {
            ft.show(f);
        } else if ("tag_introduce".equals(tag)) {
            f = TreasureIntroduceFragment.instance();
        } else if ("tag_profile".equals(tag)) {
            if (MLog.isLogLevelAboveDebug()){
                MLog.debug(TAG, "[showContent],parent---"+parent);
            }
            f = TreasureProfileFragment.instance(parent);
        }
        if (null == f) {
            return;
        }

        if (f.isDetached()) {
            ft.attach(f);
        } else {
            if (!f.isAdded()) {
                ft.add(getView().findViewById(R.id.treasure_container).getId(), f, tag);
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.treasure_fragment_guide, container, false);
        // A click anywhere on the full-screen view hides this fragment.
        mRootView.findViewById(R.id.screen_all_truelove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "all screen click @@@");
                }
                hideSelf();
            }
        });

        return mRootView;
    }

    /**
     * Every group-info event triggers a re-check of which child page to show.
     */
    @BusEvent
    public void onQueryTreasureGroupInfo(ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs busEventArgs) {
        busEventArgs.getTreasureGroupData();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onQueryTreasureGroupInfo");
        }
        updateContent();
    }

    @Override
    public void hideSelf() {
        super.hideSelf();
    }

    /**
     * Does nothing once the view is gone. The top-mic anchor moves from introduction to profile;
     * other users move to profile on gaining a true-love level and back to introduction on losing
     * it. Each swap replaces the container's content with a newly created child, and mTag is
     * updated right after the commit is queued.
     */
    private void updateContent() {
        if (getView() == null) {
            return;
        }
        boolean isTrueLove = TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserLv(new Uint32(channelLinkCore.getCurrentTopMicId()));
        boolean isMyselfAncorAndTopMic = TrueLoveAnchorUtil.isMyselfTopMicAndAnchor();

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "updateContent tag=%s,topMicId=%d,isTrueLove=%b,isMyselfTopMicAndAnchor=%b",
                    mTag, channelLinkCore.getCurrentTopMicId(), isTrueLove, isMyselfAncorAndTopMic);
        }

        if (isMyselfAncorAndTopMic) {
            if ("tag_introduce".equals(mTag)) {
                getChildFragmentManager().beginTransaction().replace(getView().findViewById(R.id.treasure_container).getId(),
                        TreasureProfileFragment.instance(parent), "tag_profile").commitAllowingStateLoss();
                mTag = "tag_profile";
            }
        } else {
            if ("tag_introduce".equals(mTag)) {
                if (isTrueLove) {
                    getChildFragmentManager().beginTransaction().replace(getView().findViewById(R.id.treasure_container).getId(),
                            TreasureProfileFragment.instance(parent), "tag_profile").commitAllowingStateLoss();
                    mTag = "tag_profile";
                }
            } else if ("tag_profile".equals(mTag)) {
                if (!isTrueLove) {
                    getChildFragmentManager().beginTransaction().replace(getView().findViewById(R.id.treasure_container).getId(),
                            TreasureIntroduceFragment.instance(), "tag_introduce").commitAllowingStateLoss();
                    mTag = "tag_introduce";
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Re-checks only when the fragment becomes visible, so content is not swapped while it is
        // hidden.
        if (hidden) {

            return;
        }

        updateContent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private EventBinder mTreasureGuideFragmentSniperEventBinder;
    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        // Same binding scheme as the rank fragment: created once, bound before the superclass
        // call, unbound after the view is destroyed.
        if(mTreasureGuideFragmentSniperEventBinder == null) {
            mTreasureGuideFragmentSniperEventBinder = new com.yy.live.module.treasure.TreasureGuideFragment$$EventBinder();
        }
        mTreasureGuideFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if(mTreasureGuideFragmentSniperEventBinder != null) {
            mTreasureGuideFragmentSniperEventBinder.unBindEvent();
        }
    }
}
