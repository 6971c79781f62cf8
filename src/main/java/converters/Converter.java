package converters;

/**
 * Converts values of the type it is registered for (see ConverterRegistry.findConverter).
 */
public interface Converter {
}
