// Stand-in for the host app's sensitive-words core interface.
package com.yymobile.core.sensitivewords;

import com.yymobile.core.IBaseCore;

public interface ISensitiveWordsCore extends IBaseCore {
    boolean containFinanceSensitiveWord(String text);
}
