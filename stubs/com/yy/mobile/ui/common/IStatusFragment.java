// Stand-in for the host app's status page (loading / no data / error) fragment contract.
package com.yy.mobile.ui.common;

import android.view.View;

public interface IStatusFragment {
    void setListener(View.OnClickListener listener);
}
