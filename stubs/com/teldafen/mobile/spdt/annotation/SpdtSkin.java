// Stand-in for the Spdt annotation marking an activity that takes the flavour's skin.
package com.teldafen.mobile.spdt.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SpdtSkin {
}
