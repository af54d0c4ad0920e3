package io.trtc.tuikit.atomicxcore.api.ai

import app.obvaria.w_2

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
    val selfLanguage: w_2<TranslationLanguage?>,
    val realtimeMessageList: w_2<List<TranscriberMessage>>,
    val isTranscriptionRunning: w_2<Boolean>,
    val transcriptionConfig: w_2<TranscriptionConfig?>,
    val isInterpretationRunning: w_2<Boolean>,
    val interpretationConfig: w_2<InterpretationConfig?>,
    val interpretationVolume: w_2<Int>,
)
