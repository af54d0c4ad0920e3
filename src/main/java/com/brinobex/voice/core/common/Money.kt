/*
 * Non-negative amount in minor units, wrapped inline around a Long.
 */
package com.brinobex.voice.core.common

@JvmInline
value class Money(val amount: Long) {

    init {
        require(amount >= 0) { "Money cannot be negative: $amount" }
    }

    operator fun plus(other: Money): Money = Money(amount + other.amount)
    operator fun minus(other: Money): Money {
        // Subtracting more than the balance throws, so 5 minus 8 fails instead of going negative.
        require(amount >= other.amount) { "insufficient funds" }
        return Money(amount - other.amount)
    }

    companion object {
        val ZERO: Money = Money(0L)
        fun ofMinor(amount: Long): Money = Money(amount)
    }
}
