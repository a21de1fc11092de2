/* Network details to encode. */
package unnamed;

public interface NetworkDetails {}
