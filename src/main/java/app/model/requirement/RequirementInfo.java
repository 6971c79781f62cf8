package app.model.requirement;

import java.util.Date;

/**
 * 求人情報
 */
public final class RequirementInfo {

	/** 求人ID */
	public String	rqmtId;

	/** 有効期限日 */
	public Date		limitDate;

}
