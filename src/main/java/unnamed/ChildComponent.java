/* Component that keeps its parent. */
package unnamed;

public class ChildComponent {
  public final ParentComponent parent;
  public ChildComponent(ParentComponent parent) { this.parent = parent; }
}
