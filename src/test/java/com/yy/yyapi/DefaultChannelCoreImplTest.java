package com.yy.yyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teldafen.mobile.spdt.Spdt;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;
import com.yymobile.core.slipchannel.ISlipChannelCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DefaultChannelCoreImplTest {
    /** The host's slide-channel core: keeps what it is told. */
    private static class HostSlipCore implements ISlipChannelCore {
        SlipParam param;

        @Override
        public void setSlipParam(SlipParam slipParam) {
            param = slipParam;
        }

        @Override
        public SlipParam getSlipParam() {
            return param;
        }
    }

    @Test
    public void defaultFlavourKeepsTheChannelListInTheHostCore() {
        Spdt.setFlavor(null);
        HostSlipCore host = new HostSlipCore();
        CoreFactory.registerCore(ISlipChannelCore.class, host);
        SlipParam param = new SlipParam(new ArrayList<SlipChannelInfo>());

        ISlipChannelCore core = Spdt.of(ISlipChannelCore.class);
        core.setSlipParam(param);

        assertTrue(core instanceof DefaultChannelCoreImpl);
        assertSame(param, host.param);
        assertSame(param, Spdt.of(ISlipChannelCore.class).getSlipParam());
        assertEquals(0, host.param.getChannelInfoList().size());
    }
}
