/*
 * Builds ordered character sets and one-to-one character maps between them. A CharacterBlock
 * collects characters in insertion order, optionally with child blocks. A CharacterMapping pairs
 * the characters of two blocks by position into a lookup table, and map returns the paired
 * character or the input unchanged. The JISX0201 and JISX0208 blocks are declared in matching
 * orders, so each position in a wide block lines up with its narrow counterpart. The three
 * ready-made mappings are built from them when CharacterMapping is first initialized.
 */
package calvizo.rid.log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Character blocks of JIS X 0201 and JIS X 0208 and the mappings between them, used to turn
 * full-width characters of the log text into half-width ones.
 */
public final class RidLogStringUtil {
    private RidLogStringUtil() {
    }

    public static class CharacterBlock {

        /**
         * Child blocks whose characters count as members too; contains and getCharacters walk them
         * after the block's own characters.
         */
        public Set<CharacterBlock> children = new LinkedHashSet<>();

        /**
         * Insertion-ordered and duplicate-free: a repeated character keeps its first position,
         * which would shift every later pairing in CharacterMapping.add.
         */
        public Set<Character> codePoints = new LinkedHashSet<>();

        public CharacterBlock add(int... codePoint) {
            for (int value : codePoint) {
                // The cast keeps only the low 16 bits, so each value is taken as a single UTF-16
                // unit.
                this.codePoints.add((char) value);
            }
            return this;
        }

        public CharacterBlock addRange(int codePointFrom, int codePointTo) {
            // Both ends are inclusive, so addRange(0x30, 0x39) adds ten characters; a start above
            // the end adds none.
            for (int codePoint = codePointFrom; codePoint <= codePointTo; codePoint++) {
                codePoints.add((char) codePoint);
            }
            return this;
        }

        public boolean contains(char codePoint) {
            if (codePoints.contains(codePoint)) {
                return true;
            }
            for (CharacterBlock block : children) {
                if (block.contains(codePoint)) {
                    return true;
                }
            }
            return false;
        }

        public Set<Character> getCharacters() {
            // A new set on every call: own characters first, then each child's in child order,
            // with duplicates kept at their first position.
            Set<Character> characters = new LinkedHashSet<>(codePoints);
            for (CharacterBlock block : children) {
                characters.addAll(block.getCharacters());
            }
            return characters;
        }
    }

    /**
     * Provides mappings from JIS X 0208 to JIS X 0201.
     *
     */
    public static class CharacterMapping {

        /**
         * Maps the 32 wide punctuation marks and the ideographic space; e.g. 0xff01 is first in
         * both blocks and maps to 0x21 '!', and 0x3000 maps to 0x20.
         */
        public final static CharacterMapping TO_HALFWIDTH_PUNCT = new CharacterMapping()
                .add(JISX0208.PUNCT, JISX0201.PUNCT)
                .add(JISX0208.SPACE, JISX0201.SPACE);

        /**
         * Ten pairs in order: 0xff10 to '0' through 0xff19 to '9'.
         */
        public final static CharacterMapping TO_HALFWIDTH_DIGIT = new CharacterMapping()
                .add(JISX0208.DIGIT, JISX0201.DIGIT);

        /**
         * 26 pairs per case: 0xff21 to 'A' and 0xff41 to 'a', onward to 'Z' and 'z'.
         */
        public final static CharacterMapping TO_HALFWIDTH_ALPHA = new CharacterMapping()
                .add(JISX0208.ALPHA_CAPITAL, JISX0201.ALPHA_CAPITAL)
                .add(JISX0208.ALPHA_SMALL, JISX0201.ALPHA_SMALL);

        /**
         * Source character to target character; filled only by add.
         */
        public final Map<Character, Character> dic = new HashMap<>();

        public final CharacterMapping add(CharacterBlock from,
                CharacterBlock to) {
            Iterator<Character> itFrom = from.getCharacters().iterator();
            Iterator<Character> itTo = to.getCharacters().iterator();
            // Pairs the i-th character of from with the i-th of to and stops at the shorter block,
            // so extra characters are left unmapped; a source seen again overwrites its earlier
            // target.
            while (itFrom.hasNext() && itTo.hasNext()) {
                dic.put(itFrom.next(), itTo.next());
            }
            return this;
        }

