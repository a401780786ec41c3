// Stand-in for the host app's kind of live configuration (normal or "lian mai" co-hosting).
package com.yymobile.core.media;

public enum LiveConfigType {
    Normal,
    LianMai
}
