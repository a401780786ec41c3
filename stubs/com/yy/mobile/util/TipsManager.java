// Stand-in for the host app's tip display rules.
package com.yy.mobile.util;

import com.yy.mobile.util.pref.CommonPref;

public class TipsManager {
    public interface ShowTipInterceptor {
        /** True to drop the tip before its show delay starts. */
        boolean interceptBeforeDelay();

        /** True to drop the tip right before it shows. */
        boolean interceptBeforeShow();
    }

    /** Intercepts once the tip's tag is marked shown in CommonPref. */
    public abstract static class OnlyOnceInterceptor implements ShowTipInterceptor {
        protected abstract String getTag();

        protected boolean hasShown() {
            return CommonPref.instance().getBoolean(getTag(), false);
        }

        @Override
        public boolean interceptBeforeDelay() {
            return hasShown();
        }

        @Override
        public boolean interceptBeforeShow() {
            return hasShown();
        }
    }
}
