/*
 * Plays the big-winner result animation of the turntable from an SVGA file on disk, filling its
 * dynamic slots with the winner's avatar, nickname, total score and up to four gift icons and
 * counts. playResultAnim drives everything: it checks that the file exists, then zips eight Maybe
 * sources into one SVGADynamicEntity. It parses the file, starts the animation on mSvgaImageView
 * and reports start and finish through the two runnables. The shared state is the view created in
 * onViewCreated, the mIsCreated and mIsWatchMode flags, and the CompositeDisposable that holds the
 * running chain. That chain is cleared on every new play, on stopResultAnim and on onDestroyView.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.publicchat.top.TextUtils;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.utils.SvgaUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yyproto.utils.FP;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function8;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment-like component whose whole view is a FrameLayout holding one SVGAImageView; the host
 * calls watchMode, setPlayPostion and playResultAnim on it.
 */
public class WinnerResultAnimComponent extends Component {

    /**
     * Null until onViewCreated runs, so callers rely on mIsCreated, or a null check, before
     * touching it.
     */
    public SVGAImageView mSvgaImageView;
    //动效圆角值
    private static final int RoundConerRadius = (int) ResolutionUtils.convertDpToPixel(4, BasicConfig.getInstance().getAppContext());

    //大转盘赢家赢取礼物,数量变量名
    public static final String[] TEXT_LIWUSHULIANG_LIST = new String[]{
            "liwu_shuliang_01",
            "liwu_shuliang_02",
            "liwu_shuliang_03",
            "liwu_shuliang_04"};
    //大转盘赢家赢取礼物,icon变量名
    public static final String[] ICON_LIWU_LIST = new String[]{
            "liwu_icon_01",
            "liwu_icon_02",
            "liwu_icon_03",
            "liwu_icon_04",};

    //组件创建成功
    private boolean mIsCreated;
    //是否是观战模式
    private boolean mIsWatchMode;

