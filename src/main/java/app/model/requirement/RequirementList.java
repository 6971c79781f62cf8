package app.model.requirement;

import java.util.ArrayList;
import java.util.List;

/**
 * 求人クラス
 */
public final class RequirementList {
	/**
	 * 件数
	 */
	public int count;
	/**
	 * 求人情報リスト
	 */
	public List<RequirementInfo> rqmtInfos = new ArrayList<RequirementInfo>();
}
