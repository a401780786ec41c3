// Stand-in for the host app's selectable gift amount (amount -1 means "other amount").
package com.yymobile.core.gift.config.bean;

public class AmountInfo {
    public int amount;
    public String description;

    public AmountInfo(int amount, String description) {
        this.amount = amount;
        this.description = description;
    }
}
