/*
 * Shows a full-width broadcast banner that unfolds, carries a sliding line of text, then slides
 * off and hides itself. The constructor inflates the banner layout once and keeps its banner and
 * text views. Callers set text and background through the setters, then call playTotalAnim. That
 * method stops any earlier run, rebuilds the banner and text animator sets from the views' current
 * measured sizes, and plays them together. The banner set's end listener hides the banner and the
 * whole layout, and onDestroy ends a running play and sets the layout to GONE.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yyproto.utils.FP;

/**
 * <p>
 * 全频广播‘大’广播布局
 */
public class BroadcastLinearLayout extends LinearLayout
{
    private AnimatorSet mHengFuAnimatorSet;

    public AnimatorSet mTxtAnimatorSet;

    private AnimatorSet mSidAnimatorSet;

    /**
     * Parent set that combines the other three. It stays null until the first playTotalAnim, and
     * ending it is how onDestroy stops a broadcast.
     */
    private AnimatorSet mTotalAnimatorSet;

    // ~~~~~ ↑大横幅动画↑ ~~~~~

    public LinearLayout llBoardcastBc;

    public TextView tvBoardcastBcInfo;


    private int type = 0;

    public BroadcastLinearLayout(Context context)
    {
        super(context);

        initViews();


    }

    private void initViews()
    {
        RelativeLayout rlRoot = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_boardcast_all, null);
        // Measuring with 0,0 (UNSPECIFIED) gives the inflated tree measured sizes before any
        // layout pass, so buildHengfuAnim can read the banner's measured width and height on the
        // first play.
        rlRoot.measure(0, 0);// 先测量自身尺寸
        addView(rlRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        llBoardcastBc = (LinearLayout) findViewById(R.id.ll_boardcast_bc);

        tvBoardcastBcInfo = (TextView) findViewById(R.id.tv_boardcast_bc_info);

        // These start as empty sets so playTotalAnim can end them on its first call. The banner
        // and text sets are replaced on every play, while the sid set stays this empty one because
        // buildSidAnim adds nothing.
        mHengFuAnimatorSet = new AnimatorSet();
        mTxtAnimatorSet = new AnimatorSet();
        mSidAnimatorSet = new AnimatorSet();
    }