    /**
     * Holds at most the one play chain added in playResultAnim; clearing it disposes pending image
     * loads and parsing, so no runnable fires for a cancelled play.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Plain factory; the component has no arguments or state to set up before it is attached.
     */
    public static WinnerResultAnimComponent newInstance() {
        return new WinnerResultAnimComponent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns an empty container; the animation view is added in onViewCreated so it can be
        // built with the activity context.
        return new FrameLayout(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the component ready only after the view exists; playResultAnim and setPlayPostion
        // do nothing until then.
        mSvgaImageView = createSvgaImageView(getActivity(), (ViewGroup) view);
        mIsCreated = true;
    }

    //创建SvgaImageView
    private SVGAImageView createSvgaImageView(@NonNull Context context, @NonNull ViewGroup parent) {
        // Builds the single animation view that fills its parent, plays once and clears its image
        // when stopped.
        SVGAImageView svgaImageView = new SVGAImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svgaImageView.setId(R.id.bigwinner_result_svga);
        parent.addView(svgaImageView, layoutParams);
        // Keeps the animation drawn above any siblings in the parent container.
        svgaImageView.bringToFront();
        svgaImageView.setLoops(1);                //设置循环为一次
        svgaImageView.setClearsAfterStop(true);   //设置为播放后自动清除
        return svgaImageView;
    }

    //启动SvgaImageView动画
    public void startSvgaAnim(@NonNull SVGAImageView svgaImageView, @NotNull SVGAVideoEntity svgaVideoEntity, @Nullable SVGADynamicEntity dynamicEntity, @Nullable SVGACallback callback) {
        // Stops any running animation before the callback is swapped, so a previous play's
        // callback does not receive steps from the new drawable.
        svgaImageView.stopAnimation();
        svgaImageView.setCallback(callback);
        // Without a dynamic entity the file plays with its own built-in images and texts.
        SVGADrawable svgaDrawable = null == dynamicEntity ? new SVGADrawable(svgaVideoEntity) : new SVGADrawable(svgaVideoEntity, dynamicEntity);
        svgaImageView.setImageDrawable(svgaDrawable);
        svgaImageView.startAnimation();
    }

    //结束SVGAImageView播放动画
    private void stopSvgaAnim() {
        if (null != mSvgaImageView) {
            mSvgaImageView.stopAnimation();
        }
    }

    //是否为观战模式
    public void watchMode(boolean isWatchMode) {
        this.mIsWatchMode = isWatchMode;
    }

    //解析并启动svga动画
    public Maybe<Boolean> parseAndStartSvgaAnim(@Nullable Context context, @NonNull String svgaFile, @NonNull SVGAImageView sVGAImageView,
                                                @Nullable SVGADynamicEntity dynamicEntity, @Nullable SVGACallback callback) {
        MLog.info("WinnerResultAnimComponent", "play svgaFile :" + svgaFile);
        // A missing context or file yields false instead of an error; playResultAnim treats false
        // as "finished" and runs its finish runnable.
        if (null == context || !new File(svgaFile).exists()) {
            return Maybe.just(false);
        }
        // Parsing may emit on another thread, so the result is moved to the main thread before the
        // view is touched; firstOrError takes the first parsed entity and turns an empty parse
        // into an error.
        return SvgaUtil.parserSvgaFile(context, svgaFile)
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .map(new Function<SVGAVideoEntity, Boolean>() {
                    @Override
                    public Boolean apply(SVGAVideoEntity svgaVideoEntity) throws Exception {
                        if (null != svgaVideoEntity) {
                            startSvgaAnim(sVGAImageView, svgaVideoEntity, dynamicEntity, callback);
                        }
                        // True only when an entity was obtained and the animation was started with
                        // it.
                        return null != svgaVideoEntity;
                    }
                }).toMaybe();
    }

    /**
     * Null-tolerant helper so every callback path can hand over an optional runnable without its
     * own check.
     */
    public void callRunnable(@Nullable Runnable runnable) {
        if (null != runnable) {
            runnable.run();
        }
    }

    //播放大转盘结果动画
    public void playResultAnim(@Nullable final Runnable onStartedRunnable, @Nullable final Runnable onFinishedRunnable) {
        // When the view is not created or the activity is invalid, nothing plays and neither
        // runnable is called.
        if (mIsCreated && checkActivityValid()) {
            boolean isSvgaValid = checkWinnerSvgaValid();
            MLog.info("WinnerResultAnimComponent", "svga valid :" + isSvgaValid);
            // A missing or invalid SVGA file ends the play at once, so the caller still gets its
            // finish signal without any loading.
            if (!isSvgaValid) {
                callRunnable(onFinishedRunnable);
                return;
            }
            // Drops any earlier play still loading or parsing before a new one starts, so two
            // chains never drive the same view.
            mCompositeDisposable.clear();
            mCompositeDisposable.add(loadResultAndCreateSVGADynamicEntity()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<SVGADynamicEntity>() {
                        @Override
                        public boolean test(SVGADynamicEntity svgaDynamicEntity) throws Exception {
                            // Image loading is asynchronous, so the activity is checked again
                            // here; if it is gone the Maybe completes empty and neither runnable
                            // below is called.
                            return checkActivityValid();
                        }
                    })
                    .flatMap(new Function<SVGADynamicEntity, MaybeSource<Boolean>>() {
                        @Override
                        public MaybeSource<Boolean> apply(SVGADynamicEntity svgaDynamicEntity) throws Exception {
                            // The path is read again here, not reused from the earlier validity
                            // check, so it reflects the entry info at the moment of playing.
                            String svgaFilePath = getWinnerSvgaFilePath();
                            return parseAndStartSvgaAnim(getActivity(), svgaFilePath, mSvgaImageView, svgaDynamicEntity, new SVGACallbackAdapter() {
                                // Per-play flag that makes the start runnable fire only once, on
                                // the first step reported.
                                private boolean isStarted = false;
                                @Override
                                public void onStep(int frame, double percentage) {
                                    // On the last step the animation is paused, freezing its final
                                    // frame, and the caller is told it has finished.
                                    if (percentage == 1.0) {
                                        mSvgaImageView.pauseAnimation();
                                        callRunnable(onFinishedRunnable);
                                    } else if (percentage >= 0 && isStarted == false) {
                                        isStarted = true;
                                        callRunnable(onStartedRunnable);
                                    }
                                }
                            });
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            MLog.debug("WinnerResultAnimComponent", "palyResultAnim success :" + aBoolean);
                            // False means the file was missing or no entity was parsed, so nothing
                            // is playing and the caller is released right away.
                            if (!aBoolean) {
                                callRunnable(onFinishedRunnable);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error in the chain, for example a failed avatar or gift image
                            // download, ends the play and still runs the finish runnable.
                            MLog.info("WinnerResultAnimComponent", "playResultAnim error:" + throwable);
                            callRunnable(onFinishedRunnable);
                        }
                    })
            );
        }
    }


    //合并8种结果并且创建SVGADynamicEntity
    private Maybe<SVGADynamicEntity> loadResultAndCreateSVGADynamicEntity() {
        // Zip waits for all eight sources; if any of them errors the whole result errors. The
        // avatar and icon sources read the results when they are built here, while the text
        // sources read them only at subscription.
        return Maybe.zip(winnerAvatar(), winnerNickname(),
                winnerTotalScore(), winnerGiftScore(),
                winnerGiftIcon(0), winnerGiftIcon(1),
                winnerGiftIcon(2), winnerGiftIcon(3),
                new Function8<SVGADynamicEntity, SVGADynamicEntity, SVGADynamicEntity, SVGADynamicEntity,
                        SVGADynamicEntity, SVGADynamicEntity, SVGADynamicEntity, SVGADynamicEntity, SVGADynamicEntity>() {
                    @Override
                    public SVGADynamicEntity apply(SVGADynamicEntity svgaDynamicEntity1, SVGADynamicEntity svgaDynamicEntity2,
                                                   SVGADynamicEntity svgaDynamicEntity3, SVGADynamicEntity svgaDynamicEntity4,
                                                   SVGADynamicEntity svgaDynamicEntity5, SVGADynamicEntity svgaDynamicEntity6,
                                                   SVGADynamicEntity svgaDynamicEntity7, SVGADynamicEntity svgaDynamicEntity8) throws Exception {
                        // Each source fills only its own keys, so merging them in any order gives
                        // the same combined entity.
                        SVGADynamicEntity newEntity = new SVGADynamicEntity();
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity1);
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity2);
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity3);
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity4);
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity5);
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity6);
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity7);
                        handleNewSGVADynamicEntity(newEntity, svgaDynamicEntity8);
                        return newEntity;
                    }
                });
    }

    //将之有效文本和图片添加到新的Entity中
    public void handleNewSGVADynamicEntity(SVGADynamicEntity newEntity, SVGADynamicEntity oldEntity) {
        // Copies only the keys that hold a value, so slots left empty by a source keep whatever
        // the SVGA file itself draws there.
        HashMap<String, String> text = oldEntity.getDynamicText();
        HashMap<String, TextPaint> textPaint = oldEntity.getDynamicTextPaint();
        HashMap<String, Bitmap> bitmapMap = oldEntity.getDynamicImage();
        if (!FP.empty(text.get("nicheng"))) {
            // The nickname is passed through handleMaxText with a limit of 11 before it is copied,
            // so long names are shortened for the slot.
            newEntity.setDynamicText(TextUtils.INSTANCE.handleMaxText(text.get("nicheng"), 11), textPaint.get("nicheng"), "nicheng");
        }
        if (!FP.empty(text.get("liwujifen"))) {
            newEntity.setDynamicText(text.get("liwujifen"), textPaint.get("liwujifen"), "liwujifen");
        }
        if (null != bitmapMap.get("win")) {
            // Only the avatar gets rounded corners, using the 4 dp radius; gift icons below are
            // copied unchanged.
            Bitmap roundBitmap = TurnTableUtils.getRoundedCornerBitmap(bitmapMap.get("win"), RoundConerRadius);
            newEntity.setDynamicImage(roundBitmap, "win");
        }
        // One check per count key; for example, with two gifts only the 01 and 02 keys are set
        // here.
        if (!FP.empty(text.get("liwu_shuliang_01"))) {
            newEntity.setDynamicText(text.get("liwu_shuliang_01"), textPaint.get("liwu_shuliang_01"), "liwu_shuliang_01");
        }
        if (!FP.empty(text.get("liwu_shuliang_02"))) {
            newEntity.setDynamicText(text.get("liwu_shuliang_02"), textPaint.get("liwu_shuliang_02"), "liwu_shuliang_02");
        }
        if (!FP.empty(text.get("liwu_shuliang_03"))) {
            newEntity.setDynamicText(text.get("liwu_shuliang_03"), textPaint.get("liwu_shuliang_03"), "liwu_shuliang_03");
        }
        if (!FP.empty(text.get("liwu_shuliang_04"))) {
            newEntity.setDynamicText(text.get("liwu_shuliang_04"), textPaint.get("liwu_shuliang_04"), "liwu_shuliang_04");
        }
        if (null != bitmapMap.get("liwu_icon_01")) {
            newEntity.setDynamicImage(bitmapMap.get("liwu_icon_01"), "liwu_icon_01");
        }
        if (null != bitmapMap.get("liwu_icon_02")) {
            newEntity.setDynamicImage(bitmapMap.get("liwu_icon_02"), "liwu_icon_02");
        }
        if (null != bitmapMap.get("liwu_icon_03")) {
            newEntity.setDynamicImage(bitmapMap.get("liwu_icon_03"), "liwu_icon_03");
        }
        if (null != bitmapMap.get("liwu_icon_04")) {
            newEntity.setDynamicImage(bitmapMap.get("liwu_icon_04"), "liwu_icon_04");
        }
    }

    //生成赢家赢得的礼物数量Maybe
    private Maybe<SVGADynamicEntity> winnerGiftScore() {
        // The work runs in doOnSuccess, so the results are read when the zip is subscribed, not
        // when this Maybe is built.
        return Maybe.just(new SVGADynamicEntity())
                .doOnSuccess(new Consumer<SVGADynamicEntity>() {
                    @Override
                    public void accept(SVGADynamicEntity svgaDynamicEntity) throws Exception {
                        BigWinnerResults results = getResults();
                        if (null == results) {
                            return;
                        }

                        List<Pair<String, String>> giftList = results.getTotalGiftVector();
                        // No results or no gifts leaves the entity empty, which the merge then
                        // skips.
                        if (FP.empty(giftList)) {
                            return;
                        }

                        // At most four gifts are shown; with six gifts only indexes 0 to 3 are
                        // written, and with two gifts only indexes 0 and 1.
                        for (int i = 0; i < 4 && i < giftList.size(); i++) {
                            Pair<String, String> item = giftList.get(i);
                            if (null != item) {
                                TextPaint scoreTextPaint = new TextPaint();
                                scoreTextPaint.setColor(Color.parseColor("#bbbbbb"));
                                // With COMPLEX_UNIT_PX applyDimension returns the value unchanged,
                                // so the text size is 26 pixels on every screen.
                                scoreTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 26, ScreenUtil.getInstance().getDisplayMetrics()));
                                scoreTextPaint.setTextAlign(Paint.Align.LEFT);
                                scoreTextPaint.setAntiAlias(true);
                                // The count is the pair's second value, passed through
                                // alignGiftNum with 8 and prefixed with "x ".
                                svgaDynamicEntity.setDynamicText("x " + TurnTableUtils.alignGiftNum(item.second, 8)
                                        , scoreTextPaint, TEXT_LIWUSHULIANG_LIST[i]);

                            }
                        }
                    }
                });
    }


    //生成赢家总积分Maybe
    private Maybe<SVGADynamicEntity> winnerTotalScore() {
        // Like the gift counts, this reads the results at subscription time and leaves the entity
        // empty when there are none.
        return Maybe.just(new SVGADynamicEntity())
                .doOnSuccess(new Consumer<SVGADynamicEntity>() {
                    @Override
                    public void accept(SVGADynamicEntity svgaDynamicEntity) throws Exception {
                        BigWinnerResults results = getResults();
                        if (null == results) {
                            return;
                        }

                        int totalScore = results.getTotalScore();
                        TextPaint scoreTextPaint = new TextPaint();
                        scoreTextPaint.setColor(Color.parseColor("#ffdd00"));
                        scoreTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 26, ScreenUtil.getInstance().getDisplayMetrics()));
                        scoreTextPaint.setAntiAlias(true);
                        // For a total score of 1200 the slot reads "礼物总积分：1200".
                        svgaDynamicEntity.setDynamicText("礼物总积分：" + totalScore, scoreTextPaint, "liwujifen");
                    }
                });
    }

    //生成赢家昵称Maybe
    private Maybe<SVGADynamicEntity> winnerNickname() {
        return Maybe.just(new SVGADynamicEntity())
                .doOnSuccess(new Consumer<SVGADynamicEntity>() {
                    @Override
                    public void accept(SVGADynamicEntity svgaDynamicEntity) throws Exception {
                        BigWinnerResults results = getResults();
                        // No results, or an empty winner list, leaves the nickname slot to the
                        // file's own content.
                        if (null == results || FP.empty(results.getBigWinnerResults())) {
                            return;
                        }
                        List<BigWinnerResult> resultList = results.getBigWinnerResults();
                        // The seat is treated as 1-based, so seat 3 selects list index 2.
                        BigWinnerResult curWinnerResult = resultList.get(results.getBigWinnerSeat() - 1);
                        if(null == curWinnerResult){
                            return;
                        }
                        String winnerName = curWinnerResult.getNick();
                        TextPaint nameTextPaint = new TextPaint();
                        nameTextPaint.setColor(Color.parseColor("#ffffff"));
                        nameTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 28, ScreenUtil.getInstance().getDisplayMetrics()));
                        nameTextPaint.setAntiAlias(true);
                        svgaDynamicEntity.setDynamicText(winnerName, nameTextPaint, "nicheng");
                    }
                });
    }

    //获取结果
    public BigWinnerResults getResults() {
        // Both getters are called, but in watch mode the watch results replace the winner results.
        BigWinnerResults results = ICoreManagerBase.getCore(IBigWinnerCore.class).getWinnerResults();
        if (mIsWatchMode) {
            results = ICoreManagerBase.getCore(IBigWinnerCore.class).getWatchResults();
        }
        return results;
    }

    //生成赢家头像的Maybe
    private Maybe<SVGADynamicEntity> winnerAvatar() {
        // The entity is created up front and filled either by the image load or by the
        // default-portrait fallback below.
        final SVGADynamicEntity entity = new SVGADynamicEntity();
        BigWinnerResults results = getResults();
        if (null == results || FP.empty(results.getBigWinnerResults())) {
            return Maybe.just(entity);
        }

        List<BigWinnerResult> resultList = results.getBigWinnerResults();
        // The same 1-based seat lookup as the nickname, but it runs now, while the zip is being
        // built, not at subscription.
        BigWinnerResult curWinnerResult = resultList.get(results.getBigWinnerSeat() - 1);
        if(null == curWinnerResult){
            return Maybe.just(entity);
        }
        String winnerAvatarUrl = curWinnerResult.getLogoUrl();

        if (!FP.empty(winnerAvatarUrl)) {
            // A failed download makes this Maybe error, which fails the whole zip and ends the
            // play through the error handler.
            return loadBitmap(winnerAvatarUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Bitmap, SVGADynamicEntity>() {
                        @Override
                        public SVGADynamicEntity apply(Bitmap bitmap) throws Exception {
                            entity.setDynamicImage(bitmap, "win");
                            return entity;
                        }
                    });
        }

        // Without an avatar URL the default portrait is decoded at subscription time and used for
        // the same slot.
        return Maybe.just(entity)
                .doOnSuccess(new Consumer<SVGADynamicEntity>() {
                    @Override
                    public void accept(SVGADynamicEntity svgaDynamicEntity) throws Exception {
                        Bitmap defaultIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_portrait);
                        entity.setDynamicImage(defaultIconBitmap, "win");
                    }
                });
    }

    //生成礼物Icon的加载任务
    private Maybe<SVGADynamicEntity> winnerGiftIcon(@IntRange(from = 0, to = 3) final int index) {
        final SVGADynamicEntity entity = new SVGADynamicEntity();
        BigWinnerResults results = getResults();
        if (null == results) {
            return Maybe.just(entity);
        }

        // Indexes outside 0 to 3 have no icon key, so they return an empty entity instead of
        // reading past ICON_LIWU_LIST.
        if (index < 0 || index >= 4) {
            return Maybe.just(entity);
        }

        List<Pair<String, String>> giftList = results.getTotalGiftVector();
        // Fewer gifts than the index, for example index 3 with only two gifts, also leaves that
        // slot empty.
        if (FP.empty(giftList) || index >= giftList.size()) {
            return Maybe.just(entity);
        }

        Pair<String, String> curGiftItem = giftList.get(index);
        if (null == curGiftItem) {
            return Maybe.just(entity);
        }

        // The pair's first value is parsed as an integer gift id and looked up in the gift config
        // to get the icon location.
        String giftUrl = GiftConfigParser.getInstance().getGiftIconPath(StringUtils.safeParseInt(curGiftItem.first));
        if (!FP.empty(giftUrl)) {
            return loadBitmap(giftUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Bitmap, SVGADynamicEntity>() {
                        @Override
                        public SVGADynamicEntity apply(Bitmap bitmap) throws Exception {
                            entity.setDynamicImage(bitmap, ICON_LIWU_LIST[index]);
                            return entity;
                        }
                    });
        }

        // When the config gives no icon, the default gift drawable is decoded and placed in the
        // same slot.
        return Maybe.just(entity)
                .doOnSuccess(new Consumer<SVGADynamicEntity>() {
                    @Override
                    public void accept(SVGADynamicEntity svgaDynamicEntity) throws Exception {
                        Bitmap defaultIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lr_ic_default_gift);
                        entity.setDynamicImage(defaultIconBitmap, ICON_LIWU_LIST[index]);
                    }
                });
    }

    //加载Bitmap
    private Maybe<Bitmap> loadBitmap(@NonNull final String url) {
        MLog.info("WinnerResultAnimComponent", "loadBitmap url: " + url);
        // Glide delivers the bitmap through callbacks, so they are wrapped in a Maybe; the
        // isDisposed checks keep a load that finishes after a cleared play from emitting.
        return Maybe.create(new MaybeOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final MaybeEmitter<Bitmap> emitter) throws Exception {
                // The request is bound to the activity, so the activity must exist when the zip
                // subscribes.
                Glide.with(getActivity())
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(resource);
                                    // A Maybe ends at its first terminal signal, so this
                                    // onComplete after onSuccess has no further effect.
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new Throwable("onLoadFailed :" + url));
                                }
                            }
                        });
            }
        });
    }

    //设置播放位置
    public void setPlayPostion(int width, int height, int x, int y) {
        // Ignored before the view exists; a call made too early is not stored, so the host must
        // call again after creation.
        if (!mIsCreated || null == mSvgaImageView) {
            return;
        }
        MLog.info("WinnerResultAnimComponent", "setViewPosition-> width:" + width + " height:" + height + " x:" + x + " y:" + y);
        ViewGroup.LayoutParams layoutParams = mSvgaImageView.getLayoutParams();
        if (null == layoutParams) {
            // Only width and height are changed on existing params; any other fields the parent
            // set stay as they were.
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        mSvgaImageView.setLayoutParams(layoutParams);
        // setX and setY place the view in pixels relative to its parent; for example width 300,
        // height 400, x 20 and y 50 give a 300 by 400 area whose top-left is at (20, 50).
        mSvgaImageView.setX(x);
        mSvgaImageView.setY(y);
    }

    public String getWinnerSvgaFilePath() {
        // Without entry info there is no resource directory, so an empty path is returned and the
        // validity check fails.
        if (null == TurnTableManager.turnTableEntryInfo) {
            return "";
        }
        MLog.debug("WinnerResultAnimComponent", "svga file path :" + TurnTableManager.turnTableEntryInfo.filePath);
        // The animation always comes from the file bigWinnerGold.svga inside the entry's
        // directory.
        return new File(TurnTableManager.turnTableEntryInfo.filePath, "bigWinnerGold.svga").getAbsolutePath();
    }

    private boolean checkWinnerSvgaValid() {
        File svgaFile = new File(getWinnerSvgaFilePath());
        // Requires a regular file, so a directory at that path is rejected as well.
        return svgaFile.isFile() && svgaFile.exists();
    }

    //终止播放大转盘结果
    public void stopResultAnim() {
        // Clears pending work even before creation, so loads started by an earlier play cannot
        // reach a view that is being stopped; a cleared play calls neither runnable.
        mCompositeDisposable.clear();
        if (!mIsCreated) {
            return;
        }
        stopSvgaAnim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the chain before stopping, so no late image or parse result starts the
        // animation on a destroyed view.
        mCompositeDisposable.clear();
        stopSvgaAnim();
        mIsCreated = false;
        // Both flags go back to their defaults, so a recreated view must be created again, and
        // watch mode set again, before playing.
        mIsWatchMode = false;
    }


}
