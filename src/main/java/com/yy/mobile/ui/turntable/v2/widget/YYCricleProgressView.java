/*
 * Draws a 135-degree progress arc that starts at the bottom of a circle and runs up the right
 * side, with four gift nodes along it, a value bubble at the progress end and an optional text tip
 * beside a tapped node. Callers set the geometry with setContainerSize before the first draw, then
 * supply values through setMax, setProgress, setLuckyLotteryBeans and setNodeTipInfo. onDraw
 * stretches the linear progress so each 25% step lands just past a node, and on its first pass
 * records the node hit rectangles that onTouchEvent tests. Tapping a node shows its tip and
 * notifies the listener, and tapping elsewhere hides it.
 */
package com.yy.mobile.ui.turntable.v2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.v2.bean.LuckyLotteryBean;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.GiftConfigParser;

import java.util.ArrayList;
import java.util.List;

@DontProguardClass
public class YYCricleProgressView extends View {
    private Context mContext;
    private Paint progressPaint;
    private RectF circleRectF;
    private int strokeWidth;
    private int width;
    private int height;
    private int circleRadius;
    private int centerX, centerY;
    private String defaultProgressColor = "#ff4883";
    private String defaultProgressBgColor = "#696074";
    private String defaultProgressValueTvColor = "#1d1d1d";
    private String defaultTipsBgColor = "#65000000";
    private String defaultTipsTextColor = "#ffffff";
    private int tipsTextFontSize = (int) ResolutionUtils.convertDpToPixel(9, BasicConfig.getInstance().getAppContext());
    private float max;
    private float progress;
    /**
     * Used as the degrees-to-radians divisor (value / 180 * PI) in onDraw, not as the arc length,
     * which is a fixed 135 degrees.
     */
    private int progressPI = 180; //半圆度数
    /**
     * In Canvas angles 90 is straight down, so arcs start at the bottom of the circle; a negative
     * sweep then moves toward the right side.
     */
    private int startAngle = 90;  //开始绘制度数
    private int arraySize = 4; //礼物节点数
    /**
     * Node i sits 33.5 * i degrees from the bottom, so the four nodes fall at 33.5, 67, 100.5 and
     * 134 degrees, inside the 135-degree background arc.
     */
    private float angleNodeTag = 33.5f; //每个节点的索引度数
    /**
     * Percentage step per node: node i is filled once the percentage reaches 25 * i, and the
     * bubble snaps to it at exactly that value.
     */
    private int nodeTag = 25; //节点累计
    private int tipsRadius = (int) ResolutionUtils.convertDpToPixel(3, BasicConfig.getInstance().getAppContext());
    private int giftCircleRadiud = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
    private Paint thumbPaint;
    private int textFontSize = (int) ResolutionUtils.convertDpToPixel(9, BasicConfig.getInstance().getAppContext()); //默认9的尺寸显示
    private int mBubbleHeight = (int) ResolutionUtils.convertDpToPixel(13, BasicConfig.getInstance().getAppContext());
    private int mBubbleWidth = (int) ResolutionUtils.convertDpToPixel(14, BasicConfig.getInstance().getAppContext());
    private int giftIconRectSize  = (int) ResolutionUtils.convertDpToPixel(12, BasicConfig.getInstance().getAppContext()); //图片显示大小

    private boolean isClickNodeContainer = true; //默认可以点击

    /**
     * Filled lazily by createGiftIconContainerSize during onDraw; until the first draw every slot
     * is null and no tap can match a node.
     */
    private RectF[] giftContainerNodes = new RectF[arraySize]; //礼物节点
    /**
     * Filled the first time a node's tip is drawn and used afterwards to tell whether a tap landed
     * on the tip.
     */
    private RectF[] tipContainerArea = new RectF[arraySize]; //tips点击区域

    private final int notFindContainerNode = -1;  //未找到容器

    private OnGiftNodeContainerClickListener nodeClickListener;

    /**
     * Holds the time in milliseconds of the last accepted node tap, compared against
     * clickDelayTime to ignore repeated taps within 300 ms.
     */
    private long nanoTime = 0;

    private long clickDelayTime = 300;


    private float nodeCenterX, nodeCenterY;

    private int currentClickNodeIndex = -1; //当前点击节点的索引

