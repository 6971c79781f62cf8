package app.enums;

import java.util.List;

/**
 * The entries of an enum class in declaration order, as a read-only list.
 */
public interface EnumEntries extends List {
}
