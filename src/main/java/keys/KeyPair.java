/*
 * Holds a ChatDataSource and an ImageSourceHolder in final fields. With no equals or hashCode, two
 * pairs are equal only when they are the same object.
 */
package keys;

import kotlin.interop.ChatDataSource;

import callbacks.ImageSourceHolder;

public final class KeyPair {

    public final ChatDataSource dataSource;
    public final ImageSourceHolder imageSource;

    public KeyPair(ChatDataSource dataSource,
                   ImageSourceHolder imageSource) {
        this.dataSource = dataSource;
        this.imageSource = imageSource;
    }
}
