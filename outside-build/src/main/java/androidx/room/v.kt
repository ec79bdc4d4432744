package androidx.room

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class v(tableCount: Int) {

  @JvmField public val a: ReentrantLock = ReentrantLock()

  // Number of observers per table id.
  @JvmField public val b: LongArray = LongArray(tableCount)

  @Volatile @JvmField public var d: Boolean = false

  @Volatile @JvmField public var f: Boolean = false

  // Returns true when a table got its first observer or when d or f is already set.
  public fun a(tableIds: IntArray): Boolean {
    // One lock covers both counter methods, so the counts in b and the flag d change together.
    a.withLock {
      var changed = false
      for (tableId in tableIds) {
        val current = b[tableId]
        b[tableId] = current + 1
        // Only a 0 to 1 step sets d; extra observers on an already watched table leave it alone.
        if (current == 0L) {
          d = true
          changed = true
        }
      }
      // Also true when d or f was set earlier, so a change still waiting to be handled is reported
      // again.
      return changed || d || f
    }
  }

  // Returns true when a table lost its last observer or when d or f is already set.
  public fun b(tableIds: IntArray): Boolean {
    a.withLock {
      var changed = false
      for (tableId in tableIds) {
        val current = b[tableId]
        b[tableId] = current - 1
        // Only a 1 to 0 step sets d, for example a count going from 1 to 0.
        if (current == 1L) {
          d = true
          changed = true
        }
      }
      return changed || d || f
    }
  }

  @JvmField public val c: BooleanArray = BooleanArray(tableCount)

  @JvmField public val e: ReentrantLock = ReentrantLock()
}
