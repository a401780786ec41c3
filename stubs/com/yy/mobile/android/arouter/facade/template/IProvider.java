// Stand-in for the router's service interface: providers are created once and initialised with a context.
package com.yy.mobile.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    default void init(Context context) {
    }
}
