// Stand-in for the host app's base of a gift config entry (gift type id, name, icon, price ...).
package com.yymobile.core.gift;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftConfigItemBase implements Serializable {
    public Integer type;
    public String name;
    public String iconPath;
    public String gifPath;
    public Integer grade;
    public String description;
    public Integer price;
    /** corner marks shown on the gift's icon (android.resource or web uris), at most four */
    public transient List<Uri> cornerUris = new ArrayList<>();

    public int getType() {
        return type == null ? 0 : type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ", name=" + name + ", price=" + price + "}";
    }
}
