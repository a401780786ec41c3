/*
 * Turns a list of one-to-one chat messages into list rows for the logged-in user. setChatData
 * copies messages into the adapter's own list. getView then shows the right bubble for messages
 * the user sent and the left bubble for ones received, builds the name line with an optional icon
 * span, and renders the text through RichTextWrapper. A received message containing a
 * finance-sensitive word can reveal a safety notice, whose shown flag lives on the message objects
 * IPrivateChatCore holds at the same position. Taps on either bubble go to the SendUid callback,
 * and subclasses adjust layout, colours, padding and icons through the protected hooks.
 */
package com.yy.mobile.ui.privatechat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.configcenter.Publess;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP;
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.media.ImVoiceFilter;
import com.yy.mobile.richtext.media.ImageFilter;
import com.yy.mobile.richtext.wrap.RichTextWrapper;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.publicchat.model.parser.SafetyWarningConfig;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelOneChat0neMessage;
import com.yymobile.core.role.RoleMobuleUtil;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.user.IUserCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊数据适配器
 */
public class PrivateChatAdapter extends BaseAdapter {
    public Activity mContext;
    /**
     * The adapter owns this list and setChatData replaces its contents, so changes to the caller's
     * list show only after the next setChatData call.
     */
    private List<ChannelOneChat0neMessage> chatData = new ArrayList<ChannelOneChat0neMessage>();
    private List<RichTextManager.Feature> features = new ArrayList<RichTextManager.Feature>();
    //名字前的坐骑图标是否显示
    private boolean isIcnShow = true;

    /**
     * Receives taps on either bubble; it stays null until setSendUid gets a non-null value, and
     * taps are dropped while it is null.
     */
    public SendUid sendUid;

    public PrivateChatAdapter(Activity context) {
        mContext = context;
        features.add(RichTextManager.Feature.CHANNELAIRTICKET);
        features.add(RichTextManager.Feature.EMOTICON);
        features.add(RichTextManager.Feature.GROUPTICKET);
    }

    public interface SendUid {
        void backData(View view, int uid,ChannelOneChat0neMessage chatMessage);
    }

