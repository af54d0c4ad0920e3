package app.rom

import app.misc.RomHelper

/** The device-id provider of a maker family: [kind] 1 Huawei and Honor (EMUI, HarmonyOS), 2 Xiaomi's brands. */
class RomAdapter(@JvmField val kind: Int) : RomHelper
