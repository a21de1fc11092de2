package unnamed;

public abstract class ValueConverter {
    public ValueConverter() {}

    /**
     * Writes the given value to the given {@link OutputGenerator}.
     *
     * @param gen generator to write to
     * @param value value to write
     */
    public abstract void writeTo(OutputGenerator gen, Object
            value);

    /**
     * Reads a {@link DataNode} from the given input.
     *
     * @param input input to read from
     */
    public abstract DataNode readValue(InputReader input);

    /**
     * Converts the given node into a value of the given type.
     *
     * @param node node to convert
     * @param type type to convert to
     */
    public abstract Object readAs(DataNode node,
            Class type);

    public ValueConverter(int i) {}
}
