/*
 * Static slots: a volatile value starting as an empty list, so writes are seen across threads,
 * plus a GiftEmojiSendCheck service.
 */
package app.lantaren.content;

import app.dradario.GiftEmojiSendCheck;
import kotlin.collections.EmptyList;

public abstract class ServiceHolder {

    public static volatile Object value = EmptyList.INSTANCE;

    public static GiftEmojiSendCheck service;
}
