package app.member;

/**
 * The logged-in member's profile, as the member info API returns it.
 */
public final class MemberInfo {
    /** Member number. */
    public String mbrNo;
    public String lastName;
    public String firstName;
    public String sex;
    public int age;
    public String prefecturesCode;
    public Integer totalApplyCount;
    /** The member info answer names no status: not known, which the login takes as not yet migrated. */
    public CrossResumeStatus crossResumeStatus = CrossResumeStatus.UNDEFINED;
}
