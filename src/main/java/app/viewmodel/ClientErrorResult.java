/*
 * ApiEvent whose error field holds a member info object.
 */
package app.viewmodel;

import app.member.MemberInfo;

public final class ClientErrorResult extends ApiEvent {

    public final MemberInfo error;

    public ClientErrorResult(MemberInfo error) {
        this.error = error;
    }
}