        public char map(char ch) {
            // Checked first because dic.get returns null for an absent key, and unboxing that null
            // into char would throw NullPointerException. Unmapped characters, such as 'a' itself,
            // pass through unchanged.
            if (!dic.containsKey(ch)) {
                return ch;
            }
            return dic.get(ch);
        }
    }

    /**
     * A character-set class of JIS X 0201.
     *
     */
    @SuppressWarnings("unused")
    public static class JISX0201 {

        /**
         * 32 chars (15+7+6+4) in ASCII order. Each must line up with the same position in
         * JISX0208.PUNCT.
         */
        public final static CharacterBlock PUNCT = new CharacterBlock()
                .addRange(0x0021, 0x002f)
                .addRange(0x003a, 0x0040)
                .addRange(0x005b, 0x0060)
                .addRange(0x007b, 0x007e);

        public final static CharacterBlock DIGIT = new CharacterBlock()
                .addRange(0x0030, 0x0039);

        public final static CharacterBlock ALPHA_CAPITAL = new CharacterBlock()
                .addRange(0x0041, 0x005a);

        public final static CharacterBlock ALPHA_SMALL = new CharacterBlock()
                .addRange(0x0061, 0x007a);

        /**
         * The single half-width space, paired with JISX0208.SPACE in TO_HALFWIDTH_PUNCT.
         */
        public final static CharacterBlock SPACE = new CharacterBlock()
                .add(0x0020);
    }

    /**
     * A character-set class of JIS X 0208.
     *
     */
    @SuppressWarnings("unused")
    public static class JISX0208 {

        /**
         * 32 entries matching JISX0201.PUNCT position by position. The non-fullwidth
         * ones sit at their ASCII slots: 0x201d maps to '"', 0x2019 to '\'', 0xffe5 to '\\' and 0x2018
         * to '`'. Reordering any entry shifts every mapping after it.
         */
        public final static CharacterBlock PUNCT = new CharacterBlock()
                .add(0xff01, 0x201d, 0xff03, 0xff04)
                .add(0xff05, 0xff06, 0x2019, 0xff08, 0xff09)
                .add(0xff0a, 0xff0b, 0xff0c, 0xff0d, 0xff0e)
                .add(0xff0f, 0xff1a, 0xff1b, 0xff1c, 0xff1d)
                .add(0xff1e, 0xff1f, 0xff20, 0xff3b, 0xffe5)
                .add(0xff3d, 0xff3e, 0xff3f, 0x2018, 0xff5b)
                .add(0xff5c, 0xff5d, 0xff5e);

        /**
         * Listed in the same order as JISX0201.DIGIT, so positions line up one to one.
         */
        public final static CharacterBlock DIGIT = new CharacterBlock()
                .add(0xff10, 0xff11, 0xff12, 0xff13, 0xff14)
                .add(0xff15, 0xff16, 0xff17, 0xff18, 0xff19);

        public final static CharacterBlock ALPHA_CAPITAL = new CharacterBlock()
                .add(0xff21, 0xff22, 0xff23, 0xff24, 0xff25)
                .add(0xff26, 0xff27, 0xff28, 0xff29, 0xff2a)
                .add(0xff2b, 0xff2c, 0xff2d, 0xff2e, 0xff2f)
                .add(0xff30, 0xff31, 0xff32, 0xff33, 0xff34)
                .add(0xff35, 0xff36, 0xff37, 0xff38, 0xff39)
                .add(0xff3a);

        public final static CharacterBlock ALPHA_SMALL = new CharacterBlock()
                .add(0xff41, 0xff42, 0xff43, 0xff44)
                .add(0xff45, 0xff46, 0xff47, 0xff48, 0xff49)
                .add(0xff4a, 0xff4b, 0xff4c, 0xff4d, 0xff4e)
                .add(0xff4f, 0xff50, 0xff51, 0xff52, 0xff53)
                .add(0xff54, 0xff55, 0xff56, 0xff57, 0xff58)
                .add(0xff59, 0xff5a);

        /**
         * The ideographic space, the full-width counterpart of JISX0201.SPACE.
         */
        public final static CharacterBlock SPACE = new CharacterBlock()
                .add(0x3000);
    }
}
