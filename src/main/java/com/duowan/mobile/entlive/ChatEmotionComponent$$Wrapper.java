/*
 * Sets up a ChatEmotionComponent under the General, Entertainment and Social base configs and
 * creates instances of it. Each config class maps to an InitConfig on
 * basic_live_chat_emotion_component. Both getConfigBundle overloads take Social-specific arguments
 * from the static SocialContainerConfig.setupChatComponent.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig;
import com.yy.mobile.ui.chatemotion.ChatEmotionComponent;

import java.util.HashMap;

public class ChatEmotionComponent$$Wrapper extends AbstractComponentWrapper<ChatEmotionComponent> {

    public ChatEmotionComponent$$Wrapper() {
        super(400);
        this.mConfigs = new HashMap();
        this.mConfigs.put(GeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_emotion_component));
        // Entertainment gets 500 as its first InitConfig value while General and Social get 300;
        // only that number differs, and the view id is shared.
        this.mConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_chat_emotion_component));
        this.mConfigs.put(SocialBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_emotion_component));
    }

    @Override
    public final ChatEmotionComponent creatInstance(Bundle bundle) {
        ChatEmotionComponent ret = new ChatEmotionComponent();
        ret.setArguments(bundle);
        return ret;
    }

    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle bundle = new Bundle();
        // instanceof also accepts subclasses of SocialBaseConfig, while any other config or null
        // gives an empty bundle. The result is always a fresh bundle and never null.
        if ((Object) containerConfig instanceof SocialBaseConfig) {
            Bundle configBundle = SocialContainerConfig.setupChatComponent();
            if (configBundle != null) {
                bundle.putAll(configBundle);
            }
        }
        return bundle;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> clazz) {
        // This overload matches only the exact SocialBaseConfig class, not subclasses, and returns
        // setupChatComponent's bundle directly, so a null from it reaches the caller.
        if (clazz == SocialBaseConfig.class) {
            return SocialContainerConfig.setupChatComponent();
        }
        return null;
    }
}
