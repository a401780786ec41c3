// Stand-in for the host app's live core: its core interface and the "join a channel" intent.
package com.yymobile.core.live;

import android.content.Context;

import com.yymobile.core.IBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import java.util.HashMap;
import java.util.Map;

public class LiveCore {
    public interface ILiveCore extends IBaseCore {
        void sendPlayRecord(long tid, String commid);
    }

    /** Who actually opens a channel; the host app (or a test) sets it. */
    public interface JoinChannelHandler {
        void joinChannel(Context context, JoinChannelIntent intent);
    }

    private static volatile JoinChannelHandler joinChannelHandler;

    public static void setJoinChannelHandler(JoinChannelHandler handler) {
        joinChannelHandler = handler;
    }

    /** A request to enter a channel, built with {@link #instance(long, long)}. */
    public static class JoinChannelIntent {
        private final Builder b;

        private JoinChannelIntent(Builder builder) {
            b = builder;
        }

        public static Builder instance(long sid, long ssid) {
            return new Builder(sid, ssid);
        }

        public long getSid() {
            return b.sid;
        }

        public long getSsid() {
            return b.ssid;
        }

        public String getSrc() {
            return b.src;
        }

        public String getTemplateId() {
            return b.templateId;
        }

        public String getToken() {
            return b.token;
        }

        public String getBiz() {
            return b.biz;
        }

        public String getCategory() {
            return b.category;
        }

        public long getAnchorUid() {
            return b.anchorUid;
        }

        public int getRecommend() {
            return b.recommend;
        }

        public String getThumb() {
            return b.thumb;
        }

        public Map<String, String> getExtendInfo() {
            return b.extendInfo;
        }

        /** Enters the channel through the host's handler, else asks the channel core to join it. */
        public void joinChannel(Context context) {
            JoinChannelHandler handler = joinChannelHandler;
            if (handler != null) {
                handler.joinChannel(context, this);
                return;
            }
            IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
            if (core != null) {
                Map<String, String> extend = new HashMap<>(b.extendInfo);
                if (b.src != null) {
                    extend.put("channel_from", b.src);
                }
                if (b.token != null) {
                    extend.put("token", b.token);
                }
                core.joinChannel(b.sid, b.ssid, null, b.templateId, extend);
            }
        }

        public static class Builder {
            private final long sid;
            private final long ssid;
            private String src;
            private String templateId;
            private String token;
            private String biz;
            private String category;
            private long anchorUid;
            private int recommend;
            private String thumb;
            private final Map<String, String> extendInfo = new HashMap<>();

            Builder(long sid, long ssid) {
                this.sid = sid;
                this.ssid = ssid;
            }

            public Builder src(String src) {
                this.src = src;
                return this;
            }

            public Builder templateId(String templateId) {
                this.templateId = templateId;
                return this;
            }

            public Builder token(String token) {
                this.token = token;
                return this;
            }

            public Builder biz(String biz) {
                this.biz = biz;
                return this;
            }

            public Builder category(String category) {
                this.category = category;
                return this;
            }

            public Builder anchorUid(long anchorUid) {
                this.anchorUid = anchorUid;
                return this;
            }

            public Builder recommend(int recommend) {
                this.recommend = recommend;
                return this;
            }

            public Builder thumb(String thumb) {
                this.thumb = thumb;
                return this;
            }

            public Builder extendInfo(Map<String, String> extendInfo) {
                if (extendInfo != null) {
                    this.extendInfo.putAll(extendInfo);
                }
                return this;
            }

            public JoinChannelIntent build() {
                return new JoinChannelIntent(this);
            }
        }
    }
}
