/*
 * Holds a default message instance, an encoded info string and its object table. The constructor
 * decodes a flags value from the start of the string, and getLayoutKind classifies the layout from
 * two of its bits.
 */
package unnamed;

public final class RawLayoutInfo {

  public final MessageTemplate defaultInstance;
  public final String encodedInfo;
  public final Object[] objects;
  public final int flags;

  public RawLayoutInfo(MessageTemplate defaultInstance, String encodedInfo, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.encodedInfo = encodedInfo;
    this.objects = objects;

    // The flags are stored as a variable-length value: chars from 0xd800 up
    // carry 13 bits each, the first char below 0xd800 ends the value.
    int position = 0;
    {
      char cur = encodedInfo.charAt(position++);
      if (cur < 0xd800) {
        this.flags = cur;
      } else {
        int result = cur & 0x1fff;
        int shift = 13;
        while ((cur = encodedInfo.charAt(position++)) >= 0xd800) {
          result |= (cur & 0x1fff) << shift;
          shift += 13;
        }
        // The final char adds all its bits at the current shift; for example, chars 0xe001 then
        // 0x0002 give 1 | (2 << 13) = 16385.
        this.flags = result | (cur << shift);
      }
    }
  }

  public final int getLayoutKind() {
    // Bit 0x1 takes priority over bit 0x4; with neither set the kind is 2.
    if ((flags & 0x1) != 0) {
      return 1;
    } else if ((flags & 0x4) == 0x4) {
      return 3;
    } else {
      return 2;
    }
  }
}