    /**
     * A null list is ignored and leaves the current rows in place; otherwise the contents are
     * replaced and the list view is told to refresh.
     */
    public void setChatData(List<ChannelOneChat0neMessage> data) {
        if (data != null) {
            chatData.clear();
            chatData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored, so a callback once set cannot be cleared through this setter.
     */
    public void setSendUid(SendUid sendUid) {
        if (sendUid != null) {
            this.sendUid = sendUid;
        }
    }

    @Override
    public int getCount() {
        if (null != chatData && chatData.size() > 0) {
            return chatData.size();
        } else {
            return 0;
        }
    }

    @Override
    public ChannelOneChat0neMessage getItem(int position) {
        // Returns null for any position outside 0..size-1 instead of throwing.
        if (null != chatData && chatData.size() > position && position >= 0) {
            return chatData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row inflates one layout holding both bubbles and the notice, wires both
        // ChatHolders and caches them in the view's tag; recycled rows reuse that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.leftHolder = new ChatHolder();
            viewHolder.rightHolder = new ChatHolder();
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutResId(), null);
            viewHolder.tvSafeNotice = (TextView) convertView.findViewById(R.id.tv_safe_notice);
            // The notice text is read from the safety-warning config only when a row is created,
            // so recycled rows keep the text they were built with.
            viewHolder.tvSafeNotice.setText(Publess.of(SafetyWarningConfig.class).getData().getContent());
            // Left must be initialised before right: initLeftHolder computes maxWidth, which
            // initRightHolder then applies.
            initLeftHolder(viewHolder, convertView);
            initRightHolder(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ChannelOneChat0neMessage chatMessage = getItem(position);
        // Only one bubble is visible per row; if the user is neither receiver nor sender,
        // visibility stays as the recycled row left it.
        if (chatMessage.toUid == LoginUtil.getUid()) {
            onLayout(viewHolder, false);
        } else if (chatMessage.formUid == LoginUtil.getUid()) {
            onLayout(viewHolder, true);
        }

        if (chatMessage.formUid == LoginUtil.getUid()) {

            // Sent rows read 我对 <icon><name> 说. Because 我对 plus its trailing space has length 3,
            // the '/' placeholder lands at index 3 and the image span covers 3..4, replacing just
            // that character while the space separates icon and name.
            SpannableStringBuilder sb = new SpannableStringBuilder("我对 ");
            if (needVestDrawable()) {
                Drawable drawable = appendModuleDrawable(chatMessage.toUid);
                if (null != drawable && isIcnShow) {
                    int start = sb.length();
                    sb.append("/ ");
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    sb.setSpan(new CustomImageSpan(drawable),
                            start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            sb.append(getStageName(chatMessage.toUid, chatMessage.toNickname) + " 说");
            viewHolder.rightHolder.tvName.setText(sb);
            viewHolder.rightHolder.tvName.setTextColor(getRightNameColor());
            showMessage(viewHolder.rightHolder.richTextWrapper, StringUtils.narrow(chatMessage.text));
        } else if (chatMessage.toUid == LoginUtil.getUid()) {
            // Received rows show the sender's name; the '/ ' placeholder is inserted in front, so
            // the icon span always covers index 0..1.
            SpannableStringBuilder sp = new SpannableStringBuilder(getStageName(chatMessage.formUid, chatMessage.formNickname));
            if (needVestDrawable()) {
                Drawable drawable = appendModuleDrawable(chatMessage.formUid);
                if (null != drawable && isIcnShow) {
                    sp.insert(0, "/ ");
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    sp.setSpan(new CustomImageSpan(drawable),
                            0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            viewHolder.leftHolder.tvName.setText(sp);
            viewHolder.leftHolder.tvName.setTextColor(getLeftNameColor());
            showMessage(viewHolder.leftHolder.richTextWrapper, StringUtils.narrow(chatMessage.text));
        }
        // Only messages from others are checked for finance-sensitive words; messages the user
        // sent always hide the notice.
        if (chatMessage.formUid != LoginUtil.getUid()
                && ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(chatMessage.text)) {

            // Only the newest row can switch the notice on, and only once: when the core agrees,
            // the flag is set on the core's message at this position and stays true, so that
            // message keeps its notice as more messages arrive. The core's list is indexed with
            // this adapter's position, so both lists must hold the same messages in the same
            // order.
            if (position == chatData.size() - 1 && !ICoreManagerBase.getCore(IPrivateChatCore.class).getChannelOneChat0neMessageList().get(position).isShowYYSafeNotice) {
                boolean isShow = ICoreManagerBase.getCore(IPrivateChatCore.class).isShowYYSafeNotice();
                if (isShow) {
                    ICoreManagerBase.getCore(IPrivateChatCore.class).getChannelOneChat0neMessageList().get(position).isShowYYSafeNotice = true;
                }
            }
            // Both branches set visibility because a recycled row may still show the notice from
            // its previous message.
            if (ICoreManagerBase.getCore(IPrivateChatCore.class).getChannelOneChat0neMessageList().get(position).isShowYYSafeNotice) {
                viewHolder.tvSafeNotice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSafeNotice.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvSafeNotice.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so the captured position and message belong to the
        // current row, not the one the view was first built for.
        viewHolder.leftHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendUid != null) {
                    sendUid.backData(v,position,chatMessage);
                }
            }
        });
        viewHolder.rightHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendUid != null) {
                    sendUid.backData(v,position,chatMessage);
                }
            }
        });


        // The initView hook runs last and only for the bubble that was filled, after its name and
        // text are set.
        if (chatMessage.formUid == LoginUtil.getUid()) {
            initView(viewHolder.rightHolder);
        } else if (chatMessage.toUid == LoginUtil.getUid()) {
            initView(viewHolder.leftHolder);
        }
        return convertView;
    }

    /**
     * Override hook for the icon shown before a name; a null result leaves the name without an
     * icon.
     */
    protected Drawable appendModuleDrawable(long toUid) {
        return RoleMobuleUtil.getModuleDrawable(toUid);
    }

    /**
     * 是否需要时坐骑图片
     *
     * @return
     */
    protected Boolean needVestDrawable() {
        return true;
    }


    //item的布局
    protected int getItemLayoutResId() {
        return R.layout.private_chat_item;
    }

    //昵称颜色
    protected int getRightNameColor() {
        return Color.rgb(0x99, 0x99, 0x99);
    }

    //昵称颜色
    protected int getLeftNameColor() {
        return Color.rgb(0x42, 0xa4, 0xff);
    }

    //气泡上下padding
    protected int getVerticalPadding() {
        return 0;
    }

    //气泡里面水平方向上边距
    protected int getHorizontalPadding() {
        // The value is passed straight to setPadding, so it is in pixels, not dp.
        return 20;
    }

    /**
     * Empty hook for subclasses, called at the end of getView with the holder of the visible
     * bubble.
     */
    protected void initView(ChatHolder chatHolder) {
    }

    /**
     * Every row carries both bubbles, and onLayout hides whichever one does not apply.
     */
    protected static class ViewHolder {
        public ChatHolder leftHolder;
        public ChatHolder rightHolder;
        TextView tvSafeNotice;
    }

    protected static class ChatHolder {
        /**
         * The bubble view that takes the tap listener and is hidden or shown by onLayout.
         */
        ViewGroup container;
        public TextView tvName;
        public RichTextWrapper richTextWrapper;
    }

    private void initLeftHolder(ViewHolder viewHolder, View view) {
        viewHolder.leftHolder.container = (ViewGroup) view.findViewById(R.id.left_container);
        // maxWidth is only updated when the left container has margin layout params; otherwise the
        // previous value, 0 at first, is used. The width is the screen width less three 55dp
        // margins and 10 px. For example, a margin of 110 px on a 1080 px screen gives 1080 - 330
        // - 10 = 740.
        if (viewHolder.leftHolder.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int margin = DimenConverter.dip2px(mContext, 55f);
            setMaxWidth(ResolutionUtils.getScreenWidth(mContext) - 3 * margin - 10);
        }
        viewHolder.leftHolder.tvName = (TextView) view.findViewById(R.id.left_portrait);
        viewHolder.leftHolder.richTextWrapper = new RichTextWrapper((TextView) view.findViewById(R.id.left_message));
        viewHolder.leftHolder.richTextWrapper.setMaxWidth(maxWidth);
    }

    private void initRightHolder(ViewHolder viewHolder, View view) {
        viewHolder.rightHolder.container = (ViewGroup) view.findViewById(R.id.right_container);
        viewHolder.rightHolder.tvName = (TextView) view.findViewById(R.id.right_portrait);
        viewHolder.rightHolder.richTextWrapper = new RichTextWrapper((TextView) view.findViewById(R.id.right_message));
        viewHolder.rightHolder.richTextWrapper.setMaxWidth(maxWidth);
    }

    /**
     * Shared by every row and rewritten whenever a new row is created; both bubbles get the same
     * limit.
     */
    private int maxWidth;
    private void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * isMe true shows the right bubble and false the left; the returned holder is the one left
     * visible.
     */
    private ChatHolder onLayout(ViewHolder holder, boolean isMe) {
        if (isMe) {
            holder.leftHolder.container.setVisibility(View.GONE);
            holder.rightHolder.container.setVisibility(View.VISIBLE);
            return holder.rightHolder;
        } else {
            holder.leftHolder.container.setVisibility(View.VISIBLE);
            holder.rightHolder.container.setVisibility(View.GONE);
            return holder.leftHolder;
        }
    }
    /**
     * 显示消息，有特殊消息显示特殊资源
     *
     * @param richTextWrapper
     * @param message
     */
    private void showMessage(RichTextWrapper richTextWrapper, String message) {
        // Voice messages are swapped for a fixed tip string before the image check, so they are
        // padded like plain text.
        if (ImVoiceFilter.isImVoiceMessage(message)) {
            message = mContext.getString(R.string.str_tips_voice_message);
        }
        // Image messages get zero padding; everything else uses the overridable padding hooks.
        if (ImageFilter.isImageMessage(message)) {
            richTextWrapper.getTextView().setPadding(0, 0, 0, 0);
        } else {
            richTextWrapper.getTextView().setPadding(getHorizontalPadding(), getVerticalPadding(), getHorizontalPadding(), getVerticalPadding());
        }
        // Messages of 500 characters or more go through EmoticonFilter's limited replacement with
        // the same 500 cap before display.
        if (message.length() >= 500) {
            message = EmoticonFilter.getInstance()
                    .replaceEmoticonWithLimited(message, 500);
        }
        richTextWrapper.setText(message);
    }

    protected String getStageName(long uid, String nickName) {
        // Prefers the stage name stored in reserve1 of the cached user info and falls back to the
        // nickname when it is missing or empty. On the ANCHORVIVO and ANCHORHEYTAP flavors the uid
        // is appended. Uid 123 with nickname Tom and no cached entry gives Tom(123) there and Tom
        // elsewhere.
        String uidString = "(" + uid + ")";
        String stageName = "";
        if (ICoreManagerBase.getCore(IUserCore.class) != null) {
            if (ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(uid) != null) {
                stageName = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(uid).reserve1;
            }
        }
        // The Object cast keeps the instanceof checks compiling whatever type currentFlavor is
        // declared to return.
        if ((Object) Spdt.currentFlavor() instanceof ANCHORVIVO || (Object) Spdt.currentFlavor() instanceof ANCHORHEYTAP) {
            return TextUtils.isEmpty(stageName) ? nickName + uidString : stageName + uidString;
        } else {
            return TextUtils.isEmpty(stageName) ? nickName : stageName;
        }

    }
}
