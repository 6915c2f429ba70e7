/*
 * Wraps one possibly null string with value equality and a matching hash; EMPTY wraps null.
 */
package unnamed;

import java.util.Arrays;

public final class TextValue {
  public static final TextValue EMPTY = new TextValue(null);
  public final String value;

  public TextValue(String str){
    super();
    this.value = str;
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    TextValue textValue;
    return obj == this || ((obj instanceof TextValue) && (ArrayUtils.equalsNullSafe(this.value, (textValue = (TextValue) obj).value)));
  }

  @Override // java.lang.Object
  public final int hashCode() {
    // A null value hashes to 31 (31 * 1 + 0), so EMPTY always hashes to 31.
    return Arrays.hashCode(new Object[]{this.value});
  }
}
