/*
 * UI outcome type: Success holds a value, Failure holds an AppError, and the other cases hold
 * nothing, so a when over it covers every case.
 */
package com.brinobex.voice.core.common

sealed class UiState<out T> {
    data class Success<T>(val value: T) : UiState<T>()
    data class Failure(val error: AppError) : UiState<Nothing>()
    data object Empty : UiState<Nothing>()
    data object Loading : UiState<Nothing>()
    data object PermissionDenied : UiState<Nothing>()
    data object InsufficientBalance : UiState<Nothing>()
}
