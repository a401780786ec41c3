// Stand-in for the Spdt annotation marking an interface whose implementation depends on the flavour.
package com.teldafen.mobile.spdt.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SpdtExpect {
}
