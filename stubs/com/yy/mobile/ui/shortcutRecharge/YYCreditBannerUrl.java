// Stand-in for the host app's config data of the shortcut-recharge credit banner url.
package com.yy.mobile.ui.shortcutRecharge;

public class YYCreditBannerUrl {
}
