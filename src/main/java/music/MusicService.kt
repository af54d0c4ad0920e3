package music

/** The anchor's background music of one room: the music panel and its play job read the room. */
class MusicService(val roomId: String)
