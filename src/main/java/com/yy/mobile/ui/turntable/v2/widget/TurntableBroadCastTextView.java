/*
 * Shows a queue of broadcast messages one line at a time, sliding each new line up over the
 * previous one. addMessage drops repeated messages, fills the placeholders in the message template
 * and queues the text. The first message after an idle period posts broadCastStayRunnable on the
 * main-thread handler, which then calls start every 5000 ms while the queue has items. start puts
 * the next text into whichever of two stacked marquee layouts is hidden and runs a 1000 ms
 * animator whose listener moves both layouts and flips showIndex.
 */
package com.yy.mobile.ui.turntable.v2.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.MarqueeLayout;
import com.yy.mobile.ui.widget.MarqueeTextView;
import com.yy.mobile.util.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TurntableBroadCastTextView extends FrameLayout {
    /**
     * Keys read from the message map in addMessage.
     */
    private final String winGiftIdKey = "win_gift";
    private final String onlyKey = "only_key";
    private final String nameKey = "name";
    private final String redNumkey = "red_num";
    private final String descKey = "desc";
    private final String chIdKey = "ch_id";
    private final String winNumKey = "win_num";

    /**
     * Placeholders inside the desc template that addMessage replaces with map values; only the
     * last occurrence of each is replaced.
     */
    private final String nameSpkey = "[name]";
    private final String numSpKey = "[num]";
    private final String shortIdSpKey = "[short_chId]";
    private final String winNumSpKey = "[win_num]";

    public ConcurrentLinkedQueue<SpannableString> broadcastList = new ConcurrentLinkedQueue<>();
    /**
     * Dedup keys made of the only_key value, an underscore and the win_gift value; nothing here
     * removes entries, so a key seen once blocks every later message with it for the life of the
     * view.
     */
    private HashSet<String> set = new HashSet<String>();

    private ValueAnimator objectAnimator;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean queueIsStart = false;
    public boolean broadCastStayEnd = true;
    /**
     * -1 before any text is shown, 1 while the Out layout is on screen, 2 while the In layout is.
     */
    public int showIndex = -1;
    /**
     * Slide distance, used directly as a translationY value and as the animator's end value;
     * change it through setAreaHeight so the animator range follows.
     */
    public int areaHeight = 48;
    public MarqueeLayout mMarqueeLayoutOut;
    public MarqueeLayout mMarqueeLayoutIn;
    private MarqueeTextView mMarqueeTextViewOut;
    private MarqueeTextView mMarqueeTextViewIn;

    enum ViewType {
        IN,
        OUT;
    }

    private Runnable broadCastStayRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked before polling, so the last message stays up a full 5000 ms, and the next
            // tick finds the queue empty and resets both flags so the next addMessage restarts the
            // loop; start is never reached from here with an empty queue.
            if (broadcastList.size() > 0) {
                start();
                handler.postDelayed(this, 5000);
            } else {
                broadCastStayEnd = true;
                queueIsStart = false;
            }
        }
    };

    public void addMessage(final Map<String, String> map) {
        String onlyKeyTemp = map.get(onlyKey);
        String winGiftType = map.get(winGiftIdKey);
        StringBuilder key = new StringBuilder();
        key.append(onlyKeyTemp).append("_").append(winGiftType);
        if (set.contains(key.toString())) {
            return;
        }
        // The key is recorded before the desc check, so a map with an empty desc still blocks
        // later maps with the same key.
        set.add(key.toString());
        String name = map.get(nameKey);
        String num = map.get(redNumkey);
        String desc = map.get(descKey);
        String channel = map.get(chIdKey);
        String winNum = map.get(winNumKey);
        if (desc == null || desc.length() == 0) {
            return;
        }
        StringBuilder sbTemp = new StringBuilder();

        // wrap the text in a left-to-right override so mixed-direction content keeps its order
        sbTemp.append("\u202d" + desc + "\u202c");
        StringBuilder sb = new StringBuilder(sbTemp);
        int numIndex = sb.lastIndexOf(numSpKey);
        int nameIndex = sb.lastIndexOf(nameSpkey);
        int chIdIndex = sb.lastIndexOf(shortIdSpKey);
        int winNumIndex = sb.lastIndexOf(winNumSpKey);

        if (numIndex > 0) {
            sb.replace(numIndex, numIndex + numSpKey.length(), num);
        }
        if (nameIndex > 0) {
            // Names of 12 or more chars keep their first 12 and get "..." appended, so both a
            // 15-char name and an exactly 12-char name become 15 chars.
            if (name.length() >= 12) {
                name = name.substring(0, 12) + "...";
            }
            // Looked up again because the num replacement may have shifted positions; for example,
            // a [num] before [name] replaced by a 3-digit value moves [name] 2 chars left.
            nameIndex = sb.lastIndexOf(nameSpkey);
            sb.replace(nameIndex, nameIndex + nameSpkey.length(), name);
        }
        if (chIdIndex > 0) {
            chIdIndex = sb.lastIndexOf(shortIdSpKey);
            sb.replace(chIdIndex, chIdIndex + shortIdSpKey.length(), channel);
        }

        // The [win_num] placeholder stays in the text when winNum is empty.
        if (winNumIndex > 0 && !StringUtils.isEmpty(winNum)) {
            winNumIndex = sb.lastIndexOf(winNumSpKey);
            sb.replace(winNumIndex, winNumIndex + winNumSpKey.length(), winNum);
        }


        SpannableString sp = new SpannableString(sb);
        broadcastList.add(sp);

        // Only the first message after an idle period starts the loop; while it runs, new messages
        // wait in the queue.
        if (!queueIsStart && broadCastStayEnd) {
            queueIsStart = true;
            broadCastStayEnd = false;
            handler.postDelayed(broadCastStayRunnable, 0);
        }
    }


    public TurntableBroadCastTextView(Context context) {
        super(context);
        init();
    }

    public void onDestroy() {
        clearAnimator(objectAnimator);
        // Drops any pending broadCastStayRunnable; the queue and the dedup set keep their
        // contents.
        handler.removeCallbacksAndMessages(null);
        queueIsStart = false;
        broadCastStayEnd = true;
    }

    public void setAreaHeight(int areaHeight) {
        this.areaHeight = areaHeight;
        if (objectAnimator != null) {
            // Keeps the animator range 1..areaHeight in step with the listener's areaHeight -
            // value == 0 test, which flips showIndex.
            objectAnimator.setIntValues(1, areaHeight);
        }
    }

    private void init() {
        mMarqueeLayoutOut = createMarqueeLayout(ViewType.OUT);
        mMarqueeLayoutIn = createMarqueeLayout(ViewType.IN);
        addView(mMarqueeLayoutOut);
        addView(mMarqueeLayoutIn);
        objectAnimator = createAnimator();
        // With areaHeight 48 and showIndex 1, a value of 1 puts Out at -1 and In at 47; the final
        // value 48 puts Out at -48 and In at 0 and flips showIndex to 2, so the next start fills
        // Out. The flip happens only if the animator reaches areaHeight.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null) {
                    int value = (int) animation.getAnimatedValue();
                    if (showIndex == 1) {
                        mMarqueeLayoutOut.setTranslationY(-value);
                        mMarqueeLayoutIn.setTranslationY(areaHeight - value);
                        if (areaHeight - value == 0) {
                            showIndex = 2;
                        }
                    } else if (showIndex == 2) {
                        mMarqueeLayoutIn.setTranslationY(-value);
                        mMarqueeLayoutOut.setTranslationY(areaHeight - value);
                        if (areaHeight - value == 0) {
                            showIndex = 1;
                        }
                    }
                }
            }
        });
    }

    public void start() {
        SpannableString sp = broadcastList.poll();
        // The first message goes into the Out layout with no animation.
        if (showIndex < 0) {
            mMarqueeTextViewOut.setText(sp);
            mMarqueeLayoutOut.setTranslationY(0);
            showIndex = 1;
        } else {
            if (showIndex == 1) {
                // Out is showing, so the hidden In layout takes the text; the animator's first
                // frame moves it to areaHeight - 1 and then slides it up.
                mMarqueeLayoutIn.setTranslationY(areaHeight);
                mMarqueeTextViewIn.setText(sp);
                mMarqueeLayoutIn.setTranslationY(0);
            } else if (showIndex == 2) {
                mMarqueeLayoutOut.setTranslationY(areaHeight);
                mMarqueeTextViewOut.setText(sp);
                mMarqueeLayoutOut.setTranslationY(0);
            }
            objectAnimator.start();
        }
    }

    private void clearAnimator(ValueAnimator objectAnimator) {
        // Listeners are removed before end() so the jump to the final value neither moves the
        // layouts nor flips showIndex.
        if (objectAnimator != null && (objectAnimator.isRunning() || objectAnimator.isStarted())) {
            objectAnimator.removeAllListeners();
            objectAnimator.removeAllUpdateListeners();
            objectAnimator.end();
        }
    }

    private ValueAnimator createAnimator() {
        // Built in init with the default areaHeight; ofInt starts at 1, so the first frame already
        // shifts both layouts by one pixel.
        ValueAnimator translateY = ValueAnimator.ofInt(1, areaHeight);
        translateY.setDuration(1000);
        return translateY;
    }

    private MarqueeLayout createMarqueeLayout(ViewType type) {
        // Inflated without a parent; only the MarqueeLayout is returned and added, and the text
        // view inside it is stored in the In or Out field for start to fill.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.turntable_v2_broadcast_marquee, null);
        MarqueeLayout marqueeLayout = (MarqueeLayout) view.findViewById(R.id.layout_marquee);
        if (type == ViewType.IN) {
            mMarqueeTextViewIn = (MarqueeTextView) view.findViewById(R.id.broadcast_content);
            mMarqueeTextViewIn.setGravity(Gravity.CENTER_VERTICAL);
        } else if (type == ViewType.OUT) {
            mMarqueeTextViewOut = (MarqueeTextView) view.findViewById(R.id.broadcast_content);
            mMarqueeTextViewOut.setGravity(Gravity.CENTER_VERTICAL);
        }
        return marqueeLayout;
    }
}
