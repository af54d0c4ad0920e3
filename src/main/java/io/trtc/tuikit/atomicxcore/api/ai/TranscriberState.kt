package io.trtc.tuikit.atomicxcore.api.ai

import kotlinx.coroutines.flow.StateFlow

/**
 * Observable state of the transcriber (audio stream interpretation and real-time transcription).
 *
 * @property selfLanguage the current user's own language.
 * @property realtimeMessageList real-time transcripts in order.
 * @property isTranscriptionRunning whether real-time transcription is enabled.
 * @property transcriptionConfig the current transcription configuration.
 * @property isInterpretationRunning whether audio-stream interpretation is enabled.
 * @property interpretationConfig the current interpretation configuration.
 * @property interpretationVolume volume of the interpreted audio stream.
 */
data class TranscriberState(
    val selfLanguage: StateFlow<TranslationLanguage?>,
    val realtimeMessageList: StateFlow<List<TranscriberMessage>>,
    val isTranscriptionRunning: StateFlow<Boolean>,
    val transcriptionConfig: StateFlow<TranscriptionConfig?>,
    val isInterpretationRunning: StateFlow<Boolean>,
    val interpretationConfig: StateFlow<InterpretationConfig?>,
    val interpretationVolume: StateFlow<Int>,
)
