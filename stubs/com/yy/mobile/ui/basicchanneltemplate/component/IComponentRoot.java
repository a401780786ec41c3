// Stand-in for the host app's live-room template root that holds the room's components.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponentRoot {
    /** The component of the given class that the root holds, or null. */
    IComponent findComponent(Class<?> componentClass);

    /** The held component implementing the given behavior interface, or null. */
    <T> T getComponentBehavior(Class<T> behavior);
}
