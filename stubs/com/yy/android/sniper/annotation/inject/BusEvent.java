// Stand-in for the sniper event-bus subscription annotation (marks a method its generated $$EventBinder calls).
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusEvent {
    /** 0: the host bus (RxBus.getDefault()), 1: the named bus {@link #busName()}. */
    int busType() default 0;

    String busName() default "";

    boolean sync() default false;

    boolean mainThread() default false;

    int scheduler() default 0;
}
