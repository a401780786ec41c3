// Stand-in for the host app's raw config of one gift (business id and free-form attributes).
package com.yymobile.core.gift.config.bean;

import org.json.JSONObject;

public class GiftConfigBean {
    /** Business the gift belongs to, e.g. 17 for level-up gifts. */
    public int business;
    /** Attributes such as "privilege" ("noble") or "attr2"/"attr4"/"attr6" (effect resource ids). */
    public JSONObject attribute = new JSONObject();
}
