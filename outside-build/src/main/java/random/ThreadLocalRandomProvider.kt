package random

import rng.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by the calling thread's ThreadLocalRandom.
 */
class ThreadLocalRandomProvider : RandomProvider() {
    /**
     * Each call returns the current thread's instance, so the result must not be handed to another
     * thread.
     */
    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
