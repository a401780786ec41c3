// Stand-in for the transvod player SDK's data source: the url to play and its source type.
package com.yy.transvod.player;

public class DataSource {
    private final String url;
    private final int sourceType;

    public DataSource(String url, int sourceType) {
        this.url = url;
        this.sourceType = sourceType;
    }

    public String getUrl() {
        return url;
    }

    public int getSourceType() {
        return sourceType;
    }
}
