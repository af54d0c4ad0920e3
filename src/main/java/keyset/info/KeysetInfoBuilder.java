package keyset.info;

import R4.f0;
import R4.g0_2;
import R4.j0_2;
import R4.k0_2;

import com.google.crypto.tink.shaded.protobuf.t;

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
  public static k0_2 buildKeysetInfo(g0_2 keyset) {
    // Starts an empty info builder and copies the keyset's r() value before any key entries are
    // added.
    t keysetWithoutSecrets = k0_2.p();
    keysetWithoutSecrets.c();
    k0_2.m((k0_2) keysetWithoutSecrets.b, keyset.r());

    // Adds one info entry per key, in the keyset's own order, built from four values read off the
    // key.
    for (f0 key : (List<f0>) keyset.q()) {
      t keyKeysetWithoutSecrets =
          j0_2.r();
      keyKeysetWithoutSecrets.c();
      j0_2.m((j0_2) keyKeysetWithoutSecrets.b, key.q().r());

      keyKeysetWithoutSecrets.c();
      j0_2.o((j0_2) keyKeysetWithoutSecrets.b, key.t());

      keyKeysetWithoutSecrets.c();
      j0_2.n((j0_2) keyKeysetWithoutSecrets.b, key.s());

      keyKeysetWithoutSecrets.c();
      j0_2.p((j0_2) keyKeysetWithoutSecrets.b, key.r());

      keysetWithoutSecrets.c();
      k0_2.n((k0_2) keysetWithoutSecrets.b, (j0_2) keyKeysetWithoutSecrets.a());
    }
    return (k0_2) keysetWithoutSecrets.a();
  }
}
