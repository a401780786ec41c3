// Stand-in for the host's fragment-level API (login prompts).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface BaseFragmentApi {
    void showLoginDialog(Context context);

    void showLoginDialogWithText(Context context, String text);
}
