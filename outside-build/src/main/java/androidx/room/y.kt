/*
 * Pairs an observer with parallel table id and name arrays and fails construction when their
 * lengths differ. d is derived from the first name only.
 */
package androidx.room

import A0.u_2

public class y(
  observer: u_2,
  tableIds: IntArray,
  tableNames: Array<String>,
) {
  @JvmField public val a: u_2 = observer

  @JvmField public val b: IntArray = tableIds

  @JvmField public val c: Array<String> = tableNames

  init {
    check(tableIds.size == tableNames.size)
  }

  @JvmField public val d: Set<String>

  init {
    d = if (tableNames.isNotEmpty()) N_2.L(tableNames[0]) else emptySet()
  }
}
