// Stand-in for the host's popup-component helper.
package com.yy.mobile.base.ui;

import java.lang.reflect.Constructor;

public abstract class WrapperPopupComponent {

    /** A new instance of the popup component class (its no-arg constructor). */
    public static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
