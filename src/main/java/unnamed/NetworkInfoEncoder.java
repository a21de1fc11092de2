/*
 * Writes a network details value into an encoder context as two named fields: the network type and
 * the mobile subtype. The shared INSTANCE holds no state.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ValueEncoder {
  public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
  public static final FieldKey NETWORK_TYPE_KEY = FieldKey.of("networkType");
  public static final FieldKey MOBILE_SUBTYPE_KEY = FieldKey.of("mobileSubtype");

  @Override
  public final void encode(Object value, Object target) throws IOException {
    NetworkDetails networkInfo = (NetworkDetails) value;
    EncoderContext objectEncoderContext = (EncoderContext) target;
    // The value must be a SimpleNetworkDetails and the target an EncoderContext, or the casts
    // throw ClassCastException.
    objectEncoderContext.add(NETWORK_TYPE_KEY, ((SimpleNetworkDetails) networkInfo).networkType);
    objectEncoderContext.add(MOBILE_SUBTYPE_KEY, ((SimpleNetworkDetails) networkInfo).mobileSubtype);
  }
}
