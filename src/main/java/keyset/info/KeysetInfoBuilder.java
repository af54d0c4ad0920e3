package keyset.info;

import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;

import java.nio.charset.Charset;
import java.util.List;

/** Helper functions to get information on a keyset without revealing the keys. */
public abstract class KeysetInfoBuilder {
  public static final int ZERO;

  static {
    ZERO = 0;
    Charset.forName("UTF-8");
  }

  /** Returns a keyset info holding only the public information of the given keyset. */
  public static KeysetInfo buildKeysetInfo(Keyset keyset) {
    // Starts an empty info builder and copies the keyset's primary key id before any key entries
    // are added.
    KeysetInfo.Builder keysetWithoutSecrets = KeysetInfo.newBuilder();
    keysetWithoutSecrets.setPrimaryKeyId(keyset.getPrimaryKeyId());

    // Adds one info entry per key, in the keyset's own order, built from four values read off the
    // key.
    for (Keyset.Key key : keyset.getKeyList()) {
      KeysetInfo.KeyInfo.Builder keyKeysetWithoutSecrets =
          KeysetInfo.KeyInfo.newBuilder();
      keyKeysetWithoutSecrets.setTypeUrl(key.getKeyData().getTypeUrl());

      keyKeysetWithoutSecrets.setStatus(key.getStatus());

      keyKeysetWithoutSecrets.setOutputPrefixType(key.getOutputPrefixType());

      keyKeysetWithoutSecrets.setKeyId(key.getKeyId());

      keysetWithoutSecrets.addKeyInfo(keyKeysetWithoutSecrets.build());
    }
    return keysetWithoutSecrets.build();
  }
}
