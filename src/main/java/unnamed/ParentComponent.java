/* Parent of a ChildComponent; empty. */
package unnamed;

public final class ParentComponent {}
