package jp.co.solnevan.rikunabinext;

import android.content.Context;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

/** A member logged in on this device with a fresh, auto-login token ("token-1"), as the member screens' tests start. */
public final class LoggedInMember {
    private LoggedInMember() {
    }

    public static void save(Context context) {
        MemberDto member = new MemberDto();
        member.memberId = "member-1";
        member.token = "token-1";
        member.tokenIssueDate = new Date();
        member.tokenExpiresIn = 3600;
        member.isAutoLogin = true;
        new MemberDao(context).saveMember(member);
    }
}
