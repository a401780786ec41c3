/*
 * Builds a bottom popup where a viewer sends hearts to the anchor currently on the top mic and
 * signs in for the day. onCreateView inflates the layout, wires the click handlers in initView and
 * fires the first heart-info query and sign-details request. The results come back through the
 * @BusEvent methods, which update the counters, the progress bar and the sign view. A confirmed
 * send starts a heart that flies along a parabola and, when it lands, starts a frame ripple built
 * once from one bitmap. The fields curNum and totalNum carry the remaining count and the
 * remaining-plus-consumed count between the query, send and increase events, and serverTime
 * supplies the date signed with each sign-in.
 */
package com.yy.live.module.heart;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IAuthClient_onSignDetailsTodyResp_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onHeartFailure_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onIncreaseHeartNum_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onQueryInfo_EventArgs;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onSendHeartSucceed_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.duowan.mobile.entlive.events.ISignInClient_onSignedIn_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.heart.ChannelHeartProtocol;
import com.yymobile.core.channel.heart.IChannelHeartCore;
import com.yymobile.core.signin.ISignInCore;
import com.yymobile.core.signin.info.SignDetailsTodayRespInfo;
import com.yymobile.core.signin.info.SignInRespInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SendHeartFragment extends BasePopupComponent {
    private ImageView mSendHeartBtn;
    private CircleImageView mAnchorHeadImg;
    private TextView mAnchorName;
    private TextView mHeartNum;
    private View mIntimacyBar;
    private View mTipLayout;
    public ViewGroup mSendHeartInfoView;
    public IChannelLinkCore channelCore;
    /**
     * Hearts the viewer still holds. The send click does nothing while this is 0 or less, and
     * every heart event overwrites it.
     */
    public int curNum;
    /**
     * Time in milliseconds of the last heart actually sent, used to keep sends at least 300 ms
     * apart.
     */
    long cur;
    /**
     * Anchor uid whose info was last queried. Comparing it with the current top mic avoids
     * querying the same anchor again.
     */
    public long micUid;
    private ImageView jinduBg;
    private ImageView jindu;
    /**
     * Remaining plus consumed hearts, the denominator of the progress bar. It is kept in step with
     * curNum so that totalNum - curNum is the consumed count.
     */
    private int totalNum;
    private Button signBtn;
    private TextView signTv;
    private View signView;
    /**
     * Whether today's sign-in is done. It decides whether the sign button opens the details page
     * or signs in, and which background the button shows.
     */
    public boolean isSigned = false;
    /**
     * Date last reported by the server for sign-in. While it is null, the client date is used in
     * its place.
     */
    private SignInTipsController.SignDate serverTime;
    private SignInTipsController.SignDate lastClientTime;
    private View rootView;
    private TextView heartNumView;
    private TextView dianxintip;
    private TextView fansNum;
    /**
     * Ripple animation built lazily by initDangyangDrawable and shared by every ripple view.
     */
    public AnimationDrawable dangYang;
    /**
     * Per-frame size factors for the ripple, paired index by index with alpha. Both tables have 15
     * entries.
     */
    private float scale[] = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 0.85f, 0.9f, 1f, 1f, 0.95f, 0.95f, 0.95f,
            0.95f, 0.95f, 0.95f };

    /**
     * Per-frame opacity for the ripple, from 0 to 1, scaled to 0–255 when applied.
     */
    private float alpha[] = new float[] { 0.5f, 0.5f, 0.7f, 0.7f, 0.8f, 0.7f, 0.9f, 1f, 0.9f, 1f, 0.7f, 0.5f, 0.3f,
            0.2f, 0.1f };
    /**
     * Set while a sign-details request is in flight, so that showing the panel again does not send
     * a duplicate. It is cleared when the response event arrives.
     */
    private boolean isreqsigndetails = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(0, 16973837);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window has no title and a transparent background. It sits at the bottom at full
        // width and 202 dp high, and the screen behind is not dimmed. A touch outside the window
        // dismisses it.
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(202.0F));
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_heart, container, false);
        // channelCore must be assigned before initView, which reads the top mic id at its end to
        // send the first info query.
        channelCore = ICoreManagerBase.getChannelLinkCore();
        initView();
        reqSignDetails();
        return rootView;
    }

    private void initView() {
        heartNumView = (TextView) rootView.findViewById(R.id.fans_heart_num_txt_wangke);
        dianxintip = (TextView) rootView.findViewById(R.id.dianxintip);
        fansNum = (TextView) rootView.findViewById(R.id.fans_num_txt_wangke);
        mAnchorHeadImg = (CircleImageView) rootView.findViewById(R.id.ll_anchor_icon);
        mAnchorName = (TextView) rootView.findViewById(R.id.ll_anchor_name);
        mHeartNum = (TextView) rootView.findViewById(R.id.heart_num);

        mTipLayout = rootView.findViewById(R.id.layout_tips);
        mTipLayout.setVisibility(View.GONE);

        mIntimacyBar = rootView.findViewById(R.id.ll_anchor_intimacy);
        jinduBg = (ImageView) rootView.findViewById(R.id.exp_jindu_bg);
        jindu = (ImageView) rootView.findViewById(R.id.exp_jindu);

        signBtn = (Button)rootView.findViewById(R.id.btn_sign);
        signTv = (TextView) rootView.findViewById(R.id.tv_sign);
        signView = rootView.findViewById(R.id.rl_sign);
        mSendHeartInfoView = (ViewGroup) rootView.findViewById(R.id.sendheart_info);
        mSendHeartBtn = (ImageView) rootView.findViewById(R.id.heart_zhezhao);
        mSendHeartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when checkNetToast reports no network.
                if (!checkNetToast()) {
                    return;
                }
                long uid = LoginUtil.getUid();
                try {
                    // Sending needs a logged-in uid and at least one heart left. Anything thrown
                    // on the way is only logged, not rethrown.
                    if (uid > 0 && checkNetToast() && curNum > 0) {
                        // With no anchor on mic, this shows the "anchor is not here" toast. It
                        // refreshes the info only when the mic holder differs from the one last
                        // queried.
                        if (channelCore.getCurrentTopMicId() <= 0) {

                            MLog.info("SendHeartFragment", "kestrel  sendheart UserInfo=" + uid + ", zhubo id ="
                                    + channelCore.getCurrentTopMicId());
                            Toast.makeText(getActivity().getApplicationContext(), "主播现在不在，一会再来哦", 0)
                                    .show();
                            if(micUid!=channelCore.getCurrentTopMicId()){
                                micUid = channelCore.getCurrentTopMicId();
                                ICoreManagerBase.getCore(IChannelHeartCore.class).sendInfoQueryReq(channelCore.getCurrentTopMicId());   
                            }
                        } else {
                            MLog.info("SendHeartFragment", "kestrel  sendheart UserInfo=" + uid + ", zhubo id ="
                                    + channelCore.getCurrentTopMicId());
                            long now = System.currentTimeMillis();
                            // Taps closer than 300 ms to the last send are dropped. For example,
                            // taps at 1000, 1200 and 1350 ms send only at 1000 and 1350.
                            if (now - cur >= 300) {
                                if(micUid!=channelCore.getCurrentTopMicId()){
                                    micUid = channelCore.getCurrentTopMicId();
                                    ICoreManagerBase.getCore(IChannelHeartCore.class).sendInfoQueryReq(channelCore.getCurrentTopMicId());                                    
                                }
                                // Reports a statistic event with fixed codes before each heart is
                                // sent.
                                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(getUid(),"51008","0003",LiveStatistic.createliveChannelBaseProperty());
                                // Sends a single heart. The counters and the flight animation are
                                // updated later by onSendHeartSucceed, not here.
                                CoreFactory.getCore(IChannelHeartCore.class)
                                        .sendHeart(channelCore.getCurrentTopMicId(), uid, 1, null);
                                // cur moves only when a heart is actually sent, so dropped taps do
                                // not extend the wait.
                                cur = now;
                            }
                        }
                    }
                } catch (Throwable e) {
                    MLog.error("SendHeartFragment", "kestrel error=" + e.getMessage(), e);

                }
            }
        });

        mAnchorHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkNetToast())
                    return;
                // Opens the anchor page only when someone is on mic and the channel is not in
                // Free_Mode. getChannelMode falls back to MicQueue_Mode when the mode is unknown.
                if (channelCore.getCurrentTopMicId() != 0 && getChannelMode() != ChannelInfo.ChannelMode.Free_Mode) {
                    if (CoreApiManager.getInstance() != null
                            && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                .toAnchorInfo(getActivity(), channelCore.getCurrentTopMicId());
                    }

                    MLog.info("SendHeartFragment", "kestrel-d go to zhubo page");
                }
            }
        });
        signBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When already signed, this reports one statistic event and opens the sign details
                // page. Otherwise it reports a different event and signs in.
                if(isSigned){
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(getUid(),"51008","0002",LiveStatistic.createliveChannelBaseProperty());
                    if (CoreApiManager.getInstance() != null
                            && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                            .toSignDetail(getActivity());
                    }    
                }else{
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(getUid(),"51008","0001",LiveStatistic.createliveChannelBaseProperty());
                    sendSignIn();    
                }
            }
        });
        // Records the anchor queried now, so later clicks query again only when the top mic
        // changes.
        micUid = channelCore.getCurrentTopMicId();
        ICoreManagerBase.getCore(IChannelHeartCore.class).sendInfoQueryReq(channelCore.getCurrentTopMicId());
    }

    /** 补间动画 **/
    private void sendHeartAnimation() {
        MLog.info("SendHeartFragment", "lumen  sendheart animation");
        // Each call adds its own heart view, so several hearts can be in flight at once. Each view
        // removes itself when it lands.
        RecycleImageView animImg = new RecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2Px(24), dp2Px(21));
        animImg.setImageResource(R.drawable.button_heart_zhezhao);
        animImg.setLayoutParams(layoutParams);

        // Added to mSendHeartInfoView, so its X and Y are relative to that container.
        mSendHeartInfoView.addView(animImg);

        LinearInterpolator lin = new LinearInterpolator();

        int[] location = new int[2];
        mSendHeartBtn.getLocationInWindow(location);
        // The start point is the send button's window position shifted into mSendHeartInfoView's
        // coordinates and lifted by 50 px.
        final float ox = location[0] - mSendHeartInfoView.getLeft();
        final float oy = location[1] - mSendHeartInfoView.getTop() - 50;

        animImg.setX(ox);
        animImg.setY(oy);
        // setObjectValues with one PointF only sets the animated type. Every position comes from
        // the evaluator below.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(3000);
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setInterpolator(lin);
        // x1, the landing x, is 20 px left of the intimacy bar's centre.
        float x1 = 0.5f * mIntimacyBar.getWidth() + mIntimacyBar.getLeft() - 20;

        // 由三个点求出二次曲线方程ax^2+bx+c的系数，用来生成动画各帧的位置坐标
        final float[] abc = calculateCurve(new PointF(x1, oy + 50), new PointF(x1 + 0.5f * (ox - x1), oy
                - dp2Px(25)), new PointF(ox, oy));

        // The evaluator ignores the start and end values. It maps fraction to an x that moves left
        // linearly from ox by up to 1350 px over the 3000 ms, then reads y off the fitted
        // parabola. The heart therefore rises through the lifted middle point and falls toward
        // (x1, oy + 50).
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                // 此处是x轴位置方程
                point.x = ox - 450 * fraction * 3;
                // 此处是Y轴位置方程，通过曲线方程ax^2+bx+C 描点生成一段位置。
                point.y = abc[0] * point.x * point.x + abc[1] * point.x + abc[2];
                return point;
            }
        });
        // 启动动画
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // The middle point is higher than both ends (smaller y). So when x1 lies left of
                // ox, y climbs past oy + 50 only once x has passed x1, and this branch marks the
                // landing.
                if (point.y <= oy + 50) {
                    animImg.setX(point.x);
                    animImg.setY(point.y);
                } else {

                    // Listeners are removed first because end() sends a final update, which would
                    // otherwise enter this branch again.
                    animation.removeAllUpdateListeners();
                    animation.end();
                    mSendHeartInfoView.removeView(animImg);
                    sendHeartRippleAnim();
                }
            }
        });
    }

    /***************************************************************************************************************
     * calculateCurve 求出经过p1、p2、p3三点的二次曲线方程 y=ax^2+bx+c 的系数
     * 
     * param p1 曲线上的第一个点
     * 
     * param p2 曲线上的中间点
     * 
     * param p3 曲线上的第三个点
     * 
     * return 返回的方程系数数组 规则{a,b,c}
     * **************************************************************************************************************
     */
    private float[] calculateCurve(PointF p1, PointF p2, PointF p3) {
        // Solves the three-point system directly: a comes from the determinant form, b from the
        // slope between p1 and p2, and c from substituting p1. The three x values must differ.
        // Example: (0,0), (1,-1) and (2,0) give a = -2/-2 = 1, b = 1/-1 - 1 = -2 and c = 0, so y =
        // x² - 2x.
        float x1 = p1.x;
        float y1 = p1.y;
        float x2 = p2.x;
        float y2 = p2.y;
        float x3 = p3.x;
        float y3 = p3.y;
        float a = (y1 * (x2 - x3) + y2 * (x3 - x1) + y3 * (x1 - x2))
                / (x1 * x1 * (x2 - x3) + x2 * x2 * (x3 - x1) + x3 * x3 * (x1 - x2));
        float b = (y1 - y2) / (x1 - x2) - a * (x1 + x2);
        float c = y1 - x1 * x1 * a - x1 * b;
        float[] abc = { a, b, c };
        return abc;
    }

    /**
     * Treats dp as px when there is no context. Otherwise it rounds: 24 dp at density 3 gives
     * (int)(72 + 0.5) = 72.
     */
    private int dp2Px(float dpValue) {
        Context context = getContext();
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 点心头动画 **/
    public void sendHeartRippleAnim() {
        if (!checkActivityValid()) {
            return;
        }
        // Frames are built only for the first ripple. If decoding fails, dangYang stays null and
        // the next ripple tries again.
        if (dangYang == null) {
            long s = System.currentTimeMillis();
            initDangyangDrawable();
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(" lumen ", "" + (System.currentTimeMillis() - s));
        }
        final RecycleImageView imgRipple = new RecycleImageView(getContext());
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The ripple is placed 50 px left of the bar centre and 55 dp from the top, near where the
        // flying heart lands.
        float x = 0.5f * mIntimacyBar.getWidth() + mIntimacyBar.getLeft() - 50;
        lp1.setMargins((int) x, dp2Px(55), 0, 0);
        imgRipple.setLayoutParams(lp1);
        imgRipple.setImageDrawable(dangYang);
        imgRipple.setBackgroundResource(R.drawable.heart_donghuadi);
        // This is null when dangYang could not be built. In that case no animation runs and no
        // removal is scheduled.
        final AnimationDrawable animDrawablRipple = (AnimationDrawable) imgRipple.getDrawable();
        if (animDrawablRipple != null)
            animDrawablRipple.start();
        mSendHeartInfoView.addView(imgRipple);

        // The delay is the frame count times the first frame's duration: 15 frames × 80 ms = 1200
        // ms. That is one pass of the looping animation before it is stopped and the view
        // detached.
        if (animDrawablRipple != null)
            getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checks that the container still exists before detaching the ripple view.
                    if (mSendHeartInfoView != null && animDrawablRipple != null) {
                        animDrawablRipple.stop();
                        mSendHeartInfoView.removeView(imgRipple);
                    }
                    MLog.info("SendHeartFragment", "kestrel  sendHeartRippleAnim2 stop");
                }
            }, animDrawablRipple.getNumberOfFrames() * animDrawablRipple.getDuration(0));
    }

    public void initDangyangDrawable() {

        // 1.从资源文件解析出最大图

        Bitmap fullBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dangyang0010);

        // decodeResource gives null when the resource cannot be decoded. dangYang is then left
        // unset.
        if (fullBitmap == null) {
            MLog.error("SendHeartFragment", "initDangyangDrawable decode resource error");
            return;
        }

        int w = fullBitmap.getWidth();

        int h = fullBitmap.getHeight();

        // 2.从最大图生成一系列按scale的缩放，按alpha透明度的Drawable
        BitmapDrawable drawables[] = new BitmapDrawable[scale.length];

        // Frames are built only when the two tables pair up one to one. Otherwise nothing is
        // assigned.
        if (scale.length == alpha.length) {

            Bitmap[] tempB = new Bitmap[scale.length];

            for (int i = 0; i < scale.length; i++) {

                // Each frame is the full bitmap scaled by scale[i]. A 100×80 source gives a 50×40
                // first frame, with alpha 255 × 0.5 truncated to 127.
                tempB[i] = Bitmap.createScaledBitmap(fullBitmap, (int) (w * scale[i]), (int) (h * scale[i]), false);

                drawables[i] = new BitmapDrawable(getResources(), tempB[i]);

                drawables[i].setAlpha((int) (255 * alpha[i]));

            }
        } else {

            return;

        }

        // 3.从drawable生成动画

        dangYang = new AnimationDrawable();

        // Every frame lasts 80 ms, which sendHeartRippleAnim relies on when it times the removal.
        for (int i = 0; i < drawables.length; i++)

            dangYang.addFrame(drawables[i], 80);
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info("SendHeartFragment", "kestrel  onResume");
        // Hides the danmu while the panel is resumed; onPause shows it again. This also reloads
        // the stored sign-in dates.
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false));
        getPersistentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true));
    }

    public ChannelInfo.ChannelMode getChannelMode() {
        // Reads the current channel info on each call. It defaults to MicQueue_Mode when either
        // the info or its mode is missing.
        if (channelCore.getCurrentChannelInfo() != null && channelCore.getCurrentChannelInfo().channelMode != null) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("kestrel", "getChannelMode = " + channelCore.getCurrentChannelInfo().channelMode);
            return channelCore.getCurrentChannelInfo().channelMode;
        } else {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("kestrel", "getChannelMode :defulat = " + ChannelInfo.ChannelMode.MicQueue_Mode);
            return ChannelInfo.ChannelMode.MicQueue_Mode;
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendHeartSucceed(IChannelHeartClient_onSendHeartSucceed_EventArgs busEventArgs) {
        long anchorUid = busEventArgs.mAnchorUid;
        long fansuid = busEventArgs.mFansuid;
        int consumnum = busEventArgs.mConsumnum;
        int curnum = busEventArgs.mCurnum;
        int idoleHeartNum = busEventArgs.mIdoleHeartNum;
        int idoleFansNum = busEventArgs.mIdoleFansNum;

        LoginUtil.getUid();
        // curnum is the viewer's remaining count after the send. The bar shows consumed over
        // consumed plus remaining, e.g. consumnum 30 and curnum 20 give 30/50.
        curNum = curnum;
        updateHeartNum(curnum);
        updateProgressBar(consumnum, consumnum + curnum);
        String hearN = "" + idoleHeartNum;
        String fansN = "" + idoleFansNum;
        heartNumView.setText(hearN);
        fansNum.setText(fansN);
        // The flight runs only after the server confirms, one flight per success event.
        sendHeartAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("lumen", this + "onHiddenChanged" + hidden);
        // hidden true shows the danmu and false hides it, matching onPause and onResume. Becoming
        // visible also refreshes the heart info and the sign details.
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(hidden));
        if (!hidden) {
            ICoreManagerBase.getCore(IChannelHeartCore.class).sendInfoQueryReq(channelCore.getCurrentTopMicId());
            reqSignDetails();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryInfo(IChannelHeartClient_onQueryInfo_EventArgs busEventArgs) {
        ChannelHeartProtocol.InfoRes.InfoM infoM = busEventArgs.mInfoM;
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("lumen", "on  heart fragment query info=" + infoM.tip);
        String hearN = "" + infoM.idolHeartNum;
        String fansN = "" + infoM.idolFansNum;
        heartNumView.setText(hearN);
        fansNum.setText(fansN);
        if (infoM.tip != null)
            dianxintip.setText(infoM.tip);

        ImageLoader.loadImage(infoM.idolHead, mAnchorHeadImg, ImageConfig.defaultImageConfig(),
                R.drawable.default_portrait);
        // idolUid 0 means no anchor, shown with a fixed message in place of a nickname.
        if (infoM.idolUid == 0) {
            mAnchorName.setText("主播现在不在家哦");
        } else {
            mAnchorName.setText(infoM.idolNick);
        }

        curNum = infoM.fansHeartNum;
        // totalNum adds the consumed count to the remaining count. Example: 20 left and 30
        // consumed give totalNum 50 and a bar at 30/50.
        totalNum = infoM.fansHeartNum + infoM.fansHeartConsumeNum;
        updateHeartNum(curNum);
        updateProgressBar(totalNum - curNum, totalNum);
    }

    private void updateProgressBar(int nowNum, int maxNum) {
        int w = 0;
        jindu.setVisibility(View.VISIBLE);
        // The width is the consumed fraction of the background's width plus a 12 dp base, capped
        // at the background width. Example: 30/100 on a 400 px track at density 2 gives round(120
        // + 24) = 144 px.
        w = Math.round(nowNum / (float) maxNum * jinduBg.getWidth() + dp2Px(12));
        if (w > jinduBg.getWidth())
            w = jinduBg.getWidth();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jindu.setLayoutParams(lp);
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("qtx", "sendHeartfragment jinduMaxWidth=" + jinduBg.getWidth() + ",nowNum=" + nowNum
                    + ",maxNum=" + maxNum + ",w=" + w);

    }

    private void updateHeartNum(int heartNum) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("lumen", "heart num=" + heartNum);
        }
        // Switches to the second badge background for counts of 100 or more.
        if (heartNum >= 100) {
            mHeartNum.setBackgroundResource(R.drawable.num_tishiwenzi02);
        } else {
            mHeartNum.setBackgroundResource(R.drawable.num_tishiwenzi);
        }
        mHeartNum.setText(heartNum + "");
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onHeartFailure(IChannelHeartClient_onHeartFailure_EventArgs busEventArgs) {
        long failureId = busEventArgs.mFailureId;
        MLog.info("SendHeartFragment", "kestrel-d FailureId=" + failureId);
        String strMsg = "送心失败";
        // Maps known failure ids to messages. 220002 and 220003 set an empty message, which
        // suppresses the toast. 120 is checked separately and replaces the default with the busy
        // message.
        if (failureId == 220000) {
            strMsg = "点心太火爆，请稍后再试";
        } else if (failureId == 220001) {
            strMsg = "当前心已送完";
        } else if (failureId == 220002) {
            strMsg = "";
        } else if (failureId == 220003) {

            strMsg = "";

        }
       
        if (failureId == 120) {
            strMsg = "服务器繁忙";
        }
        // A toast is shown only while the activity is valid and the message is non-empty.
        if (checkActivityValid() && !FP.empty(strMsg)) {
            Toast.makeText(getActivity(), strMsg, 0).show();
        }
        // 其他错误Toast送心失败
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onIncreaseHeartNum(IChannelHeartClient_onIncreaseHeartNum_EventArgs busEventArgs) {
        int num = busEventArgs.mNum;
        // Keeps the consumed count fixed while replacing the remaining count. Example: totalNum 50
        // and curNum 20 give consume 30, so a new count of 25 makes totalNum 55 and the bar 30/55.
        int consume = totalNum - curNum;
        curNum = num;
        totalNum = curNum + consume;
        updateHeartNum(curNum);
        updateProgressBar(totalNum - curNum, totalNum);

    }

    /** 请求登录 **/
    private void showLoginDialog() {
        // Shows the login dialog only when the bridge and its BaseFragmentApi are available.
        // Otherwise nothing happens.
        if (CoreApiManager.getInstance() != null
                && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class)
                    .showLoginDialog(getActivity());
        }
    }
    private void reqSignDetails() {
        // Without network, this shows an error toast. Without login, it asks the user to log in
        // instead of sending the request.
        if (!isNetworkAvailable()) {
            toast(R.string.network_error);
            return;
        }
        if (isLogined()) {
            // At most one request is in flight at a time. The flag is cleared in
            // onSignDetailsTodyResp.
            if (!isreqsigndetails) {
                isreqsigndetails = true;
                ICoreManagerBase.getCore(ISignInCore.class).reqSignDetailsToday(getUid());
            }
        } else {
            showLoginDialog();
        }
    }
    public long getUid() {
        return LoginUtil.getUid();
    }
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSignDetailsTodyResp(IAuthClient_onSignDetailsTodyResp_EventArgs busEventArgs) {
        boolean result = busEventArgs.mResult;
        SignDetailsTodayRespInfo resp = busEventArgs.mResp;
        Map<String, String> extendInfo = busEventArgs.mExtendInfo;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("SendHeartFragment", "onSignDetailsTodyResp result:" + result + "resp:" + resp);
        }
        // Cleared before the null check, so a failed response still allows the next request.
        isreqsigndetails = false;
        if (null == resp) {
            MLog.error("SendHeartFragment", "返回错误");
            return;
        }
        // isSign equal to 1 means signed. Any other value counts as not signed.
        isSigned = resp.isSign == 1 ? true : false;
        updateSignView(resp);
    }
    private void updateSignView(SignDetailsTodayRespInfo data) {
        // Skips the update when the response is null or the views are not yet bound.
        if (null == data || null == signTv || null == signBtn || null == signView) {
            return;
        }
        // Reveals the sign area on the first response that reaches it.
        if(signView.getVisibility()==View.GONE)signView.setVisibility(View.VISIBLE);
        // The description and the button text arrive as HTML and are rendered as such.
        signTv.setText(Html.fromHtml(data.getDesc()));
        signBtn.setText(Html.fromHtml(data.getBtn_content()));
        if (isSigned) {
            signBtn.setBackgroundResource(R.drawable.btn_round_artist_sign_green_selector);
        } else {
            signBtn.setBackgroundResource(R.drawable.btn_round_artist_sign_blue_selector);
        }
    }
    public void sendSignIn() {
        if (!isNetworkAvailable()) {
            toast(R.string.network_error);
            return;
        }
        if (isLogined()) {
            // Sends the uid, the date (server date, or client date when none is known) and an MD5
            // signature. Both read getNotNullServerTime, so the signed date matches the date sent.
            ICoreManagerBase.getCore(ISignInCore.class).signIn(getUid(), getNotNullServerTime(), getSign());
        } else {
            showLoginDialog();
        }
    }
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSignedIn(ISignInClient_onSignedIn_EventArgs busEventArgs) {
        boolean result = busEventArgs.mResult;
        SignInRespInfo resp = busEventArgs.mResp;
        Map<String, String> extendInfo = busEventArgs.mExtendInfo;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("SendHeartFragment", "onSignDetailsTodyResp result:" + result + "resp:" + resp);
        }
        // isSigned follows result even when resp is null.
        isSigned = result;
        boolean isShowToast = true;
        if (resp == null) {
            MLog.error("SendHeartFragment", "返回错误");
            return;
        }
        // On success, the server date and the current client date are stored, the view is
        // refreshed and a broadcast is sent. sendSignSuccessBoradcast reads both dates, so they
        // must be set first.
        if (result) {
            serverTime = new SignInTipsController.SignDate(resp.serverTime);
            lastClientTime = new SignInTipsController.SignDate();
            updateSignView(resp);
            sendSignSuccessBoradcast();
        } else {
            MLog.error("SendHeartFragment", "签到失败");
            // A failure carrying a server date different from the one just used is treated as a
            // date mismatch: the server date is adopted and the sign-in retried silently. The
            // retry signs with that date, so a second failure with the same date is not retried
            // and shows its toast.
            if (!TextUtils.isEmpty(resp.serverTime) && isDateUncalibrated(resp.serverTime)) {
                serverTime = new SignInTipsController.SignDate(resp.serverTime);
                lastClientTime = new SignInTipsController.SignDate();
                sendSignIn();
                isShowToast = false;
            }
            if (isShowToast) {
                updateSignView(resp);
            }
        }
        if (isShowToast) {
            // The prompt is shown as HTML in a long toast.
            Toast.makeText(getActivity().getApplicationContext(), Html.fromHtml(resp.prompt), 1)
                    .show();
        }
    }
    private String getNotNullServerTime() {
        // Prefers the server date, formatted by SignDate, over the device's own date.
        return serverTime != null ? serverTime.getFormatString() : getClientDate();
    }
    private String getSign() {
        try {
            // The signature is the MD5 of "<uid>_<date>" encoded as UTF-8. On an encoding error,
            // an empty string is returned instead.
            return MD5Utils.getMD5String(String.format("%d_%s", getUid(), getNotNullServerTime()).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            MLog.error("SendHeartFragment", "签到验证标签错误");
        }
        return "";
    }
    /**
     * 获取现在的日期
     * 
     * @return yyyyMMdd格式的日期
     */
    private String getClientDate() {
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }
    private boolean isDateUncalibrated(String rightDate) {
        // True when the given server date differs from the date this client would send.
        return !getNotNullServerTime().equals(rightDate);
    }
    private void getPersistentData() {
        // Restores the dates stored for the current account. An empty value resets the field to
        // null, so the client date is used.
        String lastDate = AccountPref.instance(getUid()).getString("sign_server_time");
        if (!TextUtils.isEmpty(lastDate)) {
            serverTime = new SignInTipsController.SignDate(lastDate);
        } else {
            serverTime = null;
        }
        String lastClientDate = AccountPref.instance(getUid()).getString("sign_client_time");
        if (!TextUtils.isEmpty(lastClientDate)) {
            lastClientTime = new SignInTipsController.SignDate(lastClientDate);
        } else {
            lastClientTime = null;
        }
    }

    private void sendSignSuccessBoradcast() {
        // Sends the signed state and both dates in a bundle under EXTRA_KEY_SIGN_DATA, with action
        // action_do_sign_success.
        Intent intent = new Intent("action_do_sign_success");
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_is_signed", isSigned);
        bundle.putString("bundle_key_server_time", serverTime.getFormatString());
        bundle.putString("bundle_key_client_time", lastClientTime.getFormatString());
        intent.putExtra("EXTRA_KEY_SIGN_DATA", bundle);
        getActivity().sendBroadcast(intent);
    }
    
    private EventBinder mSendHeartFragmentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mSendHeartFragmentSniperEventBinder == null)
            mSendHeartFragmentSniperEventBinder = new SendHeartFragment$$EventBinder();
        mSendHeartFragmentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if a binder was created.
        if (mSendHeartFragmentSniperEventBinder != null)
            mSendHeartFragmentSniperEventBinder.unBindEvent();
    }
}
