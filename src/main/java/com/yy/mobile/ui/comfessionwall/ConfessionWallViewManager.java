/*
 * Builds and animates a confession-wall banner inside its own RelativeLayout root, which callers
 * fetch with getRootView and place on screen. The banner has a compact container (avatars,
 * countdown, arrow, decorative lights), a detail panel that folds open beneath it, and a broadcast
 * strip that plays when a new event arrives. loadData creates the views once and then refreshes
 * them, updateCountDownTime feeds ticks, and notifyBroadCastView runs a chain: slide-in, collision
 * frames, flash sweeps, shrink, then the finish callback. The flags isExtrudeAnimatorRun and
 * detailViewIsShow are shared by the click handler, the animators and the width logic.
 * setWallContainerLayoutParams and setDetailLayoutParams must be called before the first loadData,
 * because the layout code writes into those objects.
 */
package com.yy.mobile.ui.comfessionwall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.utils.dialog.OkDialog;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * Acts as the click listener for both the detail panel and the broadcast strip. Both routes lead
 * to the same channel-switch dialog, except the problem link, which opens a web page.
 */
public class ConfessionWallViewManager implements ConfessionWallDetailView.OnConfessionWallDetailViewClickListener, ConfessionWallBroadcastView.OnBroadcastViewClickListener {
    private Context mContext;
    private ViewGroup mRootView;
    public RelativeLayout confessionInfoContainer;
    private RecycleImageView confessionContainerRightLight;
    private TextView timeCountDownTv;
    private RecycleImageView mClickStateTagRiv;
    private RecycleImageView topStrokeLightRiv;
    public RecycleImageView mCollisionView;
    private RecycleImageView bottomStrokeLightRiv;
    private RelativeLayout.LayoutParams clickStateTagRivLayoutParams;
    private RelativeLayout.LayoutParams lightLayoutParams;
    private ConfessionWallItemView confessionWallItemView;
    private RelativeLayout.LayoutParams confessionWallItemViewLayoutParams;
    public ImageView flashView;

    private ValueAnimator extrudeValueAnimator;
    private ValueAnimator detailExtrudeValueAnimator;
    private ObjectAnimator rotateAnimator;

    private AnimatorSet animatorMoveToRightSet;
    private AnimatorSet animatorSetRight;
    private AnimatorSet animatorFlashSet;
    private ValueAnimator vaShrink;

