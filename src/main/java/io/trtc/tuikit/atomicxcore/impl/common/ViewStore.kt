package io.trtc.tuikit.atomicxcore.impl.common

/** The live stores' name for the per-room store cache. */
typealias ViewStore = StoreFactory
