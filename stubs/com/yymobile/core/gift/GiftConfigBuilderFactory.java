// Stand-in for the host app's factory of per-room gift config builders (keyed gift lists, e.g. voice rooms).
package com.yymobile.core.gift;

import java.util.HashMap;
import java.util.Map;

public class GiftConfigBuilderFactory {
    private static final GiftConfigBuilderFactory INSTANCE = new GiftConfigBuilderFactory();
    private final Map<String, GiftConfigBuilder> builders = new HashMap<>();

    public static GiftConfigBuilderFactory getInstance() {
        return INSTANCE;
    }

    public synchronized GiftConfigBuilder build(String key) {
        GiftConfigBuilder builder = builders.get(key);
        if (builder == null) {
            builder = new GiftConfigBuilder(key);
            builders.put(key, builder);
        }
        return builder;
    }

    /** Drops the builder and its gift list; false if there was none. */
    public synchronized boolean remove(String key) {
        GiftConfigParser.getInstance().removeVoiceRoomPaidPropsList(key);
        return builders.remove(key) != null;
    }

    public static class GiftConfigBuilder {
        private final String key;

        GiftConfigBuilder(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /** Makes sure the keyed gift list exists (empty until configs are added). */
        public void init() {
            GiftConfigParser parser = GiftConfigParser.getInstance();
            if (parser.getVoiceRoomPaidPropsList(key).isEmpty()) {
                parser.setVoiceRoomPaidPropsList(key, new java.util.ArrayList<GiftConfigParser.PaidGiftConfigItem>());
            }
        }
    }
}
