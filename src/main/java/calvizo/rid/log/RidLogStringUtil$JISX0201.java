package calvizo.rid.log;

/**
 * A character-set class of JIS X 0201.
 *
 */
@SuppressWarnings("unused")
public class RidLogStringUtil$JISX0201 {

    /**
     * 32 chars (15+7+6+4) in ASCII order. Each must line up with the same position in
     * RidLogStringUtil$JISX0208.PUNCT.
     */
    public final static RidLogStringUtil$CharacterBlock PUNCT = new RidLogStringUtil$CharacterBlock()
            .addRange(0x0021, 0x002f)
            .addRange(0x003a, 0x0040)
            .addRange(0x005b, 0x0060)
            .addRange(0x007b, 0x007e);

    /**
     * Paired by position with the fullwidth digits.
     */
    public final static RidLogStringUtil$CharacterBlock DIGIT = new RidLogStringUtil$CharacterBlock()
            .addRange(0x0030, 0x0039);

    public final static RidLogStringUtil$CharacterBlock ALPHA_CAPITAL = new RidLogStringUtil$CharacterBlock()
            .addRange(0x0041, 0x005a);

    public final static RidLogStringUtil$CharacterBlock ALPHA_SMALL = new RidLogStringUtil$CharacterBlock()
            .addRange(0x0061, 0x007a);

    public final static RidLogStringUtil$CharacterBlock SPACE = new RidLogStringUtil$CharacterBlock()
            .add(0x0020);
}
