// Stand-in for the host app's mock-data helpers.
package com.yy.mobile.util.test

import java.util.Random

private val random = Random()

/** A random int in [0, bound). */
fun rInt(bound: Int): Int = if (bound <= 0) 0 else random.nextInt(bound)
