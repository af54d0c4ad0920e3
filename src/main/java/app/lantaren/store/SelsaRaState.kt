package app.lantaren.store

/** The room's seat state (mode, seat count...) under the name the seat flow mapper uses. */
typealias SelsaRaState = VoiceRoomState
