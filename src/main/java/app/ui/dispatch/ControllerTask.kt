package app.ui.dispatch

/** The IM send callback by kind, under the name the live room's dispatcher uses: app.controller.ControllerTask. */
typealias ControllerTask = app.controller.ControllerTask
