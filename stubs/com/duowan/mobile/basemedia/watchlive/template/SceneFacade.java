// Stand-in for the host's registry of scenes (by template plugin name) and of template handlers (by business id).
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public final class SceneFacade {
    private static final Map<String, IViewScene<?>> SCENES = new HashMap<>();
    private static final Map<String, IContainerAdapter> HANDLERS = new HashMap<>();
    private static final IContainerAdapter DEFAULT_HANDLER = new IContainerAdapter() {
        @Override
        public boolean isSessMicTuoren() {
            return false;
        }
    };

    static {
        for (Scene scene : Scene.values()) {
            SCENES.put(scene.getSceneName(), scene);
        }
    }

    private SceneFacade() {
    }

    public static void registerScene(String name, IViewScene<?> scene) {
        SCENES.put(name, scene);
    }

    /** Scene of the given template plugin name, or null. */
    public static IViewScene<?> findScene(String name) {
        return SCENES.get(name);
    }

    /** Whether a scene is registered (its template plugin is active) for the given name. */
    public static boolean checkTemplatePluginActived(String plugin) {
        return plugin != null && SCENES.containsKey(plugin);
    }

    public static void registerTemplateHandler(String businessId, IContainerAdapter handler) {
        HANDLERS.put(businessId, handler);
    }

    /** Handler of the given business template; a handler that allows nothing special when none is registered. */
    public static IContainerAdapter getTemplateHandler(String businessId) {
        IContainerAdapter handler = HANDLERS.get(businessId);
        return handler == null ? DEFAULT_HANDLER : handler;
    }
}
