// Stand-in for the host's bus event args of IAuthClient.onLoginFail().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.bizmodel.login.ThirdType;
import com.yymobile.core.CoreError;

public class IAuthClient_onLoginFail_EventArgs {
    private final CoreError err;
    private final ThirdType thirdType;

    public IAuthClient_onLoginFail_EventArgs(CoreError err, ThirdType thirdType) {
        this.err = err;
        this.thirdType = thirdType;
    }

    public CoreError getErr() {
        return err;
    }

    public ThirdType getThirdType() {
        return thirdType;
    }
}
