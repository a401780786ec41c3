// Stand-in for the host app's pay core interface (nothing here pays).
package com.yymobile.core.pay;

import com.yymobile.core.IBaseCore;

public interface IPayCore extends IBaseCore {
    /** Asks the user's red diamond balance (answer: IPayClient_onQueryRedDiamondAmount_EventArgs). */
    void queryRedDiamondAmount();
}
