/*
 * Runs the gift panel fragment: a grid of paid gifts read from GiftConfigParser, a pop-up amount
 * list, a send button, a bag tab that opens the package fragment, and several header and tip
 * controllers. A grid click goes to selectGift, which picks the AR or the normal amount adapter
 * and refreshes the amount label. The send button then reads getCurrentAmount and getRecipientUid
 * and passes both to IGiftCore.sendGift. Most bus events about configs, AR locks, flowers and
 * packet props lead to updateGiftList, which reloads the grid and keeps a valid selection.
 * updateGiftList and selectGift use views and adapters that onCreateView assigns, so they need the
 * view to exist first.
 */
package com.yy.mobile.ui.gift;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftFailNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onUpdateArGiftLockInfo_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerErrorResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerRemained_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPackageGiftSelect_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onUpdateWeekGift_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.gift.packages.PackageFragment;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 礼物面板：礼物格子、数量列表、赠送按钮，背包页；PK送礼对象头部、场景红包横幅、各提示气泡
 */
public class GiftComponent extends Component implements EventCompat {

    private static final String TAG = "GiftComponent";

    /**
     * Within this class it is read only by the log line in sendGift.
     */
    protected String mFrom = "";
    protected boolean isTrueLoveUserAutoFlower;
    /**
     * Zero means no fixed recipient; getRecipientUid then falls back to the channel's current
     * top-mic user.
     */
    protected long mRecipientUid;

    protected GridView mGiftGrid;
    protected ListView mAmountList;
    protected TextView mAmountTv;
    protected TextView mSendBtn;
    protected FrameLayout mPackageContainer;
    protected GiftGridAdapter mGiftAdapter;
    protected GiftAmountListAdapter mAmountAdapter;
    protected ArGiftListAdapter mArAmountAdapter;
    /**
     * Null when the gift list is empty or after a channel join. updateGiftList tests membership
     * with contains, which uses equals, but the grid highlights by identity (==).
     */
    protected GiftConfigParser.PaidGiftConfigItem mSelectedGift;
    /**
     * The controllers exist from construction. onCreateView attaches and creates the first four;
     * the AR tips controller is only created in onArGiftUpgradeNotify. onDestroyView destroys all
     * five.
     */
    protected MultiFightPKGiftTopController mMultiFightPKGiftTopController = new MultiFightPKGiftTopController();
    protected FirstSendTipsController mFirstSendTipsController = new FirstSendTipsController();
    protected GiftBagTabTipController mGiftBagTabTipController = new GiftBagTabTipController();
    protected GiftBagMovedTipController mGiftBagMovedTipController = new GiftBagMovedTipController();
    protected ArGiftTipsController mArGiftTipsController = new ArGiftTipsController();
    /**
     * Declared as the base type but holds a SceneBannerPlanbController; its init and destory calls
     * are tied to the view lifecycle.
     */
    protected SceneBannerController mSceneBannerController = new SceneBannerPlanbController();
    protected RelativeLayout mTipsLayout;

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setTrueLoveUserAutoFlower(boolean trueLoveUserAutoFlower) {
        this.isTrueLoveUserAutoFlower = trueLoveUserAutoFlower;
    }

