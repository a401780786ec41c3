// Stand-in for the host template's components maker: through its factories' wrappers it creates the components
// of a trunk config, each with its container view id, in priority order.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComponentsMaker {

    /** A created component and where it goes. */
    public static class MadeComponent {
        public final IComponent component;
        public final int containerId;
        public final int priority;

        public MadeComponent(IComponent component, int containerId, int priority) {
            this.component = component;
            this.containerId = containerId;
            this.priority = priority;
        }
    }

    private final List<ComponentsFactory> mFactories = new ArrayList<>();

    public ComponentsMaker(ComponentsFactory factory) {
        addFactory(factory);
    }

    public void addFactory(ComponentsFactory factory) {
        if (factory != null && !mFactories.contains(factory)) {
            mFactories.add(factory);
        }
    }

    public List<ComponentsFactory> getFactories() {
        return mFactories;
    }

    /** Branch config class that extends the given trunk config class (the last factory added wins), or null. */
    public Class<?> findExtendConfig(Class<?> trunkClz) {
        Class<?> found = null;
        for (ComponentsFactory f : mFactories) {
            Class<?> c = f.getExtendConfig(trunkClz);
            if (c != null) {
                found = c;
            }
        }
        return found;
    }

    /** Container class registered for the given config class, or null. */
    public Class<?> findContainerClz(Class<?> configClz) {
        for (ComponentsFactory f : mFactories) {
            Class<?> c = f.getContainerClz(configClz);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** Wrapper of the given component class, or null when no factory knows it. */
    public AbstractComponentWrapper<?> createWrapper(Class<?> componentClz) {
        for (ComponentsFactory f : mFactories) {
            Class<?> wrapperClz = f.getWrapperClz(componentClz);
            if (wrapperClz != null) {
                try {
                    return (AbstractComponentWrapper<?>) wrapperClz.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create wrapper " + wrapperClz.getName(), e);
                }
            }
        }
        return null;
    }

    /** Creates the components listed for the config's class, sorted by priority (lower first). */
    public List<MadeComponent> make(TrunkContainerConfig config) {
        List<MadeComponent> made = new ArrayList<>();
        List<Class<?>> seen = new ArrayList<>();
        for (ComponentsFactory f : mFactories) {
            List<Class<? extends IComponent>> components = f.getComponents(config.getClass());
            if (components == null) {
                continue;
            }
            for (Class<? extends IComponent> clz : components) {
                if (seen.contains(clz)) {
                    continue;
                }
                seen.add(clz);
                AbstractComponentWrapper<?> wrapper = createWrapper(clz);
                InitConfig init = wrapper == null ? null : wrapper.getInitConfig(config.getClass());
                if (init == null) {
                    continue;
                }
                Object component = wrapper.create(config);
                made.add(new MadeComponent((IComponent) component, init.getContainerId(), init.getPriority()));
            }
        }
        Collections.sort(made, new Comparator<MadeComponent>() {
            @Override
            public int compare(MadeComponent a, MadeComponent b) {
                return Integer.compare(a.priority, b.priority);
            }
        });
        return made;
    }
}
