/*
 * Declares an empty class carrying the DontProguardClass annotation; it has no members.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class ComponentConst {

}
