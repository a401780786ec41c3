/*
 * Builds and runs the shared chrome of the turntable screen: the stage background, close and
 * external-link buttons, a scrolling header, a free-count view, a bottom item bar, a transient
 * toast and an embedded web layer. init must run first, because it creates every child view and
 * starts the periodic winner-broadcast query on the component's handler. After that, the
 * ITurnTableCommon callbacks hand lottery, balance, props and page-selection events to the free
 * view and item bar. onDestroy cancels the handler runnables, tears the children down and clears
 * component, which the runnables and toast logic check before every handler use.
 */
package com.yy.mobile.ui.turntable;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.ui.turntable.listener.ComposeListener;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.MarqueeLayout;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yyproto.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 页面公共ui
 */
public class TurnTableCommonUi implements ITurnTableCommon {

    private BroadcastController broadcastController;
    private ViewGroup headerTips;
    private MarqueeLayout marqueeLayout;
    private TextView headerTipsTxt;

    private View closeBtn;
    private RecycleImageView outBtn;
    public TurnTableFreeView freeView;
    private TrunTableWebView turnTableWebView;
    public TurnTableComponent component;
    public View.OnClickListener clickCallback;
    private TurntableItemBar turntableItemBar;
    private TextView toastView;

    /**
     * Cost type of the page chosen last, stored by onPageSelected and read by onTurnState.
     */
    private int constType;

    /**
     * Index passed to onCfgsSelected. It is stored even when it is out of range for pageCfgs.
     */
    private int curCfgIndex;

    /**
     * Page configs supplied by onPageSelected. They stay null until that call, so onCfgsSelected
     * updates nothing before it.
     */
    private ArrayList<TurnTableEntryInfo.PageCfg> pageCfgs;

    /**
     * Posted by showToast to hide the toast two seconds later. It is removed again in hideToast
     * and onDestroy.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideToast();
        }
    };

    private View.OnClickListener onCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses only while the component reports its activity as usable. Dismissal allows
            // state loss, so it cannot fail after state has been saved.
            if(component != null && component.checkActivityEnable()){
                component.dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Needs TurnTableManager.turnTableEntryInfo to be loaded already, since its lists and fields
     * are read without a null check. It also needs rootView to be a RelativeLayout, because the
     * children added here use RelativeLayout.LayoutParams.
     */
    public void init(TurnTableComponent context, ViewGroup rootView,final View.OnClickListener clickCallback) {
        this.component = context;
        this.clickCallback = clickCallback;
        String backupgroundUrl = "";

        // The background comes from the first lottery config, then from the first page config if
        // that is empty. It is then prefixed with filePath. For example, with no lottery configs,
        // pageCfgs[0].backupground "bg.png" and filePath "/res/", the image loads from
        // "/res/bg.png".
        if(TurnTableManager.turnTableEntryInfo.lotteryCfgs.size() > 0){
            backupgroundUrl = TurnTableManager.turnTableEntryInfo.lotteryCfgs.get(0).backupground;
        }

        if(TurnTableManager.turnTableEntryInfo.pageCfgs.size() > 0 && FP.empty(backupgroundUrl)){
            backupgroundUrl = TurnTableManager.turnTableEntryInfo.pageCfgs.get(0).backupground;
        }

        if(!FP.empty(backupgroundUrl)) {
            RecycleImageView stageBg = (RecycleImageView) rootView.findViewById(R.id.stage_bg);
            String stageUrl = TurnTableManager.turnTableEntryInfo.filePath + backupgroundUrl;
            ImageLoader.loadImage(stageBg, stageUrl, 0);
        }

        closeBtn = rootView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(onCloseListener);

        headerTips = (ViewGroup)rootView.findViewById(R.id.header_tips_layout);
        marqueeLayout = (MarqueeLayout)rootView.findViewById(R.id.layout_marquee);
        headerTipsTxt = (TextView)rootView.findViewById(R.id.header_tips_txt);

        // The out button keeps its layout image unless out_icon is set. While out_icon loads,
        // rule_btn_normal serves as the placeholder.
        outBtn = (RecycleImageView)rootView.findViewById(R.id.out_btn);
        TextView outNameTxt = (TextView)rootView.findViewById(R.id.out_name_txt);

        if (!StringUtils.isEmpty(TurnTableManager.turnTableEntryInfo.out_icon)) {
            ImageLoader.loadImage(TurnTableManager.turnTableEntryInfo.out_icon, outBtn, ImageConfig.defaultImageConfig(), R.drawable.rule_btn_normal);
        }

        if (!StringUtils.isEmpty(TurnTableManager.turnTableEntryInfo.out_name)) {
            outNameTxt.setText(TurnTableManager.turnTableEntryInfo.out_name);
        }

        // The shared click callback runs first. The page at out_url opens in the embedded web
        // layer only when out_url is non-empty.
        outBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickCallback)
                    clickCallback.onClick(view);

