/*
 * Turns a list of ChannelMessage objects into chat rows for a ListView. Callers replace, append or
 * clear the backing list, and each of these triggers notifyDataSetChanged. getView then inflates
 * or reuses a row, applies the current text size and line spacing, sets the message text and asks
 * setMessageBg to style the row by message type. Gift and merge rows keep a weak reference to
 * their TextView and tag it with an id, so onUpdateGiftDrawable can later redraw the text only if
 * that view still shows the same gift. setPublicMessageMode and destory change state that later
 * getView calls read.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.PkChannelMessage;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.chatemotion.ChatLinkMovementMethod;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.NSEnterChannelMessage;
import com.yy.mobile.ui.publicchat.model.event.EnterMessageShowEvent;
import com.yy.mobile.ui.widget.span.SpanTextView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.liveapi.message.CustomChatMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

public class ChatFragmentAdapter extends BaseAdapter {

    /**
     * Left margin for rows that get no message background from setMessageBg: 10 dp, converted to
     * pixels once per adapter from the application context.
     */
    private final int offsetX = (int) ResolutionUtils.convertDpToPixel(10,
            BasicConfig.getInstance().getAppContext());

    /**
     * Left margin for rows that setMessageBg marks as having a background: 4 dp, narrower than
     * offsetX.
     */
    private final int originX = (int) ResolutionUtils.convertDpToPixel(4,
            BasicConfig.getInstance().getAppContext());

    /**
     * Public, and replaced as a whole by setChatData, so it may be a list owned by the caller
     * rather than a copy.
     */
    public List<ChannelMessage> chatData = new ArrayList<>();
    protected Context mContext;

    /**
     * Picks the row layout in getView when getCustomLayoutId returns -1: 2 picks one layout, 3 and
     * 4 share another, and any other value falls back to the default item layout.
     */
    private int mChatType = 1;

    public ChatFragmentAdapter(Context context) {
        this(context, 1);
    }

    public ChatFragmentAdapter(Context context, int chatType) {
        this.mContext = context;
        this.mChatType = chatType;
    }

    /**
     * A null argument is ignored and the current list stays. Otherwise the adapter keeps the given
     * list object itself, so the caller's later changes to it appear after the next refresh.
     */
    public void setChatData(List<ChannelMessage> chatData) {
        if (null == chatData) {
            return;
        }
        this.chatData = chatData;
        notifyDataSetChanged();
    }

    /**
     * Appends in queue order. If copying fails, the error is logged and the list is still
     * refreshed with whatever was added.
     */
    public void addChatData(ConcurrentLinkedQueue<ChannelMessage> chatData) {
        if (null == chatData) {
            return;
        }
        try {
            this.chatData.addAll(chatData);
        }catch (Throwable t) {
            MLog.error("ChatFragmentAdapter", t);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void clearData() {
        // Clears the list in place, so a list passed in through setChatData is emptied for its
        // owner as well.
        if (null == chatData)
            return;
        chatData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null != chatData && chatData.size() > 0)
            return chatData.size();
        else
            return 0;
    }

    @Override
    public ChannelMessage getItem(int position) {
        // Returns null for any index outside the list instead of throwing; getView checks for that
        // null before binding.
        if (null != chatData && chatData.size() > position && position >= 0)
            return chatData.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Current text size in sp and extra line spacing in pixels. setPublicMessageMode sets both
     * together, and getView applies them to every row it binds.
     */
    private int mChatContentTextSize = 14;
    private int mChatContentLineSpace = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when the ListView has no recycled view to offer. The holder is
        // stored as the view tag, so reused rows skip the findViewById lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);

            // A subclass can force its own layout by overriding getCustomLayoutId. That layout
            // still needs a TextView with id tv_chat_content, because the holder looks it up by
            // that id.
            if (getCustomLayoutId() != -1) {
                convertView = mInflater.inflate(getCustomLayoutId(), null);
            } else {
                if(mChatType == 2) {
                    convertView = mInflater.inflate(R.layout.layout_guest_live_chat_assistant_item, null);
                } else {
                    if (mChatType == 3 || mChatType == 4) {
                        convertView = mInflater.inflate(R.layout.lr_layout_guest_game_template_chat_item, null);
                    } else {
                        convertView = mInflater.inflate(R.layout.mobile_live_basic_live_bottom_chatkeyboard_item, null);
                    }
                }
            }

            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_chat_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind, whether the row is new or recycled, so a change made by
        // setPublicMessageMode reaches each row as it is redrawn.
        viewHolder.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,mChatContentTextSize);
        viewHolder.tvMessage.setLineSpacing(mChatContentLineSpace, 1);

        // reset item view background
        convertView.setBackgroundDrawable(null);

        if (null != chatData && chatData.size() > 0 && position < chatData.size()) {
            ChannelMessage channelMessage = (ChannelMessage) getItem(position);
            if (channelMessage != null) {
                // The styled spannable is preferred. If setting it or styling the row throws, the
                // plain text is shown instead and the error is logged.
                if (channelMessage.spannable != null) {
                    try {
                        MLog.info("ChatFragmentAdapter", "spannable = " + channelMessage.spannable);
                        viewHolder.tvMessage.setText(channelMessage.spannable);

                        setMessageBg(channelMessage, viewHolder.tvMessage);

                        // The tag holds the gift type id as a string; for example, giftTypeId 20
                        // becomes "20". onUpdateGiftDrawable compares against that string before
                        // touching the view. The weak reference lets the message point at its row
                        // without keeping a recycled row alive.
                        if (channelMessage instanceof GiftChannelMessage) {
                            viewHolder.tvMessage.setTag(String.valueOf(((GiftChannelMessage) channelMessage).giftTypeId));
                            channelMessage.spannableTarget = new WeakReference<>(viewHolder.tvMessage);
                        } else if (channelMessage instanceof MergeChannelMessage) {
                            viewHolder.tvMessage.setTag(((MergeChannelMessage) channelMessage).uniqueId);
                            channelMessage.spannableTarget = new WeakReference<>(viewHolder.tvMessage);

                            // Only a merge message bound to the last row posts
                            // EnterMessageShowEvent, and it posts again each time that row is
                            // rebound.
                            if (position == getCount() - 1) {
                                RxBus.getDefault().post(new EnterMessageShowEvent((MergeChannelMessage) channelMessage));
                            }
                        }
                    } catch (Throwable throwable) {
                        if (!TextUtils.isEmpty(channelMessage.text)) {
                            viewHolder.tvMessage.setText(channelMessage.text);
                        }
                        MLog.error("ChatFragmentAdapter", "getView", throwable);
                    }
                } else if (!TextUtils.isEmpty(channelMessage.text) && viewHolder.tvMessage != null) {
                    viewHolder.tvMessage.setText(channelMessage.text);
                    if (viewHolder.tvMessage instanceof SpanTextView) {
                        ((SpanTextView) viewHolder.tvMessage).setDrawBorder(false);
                    }
                }
                // A new listener is attached on each bind and records when the press started. On
                // ACTION_UP after more than 500 ms it returns true, which consumes the release so
                // the TextView and its movement method never see it. For example, a press from
                // 1000 ms to 1600 ms lasts 600 ms, so the release is consumed.
                viewHolder.tvMessage.setOnTouchListener(new View.OnTouchListener() {
                    private long downTime = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downTime = System.currentTimeMillis();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            long spanTime = System.currentTimeMillis() - downTime;
                            return spanTime > 500;
                        }
                        return false;
                    }
                });
                setMovementMethod(viewHolder.tvMessage);
            }
        }
        return convertView;
    }

    /**
     * 设置 movementMethod
     * @param tvMessage
     */
    private void setMovementMethod(TextView tvMessage) {
        try {
            tvMessage.setMovementMethod(ChatLinkMovementMethod.getInstance());
        } catch (Exception e) {

        }
    }

    /**
     * -1 means no custom layout. A subclass returns a layout resource id here to replace the
     * choice based on chat type.
     */
    protected int getCustomLayoutId() {
        return -1;
    }

    /**
     * Starts by clearing padding and background, because a recycled row may still carry the
     * previous message's style. PK messages get only a background. Gift, custom, public chat and
     * song-plugin messages, and NSEnterChannelMessage, get 6 dp horizontal and 2 dp vertical
     * padding and are marked for the narrower originX margin.
     */
    protected void setMessageBg(@NotNull ChannelMessage channelMessage, @NotNull TextView tvMessage) {
        boolean issetMsgBg = false;

        // reset TextView padding
        tvMessage.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= 16) {
            tvMessage.setBackground(null);
        } else {
            tvMessage.setBackgroundDrawable(null);
        }
        if (channelMessage instanceof PkChannelMessage) {
            tvMessage.setBackgroundResource(R.drawable.public_chat_channelpk_message_bg);
        } else if (channelMessage instanceof GiftChannelMessage ||
                channelMessage instanceof CustomChatMessage ||
                channelMessage instanceof PublicChatMessage ||
                StringUtils.safeParseBoolean(channelMessage.tailMap.get("isSongPluginUp"))) {
            tvMessage.setPadding(
                    (int) ResolutionUtils.convertDpToPixel(6, mContext),
                    (int) ResolutionUtils.convertDpToPixel(2, mContext),
                    (int) ResolutionUtils.convertDpToPixel(6, mContext),
                    (int) ResolutionUtils.convertDpToPixel(2, mContext));
            if (channelMessage instanceof GiftChannelMessage) {
                GiftChannelMessage giftChannelMessage = (GiftChannelMessage) channelMessage;
                // A gift message without a gift_template_type entry keeps the padding and the
                // originX margin but gets no background. "6" selects a different color; "7" and
                // any other value keep the default one.
                if (!FP.empty(giftChannelMessage.additional) && !FP.empty((CharSequence) giftChannelMessage.additional.get("gift_template_type"))) {
                    String templateType = (String)giftChannelMessage.additional.get("gift_template_type");
                    int color = 0x1a57cc6a;
                    if ("6".equals(templateType)) {
                        color = 0x1af1ad43;
                    } else if ("7".equals(templateType)) {
                        color = 0x1a57cc6a;
                    }
                    tvMessage.setBackgroundColor(color);
                }
            } else {
                tvMessage.setBackgroundResource(R.drawable.public_chat_gift_message_bg);
            }
            issetMsgBg = true;
        } else if (channelMessage instanceof NSEnterChannelMessage) {
            tvMessage.setPadding(
                    (int) ResolutionUtils.convertDpToPixel(6, mContext),
                    (int) ResolutionUtils.convertDpToPixel(2, mContext),
                    (int) ResolutionUtils.convertDpToPixel(6, mContext),
                    (int) ResolutionUtils.convertDpToPixel(2, mContext));
            tvMessage.setBackgroundResource(R.drawable.lr_game_template_gift_text_bg);
            issetMsgBg = true;
        }

        // The cast assumes the TextView's parent is a RelativeLayout. If the view has no layout
        // params, the method logs and returns, and the margin stays as it was.
        RelativeLayout.LayoutParams orgLayoutParmas = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
        if (orgLayoutParmas == null) {
            MLog.error("ChatFragmentAdapter", "PublicChat orgLayoutParmas is null!");
            return;
        }
        // PK rows and unstyled rows both end with issetMsgBg false, so both get the wider offsetX
        // margin.
        if (!issetMsgBg) {
            orgLayoutParmas.leftMargin = offsetX;
            tvMessage.setLayoutParams(orgLayoutParmas);
        } else {
            orgLayoutParmas.leftMargin = originX;
            tvMessage.setLayoutParams(orgLayoutParmas);
        }

    }
    private static class ViewHolder {
        TextView tvMessage;
    }

    /**
     * Called after a gift's spannable changes. It redraws only if the weakly held view still
     * exists and its tag still equals the gift type id, so a row since reused for another message
     * is left alone.
     */
    public void onUpdateGiftDrawable(GiftChannelMessage msg) {
        MLog.info("ChatFragmentAdapter", "onUpdateGiftDrawable msg=" + msg);
        if (msg == null || msg.spannableTarget == null) {
            return;
        }
        WeakReference<TextView> textViewWeakReference = (WeakReference<TextView>) msg.spannableTarget;
        TextView textView = (TextView) textViewWeakReference.get();
        if (textView != null) {
            Object viewTag = textView.getTag();
            if (String.valueOf(msg.giftTypeId).equals(viewTag)) {
                textView.setText(msg.spannable);
            }
        }
    }

    public void onUpdateMergeMessage(MergeChannelMessage msg) {

    }

    /**
     * Plus mode uses 20 sp text with 2 dp of extra line spacing; otherwise the text is 14 sp with
     * none. Nothing is refreshed here, so rows change only when they are next bound.
     */
    public void setPublicMessageMode(boolean isPlusMode) {
        mChatContentTextSize = isPlusMode ? 20 : 14;
        mChatContentLineSpace = isPlusMode ? (int) ResolutionUtils.convertDpToPixel(2, mContext) : 0;
    }

    /**
     * Drops the context. getView, setMessageBg and setPublicMessageMode all use mContext, so call
     * this only once the list no longer uses the adapter.
     */
    public void destory() {
        mContext = null;
    }
}
