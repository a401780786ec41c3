/*
 * Shows a shopping bubble inside a host RelativeLayout: either a product card (type 1) or a
 * "buyers are shopping" line (type 2). setShopInfo fills the view. showBubble makes it visible,
 * sends an exposure statistic and starts an 8-second hide timer on a main-thread handler. When the
 * timer fires, hideRunnable hides the view and takes the next bean from the queue to show. That
 * makes queued beans appear one after another until the queue is empty. Layout params depend on
 * orientation, the live-room flag, the left offset and the gift icon state. They are rebuilt on
 * orientation changes and on gift icon bus events. A click posts an event to open the goods page;
 * a long press on a product copies its share text.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IOLBusinessClient_openGoodsInfoWebByToast_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftStateIconChangeNotify_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.LinkedList;

/**
 * 直播页购物气泡
 */
public class OLBusinessBubble implements EventCompat {

    /**
     * Auto-hide delay in milliseconds, passed to postDelayed in showBubble.
     */
    private final int mDelayTime = 8000;//疑似 隐藏延迟时间
    /**
     * The margin constants below are in dp and are converted to pixels when the layout params are
     * built.
     */
    private final int mPortaitBottom = 48;//疑似 竖屏 底部间距大小
    private final int mPortaitRihgt = 2;//疑似 竖屏 右边间距大小
    private final int mLandspaceBottom = 8;//疑似 横屏 底部间距大小
    private final int mLandspaceRight = 94;//疑似 横屏 右边间距大小
    private final int landspaceRightPkType = 128;//疑似 横屏 右边间距大小(pk状态)
    private Context context;
    private RecycleImageView bublleContainer;
    private RecycleImageView mShopImg;
    private TextView mTopInfoTx;
    private TextView mBottomInfoTx;
    private boolean isLandspace = false;
    private RelativeLayout.LayoutParams portairtLayoutParams;
    private RelativeLayout.LayoutParams landspaceLayoutParams;
    public View bubbleView;
    private int mBottom;
    private int mRight;
    private SafeDispatchHandler handler;
    private EventBinder mOLBusinessBubbleSniperEventBinder;

    /**
     * Queue of beans waiting to be shown. push adds at the head and poll takes from the head, so
     * the most recently added bean is shown first.
     */
    public LinkedList<SubscribeShopBean> subscribeShopBeanLinkedList = new LinkedList<>();//疑似 购物气泡数据集合

