// Stand-in for the host app's sport-guess ent protocols.
package com.yymobile.core.guess.protocol;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class LiveGuessProtocols {
    public static final Uint32 MAX_TYPE = new Uint32(3115);

    private abstract static class Base implements IEntProtocol {
        private final Uint32 minType;

        Base(int minType) {
            this.minType = new Uint32(minType);
        }

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString bs) {
        }

        @Override
        public void unString(ByteString bs) {
            read(new Unpack(bs.getBytes()));
        }

        abstract void read(Unpack unpack);
    }

    /** Asks whether the guess entrance is open for this user. */
    public static class QueryEntertainmentSportEntranceReq extends Base {
        /** 1 when the asker is the anchor. */
        public int isAnchor;
        public Map<String, String> extendInfo = new HashMap<>();

        public QueryEntertainmentSportEntranceReq() {
            super(1);
        }

        @Override
        void read(Unpack unpack) {
            isAnchor = unpack.popUint32().intValue();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /** busiCode 1: entrance open; 3 / 4: closed. */
    public static class QueryEntertainmentSportEntranceResp extends Base {
        public int resultCode;
        public int busiCode;
        public Map<String, String> extendInfo = new HashMap<>();

        public QueryEntertainmentSportEntranceResp() {
            super(2);
        }

        @Override
        void read(Unpack unpack) {
            resultCode = unpack.popUint32().intValue();
            busiCode = unpack.popUint32().intValue();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /** Broadcast of a guess result. */
    public static class SportGuessResultRsp extends Base {
        public GuessResultProtocolData result = new GuessResultProtocolData();

        public SportGuessResultRsp() {
            super(3);
        }

        @Override
        void read(Unpack unpack) {
            result.isInChannel = unpack.popUint32().intValue() != 0;
            UnmarshalContainer.unmarshalMapStringString(unpack, result.extendInfo);
        }
    }

    /** Broadcast of an entrance change; busiCode 0 means open. */
    public static class SportEntranceChangeRsp extends Base {
        /** 2: mobile. */
        public int plateform;
        public int busiCode;
        public String msg;

        public SportEntranceChangeRsp() {
            super(4);
        }

        @Override
        void read(Unpack unpack) {
            plateform = unpack.popUint32().intValue();
            busiCode = unpack.popUint32().intValue();
            msg = unpack.popString16();
        }
    }
}
