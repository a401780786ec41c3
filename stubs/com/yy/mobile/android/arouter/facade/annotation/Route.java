// Stand-in for the router's annotation declaring a route (its table is generated into ...arouter.routes).
package com.yy.mobile.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {
    String path();

    String group() default "";

    String name() default "undefined";

    int extras() default Integer.MIN_VALUE;

    int priority() default -1;
}
