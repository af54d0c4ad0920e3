package app.chat

/**
 * IM history callbacks: TaskCallback's kinds (16, its default branch, hands the chat page its
 * latest messages and clears the page's loading flag).
 */
typealias HistoryCallback = aiagent.TaskCallback
