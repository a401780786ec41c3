/*
 * Declares an empty class marked with DontProguardClass, with no members.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class ComponentConst {
}
