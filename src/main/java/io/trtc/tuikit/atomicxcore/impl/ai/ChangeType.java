/*
 * Enumerates five change kinds, each tied to a fixed integer, and builds a map from that integer
 * back to its constant once, at class initialization; EnumValueLookup.fromValue reads this map and
 * falls back to NONE.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ChangeType {
  NONE(0),
  FULL(1),
  ADD(2),
  REMOVE(3),
  REPLACE(4);

  public static final EnumValueLookup Companion = new EnumValueLookup();

  private static final Map<Integer, ChangeType> VALUE_MAP;

  private final int value;

  ChangeType(int value) {
    this.value = value;
  }

  static {
    // The map is filled after all constants exist, so values() is complete, and it keeps
    // declaration order from 0 to 4.
    Map<Integer, ChangeType> map = new LinkedHashMap<>();
    for (ChangeType type : values()) {
      map.put(type.value, type);
    }
    VALUE_MAP = map;
  }

  public static Map<Integer, ChangeType> getValueMap() {
    return VALUE_MAP;
  }
}
