package app.random

import java.util.Random

/**
 * Supplies a [Random] kept per thread.
 */
public class RandomProvider : RandomSource() {
    @JvmField
    public val threadRandom: RandomThreadLocal = RandomThreadLocal()

    /**
     * Each thread gets its own Random from the thread-local, so there is no contention on a shared
     * instance.
     */
    override fun delegateRandom(): Random = threadRandom.get()
}