    private boolean nodeTipsIsShow = false; //节点tips是否显示

    private String tipInfo = "";

    private List<LuckyLotteryBean> luckyLotteryBeans = new ArrayList<>();

    /**
     * Filled in setContainerSize; a non-null slot lets drawGiftBitmap replace it with the loaded
     * icon and draw it.
     */
    private Bitmap[] giftDefaultIcon = new Bitmap[arraySize];


    public YYCricleProgressView(Context context) {
        super(context, null);
        this.mContext = context;
        init();
    }

    public YYCricleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
        init();
    }

    public YYCricleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    /**
     * Non-positive values become 100, which keeps the progress / max division in onDraw from
     * producing infinity or NaN.
     */
    public void setMax(float max) {
        this.max = max <= 0 ? 100 : max;
    }


    /**
     * Negative values are ignored and values above max are clamped to it; calling setMax later
     * does not re-clamp a progress already stored.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            return;
        }
        this.progress = progress;
        if (this.progress > max) {
            this.progress = max;
        }
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left to the superclass; the drawing geometry comes from setContainerSize,
        // not from the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setContainerSize(int width, int height) {
        setContainerSize(width, height, 0, 0);
    }

    /**
     * 设置容器大小尺寸
     *
     * @param width
     * @param height
     */
    public void setContainerSize(int width, int height, int centerX, int centerY) {
        // The radius is half the smaller side minus the stroke width, so the stroke stays inside
        // the box. With width 300, height 200 and a 22 px stroke: radius 100 - 22 = 78, center
        // (150, 100), arc rectangle (72, 22, 228, 178). Non-positive center values fall back to
        // the middle of the box. onDraw reads circleRectF, which is only created here, so this
        // must run before the view draws.
        MLog.info("YYCricleProgressView", "setContainerSize" + width + " " + height);
        this.width = width;
        this.height = height;
        circleRadius = Math.min(width, height) / 2; //半径
        strokeWidth = (int) ResolutionUtils.convertDpToPixel(7.5f, BasicConfig.getInstance().getAppContext());
        circleRadius = circleRadius - strokeWidth;
        if (centerX <= 0) {
            centerX = width / 2;
        }
        this.centerX = centerX;
        if (centerY <= 0) {
            centerY = height / 2;
        }
        this.centerY = centerY;
        circleRectF = new RectF();
        circleRectF.left = this.centerX - circleRadius; // 左上角的x坐标
        circleRectF.top = this.centerY - circleRadius; // 左上角的y坐标
        circleRectF.right = this.centerX + circleRadius; // 右下角的x坐标
        circleRectF.bottom = this.centerY + circleRadius; // 右下角的y坐标

        // Decodes the same default gift resource once per node slot.
        for (int i = 0; i < arraySize; i++) {
            giftDefaultIcon[i] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lr_ic_default_gift);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When clicks are disabled the event goes straight to the superclass and none of the node
        // logic runs.
        if (!isClickNodeContainer) { //检查是否允许点击
            return super.onTouchEvent(event);
        }
        float currentX = event.getX();
        float currentY = event.getY();
        int action = event.getAction();
        // The superclass still sees every event; its result is returned unless a node or tip tap
        // overrides it to true.
        boolean touchEvent = super.onTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is handled, so a tap takes effect on press, not on release.
                int tempIndex = isclickInNode(currentX, currentY);
                // A hit updates the selected index even inside the 300 ms window, but only a tap
                // outside that window shows the tip, calls the listener and redraws.
                if (tempIndex > notFindContainerNode && tempIndex < arraySize) {
                    currentClickNodeIndex = tempIndex;
                    long currentNanoTime = System.currentTimeMillis();
                    if ((currentNanoTime - nanoTime) > clickDelayTime) {
                        nodeTipsIsShow = true;
                        nanoTime = currentNanoTime;
                        if (nodeClickListener != null) {
                            nodeClickListener.onClick(currentClickNodeIndex);
                        }
                        invalidate();
                    }
                    // Returning true for a node press keeps the rest of the gesture coming to this
                    // view.
                    touchEvent = true;
                } else { //点击空白区域消失tips
                    // A press on the currently shown tip keeps it open and consumes the event; any
                    // other press outside the nodes hides it and tells the listener through
                    // showFinishEnd(true).
                    if (nodeTipsIsShow) { //检查点击这个tips的事件不是消失
                        boolean isClickInTipContainer = isClickInTipContainer(currentClickNodeIndex, currentX, currentY);
                        if (!isClickInTipContainer) {
                            nodeTipsIsShow = false;
                            if (nodeClickListener != null) {
                                nodeClickListener.showFinishEnd(true);
                            }
                            invalidate();
                            currentClickNodeIndex = notFindContainerNode;
                        } else {
                            touchEvent = true;
                        }
                    }
                    // Posted for every press outside the nodes, whether or not a tip was open or
                    // the press landed on it.
                    TurnTableCommonEvent rxEvent = new TurnTableCommonEvent(1, true);
                    RxBus.getDefault().post(rxEvent);
                }
                break;
        }
        return touchEvent;
    }


    public void setNodeTipInfo(String info) {
        this.tipInfo = info;
    }

    public boolean isNodeTipsIsShow() {
        return nodeTipsIsShow;
    }

    /**
     * Hides the tip without calling the listener, unlike an outside tap in onTouchEvent.
     */
    public void hideNodeTips() {
        nodeTipsIsShow = false;
        currentClickNodeIndex = notFindContainerNode;
        invalidate();
    }

    /***
     * 设置节点的点击事件
     */
    public void setGiftNodeClickListener(OnGiftNodeContainerClickListener nodeClickListener) {
        this.nodeClickListener = nodeClickListener;
    }

    /***
     * 设置礼物节点数据
     *
     * @param luckyLotteryBeans
     */
    public void setLuckyLotteryBeans(List<LuckyLotteryBean> luckyLotteryBeans) {
        // The list is kept by reference, and only its first four entries can be drawn; the view
        // does not redraw on its own after this call.
        this.luckyLotteryBeans = luckyLotteryBeans;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Worked example: progress 40 of 100 gives ratio 0.4, which conversionRatio maps to
        // 0.3857, so the arc sweeps -52.07 degrees, past node 1 at 33.5 and short of node 2 at 67.
        float ratio = progress / max * 100 / 100.00f;
        float tempRatio = conversionRatio(ratio);
        if (tempRatio > 1) {
            tempRatio = 1;
        }
        float sweep = (float) (-1 * (270 / 2) * tempRatio);
        /*先画一个小圆点占位*/
        progressPaint.setColor(Color.parseColor(defaultProgressColor));
        progressPaint.setStyle(Paint.Style.FILL);  //画实心圆需要设置为FILL
        // Small dot at the bottom of the circle, where the arc starts, rounding off the arc's
        // starting end.
        canvas.drawCircle(centerX, centerY + circleRadius, strokeWidth / 2, progressPaint);

        /*先画完整背景圈*/
        drawProgress(canvas, startAngle, (float) (-1 * (270 / 2)), false, defaultProgressBgColor, progressPaint);
        /*画当前进度条*/
        drawProgress(canvas, startAngle, sweep, false, defaultProgressColor, progressPaint);

        // The percentage is truncated, so 49.9% counts as 49. Only exact multiples of 25 set
        // progressIndex; 0% gives index 0, which matches no node, so the bubble stays on the arc
        // end.
        int ratioToInt = (int) (ratio * 100);
        int progressIndex = notFindContainerNode;
        if (ratioToInt % nodeTag == 0) {
            progressIndex = ratioToInt / nodeTag;
        }
        boolean userNodeCenterXy = false;
        /*画节点默认底色*/
        for (int i = 1; i < 5; i++) {
            if (canfillCircle(ratioToInt, i)) {
                progressPaint.setColor(Color.parseColor(defaultProgressColor));
            } else {
                progressPaint.setColor(Color.parseColor(defaultProgressBgColor));
            }
            progressPaint.setStyle(Paint.Style.FILL);
            double deg;
            // The angle is measured from the bottom toward the right, which is why sin gives the x
            // offset and cos the y offset.
            deg = Math.PI * angleNodeTag * i / progressPI;
            float endX = (centerX) + circleRadius * (float) Math.sin(deg);
            float endY = (centerY) + circleRadius * (float) Math.cos(deg);
            canvas.drawCircle(endX, endY, giftCircleRadiud, progressPaint);
            // The node rectangles are only recorded on the first draw, so a later setContainerSize
            // call moves the drawn nodes but not their tap areas.
            createGiftIconContainerSize(i, endX, endY);
            if (progressIndex == i) {
                userNodeCenterXy = true;
                nodeCenterX = endX;
                nodeCenterY = endY;
            }
        }
        // sweep is negative, so -sin of it is positive and the end point moves right of center,
        // matching the node positions.
        float progressRadians = (float) (sweep / progressPI * Math.PI);
        progressPaint.setColor(Color.parseColor(defaultProgressColor));
        progressPaint.setStrokeWidth(0);
        progressPaint.setStyle(Paint.Style.FILL);
        float startX = (centerX) - circleRadius * (float) Math.sin(progressRadians);
        float startY = (centerY) + circleRadius * (float) Math.cos(progressRadians);
        canvas.drawCircle(startX, startY, strokeWidth / 2, progressPaint);
        // Icons are drawn after the circles so they appear above the node fills.
        drawGiftBitmap(canvas);
        // At exactly 25, 50, 75 or 100% the bubble hangs from the node center instead of the arc
        // end.
        drawProgressDetail(canvas, userNodeCenterXy ? nodeCenterX : startX, userNodeCenterXy ? nodeCenterY : startY, userNodeCenterXy);
        if (nodeTipsIsShow) {
            drawGiftNodeTips(canvas);
        }
    }

    private void init() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        this.max = 100;
        // Starts slightly above zero; it still truncates to 0% in onDraw and shows as "0" in the
        // bubble.
        this.progress = 0.01f;
    }

    private float conversionRatio(float ratio) {
        // Piecewise stretch of the percentage so a node's fill and the arc reaching it happen
        // together. Below 25 the arc tops out at 0.21 (28.35 degrees, short of node 1 at 33.5);
        // exactly 25 gives 0.26 (35.1 degrees, just past it); 26 to 49 run linearly from 0.27 to
        // 0.46, and the later bands repeat the pattern.
        int temp = (int) (ratio * 100);
        if (temp <= 24) {
            return ((float) (temp / 24.00f * 21) / 100);
        } else if (temp == 25) {
            return (float) 0.26;
        } else if (temp > 25 && temp <= 49) {
            return ((float) (27 + (temp - 26) / 23.00f * 19)) / 100;
        } else if (temp == 50) {
            return (float) 0.51;
        } else if (temp > 50 && temp <= 74) {
            return ((float) (52 + (temp - 51) / 23.00f * 19)) / 100;
        } else if (temp == 75) {
            return (float) 0.76;
        } else if (temp > 75 && temp <= 99) {
            return ((float) (77 + (temp - 76) / 23.00f * 19)) / 100;
        } else if (temp >= 100) {
            return 1;
        }
        return ratio;
    }

    /**
     * 最后绘制图片，确保图片在最上面
     *
     * @param canvas
     */
    private void drawGiftBitmap(Canvas canvas) {
        // A bean whose icon is not cached starts an async load and is skipped for this frame; the
        // load callback caches the bitmap and calls invalidate, so the icon appears on a later
        // draw.
        for (int i = 0; i < luckyLotteryBeans.size(); i++) {
            LuckyLotteryBean bean = luckyLotteryBeans.get(i);
            if (bean != null) {
                String url = GiftConfigParser.getInstance().getGiftIconPath(bean.giftId);
                BitmapDrawable drawable = ImageLoader.getBitmapFromCache(url);
                if (drawable == null) {
                    ImageLoader.loadBitmap(mContext, url, new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onResourceReady(Bitmap resource) {
                            try {
                                BitmapDrawable drawable = new BitmapDrawable(resource);
                                ImageLoader.addBitmapToCache(url, drawable);
                                invalidate();
                            } catch (Exception e) {
                                MLog.info("YYCricleProgressView", "load image onResourceReady");
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e) {

                        }
                    });
                    continue;
                }
                // The default bitmap itself is never drawn here; a non-null slot only shows
                // setContainerSize has run, and the slot is then overwritten with the cached icon.
                if (i > notFindContainerNode && i < arraySize) {
                    if (giftDefaultIcon[i] == null) continue;
                    giftDefaultIcon[i] = drawable.getBitmap(); //更新数据
                    // giftContainerNodes[i] is already set because the node loop in onDraw runs
                    // before this method.
                    float centerX = giftContainerNodes[i].left + (giftContainerNodes[i].right - giftContainerNodes[i].left) / 2;
                    float centerY = giftContainerNodes[i].top + (giftContainerNodes[i].bottom - giftContainerNodes[i].top) / 2;
                    Rect rect = new Rect();
                    rect.left = (int) (centerX - giftIconRectSize / 2);
                    rect.top = (int) (centerY - giftIconRectSize / 2);
                    rect.right = (int) (centerX + giftIconRectSize / 2);
                    rect.bottom = (int) (centerY + giftIconRectSize / 2);
                    canvas.drawBitmap(giftDefaultIcon[i], null, rect, null);
                }
            }
        }
    }

    /**
     * 画进度弧线
     */
    private void drawProgress(Canvas canvas, float startAngle, float sweep, boolean userCenter, String colorString, Paint paint) {
        // The shared paint is left in stroke style with this width, so later fills in onDraw reset
        // style and stroke before drawing.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor(colorString));
        paint.setStyle(Paint.Style.STROKE);  //画线弧不需要封闭形需要描边
        canvas.drawArc(circleRectF, startAngle, sweep, userCenter, paint);
    }

    /**
     * 画进度数值气泡
     *
     * @param canvas
     * @param startx
     * @param starty
     * @param userNodeCenterXy
     */
    private void drawProgressDetail(Canvas canvas, float startx, float starty, boolean userNodeCenterXy) {
        progressPaint.setTextSize(textFontSize);
        // The shown value is the truncated progress, not the stretched ratio.
        String txtStr = String.format("%d", (int) progress);
        int txtWidth = (int) progressPaint.measureText(txtStr);
        // The body is the text width plus half the bubble width, giving a quarter bubble width of
        // padding on each side.
        int rectFW = mBubbleWidth / 2 + txtWidth;
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(0);
        progressPaint.setStyle(Paint.Style.FILL);
        //画三角尖
        Path trigonPath = new Path();
        if (userNodeCenterXy) {
            // At a node the tip is moved down by half the stroke so it starts lower on the node.
            starty = starty + strokeWidth / 2;
        }
        // The triangle base is half the bubble width, or the text width if that is narrower. Its
        // height uses integer math: with a 39 px bubble height, 39 / 2 * 7 / 8 = 16.
        int trigonOriginW = txtWidth > mBubbleWidth / 2 ? mBubbleWidth / 2 : txtWidth;
        trigonPath.moveTo(startx, starty);
        trigonPath.lineTo(startx - trigonOriginW / 2, starty + mBubbleHeight / 2 * 7 / 8);
        trigonPath.lineTo(startx + trigonOriginW / 2, starty + mBubbleHeight / 2 * 7 / 8);
        trigonPath.close();
        canvas.drawPath(trigonPath, progressPaint);
        //画矩形主体
        starty = starty + mBubbleHeight / 3;
        RectF rectF = new RectF(startx - rectFW / 2, starty,
                startx + rectFW / 2, starty + mBubbleHeight);
        canvas.drawRoundRect(rectF, giftCircleRadiud, giftCircleRadiud, progressPaint);
        //画字体
        progressPaint.setTextSize(textFontSize);
        progressPaint.setColor(Color.parseColor(defaultProgressValueTvColor));
        // The bold typeface stays on the shared paint, so later text measured and drawn with it,
        // including the tips, is bold too.
        progressPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float startTemp = startx - txtWidth / 2;
        canvas.drawText(txtStr, startTemp, starty + textFontSize + (mBubbleHeight - textFontSize) / 4, progressPaint);
    }

    /**
     * 画礼物节点的tips
     *
     * @param canvas
     */
    private void drawGiftNodeTips(Canvas canvas) {
        // The tip box sits directly left of the tapped node's rectangle, with the same top and
        // bottom, and is as wide as the text plus one bubble width.
        if (currentClickNodeIndex > notFindContainerNode && currentClickNodeIndex < giftContainerNodes.length && giftContainerNodes[currentClickNodeIndex] != null) {
            progressPaint.setTextSize(tipsTextFontSize);
            int txtWidth = (int) progressPaint.measureText(tipInfo);
            int rectFW = mBubbleWidth + txtWidth; //增加左右间距
            progressPaint.setColor(Color.parseColor(defaultTipsBgColor));
            progressPaint.setStrokeWidth(0);
            progressPaint.setStyle(Paint.Style.FILL);
            RectF tipsRectF = new RectF(giftContainerNodes[currentClickNodeIndex].left - rectFW, giftContainerNodes[currentClickNodeIndex].top,
                    giftContainerNodes[currentClickNodeIndex].left, giftContainerNodes[currentClickNodeIndex].bottom);
            // The hit area is stored only once per node, so a longer tip text set later is drawn
            // wider than the area that keeps it open.
            if (tipContainerArea[currentClickNodeIndex] == null) {
                tipContainerArea[currentClickNodeIndex] = tipsRectF;
            }
            canvas.drawRoundRect(tipsRectF, tipsRadius, tipsRadius, progressPaint);
            progressPaint.setColor(Color.parseColor(defaultTipsTextColor));
            float startTemp = tipsRectF.left + mBubbleWidth / 2;
            // The baseline is raised from the bottom by three fifths of the gap between the node
            // diameter and the font size, placing the text near the vertical middle of the box.
            canvas.drawText(tipInfo, startTemp, tipsRectF.bottom - (giftCircleRadiud * 2 - tipsTextFontSize) * 3 / 5, progressPaint);
        }
    }

    /**
     * 是否要换成circle颜色
     *
     * @param ratioAsInt
     * @param index
     */
    private boolean canfillCircle(int ratioAsInt, int index) {
        boolean resultBool = false;
        // Example: at 50% nodes 1 and 2 are filled (50 >= 25 and 50 >= 50) while nodes 3 and 4
        // stay background-coloured.
        if (ratioAsInt >= index * nodeTag) {
            resultBool = true;
        }
        return resultBool;
    }

    /**
     * 是否点击tips浮层区域
     *
     * @param currentClickNodeIndex
     * @param x
     * @param y
     */
    private boolean isClickInTipContainer(int currentClickNodeIndex, float x, float y) {
        boolean result = false;
        // An index of -1 or a node whose tip was never drawn always counts as outside.
        if (currentClickNodeIndex > notFindContainerNode && currentClickNodeIndex < arraySize && tipContainerArea[currentClickNodeIndex] != null) {
            if (tipContainerArea[currentClickNodeIndex].contains(x, y)) {
                result = true;
            }
        }
        return result;
    }

    private int isclickInNode(float x, float y) {
        int result = notFindContainerNode;
        int nodeId = -1;
        // Scans in node order and returns the first rectangle holding the point, or -1 if none
        // does or no rectangle exists yet.
        for (RectF rectF : giftContainerNodes) {
            nodeId++;
            if (rectF != null && rectF.contains(x, y)) {
                result = nodeId;
                break;
            }
        }
        return result;
    }

    /**
     * 创建节点圆形的rect
     *
     * @param idx
     */
    private void createGiftIconContainerSize(int idx, float radiosX, float radiusY) {
        // The draw loop counts nodes from 1 while the arrays start at 0, hence the shift.
        int index = idx - 1;
        if (giftContainerNodes[index] == null && index > notFindContainerNode && index < giftContainerNodes.length) {
            giftContainerNodes[index] = creatRectFByXy(radiosX, radiusY);
        }
    }

    /**
     * Square with sides twice the node radius, centered on the given point; used both for taps and
     * for icon placement.
     */
    private RectF creatRectFByXy(float radiusX, float radiusY) {
        RectF rectF = new RectF();
        rectF.left = radiusX - giftCircleRadiud; // 左上角的x坐标
        rectF.top = radiusY - giftCircleRadiud; // 左上角的y坐标
        rectF.right = radiusX + giftCircleRadiud; // 右下角的x坐标
        rectF.bottom = radiusY + giftCircleRadiud; // 右下角的y坐标
        return rectF;
    }

    /**
     * onClick receives the 0-based node index; showFinishEnd(true) is sent only when an outside
     * tap hides an open tip.
     */
    public interface OnGiftNodeContainerClickListener {
        void onClick(int index);

        void showFinishEnd(boolean isEnd);
    }
}
