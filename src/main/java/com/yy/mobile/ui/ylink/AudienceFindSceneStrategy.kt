/*
 * Chooses which scene a viewing room shows for a channel and emits it through Flowables built by
 * changeScene. With a template id at hand, the scene is resolved at once. Without one, the room
 * first switches to PREPARE and runs the closure chain. It then takes the template id from the
 * channel core or the emitted data, and only then resolves the scene and switches. Resolution maps
 * template id, sid and ssid to a plugin name through PluginConfigManager and falls back to the
 * general scene.
 */
package com.yy.mobile.ui.ylink

import android.text.TextUtils

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.duowan.mobile.basemedia.watchlive.template.SceneFacade
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.pluginsconfig.PluginConfigManager

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

@SpdtActual
class AudienceFindSceneStrategy : FindSceneStrategy {
    override fun ViewingRoomContext.findScene(param: IChannelBaseParam): Flowable<IViewScene<IChannelBaseParam>> {
        val sid = param.sid
        val ssid = param.ssid
        val liveType = param.liveType
        var templateId = param.templateId
        var scene: IViewScene<IChannelBaseParam>
        MLog.info(tag,
                "requestChannelType setChannelInfo liveType = $liveType templateId = $templateId")
        // Blank covers null, empty and whitespace ids. Only in that case does the room switch to
        // PREPARE before the lookup chain runs.
        if (templateId.isNullOrBlank()) {
            return changeScene(param, Scene.PREPARE as IViewScene<IChannelBaseParam>)
                    .concatMap(AudienceFindSceneStrategyFindSceneClosure(this, sid, ssid))
                    .onErrorResumeNext(AudienceFindSceneStrategyFindSceneClosure2(this, liveType))
                    .concatMap {
                        // The id already stored in the channel core wins. The emitted item's mData
                        // is read under template_id only when that id is empty, and a value found
                        // there is written back to the core.
                        var channelTemplateId: String? = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.templateid
                        MLog.info(tag,
                                "requestChannelType receive start channelTemplateId = $channelTemplateId")
                        if (TextUtils.isEmpty(channelTemplateId)) {
                            val data = it.mData
                            if (data != null && data.containsKey("template_id")) {
                                channelTemplateId = data["template_id"] as String?
                                ICoreManagerBase.getChannelLinkCore().setTemplateId(channelTemplateId)
                                MLog.info(tag,
                                        "requestChannelType receive over channelTemplateId = $channelTemplateId")
                            }
                        }
                        // param is updated even when the id is still empty, and the scene is then
                        // resolved from param's fields.
                        param.updateTemplateId(channelTemplateId)
                        val findScene = findScene(param.templateId, param.sid, param.ssid)
                        changeScene(param, findScene)
                    }
        } else {
            scene = findScene(templateId, sid, ssid)
            return changeScene(param, scene)
        }
    }

    fun findScene(templateId: String?, sid: Long, ssid: Long): IViewScene<IChannelBaseParam> {
        var scene : IViewScene<IChannelBaseParam>
        // getChannelSceneName gives general instead of a missing or blank plugin name. An inactive
        // plugin also falls back to the general scene.
        val plugin = getChannelSceneName(templateId, sid, ssid)
        if (SceneFacade.checkTemplatePluginActived(plugin)) {
            scene = (plugin?.let { SceneFacade.findScene(it) }) as IViewScene<IChannelBaseParam>
        } else {
            scene = SceneFacade.findScene("general") as IViewScene<IChannelBaseParam>
        }
        return scene
    }

    private fun getChannelSceneName(templateId: String?, sid: Long, ssid: Long): String? {
        val pluginInfo = PluginConfigManager.getInstance().getPlugin(templateId, sid, ssid)
        val plugin = pluginInfo?.plugin
        return if (plugin.isNullOrBlank()) {
            "general"
        } else {
            pluginInfo?.plugin
        }
    }

    fun ViewingRoomContext.changeScene(param: IChannelBaseParam,
                                       scene: IViewScene<IChannelBaseParam>):
            Flowable<IViewScene<IChannelBaseParam>> {
        // BUFFER keeps every item the closure emits until downstream requests it.
        return Flowable.create(AudienceFindSceneStrategyChangeSceneClosure(this, scene, param), BackpressureStrategy.BUFFER)
    }
}
