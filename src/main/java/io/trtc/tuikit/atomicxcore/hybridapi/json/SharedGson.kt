@file:JvmName("SharedGsonKt")

package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson

/** The shared Gson instance, for callers that ask for it by function. */
fun getSharedGson(): Gson = sharedGson
