/*
 * Child component that only passes its parent on to ChildComponent and adds no behavior.
 */
package unnamed;

public final class RequestWrapper extends ChildComponent {
  public RequestWrapper(ParentComponent parent) {
    super(parent);
  }
}
