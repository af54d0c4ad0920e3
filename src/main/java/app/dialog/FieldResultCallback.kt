package app.dialog

/**
 * An edit dialog's answer to its field update, (dialog, busy flag, input, kind): BoolCallback's
 * default branch, which dismisses the dialog once saved and unlocks the input after a refusal.
 */
typealias FieldResultCallback = app.guide.BoolCallback
