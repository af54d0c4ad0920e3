/*
 * Holds one withdraw channel as four final values (id, radio, art and label) with value semantics:
 * two channels are equal and print alike exactly when all four fields match.
 */
package app.wallet.withdraw;

import app.task.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import app.text.StringFormatter;

public final class Channel {
  public final int art;
  
  public final int id;
  
  public final String label;
  
  public final int radio;
  
  public Channel(int id, int radio, int art, String label) {
    this.id = id;
    this.radio = radio;
    this.label = label;
    this.art = art;
  }
  
  public final boolean equals(Object p1) {
    if (this == p1)
      return true; 
    if (!(p1 instanceof Channel))
      return false; 
    Channel other = (Channel)p1;
    if (this.id != other.id)
      return false; 
    if (this.radio != other.radio)
      return false; 
    // The label uses a null-safe comparison, so two channels with null labels are still equal when
    // their int fields match.
    if (!Intrinsics.areEqual(this.label, other.label))
      return false; 
    if (this.art != other.art)
      return false; 
    return true;
  }
  
  public final int hashCode() {
    // Mixes the same four fields that equals compares, with 31 as the multiplier between steps.
    return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(CommonUtils.hashCombine(this.radio, Integer.hashCode(this.id) * 31, 31), 31, this.label) + Integer.hashCode(this.art);
  }
  
  public final String toString() {
    return StringFormatter.appendTail(new StringBuilder("Channel(id=").append(this.id).append(", radio=").append(this.radio).append(", label=").append(this.label).append(", art="), this.art, ")");
  }
}
