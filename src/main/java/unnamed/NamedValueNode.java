/*
 * Subclasses supply the context, builder, policy and registry. The constructor sets the scope type
 * and starts index at -1. getName, getValue and setValue read and write the two fields directly,
 * without checks.
 */
package unnamed;

/**
 * Scope that holds a name, a value and its parent scope.
 */
public abstract class NamedValueNode extends StreamScope
{
    /*
    /**********************************************************************
    /* Configuration
    /**********************************************************************
     */
    
    public final NamedValueNode parent;

    /**
     * Nothing in this class assigns _name, so it stays null until a subclass or caller sets it.
     */
    public String _name;
    public Object _value;
    
    /*
    /**********************************************************************
    /* Construction, initialization
    /**********************************************************************
     */
    
    public NamedValueNode(int type, NamedValueNode parentNode)
    {
        this.type = type;
        index = -1;
        // This class only stores parentNode and never dereferences it, so a null parent is
        // accepted.
        parent = parentNode;
    }

    /*
    /**********************************************************************
    /* Abstract methods
    /**********************************************************************
     */
    
    public abstract DataNode getContext();

    public abstract NodeBuilder getBuilder();

    public abstract NodePolicy getPolicy();

    /**
     * Method for accessing stored registry.
     */
    public abstract RegistryView getRegistry();

    /*
    /**********************************************************************
    /* Overridden methods
    /**********************************************************************
     */
    
    @Override
    public final String getName() {
        return _name;
    }

    @Override
    public final Object getValue() {
        return _value;
    }

    @Override
    public final void setValue(Object value) { _value = value; }
}
