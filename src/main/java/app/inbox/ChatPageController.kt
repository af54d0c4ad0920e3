package app.inbox

/** The single-chat page's controller: the chat renderer, which the page's editor action also takes. */
typealias ChatPageController = ChatMessageRenderer
