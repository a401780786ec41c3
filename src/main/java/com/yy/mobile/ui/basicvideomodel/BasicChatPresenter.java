/*
 * Connects the public chat model and controllers to an IBasicChatView. On attachView it picks a
 * record model for REPLAY and a live model otherwise, builds a PublicChatController that reports
 * back through publicChatViewListener, and subscribes to login-guide events. detachView disposes
 * the controllers, the adapter and the subscriptions. Chat lists reach flushChatData, which only
 * caches them while frozen and otherwise pushes them to the adapter and scrolls to the bottom. Bus
 * handlers bound in onEventBind resize the chat list and shift the revenue marquee for PK,
 * basketball, width changes and input switching.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.mvp.presenter.BindPresenter;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basefunction.followguide.ShowLoginGuideFlowerEventArgs;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.PublicChatController;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.publicchat.model.IPublicChatViewListener;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.publicchat.model.PublicChatLiveModel;
import com.yy.mobile.ui.publicchat.model.PublicChatRecordModel;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BasicChatPresenter extends BindPresenter<IBasicChatView> {

    /**
     * Shared by mController and mPublicChatRevenueController. It is replaced only when its type
     * does not match the one required, so an existing model of the right type survives a detach
     * and reattach.
     */
    protected PublicChatBaseModel publicChatModel;
    protected PublicChatController mController;
    protected PublicChatRevenueController mPublicChatRevenueController;
    protected ChatFragmentAdapter mAdapter;
    /**
     * Holds the last list received, by reference. flushChatData sets it even while frozen, so
     * unfreezing or a return to portrait can replay it.
     */
    private List<ChannelMessage> mChatMessageData = new LinkedList<>();
    /**
     * 直播或回放
     */
    protected final PublicChatBaseModel.ModelType modelType;
    // 这个字段表示是否冻结信息刷新, 由外部控制
    protected boolean mFreezeData = false;

    /**
     * Each attach adds one subscription through registerShowLiveLoginGuideEvent.
     * releaseChatPresenter disposes them all and clears the list.
     */
    protected List<Disposable> mDisposableList = new ArrayList<>();

    // 是否是小窗口
    protected boolean isSmallMode;

    /**
     * Relays controller callbacks to the view. mView is read at call time, so the callbacks reach
     * whichever view is attached when they fire.
     */
    protected IPublicChatViewListener publicChatViewListener = new IPublicChatViewListener() {
        @Override
        public void onMeasureUILocation(boolean chatInputSwitch) {
            mView.measureUILocation(chatInputSwitch);
        }

        @Override
        public void onSetChatListLayoutParams(boolean chatInputSwitch) {
            mView.setChatListLayoutParams(chatInputSwitch);
        }

        @Override
        public void onSetSmallChatListLayoutParams(boolean chatInputSwitch, int maxWidth) {
            mView.setSmallChatListLayoutParams(chatInputSwitch, maxWidth);
        }

        @Override
        public int onGetLayoutWidth(boolean isShow) {
            return mView.getLayoutWidth(isShow);
        }

        @Override
        public void onSetChatData(List<ChannelMessage> channelMessages) {
            MLog.debug("BasicChatPresenter", "onSetChatData:" + FP.size(channelMessages), new Object[0]);
            flushChatData(channelMessages);
        }

        @Override
        public void onUpdateGiftDrawable(GiftChannelMessage msg) {
            updateGiftDrawable(msg);
        }

        @Override
        public void onUpdateMergeMessage(MergeChannelMessage msg) {
            updateMergeMessage(msg);
        }

        @Override
        public void onUpdateLayoutParams(RelativeLayout.LayoutParams lp) {
            // A null or zero-height layout means the controller has no explicit size, so the view
            // remeasures with the input switch off. Otherwise the given width and height are
            // applied as they are.
            if (null == lp || lp.height == 0) {
                mView.measureUILocation(false);
            } else {
                mView.setLayoutWidthAndHeight(lp.width, lp.height);
            }
        }
    };
    private EventBinder mBasicChatPresenterSniperEventBinder;

    public BasicChatPresenter(PublicChatBaseModel.ModelType modelType) {
        this.modelType = modelType;
    }

    /**
     * 创建营收控制器
     */
    public void createChatRevenueController(Bundle bundle, ViewGroup view) {
        // A live model is required here. If attach already created a record model for REPLAY, it
        // is replaced, and the revenue controller then holds a different model from mController.
        if (publicChatModel == null || !(publicChatModel instanceof PublicChatLiveModel)) {
            publicChatModel = new PublicChatLiveModel(1);
        }
        mPublicChatRevenueController = new PublicChatRevenueController(publicChatModel);
        // Reads mView, so the view must already be attached.
        mPublicChatRevenueController.attach(mView.getChatActivity());
        mPublicChatRevenueController.create(bundle, view);
    }

    /**
     * Built lazily. detach destroys it and sets it to null, so the first call after a reattach
     * builds a fresh adapter.
     */
    public ChatFragmentAdapter getChatFragmentAdapter() {
        if (mAdapter == null) {
            mAdapter = new ChatFragmentAdapter(mView.getChatActivity());
        }
        return mAdapter;
    }

    public void setMarqueWidth(int marqueWidth) {
        if (mPublicChatRevenueController != null) {
            mPublicChatRevenueController.setMarqueWidth(marqueWidth);
        }
    }

    @Override
    public void attachView(IBasicChatView view) {
        super.attachView(view);
        // Runs after super.attachView so that initChatPresenter can use the new view.
        initChatPresenter();
    }

    @Override
    public void detachView() {
        super.detachView();
        releaseChatPresenter();
    }

    protected void initChatPresenter() {
        // REPLAY needs a PublicChatRecordModel. Every other type uses a PublicChatLiveModel with
        // argument 1, and an existing model of the matching class is kept.
        if (modelType == PublicChatBaseModel.ModelType.REPLAY) {
            if (publicChatModel == null || !(publicChatModel instanceof PublicChatRecordModel)) {
                publicChatModel = new PublicChatRecordModel();
            }
        } else {
            if (publicChatModel == null || !(publicChatModel instanceof PublicChatLiveModel)) {
                publicChatModel = new PublicChatLiveModel(1);
            }
        }


        mController = new PublicChatController(publicChatModel);
        mController.init(mView.getChatActivity());
        mController.setPublicChatViewListener(publicChatViewListener);
        // Registered on every attach. The disposable goes into mDisposableList so that detach can
        // cancel it.
        registerShowLiveLoginGuideEvent();
    }

    private void releaseChatPresenter() {
        if (mController != null) {
            mController.onDispose();
        }
        if (mPublicChatRevenueController != null) {
            mPublicChatRevenueController.onDispose(false);
        }
        if (mAdapter != null) {
            mAdapter.destory();
            mAdapter = null;
        }

        // Disposes only entries that are non-null and not yet disposed, then clears the list so
        // the next attach starts empty.
        if (!FP.empty(mDisposableList)) {
            for (Disposable disposable : mDisposableList) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mDisposableList.clear();
        }
    }

    /**
     * 刷新聊天信息, 冻结时只缓存数据不刷新
     *
     * @param data
     */
    public void flushChatData(final List<ChannelMessage> data) {
        List<ChannelMessage> flushData = data;
        // A null argument is treated as an empty list.
        if (flushData == null) {
            flushData = new ArrayList<>();
        }
        MLog.info("BasicChatPresenter", "flushChatData " + flushData.size() + ", mFreezeData = " + mFreezeData, new Object[0]);
        // An empty list clears the freeze and still falls through to the adapter. For example,
        // while frozen with 5 cached messages, an empty list unfreezes the chat and shows nothing.
        if (flushData.isEmpty()) {
            // 数据为空时需要取消冻结
            mFreezeData = false;
        } else if (mFreezeData) {
            // 如果是冻结的话, 那么就只缓存数据, 不做后面的刷新操作.
            mChatMessageData = flushData;
            return;
        }
        mChatMessageData = flushData;
        // When the view is not ready, the list still stays in mChatMessageData for a later
        // setDataFreeze(false) or onOrientationChange to show.
        if (mView.isReadyForChangData()) {
            // mAdapter is used without a null check, so getChatFragmentAdapter must have created
            // the adapter first.
            mAdapter.setChatData(mChatMessageData);
            mView.scrollToBottom(true);
        } else {
            MLog.error("BasicChatPresenter", "flushChatData but view is not ready.", new Object[0]);
        }
    }

    @BusEvent(sync = true)
    public void onShowRevenueMarque(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs busEventArgs) {
        // Both marquee events toggle the same revenue layout, using the flag carried by the event.
        boolean isShow = busEventArgs.getIsShow();
        mView.setRevenueLayoutVisible(isShow);
    }

    @BusEvent(sync = true)
    public void onShowRevenueMarqueByCommonBc(IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs busEventArgs) {
        boolean isShow = busEventArgs.getIsShow();
        mView.setRevenueLayoutVisible(isShow);
    }

    public void onOrientationChange(boolean isLand) {
        // Only a switch to portrait reloads the cached list into the adapter. Landscape leaves the
        // adapter untouched.
        if (!isLand) {
            mAdapter.setChatData(mChatMessageData);
        }
    }

    public void updateGiftDrawable(GiftChannelMessage msg) {
        if (mAdapter != null) {
            mAdapter.onUpdateGiftDrawable(msg);
        }
    }

    public void updateMergeMessage(MergeChannelMessage msg) {
        if (mAdapter != null) {
            mAdapter.onUpdateMergeMessage(msg);
        }
    }

    /**
     * 设置是否冻结, 供外部控制
     */
    public void setDataFreeze(boolean freeze) {
        MLog.info("BasicChatPresenter", "setDataFreeze freeze = " + freeze, new Object[0]);
        mFreezeData = freeze;
        // Unfreezing replays the cache through flushChatData. With the freeze already off, a
        // non-empty cache is displayed immediately.
        if (!freeze) {
            flushChatData(mChatMessageData == null ? Collections.emptyList() : mChatMessageData);
        }
    }

    public boolean isDataFreeze() {
        return mFreezeData;
    }

    /**
     * 是否是小窗口
     */
    public boolean isSmallMode() {
        return isSmallMode;
    }

    // pk
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
        // During PK the list switches to small layout with max width 0, and the marquee moves down
        // 12.
        mView.setSmallChatListLayoutParams(false, 0);
        mView.updateRevenueMarginTop(12);
    }

    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs busEventArgs) {
        // With two or more streams the view remeasures its location; otherwise it restores the
        // normal layout. In both cases the marquee offset returns to 0.
        if (ICoreManagerBase.getMediaCore().getStreamListSize() >= 2) {
            mView.measureUILocation(false);
        } else {
            mView.setChatListLayoutParams(false);
        }
        mView.updateRevenueMarginTop(0);
    }

    @BusEvent(sync = true)
    public void onBasketballStateChanged(IMobileLiveClient_onBasketballStateChanged_EventArgs busEventArgs) {
        boolean isStart = busEventArgs.getIsStart();
        if (isStart) {
            mView.setSmallChatListLayoutParams(false, 0);
            // Same small-list layout as PK start, but the marquee offset is 32.
            mView.updateRevenueMarginTop(32);
        } else {
            // Same restore rule as onPKStop: two or more streams remeasure, fewer restore the
            // normal layout.
            if (ICoreManagerBase.getMediaCore().getStreamListSize() >= 2) {
                mView.measureUILocation(false);
            } else {
                mView.setChatListLayoutParams(false);
            }
            mView.updateRevenueMarginTop(0);
        }
    }

    /**
     * 视频模块chat宽度变化
     *
     * @param args
     */
    @BusEvent
    public void basicChatComponentWidthChangeEventAccept(BasicChatComponentWidthChangeEventArgs args) {
        MLog.info("BasicChatPresenter", "basicChatComponentWidthChangeEventAccept() : arg=" + args, new Object[0]);
        // isSmallMode changes only when the key is present. parseBoolean yields true only for
        // "true" in any letter case, so any other value, including null, gives false.
        if (args.extendInfo.containsKey("small_mode")) {
            isSmallMode = Boolean.parseBoolean(args.extendInfo.get("small_mode"));
        }

        if (args.useWideSize) {
            mView.setSmallChatListLayoutParams(true, 0);
        } else {
            // Leaves 140dp beside the list. For example, a screen 1080 px wide at density 3 loses
            // 420 px, giving a width of 660.
            int listWidth = mView.getScreenWidth() - DensityUtil.dip2px(mView.getChatActivity(), 140.0F);
            mView.setSmallChatListLayoutParams(true, listWidth);
        }
    }

    private FragmentManager getChildFragmentManager() {
        FragmentManager fragmentManager = mView.getViewFragmentManager();

        // Falls back to the component's own child fragment manager when the view supplies none.
        if (fragmentManager == null && mView instanceof BasicChatPluginComponent) {
            fragmentManager = ((BasicChatPluginComponent) mView).getChildFragmentManager();
        }

        return fragmentManager;
    }

    @BusEvent(sync = true)
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        MLog.info("BasicChatPresenter", "onChatInputSwitch: " + chatInputSwitch, new Object[0]);
        if (chatInputSwitch) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // Acts only when input is switched on. The transaction is committed only if a
            // follow-guide fragment exists, and commitAllowingStateLoss avoids an exception if
            // state was already saved.
            Fragment followGuideComponent = fragmentManager.findFragmentById(R.id.rl_follow_guide_chat_container);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (followGuideComponent != null) {
                transaction.remove(followGuideComponent);
                transaction.commitAllowingStateLoss();
            }
        }
    }


    /**
     * 注册显示登录引导事件
     */
    protected void registerShowLiveLoginGuideEvent() {
        // Observes on the main thread so that showLoginGuideFlower touches the view on the UI
        // thread. Errors go to the logging consumer from RxUtils.
        Disposable disposable = PluginBus.INSTANCE.get()
                .register(ShowLoginGuideFlowerEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShowLoginGuideFlowerEventArgs>() {
                    @Override
                    public void accept(ShowLoginGuideFlowerEventArgs eventArgs) throws Exception {
                        mView.showLoginGuideFlower();
                    }
                }, RxUtils.errorConsumer("BasicChatPresenter", "registerShowLiveLoginGuideEvent: ShowLoginGuideFlowerEventArgs: error"));
        mDisposableList.add(disposable);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The generated binder is created once and reused across later binds.
        if (mBasicChatPresenterSniperEventBinder == null) {
            mBasicChatPresenterSniperEventBinder = new BasicChatPresenter$$EventBinder();
        }
        mBasicChatPresenterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if a binder was created, so calling this before any bind does nothing.
        if (mBasicChatPresenterSniperEventBinder != null) {
            mBasicChatPresenterSniperEventBinder.unBindEvent();
        }
    }
}
