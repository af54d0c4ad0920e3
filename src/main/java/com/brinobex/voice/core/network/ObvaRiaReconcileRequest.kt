/*
 * Request body with the seated user ids; the list is empty by default.
 */
package com.brinobex.voice.core.network

data class ObvaRiaReconcileRequest(val seatedUserIds: List<String> = emptyList())
