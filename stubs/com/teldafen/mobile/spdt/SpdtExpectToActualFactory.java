// Stand-in for the Spdt factory contract: a generated factory creates the current flavour's implementation.
package com.teldafen.mobile.spdt;

public interface SpdtExpectToActualFactory<T> {
    T create();
}
