// Stand-in for the host store's processor: answers request actions of one type.
package com.yy.mobile.baseapi.model.store;

public interface StoreProcessor<A extends StoreAction<R>, R> {
    Class<A> getType();

    /** The result, or null when this processor does not answer the action. */
    R process(A action);
}
