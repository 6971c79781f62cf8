/*
 * Immutable holder that pairs a MemberBaseFragment with a MemberDto. Both references are fixed at
 * construction and are not null-checked.
 */
package app.fragment;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Holds a fragment together with a member.
 */
public final class MemberFragmentPair {

    public final MemberBaseFragment owner;
    public final MemberDto member;

    public MemberFragmentPair(MemberBaseFragment owner, MemberDto member) {
        this.owner = owner;
        this.member = member;
    }
}
