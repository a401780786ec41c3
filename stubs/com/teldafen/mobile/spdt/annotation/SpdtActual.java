// Stand-in for the Spdt annotation marking a flavour's implementation (no flavours: the default one).
package com.teldafen.mobile.spdt.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SpdtActual {
    Class<?>[] value() default {};

    Class<?>[] values() default {};
}
