// Stand-in for the sniper Darts factory: a generated table of interface -> implementation class.
package com.yy.android.sniper.api.darts;

import java.util.Map;

public interface DartsFactory {
    /** Interface class to its implementation class (instantiated by {@link DartsApi} with its no-arg constructor). */
    Map<Class<?>, Class<?>> getDartsMap();
}
