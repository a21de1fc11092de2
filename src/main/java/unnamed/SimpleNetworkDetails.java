/* Network type and mobile subtype. */
package unnamed;

public final class SimpleNetworkDetails implements NetworkDetails {
  /**
   * Both values are kept exactly as passed to the constructor; being final, they cannot change
   * afterwards.
   */
  public final int networkType, mobileSubtype;
  public SimpleNetworkDetails(int networkType, int mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }
}
