/*
 * Pairs a fixed Config with a Handle that can be assigned after construction.
 */
package unnamed;

public final class ConfigHolder {
  public Handle handle;
  public final Config config;

  public ConfigHolder(Config config) {
    this.config = config;
  }
}
