/*
 * An IOException with a fixed message saying the signed-in account changed, so handlers of I/O
 * errors can catch it.
 */
package com.brinobex.voice.core.network

import java.io.IOException

class AccountChangedException : IOException("登录账号已变化，请返回原账号恢复出价结果")
