package entries;

import converters.Converter;

/**
 * A converter registered for a type and its subtypes.
 */
public final class ConverterEntry {
    public final Class type;
    public final Converter converter;

    public ConverterEntry(Class type, Converter converter) {
        this.type = type;
        this.converter = converter;
    }
}
