package app.room

import kotlinx.coroutines.Job

/** A voice room state and the job ([async]) that RoomStateCollector waits for. */
class AtomicVoiceState(val async: Job)
