// Stand-in for the host app's configuration of a bead (the scheme it opens).
package com.yy.mobile.liveapi.necklace;

public class BeadsConfig {
    public String schemeURL;

    public BeadsConfig() {
    }

    public BeadsConfig(String schemeURL) {
        this.schemeURL = schemeURL;
    }
}