    /**
     * Runs on the looper of the thread that built the manager. Clicks and onDispose clear every
     * pending message on it with removeCallbacksAndMessages(null), which also cancels a pending
     * timeTask.
     */
    public Handler mHandler = new SafeDispatchHandler(Looper.myLooper());
    /**
     * Auto-collapse task. The click handler posts it 5000 ms after it starts expanding the detail
     * panel, so an open panel closes by itself unless the user taps again first.
     */
    public Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            shrinkDetailAnimation();
        }
    };
    public ConfessionWallDetailView confessionWallDetailView;
    public RelativeLayout.LayoutParams wallContainerLayoutParams;
    private RelativeLayout.LayoutParams detailLayoutParams;
    public ConfessionWallBroadcastView confessionWallBroadcastView;
    public OnAnimationFinishedListener mOnAnimationFinishedListener;
    /**
     * True while the container-width or detail-height animations run. The container's click
     * listener ignores taps during that time. The end listeners or clearAllAnimation reset it.
     */
    public boolean isExtrudeAnimatorRun = false;
    public boolean detailViewIsShow = false;
    /**
     * Set for the whole of createConfessionWallInfoContainer; loadData drops any bean that arrives
     * while it is set.
     */
    private boolean isIniting = false;
    public ConfessionWallBean bean;
    private IChannelLinkCore channelLinkCore;
    private float confessionRightPositionX = 0;
    /**
     * When true, showConfessionRootView will not reveal the root, whatever the caller asks.
     */
    private boolean outSizeConfessionVisibleLock = false;
    /**
     * Base width of the collapsed container. confessionWallAnimator scales it by a factor between
     * 1.0 and 1.3, and 80 dp × 1.3 = 104 dp, the same as mConfessionWallContainerMaxWidth. So the
     * animated widths and the fixed widths chosen in createConfessionWallInfoContainer agree.
     */
    public final int confessionInfoContainerMinWidth = (int) ResolutionUtils.convertDpToPixel(80, BasicConfig.getInstance().getAppContext());
    public static final int commonContainerHeight = (int) ResolutionUtils.convertDpToPixel(22, BasicConfig.getInstance().getAppContext());
    private final int mViewHeight = (int) ResolutionUtils.convertDpToPixel(200, BasicConfig.getInstance().getAppContext());
    private final int mLightMarginRight = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
    private final int mConfessionWallContainerMaxWidth = (int) ResolutionUtils.convertDpToPixel(104, BasicConfig.getInstance().getAppContext());
    private final int strokeLineWidth = (int) ResolutionUtils.convertDpToPixel(20, BasicConfig.getInstance().getAppContext());

    /**
     * Only the 200 dp tall, full-width root is created here. Child views wait for the first
     * loadData, and the layout params are supplied later through the setters.
     */
    public ConfessionWallViewManager(Context context) {
        mContext = context;
        mRootView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewHeight);
        mRootView.setLayoutParams(layoutParams);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
    }

    /**
     * Ignores null beans, and beans that arrive while the container is being built. When the
     * detail panel is open, it is refreshed with the new bean as well.
     */
    public void loadData(ConfessionWallBean bean) {
        if (null == bean) {
            return;
        }
        if (isIniting) {
            return;
        }
        this.bean = bean;
        createConfessionWallInfoContainer();
        if (detailViewIsShow) {
            updateDetailInfo();
        }
    }

    /**
     * Only objectId 1 is handled. The broadcast strip shows the countdown only while it is
     * visible. When the count reaches 0, the text is hidden; if the detail panel is closed, the
     * container also narrows from 1.3× to 1× (104 dp to 80 dp) under the click lock. An open panel
     * keeps the wide container.
     */
    public void updateCountDownTime(int leftSec, int objectId) {
        if (objectId == 1) {
            if (confessionWallBroadcastView != null && confessionWallBroadcastView.getVisibility() == View.VISIBLE) {
                confessionWallBroadcastView.setCountDownTime(leftSec);
            }
            if (timeCountDownTv != null) {
                if (leftSec == 0) {
                    timeCountDownTv.setVisibility(View.GONE);
                    if (!detailViewIsShow) {
                        confessionWallAnimator(1.3f, 1f, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                isExtrudeAnimatorRun = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isExtrudeAnimatorRun = false;
                            }
                        });
                    }
                } else {
                    timeCountDownTv.setText(leftSec + "s");
                }
            }
        }
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * On the first call this builds the detail panel and the container; later calls only rebind
     * data. It depends on detailLayoutParams and wallContainerLayoutParams already being set.
     */
    private void createConfessionWallInfoContainer() {
        isIniting = true;
        if (mRootView == null || bean == null) {
            return;
        }
        // The detail panel is added to the root with the shared detailLayoutParams and starts
        // GONE. startWallDetailExtrudeAnimator makes it visible.
        if (confessionWallDetailView == null) {
            confessionWallDetailView = new ConfessionWallDetailView(mContext);
            mRootView.addView(confessionWallDetailView, detailLayoutParams);
            confessionWallDetailView.setVisibility(View.GONE);
        }
        WallDetailBean wallDetailBean = createdWallDetailBean(bean);
        // The height is written into detailLayoutParams before setData, so the panel's view type
        // and size match this bean's channel.
        setDetailLayoutHeight(wallDetailBean.isCurrentInChannel);
        confessionWallDetailView.setListener(this);
        confessionWallDetailView.setData(wallDetailBean);
        if (confessionInfoContainer == null) {
            confessionInfoContainer = new RelativeLayout(mContext);
            // moveToRightAnim uses this id to place the collision view LEFT_OF the container.
            confessionInfoContainer.setId(R.id.comfeesionwall_broadcast_container);
            confessionInfoContainer.setLayoutParams(wallContainerLayoutParams);

            // Child layout: avatars at the left 2 dp inset, a 31 dp countdown 15 dp from the
            // right, the arrow 7 dp from the right, two 20 dp stroke lines (top at 17 dp, bottom
            // at 40 dp from the right) and a glow image 10 dp from the right.
            confessionWallItemView = new ConfessionWallItemView(mContext);
            confessionWallItemViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            confessionWallItemViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            confessionWallItemViewLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(2, BasicConfig.getInstance().getAppContext());
            confessionInfoContainer.addView(confessionWallItemView, confessionWallItemViewLayoutParams);

            timeCountDownTv = new TextView(mContext);
            RelativeLayout.LayoutParams timeCountDownTvLp = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(31, BasicConfig.getInstance().getAppContext()), RelativeLayout.LayoutParams.WRAP_CONTENT);
            timeCountDownTvLp.addRule(RelativeLayout.CENTER_VERTICAL);
            timeCountDownTvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeCountDownTvLp.rightMargin = (int) ResolutionUtils.convertDpToPixel(15, BasicConfig.getInstance().getAppContext());
            timeCountDownTv.setGravity(Gravity.CENTER);
            timeCountDownTv.setLayoutParams(timeCountDownTvLp);
            timeCountDownTv.setTextColor(Color.WHITE);
            timeCountDownTv.setTypeface(Typeface.DEFAULT_BOLD);
            timeCountDownTv.setTextSize(9);
            confessionInfoContainer.addView(timeCountDownTv);

            mClickStateTagRiv = new RecycleImageView(mContext);
            clickStateTagRivLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            clickStateTagRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            clickStateTagRivLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            clickStateTagRivLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(7, BasicConfig.getInstance().getAppContext());
            mClickStateTagRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_down));
            confessionInfoContainer.addView(mClickStateTagRiv, clickStateTagRivLayoutParams);

            topStrokeLightRiv = new RecycleImageView(mContext);
            topStrokeLightRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_line));
            RelativeLayout.LayoutParams topStrokeLightRivLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            topStrokeLightRivLayoutParams.width = strokeLineWidth;
            topStrokeLightRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            topStrokeLightRivLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(17, BasicConfig.getInstance().getAppContext());
            confessionInfoContainer.addView(topStrokeLightRiv, topStrokeLightRivLayoutParams);

            bottomStrokeLightRiv = new RecycleImageView(mContext);
            bottomStrokeLightRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_line));
            RelativeLayout.LayoutParams bottomStrokeLightRivLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomStrokeLightRivLayoutParams.width = strokeLineWidth;
            bottomStrokeLightRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomStrokeLightRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomStrokeLightRivLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(40, BasicConfig.getInstance().getAppContext());
            confessionInfoContainer.addView(bottomStrokeLightRiv, bottomStrokeLightRivLayoutParams);

            confessionContainerRightLight = new RecycleImageView(mContext);
            lightLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lightLayoutParams.rightMargin = mLightMarginRight;
            confessionContainerRightLight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_liveroom_confession_light));
            confessionInfoContainer.addView(confessionContainerRightLight, lightLayoutParams);

            // Taps are ignored while an extrude animation runs. Opening cancels any pending task,
            // schedules timeTask for 5 s and starts the expand chain. Closing cancels the timer
            // and collapses immediately.
            confessionInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isExtrudeAnimatorRun) {
                        return;
                    }
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug("ConfessionWallViewManager", "confessionInfoContainer is click!");
                    }
                    if (!detailViewIsShow) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(timeTask, 5000L);
                        startExpandDetailAnimation();
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                        shrinkDetailAnimation();
                    }
                }
            });
            mRootView.addView(confessionInfoContainer);
        }
        // The container is narrow only when there is no countdown and the panel is closed. For
        // example, mLeftSec 0 with the panel closed gives 80 dp; mLeftSec 12 gives 104 dp, leaving
        // room for the "12s" label.
        if (bean.mLeftSec <= 0 && !detailViewIsShow) {
            wallContainerLayoutParams.width = confessionInfoContainerMinWidth;
        } else {
            wallContainerLayoutParams.width = mConfessionWallContainerMaxWidth;
        }
        int bgLevelId = ConfessionUtils.getBgLevelDrawableId(bean.mStyle);
        confessionInfoContainer.setBackgroundDrawable(mContext.getResources().getDrawable(bgLevelId));
        confessionWallItemView.init(bean.mFromUrl, bean.mToUrl, bean.mStyle);
        // The visibility set here also drives isNeedExtrude, which decides whether the expand and
        // collapse paths animate the width.
        if (bean.mLeftSec <= 0) {
            timeCountDownTv.setVisibility(View.GONE);
        } else {
            timeCountDownTv.setText(bean.mLeftSec + "s");
            timeCountDownTv.setVisibility(View.VISIBLE);
        }
        setStrokeLightShowOrHide(bean.mStyle);
        setRightLightShowOrHide(bean.mStyle);
        // Cleared only at the end, so a loadData arriving during the build is dropped rather than
        // interleaved.
        isIniting = false;
    }

    /**
     * Chooses the panel layout by comparing the bean's top channel with the current top mic id. A
     * viewer already in the bean's channel gets a panel 20 dp shorter than the base height of
     * either type. The height goes into detailLayoutParams, which the detail view also uses.
     */
    private void setDetailLayoutHeight(boolean isCurrentInChannel) {
        if (bean.mTopCid == channelLinkCore.getCurrentTopMicId()) {
            if (isCurrentInChannel) {
                detailLayoutParams.height = ConfessionWallDetailView.InAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20, BasicConfig.getInstance().getAppContext());
            } else {
                detailLayoutParams.height = ConfessionWallDetailView.InAnchorChannelViewHeight;
            }
            confessionWallDetailView.init(ConfessionWallDetailView.ViewType.InAnchorChannel, isCurrentInChannel);
        } else {
            if (isCurrentInChannel) {
                detailLayoutParams.height = ConfessionWallDetailView.OutAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20, BasicConfig.getInstance().getAppContext());
            } else {
                detailLayoutParams.height = ConfessionWallDetailView.OutAnchorChannelViewHeight;
            }
            confessionWallDetailView.init(ConfessionWallDetailView.ViewType.OutAnchorChannel, isCurrentInChannel);
        }
    }

    /**
     * Folds the panel height from 1 to 0 over 300 ms. At the end it hides the panel, flips the
     * arrow back and, when no countdown is showing, narrows the container from 1.3× to 1×.
     * isExtrudeAnimatorRun is released only after the last of these steps.
     */
    public void shrinkDetailAnimation() {
        if (null != confessionWallDetailView) {
            confessionWallDetailExtrudeAnimator(1f, 0f, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isExtrudeAnimatorRun = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (confessionWallDetailView != null) {
                        confessionWallDetailView.setVisibility(View.GONE);
                    }
                    detailViewIsShow = false;
                    startRotateAnimator(180, 0);
                    if (isNeedExtrude()) {
                        confessionWallAnimator(1.3f, 1f, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isExtrudeAnimatorRun = false;
                            }
                        });
                    } else {
                        isExtrudeAnimatorRun = false;
                    }
                }
            });
        }
    }

    /**
     * With no countdown the container sits at 80 dp, so it first widens to 104 dp, rotating the
     * arrow, and only then opens the panel. With a countdown it is already 104 dp, so the arrow
     * turns and the panel opens at once. Only the first branch sets the click lock; the panel's
     * end listener clears it.
     */
    public void startExpandDetailAnimation() {
        if (isNeedExtrude()) {
            confessionWallAnimator(1f, 1.3f, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isExtrudeAnimatorRun = true;
                    startRotateAnimator(0, 180);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startWallDetailExtrudeAnimator();
                }
            });
        } else {
            startRotateAnimator(0, 180);
            startWallDetailExtrudeAnimator();
        }
    }

    /**
     * Stores the bean and listener that the chain uses at its end. On first use the strip is
     * created at the container's top margin. The slide waits for the first global layout, because
     * moveToRightAnim needs measured widths; the layout listener removes itself, so it fires once.
     */
    public void notifyBroadCastView(ConfessionWallBean bean, final OnAnimationFinishedListener listener) {
        this.bean = bean;
        mOnAnimationFinishedListener = listener;
        WallDetailBean wallDetailBean = createdWallDetailBean(bean);
        if (confessionWallBroadcastView == null) {
            confessionWallBroadcastView = new ConfessionWallBroadcastView(mContext, wallContainerLayoutParams.topMargin);
            confessionWallBroadcastView.setListener(this);
            confessionWallBroadcastView.setData(wallDetailBean);
            mRootView.addView(confessionWallBroadcastView);
            confessionWallBroadcastView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    confessionWallBroadcastView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    moveToRightAnim();
                }
            });
        } else {
            confessionWallBroadcastView.setVisibility(View.VISIBLE);
            confessionWallBroadcastView.setData(wallDetailBean);
            moveToRightAnim();
        }
    }

    /**
     * Before a restart, the previous set's listeners are removed and then it is ended, so its end
     * callback does not start a second flash run. The strip travels right to root width −
     * BroadCastViewWidth − 10 dp in 300 ms, then eases 15 dp back and returns, 200 ms each. For
     * example, a 1080 px root, a 600 px strip and 10 dp = 30 px give 450 px, a dip to 405 and back
     * to 450.
     */
    public void moveToRightAnim() {
        if (animatorMoveToRightSet != null) {
            animatorMoveToRightSet.removeAllListeners();
            animatorMoveToRightSet.end();
        }
        animatorMoveToRightSet = new AnimatorSet();
        float moveDistanceX = mRootView.getWidth() - ConfessionWallBroadcastView.BroadCastViewWidth - DimenConverter.dip2px(mContext, 10);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(confessionWallBroadcastView, "translationX", 0f, moveDistanceX);
        objectAnimator1.setDuration(300);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(confessionWallBroadcastView, "translationX", moveDistanceX, moveDistanceX - DimenConverter.dip2px(mContext, 15));
        objectAnimator2.setDuration(200);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(confessionWallBroadcastView, "translationX", moveDistanceX - DimenConverter.dip2px(mContext, 15), moveDistanceX);
        objectAnimator3.setDuration(200);
        animatorMoveToRightSet.play(objectAnimator1);
        animatorMoveToRightSet.play(objectAnimator2).after(objectAnimator1);
        animatorMoveToRightSet.play(objectAnimator3).after(objectAnimator2);
        animatorMoveToRightSet.removeAllListeners();
        animatorMoveToRightSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MLog.debug("ConfessionWallViewManager", "animatorMoveToRightSet -- onAnimationEnd");
                playFlashAnimator();
            }
        });
        animatorMoveToRightSet.start();

        // Built once as a 70 dp square. Its top margin is the container's vertical centre minus 35
        // dp, so it is centred on the container and sits just to its left.
        if (mCollisionView == null) {
            mCollisionView = new RecycleImageView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenConverter.dip2px(mContext, 70), DimenConverter.dip2px(mContext, 70));
            params.topMargin = (confessionInfoContainer.getTop() + confessionInfoContainer.getBottom()) / 2 - DimenConverter.dip2px(mContext, 35);
            params.addRule(RelativeLayout.LEFT_OF, R.id.comfeesionwall_broadcast_container);
            mCollisionView.setVisibility(View.GONE);
            mRootView.addView(mCollisionView, params);
        }

        // 100 ms in, the collision frames start; at 500 ms the view is hidden. The cast requires
        // the background resource to be a frame animation. Clearing the background first makes the
        // animation restart from its first frame on every run.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                mCollisionView.setVisibility(View.VISIBLE);
                mCollisionView.setBackgroundDrawable(null);
                mCollisionView.setBackgroundResource(R.drawable.confession_collision_animation);
                AnimationDrawable frameAnimation = (AnimationDrawable) mCollisionView.getBackground();
                frameAnimation.start();
            }
        }, 100);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mCollisionView != null) {
                    mCollisionView.setVisibility(View.GONE);
                }
            }
        }, 500);

        confessionRightPositionX = confessionInfoContainer.getX();
        if (animatorSetRight != null) {
            animatorSetRight.removeAllListeners();
            animatorSetRight.end();
        }
        // While the strip arrives, the old container slides right by its own width and fades out
        // over 400 ms after a 100 ms delay. At the end it is refilled from the new bean and
        // widened to 1.3× with no listener, so the click lock is not touched.
        animatorSetRight = new AnimatorSet();
        ObjectAnimator animRightTrans = ObjectAnimator.ofFloat(confessionInfoContainer, "translationX", 0f, wallContainerLayoutParams.width);
        animRightTrans.setDuration(400);
        ObjectAnimator animRightAlpha = ObjectAnimator.ofFloat(confessionInfoContainer, "alpha", 1f, 0f);
        animRightAlpha.setDuration(400);
        animatorSetRight.setStartDelay(100);
        animatorSetRight.play(animRightTrans).with(animRightAlpha);
        animatorSetRight.removeAllListeners();
        animatorSetRight.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateDetailInfo();
                if (confessionInfoContainer != null) {
                    confessionWallAnimator(1.0f, 1.3f, null);
                }
            }
        });
        animatorSetRight.start();
    }

    /**
     * Does nothing if the strip does not exist. The 24 × 19 dp flash image is added into the strip
     * once and reused. Its drawable follows bean.mStyle, with a fixed first drawable when there is
     * no bean.
     */
    public void playFlashAnimator() {
        if (confessionWallBroadcastView == null) {
            return;
        }
        if (flashView == null) {
            flashView = new ImageView(mContext);
            RelativeLayout.LayoutParams lpFlashView = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(24, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(19, BasicConfig.getInstance().getAppContext()));
            lpFlashView.addRule(RelativeLayout.CENTER_VERTICAL);
            flashView.setLayoutParams(lpFlashView);
            flashView.setId(R.id.comfeesionwall_broadcast_flashview);
            confessionWallBroadcastView.addView(flashView);
        }
        if (flashView != null) {
            flashView.setVisibility(View.VISIBLE);
            if (bean != null) {
                flashView.setBackgroundResource(ConfessionUtils.getFlashAnimatorDrawableId(bean.mStyle));
            } else {
                flashView.setBackgroundResource(R.drawable.confession_flash_1);
            }
        }
        if (animatorFlashSet != null) {
            animatorFlashSet.removeAllListeners();
            animatorFlashSet.end();
        }
        // Three sweeps, each moving from the strip's right edge to 0 while fading out. Each
        // sweep's delay is counted from the end of the sweep before it, so for 800 ms sweeps with
        // delays 0, 500 and 800 they run at about 0–800, 1300–2100 and 2900–3700 ms.
        animatorFlashSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = createTranslationAnimator(flashView, 0);
        ObjectAnimator objectAnimator2 = createTranslationAnimator(flashView, 500);
        ObjectAnimator objectAnimator3 = createTranslationAnimator(flashView, 800);
        MLog.debug("ConfessionWallViewManager", "playFlashAnimator -- addListener");
        // The listener sits on the last sweep rather than on the set, so the shrink begins once
        // the final sweep finishes.
        objectAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MLog.debug("ConfessionWallViewManager", "playFlashAnimator -- onAnimationEnd");
                if (flashView != null) {
                    flashView.setVisibility(View.INVISIBLE);
                }
                startShrinkAnim();
            }
        });

        animatorFlashSet.play(objectAnimator1).with(getAlphaAnimator(flashView, 0));
        animatorFlashSet.play(objectAnimator2).with(getAlphaAnimator(flashView, 500)).after(objectAnimator1);
        animatorFlashSet.play(objectAnimator3).with(getAlphaAnimator(flashView, 800)).after(objectAnimator2);
        animatorFlashSet.start();
    }

    /**
     * All sweeps share one path: from x = BroadCastViewWidth (the strip's right edge) back to 0,
     * over 800 ms plus the given delay.
     */
    private ObjectAnimator createTranslationAnimator(View view, int startDelay) {
        int transX = ConfessionWallBroadcastView.BroadCastViewWidth;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", transX, 0f);
        objectAnimator.setDuration(800);
        objectAnimator.setStartDelay(startDelay);
        return objectAnimator;
    }

    private ObjectAnimator getAlphaAnimator(View view, int startDelay) {
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animatorAlpha.setDuration(800);
        animatorAlpha.setStartDelay(startDelay);
        return animatorAlpha;
    }

    /**
     * Narrows the strip from BroadCastViewWidth to the container's 104 dp and moves its X right by
     * the same amount, so its right edge stays put. For example, maxWidth 600 px and 312 px give a
     * width from 600 to 312 and an X shift of 288. viewX is captured when the shrink starts. The
     * animator is created once and gets fresh listeners on each run.
     */
    public void startShrinkAnim() {
        final int maxWidth = ConfessionWallBroadcastView.BroadCastViewWidth;

        final int viewX = (int) confessionWallBroadcastView.getX();
        if (vaShrink == null) {
            vaShrink = ValueAnimator.ofInt(0, maxWidth - mConfessionWallContainerMaxWidth);
        }
        vaShrink.setDuration(300);
        vaShrink.removeAllUpdateListeners();
        vaShrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (confessionWallBroadcastView != null) {
                    int changeX = (int) animation.getAnimatedValue();
                    confessionWallBroadcastView.getLayoutParams().width = maxWidth - changeX;
                    confessionWallBroadcastView.setX(viewX + changeX);
                    confessionWallBroadcastView.requestLayout();
                }
            }
        });
        vaShrink.removeAllListeners();
        vaShrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The strip is hidden, then both views return to their resting places, and only
                // then does the caller hear that the chain has finished.
                if (confessionWallBroadcastView != null) {
                    confessionWallBroadcastView.setVisibility(View.INVISIBLE);
                }
                resetConfessionWallView();
                resetConfessionWallBroadcastView();
                if (mOnAnimationFinishedListener != null) {
                    mOnAnimationFinishedListener.onAnimationFinished();
                }
            }
        });
        vaShrink.start();
    }

    /**
     * Returns the hidden strip to x = 0 at full width, so the next moveToRightAnim starts from the
     * left edge with correct sizes.
     */
    public void resetConfessionWallBroadcastView() {
        if (confessionWallBroadcastView != null) {
            confessionWallBroadcastView.setX(0f);
            confessionWallBroadcastView.getLayoutParams().width = ConfessionWallBroadcastView.BroadCastViewWidth;
        }
    }

    /**
     * Undoes the slide-and-fade from moveToRightAnim. It places the container 10 dp from the
     * root's measured right edge and restores full opacity.
     */
    public void resetConfessionWallView() {
        if (confessionInfoContainer != null) {
            confessionInfoContainer.setX(mRootView.getMeasuredWidth() - confessionInfoContainer.getWidth() - (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext()));
            confessionInfoContainer.setAlpha(1f);
        }
    }

    /**
     * True when the countdown is hidden or not built yet, meaning the container is at its narrow
     * width and must widen before the panel opens.
     */
    public boolean isNeedExtrude() {
        return timeCountDownTv == null || timeCountDownTv.getVisibility() == View.GONE;
    }

    /**
     * The object is stored, not copied. Later width changes are written into the caller's params.
     */
    public void setWallContainerLayoutParams(RelativeLayout.LayoutParams baseLayoutParams) {
        this.wallContainerLayoutParams = baseLayoutParams;
    }

    /**
     * Stored by reference. setDetailLayoutHeight writes heights into it, and the detail view is
     * added with it.
     */
    public void setDetailLayoutParams(RelativeLayout.LayoutParams detailLayoutParams) {
        this.detailLayoutParams = detailLayoutParams;
    }

    /**
     * Only style 3 shows the stroke lines. INVISIBLE hides them but keeps their space in the
     * layout.
     */
    public void setStrokeLightShowOrHide(int type) {
        if (type == 3) {
            bottomStrokeLightRiv.setVisibility(View.VISIBLE);
            topStrokeLightRiv.setVisibility(View.VISIBLE);
        } else {
            bottomStrokeLightRiv.setVisibility(View.INVISIBLE);
            topStrokeLightRiv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The right glow is hidden only for style 1; every other style shows it.
     */
    public void setRightLightShowOrHide(int type) {
        if (type == 1) {
            confessionContainerRightLight.setVisibility(View.INVISIBLE);
        } else {
            confessionContainerRightLight.setVisibility(View.VISIBLE);
        }
    }

    public boolean isDetailViewIsShow() {
        return this.detailViewIsShow;
    }

    public boolean isLoadConfessionContainer() {
        return confessionInfoContainer != null;
    }

    /**
     * Drops pending handler work. The three main animators have their listeners removed before
     * end(), so their jump-to-end does not trigger chained steps. Then the strip is disposed and
     * every animator is cancelled through clearAllAnimation.
     */
    public void onDispose() {
        mHandler.removeCallbacksAndMessages(null);
        if (extrudeValueAnimator != null) {
            extrudeValueAnimator.removeAllListeners();
            extrudeValueAnimator.removeAllUpdateListeners();
            extrudeValueAnimator.end();
        }
        if (detailExtrudeValueAnimator != null) {
            detailExtrudeValueAnimator.removeAllListeners();
            detailExtrudeValueAnimator.removeAllUpdateListeners();
            detailExtrudeValueAnimator.end();
        }
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.end();
        }
        if (confessionWallBroadcastView != null) {
            confessionWallBroadcastView.onDisponse();
        }
        clearAllAnimation();
    }

    /**
     * 按最小宽度的倍数改变容器宽度的动画
     */
    public void confessionWallAnimator(float from, float to, final Animator.AnimatorListener animatorListener) {
        // A new animator is built on every call; one that is still running is not stopped here.
        // Width = 80 dp × value for 100 ms, so 1 → 1.3 grows 80 dp to 104 dp. The container must
        // already exist, and the listener may be null.
        extrudeValueAnimator = ValueAnimator.ofFloat(from, to);
        extrudeValueAnimator.removeAllUpdateListeners();
        extrudeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatorValue = (float) valueAnimator.getAnimatedValue();
                wallContainerLayoutParams.width = (int) (confessionInfoContainerMinWidth * animatorValue);
                confessionInfoContainer.setLayoutParams(wallContainerLayoutParams);
            }
        });
        if (animatorListener != null) {
            extrudeValueAnimator.addListener(animatorListener);
        }
        extrudeValueAnimator.setDuration(100);
        extrudeValueAnimator.start();
    }

    /**
     * 详情部分的展开动画
     */
    public void startWallDetailExtrudeAnimator() {
        // The panel becomes visible as the height grows from 0. The click lock is released and the
        // panel is marked shown only at the end, so taps during the 300 ms are ignored.
        if (confessionWallDetailView != null) {
            confessionWallDetailExtrudeAnimator(0f, 1f, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    confessionWallDetailView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isExtrudeAnimatorRun = false;
                    detailViewIsShow = true;
                }
            });
        }
    }

    /**
     * A running animation is ended with its listeners removed first, so reversing direction
     * mid-way does not fire the old direction's end actions. Height = getViewHeight() × value over
     * 300 ms.
     */
    private void confessionWallDetailExtrudeAnimator(float from, float to, Animator.AnimatorListener animatorListener) {
        if (detailExtrudeValueAnimator != null && (detailExtrudeValueAnimator.isRunning() || detailExtrudeValueAnimator.isStarted())) {
            detailExtrudeValueAnimator.removeAllListeners();
            detailExtrudeValueAnimator.end();
        }
        detailExtrudeValueAnimator = ValueAnimator.ofFloat(from, to);
        detailExtrudeValueAnimator.removeAllUpdateListeners();
        detailExtrudeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatorValue = (float) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confessionWallDetailView.getLayoutParams();
                layoutParams.height = (int) (confessionWallDetailView.getViewHeight() * animatorValue);
                confessionWallDetailView.setLayoutParams(layoutParams);
            }
        });
        detailExtrudeValueAnimator.removeAllListeners();
        detailExtrudeValueAnimator.addListener(animatorListener);
        detailExtrudeValueAnimator.setDuration(300);
        detailExtrudeValueAnimator.start();
    }

    /**
     * Does nothing until the container exists. A running rotation is ended without callbacks, so
     * repeated taps always finish at the new target angle.
     */
    public void startRotateAnimator(int from, int to) {
        if (mClickStateTagRiv == null) {
            return;
        }
        if (rotateAnimator != null && (rotateAnimator.isRunning() || rotateAnimator.isStarted())) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.end();
        }
        rotateAnimator = ObjectAnimator.ofFloat(mClickStateTagRiv, "rotation", from, to);
        rotateAnimator.setDuration(100);
        rotateAnimator.start();
    }

    /**
     * Rebuilds the panel data and height from the current bean, then rebinds the container. The
     * label text is written even when the count is 0, but it stays hidden then. The bean must be
     * non-null whenever the container exists.
     */
    public void updateDetailInfo() {
        if (confessionWallDetailView != null) {
            WallDetailBean wallDetailBean = createdWallDetailBean(bean);
            setDetailLayoutHeight(wallDetailBean.isCurrentInChannel);
            confessionWallDetailView.setData(wallDetailBean);
        }
        if (confessionInfoContainer != null) {
            int bgLevelId = ConfessionUtils.getBgLevelDrawableId(bean.mStyle);
            confessionInfoContainer.setBackgroundDrawable(mContext.getResources().getDrawable(bgLevelId));
            confessionWallItemView.update(bean.mFromUrl, bean.mToUrl, bean.mStyle);
            if (bean.mLeftSec <= 0) {
                timeCountDownTv.setVisibility(View.GONE);
            } else {
                timeCountDownTv.setVisibility(View.VISIBLE);
            }
            timeCountDownTv.setText(bean.mLeftSec + "s");
            setRightLightShowOrHide(bean.mStyle);
            setStrokeLightShowOrHide(bean.mStyle);
        }
    }

    /**
     * Returns null for a null bean. giftInfo joins count and group as "<num>x<group>"; for example
     * 5 and 2 give "5x2".
     */
    private WallDetailBean createdWallDetailBean(ConfessionWallBean bean) {
        if (bean == null) {
            return null;
        }
        WallDetailBean wallDetailBean = new WallDetailBean();
        wallDetailBean.type = bean.mStyle;
        wallDetailBean.time = bean.mLeftSec;
        wallDetailBean.userNick = bean.mFromName;
        wallDetailBean.anchorNick = bean.mToName;
        wallDetailBean.giftId = bean.mGiftId;
        wallDetailBean.isCurrentInChannel = isInThisChannel(bean.mTopCid, bean.mSubCid);
        StringBuilder sb = new StringBuilder();
        sb.append(bean.mGiftNum);
        sb.append("x");
        sb.append(bean.mGroupNum);
        wallDetailBean.giftInfo = sb.toString();
        return wallDetailBean;
    }

    /**
     * With no current channel the answer is false. The top channel must match. The sub-channel is
     * compared only when subid > 0, so subid 0 matches any sub-channel of that top channel.
     */
    private boolean isInThisChannel(long topid, long subid) {
        ChannelInfo mCurrentChannel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (null == mCurrentChannel) {
            return false;
        }
        boolean isInThisChannel = topid == mCurrentChannel.topSid;
        // 子频道号有效时同时比较子频道
        if (subid > 0) {
            isInThisChannel = isInThisChannel && subid == mCurrentChannel.subSid;
        }
        return isInThisChannel;
    }

    @Override
    public void onClickCircusee(View view) {
        // Logs a statistics event for the current uid, then opens the same channel-switch dialog
        // as a strip tap.
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51010", "0036");
        showGoChannelDialog();
    }

    /**
     * Nothing happens without a bean or when both channel ids are 0. Inside that channel the user
     * sees a notice; otherwise a confirm dialog appears whose OK joins the channel. onOk reads the
     * bean field when the button is tapped, so a bean loaded meanwhile decides the target.
     */
    private void showGoChannelDialog() {
        if (null == bean || (bean.mTopCid == 0 && bean.mSubCid == 0)) {
            return;
        }
        DialogLinkManager dialogLinkManager = new DialogLinkManager(mContext);
        boolean isInThisChannel = isInThisChannel(bean.mTopCid, bean.mSubCid);
        if (isInThisChannel) {
            dialogLinkManager.showDialog(new OkDialog("您已在当前直播间", true, true, null));
        } else {
            dialogLinkManager.showDialog(new OkCancelDialog("是否切换频道？", "确定", "取消", true, true, new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    toChannelWithChannelId(bean.mTopCid, bean.mSubCid);
                }

                @Override
                public void onCancel() {
                }
            }));
        }
    }

    @Override
    public void onClickProblem(View view) {
        // The cast requires the manager to have been built with an Activity context.
        if (null != mContext) {
            NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            navigationUtilApi.toJSSupportedWebView((Activity) mContext, "https://web.confession.example/expressingwall/index.html");
        }
    }

    @Override
    public void onClickBroadCast(View view) {
        showGoChannelDialog();
    }

    /**
     * A plugin config flag (default false) decides whether the join targets the sub-channel or
     * passes 0 and joins only the top channel.
     */
    public void toChannelWithChannelId(long topid, long subid) {
        if(null != mContext) {
            final IPluginPropertyCore ipluginPropertyCore = ICoreManagerBase.getCore(IPluginPropertyCore.class);
            final boolean isUseSubSid = (boolean) ipluginPropertyCore.getCustomerConfig(PluginPropertyKey.ComboAllChannelNotifyToSubSid.getKey(), false);
            JoinChannelIntent intent = JoinChannelIntent.instance(topid, isUseSubSid?subid:0).build();
            intent.joinChannel(mContext);
        }
    }

    /**
     * Called once per broadcast chain, after the shrink ends and both views are reset.
     */
    interface OnAnimationFinishedListener {
        void onAnimationFinished();
    }

    /**
     * Clears the click lock and cancels every animator and set with its listeners removed, so no
     * chained step runs afterwards. cancel() leaves views at whatever size, position or alpha they
     * had reached.
     */
    public void clearAllAnimation() {
        isExtrudeAnimatorRun = false;
        clearAnimator(extrudeValueAnimator);
        clearAnimator(rotateAnimator);
        clearAnimator(detailExtrudeValueAnimator);
        clearAnimator(vaShrink);
        clearAnimatorSet(animatorMoveToRightSet);
        clearAnimatorSet(animatorSetRight);
        clearAnimatorSet(animatorFlashSet);
    }

    private void clearAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

    private void clearAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * The root is GONE, so it takes no space. showConfessionRootView can bring it back unless the
     * lock is set.
     */
    public void hideConfessionRootView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the root only when it is currently GONE and outSizeConfessionVisibleLock is false.
     */
    public void showConfessionRootView() {
        if (mRootView != null && mRootView.getVisibility() == View.GONE && !outSizeConfessionVisibleLock) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void setOutSizeConfessionVisibleLock(boolean outSizeConfessionVisibleLock) {
        this.outSizeConfessionVisibleLock = outSizeConfessionVisibleLock;
    }

    /**
     * Changing this from outside changes which branch the container's click takes and which width
     * loadData chooses.
     */
    public void setDetailViewIsShow(boolean detailViewIsShow) {
        this.detailViewIsShow = detailViewIsShow;
    }
}
