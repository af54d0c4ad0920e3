package app.lantaren.ui

import app.callbacks2.BarrageMessage

/**
 * The key of one skill-wall item: who posted it, with which skill, saying what. The card rebuilds
 * its wall only when the keys of the items it shows change.
 */
object KeyFormatter {
    fun format(item: BarrageMessage): String = "${item.userId}|${item.skill}|${item.text}"
}
