package app.lantaren.content;

import app.dradario.GiftEmojiSendCheck;

public abstract class ServiceHolder {

    /**
     * Volatile, so writes are visible across threads. service is not volatile.
     */
    public static volatile Object value = Aa.y_2.a;

    public static GiftEmojiSendCheck service;
}
