package member.storage;

import android.content.Context;
import android.net.Uri;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

/**
 * The stored login (the single row of the member table), read and written through MemberDao.
 */
public final class MemberRepository {
    /** The member table's content URI. */
    public static final Uri MEMBER_URI = MemberDao.Companion.getContentUri();

    public final Context context;
    public final MemberDao dao;

    public MemberRepository(Context context) {
        this.context = context;
        this.dao = new MemberDao(context);
    }

    /** The stored member, or null when none is stored. */
    public MemberDto getMember() {
        return dao.getMember();
    }

    public void saveMember(MemberDto member) {
        dao.saveMember(member);
    }

    public void setMember(MemberDto member) {
        dao.saveMember(member);
    }

    /**
     * Clears the stored login and the per-user data. The callers track the logout event
     * themselves, so this is not a primary logout.
     */
    public void logout() {
        dao.logout(false);
    }
}