    @Override
    public void onEventBind() {

        // The binder is created once and reused, so binding again after unbinding does not make a
        // new one.
        if (mOLBusinessBubbleSniperEventBinder == null) {
            mOLBusinessBubbleSniperEventBinder = new OLBusinessBubble$$EventBinder();
        }
        mOLBusinessBubbleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mOLBusinessBubbleSniperEventBinder != null) {
            mOLBusinessBubbleSniperEventBinder.unBindEvent();
        }
    }

    private boolean showState = false;//疑似 显示状态

    private TextView mTxtBuyersTip;
    private boolean isLiveRoom;
    /**
     * Copy text for the long press, built in setShopInfo for type-1 beans. It stays empty until
     * the first product is set.
     */
    private String shareUrl = "";
    public String itemId;//疑似 产品ID
    public String pid;
    public int bubbleType = -1;//疑似 气泡类型 1商品 2买家买东西
    private int moveLeft = 0;

    public int mallType;//疑似 商城类型

    public OLBusinessBubble(Context context, RelativeLayout rootView, int moveLeft, boolean isLandspace, boolean isLiveRoom) {
        this.context = context;
        this.isLiveRoom = isLiveRoom;
        // Adds 44 dp to the given offset. For example, at density 2, moveLeft 0 becomes 88 px.
        // That is below 168 dp (336 px), so getPortairtLayoutParams chooses the 29 dp left margin.
        this.moveLeft = moveLeft + (int) ResolutionUtils.convertDpToPixel(44, BasicConfig.getInstance().getAppContext());
        //===========初始化控件====================
        bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_ol_business_bubble, null);
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击统计
                Property property = new Property();
                // The click statistic key1 is "mallType|itemId", for example "2|abc123". It reads
                // the fields set by the last type-1 bean.
                StringBuffer sb = new StringBuffer();
                sb.append(mallType);
                sb.append("|");
                sb.append(itemId);
                property.putString("key1", sb.toString());
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51707", "0014", property);
                PluginBus.INSTANCE.get().post(new IOLBusinessClient_openGoodsInfoWebByToast_EventArgs(itemId, pid, bubbleType));

                // Only in the live room does a click hide the bubble. hideBubble also cancels the
                // pending timer, so the queue does not advance until showBubble is called again.
                if (isLiveRoom) {
                    hideBubble();
                }
            }
        });
        bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only product bubbles copy share text on a long press. The return value true
                // consumes the press in every case.
                if (bubbleType == 1) {
                    longClickEvent();
                }
                return true;
            }
        });
        //需要判断横竖屏显示不同的背景
        bublleContainer = (RecycleImageView) bubbleView.findViewById(R.id.ol_business_bubble_rl);
        mShopImg = (RecycleImageView) bubbleView.findViewById(R.id.shop_img);
        mTopInfoTx = (TextView) bubbleView.findViewById(R.id.shop_name_tx);
        mBottomInfoTx = (TextView) bubbleView.findViewById(R.id.shop_money_tx);

        mTxtBuyersTip = (TextView) bubbleView.findViewById(R.id.txt_buyers_tip);
        mTxtBuyersTip.setVisibility(View.INVISIBLE);

        this.isLandspace = isLandspace;
        // The landscape drawable and landscape params are used only for landscape in the live
        // room. Landscape outside the live room uses the portrait params.
        if (this.isLandspace) {
            if (isLiveRoom) {
                bublleContainer.setBackgroundResource(R.drawable.liveroom_business_notice_landspace);
                rootView.addView(bubbleView, getLandspaceLayoutParams());
            } else {
                bublleContainer.setBackgroundResource(R.drawable.liveroom_business_notice);
                rootView.addView(bubbleView, getPortairtLayoutParams());
            }
        } else {
            bublleContainer.setBackgroundResource(R.drawable.liveroom_business_notice);
            rootView.addView(bubbleView, getPortairtLayoutParams());
        }
        // Handler bound to the main looper, so the hide timer and the queue advance run on the UI
        // thread.
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        // Starts hidden. showBubble sets the view to VISIBLE only while it is INVISIBLE.
        bubbleView.setVisibility(View.INVISIBLE);
        setShowState(false);
    }

    /**
     * 疑似 设置购物气泡
     *
     * @param bean 文档:数据实体
     */
    public void setShopInfo(SubscribeShopBean bean) {
        if (bean == null) {
            return;
        }
        bubbleType = bean.type;
        // Type 2 leaves itemId, pid and mallType unchanged from the last type-1 bean. A click on a
        // buyer bubble therefore sends those earlier values.
        if (bean.type == 2) {
            StringBuffer sb = new StringBuffer();
            // More than one user gives "name等N人…", and the count is capped as text: usersNum 150
            // becomes "99+". A count of 1 or less drops the count entirely.
            if(bean.usersNum > 1){
                sb.append(bean.userName).append("等");
                if(bean.usersNum > 99 ){
                    sb.append("99+").append("人正在进行选购...");
                }else{
                    sb.append(bean.usersNum).append("人正在进行选购...");
                }
            }else{
                sb.append(bean.userName).append("正在进行选购...");
            }

            setUserBubbleVisible();
            mTxtBuyersTip.setText(sb.toString());
        } else if (bean.type == 1) {
            setShopBubbleVisible();
            String pidLinkStr = String.format("【%s】【%s】【%s】", bean.shopName, bean.taoToken, bean.shareUrl);
            shareUrl = pidLinkStr;
            if (mShopImg != null) {
                ImageLoader.loadImage(bean.picUrl, mShopImg,
                        ImageConfig.smallImageConfig(), R.drawable.default_portrait);
            }
            if (mTopInfoTx != null) {
                mTopInfoTx.setText(bean.shopName);
            }
            if (mBottomInfoTx != null) {
                String startStr = "价格：";
                String bottomStrTemp = String.format("价格：￥%s", bean.price);
                Spannable spannable = new SpannableString(bottomStrTemp);
                // "价格：" is three characters. For price "12.5" the text "价格：￥12.5" has length 8,
                // with grey over 0–3 and yellow over 3–8, so the ￥ sign is yellow too.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, startStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#fac200")), startStr.length(), bottomStrTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBottomInfoTx.setText(spannable);
            }
            itemId = bean.itemId;
            pid = bean.pid;
            mallType = bean.mallType;
        }
    }

    /**
     * 疑似 设置购物气泡是否可点击
     *
     * @param isClick 文档:是否可点
     */
    public void setOnClickBubble(boolean isClick) {
        if (bubbleView != null) {
            bubbleView.setClickable(true);
        }
    }

    /**
     * 疑似 销毁购物气泡
     */
    public void onDestroy() {
        // Removing pending callbacks stops hideRunnable from running, and from showing queued
        // beans, after teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (subscribeShopBeanLinkedList.size() > 0) {
            subscribeShopBeanLinkedList.clear();
        }
    }

    /**
     * 疑似 屏幕方向变化
     *
     * @param isLandscape 文档:横竖屏
     */
    public void onOrientationChanges(boolean isLandscape) {
        // The flag is saved first because getPortairtLayoutParams reads it to choose left or right
        // alignment.
        isLandspace = isLandscape;
        if (bublleContainer != null) {
            if (isLandscape) {
                if (!isLiveRoom) {
                    bublleContainer.setBackgroundResource(R.drawable.liveroom_business_notice);
                    bubbleView.setLayoutParams(getPortairtLayoutParams());
                } else {
                    bublleContainer.setBackgroundResource(R.drawable.liveroom_business_notice_landspace);
                    bubbleView.setLayoutParams(getLandspaceLayoutParams());
                }
            } else {
                bublleContainer.setBackgroundResource(R.drawable.liveroom_business_notice);
                bubbleView.setLayoutParams(getPortairtLayoutParams());
            }
        }
    }

    /**
     * 设置竖屏情况下，连麦按钮状态。
     *
     * @param isShow 连麦按钮是否显示
     */
    public void lianmaiButtonShow(boolean isShow) {
        if (bublleContainer != null && !isLandspace) {
            if (portairtLayoutParams == null) {
                portairtLayoutParams = getLandspaceLayoutParams();
            }
            // Applies only in portrait. The left margin is 72 dp when the button is shown and 29
            // dp when it is hidden.
            if (isShow) {
                portairtLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(72, BasicConfig.getInstance().getAppContext());
            } else {
                portairtLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(29, BasicConfig.getInstance().getAppContext());
            }
            bubbleView.setLayoutParams(portairtLayoutParams);
        }
    }

    /**
     * 疑似 显示购物气泡
     *
     * @param itemId  文档:产品ID
     * @param mallType 文档:商城类型
     */
    public void showBubble(String itemId, int mallType) {
        if (bubbleView == null) {
            return;
        }

        //曝光统计
        Property property = new Property();
        // The method's itemId and mallType arguments hide the fields of the same name. They are
        // used only in this exposure statistic, key3 "mallType|itemId", and are not stored.
        property.putString("key1", Long.toString(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        property.putString("key2", Long.toString(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
        property.putString("key3", mallType + "|" + itemId);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51707", "0013", property);
        // Outside the live room the params are recomputed before showing, so a changed moveLeft or
        // orientation takes effect.
        if (bubbleView.getVisibility() == View.INVISIBLE) {
            if (!isLiveRoom) {
                bubbleView.setLayoutParams(getPortairtLayoutParams());
            }
            bubbleView.setVisibility(View.VISIBLE);
        }
        setShowState(true);
        if (handler != null) {
            // Removing the pending runnable before posting it again restarts the full 8 s timer on
            // every call instead of stacking several hides.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, mDelayTime);
        }
    }

    /**
     * 疑似 隐藏购物气泡
     */
    public void hideBubble() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bubbleView != null) {
            bubbleView.setVisibility(View.INVISIBLE);
        }
        // Clears every pending callback, not just the hide runnable. The queue keeps its beans,
        // but nothing shows them until showBubble is called again.
        setShowState(false);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (bubbleView != null) {
                bubbleView.setVisibility(View.INVISIBLE);
                setShowState(false);
                // Each shown bean reposts this runnable through showBubble, so the queue drains
                // one bean per 8 s. A bean of a type other than 1 or 2 changes only bubbleType and
                // is shown over the previous content.
                if (subscribeShopBeanLinkedList.size() > 0) {
                    SubscribeShopBean subscribeShopBean = subscribeShopBeanLinkedList.poll();
                    setShopInfo(subscribeShopBean);
                    showBubble(subscribeShopBean.itemId, subscribeShopBean.mallType);
                }
            }
        }
    };

    private RelativeLayout.LayoutParams getPortairtLayoutParams() {
        mBottom = mPortaitBottom;
        mRight = mPortaitRihgt;
        // Created once and then changed in place, so the bottom margin is fixed at 48 dp. The
        // alignment and horizontal margin are recomputed on each call.
        if (portairtLayoutParams == null) {
            portairtLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            portairtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            portairtLayoutParams.bottomMargin = (int) (ResolutionUtils.convertDpToPixel((mBottom), BasicConfig.getInstance().getAppContext()));
        }
        if (isLandspace && !isLiveRoom) {
            // addRule with 0 clears the opposite alignment. Without it a RelativeLayout child
            // could keep both left and right rules from an earlier orientation.
            portairtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            portairtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            portairtLayoutParams.rightMargin = (int) (ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext()));
        } else {
            portairtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            portairtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (isLiveRoom) {
                portairtLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(29, BasicConfig.getInstance().getAppContext());
            } else {
                //左移距离超过 168dp 时，气泡左边距加大
                if (MLog.isLogLevelAboveDebug()) MLog.debug("OLBusinessBubble","abc olbusinessBubble playType show");
                int dis = (int) ResolutionUtils.convertDpToPixel(168, BasicConfig.getInstance().getAppContext());
                int offsetX = 29;
                // The left margin is 72 dp when moveLeft is more than 168 dp in pixels, otherwise
                // 29 dp.
                if(moveLeft > dis){
                    bublleContainer.setBackgroundResource(R.drawable.liveroom_business_notice);
                    offsetX = 72;
                    portairtLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(offsetX, BasicConfig.getInstance().getAppContext());
                }else{
                    portairtLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(offsetX, BasicConfig.getInstance().getAppContext());
                }
            }
        }
        return portairtLayoutParams;
    }

    private RelativeLayout.LayoutParams getLandspaceLayoutParams() {
        mBottom = mLandspaceBottom;
        // The right margin is 94 dp when the gift icon is in its gift state and 128 dp in any
        // other state. It is recomputed on every call; the 8 dp bottom margin is set once when the
        // params are created.
        if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.gift) {
            mRight = mLandspaceRight;
        } else {
            mRight = landspaceRightPkType;
        }
        if (landspaceLayoutParams == null) {
            landspaceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            landspaceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            landspaceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            landspaceLayoutParams.bottomMargin = (int) (ResolutionUtils.convertDpToPixel((mBottom), BasicConfig.getInstance().getAppContext()));
        }
        landspaceLayoutParams.rightMargin = (int) (ResolutionUtils.convertDpToPixel(mRight, BasicConfig.getInstance().getAppContext()));
        return landspaceLayoutParams;
    }

    /**
     * 疑似 事件响应：礼物图标状态变化
     *
     * @param busEventArgs 文档:事件入口参数
     */
    @BusEvent(sync = true)
    public void onGiftStateIconChangeNotify(IGiftUIListener_onGiftStateIconChangeNotify_EventArgs busEventArgs) {
        // Runs synchronously on the bus. It acts only in landscape, moving the bubble when the
        // gift icon state changes.
        if (bubbleView != null) {
            if (isLandspace) {
                landspaceLayoutParams = getLandspaceLayoutParams();
                if (PublicApiManager.giftIconState == IGiftServiceApi.GiftIconState.gift) {
                    landspaceLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(mLandspaceRight, BasicConfig.getInstance().getAppContext());
                } else {
                    landspaceLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(landspaceRightPkType, BasicConfig.getInstance().getAppContext());
                }
                bubbleView.setLayoutParams(landspaceLayoutParams);
            }
        }
    }

    /**
     * 疑似 长按复制分享语句
     */
    public void longClickEvent() {
        // The toast is shown before copying. It appears even when shareUrl is still empty.
        Toast.makeText(context, "复制成功，欢迎分享推荐", 1).show();
        copy(shareUrl, context);
    }

    /**
     * Reflects the last call to setShowState made by the show and hide paths, not the view's
     * actual visibility.
     */
    public boolean isShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    /**
     * 疑似 显示购物气泡
     */
    private void setShopBubbleVisible() {
        // setOnClickBubble is called here and then only the product views are made visible, so
        // only the product layout shows.
        setOnClickBubble(true);
        mTxtBuyersTip.setVisibility(View.INVISIBLE);
        mShopImg.setVisibility(View.VISIBLE);
        mTopInfoTx.setVisibility(View.VISIBLE);
        mBottomInfoTx.setVisibility(View.VISIBLE);
    }

    /**
     * 疑似 显示买家选购提示，隐藏商品信息
     */
    private void setUserBubbleVisible() {
        setOnClickBubble(false);
        mTxtBuyersTip.setVisibility(View.VISIBLE);
        mShopImg.setVisibility(View.INVISIBLE);
        mTopInfoTx.setVisibility(View.INVISIBLE);
        mBottomInfoTx.setVisibility(View.INVISIBLE);
    }

    /**
     * 疑似 设置购物数据，存入队列中
     */
    public void setSubscribeShopBeanLinkedListBean(SubscribeShopBean bean) {
        if (bean == null) {
            return;
        }
        // push inserts at the head, so this bean is the next one hideRunnable takes and the value
        // that getFirstBean returns.
        subscribeShopBeanLinkedList.push(bean);
    }

    /**
     * 复制
     *
     * @param content 要复制的内容
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    private void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Trims the text first. The old text-only clipboard API is used, which the deprecation
        // suppression above allows.
        cmb.setText(content.trim());
    }

    public void reset() {
        // Empties the queue without touching the timer. A hide already pending still runs, but
        // finds nothing to show next.
        subscribeShopBeanLinkedList.clear();
    }

    public int getListSize() {
        return subscribeShopBeanLinkedList.size();
    }


    public SubscribeShopBean getFirstBean() {
        if (subscribeShopBeanLinkedList.size() > 0) {
            // Returns the head, which is the most recently pushed bean, without removing it.
            return subscribeShopBeanLinkedList.get(0);
        }
        return null;
    }

    public void setMoveLeft(int moveLeft){
        // Stores the value as given, without the 44 dp the constructor adds. The next call to
        // getPortairtLayoutParams compares it with 168 dp.
        this.moveLeft = moveLeft;
    }
}
