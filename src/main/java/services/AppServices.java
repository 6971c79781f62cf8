package services;

/** What the network service reads of the device: the language tag it sends with each request. */
public interface AppServices {
    /** The device language as a BCP 47 tag, such as "en-US"; null or blank where unknown. */
    String languageTag();

    /** True for null, "" and text of only whitespace. */
    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
