/*
 * Shows a block of hot-word labels inside a given container and reports clicks on them. The
 * constructor inflates the layout and sets up the LabelView with a click listener and a row limit
 * taken from the screen orientation. It then binds to the event bus. When a speech-list event
 * arrives, its first entry is rendered: the loading view stays up while the word list is empty;
 * otherwise the leading mSkipCount words are dropped and the rest become labels. A click forwards
 * the label text to the listener and sends two statistics events. destroyView drops the context
 * and listener and unbinds.
 */
package com.yy.mobile.ui.chatemotion;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.ui.widget.labelView.LabelView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 热词view，使用LabelView实现
 */
public class ChatHotWordsView implements EventCompat {
    private static final String TAG = "ChatHotWordsView";

    private Context mContext;
    private View mHotWordsView;
    private LabelView mLabelView;
    private View mHotWordsLoading;
    private View mHotWordsLabelviewContainer;

    /**
     * destroyView sets this to null, and the click handler checks for null, so a click after
     * destruction still sends both statistics but forwards no message.
     */
    public IHotWordsMessageListener mHotWordsMessageListener;
    /**
     * Number of leading words hidden from the list. It is also added back into the reported click
     * position, so the position matches the word's place in the full list.
     */
    private int mSkipCount;

    public ChatHotWordsView(Context context, ViewGroup container, IHotWordsMessageListener listener, EditText inputBox) {
        mContext = context;
        mHotWordsMessageListener = listener;
        // With a non-null container, LayoutInflater.inflate attaches the layout to it and returns
        // the container itself. mHotWordsView, and with it getVisibility and setVisibility,
        // therefore refers to the container, and the two lookups below search inside it.
        this.mHotWordsView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_words, container);
        mHotWordsLoading = this.mHotWordsView.findViewById(R.id.hot_words_label_loading);
        mHotWordsLabelviewContainer = this.mHotWordsView.findViewById(R.id.labelview_chat_hot_words_container);