                if (!StringUtils.isEmpty(TurnTableManager.turnTableEntryInfo.out_url))
                    showURl(TurnTableManager.turnTableEntryInfo.out_url);
            }
        });

        // The broadcast view starts invisible inside the header container. Winner messages reach
        // it later through onQueryTurnTableWinBroadcast.
        broadcastController = new BroadcastController(component.getActivity());
        final View broadcastView = broadcastController.getView();
        broadcastView.setVisibility(View.INVISIBLE);
        addHeaderTips(broadcastView);

        // When first_lottery is 1, the header shows the first-draw text and no broadcast polling
        // starts. Otherwise the first query runs after 200 ms and then repeats itself.
        if (TurnTableManager.turnTableEntryInfo.first_lottery != 1) {
            component.getHandler().postDelayed(broadcastRunnable, 200);
        } else {
            showFirstHeaderTips();
        }

        freeView = new TurnTableFreeView(component.getContext());
        freeView.setClickCallBack(clickCallback);
        RelativeLayout.LayoutParams freelp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        freelp.topMargin = DensityUtil.dip2px(component.getContext(), 30);
        freelp.leftMargin = DensityUtil.dip2px(component.getContext(), 16);
        // The id must be set before the toast is added, because the toast's BELOW rule points to
        // this id.
        freeView.setId(R.id.truntable_freecout_layout);
        rootView.addView(freeView, freelp);

        turntableItemBar = new TurntableItemBar(component.getContext(), rootView);
        turntableItemBar.setClickCallBack(clickCallback);
        RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(component.getContext(), 35));
        itemLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        itemLp.bottomMargin = DensityUtil.dip2px(component.getContext(), 10);
        turntableItemBar.setComposeListener(composeListener);
        // Tapping recharge runs the shared click callback first, then loads the diamond recharge
        // page in the web layer.
        turntableItemBar.setRechargeClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != clickCallback)
                    clickCallback.onClick(v);
                showRechargeWeb();
            }
        });

        turntableItemBar.setFromPage(component.fromPage);
        rootView.addView(turntableItemBar, itemLp);

        // Draws an in-layout toast: centred horizontally below the free-count view, with 20 dp
        // side margins, hidden until showToast runs.
        toastView = new TextView(component.getContext());
        toastView.setBackgroundColor(Color.parseColor("#dfdde1"));
        toastView.setTextColor(Color.parseColor("#291130"));
        toastView.setTextSize(11);
        toastView.setPadding(
                DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 20),
                DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 5),
                DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 20),
                DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 5)
        );
        toastView.setGravity(Gravity.CENTER);
        toastView.setId(R.id.turntable_toast_tv);
        toastView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams toastParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        toastParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        toastParams.addRule(RelativeLayout.BELOW, R.id.truntable_freecout_layout);
        toastParams.leftMargin = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 20);
        toastParams.rightMargin = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 20);
        rootView.addView(toastView, toastParams);
        //LAYOUT webview
        RelativeLayout webviewLayout = new RelativeLayout(component.getContext());
        webviewLayout.setVisibility(View.GONE);
        webviewLayout.setId(R.id.turntable_webview_group);
        RelativeLayout.LayoutParams wblp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        rootView.addView(webviewLayout, wblp);
        turnTableWebView = new TrunTableWebView(component.getContext(), webviewLayout);
        turnTableWebView.setFragmentManager(component.getChildFragmentManager());
    }

    /**
     * Handler callbacks are removed while component is still set, because both runnables reach the
     * handler only through component. Nulling component at the end also stops a running
     * broadcastRunnable from posting itself again.
     */
    public void onDestroy() {
        if (null != turnTableWebView) {
            turnTableWebView.onDestory();
            turnTableWebView = null;
        }
        if (marqueeLayout != null) {
            marqueeLayout.reserverAnimation();
        }
        if (broadcastController != null) {
            broadcastController.finish();
            broadcastController = null;
        }

        if (null != component) {
            component.getHandler().removeCallbacks(broadcastRunnable);
            component.getHandler().removeCallbacks(hideRunnable);
        }

        if (turntableItemBar != null && turntableItemBar.mGiftItemTipsController != null) {
            turntableItemBar.mGiftItemTipsController.dismiss();
        }

        if (freeView != null) {
            freeView.onDestory();
            freeView = null;
        }

        if (turntableItemBar != null) {
            turntableItemBar.onDestroy();
        }

        toastView = null;
        component = null;
        clickCallback = null;
    }

    /**
     * 获取跑马灯消息
     */
    private Runnable broadcastRunnable = new Runnable() {
        @Override
        public void run() {
            ICoreManagerBase.getCore(IChannelTurntableCore.class).queryWinBroadCase();

            if (null != component)
                component.getHandler().postDelayed(this, 40 * 1000);
        }
    };

    /**
     * Clearing first removes any pending hide. Each new message therefore gets the full two
     * seconds, and an earlier timer cannot hide it early.
     */
    private void showToast(String text) {
        hideToast();

        if (null != toastView) {
            toastView.setText(text);
            toastView.setVisibility(View.VISIBLE);
        }

        if (null != component)
            component.getHandler().postDelayed(hideRunnable, 2 * 1000);
    }

    public void hideToast() {
        if (null != component)
            component.getHandler().removeCallbacks(hideRunnable);

        if (null != toastView) {
            toastView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the same sentence three times, separated by four spaces, into the header text view.
     */
    public void showFirstHeaderTips() {
        if (headerTipsTxt != null) {
            headerTipsTxt.setText("少侠请留步！今日首抽百分百不亏！机智如你，一定不会错过的！    " +
                    "少侠请留步！今日首抽百分百不亏！机智如你，一定不会错过的！    " +
                    "少侠请留步！今日首抽百分百不亏！机智如你，一定不会错过的！");
        }
    }

    /**
     * Clears the first-draw header text. onTurnState calls this once a turn starts and polling
     * resumes.
     */
    public void hideFirstHeaderTips() {
        if (headerTipsTxt != null) {
            headerTipsTxt.setText("");
        }
    }

    /**
     * Adds the view to the header container with wrap-content size. Nothing is added if init has
     * not found the container yet.
     */
    public void addHeaderTips(View tip) {
        if (headerTips != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerTips.addView(tip, params);
        }
    }

    @Override
    public void onJsCallCloseWeb() {
        if (null != turnTableWebView) {
            turnTableWebView.onJsCallCloseWeb();
        }

        if (null != turntableItemBar) {
            turntableItemBar.updateDiamodNum();
        }
    }

    @Override
    public void onQueryTurnTableWinBroadcast(long uid, Map<String, String> extendInfo, List<Map<String, String>> winList) {
        // Only messages with uid 0 and a non-empty list are used. Each entry is queued in list
        // order. Nothing is queued while first_lottery is 1, matching the skipped polling in init.
        if (uid == 0 && winList.size() != 0) {
            if (broadcastController != null) {
                if (TurnTableManager.turnTableEntryInfo.first_lottery != 1) {
                    for (int i = 0; i < winList.size(); i++) {
                        broadcastController.addMessage(winList.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void refreshWebByShortCutPay() {
        if (null != turnTableWebView) {
            turnTableWebView.refreshWeb();
        }
    }

    @Override
    public void showRechargeWeb() {
        // Builds the recharge URL from the current top mic id and the current channel's topSid,
        // both turned into decimal strings.
        IChannelLinkCore channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        String url = TurnTableManager.getDiamondUrl(channelLinkCore.getCurrentTopMicId() + "", channelLinkCore.getCurrentChannelInfo().topSid + "");
        showURl(url);
    }

    @Override
    public void onLottery(TurnTableLotteryResult result) {
        // The free view sees only results whose costType is 20. The item bar receives every
        // result.
        if (null != freeView && result.costType == 20) {
            freeView.onLottery(result);
        }

        if (null != turntableItemBar) {
            turntableItemBar.onLottery(result);
        }
    }

    @Override
    public void onQueryRedDiamondAmount(boolean succ, long count) {
        if (null != turntableItemBar) {
            turntableItemBar.onQueryRedDiamondAmount(succ, count);
        }
    }

    @Override
    public void onQueryTurnTablePropsList(long uid, Map<String, String> extendInfo, List<Map<String, String>> datas) {
        if (null != turntableItemBar) {
            turntableItemBar.onQueryTurnTablePropsList(uid, extendInfo, datas);
        }
    }

    public void showURl(String url) {
        if (null != turnTableWebView) {
            turnTableWebView.showUrl(url);
        }
    }

    /**
     * 是否能接受消息
     */
    public boolean checkActivityValid() {
        // Always answers false.
        return false;
    }

    @Override
    public void onTurnState(boolean isTurn) {
        // With cost type 10 and first_lottery 1, turn events are ignored, so the first-draw header
        // stays.
        if (constType == 10 && TurnTableManager.turnTableEntryInfo.first_lottery == 1) {
            return;
        }

        // Removing before reposting keeps a single polling chain. Without it, every turn would add
        // another 40-second loop.
        if (isTurn && null != component) {
            component.getHandler().removeCallbacks(broadcastRunnable);
            component.getHandler().postDelayed(broadcastRunnable, 200);
            hideFirstHeaderTips();
        }
    }

    @Override
    public void onLotteryEnd(int constType) {
        if (null != turntableItemBar) {
            turntableItemBar.onLotteryEnd();
        }

        if (null != freeView && constType == 20) {
            freeView.onLottery();
        }
    }

    @Override
    public void showCommonToast(String text) {
        showToast(text);
    }

    @Override
    public void hideCommonToast() {
        hideToast();
    }

    @Override
    public void hideAllTips() {
        if (null != freeView) {
            freeView.hideDialogMsg();
        }

        if (turntableItemBar != null && turntableItemBar.mGiftItemTipsController != null) {
            turntableItemBar.mGiftItemTipsController.dismiss();
        }
    }

    @Override
    public void onCfgsSelected(int pos) {
        curCfgIndex = pos;

        // The free view is updated only when pageCfgs is set and pos is below its size. For
        // example, pos 2 with three configs updates it, and pos 3 does not.
        if (null != pageCfgs && pos < pageCfgs.size() && null != freeView) {
            freeView.setCurrentCfg(curCfgIndex, pageCfgs.get(curCfgIndex));
        }
    }

    @Override
    public void onPageSelected(int constType, int pos, ArrayList<TurnTableEntryInfo.PageCfg> pageCfgs) {
        // Stores the cost type and config list used later by onTurnState and onCfgsSelected, and
        // passes the type to the item bar.
        this.constType = constType;
        this.pageCfgs = pageCfgs;

        if (null != turntableItemBar) {
            turntableItemBar.setConsType(constType);
        }
    }

    @Override
    public void delDiamodNum(long diamond) {
        if (null != turntableItemBar) {
            long dia = turntableItemBar.diamodNum;
            // Subtracts only if the balance stays non-negative. For example, 100 minus 30 becomes
            // 70, while 20 minus 30 leaves 20 unchanged.
            if (dia - diamond >= 0) {
                turntableItemBar.diamodNum = turntableItemBar.diamodNum - diamond;
                turntableItemBar.setDiamodNum(turntableItemBar.diamodNum);
            }
        }
    }

    @Override
    public void delLotteryCount(int times) {
        if (null != turntableItemBar) {
            int count = turntableItemBar.lotteryCount;
            // Same guard as the diamond count. For example, 5 minus 2 sets 3, and 1 minus 2 leaves
            // the count as it is.
            if (count - times >= 0) {
                turntableItemBar.setLotteryNum(turntableItemBar.lotteryCount - times);
            }
        }
    }

    @Override
    public void setLotteryCout(int count) {
        if (null != turntableItemBar) {
            turntableItemBar.setLotteryNum(count);
        }
    }

    /**
     * Called by the item bar when drawn fragments compose into a gift. It shows a message in the
     * free view with the fragment count, the gift name and the composed amount.
     */
    private ComposeListener composeListener = new ComposeListener() {

        @Override
        public void onCompose(int num, int count, int gid) {
            String name = "";
            // Looks up the gift name by gid. The fallback text "大礼物" is used when there is no
            // config item or its name is null or empty. For example, num 3 and count 1 give
            // "抽中3个碎片", then a line break, "自动合成", the name and "*1".
            if (GiftConfigParser.getInstance().getGiftConfigItemByType(gid) != null) {
                name = GiftConfigParser.getInstance().getGiftConfigItemByType(gid).name;
            }

            if (name == null || "".equals(name)) {
                name = "大礼物";
            }

            String txt = "抽中" + num + "个碎片\n自动合成" + name + "*" + count;
            freeView.showDialogMsg(txt);
        }
    };
}
