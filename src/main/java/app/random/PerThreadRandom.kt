/*
 * Gives each thread its own lazily created, unshared Random instance.
 */
package app.random

import java.util.Random

class PerThreadRandom : ThreadLocal<Random>() {
    /**
     * Runs on a thread's first get(), seeding a new Random.
     */
    public override fun initialValue(): Random {
        return Random()
    }
}