        // All views are looked up before binding, because onGetSpeechList checks only
        // mHotWordsView before it uses the loading and container views.
        initView(inputBox);
        onEventBind();
    }

    public void initView(EditText messageET) {
        mLabelView = (LabelView) this.mHotWordsView.findViewById(R.id.labelview_chat_hot_words);
        mLabelView.setOnLabelClickListener(new LabelView.OnLabelClickListener() {
            @Override
            public void onLabelClick(Label label, int position) {
                if (null != mHotWordsMessageListener) {
                    mHotWordsMessageListener.sendMessageFromHotWords(label.text);
                }
                //热词发送
                Property statisticProperty = new Property();
                statisticProperty.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));//当前频道
                statisticProperty.putString("key3", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));//当前主播
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                        "51012",
                        "0002",
                        statisticProperty);
                //热词点击触发
                statisticProperty.clear();
                statisticProperty.putString("key1", String.valueOf(label.classId));//热词分类
                // position is the index among the displayed labels, so the skipped words and a
                // 1-based offset are added. With mSkipCount 2, a click on the first shown label
                // reports 3.
                statisticProperty.putString("key2", String.valueOf(position + getSkipCount() + 1));//热词位置
                statisticProperty.putString("key3", URLEncoder.encode(label.text));//热词名称
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                        "51037",
                        "0001",
                        statisticProperty);
            }
        });

        mLabelView.clearAllLabels();
        //根据手机的横竖屏来设置显示行数
        //竖屏填充 4 行, 其他填充 3 行
        if (null != mContext && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLabelView.setLimitRows(4);
        } else {
            mLabelView.setLimitRows(3);
        }

    }

    public void setLineMargin(float margin) {
        if (mLabelView != null) {
            mLabelView.setLineMargin(margin);
        }
    }

    public void setLabelMargin(float margin) {
        if (mLabelView != null) {
            mLabelView.setLabelMargin(margin);
        }
    }

    public void addLabelView(List<String> words, int classId) {
        // Replaces rather than appends: all previous labels are removed first, and every new label
        // gets the same classId.
        mLabelView.clearAllLabels();
        List<Label> labels = new ArrayList<>();

        for (int i = 0; i <words.size(); i++) {
            Label label = new Label(words.get(i));
            label.classId = classId;
            labels.add(label);
        }
        mLabelView.addAll(labels);
    }

    public interface IHotWordsMessageListener {
        public void sendMessageFromHotWords(String message);
    }

    public int getVisibility(){
       return this.mHotWordsView.getVisibility();
    }

    public void setVisibility(int visibility){
        this.mHotWordsView.setVisibility(visibility);
    }

    public void destroyView(){
        mContext = null;
        mHotWordsMessageListener = null;

        //Unbinds Event
        onEventUnBind();

    }

    /**
     * 取消绑定的事件
     */
    @Override
    public void onEventUnBind() {
        // The binder is created lazily in onEventBind, so an unbind before any bind does nothing.
        if (mChatHotWordsViewSniperEventBinder != null) {
            mChatHotWordsViewSniperEventBinder.unBindEvent();
        }
    }

    /** 事件配置类 */
    private EventBinder mChatHotWordsViewSniperEventBinder;

    /**
     * 绑定事件监听
     */
    @Override
    public void onEventBind() {
        // One binder is created and then reused on every later bind call.
        if (null == mChatHotWordsViewSniperEventBinder) {
            mChatHotWordsViewSniperEventBinder = new ChatHotWordsView$$EventBinder();
        }
        mChatHotWordsViewSniperEventBinder.bindEvent(this);
    }

    public int getSkipCount() {
        return mSkipCount;
    }

    /**
     * 设置要跳过的热词个数，展示时从列表中去掉前面的这些热词
     */
    public void setSkipCount(int skipCount) {
        mSkipCount = skipCount;
        MLog.debug(TAG,"set skip count %d",skipCount);
    }

    /**
     * 展示热词列表
     */
    public void showHotWordsListView(ChatFastSpeech chatFastSpeech) {
        List<String> words = chatFastSpeech.words;
        int totalWordsCount = words == null ? 0 : words.size();
        // A null word list gives a count of 0. Both the null and the empty case show the loading
        // view and hide the label area, but they leave the old labels in place.
        if(FP.empty(words) || totalWordsCount <=0){
            MLog.debug(TAG,"show loading");
            mHotWordsLoading.setVisibility(View.VISIBLE);
            mHotWordsLabelviewContainer.setVisibility(View.GONE);
        }else{
            // Skipping applies only when the list has at least mSkipCount words. For example, 10
            // words with a skip of 3 show words 3 to 9, which is 7 labels. A skip equal to the
            // count leaves an empty but visible label area, and a skip larger than the count shows
            // every word.
            if(mSkipCount > 0 && totalWordsCount >= mSkipCount){
                // subList returns a view backed by the event's list, not a copy.
                words = words.subList(mSkipCount,totalWordsCount);
            }
            mHotWordsLoading.setVisibility(View.GONE);
            mHotWordsLabelviewContainer.setVisibility(View.VISIBLE);
            addLabelView(words,chatFastSpeech.classId);
            MLog.debug(TAG,"show hotwords list %d",words.size());
        }
    }


    /**
     * ----------- 事件监听 start -------------
     */

    @BusEvent
    public void onGetSpeechList(IChatEmotionClient_onGetSpeechList_EventArgs busEventArgs) {
        List<ChatFastSpeech> chatFastSpeeches = busEventArgs.getSpeechList();
        // Only the first speech entry is shown. A null or empty list leaves the current display
        // unchanged.
        if (mHotWordsView != null && !FP.empty(chatFastSpeeches)) {
            showHotWordsListView(chatFastSpeeches.get(0));
        }
    }

    /**
     * ----------- 事件监听 end -------------
     */
}
