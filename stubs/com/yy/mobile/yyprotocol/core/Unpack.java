// Stand-in for the protocol layer's little-endian reader (strings carry a 16-bit length).
package com.yy.mobile.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Unpack {
    private final ByteBuffer buffer;

    public Unpack(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public int size() {
        return buffer.remaining();
    }

    public int popInt() {
        return buffer.getInt();
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    public short popShort() {
        return buffer.getShort();
    }

    public byte[] popBytes16() {
        byte[] out = new byte[buffer.getShort() & 0xFFFF];
        buffer.get(out);
        return out;
    }

    public String popString16() {
        return new String(popBytes16(), StandardCharsets.UTF_8);
    }
}
