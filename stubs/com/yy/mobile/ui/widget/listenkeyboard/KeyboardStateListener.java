// Stand-in for the host app's soft keyboard shown/hidden callback.
package com.yy.mobile.ui.widget.listenkeyboard;

public interface KeyboardStateListener {
    void stateChange(boolean isKeyboardVisible);
}
