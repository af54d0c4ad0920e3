/*
 * Delivery phases P0 through P4, followed by FROZEN, in declaration order.
 */
package com.brinobex.voice.core.common

enum class DeliveryPhase {
    P0, P1, P2, P3, P4, FROZEN
}
