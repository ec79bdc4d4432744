/*
 * Keeps one state flow holding either a j0_2 value or an IntArray of per-table counters, chosen by
 * constructor. c bumps counters, d merges a new j0_2 in, and a lets a collector follow changes.
 */
package androidx.room

import g0.Z_2
import g0.c_2
import g0.j0_2
import g0.k0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

public class x {

  // Holds either a j0_2 state or an IntArray of per-table versions, depending on the constructor.
  @JvmField public val a: MutableStateFlow<Any>

  public constructor() {
    a = MutableStateFlow<Any>(k0_2.b)
  }

  public constructor(tableCount: Int) {
    a = MutableStateFlow<Any>(IntArray(tableCount))
  }

  public suspend fun a(collector: b0) {
    a.collect(collector)
  }

  public fun b(): j0_2 = a.value as j0_2

  public fun c(tableIds: Set<Int>) {
    if (tableIds.isEmpty()) return
    a.update { currentState ->
      val intState = currentState as IntArray
      // A fresh array is built so the state flow sees a changed value; for tableIds {1}, [0,0,3]
      // becomes [0,1,3].
      IntArray(intState.size) { index ->
        if (index in tableIds) {
          intState[index] + 1
        } else {
          intState[index]
        }
      }
    }
  }

  public fun d(newState: j0_2) {
    a.update { oldState ->
      val current = oldState as j0_2
      // A current g0.b0 or k0_2.b is always replaced. A c_2 gives way only when newState.a is
      // larger. A Z_2 is kept.
      when (current) {
        is g0.b0, k0_2.b -> newState
        is c_2 -> if (newState.a > current.a) newState else current
        is Z_2 -> current
      }
    }
  }
}
