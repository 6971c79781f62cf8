package results;

/** The fields of the OpenID discovery response. */
public enum ResponseField {
    issuer;

    /** "issuer" is the only field a discovery body must contain. */
    public static final ResponseField[] required = new ResponseField[]{
            issuer
    };
}
