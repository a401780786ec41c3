// Stand-in for the host app's Spdt factory of its SpdtSlipChannel expect: the plain slide-channel list.
package com.teldafen.mobile.spdt.factory;

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;
import com.yymobile.core.slipchannel.SlipChannel;
import com.yymobile.core.slipchannel.SpdtSlipChannel;

public class Host2119842843SpdtFactory implements SpdtExpectToActualFactory<SpdtSlipChannel> {
    @Override
    public SpdtSlipChannel create() {
        return new SpdtSlipChannel() {
            @Override
            public SlipChannel getInstance(SlipChannelInfo current, SlipParam param) {
                return new SlipChannel(current, param);
            }
        };
    }
}
