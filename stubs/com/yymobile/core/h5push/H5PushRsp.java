// Stand-in for the host app's ent-protocol broadcast that pushes json to an H5 page.
package com.yymobile.core.h5push;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class H5PushRsp implements IEntProtocol {
    public static final Uint32 MAX_TYPE = new Uint32(3100);
    public static final Uint32 MIN_TYPE = new Uint32(1);

    /** The business the push is for (e.g. "quiz", "sportQuiz"). */
    public String biz = "";
    public String json = "";
    public Map<String, String> extendInfo = new HashMap<>();

    @Override
    public Uint32 getMaxType() {
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString bs) {
    }

    @Override
    public void unString(ByteString bs) {
        Unpack unpack = new Unpack(bs.getBytes());
        json = unpack.popString16();
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
    }
}
