package calvizo.rid.log;

/**
 * A character-set class of JIS X 0208.
 *
 */
@SuppressWarnings("unused")
public class RidLogStringUtil$JISX0208 {

    /**
     * 32 entries matching RidLogStringUtil$JISX0201.PUNCT position by position. The non-fullwidth
     * ones sit at their ASCII slots: 0x201d maps to '"', 0x2019 to '\'', 0xffe5 to '\\' and 0x2018
     * to '`'. Reordering any entry shifts every mapping after it.
     */
    public final static RidLogStringUtil$CharacterBlock PUNCT = new RidLogStringUtil$CharacterBlock()
            .add(0xff01, 0x201d, 0xff03, 0xff04)
            .add(0xff05, 0xff06, 0x2019, 0xff08, 0xff09)
            .add(0xff0a, 0xff0b, 0xff0c, 0xff0d, 0xff0e)
            .add(0xff0f, 0xff1a, 0xff1b, 0xff1c, 0xff1d)
            .add(0xff1e, 0xff1f, 0xff20, 0xff3b, 0xffe5)
            .add(0xff3d, 0xff3e, 0xff3f, 0x2018, 0xff5b)
            .add(0xff5c, 0xff5d, 0xff5e);

    /**
     * Ten entries paired in order with ASCII '0' to '9'.
     */
    public final static RidLogStringUtil$CharacterBlock DIGIT = new RidLogStringUtil$CharacterBlock()
            .add(0xff10, 0xff11, 0xff12, 0xff13, 0xff14)
            .add(0xff15, 0xff16, 0xff17, 0xff18, 0xff19);

    /**
     * 26 entries paired in order with 'A' to 'Z'.
     */
    public final static RidLogStringUtil$CharacterBlock ALPHA_CAPITAL = new RidLogStringUtil$CharacterBlock()
            .add(0xff21, 0xff22, 0xff23, 0xff24, 0xff25)
            .add(0xff26, 0xff27, 0xff28, 0xff29, 0xff2a)
            .add(0xff2b, 0xff2c, 0xff2d, 0xff2e, 0xff2f)
            .add(0xff30, 0xff31, 0xff32, 0xff33, 0xff34)
            .add(0xff35, 0xff36, 0xff37, 0xff38, 0xff39)
            .add(0xff3a);

    /**
     * 26 entries paired in order with 'a' to 'z'.
     */
    public final static RidLogStringUtil$CharacterBlock ALPHA_SMALL = new RidLogStringUtil$CharacterBlock()
            .add(0xff41, 0xff42, 0xff43, 0xff44)
            .add(0xff45, 0xff46, 0xff47, 0xff48, 0xff49)
            .add(0xff4a, 0xff4b, 0xff4c, 0xff4d, 0xff4e)
            .add(0xff4f, 0xff50, 0xff51, 0xff52, 0xff53)
            .add(0xff54, 0xff55, 0xff56, 0xff57, 0xff58)
            .add(0xff59, 0xff5a);

    /**
     * The ideographic space maps to the ASCII space.
     */
    public final static RidLogStringUtil$CharacterBlock SPACE = new RidLogStringUtil$CharacterBlock()
            .add(0x3000);
}
