package calvizo.rid.log;

import java.util.LinkedHashSet;
import java.util.Set;

public class RidLogStringUtil$CharacterBlock {

    /**
     * Lookups and listings include child blocks recursively, in insertion order.
     */
    public Set<RidLogStringUtil$CharacterBlock> children = new LinkedHashSet<>();

    public Set<Character> codePoints = new LinkedHashSet<>();

    public RidLogStringUtil$CharacterBlock add(int... codePoint) {
        for (int value : codePoint) {
            // Values are narrowed to char, so anything above 0xFFFF wraps, e.g. 0x1F600 becomes
            // 0xF600.
            this.codePoints.add((char) value);
        }
        return this;
    }

    public RidLogStringUtil$CharacterBlock addRange(int codePointFrom, int codePointTo) {
        // Both ends are inclusive. If from is greater than to, nothing is added.
        for (int codePoint = codePointFrom; codePoint <= codePointTo; codePoint++) {
            codePoints.add((char) codePoint);
        }
        return this;
    }

    public boolean contains(char codePoint) {
        if (codePoints.contains(codePoint)) {
            return true;
        }
        for (RidLogStringUtil$CharacterBlock block : children) {
            if (block.contains(codePoint)) {
                return true;
            }
        }
        return false;
    }

    public Set<Character> getCharacters() {
        // Order matters: CharacterMapping pairs two blocks by this order.
        Set<Character> characters = new LinkedHashSet<>(codePoints);
        for (RidLogStringUtil$CharacterBlock block : children) {
            characters.addAll(block.getCharacters());
        }
        return characters;
    }
}
