// Stand-in for the host store's request action: dispatching it yields a result of type R.
package com.yy.mobile.baseapi.model.store;

public interface StoreAction<R> {
}
