package pairs;

/**
 * A registered conversion from one type to another.
 */
public final class ConverterPair {
    public final Class from;
    public final Class to;

    public ConverterPair(Class from, Class to) {
        this.from = from;
        this.to = to;
    }
}
