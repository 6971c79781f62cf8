package app.parser;

import com.google.gson.Gson;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.store.api.parser.EldeRaSupportServiceApplyParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.EldeRaSupportServiceParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.EmptyResponseParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.MemberInfoParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.StringResponseParser;

/**
 * Parses the body of one member API, chosen by kind: 0 the career-change support apply result,
 * 1 the career-change support service state, 3 the mail permission state, 4 the member info;
 * 2 and any other kind are update APIs whose body carries nothing.
 */
public final class SetUpNameParser implements StringResponseParser {
    public final int kind;

    public SetUpNameParser(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is not used; kinds made this way are constants that parse no body.
     */
    public SetUpNameParser(int kind, int unused) {
        this(kind);
    }

    @Override
    public Object parse2(String body) {
        switch (kind) {
            case 0:
                return new EldeRaSupportServiceApplyParser().parseJson(body);
            case 1:
                return new EldeRaSupportServiceParser().parseJson(body);
            case 3:
                return new Gson().fromJson(body, MailPermissionResponse.class);
            case 4:
                return new MemberInfoParser().parseJson(body);
            default:
                return new EmptyResponseParser().parseJson(body);
        }
    }
}
