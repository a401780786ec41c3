/*
 * Plain holder with public mutable fields; the contribution is kept as a String, not a number.
 */
package com.yy.mobile.ui.richtop.core;

/**
 * One row of the contribution ranking.
 */
public class RichTopInfo {
    public long uid;
    public String name;
    public String contribution;
    public String portraitUrl;
    public int portraitIndex;
    public int sex;
    public int userLv;
    public String nobleHide;
    public String nobleIconUrl;
}
