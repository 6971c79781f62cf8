package calvizo.rid.log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides mappings from JIS X 0208 to JIS X 0201.
 *
 */
public class RidLogStringUtil$CharacterMapping {

    /**
     * Maps fullwidth characters to their halfwidth ASCII counterparts. All other characters are
     * left unchanged.
     */
    public final static RidLogStringUtil$CharacterMapping TO_HALFWIDTH_PUNCT = new RidLogStringUtil$CharacterMapping()
            .add(RidLogStringUtil$JISX0208.PUNCT, RidLogStringUtil$JISX0201.PUNCT)
            .add(RidLogStringUtil$JISX0208.SPACE, RidLogStringUtil$JISX0201.SPACE);

    public final static RidLogStringUtil$CharacterMapping TO_HALFWIDTH_DIGIT = new RidLogStringUtil$CharacterMapping()
            .add(RidLogStringUtil$JISX0208.DIGIT, RidLogStringUtil$JISX0201.DIGIT);

    public final static RidLogStringUtil$CharacterMapping TO_HALFWIDTH_ALPHA = new RidLogStringUtil$CharacterMapping()
            .add(RidLogStringUtil$JISX0208.ALPHA_CAPITAL, RidLogStringUtil$JISX0201.ALPHA_CAPITAL)
            .add(RidLogStringUtil$JISX0208.ALPHA_SMALL, RidLogStringUtil$JISX0201.ALPHA_SMALL);

    public final Map<Character, Character> dic = new HashMap<>();

    public final RidLogStringUtil$CharacterMapping add(RidLogStringUtil$CharacterBlock from,
            RidLogStringUtil$CharacterBlock to) {
        // Pairs characters by position: the n-th char of from maps to the n-th of to. Extras on
        // the longer side are dropped, and a later add overwrites an earlier key.
        Iterator<Character> itFrom = from.getCharacters().iterator();
        Iterator<Character> itTo = to.getCharacters().iterator();
        while (itFrom.hasNext() && itTo.hasNext()) {
            dic.put(itFrom.next(), itTo.next());
        }
        return this;
    }

    public char map(char ch) {
        // Unmapped chars pass through unchanged.
        if (!dic.containsKey(ch)) {
            return ch;
        }
        return dic.get(ch);
    }
}
