// Stand-in for the protocol layer's container readers.
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public class UnmarshalContainer {
    /** Reads a uint32 count followed by that many (string16 key, string16 value) pairs. */
    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            String key = unpack.popString16();
            String value = unpack.popString16();
            out.put(key, value);
        }
    }
}
