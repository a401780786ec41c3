// Stand-in for the Spdt flavour marker MEIPAI (a flavour is an instance of its marker class).
package com.teldafen.mobile.spdt.annotation;

public final class MEIPAI {
}