    /***
     * 横幅动画：高度由0展开并右移8dp，停留5秒后向左移出屏幕
     */
    private void buildHengfuAnim()
    {
        // Read at build time, so the unfold target is whatever the last measure gave the banner;
        // buildTxtAnim re-measures only after this method, given playTotalAnim's call order.
        final int height = llBoardcastBc.getMeasuredHeight();

        //ValueAnimator 进行高度值的变化 0→height
        final RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) llBoardcastBc.getLayoutParams();
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, height);// 实现View的高度渐变
        heightAnimator.setDuration(160);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                //获取当前动画的进度值，整型，0-height之间
                int currentValue = (Integer) animation.getAnimatedValue();
                // Writing straight into the banner's layout params and requesting layout on every
                // frame grows the banner from 0 to its measured height over 160 ms.
                relativeLayoutParams.height = currentValue;
                llBoardcastBc.requestLayout();
            }
        });

        //ObjectAnimator 向右进行横坐标的移动，向右移动8dp,0→8dp
        final ObjectAnimator hengfuRnAnim = ObjectAnimator.ofFloat(llBoardcastBc, "translationX", 0, ResolutionUtils.convertDpToPixel(8f, getContext()));
        hengfuRnAnim.setDuration(160);

        //向左移动出屏，×0.8，让布局左边出屏
        final ObjectAnimator hengfuLnAnim = ObjectAnimator.ofFloat(llBoardcastBc, "translationX", ResolutionUtils.convertDpToPixel(8f, getContext()), -llBoardcastBc.getMeasuredWidth() * 0.8F);
        hengfuLnAnim.setDuration(1480);

        hengfuRnAnim.setStartDelay(5000);//等待5s

        mHengFuAnimatorSet = new AnimatorSet();
        // AnimatorSet honours each child's own start delay. The height unfold therefore runs at 0
        // to 160 ms, the 8dp right shift waits and runs at 5000 to 5160 ms, and the left slide
        // follows at 5160 to 6640 ms.
        mHengFuAnimatorSet.play(hengfuLnAnim).after(hengfuRnAnim);//先向右再向左移动
        mHengFuAnimatorSet.play(heightAnimator).with(hengfuRnAnim);

        mHengFuAnimatorSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
                // Resets the banner because the previous play left it INVISIBLE and shifted left.
                llBoardcastBc.setVisibility(View.VISIBLE);
                llBoardcastBc.setTranslationX(0);
                if (MLog.isLogLevelAboveDebug())
                {
                    MLog.debug("BroadcastLinearLayout", "[buildHengfuAnim] onAnimationStart()");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                if (llBoardcastBc != null)
                {
                    llBoardcastBc.setVisibility(View.INVISIBLE);
                }
                // Hides the whole layout as well, and playTotalAnim makes it VISIBLE again.
                // Because playTotalAnim removes listeners before ending an old set, this hide runs
                // only for a play that finishes by itself or is ended by onDestroy.
                setVisibility(View.INVISIBLE);
                if (MLog.isLogLevelAboveDebug())
                {
                    MLog.debug("BroadcastLinearLayout", "[buildHengfuAnim] onAnimationEnd()");
                }
            }
        });
    }



    /***
     * 文字动画：横向位移
     */
    private void buildTxtAnim()
    {

        //activity 页面初始化的时候拿到的宽高是0,null,这时候我们需要把这个view再执行下measure的操作
        llBoardcastBc.measure(0, 0);
        tvBoardcastBcInfo.measure(0, 0);
        // The text starts one banner width to the right and slides to its laid-out position over
        // 1360 ms.
        final ObjectAnimator rAnim = ObjectAnimator.ofFloat(tvBoardcastBcInfo, "translationX", llBoardcastBc.getMeasuredWidth(), 0);
        int width = (int) (llBoardcastBc.getMeasuredWidth() / 2) - (int) (tvBoardcastBcInfo.getMeasuredWidth() / 2);
        if (MLog.isLogLevelAboveDebug())
        {
            MLog.debug(this,
                    "[buildTxtAnim]," + "ll_boardcast_bc_width::" + (llBoardcastBc.getMeasuredWidth()) + ",width::" + width + ",tvBoardcastBcInfo.getMeasuredWidth()::"+tvBoardcastBcInfo.getMeasuredWidth());
        }
        MLog.debug("TxtAnimTrace", "[buildTxtAnim]," + "ll_boardcast_bc_width::" + (llBoardcastBc.getMeasuredWidth()) + ",width::" + width + ",tvBoardcastBcInfo.getMeasuredWidth()::"+tvBoardcastBcInfo.getMeasuredWidth());
        rAnim.setDuration(1360);
        //渐隐
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(tvBoardcastBcInfo, "alpha", 1.0F, 0F);
        alphaAnim.setDuration(240);
        // Counted from the text set's own start. With the 640 ms delay that playTotalAnim sets,
        // the fade runs from about 5760 to 6000 ms of the whole play, which is before the banner's
        // left slide ends at 6640 ms.
        alphaAnim.setStartDelay(5120);

        mTxtAnimatorSet = new AnimatorSet();
        mTxtAnimatorSet.play(rAnim).with(alphaAnim);
        mTxtAnimatorSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                if (MLog.isLogLevelAboveDebug())
                {
                    MLog.debug("BroadcastLinearLayout", "[buildTxtAnim] onAnimationStart");
                }
                //我们需要等待llBoardcastBc的动画大小变化结束后，需要对里面的文字进行设置
                tvBoardcastBcInfo.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Runs after a delay equal to the set's start delay as read when the
                        // listener fires, which is 640 ms under playTotalAnim. It puts the text
                        // back at the right edge, visible and opaque, undoing the INVISIBLE state
                        // and zero alpha left by the previous play.
                        tvBoardcastBcInfo.setTranslationX(llBoardcastBc.getMeasuredWidth());

                        tvBoardcastBcInfo.setVisibility(View.VISIBLE);
                        tvBoardcastBcInfo.setAlpha(1.0F);
                        if (MLog.isLogLevelAboveDebug())
                        {
                            MLog.debug("BroadcastLinearLayout", "[buildTxtAnim] postDelayed()");
                        }
                    }
                }, mTxtAnimatorSet.getStartDelay());
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (MLog.isLogLevelAboveDebug())
                {
                    MLog.debug("BroadcastLinearLayout", "[buildTxtAnim] onAnimationEnd");
                }
                tvBoardcastBcInfo.setVisibility(View.INVISIBLE);
            }
        });
    }

    /***
     * 获取大横幅宽度：屏幕宽度减去16dp
     *
     * @return
     */
    private int getBoardcastBcWidth()
    {
        int widthPixels = ResolutionUtils.getScreenWidth(getContext());

        int width = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());

        // Example: a 1080 px screen at density 3 gives 1080 - 48 = 1032 px.
        return widthPixels - width;
    }

    private void buildSidAnim()
    {

    }

    public void playTotalAnim()
    {
        //关闭运行中的所有动画
        if (mHengFuAnimatorSet != null)
        {
            mHengFuAnimatorSet.removeAllListeners();
            mHengFuAnimatorSet.end();
        }
        if (mTxtAnimatorSet != null)
        {
            mTxtAnimatorSet.removeAllListeners();
            mTxtAnimatorSet.end();
        }
        if (mSidAnimatorSet != null)
        {
            mSidAnimatorSet.removeAllListeners();
            mSidAnimatorSet.end();
        }
        if (mTotalAnimatorSet != null && mTotalAnimatorSet.isRunning())
        {
            mTotalAnimatorSet.removeAllListeners();
            mTotalAnimatorSet.end();
        }

        setVisibility(VISIBLE);
        buildHengfuAnim();
        buildTxtAnim();
        buildSidAnim();

        // Set after buildTxtAnim creates the set, so the text listener reads 640 ms through
        // getStartDelay.
        mTxtAnimatorSet.setStartDelay(640);//等待640ms

        mTotalAnimatorSet = new AnimatorSet();
        // All three child sets start together; the sid set is still the empty one from initViews.
        mTotalAnimatorSet.play(mHengFuAnimatorSet).with(mTxtAnimatorSet).with(mSidAnimatorSet);


        mTotalAnimatorSet.start();
    }


    public void setTxtInfo(SpannableString spannableString)
    {
        tvBoardcastBcInfo.setText(spannableString);
    }

    public void setSid(SpannableString sidInfo)
    {
    }

    public void setSid(long sid)
    {

    }

    public void setCommonSid(long sid)
    {

    }

    public void setHengFuBg(int resId)
    {
        llBoardcastBc.setBackgroundResource(resId);
    }

    /**
     * 大横幅背景更改
     */
    public void setHengFuUrlBkg(String url)
    {
        if (FP.empty(url))
        {
            return;
        }
        // A cache hit sets the background synchronously; only a miss goes to the loader.
        BitmapDrawable bitmapDrawable = ImageLoader.getBitmapFromCache(url);
        if (bitmapDrawable != null)
        {
            llBoardcastBc.setBackgroundDrawable(bitmapDrawable);
        }
        else
        {
            // On a miss the bitmap loads asynchronously with the app context. On success it
            // becomes the background and is cached, so the next call with this url takes the cache
            // path. On failure the error is only logged and the background stays as it was.
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener()
            {
                @Override
                public void onLoadFailed(Exception e)
                {
                    MLog.error("CommonRevenueMessage", "->buildSpan onLoadFailed " + url);
                }

                @Override
                public void onResourceReady(Bitmap bitmap)
                {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    llBoardcastBc.setBackgroundDrawable(bitmapDrawable);
                    //放到内存缓存里面
                    ImageLoader.addBitmapToCache(url, bitmapDrawable);
                }
            });
        }
    }

    public void setSidBg(int resId)
    {

    }

    public void onDestroy()
    {
        if (mTotalAnimatorSet != null&&mTotalAnimatorSet.isRunning())
        {
            // Ending without removing listeners lets the banner set's end listener run, which
            // hides the banner; GONE then also drops the layout's space.
            mTotalAnimatorSet.end();
        }
        setVisibility(GONE);
    }

    public void setTextType(int type)
    {
        this.type = type;
    }
}
