// Stand-in for the host app's gift config handed between the host and the plugin's gift panel.
package com.yy.mobile.liveapi.gift;

public class ExternalGiftConfig {
    public int type;
    public String name;
    public String iconPath;
    public String gifPath;
    public int grade;
    public String description;
    public int price;
}