    /** 送给指定主播（礼物pk选中的主播），0为当前首麦主播 */
    public void setRecipientUid(long uid) {
        this.mRecipientUid = uid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here (false) because the fragment manager adds the returned
        // view to the container itself.
        View root = inflater.inflate(R.layout.layout_gift_component, container, false);
        // A tap on the area outside the panel closes the whole component.
        root.findViewById(R.id.gift_panel_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelf();
            }
        });
        mGiftGrid = (GridView) root.findViewById(R.id.gift_grid);
        mGiftAdapter = new GiftGridAdapter();
        mGiftGrid.setAdapter(mGiftAdapter);
        mGiftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectGift(mGiftAdapter.getItem(position));
            }
        });
        // The amount list switches between these two adapters. Which adapter is currently set is
        // how the click handler and getCurrentAmount know whether an AR gift is selected.
        mAmountAdapter = new GiftAmountListAdapter(getActivity());
        mArAmountAdapter = new ArGiftListAdapter(getActivity());
        mAmountList = (ListView) root.findViewById(R.id.gift_amount_list);
        mAmountList.setAdapter(mAmountAdapter);
        mAmountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AR branch: a tier is applied only if its amount is positive and it is not
                // locked. Picking a locked tier only closes the list.
                if (mAmountList.getAdapter() == mArAmountAdapter) {
                    if (mArAmountAdapter.getAmount(position) > 0 && !mArAmountAdapter.getLockState(position)) {
                        mArAmountAdapter.setCurrentAmount(mArAmountAdapter.getAmount(position));
                        updateAmount();
                    }
                    mAmountList.setVisibility(View.GONE);
                    return;
                }
                // Normal branch: getAmount can return null, and non-positive amounts are ignored.
                // In both cases the list closes after the tap.
                Integer amount = mAmountAdapter.getAmount(position);
                if (amount != null && amount > 0) {
                    mAmountAdapter.setCurrentAmount(amount);
                    updateAmount();
                }
                mAmountList.setVisibility(View.GONE);
            }
        });
        // The list starts hidden; a tap on the amount label toggles it open or closed.
        mAmountList.setVisibility(View.GONE);
        mAmountTv = (TextView) root.findViewById(R.id.tv_gift_amount);
        mAmountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAmountList.setVisibility(mAmountList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mSendBtn = (TextView) root.findViewById(R.id.btn_send_gift);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        mPackageContainer = (FrameLayout) root.findViewById(R.id.gift_package_container);
        root.findViewById(R.id.tv_gift_package_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPackage();
            }
        });
        root.findViewById(R.id.tv_gift_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPackageContainer.setVisibility(View.GONE);
            }
        });
        // Seeds the label with 1 before any gift is chosen. mAmountAdapter is the list's adapter
        // at this point, so getCurrentAmount reads 1 from it.
        mAmountAdapter.setCurrentAmount(1);
        updateAmount();
        mTipsLayout = (RelativeLayout) root.findViewById(R.id.gift_tips_layout);
        // The PK header goes into its own top container and the three tip controllers into the
        // shared tips layout. Each one starts hidden.
        for (AbstractViewController c : Arrays.asList(mMultiFightPKGiftTopController, mFirstSendTipsController,
                mGiftBagTabTipController, mGiftBagMovedTipController)) {
            c.attach(getActivity());
            c.create(savedInstanceState, c == mMultiFightPKGiftTopController ? (FrameLayout) root.findViewById(R.id.gift_pk_top_container) : mTipsLayout);
            c.hide();
        }
        final View bagTab = root.findViewById(R.id.tv_gift_package_tab);
        // Posted because left and width are still 0 before layout. Once the layout pass has run,
        // the anchor becomes the tab's centre; for example, left 300 and width 120 give 360.
        bagTab.post(new Runnable() {
            @Override
            public void run() {
                mGiftBagTabTipController.setAnchorViewX(bagTab.getLeft() + bagTab.getWidth() / 2);
                mGiftBagTabTipController.orientationChanged(
                        bagTab.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        });
        // The bag tab tip shows unless this account's preference "tab_bag_tip" is true. The
        // preference defaults to false, so an account with no stored value sees the tip.
        if (!AccountPref.instance(LoginUtil.getUid()).getBoolean("tab_bag_tip", false)) {
            mGiftBagTabTipController.show();
        }
        mSceneBannerController.init(getActivity(), (FrameLayout) root.findViewById(R.id.gift_scene_banner_container), getChildFragmentManager());
        // Listeners receive the inflated root before the gift list is filled.
        RxBus.getDefault().post(new IGiftUIListener_onGiftUICreated_EventArgs(root));
        // Runs last because selectGift touches mAmountList, mAmountTv and both adapters, which
        // must all be assigned by now.
        updateGiftList();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragment.onHiddenChanged fires only on hide or show transactions, not on resume.
        // Replaying it here re-posts the show event and refreshes the PK header when the panel
        // comes back while visible.
        if (!isHidden()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        RxBus.getDefault().post(hidden ? new IGiftUIListener_onGiftUIHide_EventArgs() : new IGiftUIListener_onGiftUIShow_EventArgs());
        // The PK header is recomputed only on show, because the recipient may have changed while
        // the panel was hidden.
        if (!hidden) {
            updatePKGiftTop();
        }
    }

    @Override
    protected void onDestroyView() {
        // The AR tips controller is included because onArGiftUpgradeNotify may have attached and
        // created it.
        for (AbstractViewController c : Arrays.asList(mMultiFightPKGiftTopController, mFirstSendTipsController,
                mGiftBagTabTipController, mGiftBagMovedTipController, mArGiftTipsController)) {
            c.destroy();
        }
        mSceneBannerController.destory();
        super.onDestroyView();
    }

    /**
     * 多人PK中送给的主播在某队时，头部显示“送给队名: 昵称”
     */
    protected void updatePKGiftTop() {
        long uid = getRecipientUid();
        // An empty team name means the recipient is not in a PK team, so the header hides.
        // Otherwise it shows and is told which uid to name.
        if (FP.empty(ICoreManagerBase.getCore(IMultiFightPKCore.class).findTeamNameByUid(uid))) {
            mMultiFightPKGiftTopController.hide();
        } else {
            mMultiFightPKGiftTopController.show();
            mMultiFightPKGiftTopController.setSendToUid(uid);
        }
    }

    /**
     * 背包里有首送礼物时显示首送提示
     */
    protected void updateFirstSendTips() {
        // Casts every FreeGift config to FreeGiftConfigItem. It stops at the first first_send
        // item; if there is none, the tip is left as it was.
        for (Object item : GiftConfigParser.getInstance().getGiftConfigsByType(GiftConfigType.FreeGift)) {
            if (((GiftConfigParser.FreeGiftConfigItem) item).business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                mFirstSendTipsController.show();
                return;
            }
        }
    }

    protected void updateGiftList() {
        updateFirstSendTips();
        // The adapter copies this list into its own, so later changes to the parser's list do not
        // reach the grid until the next call.
        List<GiftConfigParser.PaidGiftConfigItem> gifts = GiftConfigParser.getInstance().getPaidPropsList();
        mGiftAdapter.setGifts(gifts);
        // Keeps the current gift if it is still listed. Otherwise it selects the first gift, or
        // null when the list is empty. Example: the list [A, B] with B selected becomes [A, C], so
        // A is selected.
        if (mSelectedGift == null || !gifts.contains(mSelectedGift)) {
            selectGift(gifts.isEmpty() ? null : gifts.get(0));
        }
    }

    protected void selectGift(GiftConfigParser.PaidGiftConfigItem gift) {
        mSelectedGift = gift;
        // A null gift always gets the normal adapter.
        mAmountList.setAdapter(gift != null && GiftConfigParser.getInstance().isArGift(gift.getType()) ? mArAmountAdapter : mAmountAdapter);
        if (gift != null) {
            // A null grade counts as 1. This always sets the normal adapter, even for an AR gift;
            // updateAmount then reads whichever adapter is now on the list.
            mAmountAdapter.setCurrentPaidGiftAmount(gift.grade == null ? 1 : gift.grade, gift.getType(), gift.isBig);
            updateAmount();
        }
        // Redraws the grid so getView moves the selected highlight to the new gift.
        mGiftAdapter.notifyDataSetChanged();
    }

    protected void updateAmount() {
        mAmountTv.setText(String.valueOf(getCurrentAmount()));
    }

    /**
     * AR礼物按其档位数量送
     */
    protected int getCurrentAmount() {
        // Tells AR mode apart by adapter identity, the same test the amount click handler uses.
        return mAmountList.getAdapter() == mArAmountAdapter ? mArAmountAdapter.getCurrentAmount() : mAmountAdapter.getCurrentAmount();
    }

    /**
     * 送给指定主播，否则送给当前首麦主播
     */
    protected long getRecipientUid() {
        if (mRecipientUid != 0) {
            return mRecipientUid;
        }
        return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }

    protected void sendGift() {
        // Logged-out users get the login dialog if the bridge API is available. Either way nothing
        // is sent.
        if (!LoginUtil.isLogined()) {
            BaseFragmentApi api = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
            if (api != null) {
                api.showLoginDialog(getActivity());
            }
            return;
        }
        // Nothing is selected when the gift list was empty or a channel join cleared the
        // selection.
        if (mSelectedGift == null) {
            return;
        }
        int amount = getCurrentAmount();
        MLog.info(TAG, "sendGift type=" + mSelectedGift.getType() + " amount=" + amount + " from=" + mFrom);
        // The call gets the gift type, the resolved recipient, the current amount and a trailing
        // 0.
        ICoreManagerBase.getCore(IGiftCore.class).sendGift(mSelectedGift.getType(), getRecipientUid(), amount, 0);
    }

    protected void showPackage() {
        mPackageContainer.setVisibility(View.VISIBLE);
        // The tag lookup stops a second PackageFragment from being added on repeated opens.
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        if (getChildFragmentManager().findFragmentByTag("gift_package") == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.gift_package_container, new PackageFragment(), "gift_package")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Grid adapter over its own copy of the paid gifts. Positions double as item ids.
     */
    protected class GiftGridAdapter extends BaseAdapter {
        private final List<GiftConfigParser.PaidGiftConfigItem> mGifts = new ArrayList<>();

        void setGifts(List<GiftConfigParser.PaidGiftConfigItem> gifts) {
            mGifts.clear();
            mGifts.addAll(gifts);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mGifts.size();
        }

        @Override
        public GiftConfigParser.PaidGiftConfigItem getItem(int position) {
            return mGifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is a TextView. Each cell shows the name and, on a
            // second line, the price, with a null price shown as 0.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            GiftConfigParser.PaidGiftConfigItem gift = mGifts.get(position);
            view.setText(gift.name + "\n" + (gift.price == null ? 0 : gift.price));
            // Highlights by reference equality with mSelectedGift.
            view.setSelected(gift == mSelectedGift);
            return view;
        }
    }

    @BusEvent(sync = true)
    public void onUpdateGiftReceiptTokenByUid(IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs busEventArgs) {
        updateGiftList();
        updatePKGiftTop();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        hideSelf();
    }

    @BusEvent(sync = true)
    public void onQueryMoneyBalance(IPayClient_onQueryMoneyBalance_EventArgs busEventArgs) {
        MLog.info(TAG, "onQueryMoneyBalance");
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        // Clearing the selection first makes the next updateGiftList fall back to the first gift
        // in the new channel.
        mSelectedGift = null;
        hideSelf();
    }

    @BusEvent(sync = true)
    public void showGiftBag(IGiftUIListener_showGiftBag_EventArgs busEventArgs) {
        // Opens the panel with the bag already showing, plus the tip about the bag.
        showSelf();
        showPackage();
        mGiftBagMovedTipController.show();
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        ICoreManagerBase.getCore(IGiftCore.class).queryFreeGift();
    }

    @BusEvent(sync = true)
    public void onUpdateWeekGift(IGiftUIListener_onUpdateWeekGift_EventArgs busEventArgs) {
        updateGiftList();
    }

    /**
     * From here on, handlers listen on the bus named plugin_pluginunionlive (busType 1) rather
     * than the default one.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPackageGiftSelect(IPackageClient_onPackageGiftSelect_EventArgs busEventArgs) {
        showPackage();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onArGiftLockStatus(IArGiftClient_onArGiftLockStatus_EventArgs busEventArgs) {
        updateGiftList();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onArGiftUpgradeNotify(IArGiftClient_onArGiftUpgradeNotify_EventArgs busEventArgs) {
        updateGiftList();
        // Attaches and creates the AR tips controller inside the shared tips layout each time this
        // event arrives.
        mArGiftTipsController.attach(getActivity());
        mArGiftTipsController.create(null, mTipsLayout);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onArGiftFailNotify(IArGiftClient_onArGiftFailNotify_EventArgs busEventArgs) {
        MLog.info(TAG, "onArGiftFailNotify");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onUpdateArGiftLockInfo(IArGiftClient_onUpdateArGiftLockInfo_EventArgs busEventArgs) {
        updateGiftList();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGiftConfigGet(IGiftClient_onGiftConfigGet_EventArgs busEventArgs) {
        updateGiftList();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGiftConfigUpdate(IGiftClient_onGiftConfigUpdate_EventArgs busEventArgs) {
        updateGiftList();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftConfigUpdate(IGiftClient_onFreeGiftConfigUpdate_EventArgs busEventArgs) {
        updateGiftList();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSendFreeGiftWithError(IGiftClient_onSendFreeGiftWithError_EventArgs busEventArgs) {
        MLog.info(TAG, "onSendFreeGiftWithError " + busEventArgs.mResultCode);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGetFlowerInfo(IFlowerClient_onGetFlowerInfo_EventArgs busEventArgs) {
        updateGiftList();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFlowerSendResult(IFlowerClient_onFlowerSendResult_EventArgs busEventArgs) {
        MLog.info(TAG, "onFlowerSendResult " + busEventArgs.mResult);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFlowerErrorResult(IFlowerClient_onFlowerErrorResult_EventArgs busEventArgs) {
        MLog.info(TAG, "onFlowerErrorResult");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFlowerRemained(IFlowerClient_onFlowerRemained_EventArgs busEventArgs) {
        updateGiftList();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onUserPacketPropChangeNotify(IGiftClient_onUserPacketPropChangeNotify_EventArgs busEventArgs) {
        updateGiftList();
    }

    /**
     * Created on first bind and reused for later bind and unbind cycles.
     */
    private EventBinder mGiftComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mGiftComponentSniperEventBinder == null) {
            mGiftComponentSniperEventBinder = new GiftComponent$$EventBinder();
        }
        mGiftComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // The null check makes an unbind before any bind do nothing.
        if (mGiftComponentSniperEventBinder != null) {
            mGiftComponentSniperEventBinder.unBindEvent();
        }
    }
}
