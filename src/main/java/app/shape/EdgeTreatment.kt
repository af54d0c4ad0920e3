package app.shape

import app.misc.RomHelper

/** The device-id provider getRomHelper picks for the remaining brands it knows (such as mblu). */
class EdgeTreatment : RomHelper
