// Stand-in for the Spdt flavour marker HEYTAP (a flavour is an instance of its marker class).
package com.teldafen.mobile.spdt.annotation;

public final class HEYTAP {
}
