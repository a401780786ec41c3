// Stand-in for the protocol layer's little-endian writer (strings carry a 16-bit length).
package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Pack push(int value) {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
        return this;
    }

    public Pack push(Uint32 value) {
        return push(value.intValue());
    }

    public Pack push(short value) {
        out.write(value);
        out.write(value >>> 8);
        return this;
    }

    public Pack pushBytes16(byte[] bytes) {
        push((short) bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public Pack push(String value) {
        return pushBytes16(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
