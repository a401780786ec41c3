/*
 * Plain public-field holder for a shop item offered for subscription: store type, item id,
 * picture, name, price and sharing details.
 */
package com.yy.mobile.ui.onlinebusiness;

public class SubscribeShopBean {
    public int mallType;//店铺类型
    public String itemId; //爬到的id
    public String picUrl; //商品图片url
    public String shopName; //商品名
    public String price; //商品价格
    public String shareUrl;
    public String taoToken;
    public String pid;
    public String userName;
    public int usersNum;
    public int type;
}
