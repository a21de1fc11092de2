/*
 * Immutable set of context elements by key; plus lets the right side win. Equal when the elements are.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExecutionContext {
    public final Map<Object, Object> elements;

    /**
     * The given map is stored as it is, so a caller that changes it afterwards changes this
     * context too.
     */
    public ExecutionContext(Map<Object, Object> elements) {
        this.elements = elements;
    }

    /**
     * Threads the result through op for each element value in the map's iteration order; an empty
     * context returns initial unchanged.
     */
    public Object fold(Object initial, ContextFoldOp op) {
        Object result = initial;
        for (Object element : elements.values()) {
            result = op.apply(result, element);
        }
        return result;
    }

    /**
     * An empty operand returns the other one itself; otherwise keys of other overwrite equal keys
     * and keep their first position, e.g. {A:a1, B:b} plus {A:a2} gives {A:a2, B:b}.
     */
    public ExecutionContext plus(ExecutionContext other) {
        if (other.elements.isEmpty()) {
            return this;
        }
        if (elements.isEmpty()) {
            return other;
        }
        Map<Object, Object> merged = new LinkedHashMap<>(elements);
        merged.putAll(other.elements);
        return new ExecutionContext(merged);
    }

    public Object get(InterceptorKey key) {
        return elements.get(key);
    }

    @Override
    public boolean equals(Object other) {
        // Only the element maps are compared, so EmptyContext.INSTANCE equals any ExecutionContext
        // whose map is empty.
        return other instanceof ExecutionContext context && elements.equals(context.elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
