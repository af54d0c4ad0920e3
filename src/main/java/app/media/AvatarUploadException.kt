package app.media

/** The message-only exception a failed media upload throws, under the name the upload callers catch. */
typealias AvatarUploadException = AudioException
