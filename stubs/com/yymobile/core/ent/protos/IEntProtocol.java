// Stand-in for the host app's ent-service protocol message (typed by max/min type, packed as bytes).
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public interface IEntProtocol {
    Uint32 getMaxType();

    Uint32 getMinType();

    /** Packs this message into bs. */
    void toString(ByteString bs);

    /** Reads this message from bs. */
    void unString(ByteString bs);
}
