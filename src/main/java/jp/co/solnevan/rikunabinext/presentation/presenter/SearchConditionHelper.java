/*
 * Static helpers that read, change and describe a SearchCondition's selections: areas and job
 * types in three levels, business types and skills in two, plus income, employment, establishment,
 * kodawari, the no-experience flag and keywords. The add methods keep one level per branch. A
 * narrower pick removes its selected parent, while a broader pick is skipped when it or a selected
 * child is already present, so consolidateConditions and the *ByCode adders remove first and then
 * add. Removing a small area or small job type first expands a selected parent into its children
 * from the master DAOs, so the item's siblings stay selected. The output side builds code lists,
 * comma strings with an optional length limit, large/middle/small display summaries, and hash and
 * key strings. Many methods sort sc's own lists in place with the shared seq comparators, so even
 * reading methods reorder the condition, and the DAO-backed methods need a Context.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.master.EmploymentDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.EstablishmentDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeBizTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeSkillDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleBizTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.SkillDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EmploymentDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EstablishmentDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeBizTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeSkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleBizTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.net.URLCodec;

/**
 * 検索条件ヘルパー
 */
public class SearchConditionHelper {

	/**
	 * 各マスタの並び順 (seq) によるコンパレータ
	 */
	public static final LargeJobTypeComparator largeJobTypeComparator = new LargeJobTypeComparator();
	/**
	 * These shared comparator instances hold no state, so every method here and every TreeMap
	 * built below reuses them. Each one orders by the master row's seq, except kodawari, which
	 * orders by sysSeq first and then seq.
	 */
	public static final MiddleJobTypeComparator middleJobTypeComparator = new MiddleJobTypeComparator();
	public static final SmallJobTypeComparator smallJobTypeComparator = new SmallJobTypeComparator();
	public static final LargeAreaComparator largeAreaComparator = new LargeAreaComparator();
	public static final MiddleAreaComparator middleAreaComparator = new MiddleAreaComparator();
	public static final SmallAreaComparator smallAreaComparator = new SmallAreaComparator();
	public static final LargeBizTypeComparator largeBizTypeComparator = new LargeBizTypeComparator();
	public static final MiddleBizTypeComparator middleBizTypeComparator = new MiddleBizTypeComparator();
	public static final LargeSkillComparator largeSkillComparator = new LargeSkillComparator();
	public static final SmallSkillComparator smallSkillComparator = new SmallSkillComparator();
	public static final IncomeComparator incomeComparator = new IncomeComparator();
	public static final EmploymentComparator employmentComparator = new EmploymentComparator();
	public static final EstablishmentComparator establishmentComparator = new EstablishmentComparator();
	public static final KodawariComparator kodawariComparator = new KodawariComparator();

	/**
	 * こだわり名称を連結して返す
	 *
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return こだわり名称連結文字列
	 */
	public static String joinKodawariNames(@NonNull SearchCondition sc, @NonNull String delimiter) {

		//------
		// 指定あれば
		//------
		List<KodawariDto> kodawariList;

		// The sort works on the condition's own list, so after this call sc's kodawari list stays
		// in sysSeq/seq order.
		Collections.sort(sc.getKodawariList(), kodawariComparator);
		kodawariList = sc.getKodawariList();
		// An empty selection gives null, not an empty string.
		if (kodawariList.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i=0; i<kodawariList.size(); i++) {
			KodawariDto kodawari = kodawariList.get(i);

			// The delimiter goes in front of every name, so the builder always starts with one
			// delimiter; with "、" and names A and B it holds "、A、B".
			displayName.append(delimiter)
			.append(kodawari.name);
		}

		// Cutting the first character drops that leading delimiter: "、A、B" becomes "A、B".
		return displayName.toString().substring(1);
	}

	/**
	 * 検索条件によるHash値を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return String Hash値
	 */
	public static String buildConditionHash(Context context, SearchCondition sc) {

		// The area, job, business, skill, income, employment and establishment lists are put into
		// seq order first. Two conditions holding the same picks, added in different orders, then
		// serialize alike and give the same hash.
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
		Collections.sort(sc.getSmallAreaList(), smallAreaComparator);

		Collections.sort(sc.getLargeJobTypeList(), largeJobTypeComparator);
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
		Collections.sort(sc.getSmallJobTypeList(), smallJobTypeComparator);

		Collections.sort(sc.getLargeBizTypeList(), largeBizTypeComparator);
		Collections.sort(sc.getMiddleBizTypeList(), middleBizTypeComparator);

		Collections.sort(sc.getLargeSkillList(), largeSkillComparator);
		Collections.sort(sc.getSmallSkillList(), smallSkillComparator);

		Collections.sort(sc.getIncomeList(), incomeComparator);
		Collections.sort(sc.getEmploymentList(), employmentComparator);

		Collections.sort(sc.getEstablishmentList(), establishmentComparator);

		// The JSON of a copy is hashed with String.hashCode and printed by Integer.toHexString as
		// an unsigned value, so a hash of 255 becomes "ff" and a hash of -1 becomes "ffffffff".
		return Integer.toHexString(sc.copyMyself().toJson(context).hashCode());
	}

	/**
	 * 大業種を追加する
	 *
	 * @param sc 検索条件
	 * @param largeBizType 大業種
	 */
	public static void addLargeBizType(SearchCondition sc, LargeBizTypeDto largeBizType) {

		// 既に、大業種に登録されている大業種か
		// ||
		// 既に、中業種に登録されている大業種か
		if (containsLargeBizType(sc, largeBizType) == true ||
				containsMiddleBizOfLarge(sc, largeBizType) == true) {
			// The type is skipped both when it is already listed and when a middle business type
			// under it is selected. A narrower choice is never widened here; addBizTypeByCode and
			// consolidateConditions call removeLargeBizType first so that this check passes.
			return;
		}

		// The old entries plus the new one are copied into a fresh ArrayList and handed to the
		// setter, instead of adding to the list returned by the getter.
		ArrayList<LargeBizTypeDto> largeBizTypeList = new ArrayList<LargeBizTypeDto>();
		largeBizTypeList.addAll(sc.getLargeBizTypeList());
		largeBizTypeList.add(largeBizType);
		sc.setLargeBizTypeList(largeBizTypeList);

		// Re-sorting right after the insert keeps the stored list in seq order.
		Collections.sort(sc.getLargeBizTypeList(), largeBizTypeComparator);
	}

	/**
	 * 指定したこだわりと同じシステムコードのこだわり名称を読点区切りで連結する
	 * @param sc 条件
	 * @param k 判定するこだわり
	 * @return こだわり名称連結文字列、こだわりが無い場合は null
	 */
	public static String getMatchingKodawariNames(@NonNull SearchCondition sc, KodawariDto k) {

		// The sort works on sc's own kodawari list, so the joined names come out in sysSeq, then
		// seq, order.
		Collections.sort(sc.getKodawariList(), kodawariComparator);
		List<KodawariDto> kl = sc.getKodawariList();

		// Null comes back only when nothing is selected at all; which entries match is decided
		// below by sysCode.
		if (kl.isEmpty() == true) {
			return null;
		}

		StringBuilder kName = new StringBuilder();
		for (int i = 0; i < kl.size(); i++) {
			KodawariDto m = kl.get(i);
			// Only entries that share k's sysCode are kept. isSameKodawariSysCode is false when
			// either side is null, so a null k matches nothing.
			if (isSameKodawariSysCode(m, k)) {
				kName.append("、");
				kName.append(m.name);
			}
		}

		// Each kept name got a leading "、", so cutting the first character turns "、A、B" into
		// "A、B".
		return kName.toString().substring(1);
	}

	/**
	 * エリアコードを取得する
	 *
	 * @param sc 検索条件
	 * @return エリアコード
	 */
	public static List<String> getAreaCodes(SearchCondition sc) {

		// Large and middle lists are sorted in place. The result is flat: large codes, then middle
		// codes, then small codes, e.g. [L1, M1, M2, S1], with no merging of parents and children.
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);

		List<String> areacodeList = new ArrayList<String>();

		//----------
		// 大エリア
		//----------
		List<LargeAreaDto> lal = sc.getLargeAreaList();
		// The isEmpty guards only skip loops that would run zero times anyway; an empty condition
		// gives an empty list, never null.
		if (lal.isEmpty() == false) {

			for (int i = 0; i < lal.size(); i++) {

				LargeAreaDto lad = lal.get(i);
				areacodeList.add(lad.code);
			}

		}

		//----------
		// 中エリア
		//----------
		List<MiddleAreaDto> mal = sc.getMiddleAreaList();
		if (mal.isEmpty() == false) {

			for (int i = 0; i < mal.size(); i++) {

				MiddleAreaDto mad = mal.get(i);
				areacodeList.add(mad.code);
			}
		}

		//----------
		// 小エリア
		//----------
		List<SmallAreaDto> sal = sc.getSmallAreaList();
		// Small codes follow the small list's current order, since this method does not sort that
		// list.
		if (sal.isEmpty() == false) {

			for (int i = 0; i < sal.size(); i++) {

				SmallAreaDto sad = sal.get(i);
				areacodeList.add(sad.code);
			}
		}

		// The list is new on each call, so the caller may change it without touching sc.
		return areacodeList;
	}

	/**
	 * 大職種を追加する
	 *
	 * @param sc 検索条件
	 * @param largeJobType 大職種
	 */
	public static void addLargeJobType(SearchCondition sc, LargeJobTypeDto largeJobType) {

		// 既に、登録されている大職種か
		if (containsLargeJobType(sc, largeJobType) == true) {
			// containsLargeJobType also counts selected middle and small job types in this
			// category. Adding a large over a narrower pick therefore does nothing;
			// addJobTypeByCode and consolidateConditions clear those children first with
			// removeLargeJobType.
			return;
		}

		// Copy, append and hand to the setter; the stored list is re-sorted by seq straight after.
		ArrayList<LargeJobTypeDto> largeList = new ArrayList<LargeJobTypeDto>();
		largeList.addAll(sc.getLargeJobTypeList());
		largeList.add(largeJobType);
		sc.setLargeJobTypeList(largeList);

		Collections.sort(sc.getLargeJobTypeList(), largeJobTypeComparator);
	}

	/**
	 * 大エリア名を区切り文字で連結して返す
	 *
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 大エリア連結文字列
	 */
	public static String joinLargeAreaNames(@NonNull SearchCondition sc, @NonNull String delimiter) {

		//------
		// 大エリア
		//------
		List<LargeAreaDto> list;

		// Only large areas listed directly are named here. Parents implied by middle or small
		// picks are left out, which is why buildAreaKey first puts getLargeAreaUniqueList's result
		// on a copy and then calls this.
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		list = sc.getLargeAreaList();
		if (list.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i = 0; i < list.size(); i++) {
			LargeAreaDto largeArea = list.get(i);

			displayName.append(delimiter)
			.append(largeArea.name);
		}

		// With delimiter "," and areas X and Y the builder holds ",X,Y", and cutting one character
		// gives "X,Y".
		return displayName.toString().substring(1);
	}

	/**
	 * 業種(大、中)コードを取得する
	 *
	 * @param sc 検索条件
	 * @return 業種(大、中)コード
	 */
	public static List<String> getBizTypeCodes(SearchCondition sc) {

		// Returns large codes, then middle codes, each in seq order after sorting sc's lists in
		// place; an empty selection gives an empty list.
		Collections.sort(sc.getLargeBizTypeList(), largeBizTypeComparator);
		Collections.sort(sc.getMiddleBizTypeList(), middleBizTypeComparator);

		List<String> bizTypeCodeList = new ArrayList<String>();

		//----------
		// 大業種
		//----------
		List<LargeBizTypeDto> lbl = sc.getLargeBizTypeList();
		if (lbl.isEmpty() == false) {

			for (int i = 0; i < lbl.size(); i++) {

				LargeBizTypeDto lbd = lbl.get(i);
				bizTypeCodeList.add(lbd.code);
			}

		}

		//----------
		// 中業種
		//----------
		List<MiddleBizTypeDto> mbl = sc.getMiddleBizTypeList();
		if (mbl.isEmpty() == false) {

			for (int i = 0; i < mbl.size(); i++) {

				MiddleBizTypeDto mbd = mbl.get(i);
				bizTypeCodeList.add(mbd.code);
			}
		}

		// The list is new on each call, and a middle's parent code is not added for it.
		return bizTypeCodeList;
	}

	/**
	 * 大スキルを追加する
	 *
	 * @param sc 検索条件
	 * @param largeSkill 大スキル
	 */
	public static void addLargeSkill(SearchCondition sc, LargeSkillDto largeSkill) {

		// 既に、大スキルに登録されている大スキルか
		// ||
		// 既に、小スキルに登録されている大スキルか
		if (containsSameLargeSkill(sc, largeSkill) == true ||
				containsSkillOfLarge(sc, largeSkill) == true) {
			// Large skills are identified by middleCategoryCode. The skip fires when a large skill
			// with the same middle category is listed, or when a selected small skill shares that
			// middle category.
			return;
		}

		// Copy, append and hand to the setter; sorted by seq right after.
		ArrayList<LargeSkillDto> largeSkillList = new ArrayList<LargeSkillDto>();
		largeSkillList.addAll(sc.getLargeSkillList());
		largeSkillList.add(largeSkill);
		sc.setLargeSkillList(largeSkillList);

		Collections.sort(sc.getLargeSkillList(), largeSkillComparator);
	}

	/**
	 * 中エリア名を区切り文字で連結して返す
	 *
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 中エリア連結文字列
	 */
	public static String joinMiddleAreaNames(@NonNull SearchCondition sc, @NonNull String delimiter) {

		//------
		// 中エリア
		//------
		List<MiddleAreaDto> list;

		// The sort works on sc's middle list in place; only middles listed directly are named, not
		// parents of selected smalls.
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
		list = sc.getMiddleAreaList();
		if (list.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i = 0; i < list.size(); i++) {
			MiddleAreaDto middleArea = list.get(i);

			displayName.append(delimiter)
			.append(middleArea.name);
		}

		// ",X,Y" becomes "X,Y" for delimiter "," by cutting the first character.
		return displayName.toString().substring(1);
	}

	/**
	 * 経験コードを取得する
	 *
	 * @param sc 検索条件
	 * @return 経験コード
	 */
	public static List<String> getEmploymentCodes(SearchCondition sc) {

		// Sorts the employment list in place and returns its codes in seq order; an empty
		// selection gives an empty list, never null.
		Collections.sort(sc.getEmploymentList(), employmentComparator);

		List<String> employmentCodeList = new ArrayList<String>();

		List<EmploymentDto> el = sc.getEmploymentList();
		if (el.isEmpty() == false) {

			for (int i = 0; i < el.size(); i++) {

				EmploymentDto ed = el.get(i);
				employmentCodeList.add(ed.code);
			}
		}

		return employmentCodeList;
	}

	/**
	 * 小職種を追加する
	 *
	 * @param sc 検索条件
	 * @param smallJobTypeList 小職種(複数可)
	 */
	public static void addJobTypes(SearchCondition sc, JobTypeDto... smallJobTypeList) {

		// A null array returns at once and null elements are skipped below, so a null lookup
		// result passed in by addJobTypeByCode changes nothing.
		if (smallJobTypeList == null) return;

		// The tree sets gather the large and middle codes of only those smalls that will really be
		// added, so the parents of already-listed smalls stay untouched.
		Set<String> alreadyExistsLargeJobTypeCodes = new TreeSet<>();
		Set<String> alreadyExistsMiddleJobTypeCodes = new TreeSet<>();
		List<JobTypeDto> newSmallJobTypeList = new ArrayList<JobTypeDto>();

		for (JobTypeDto smallJobType: smallJobTypeList) {

			if (smallJobType == null) continue;

			// 既に、登録されている小職種か
			if (containsJobType(sc, smallJobType) == true) {
				// containsJobType checks only the small list. A small under a selected large or
				// middle therefore still counts as new, and it replaces that parent below.
				continue;
			}

			alreadyExistsLargeJobTypeCodes.add(smallJobType.largeJobTypeCode);
			alreadyExistsMiddleJobTypeCodes.add(smallJobType.middleJobTypeCode);
			newSmallJobTypeList.add(smallJobType);
		}

		// 新しく追加する「小」職種と同じ大カテゴリ、中カテゴリが既に登録されている場合はそちらを消す
		for (Iterator<LargeJobTypeDto> itLargeJobType = sc.getLargeJobTypeList().iterator(); itLargeJobType.hasNext(); ) {
			// Each listed large whose categoryCode equals a collected largeJobTypeCode is removed
			// through the iterator, so the live list can shrink during the scan. The matched code
			// also leaves the set and the inner scan breaks, so each code removes at most one
			// large entry.
			LargeJobTypeDto largeJobType = itLargeJobType.next();

			for (Iterator<String> itLargeCode = alreadyExistsLargeJobTypeCodes.iterator(); itLargeCode.hasNext(); ) {
				String largeCode = itLargeCode.next();

				if (TextUtils.equals(largeJobType.categoryCode, largeCode)) {
					itLargeJobType.remove();
					itLargeCode.remove();
					break;
				}
			}
		}
		// Middles are pruned the same way by middleJobTypeCode. Picking a small whose middle is
		// already listed replaces that broader middle with the narrower small.
		for (Iterator<MiddleJobTypeDto> itMiddleJobType = sc.getMiddleJobTypeList().iterator(); itMiddleJobType.hasNext(); ) {
			MiddleJobTypeDto middleJobType = itMiddleJobType.next();

			for (Iterator<String> itMiddleCode = alreadyExistsMiddleJobTypeCodes.iterator(); itMiddleCode.hasNext(); ) {
				String middleCode = itMiddleCode.next();

				if (TextUtils.equals(middleJobType.middleJobTypeCode, middleCode)) {
					itMiddleJobType.remove();
					itMiddleCode.remove();
					break;
				}
			}
		}

		// 実際に新しい小職種を追加
		ArrayList<JobTypeDto> list = new ArrayList<JobTypeDto>();
		// The new smalls are appended after the existing ones and then sorted below.
		list.addAll(sc.getSmallJobTypeList());
		list.addAll(newSmallJobTypeList);
		sc.setSmallJobTypeList(list);

		// 整列を実行
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
		// Only the middle and small lists are re-sorted; removal through an iterator leaves the
		// large list in its existing order.
		Collections.sort(sc.getSmallJobTypeList(), smallJobTypeComparator);
	}

	/**
	 * 検索条件から検索条件概要文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return 検索条件概要文字列
	 */
	public static String buildSearchSummary(
			@NonNull Context context,
			@NonNull SearchCondition sc) {

		// Parts are joined with "、" in a fixed order: employment names, establishment summary,
		// business names, skill names, then the exclude keyword.
		final String delimiter = "、";

		StringBuilder displyName = new StringBuilder();

		// Each part is null when its list is empty, and each goes through
		// SPUtil.PushPermission.appendIfNotEmpty with the same delimiter.
		SPUtil.PushPermission.appendIfNotEmpty(displyName, delimiter, joinEmploymentNames(sc, delimiter));
		SPUtil.PushPermission.appendIfNotEmpty(displyName, delimiter, buildEstablishmentSummary(context, sc));
		SPUtil.PushPermission.appendIfNotEmpty(displyName, delimiter, joinBizTypeNames(context, sc, delimiter));
		SPUtil.PushPermission.appendIfNotEmpty(displyName, delimiter, joinSkillNames(context, sc, delimiter));

		// The exclude keyword follows the label from R.string.search_condition_title_exclude. A
		// delimiter goes in front only when something was written before it.
		if (TextUtils.isEmpty(sc.excludeKeyword) == false) {
			String excludeLabel = context.getString(R.string.search_condition_title_exclude);
			if (displyName.length() != 0) {
				displyName.append(delimiter);
			}
			displyName.append(excludeLabel).append(sc.excludeKeyword);
		}

		// Null, not an empty string, when no part wrote anything.
		if (displyName.length() != 0) {
			return displyName.toString();
		} else {
			return null;
		}
	}

	/**
	 * 企業規模コードを取得する
	 *
	 * @param sc 検索条件
	 * @return 企業規模コード
	 */
	public static List<String> getEstablishmentCodes(SearchCondition sc) {

		// Sorts the establishment list in place and returns its codes in seq order; an empty
		// selection gives an empty list.
		Collections.sort(sc.getEstablishmentList(), establishmentComparator);

		List<String> establishmentCodeList = new ArrayList<String>();

		List<EstablishmentDto> el = sc.getEstablishmentList();
		if (el.isEmpty() == false) {

			for (int i=0; i<el.size(); i++) {

				EstablishmentDto ed = el.get(i);
				establishmentCodeList.add(ed.code);
			}
		}

		return establishmentCodeList;
	}

	/**
	 * 中エリアを追加する
	 *
	 * @param sc 検索条件
	 * @param middleAreas 中エリア(可変長配列)
	 */
	public static void addMiddleAreas(SearchCondition sc, MiddleAreaDto... middleAreas) {

		// A null array returns at once and null elements are skipped below, so a failed lookup in
		// addAreaByCode changes nothing.
		if (middleAreas == null) return;

		Set<String> alreadyExistsLargeAreaCodes = new TreeSet<>();
		List<MiddleAreaDto> newMiddleAreaList = new ArrayList<MiddleAreaDto>();

		for (MiddleAreaDto middleArea: middleAreas) {

			if (middleArea == null) continue;

			// 既に、登録されているエリアか
			if (containsMiddleArea(sc, middleArea) == true) {
				// containsMiddleArea counts the same middle or any small under it. A middle over
				// already selected smalls is therefore skipped, and those smalls stay as they are.
				continue;
			}

			// The parent code of each genuinely new middle is kept for the pruning loop below.
			alreadyExistsLargeAreaCodes.add(middleArea.largeAreaCode);
			newMiddleAreaList.add(middleArea);
		}

		// 新しく追加する「中」エリアと同じ大カテゴリが既に登録されている場合はそちらを消す
		for (Iterator<LargeAreaDto> itLargeArea = sc.getLargeAreaList().iterator(); itLargeArea.hasNext(); ) {
			// Each listed large area whose largeAreaCode equals a new middle's parent is removed,
			// one entry per code. Adding a middle thus narrows a selected large down to that
			// middle.
			LargeAreaDto largeArea = itLargeArea.next();

			for (Iterator<String> itLargeCode = alreadyExistsLargeAreaCodes.iterator(); itLargeCode.hasNext(); ) {
				String largeCode = itLargeCode.next();

				if (TextUtils.equals(largeArea.largeAreaCode, largeCode)) {
					itLargeArea.remove();
					itLargeCode.remove();
					break;
				}
			}
		}

		// 実際に新しい中エリアを追加
		ArrayList<MiddleAreaDto> list = new ArrayList<MiddleAreaDto>();
		// Existing middles come first, then the new ones, before sorting.
		list.addAll(sc.getMiddleAreaList());
		list.addAll(newMiddleAreaList);
		sc.setMiddleAreaList(list);

		// 整列を実行
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		// Both the large and middle lists are re-sorted after the change.
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
	}

	/**
	 * スキルの概要文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return スキルの概要文字列
	 */
	public static String getSkillSummary(
			@NonNull Context context,
			@NonNull SearchCondition sc) {

		final String delimiter = "、";

		// Same result as joinSkillNames with "、"; null when no skill is selected.
		return joinSkillNames(context, sc, delimiter);
	}

	/**
	 * 年収コードを取得する
	 *
	 * @param sc 検索条件
	 * @return 年収コード
	 */
	public static List<String> getIncomeCodes(SearchCondition sc) {

		// Sorts the income list in place and returns its codes in seq order; an empty selection
		// gives an empty list.
		Collections.sort(sc.getIncomeList(), incomeComparator);

		List<String> incomeCodeList = new ArrayList<String>();

		List<IncomeDto> il = sc.getIncomeList();
		if (il.isEmpty() == false) {

			for (int i=0; i<il.size(); i++) {

				IncomeDto id = il.get(i);
				incomeCodeList.add(id.code);
			}
		}

		return incomeCodeList;
	}

	/**
	 * 中業種を追加する
	 *
	 * @param sc 検索条件
	 * @param middleBizTypeList 中業種(可変長配列)
	 */
	public static void addMiddleBizTypes(SearchCondition sc, MiddleBizTypeDto... middleBizTypeList) {

		// A null array returns at once and null elements are skipped, so addBizTypeByCode can pass
		// a lookup result without checking it.
		if (middleBizTypeList == null) return;

		Set<String> alreadyExistsLargeBizTypeCodes = new TreeSet<>();
		List<MiddleBizTypeDto> newMiddleBizTypeList = new ArrayList<MiddleBizTypeDto>();

		for (MiddleBizTypeDto middleBizType: middleBizTypeList) {

			if (middleBizType == null) continue;

			// 既に、登録されている業種か
			if (containsMiddleBizType(sc, middleBizType) == true) {
				// containsMiddleBizType looks only at the middle list, since business types have
				// no level below middle.
				continue;
			}

			// The parent is recorded by largeBizCategoryCode, which the loop below matches against
			// LargeBizTypeDto.categoryCode.
			alreadyExistsLargeBizTypeCodes.add(middleBizType.largeBizCategoryCode);
			newMiddleBizTypeList.add(middleBizType);
		}

		// 新しく追加する「中」業種と同じ大カテゴリが既に登録されている場合はそちらを消す
		for (Iterator<LargeBizTypeDto> itLargeBizType = sc.getLargeBizTypeList().iterator(); itLargeBizType.hasNext(); ) {
			// A listed large business type whose categoryCode matches a new middle's parent is
			// removed, one per code, so a narrower middle replaces its broader large.
			LargeBizTypeDto largeBizType = itLargeBizType.next();

			for (Iterator<String> itLargeCode = alreadyExistsLargeBizTypeCodes.iterator(); itLargeCode.hasNext(); ) {
				String largeCode = itLargeCode.next();

				if (TextUtils.equals(largeBizType.categoryCode, largeCode)) {
					itLargeBizType.remove();
					itLargeCode.remove();
					break;
				}
			}
		}

		// 実際に新しい中業種を追加
		ArrayList<MiddleBizTypeDto> list = new ArrayList<MiddleBizTypeDto>();
		// Existing middles first, new ones after, then both levels are sorted.
		list.addAll(sc.getMiddleBizTypeList());
		list.addAll(newMiddleBizTypeList);
		sc.setMiddleBizTypeList(list);

		// 整列を実行
		Collections.sort(sc.getLargeBizTypeList(), largeBizTypeComparator);
		Collections.sort(sc.getMiddleBizTypeList(), middleBizTypeComparator);
	}

	/**
	 * スキル名称を連結して返す
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return スキル名連結文字列
	 */
	public static String joinSkillNames(Context context, SearchCondition sc, String delimiter) {

		//------
		// 大スキル
		//------
		Collections.sort(sc.getLargeSkillList(), largeSkillComparator);

		//------
		// 小スキル
		//------
		Collections.sort(sc.getSmallSkillList(), smallSkillComparator);

		//------
		// 大スキル リスト取得
		//------
		List<LargeSkillDto> lsList = getLargeSkillUniqueList(context, sc);
		// Keys are the distinct large skills, including parents looked up for selected small
		// skills, held in a TreeMap ordered by largeSkillComparator so the output follows
		// large-skill seq.
		TreeMap<LargeSkillDto, ArrayList<SkillDto>> skillTree = new TreeMap<LargeSkillDto, ArrayList<SkillDto>>(largeSkillComparator);

		for (LargeSkillDto ls : lsList) {
			// Every key starts with an empty list; one that stays empty below means the large
			// skill was picked as a whole.
			skillTree.put(ls, new ArrayList<SkillDto>());
		}

		//------
		// 小スキル 詰め込み
		//------
		for (Map.Entry<LargeSkillDto, ArrayList<SkillDto>> line : skillTree.entrySet()) {

			LargeSkillDto largeSkill = line.getKey();
			ArrayList<SkillDto> skillList = line.getValue();

			// A small skill joins each large whose middleCategoryCode equals its own, so smalls x
			// and y under large B make B's list [x, y].
			for (SkillDto s : sc.getSmallSkillList()) {
				if (isSkillOfLarge(largeSkill, s)) {
					skillList.add(s);
				}
			}
		}

		//------
		// 小スキル 整列
		//------
		for (Map.Entry<LargeSkillDto, ArrayList<SkillDto>> line : skillTree.entrySet()) {

			// Each group is sorted by small-skill seq on its own, so names stay grouped by their
			// large skill.
			Collections.sort(line.getValue(), smallSkillComparator);
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (Map.Entry<LargeSkillDto, ArrayList<SkillDto>> line : skillTree.entrySet()) {

			LargeSkillDto largeSkill = line.getKey();
			ArrayList<SkillDto> skillList = line.getValue();

			// A large with no selected small stands for the whole group, so its concatName is
			// shown; otherwise only the small names appear. Large A picked whole plus smalls x and
			// y under B gives A's concatName, then x, then y, joined by the delimiter.
			if (skillList.isEmpty() == true) {

				if (displayName.length() != 0) {
					displayName.append(delimiter);
				}

				displayName.append(largeSkill.concatName);

			}else {

				for (SkillDto skill : skillList) {

					if (displayName.length() != 0) {
						displayName.append(delimiter);
					}

					displayName.append(skill.name);
				}
			}
		}

		// Null when no skill of either level is selected.
		if (displayName.length() != 0) {
			return displayName.toString();
		}else {
			return null;
		}
	}

	/**
	 * 職種(大、中、小)コードを取得する
	 *
	 * @param sc 検索条件
	 * @return 職種(大、中、小)コード
	 */
	public static List<String> getJobTypeCodes(SearchCondition sc) {

		// All three job lists are sorted in place; the result is large codes, then middle codes,
		// then small codes, with no parent lookup.
		Collections.sort(sc.getLargeJobTypeList(), largeJobTypeComparator);
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
		Collections.sort(sc.getSmallJobTypeList(), smallJobTypeComparator);

		List<String> jobCodeList = new ArrayList<String>();

		//----------
		// 大ループ
		//----------
		List<LargeJobTypeDto> ll = sc.getLargeJobTypeList();

		if (!ll.isEmpty()) {

			for (int i = 0; i < ll.size(); i++) {

				LargeJobTypeDto lt = ll.get(i);
				jobCodeList.add(lt.code);
			}
		}

		//----------
		// 中ループ
		//----------
		List<MiddleJobTypeDto> ml = sc.getMiddleJobTypeList();

		if (!ml.isEmpty()) {

			for (int i = 0; i < ml.size(); i++) {

				MiddleJobTypeDto mt = ml.get(i);
				jobCodeList.add(mt.code);
			}
		}

		//----------
		// 小ループ
		//----------
		List<JobTypeDto> sl = sc.getSmallJobTypeList();

		if (!sl.isEmpty()) {

			for (int i = 0; i < sl.size(); i++) {

				JobTypeDto st = sl.get(i);
				jobCodeList.add(st.code);
			}
		}

		// Never null; an empty selection gives an empty list.
		return jobCodeList;
	}

	/**
	 * 中職種を追加する
	 * ただし、同じ大カテゴリの大職種が存在すれば大職種は削除される
	 *
	 * @param sc 検索条件
	 * @param middleJobTypeList 中職種(複数可)
	 */
	public static void addMiddleJobTypes(SearchCondition sc, MiddleJobTypeDto... middleJobTypeList) {
		// A null array returns at once and null elements are skipped below.
		if (middleJobTypeList == null) return;

		Set<String> alreadyExistsLargeJobTypeCodes = new TreeSet<>();
		List<MiddleJobTypeDto> newMiddleJobTypeList = new ArrayList<MiddleJobTypeDto>();

		for (MiddleJobTypeDto middleJobType: middleJobTypeList) {

			if (middleJobType == null) continue;

			// 既に、登録されている中職種か
			if (containsMiddleJobType(sc, middleJobType) == true) {
				// containsMiddleJobType counts the middle itself or any small under it, so a
				// middle over selected smalls is skipped and those smalls stay.
				continue;
			}

			// Only middles that really get added record their parent category code.
			alreadyExistsLargeJobTypeCodes.add(middleJobType.largeJobTypeCode);
			newMiddleJobTypeList.add(middleJobType);
		}

		// 新しく追加する「中」職種と同じ大カテゴリが既に登録されている場合はそちらを消す
		for (Iterator<LargeJobTypeDto> itLargeJobType = sc.getLargeJobTypeList().iterator(); itLargeJobType.hasNext(); ) {
			// Each listed large whose categoryCode equals a new middle's largeJobTypeCode is
			// removed, one per code, so the middle replaces its broader large.
			LargeJobTypeDto largeJobType = itLargeJobType.next();

			for (Iterator<String> itLargeCode = alreadyExistsLargeJobTypeCodes.iterator(); itLargeCode.hasNext(); ) {
				String largeCode = itLargeCode.next();

				if (TextUtils.equals(largeJobType.categoryCode, largeCode)) {
					itLargeJobType.remove();
					itLargeCode.remove();
					break;
				}
			}
		}

		// 実際に新しい中職種を追加
		ArrayList<MiddleJobTypeDto> list = new ArrayList<MiddleJobTypeDto>();
		// Existing middles first, then new ones; both large and middle lists are sorted
		// afterwards.
		list.addAll(sc.getMiddleJobTypeList());
		list.addAll(newMiddleJobTypeList);
		sc.setMiddleJobTypeList(list);

		// 整列を実行
		Collections.sort(sc.getLargeJobTypeList(), largeJobTypeComparator);
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
	}

	/**
	 * 小エリア名を区切り文字で連結して返す
	 *
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 小エリア連結文字列
	 */
	public static String joinSmallAreaNames(@NonNull SearchCondition sc, @NonNull String delimiter) {

		//------
		// 小エリア
		//------
		List<SmallAreaDto> list;

		// The sort works on sc's small list in place; only smalls listed directly are named.
		Collections.sort(sc.getSmallAreaList(), smallAreaComparator);
		list = sc.getSmallAreaList();
		if (list.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i = 0; i < list.size(); i++) {
			SmallAreaDto smallArea = list.get(i);

			displayName.append(delimiter)
			.append(smallArea.name);
		}

		// ",X,Y" becomes "X,Y" for a "," delimiter by cutting the first character.
		return displayName.toString().substring(1);
	}

	/**
	 * こだわりコードを取得する
	 *
	 * @param sc 検索条件
	 * @return こだわりコード
	 */
	public static List<String> getKodawariCodes(SearchCondition sc) {

		// Sorts the kodawari list in place by sysSeq then seq and returns the codes in that order;
		// empty selection gives an empty list.
		Collections.sort(sc.getKodawariList(), kodawariComparator);

		List<String> kodawariCodeList = new ArrayList<String>();

		List<KodawariDto> kl = sc.getKodawariList();
		if (kl.isEmpty() == false) {

			for (int i=0; i<kl.size(); i++) {

				KodawariDto kd = kl.get(i);
				kodawariCodeList.add(kd.code);
			}
		}

		return kodawariCodeList;
	}

	/**
	 * 小スキルを追加する
	 *
	 * @param sc 検索条件
	 * @param skillList 小スキル(可変長配列)
	 */
	public static void addSkills(SearchCondition sc, SkillDto... skillList) {

		// A null array returns at once and null elements are skipped below.
		if (skillList == null) return;

		Set<String> alreadyExistsMiddleSkillCodes = new TreeSet<>();
		List<SkillDto> newSmallSkillList = new ArrayList<SkillDto>();

		for (SkillDto smallSkill: skillList) {

			if (smallSkill == null) continue;

			// 既に、登録されている小スキルか
			if (containsSkill(sc, smallSkill) == true) {
				// containsSkill checks only the small list, so a small already covered by its
				// selected large skill still counts as new here.
				continue;
			}

			// Skills are grouped by middleCategoryCode, which is also the identity of a large
			// skill, so that is the code the removal below matches.
			newSmallSkillList.add(smallSkill);
			alreadyExistsMiddleSkillCodes.add(smallSkill.middleCategoryCode);
		}

		// 新しく追加する「小」スキルと同じ中カテゴリの大スキルが既に登録されている場合はそちらを消す
		for (Iterator<LargeSkillDto> itLargeSkill = sc.getLargeSkillList().iterator(); itLargeSkill.hasNext(); ) {
			// A listed large skill whose middleCategoryCode equals a new small's is dropped, one
			// per code. The whole group is replaced by the small picks, even when the large
			// already covered them.
			LargeSkillDto largeSkill = itLargeSkill.next();

			for (Iterator<String> itMiddleCode = alreadyExistsMiddleSkillCodes.iterator(); itMiddleCode.hasNext(); ) {
				String middleCode = itMiddleCode.next();

				if (TextUtils.equals(largeSkill.middleCategoryCode, middleCode)) {
					itLargeSkill.remove();
					itMiddleCode.remove();
					break;
				}
			}
		}

		// 実際に新しい小スキルを追加
		ArrayList<SkillDto> list = new ArrayList<SkillDto>();
		// Existing smalls first, new ones after, then both skill levels are sorted.
		list.addAll(sc.getSmallSkillList());
		list.addAll(newSmallSkillList);
		sc.setSmallSkillList(list);

		// 整列を実行
		Collections.sort(sc.getLargeSkillList(), largeSkillComparator);
		Collections.sort(sc.getSmallSkillList(), smallSkillComparator);
	}

	/**
	 * 未経験ラベル文字列を返す
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return 未経験ラベル文字列 (未経験フラグがたっていない場合は null)
	 */
	public static String getInexperiencedLabel(
			@NonNull
			Context context,
			@NonNull
			SearchCondition sc) {

		// The resource string comes back only when getNoExpFlag() is true; otherwise null.
		if (sc.getNoExpFlag() == true) {
			return context.getResources().getString(R.string.refine_inexperienced_string);
		}else {
			return null;
		}
	}

	/**
	 * スキルコードを取得する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return スキルコード
	 */
	public static List<String> getSkillCodes(Context context, SearchCondition sc) {

		// Both skill lists are sorted in place before codes are gathered.
		Collections.sort(sc.getLargeSkillList(), largeSkillComparator);
		Collections.sort(sc.getSmallSkillList(), smallSkillComparator);

		List<String> skillCodeList = new ArrayList<String>();

		//----------
		// 大スキル ループ
		//----------
		List<LargeSkillDto> lsl = sc.getLargeSkillList();

		if (!lsl.isEmpty()) {

			for (int i = 0; i < lsl.size(); i++) {

				// A large skill is expanded into the codes of the small skills in the skillList
				// that findRecord(middleCategoryCode, true) returns; it adds no code of its own. A
				// large with three listed children gives three codes, and a new DAO is built for
				// each large skill.
				LargeSkillDto ls = lsl.get(i);

				// 子供小スキルリスト取得
				List<SkillDto> sl = new LargeSkillDao(context).findRecord(ls.middleCategoryCode, true).skillList;

				for (int j = 0; j < sl.size(); j++) {

					SkillDto s = sl.get(j);
					skillCodeList.add(s.code);
				}
			}
		}

		//----------
		// 小スキル ループ
		//----------
		List<SkillDto> sl = sc.getSmallSkillList();

		// Codes of the small skills picked directly come after all expanded ones, in seq order.
		if (!sl.isEmpty()) {

			for (int i = 0; i < sl.size(); i++) {

				SkillDto s = sl.get(i);
				skillCodeList.add(s.code);
			}
		}

		return skillCodeList;
	}

	/**
	 * 小エリアを追加する
	 *
	 * @param sc 検索条件
	 * @param smallAreaList 小エリア(可変長配列)
	 */
	public static void addSmallAreas(SearchCondition sc, SmallAreaDto... smallAreaList) {

		// A null array returns at once and null elements are skipped below, so addAreaByCode can
		// pass a lookup result unchecked.
		if (smallAreaList == null) return;

		Set<String> alreadyExistsLargeAreaCodes = new TreeSet<>();
		Set<String> alreadyExistsMiddleAreaCodes = new TreeSet<>();
		List<SmallAreaDto> newSmallAreaList = new ArrayList<SmallAreaDto>();

		for (SmallAreaDto smallArea: smallAreaList) {

			if (smallArea == null) continue;

			// 既に、登録されている小エリアか
			if (containsSmallArea(sc, smallArea) == true) {
				// containsSmallArea checks only the small list, so a small under a selected large
				// or middle counts as new and replaces that parent below.
				continue;
			}

			// Both parent codes of every new small are collected, so both its large and its middle
			// can be pruned.
			alreadyExistsLargeAreaCodes.add(smallArea.largeAreaCode);
			alreadyExistsMiddleAreaCodes.add(smallArea.middleAreaCode);
			newSmallAreaList.add(smallArea);
		}

		// 新しく追加する「小」エリアと同じカテゴリが既に登録されている場合はそちらを消す
		for (Iterator<LargeAreaDto> itLargeArea = sc.getLargeAreaList().iterator(); itLargeArea.hasNext(); ) {
			// A listed large area whose largeAreaCode matches a new small's is removed, one per
			// code.
			LargeAreaDto largeArea = itLargeArea.next();

			for (Iterator<String> itLargeCode = alreadyExistsLargeAreaCodes.iterator(); itLargeCode.hasNext(); ) {
				String largeCode = itLargeCode.next();

				if (TextUtils.equals(largeArea.largeAreaCode, largeCode)) {
					itLargeArea.remove();
					itLargeCode.remove();
					break;
				}
			}
		}
		// A listed middle whose middleAreaCode matches a new small's is removed, one per code;
		// picking one small inside a selected middle narrows that middle to the small.
		for (Iterator<MiddleAreaDto> itMiddleArea = sc.getMiddleAreaList().iterator(); itMiddleArea.hasNext(); ) {
			MiddleAreaDto middleArea = itMiddleArea.next();

			for (Iterator<String> itMiddleCode = alreadyExistsMiddleAreaCodes.iterator(); itMiddleCode.hasNext(); ) {
				String middleCode = itMiddleCode.next();

				if (TextUtils.equals(middleArea.middleAreaCode, middleCode)) {
					itMiddleArea.remove();
					itMiddleCode.remove();
					break;
				}
			}
		}

		// 実際に新しい小エリアを追加
		ArrayList<SmallAreaDto> list = new ArrayList<SmallAreaDto>();
		// Existing smalls first, then new ones, before sorting.
		list.addAll(sc.getSmallAreaList());
		list.addAll(newSmallAreaList);
		sc.setSmallAreaList(list);

		// 整列を実行
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
		// All three area lists are re-sorted after the change.
		Collections.sort(sc.getSmallAreaList(), smallAreaComparator);
	}

	/**
	 * 職種キー形式文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return 職種名を "/" で連結した文字列 (大職種・中職種が複数ある場合は先頭に "s_")
	 */
	public static String buildJobKey(Context context, SearchCondition sc) {

		// Null when no job type of any level is selected.
		if (!sc.getLargeJobTypeList().isEmpty() ||
				sc.getMiddleJobTypeList().isEmpty() == false ||
				sc.getSmallJobTypeList().isEmpty() == false) {

			StringBuilder jobKey = new StringBuilder();

			// The names come from joinJobTypeNames with "/" as the delimiter, so its
			// large/middle/small grouping decides which names appear.
			jobKey.append(joinJobTypeNames(context, sc, "/"));

			// 大職種・中職種が複数ある場合の識別
			ArrayList<LargeJobTypeDto> lldList = getLargeJobUniqueList(context, sc);
			ArrayList<MiddleJobTypeDto> mldList = getMiddleJobUniqueList(context, sc);

			// The prefix marks a spread over more than one distinct large or middle, counting
			// parents of lower picks. Two smalls under different middles give a middle count of 2
			// and "s_A/B"; two smalls under one middle give plain "A/B".
			if (1 < lldList.size() ||
					1 < mldList.size()) {

				jobKey.insert(0, "s_");
			}

			return jobKey.toString();
		}

		return null;
	}

	/**
	 * 検索条件の職種・こだわり・小エリアをDBの最新情報で更新する
	 *
	 * @param context nullの場合は何も変更しない
	 * @param oldSc 検索条件
	 * @return 最新の情報に更新された検索条件
	 */
	@NonNull
	public static SearchCondition refreshConditionFromDb(@Nullable Context context, @NonNull SearchCondition oldSc) {

		// With no Context the same object is returned, not a copy, and nothing is looked up.
		if (context == null) {
			return oldSc;
		}

		//=========
		// DBから取り直した情報で新しい条件を組み立てる
		// 取得できない場合は削除する
		//=========
		SearchCondition newSc = new SearchCondition();

		//----------
		// 大職種
		//----------
		LargeJobTypeDao ldao = new LargeJobTypeDao(context);
		// Large job types are read again by categoryCode and added through addLargeJobType, so
		// newSc holds the current master rows. When the master no longer has a row,
		// removeLargeJobType runs on newSc instead, and the stale entry is not carried over.
		for (LargeJobTypeDto large : oldSc.getLargeJobTypeList()){

			// 新しい情報を取得する
			LargeJobTypeDto newLarge = ldao.getByCode(large.categoryCode);
			if (newLarge != null){
				addLargeJobType(newSc, newLarge);
			}else {
				removeLargeJobType(newSc, large);
			}
		}

		//----------
		// 中職種
		//----------
		MiddleJobTypeDao mdao = new MiddleJobTypeDao(context);
		// Middles are handled after larges. addMiddleJobTypes can then drop a large of the same
		// category already in newSc, the same narrowing a user pick gets.
		for (MiddleJobTypeDto middle : oldSc.getMiddleJobTypeList()){

			// 新しい情報を取得する
			MiddleJobTypeDto newMiddle = mdao.findByCode(middle.middleJobTypeCode);
			if (newMiddle != null){
				addMiddleJobTypes(newSc, newMiddle);
			}else {
				removeMiddleJobTypes(newSc, middle);
			}
		}

		//----------
		// 小職種
		//----------
		JobTypeDao jdao = new JobTypeDao(context);
		// Smalls come last and are looked up by code. removeJobTypes receives the context because
		// it may expand a parent in newSc through the DAOs.
		for (JobTypeDto small : oldSc.getSmallJobTypeList()){

			// 新しい情報を取得する
			JobTypeDto newSmall = jdao.findByCode(small.code);
			if (newSmall != null){
				addJobTypes(newSc, newSmall);
			}else {
				removeJobTypes(context, newSc, small);
			}
		}

		//----------
		// こだわり
		//----------
		KodawariDao kdao = new KodawariDao(context);
		// Kodawari are looked up by code and added through addKodawari, which skips duplicates and
		// keeps sysSeq/seq order.
		for (KodawariDto kodawari : oldSc.getKodawariList()){

			// 新しい情報を取得する
			KodawariDto newKodawari = kdao.getByCode(kodawari.code);
			if (newKodawari != null){
				addKodawari(newSc, newKodawari);
			}else {
				removeKodawari(newSc, kodawari);
			}
		}

		//----------
		// 小エリア
		//----------
		SmallAreaDao sdao = new SmallAreaDao(context);
		// Only small areas are checked against the master. Large and middle areas are not read
		// again and come from the copy below, but addSmallAreas may still prune a same-code parent
		// inside newSc.
		for (SmallAreaDto small : oldSc.getSmallAreaList()){

			// 新しい情報を取得する
			SmallAreaDto newSmall = sdao.findByCode(small.code);
			if (newSmall != null){
				addSmallAreas(newSc, newSmall);
			}else {
				removeSmallAreas(context, newSc, small);
			}
		}

		//=========
		// 上で更新していない値に関しては、
		// 旧条件のまま新条件へ移しかえておく
		//=========
		SearchCondition sc = oldSc.copyMyself();

		// 大職種・中職種・小職種
		sc.setLargeJobTypeList(newSc.getLargeJobTypeList());
		// Only the job, kodawari and small-area lists are replaced. Every other field, including
		// large and middle areas, income, skills and flags, stays as copyMyself() produced it from
		// oldSc.
		sc.setMiddleJobTypeList(newSc.getMiddleJobTypeList());
		sc.setSmallJobTypeList(newSc.getSmallJobTypeList());

		// こだわり
		sc.setKodawariList(newSc.getKodawariList());

		// 小エリア
		sc.setSmallAreaList(newSc.getSmallAreaList());

		// The lists of oldSc are only read in this method; the caller gets the copy with the
		// refreshed lists.
		return sc;
	}

	/**
	 * 複数のこだわりを追加する
	 * @param sc 検索条件
	 * @param kodawariList 追加するこだわりのリスト
	 */
	public static void addKodawariList(SearchCondition sc, List<KodawariDto>  kodawariList) {
		// Each element goes through addKodawari, so duplicates by code are skipped and the list is
		// re-sorted after every insert; a null list throws NullPointerException at the for-each.
		for (KodawariDto k : kodawariList) {
			addKodawari(sc, k);
		}
	}

	/**
	 * 検索条件の種類と件数を表すキー文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return キー文字列 (条件が無い場合は null)
	 */
	public static String buildSearchKey(SearchCondition sc) {

		// The key lists which kinds of condition are present, and for some of them how many
		// distinct groups, joined with "|"; e.g. L2|O_01_1|I1|IE1. Null comes back when nothing is
		// selected.
		StringBuilder dbKey = new StringBuilder();
		String formatSemicolon = "|";

		//======
		// エリア キー生成
		//======

		//----------
		// 大エリア
		//----------
		Set<String> largeAreaKeySet = new HashSet<String>();

		// Distinct large-area codes from large entries and from middle entries' parents are
		// counted; small areas do not feed this count. Large 13 plus a middle under 14 gives L2.
		for (LargeAreaDto large : sc.getLargeAreaList()) {
			largeAreaKeySet.add(large.largeAreaCode);
		}

		//----------
		// 中エリア
		//----------
		for (MiddleAreaDto middle : sc.getMiddleAreaList()) {
			largeAreaKeySet.add(middle.largeAreaCode);
		}

		//----------
		// 大エリア 内容
		//----------
		int largeAreaNum = largeAreaKeySet.size();

		if (largeAreaNum != 0) {
			// Written as "L" plus the count, formatted with RikunabiNextConstants.JAPAN_LOCALE.
			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE, "%s%d", "L", largeAreaNum));
		}

		//======
		// 職種 キー生成
		//======
		Map<String, Set<String>> majorJobKeyMap = new HashMap<String, Set<String>>();

		//----------
		// 大職種
		//----------
		for (LargeJobTypeDto large : sc.getLargeJobTypeList()) {
			// Each large job type starts an empty set under its categoryCode, so a large picked on
			// its own shows a middle count of 0.
			majorJobKeyMap.put(large.categoryCode, new HashSet<String>());
		}

		//----------
		// 中職種
		//----------
		for (MiddleJobTypeDto middle : sc.getMiddleJobTypeList()) {

			Set<String> middleJobKeySet;

			// A middle adds its middleJobTypeCode to the set of its large code, creating the set
			// when that large was not picked itself.
			if (majorJobKeyMap.containsKey(middle.largeJobTypeCode)) {
				middleJobKeySet = majorJobKeyMap.get(middle.largeJobTypeCode);
			}else {
				middleJobKeySet = new HashSet<String>();
			}

			middleJobKeySet.add(middle.middleJobTypeCode);
			majorJobKeyMap.put(middle.largeJobTypeCode, middleJobKeySet);
		}

		//----------
		// 小職種
		//----------
		for (JobTypeDto small : sc.getSmallJobTypeList()) {

			Set<String> middleJobKeySet;

			// Smalls add their middle code to the same sets, so a middle and a small under that
			// middle count once.
			if (majorJobKeyMap.containsKey(small.largeJobTypeCode)) {
				middleJobKeySet = majorJobKeyMap.get(small.largeJobTypeCode);
			}else {
				middleJobKeySet = new HashSet<String>();
			}

			middleJobKeySet.add(small.middleJobTypeCode);
			majorJobKeyMap.put(small.largeJobTypeCode, middleJobKeySet);
		}

		//----------
		// 大職種ごとの中職種数
		//----------
		StringBuilder splitKey = new StringBuilder();

		// Entry order follows HashMap iteration, not selection order. Each large gives
		// "O_<code>_<distinct middles>", e.g. O_01_2 for two middles under 01.
		for (Map.Entry<String, Set<String>> jobType : majorJobKeyMap.entrySet()) {

			String large = jobType.getKey();
			int middleJobNum = jobType.getValue().size();

			//----------
			// 区切り
			//----------
			if (splitKey.length() != 0) {
				splitKey.append(formatSemicolon);
			}

			splitKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE,"%s_%s_%d", "O", large, middleJobNum));
		}

		//----------
		// 職種 内容
		//----------
		String majorJobKey = null;
		if (splitKey.length() != 0) {
			majorJobKey = splitKey.toString();
		}

		// The job part is added only when at least one job type exists, after a "|" when the area
		// part came first.
		if (TextUtils.isEmpty(majorJobKey) == false) {

			//----------
			// 区切り
			//----------
			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			dbKey.append(majorJobKey);
		}

		//======
		// 年収, 経験, 企業規模 キー生成
		//======

		//----------
		// 数
		//----------
		int yearIncomeCount = (sc.getIncomeList().isEmpty() == false) ? 1 : 0;
		// Income, employment and establishment give a presence flag of 0 or 1, not their sizes, so
		// three incomes still write I1.
		int experienceCount = (sc.getEmploymentList().isEmpty() == false) ? 1 : 0;
		int experienceEstablishment = (sc.getEstablishmentList().isEmpty() == false) ? 1 : 0;

		//----------
		// 年収
		//----------
		if (yearIncomeCount > 0) {

			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE,"%s%d", "I", yearIncomeCount));
		}

		//----------
		// 経験
		//----------
		if (experienceCount > 0) {

			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE,"%s%d", "E", experienceCount));
		}

		//----------
		// 企業規模
		//----------
		if (experienceEstablishment > 0) {

			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE,"%s%d", "F", experienceEstablishment));
		}

		//======
		// 業種 キー生成
		//======

		//----------
		// 大業種
		//----------
		Set<String> largeBizKeySet = new HashSet<String>();

		// Business types count distinct large categories from large entries and from middles'
		// largeBizCategoryCode, written as ID<n>.
		for (LargeBizTypeDto lbt : sc.getLargeBizTypeList()) {
			largeBizKeySet.add(lbt.categoryCode);
		}

		//----------
		// 中業種
		//----------
		for (MiddleBizTypeDto mbt : sc.getMiddleBizTypeList()) {
			largeBizKeySet.add(mbt.largeBizCategoryCode);
		}

		//----------
		// 大業種 内容
		//----------
		int largeBizNum = largeBizKeySet.size();

		if (largeBizNum != 0) {

			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE, "%s%d",  "ID", largeBizNum));
		}

		//======
		// スキル キー生成
		//======

		//----------
		// 大スキル
		//----------
		Set<String> largeSkillKeySet = new HashSet<String>();

		// Skills count distinct middleCategoryCode values over large and small skills, written as
		// S<n>.
		for (LargeSkillDto lst : sc.getLargeSkillList()) {
			largeSkillKeySet.add(lst.middleCategoryCode);
		}

		//----------
		// 小スキル
		//----------
		for (SkillDto st : sc.getSmallSkillList()) {
			largeSkillKeySet.add(st.middleCategoryCode);
		}

		int largeSkillNum = largeSkillKeySet.size();

		if (largeSkillNum != 0) {

			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE, "%s%d",  "S", largeSkillNum));
		}

		//----------
		// こだわり
		//----------
		int kodawariCount = (sc.getKodawariList().isEmpty() == false) ? 1 : 0;

		// Kodawari is a presence flag like income and writes P1 however many are selected.
		if (kodawariCount > 0) {

			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE, "%s%d",  "P", kodawariCount));
		}

		//----------
		// 未経験
		//----------
		if (sc.getNoExpFlag() == true) {

			if (dbKey.length() != 0) {
				dbKey.append(formatSemicolon);
			}

			// The no-experience flag writes the fixed entry IE1.
			dbKey.append(String.format(RikunabiNextConstants.JAPAN_LOCALE, "%s%d",  "IE", 1));
		}

		// Null rather than an empty string when no part was written.
		if (dbKey.length() != 0) {
			return dbKey.toString();
		}else {
			return null;
		}
	}

	/**
	 * キーワード(スペース区切り)を各キーワードのリストに分割する
	 *
	 * @param keyword キーワード
	 * @return キーワードリスト (キーワードが空の場合は null)
	 */
	public static List<String> splitKeywords(@Nullable String keyword) {

		String hozonKeyword = normalizeKeyword(keyword);

		if (hozonKeyword == null || TextUtils.isEmpty(hozonKeyword)) {
			return null;
		}

		final String regexWhitespaces = " ";
		List<String> keywordList = new ArrayList<String>();
		// After normalizing, one space separates words, and the isEmpty guard keeps blank pieces
		// out; "a b c" gives [a, b, c].
		for (String k : hozonKeyword.split(regexWhitespaces)) {
			if (!TextUtils.isEmpty(k)) {
				keywordList.add(k);
			}
		}

		return keywordList;
	}

	/**
	 * 経験を追加する
	 *
	 * @param sc 検索条件
	 * @param employment 経験
	 */
	public static void addEmployment(SearchCondition sc, EmploymentDto employment) {

		// 既に、登録されている経験か
		if (containsEmployment(sc, employment) == true) {
			// Duplicates by code are ignored; isSameEmployment compares code only.
			return;
		}

		// Copy, append and hand to the setter, then sort by seq.
		ArrayList<EmploymentDto> employmentList = new ArrayList<EmploymentDto>();
		employmentList.addAll(sc.getEmploymentList());
		employmentList.add(employment);
		sc.setEmploymentList(employmentList);

		Collections.sort(sc.getEmploymentList(), employmentComparator);
	}

	/**
	 * こだわりキーを生成する
	 *
	 * @param sc 検索条件
	 * @return 未経験なら "IE"、続いてこだわりコードをコード順に "/" で連結した文字列
	 */
	public static String buildKodawariCodeKey(SearchCondition sc) {

		// The kodawari list is copied before sorting, so sc's own order is left as it is.
		final String separate = "/";

		StringBuilder condition = new StringBuilder();

		//------
		// 未経験を含める場合のコード
		//------
		if (sc.getNoExpFlag() == true) {
			// IE goes first when the no-experience flag is set; the length check below then puts a
			// "/" between it and the first code.
			condition.append("IE");
		}

		//------
		// こだわり（ソート）
		//------
		ArrayList<KodawariDto> sortedKodawari = new ArrayList<KodawariDto>(sc.getKodawariList());

		// Codes are compared as integers, so "3" sorts before "12". A code that is not a decimal
		// integer makes Integer.parseInt throw NumberFormatException.
		Collections.sort(sortedKodawari, new Comparator<KodawariDto>() {
			@Override
			public int compare(KodawariDto l, KodawariDto r) {

				int leftKodawari  = Integer.parseInt(l.code);
				int rightKodawari = Integer.parseInt(r.code);

				if (leftKodawari < rightKodawari) {
					return -1;
				}else if (leftKodawari > rightKodawari) {
					return 1;
				}else {
					return 0;
				}

			}
		});

		// With the flag set and codes 12 and 3 the key is "IE/3/12"; with no flag and no kodawari
		// it is an empty string, not null.
		for (KodawariDto sort : sortedKodawari) {

			if (condition.length() > 0) {
				condition.append(separate);
			}

			condition.append(sort.code);
		}

		return condition.toString();
	}

	/**
	 * Shift_JISでエンコードされているキーワードをデコードする
	 *
	 * %25 を % に戻してからデコードする
	 *
	 * @param keyword キーワード
	 * @return デコードされたキーワード
	 */
	public static String decodeKeyword(String keyword) throws DecoderException {

		// Null or empty input comes back unchanged, without decoding.
		if (TextUtils.isEmpty(keyword)) {
			return keyword;
		}

		// "%25" is the percent-encoding of "%", so a doubly encoded escape such as "%2541" turns
		// into "%41" before the single decode pass below.
		keyword = keyword.replace("%25", "%");

		// デコードのエンコードはShift_JISを指定
		URLCodec codec = new URLCodec("Shift_JIS");
		// URLCodec reads the escaped bytes as Shift_JIS and turns "+" into a space; a malformed
		// escape raises DecoderException, which the caller must handle.
		return codec.decode(keyword);
	}

	/**
	 * 企業規模を追加する
	 *
	 * @param sc 検索条件
	 * @param establishment 企業規模
	 */
	public static void addEstablishment(SearchCondition sc, EstablishmentDto establishment) {

		// 既に、登録されている企業規模か
		if (containsEstablishment(sc, establishment) == true) {
			// Duplicates by code are ignored.
			return;
		}

		ArrayList<EstablishmentDto> establishmentList = new ArrayList<EstablishmentDto>();
		establishmentList.addAll(sc.getEstablishmentList());
		establishmentList.add(establishment);
		sc.setEstablishmentList(establishmentList);

		// 整列を実行
		Collections.sort(sc.getEstablishmentList(), establishmentComparator);
	}

	/**
	 * こだわりコードをコード順に "/" で連結して返す
	 *
	 * @param sc 検索条件
	 * @return こだわりコード連結文字列 (こだわりが無い場合は「指定なし」)
	 */
	public static String getKodawariSummary(SearchCondition sc) {

		// A null condition and an empty kodawari list both give the literal "指定なし" instead of
		// null.
		if (sc == null) {
			return "指定なし";
		}

		List<KodawariDto> kodawariList = sc.getKodawariList();
		if (kodawariList.isEmpty()) {
			return "指定なし";
		}

		//------
		// こだわり（ソート）
		//------
		Collections.sort(kodawariList, new Comparator<KodawariDto>() {
			@Override
			public int compare(KodawariDto kodawari1, KodawariDto kodawari2) {
				// Unlike buildKodawariCodeKey, this sorts sc's own list in place by numeric code,
				// so the condition's kodawari list stays in code order until another method sorts
				// it by sysSeq/seq again.
				int code1 = Integer.parseInt(kodawari1.code);
				int code2 = Integer.parseInt(kodawari2.code);
				return Integer.compare(code1, code2);
			}
		});

		//------
		// コード連結
		//------
		StringBuilder code = new StringBuilder();
		// Codes 12 and 3 give "3/12".
		for (KodawariDto kodawari : kodawariList){
			if (code.length() != 0){
				code.append("/");
			}
			code.append(kodawari.code);
		}

		return code.toString();
	}

	/**
	 * 同じ経験か
	 *
	 * @param src 経験
	 * @param dst 経験
	 * @return true 同じ経験
	 */
	public static boolean isSameEmployment(EmploymentDto src, EmploymentDto dst) {
		// Equal by code only. A null on either side is never the same, while two DTOs whose codes
		// are both null count as the same, because TextUtils.equals treats two nulls as equal.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 年収を追加する
	 *
	 * @param sc 検索条件
	 * @param income 年収
	 */
	public static void addIncome(SearchCondition sc, IncomeDto income) {

		// 既に、登録されている年収か
		if (containsIncome(sc, income) == true) {
			return;
		}

		// Copy, append and hand to the setter, then sort by seq.
		ArrayList<IncomeDto> incomeList = new ArrayList<IncomeDto>();
		incomeList.addAll(sc.getIncomeList());
		incomeList.add(income);
		sc.setIncomeList(incomeList);

		Collections.sort(sc.getIncomeList(), incomeComparator);
	}

	/**
	 * エリアを解除する
	 *
	 * @param sc 検索条件
	 */
	public static void clearAreas(SearchCondition sc) {

		//----------
		// 全クリア
		//----------

		sc.getLargeAreaList().clear();
		// The lists are emptied in place, which needs the getters to return modifiable lists; the
		// list objects themselves stay the same.
		sc.getMiddleAreaList().clear();
		sc.getSmallAreaList().clear();

	}

	/**
	 * 同じ企業規模か
	 *
	 * @param src 企業規模
	 * @param dst 企業規模
	 * @return true 同じ企業規模
	 */
	public static boolean isSameEstablishment(EstablishmentDto src, EstablishmentDto dst) {
		// Equal by code; a null DTO on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * こだわりを追加する
	 *
	 * @param sc 検索条件
	 * @param kodawari こだわり
	 */
	public static void addKodawari(SearchCondition sc, KodawariDto kodawari) {

		// 既に、登録されているこだわりか
		if (containsKodawari(sc, kodawari) == true) {
			return;
		}

		// Duplicates by code are skipped; the new list is then sorted by sysSeq and seq.
		ArrayList<KodawariDto> kodawariList = new ArrayList<KodawariDto>();
		kodawariList.addAll(sc.getKodawariList());
		kodawariList.add(kodawari);
		sc.setKodawariList(kodawariList);

		Collections.sort(sc.getKodawariList(), kodawariComparator);
	}

	/**
	 * 業種を解除する
	 *
	 * @param sc 検索条件
	 */
	public static void clearBizTypes(SearchCondition sc) {

		//----------
		// 全クリア
		//----------

		sc.getLargeBizTypeList().clear();
		// Both business-type lists are emptied in place.
		sc.getMiddleBizTypeList().clear();

	}

	/**
	 * 同じ年収か
	 *
	 * @param src 年収
	 * @param dst 年収
	 * @return true 同じ年収
	 */
	public static boolean isSameIncome(IncomeDto src, IncomeDto dst) {
		// Equal by code; a null DTO on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 複数のこだわりを削除する
	 * @param sc 検索条件
	 * @param kodawariList 削除するこだわりのリスト
	 */
	public static void removeKodawariList(SearchCondition sc, List<KodawariDto> kodawariList) {
		// Each element goes through removeKodawari, which removes at most one entry per code.
		for (KodawariDto k : kodawariList) {
			removeKodawari(sc, k);
		}
	}

	/**
	 * 職種を解除する
	 *
	 * @param sc 検索条件
	 */
	public static void clearJobTypes(SearchCondition sc) {

		//----------
		// 全クリア
		//----------

		sc.getLargeJobTypeList().clear();
		// All three job-type lists are emptied in place.
		sc.getMiddleJobTypeList().clear();
		sc.getSmallJobTypeList().clear();

	}

	/**
	 * 同じ職種か
	 *
	 * @param src 職種
	 * @param dst 職種
	 * @return true 同じ職種
	 */
	public static boolean isSameJobType(JobTypeDto src, JobTypeDto dst) {
		// Equal by code; a null DTO on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * こだわりを削除する
	 *
	 * @param sc 検索条件
	 * @param kodawari こだわり
	 */
	public static void removeKodawari(SearchCondition sc, KodawariDto kodawari) {

		// 登録されている「こだわり」を削除
		for (Iterator<KodawariDto> it = sc.getKodawariList().iterator(); it.hasNext();) {
			KodawariDto value = it.next();

			// The scan stops at the first match, so only one entry with that code is removed;
			// removeKodawariBySysCode instead removes every entry sharing a sysCode.
			if (isSameKodawari(kodawari, value) == true) {
				it.remove();
				break;
			}
		}

		Collections.sort(sc.getKodawariList(), kodawariComparator);
	}

	/**
	 * スキルを解除する
	 *
	 * @param sc 検索条件
	 */
	public static void clearSkills(SearchCondition sc) {

		//----------
		// 全クリア
		//----------

		sc.getLargeSkillList().clear();
		// Both skill lists are emptied in place.
		sc.getSmallSkillList().clear();

	}

	/**
	 * 同じこだわりか
	 *
	 * @param src こだわり
	 * @param dst こだわり
	 * @return true 同じこだわり
	 */
	public static boolean isSameKodawari(KodawariDto src, KodawariDto dst) {
		// Equal by code; a null DTO on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 同じシステムコードのこだわりをすべて削除する
	 *
	 * @param sc 検索条件
	 * @param kodawari こだわり
	 */
	public static void removeKodawariBySysCode(SearchCondition sc, KodawariDto kodawari) {

		// 登録されている「こだわり」を削除
		for (Iterator<KodawariDto> it = sc.getKodawariList().iterator(); it.hasNext();) {
			KodawariDto value = it.next();

			// There is no break, so every kodawari whose sysCode equals the given one is removed
			// in a single pass.
			if (isSameKodawariSysCode(kodawari, value)) {
				it.remove();
			}
		}

		Collections.sort(sc.getKodawariList(), kodawariComparator);
	}

	/**
	 * 配下がすべて選択されている場合は上位カテゴリにまとめる (エリア、業種、職種、スキル)
	 *
	 * @param context Context
	 * @param sc 検索条件
	 * @return まとめた項目があった場合はtrue
	 */
	public static boolean consolidateConditions(@NonNull Context context, @NonNull SearchCondition sc) {

		// Each level runs in passes. The for-each is left right after a merge, because the merge
		// changes the very list being walked and continuing would hit
		// ConcurrentModificationException. The while loop then starts a fresh pass, and a pass
		// without a merge ends that level.
		boolean changed = false;

		//=========
		// エリアの整合
		//=========

		//-------
		// 小エリア ⇒ 中エリア
		//-------
		boolean isSmallAreaDone = false;

		while (isSmallAreaDone == false) {

			boolean merged = false;

			// For each selected small area, every small of its middle is read from the master. The
			// middle replaces them only when all of them are selected.
			for (SmallAreaDto small : sc.getSmallAreaList()) {

				String middleCode = small.middleAreaCode;
				List<SmallAreaDto> smallList = new SmallAreaDao(context).findByMiddleAreaCode(middleCode);

				boolean allSelected = true;
				for (SmallAreaDto s : smallList) {
					if (containsSmallArea(sc, s) == false) {
						allSelected = false;
						break;
					}
				}

				// 同じ中エリアの小エリアがすべて選択されていれば中エリアにまとめる
				if (allSelected) {
					MiddleAreaDto middle = new MiddleAreaDao(context).findRecord(middleCode, false);
					// removeMiddleAreas has to run before addMiddleAreas: it drops the middle and
					// all its smalls. Without it, the add would be skipped, because
					// containsMiddleArea still sees those smalls.
					removeMiddleAreas(sc, middle);
					addMiddleAreas(sc, middle);

					changed = true;
					merged = true;
					break;
				}
			}

			if (merged == false) {
				isSmallAreaDone = true;
			}
		}

		//-------
		// 中エリア ⇒ 大エリア
		//-------
		boolean isMiddleAreaDone = false;

		// This level runs after small-to-middle merging, so middles created just above can fold
		// further into their large area.
		while (isMiddleAreaDone == false) {

			boolean merged = false;

			for (MiddleAreaDto middle : sc.getMiddleAreaList()) {

				String middleCode = middle.middleAreaCode;
				String largeCode = middle.largeAreaCode;

				// 小エリアが選択されている中エリアは対象外
				boolean hasSmall = false;
				// A middle with any small still selected under it is only partly picked, so it
				// cannot stand in for its large area.
				for (SmallAreaDto small : sc.getSmallAreaList()) {
					if (TextUtils.equals(small.middleAreaCode, middleCode)) {
						hasSmall = true;
						break;
					}
				}
				if (hasSmall) {
					continue;
				}

				boolean allSelected = true;
				// Every master middle of the large area must appear among the selected middles,
				// compared by middleAreaCode.
				for (MiddleAreaDto m : new MiddleAreaDao(context).findByLargeAreaCode(largeCode)) {

					boolean check = false;
					for (MiddleAreaDto selected : sc.getMiddleAreaList()) {
						if (TextUtils.equals(m.middleAreaCode, selected.middleAreaCode)) {
							check = true;
							break;
						}
					}

					if (check == false) {
						allSelected = false;
						break;
					}
				}

				// 同じ大エリアの中エリアがすべて選択されていれば大エリアにまとめる
				if (allSelected) {
					LargeAreaDto large = new LargeAreaDao(context).getByCode(largeCode);
					// removeLargeArea clears the large and every middle and small under it first,
					// since addLargeArea skips while any of them remain.
					removeLargeArea(sc, large);
					addLargeArea(sc, large);

					changed = true;
					merged = true;
					break;
				}
			}

			if (merged == false) {
				isMiddleAreaDone = true;
			}
		}

		//=========
		// 業種の整合 (中業種 ⇒ 大業種)
		//=========
		boolean isMiddleBizTypeDone = false;

		while (isMiddleBizTypeDone == false) {

			boolean merged = false;

			for (MiddleBizTypeDto middle : sc.getMiddleBizTypeList()) {

				String largeCode = middle.largeBizCategoryCode;
				// Each selected middle business type's siblings are read by its large category
				// code. When all are selected, the large replaces them.
				List<MiddleBizTypeDto> middleList = new MiddleBizTypeDao(context).findByCategoryCode(largeCode);

				boolean allSelected = true;
				for (MiddleBizTypeDto m : middleList) {
					if (containsMiddleBizType(sc, m) == false) {
						allSelected = false;
						break;
					}
				}

				if (allSelected) {
					LargeBizTypeDto large = new LargeBizTypeDao(context).getByCode(largeCode);
					// Removing first clears the middles under the large; addLargeBizType would
					// skip while any of them remain.
					removeLargeBizType(sc, large);
					addLargeBizType(sc, large);

					changed = true;
					merged = true;
					break;
				}
			}

			if (merged == false) {
				isMiddleBizTypeDone = true;
			}
		}

		//=========
		// 職種の整合
		//=========

		//-------
		// 小職種 ⇒ 中職種
		//-------
		boolean isSmallJobTypeDone = false;

		while (isSmallJobTypeDone == false) {

			boolean merged = false;

			for (JobTypeDto small : sc.getSmallJobTypeList()) {

				String middleCode = small.middleJobTypeCode;
				// Smalls of the same middle are read from the master by middleJobTypeCode and must
				// all be selected for the middle to replace them.
				List<JobTypeDto> smallList = new JobTypeDao(context).findByMiddleCategoryCode(middleCode);

				boolean allSelected = true;
				for (JobTypeDto s : smallList) {
					if (containsJobType(sc, s) == false) {
						allSelected = false;
						break;
					}
				}

				if (allSelected) {
					MiddleJobTypeDto middle = new MiddleJobTypeDao(context).findRecord(middleCode, false);
					// removeMiddleJobTypes drops the middle and its smalls first, since
					// addMiddleJobTypes skips a middle while a small under it is listed.
					removeMiddleJobTypes(sc, middle);
					addMiddleJobTypes(sc, middle);

					changed = true;
					merged = true;
					break;
				}
			}

			if (merged == false) {
				isSmallJobTypeDone = true;
			}
		}

		//-------
		// 中職種 ⇒ 大職種
		//-------
		boolean isMiddleJobTypeDone = false;

		while (isMiddleJobTypeDone == false) {

			boolean merged = false;

			for (MiddleJobTypeDto middle : sc.getMiddleJobTypeList()) {

				String middleCode = middle.middleJobTypeCode;
				String largeCode = middle.largeJobTypeCode;

				// 小職種が選択されている中職種は対象外
				boolean hasSmall = false;
				// A middle with a small still selected under it is only partly picked and is
				// passed over.
				for (JobTypeDto small : sc.getSmallJobTypeList()) {
					if (TextUtils.equals(small.middleJobTypeCode, middleCode)) {
						hasSmall = true;
						break;
					}
				}
				if (hasSmall) {
					continue;
				}

				boolean allSelected = true;
				// Every master middle of the large category has to appear among the selected
				// middles by middleJobTypeCode.
				for (MiddleJobTypeDto m : new MiddleJobTypeDao(context).findByCategoryCode(largeCode)) {

					boolean check = false;
					for (MiddleJobTypeDto selected : sc.getMiddleJobTypeList()) {
						if (TextUtils.equals(m.middleJobTypeCode, selected.middleJobTypeCode)) {
							check = true;
							break;
						}
					}

					if (check == false) {
						allSelected = false;
						break;
					}
				}

				if (allSelected) {
					LargeJobTypeDto large = new LargeJobTypeDao(context).getByCode(largeCode);
					// removeLargeJobType clears the large and all its middles and smalls before
					// the add, since addLargeJobType skips while any remain.
					removeLargeJobType(sc, large);
					addLargeJobType(sc, large);

					changed = true;
					merged = true;
					break;
				}
			}

			if (merged == false) {
				isMiddleJobTypeDone = true;
			}
		}

		//=========
		// スキルの整合 (小スキル ⇒ 大スキル)
		//=========
		boolean isSmallSkillDone = false;

		while (isSmallSkillDone == false) {

			boolean merged = false;

			for (SkillDto small : sc.getSmallSkillList()) {

				// The large skill is found by the small's middleCategoryCode, and its master
				// smalls are fetched by the same code. If all are selected, removeLargeSkill drops
				// them and addLargeSkill stores the large.
				LargeSkillDto large = new LargeSkillDao(context).findRecord(small.middleCategoryCode, false);
				List<SkillDto> skillList = new SkillDao(context).findByMiddleCategoryCode(large.middleCategoryCode);

				boolean allSelected = true;
				for (SkillDto s : skillList) {
					if (containsSkill(sc, s) == false) {
						allSelected = false;
						break;
					}
				}

				if (allSelected) {
					removeLargeSkill(sc, large);
					addLargeSkill(sc, large);

					changed = true;
					merged = true;
					break;
				}
			}

			if (merged == false) {
				isSmallSkillDone = true;
			}
		}

		// True when at least one merge happened at any level, meaning sc was rewritten.
		return changed;
	}

	/**
	 * 同じ大エリアか
	 *
	 * @param src 大エリア
	 * @param dst 大エリア
	 * @return true 同じ大エリア
	 */
	public static boolean isSameLargeArea(LargeAreaDto src, LargeAreaDto dst) {
		// Large areas are matched by largeAreaCode, not by code; a null on either side gives
		// false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.largeAreaCode, dst.largeAreaCode) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 経験を削除する
	 *
	 * @param sc 検索条件
	 * @param employment 経験
	 */
	public static void removeEmployment(SearchCondition sc, EmploymentDto employment) {

		// Only the first entry with the same code is removed, then the list is re-sorted.
		for (Iterator<EmploymentDto> it = sc.getEmploymentList().iterator(); it.hasNext();) {
			EmploymentDto value = it.next();

			if (isSameEmployment(employment, value) == true) {
				it.remove();
				break;
			}
		}

		Collections.sort(sc.getEmploymentList(), employmentComparator);
	}

	/**
	 * 経験が含まれているか
	 *
	 * @param sc 検索条件
	 * @param employment 経験
	 * @return true 経験が含まれている
	 */
	public static boolean containsEmployment(SearchCondition sc, EmploymentDto employment) {
		// A linear scan by code; a null employment never matches, because isSameEmployment rejects
		// nulls.
		boolean contains = false;

		List<EmploymentDto> employmentList = sc.getEmploymentList();
		if (employmentList.isEmpty() == false) {

			// 登録されている「経験」を検索
			for (EmploymentDto value : employmentList) {
				if (isSameEmployment(employment, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 中エリアが大エリアの配下か
	 *
	 * @param e 大エリア
	 * @param m 中エリア
	 * @return true 大エリアの配下
	 */
	public static boolean isLargeAreaOfMiddle(LargeAreaDto e, MiddleAreaDto m) {
		// True when both are non-null and the middle's largeAreaCode equals the large's.
		boolean near = false;

		if (e != null && m != null) {
			// 大エリアコードが一致する場合は、関連する大エリアと言える
			if (TextUtils.equals(e.largeAreaCode, m.largeAreaCode) == true) {
				near = true;
			}
		}

		return near;
	}

	/**
	 * 年収を削除する
	 *
	 * @param sc 検索条件
	 * @param income 年収
	 */
	public static void removeIncome(SearchCondition sc, IncomeDto income) {

		// Only the first entry with the same code is removed, then the list is re-sorted.
		for (Iterator<IncomeDto> it = sc.getIncomeList().iterator(); it.hasNext();) {
			IncomeDto value = it.next();

			if (isSameIncome(income, value) == true) {
				it.remove();
				break;
			}
		}

		Collections.sort(sc.getIncomeList(), incomeComparator);
	}

	/**
	 * 企業規模が含まれているか
	 *
	 * @param sc 検索条件
	 * @param establishment 企業規模
	 * @return true 企業規模が含まれている
	 */
	public static boolean containsEstablishment(SearchCondition sc, EstablishmentDto establishment) {
		// A linear scan by code; a null argument gives false.
		boolean contains = false;

		List<EstablishmentDto> establishmentList = sc.getEstablishmentList();
		if (establishmentList.isEmpty() == false) {

			// 登録されている「企業規模」を検索
			for (EstablishmentDto value : establishmentList) {
				if (isSameEstablishment(establishment, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 小エリアが大エリアの配下か
	 *
	 * @param e 大エリア
	 * @param s 小エリア
	 * @return true 大エリアの配下
	 */
	public static boolean isLargeAreaOfSmall(LargeAreaDto e, SmallAreaDto s) {
		// True when both are non-null and the small's largeAreaCode equals the large's.
		boolean near = false;

		if (e != null && s != null) {
			// 大エリアコードが一致する場合は、関連する大エリアと言える
			if (TextUtils.equals(e.largeAreaCode, s.largeAreaCode) == true) {
				near = true;
			}
		}

		return near;
	}

	/**
	 * 小エリアを解除する
	 * 上位の大エリア・中エリアで選択されている場合は、配下に展開してから解除する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param smallAreaList 小エリア(可変長配列)
	 */
	public static void removeSmallAreas(Context context, SearchCondition sc, SmallAreaDto... smallAreaList) {

		// A null array returns at once. Elements are not checked for null here, so each one has to
		// be non-null.
		if (smallAreaList == null) return;

		for (SmallAreaDto smallArea: smallAreaList) {
			//----------
			// 大エリアで選択されている場合は、中エリアに展開
			//----------
			if (isSmallAreaUnderLarge(sc, smallArea) == true) {

				// If the small's large area is selected as a whole, that large is removed and
				// replaced by all its middles from the master, so the next step can narrow one of
				// them further.
				for (Iterator<LargeAreaDto> it = sc.getLargeAreaList().iterator(); it.hasNext();) {
					LargeAreaDto large = it.next();

					if (TextUtils.equals(smallArea.largeAreaCode, large.largeAreaCode) == true) {
						it.remove();

						MiddleAreaDao mdao = new MiddleAreaDao(context);
						sc.addAllMiddleAreaList(mdao.findByLargeAreaCode(smallArea.largeAreaCode));

						break;
					}
				}
			}

			//----------
			// 中エリアで選択されている場合は、小エリアに展開
			//----------
			if (containsMiddleAreaOfSmall(sc, smallArea) == true) {

				// If the small's middle is selected, including one expanded just above, it is
				// replaced by all its smalls from the master. Only then is the target removed, so
				// its siblings stay selected: removing S1 from a selected large with middles M1
				// and M2 leaves M2 plus M1's other smalls.
				for (Iterator<MiddleAreaDto> it = sc.getMiddleAreaList().iterator(); it.hasNext();) {
					MiddleAreaDto middle = it.next();

					if (TextUtils.equals(smallArea.middleAreaCode, middle.middleAreaCode) == true) {
						it.remove();

						SmallAreaDao sdao = new SmallAreaDao(context);
						sc.addAllSmallAreaList(sdao.findByMiddleAreaCode(smallArea.middleAreaCode));

						break;
					}
				}
			}

			// 登録されている「小エリア」を削除
			for (Iterator<SmallAreaDto> it = sc.getSmallAreaList().iterator(); it.hasNext();) {
				// Only the first small with the same code is removed.
				SmallAreaDto value = it.next();

				if (isSameSmallArea(smallArea, value) == true) {
					it.remove();
					break;
				}
			}
		}

		// Only the small list is re-sorted here; middles added while expanding are not sorted by
		// this method.
		Collections.sort(sc.getSmallAreaList(), smallAreaComparator);
	}

	/**
	 * 年収が含まれているか
	 *
	 * @param sc 検索条件
	 * @param income 年収
	 * @return　true 含まれている
	 */
	public static boolean containsIncome(SearchCondition sc, IncomeDto income) {
		// A linear scan by code; a null argument gives false.
		boolean contains = false;

		List<IncomeDto> incomeList = sc.getIncomeList();
		if (incomeList.isEmpty() == false) {

			// 登録されている「年収」を検索
			for (IncomeDto value : incomeList) {
				if (isSameIncome(income, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 同じ大業種か
	 *
	 * @param src 大業種
	 * @param dst 大業種
	 * @return true 同じ大業種
	 */
	public static boolean isSameLargeBizType(LargeBizTypeDto src, LargeBizTypeDto dst) {
		// Large business types are matched by categoryCode; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.categoryCode, dst.categoryCode) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 小職種を削除する
	 * 上位の大職種・中職種で選択されている場合は、配下に展開してから削除する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param smallJobTypeList 小職種(複数可)
	 */
	public static void removeJobTypes(Context context, SearchCondition sc, JobTypeDto... smallJobTypeList) {

		// A null array returns at once. Elements are not null-checked, so each one has to be
		// non-null.
		if (smallJobTypeList == null) return;

		for (JobTypeDto smallJobType: smallJobTypeList) {
			//----------
			// 大職種でのチェック
			//----------
			if (containsParentLargeJob(sc, smallJobType) == true) {

				// If the small's large is selected, that large is removed and all middles of the
				// category from getCategoryCode() are added, so the step below can open the right
				// middle.
				for (Iterator<LargeJobTypeDto> it = sc.getLargeJobTypeList().iterator(); it.hasNext();) {
					LargeJobTypeDto large = it.next();

					if (TextUtils.equals(smallJobType.getCategoryCode(), large.categoryCode) == true) {
						it.remove();

						MiddleJobTypeDao mdao = new MiddleJobTypeDao(context);
						sc.addAllMiddleJobTypeList(mdao.findByCategoryCode(smallJobType.getCategoryCode()));

						break;
					}
				}
			}

			//----------
			// 中職種でのチェック
			//----------
			if (containsMiddleJobOfJob(sc, smallJobType) == true) {

				// If the middle matching getParentCode() is listed, including one just expanded,
				// it is replaced by all its smalls, so removing the target leaves its siblings
				// selected.
				for (Iterator<MiddleJobTypeDto> it = sc.getMiddleJobTypeList().iterator(); it.hasNext();) {
					MiddleJobTypeDto middle = it.next();

					if (TextUtils.equals(smallJobType.getParentCode(), middle.middleJobTypeCode) == true) {
						it.remove();

						JobTypeDao mdao = new JobTypeDao(context);
						sc.addAllSmallJobTypeList(mdao.findByMiddleCategoryCode(smallJobType.getParentCode()));

						break;
					}
				}
			}

			// 登録されている「小職種」を削除
			for (Iterator<JobTypeDto> it = sc.getSmallJobTypeList().iterator(); it.hasNext();) {
				// Only the first small with the same code is removed.
				JobTypeDto value = it.next();

				if (isSameJobType(smallJobType, value) == true) {
					it.remove();
					break;
				}
			}
		}

		// 整列を実行
		Collections.sort(sc.getSmallJobTypeList(), smallJobTypeComparator);
	}

	/**
	 * 小職種が含まれているか
	 *
	 * @param sc 検索条件
	 * @param smallJobType 小職種
	 * @return　true 含まれている
	 */
	public static boolean containsJobType(SearchCondition sc, JobTypeDto smallJobType) {
		// Only the small list is searched, so a small covered by a selected large or middle gives
		// false.
		boolean contains = false;

		List<JobTypeDto> smallJobTypeList = sc.getSmallJobTypeList();
		if (smallJobTypeList.isEmpty() == false) {

			// 登録されている「小職種」を検索
			for (JobTypeDto value : smallJobTypeList) {
				if (isSameJobType(smallJobType, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 中業種が大業種の配下か
	 *
	 * @param large 大業種
	 * @param middle 中業種
	 * @return true 大業種の配下
	 */
	public static boolean isLargeBizOfMiddle(LargeBizTypeDto large, MiddleBizTypeDto middle) {
		// True when both are non-null and the large's categoryCode equals the middle's
		// largeBizCategoryCode.
		return large != null && middle != null && TextUtils.equals(large.categoryCode, middle.largeBizCategoryCode);
	}

	/**
	 * 大エリアを解除する ※配下の中エリア・小エリアも解除
	 *
	 * @param sc 検索条件
	 * @param largeArea 大エリア
	 */
	public static void removeLargeArea(SearchCondition sc, LargeAreaDto largeArea) {

		// 登録されている「大エリア」を削除
		for (Iterator<LargeAreaDto> it = sc.getLargeAreaList().iterator(); it.hasNext();) {
			// The first matching large is removed. Then every middle and small whose largeAreaCode
			// matches is removed, even when the large itself was not listed.
			LargeAreaDto value = it.next();

			if (isSameLargeArea(largeArea, value) == true) {
				it.remove();
				break;
			}
		}

		// 大エリアに紐づく中エリアを削除
		for (Iterator<MiddleAreaDto> it = sc.getMiddleAreaList().iterator(); it.hasNext();) {
			MiddleAreaDto value = it.next();

			if (isLargeAreaOfMiddle(largeArea, value) == true) {
				it.remove();
			}
		}

		// 大エリアに紐づく小エリアを削除
		for (Iterator<SmallAreaDto> it = sc.getSmallAreaList().iterator(); it.hasNext();) {
			SmallAreaDto value = it.next();

			if (isLargeAreaOfSmall(largeArea, value) == true) {
				it.remove();
			}
		}

		// 整列を実行
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
		// All three area lists are re-sorted after the removals.
		Collections.sort(sc.getSmallAreaList(), smallAreaComparator);
	}

	/**
	 * こだわりが含まれているか
	 *
	 * @param sc 検索条件
	 * @param kodawari こだわり
	 * @return　true 含まれている
	 */
	public static boolean containsKodawari(SearchCondition sc, KodawariDto kodawari) {
		// A linear scan by code; a null argument gives false.
		boolean contains = false;

		List<KodawariDto> kodawariList = sc.getKodawariList();
		if (kodawariList.isEmpty() == false) {

			// 登録されている「こだわり」を検索
			for (KodawariDto value : kodawariList) {
				if (isSameKodawari(kodawari, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 小職種が大職種の配下か
	 *
	 * @param l 大職種
	 * @param s 小職種
	 * @return true 大職種の配下
	 */
	public static boolean isLargeJobOfSmall(LargeJobTypeDto l, JobTypeDto s) {
		// True when both are non-null and the large's categoryCode equals the small's
		// largeJobTypeCode.
		boolean near = false;

		if (l != null && s != null) {
			// 大職種コードが一致する場合は、関連する大職種と言える
			if (TextUtils.equals(l.categoryCode, s.largeJobTypeCode) == true) {
				near = true;
			}
		}

		return near;
	}

	/**
	 * 大業種を解除する ※配下の中業種も解除
	 *
	 * @param sc 検索条件
	 * @param largeBizType 大業種
	 */
	public static void removeLargeBizType(SearchCondition sc, LargeBizTypeDto largeBizType) {

		// 登録されている「大業種」を削除
		for (Iterator<LargeBizTypeDto> it = sc.getLargeBizTypeList().iterator(); it.hasNext();) {
			// Removes the first matching large, then every middle whose largeBizCategoryCode
			// matches, even without the large being listed.
			LargeBizTypeDto value = it.next();

			if (isSameLargeBizType(largeBizType, value) == true) {
				it.remove();
				break;
			}
		}

		// 大業種に紐づく中業種を削除
		for (Iterator<MiddleBizTypeDto> it = sc.getMiddleBizTypeList().iterator(); it.hasNext();) {
			MiddleBizTypeDto value = it.next();

			if (isLargeBizOfMiddle(largeBizType, value) == true) {
				it.remove();
			}
		}

		// 整列を実行
		Collections.sort(sc.getLargeBizTypeList(), largeBizTypeComparator);
		Collections.sort(sc.getMiddleBizTypeList(), middleBizTypeComparator);
	}

	/**
	 * 大エリアが含まれているか ※配下のエリアも含む
	 *
	 * @param sc 検索条件
	 * @param largeArea 大エリア
	 * @return true 大エリアが含まれる
	 */
	public static boolean containsLargeArea(SearchCondition sc, LargeAreaDto largeArea) {

		// 登録されている「大エリア」を検索
		if (containsLargeAreaDirect(sc, largeArea) == true) {
			// A direct entry, any middle under it, or any small under it all count; addLargeArea
			// relies on this so that it never adds a large over narrower picks.
			return true;
		}

		// 大エリアに紐づく中エリアを検索
		if (containsMiddleAreaOfLarge(sc, largeArea) == true) {
			return true;
		}

		// 大エリアに紐づく小エリアを検索
		return containsSmallAreaOfLarge(sc, largeArea);
	}

	/**
	 * 同じ大職種か
	 *
	 * @param src 大職種
	 * @param dst 大職種
	 * @return true 同じ大職種
	 */
	public static boolean isSameLargeJobType(LargeJobTypeDto src, LargeJobTypeDto dst) {
		// Large job types are matched by categoryCode; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.categoryCode, dst.categoryCode) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 大職種を削除する ※配下の中職種・小職種も削除
	 *
	 * @param sc 検索条件
	 * @param largeJobType 大職種
	 */
	public static void removeLargeJobType(SearchCondition sc, LargeJobTypeDto largeJobType) {

		// 登録されている「大職種」を削除
		for (Iterator<LargeJobTypeDto> it = sc.getLargeJobTypeList().iterator(); it.hasNext();) {
			// Removes the first matching large, then every middle and small whose largeJobTypeCode
			// matches.
			LargeJobTypeDto value = it.next();

			if (isSameLargeJobType(largeJobType, value) == true) {
				it.remove();
				break;
			}
		}

		// 大職種に紐づく中職種を削除
		for (Iterator<MiddleJobTypeDto> it = sc.getMiddleJobTypeList().iterator(); it.hasNext();) {
			MiddleJobTypeDto value = it.next();

			if (isLargeJobOfMiddle(largeJobType, value) == true) {
				it.remove();
			}
		}

		// 大職種に紐づく小職種を削除
		for (Iterator<JobTypeDto> it = sc.getSmallJobTypeList().iterator(); it.hasNext();) {
			JobTypeDto value = it.next();

			if (isLargeJobOfSmall(largeJobType, value) == true) {
				it.remove();
			}
		}

		// 整列を実行
		Collections.sort(sc.getLargeJobTypeList(), largeJobTypeComparator);
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
		Collections.sort(sc.getSmallJobTypeList(), smallJobTypeComparator);
	}

	/**
	 * 大職種が含まれているか ※配下の職種も含む
	 *
	 * @param sc 検索条件
	 * @param largeJobType 大職種
	 * @return true 大職種が含まれる
	 */
	public static boolean containsLargeJobType(SearchCondition sc, LargeJobTypeDto largeJobType) {

		// 登録されている「大職種」を検索
		if (containsSameLargeJob(sc, largeJobType) == true) {
			// A direct entry, any middle under it, or any small under it all count as contained.
			return true;
		}

		// 大職種に紐づく中職種を検索
		if (containsMiddleJobOfLarge(sc, largeJobType) == true) {
			return true;
		}

		// 大職種に紐づく小職種を検索
		List<JobTypeDto> smallJobTypeList = sc.getSmallJobTypeList();
		// This scan over smalls does the same as containsSmallJobOfLarge.
		if (smallJobTypeList.isEmpty() == false) {

			for (JobTypeDto value : smallJobTypeList) {
				if (isLargeJobOfSmall(largeJobType, value) == true) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 中職種が大職種の配下か
	 *
	 * @param l 大職種
	 * @param m 中職種
	 * @return true 大職種の配下
	 */
	public static boolean isLargeJobOfMiddle(LargeJobTypeDto l, MiddleJobTypeDto m) {
		// True when both are non-null and the large's categoryCode equals the middle's
		// largeJobTypeCode.
		boolean near = false;

		if (l != null && m != null) {
			// 大職種コードが一致する場合は、関連する大職種と言える
			if (TextUtils.equals(l.categoryCode, m.largeJobTypeCode) == true) {
				near = true;
			}
		}

		return near;
	}

	/**
	 * 大スキルを解除する ※配下の小スキルも解除
	 *
	 * @param sc 検索条件
	 * @param largeSkill 大スキル
	 */
	public static void removeLargeSkill(SearchCondition sc, LargeSkillDto largeSkill) {

		// 登録されている「大スキル」を削除
		for (Iterator<LargeSkillDto> it = sc.getLargeSkillList().iterator(); it.hasNext();) {
			// Removes the first large skill with the same middleCategoryCode, then every small
			// skill of that middle category.
			LargeSkillDto value = it.next();

			if (isSameLargeSkill(largeSkill, value) == true) {
				it.remove();
				break;
			}
		}

		// 大スキルに紐づく小スキルを削除
		for (Iterator<SkillDto> it = sc.getSmallSkillList().iterator(); it.hasNext();) {
			SkillDto value = it.next();

			if (isSkillOfLarge(largeSkill, value) == true) {
				it.remove();
			}
		}

		// 整列を実行
		Collections.sort(sc.getLargeSkillList(), largeSkillComparator);
		Collections.sort(sc.getSmallSkillList(), smallSkillComparator);
	}

	/**
	 * 中エリアが含まれているか ※配下の小エリアも含む
	 *
	 * @param sc 検索条件
	 * @param middleArea 中エリア
	 * @return　true 含まれている
	 */
	public static boolean containsMiddleArea(SearchCondition sc, MiddleAreaDto middleArea) {

		// 登録されている「中エリア」を検索
		if (containsSameMiddleArea(sc, middleArea) == true) {
			// The middle itself or any small under it, matched by middleAreaCode, counts as
			// contained.
			return true;
		}

		// 中エリアに紐づく小エリアを検索
		return containsSmallAreaOfMiddle(sc, middleArea);
	}

	/**
	 * 同じ大スキルか
	 *
	 * @param src 大スキル
	 * @param dst 大スキル
	 * @return true 同じ大スキル
	 */
	public static boolean isSameLargeSkill(LargeSkillDto src, LargeSkillDto dst) {
		// Large skills are matched by middleCategoryCode; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.middleCategoryCode, dst.middleCategoryCode) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 中エリアを解除する ※配下の小エリアも解除
	 *
	 * @param sc 検索条件
	 * @param middleAreaList 中エリア(可変長配列)
	 */
	public static void removeMiddleAreas(SearchCondition sc, MiddleAreaDto... middleAreaList) {

		// A null array returns at once. For each element, every middle with the same code is
		// removed (there is no break), then every small whose middleAreaCode matches.
		if (middleAreaList == null) return;

		for (MiddleAreaDto middleArea: middleAreaList) {
			// 登録されている「中エリア」を削除
			for (Iterator<MiddleAreaDto> it = sc.getMiddleAreaList().iterator(); it.hasNext();) {
				MiddleAreaDto value = it.next();

				if (isSameMiddleArea(middleArea, value) == true) {
					it.remove();
				}
			}

			// 中エリアに紐づく小エリアを削除
			for (Iterator<SmallAreaDto> it = sc.getSmallAreaList().iterator(); it.hasNext();) {
				SmallAreaDto value = it.next();

				if (isMiddleAreaOfSmall(middleArea, value) == true) {
					it.remove();
				}
			}
		}

		// 整列を実行
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
		Collections.sort(sc.getSmallAreaList(), smallAreaComparator);
	}

	/**
	 * 経験コードをカンマ区切りで連結して返す
	 *
	 * @param sc 検索条件
	 * @return 経験コード連結文字列
	 */
	public static String joinEmploymentCodes(@NonNull SearchCondition sc) {

		// The codes are joined with "," in seq order after sorting sc's list in place; codes 01
		// and 03 give "01,03". Empty selection gives null.
		final String deliminator = ",";

		//------
		// 少なくとも一つある場合
		//------
		List<EmploymentDto> employmentList;

		Collections.sort(sc.getEmploymentList(), employmentComparator);
		employmentList = sc.getEmploymentList();
		if (employmentList.isEmpty() == true) {
			return null;
		}

		//------
		// コード連結
		//------
		StringBuilder code = new StringBuilder();
		for (int i=0; i<employmentList.size(); i++) {
			EmploymentDto employment = employmentList.get(i);

			code.append(deliminator)
			.append(employment.code);
		}

		// The leading "," is cut off.
		return code.toString().substring(1);
	}

	/**
	 * 中業種が含まれているか
	 *
	 * @param sc 検索条件
	 * @param middleBizType 中業種
	 * @return　true 含まれている
	 */
	public static boolean containsMiddleBizType(SearchCondition sc, MiddleBizTypeDto middleBizType) {
		// A linear scan of middles by code; there is no level below middle business types.
		boolean contains = false;

		List<MiddleBizTypeDto> middleBizTypeList = sc.getMiddleBizTypeList();
		if (middleBizTypeList.isEmpty() == false) {

			// 登録されている「中業種」を検索
			for (MiddleBizTypeDto value : middleBizTypeList) {
				if (isSameMiddleBizType(middleBizType, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 小スキルが大スキルの配下か
	 *
	 * @param large 大スキル
	 * @param small 小スキル
	 * @return true 大スキルの配下
	 */
	public static boolean isSkillOfLarge(LargeSkillDto large, SkillDto small) {
		// True when both are non-null and their middleCategoryCode values are equal.
		boolean siblings = false;

		if (large != null && small != null) {
			// 中カテゴリーコードが一致する場合は、関連する大スキルと言える
			if (TextUtils.equals(large.middleCategoryCode, small.middleCategoryCode) == true) {
				siblings = true;
			}
		}

		return siblings;
	}

	/**
	 * 中職種を削除する ※配下の小職種も削除
	 *
	 * @param sc 検索条件
	 * @param middleJobTypeList 中職種(複数可)
	 */
	public static void removeMiddleJobTypes(SearchCondition sc, MiddleJobTypeDto... middleJobTypeList) {

		// A null array returns at once. For each element, every middle with the same
		// middleJobTypeCode is removed, then every small under it.
		if (middleJobTypeList == null) return;

		for (MiddleJobTypeDto middleJobType: middleJobTypeList) {
			// 登録されている「中職種」を削除
			for (Iterator<MiddleJobTypeDto> it = sc.getMiddleJobTypeList().iterator(); it.hasNext();) {
				MiddleJobTypeDto value = it.next();

				if (isSameMiddleJobType(middleJobType, value) == true) {
					it.remove();
				}
			}

			// 中職種に紐づく小職種を削除
			for (Iterator<JobTypeDto> it = sc.getSmallJobTypeList().iterator(); it.hasNext();) {
				JobTypeDto value = it.next();

				if (isMiddleJobOfSmall(middleJobType, value) == true) {
					it.remove();
				}
			}
		}

		// 整列を実行
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
		Collections.sort(sc.getSmallJobTypeList(), smallJobTypeComparator);
	}

	/**
	 * 企業規模コードをカンマ区切りで連結して返す
	 *
	 * @param sc 検索条件
	 * @return 企業規模コード連結文字列
	 */
	public static String joinEstablishmentCodes(@NonNull SearchCondition sc) {

		// The codes are joined with "," in seq order; an empty selection gives null.
		final String deliminator = ",";

		//------
		// 少なくとも一つある場合
		//------
		List<EstablishmentDto> establishmentList;

		Collections.sort(sc.getEstablishmentList(), establishmentComparator);
		establishmentList = sc.getEstablishmentList();
		if (establishmentList.isEmpty() == true) {
			return null;
		}

		//------
		// コード連結
		//------
		StringBuilder code = new StringBuilder();
		for (int i=0; i<establishmentList.size(); i++) {
			EstablishmentDto establishment = establishmentList.get(i);

			code.append(deliminator)
			.append(establishment.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 中職種が含まれているか ※配下の小職種が含まれているときも真を返す
	 *
	 * @param sc 検索条件
	 * @param middleJobType 中職種
	 * @return　true 含まれている
	 */
	public static boolean containsMiddleJobType(SearchCondition sc, MiddleJobTypeDto middleJobType) {

		// 登録されている「中職種」を検索
		if (containsSameMiddleJob(sc, middleJobType) == true) {
			// The middle itself or any small under it by middleJobTypeCode counts as contained.
			return true;
		}

		// 中職種に紐づく小職種を検索
		return containsSmallJobOfMiddle(sc, middleJobType);
	}

	/**
	 * 同じ中エリアか
	 *
	 * @param src 中エリア
	 * @param dst 中エリア
	 * @return true 同じ中エリア
	 */
	public static boolean isSameMiddleArea(MiddleAreaDto src, MiddleAreaDto dst) {
		// Middle areas are matched by code here, while isMiddleAreaOfSmall links smalls through
		// middleAreaCode.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * キーワードのバリデーションを行う
	 * @param keywordText キーワード文字列
	 * @return キーワードバリデーション結果を返す
	 */
	public static KeywordValidationStatus validateKeyword(String keywordText) {

		// NONE comes back for null, empty or whitespace-only input, because splitKeywords returns
		// null for those.
		KeywordValidationStatus status = KeywordValidationStatus.NONE;

		List<String> splitKeyword = splitKeywords(keywordText);
		if (splitKeyword == null) {
			return status;
		}

		for (String k : splitKeyword) {
			final int KEY_WORD_MAX_COUNT = 30;
			// Length is checked for each word before the count. A 31-character word therefore
			// gives OVER_LENGTH even in a list of seven words.
			if (KEY_WORD_MAX_COUNT < k.length()) {
				return KeywordValidationStatus.OVER_LENGTH;
			}
		}

		final int KEY_WORD_LIMIT_COUNT = 5;
		// More than five words give OVER_COUNT; exactly five words of at most 30 characters pass
		// as NONE.
		if (KEY_WORD_LIMIT_COUNT < splitKeyword.size()) {
			return KeywordValidationStatus.OVER_COUNT;
		}

		return status;
	}

	/**
	 * 年収コードをカンマ区切りで連結して返す
	 *
	 * @param sc 検索条件
	 * @return 年収コード連結文字列
	 */
	public static String joinIncomeCodes(@NonNull SearchCondition sc) {

		// The codes are joined with "," in seq order after an in-place sort; an empty selection
		// gives null.
		final String deliminator = ",";

		//------
		// 少なくとも一つある場合
		//------
		List<IncomeDto> incomeList;

		Collections.sort(sc.getIncomeList(), incomeComparator);
		incomeList = sc.getIncomeList();
		if (incomeList.isEmpty() == true) {
			return null;
		}

		//------
		// コード連結
		//------
		StringBuilder code = new StringBuilder();
		for (int i=0; i<incomeList.size(); i++) {
			IncomeDto income = incomeList.get(i);

			code.append(deliminator)
			.append(income.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 小スキルが含まれているか
	 *
	 * @param sc 検索条件
	 * @param skill 小スキル
	 * @return　true 含まれている
	 */
	public static boolean containsSkill(SearchCondition sc, SkillDto skill) {
		// A linear scan of small skills by code; a null argument gives false.
		boolean contains = false;

		List<SkillDto> skillList = sc.getSmallSkillList();
		if (skillList.isEmpty() == false) {

			// 登録されている「小スキル」を検索
			for (SkillDto value : skillList) {
				if (isSameSkill(skill, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 小エリアが中エリアの配下か
	 *
	 * @param m 中エリア
	 * @param s 小エリア
	 * @return true 中エリアの配下
	 */
	public static boolean isMiddleAreaOfSmall(MiddleAreaDto m, SmallAreaDto s) {
		// True when both are non-null and their middleAreaCode values are equal.
		boolean near = false;

		if (m != null && s != null) {
			if (TextUtils.equals(m.middleAreaCode, s.middleAreaCode) == true) {
				near = true;
			}
		}

		return near;
	}

	/**
	 * こだわりコードをカンマ区切りで連結して返す
	 *
	 * @param sc 検索条件
	 * @return こだわりコード連結文字列
	 */
	public static String joinKodawariCodes(@NonNull SearchCondition sc) {

		// The codes are joined with "," in sysSeq/seq order after sorting sc's list in place; an
		// empty selection gives null.
		final String deliminator = ",";

		//------
		// 少なくとも一つある場合
		//------
		List<KodawariDto> kodawariList;

		Collections.sort(sc.getKodawariList(), kodawariComparator);
		kodawariList = sc.getKodawariList();
		if (kodawariList.isEmpty() == true) {
			return null;
		}

		//------
		// コード連結
		//------
		StringBuilder code = new StringBuilder();
		for (int i=0; i<kodawariList.size(); i++) {
			KodawariDto kodawari = kodawariList.get(i);

			code.append(deliminator)
			.append(kodawari.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 小エリアが含まれているか
	 *
	 * @param sc 検索条件
	 * @param smallArea 小エリア
	 * @return　true 含まれている
	 */
	public static boolean containsSmallArea(SearchCondition sc, SmallAreaDto smallArea) {
		// A linear scan of small areas by code; a null argument gives false.
		boolean contains = false;

		List<SmallAreaDto> smallAreaList = sc.getSmallAreaList();
		if (smallAreaList.isEmpty() == false) {

			// 登録されている「小エリア」を検索
			for (SmallAreaDto value : smallAreaList) {
				if (isSameSmallArea(smallArea, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 同じ中業種か
	 *
	 * @param src 中業種
	 * @param dst 中業種
	 * @return true 同じ中業種
	 */
	public static boolean isSameMiddleBizType(MiddleBizTypeDto src, MiddleBizTypeDto dst) {
		// Middle business types are matched by code; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 大エリアコードと、中エリアの親大エリアコードのカンマ区切り文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param maxLength 生成する文字列の最大文字数 (0 の場合は制限なし)
	 * @return カンマ区切り文字列 ※指定文字数を越えないように末尾の要素から削る
	 */
	@Nullable
	public static String buildAreaCodeString(@NonNull Context context, @NonNull SearchCondition sc, @IntRange(from = 0L) int maxLength) {

		// The string starts with the large codes listed directly, then adds the large code of each
		// middle's parent that is not yet in the text.
		final String deliminator = ",";

		StringBuilder areaCodeList = new StringBuilder();

		//----------
		// 大
		//----------
		String largeAreaCodeList = joinLargeAreaCodes(sc);
		if (TextUtils.isEmpty(largeAreaCodeList) == false) {
			areaCodeList.append(largeAreaCodeList);
		}

		//----------
		// 中
		//----------
		LargeAreaDao ldao = new LargeAreaDao(context);
		List<MiddleAreaDto> middleList = sc.getMiddleAreaList();
		Collections.sort(middleList, middleAreaComparator);

		for (int i = 0; i < middleList.size(); i++) {
			MiddleAreaDto middle = middleList.get(i);

			// Each middle's parent is read from the master, and its code is appended only when the
			// builder's whole text does not contain it yet.
			LargeAreaDto large = ldao.getByCode(middle.largeAreaCode);

			if (!areaCodeList.toString().contains(large.code)) {
				areaCodeList.append(deliminator)
				.append(large.code);
			}
		}

		String areaCodeListStr = areaCodeList.toString();

		if (TextUtils.isEmpty(areaCodeListStr)) {
			return null;
		}

		// With no large codes the text starts with ",", which is cut off here.
		if (areaCodeListStr.startsWith(deliminator)) {
			areaCodeListStr = areaCodeListStr.substring(deliminator.length());
		}

		//==========
		// 文字数制限に対応
		//==========
		if (0 < maxLength) {
			// Whole codes are dropped from the end, cutting at the last comma each time, until the
			// text fits; "01,02,13" with a limit of 5 becomes "01,02". A limit of 0 keeps
			// everything.
			while (areaCodeListStr.length() > maxLength) {

				int lastIndex = areaCodeListStr.lastIndexOf(deliminator);

				areaCodeListStr = areaCodeListStr.substring(0, lastIndex);
			}
		}

		return areaCodeListStr;
	}

	/**
	 * 大エリアが直接登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param largeArea 大エリア
	 * @return true 大エリアが含まれている
	 */
	public static boolean containsLargeAreaDirect(SearchCondition sc, LargeAreaDto largeArea) {

		// 登録されている大エリアを検索
		List<LargeAreaDto> largeAreaList = sc.getLargeAreaList();
		// Only the large list is searched, compared by largeAreaCode.
		if (largeAreaList.isEmpty() == false) {

			for (LargeAreaDto a : largeAreaList) {
				if (isSameLargeArea(largeArea, a)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 小職種が中職種の配下か
	 * @param l 中職種
	 * @param s 小職種
	 * @return true 中職種の配下
	 */
	public static boolean isMiddleJobOfSmall(MiddleJobTypeDto l, JobTypeDto s) {
		// True when both are non-null and their middleJobTypeCode values are equal.
		boolean contains = false;

		if (l != null && s != null) {
			if (TextUtils.equals(l.middleJobTypeCode, s.middleJobTypeCode)) {
				contains = true;
			}
		}

		return contains;
	}

	/**
	 * 大エリアコードカンマ区切り文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 大エリアコードカンマ区切り文字列
	 */
	@Nullable
	public static String joinLargeAreaCodes(@NonNull SearchCondition sc) {

		// The output uses each large's code field, in seq order after an in-place sort; an empty
		// list gives null.
		final String deliminator= ",";

		// 少なくとも一つある場合
		List<LargeAreaDto> largeAreaList;
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		largeAreaList = sc.getLargeAreaList();
		if (largeAreaList.isEmpty() == true) {
			return null;
		}

		StringBuilder code = new StringBuilder();
		for (int i=0; i<largeAreaList.size(); i++) {
			LargeAreaDto largeArea = largeAreaList.get(i);

			code.append(deliminator)
			.append(largeArea.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 中エリアの親大エリアが登録されているか
	 *
	 * @param sc 検索条件
	 * @param middleArea 中エリア
	 * @return true 親大エリアが登録されている
	 */
	public static boolean isMiddleAreaUnderLarge(SearchCondition sc, MiddleAreaDto middleArea) {
		// True when a listed large has the same largeAreaCode as the middle.
		boolean have = false;

		List<LargeAreaDto> largeAreaList = sc.getLargeAreaList();
		if (largeAreaList.isEmpty() == false) {

			// 登録されている「大エリア」を検索
			for (LargeAreaDto value : largeAreaList) {
				if (isLargeAreaOfMiddle(value, middleArea) == true) {
					have = true;
					break;
				}
			}
		}

		return have;
	}

	/**
	 * 同じ中職種か
	 *
	 * @param src 中職種
	 * @param dst 中職種
	 * @return true 同じ中職種
	 */
	public static boolean isSameMiddleJobType(MiddleJobTypeDto src, MiddleJobTypeDto dst) {
		// Middle job types are matched by middleJobTypeCode; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.middleJobTypeCode, dst.middleJobTypeCode) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 大業種コードカンマ区切り文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 大業種コードカンマ区切り文字列
	 */
	public static String joinLargeBizCodes(@NonNull SearchCondition sc) {

		// The code fields are joined with "," in seq order; an empty list gives null.
		final String deliminator = ",";

		// 少なくとも一つある場合
		List<LargeBizTypeDto> largeBizList;
		Collections.sort(sc.getLargeBizTypeList(), largeBizTypeComparator);
		largeBizList = sc.getLargeBizTypeList();
		if (largeBizList.isEmpty() == true) {
			return null;
		}

		StringBuilder code = new StringBuilder();
		for (int i=0; i<largeBizList.size(); i++) {
			LargeBizTypeDto largeBiz = largeBizList.get(i);

			code.append(deliminator)
			.append(largeBiz.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 小エリアの親大エリアが登録されているか
	 *
	 * @param sc 検索条件
	 * @param smallArea 小エリア
	 * @return true 親大エリアが登録されている
	 */
	public static boolean isSmallAreaUnderLarge(SearchCondition sc, SmallAreaDto smallArea) {
		// True when a listed large has the same largeAreaCode as the small.
		boolean have = false;

		List<LargeAreaDto> largeAreaList = sc.getLargeAreaList();
		if (largeAreaList.isEmpty() == false) {

			// 登録されている「大エリア」を検索
			for (LargeAreaDto value : largeAreaList) {
				if (isLargeAreaOfSmall(value, smallArea) == true) {
					have = true;
					break;
				}
			}
		}

		return have;
	}

	/**
	 * 同じスキルか
	 *
	 * @param src スキル
	 * @param dst スキル
	 * @return true 同じスキル
	 */
	public static boolean isSameSkill(SkillDto src, SkillDto dst) {
		// Small skills are matched by code; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 大職種コードと、中職種・小職種の親大職種コードのカンマ区切り文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param maxLength 生成する文字列の最大文字数 (0 の場合は制限なし)
	 * @return カンマ区切り文字列 ※指定文字数を越えないように末尾の要素から削る
	 */
	@Nullable
	public static String buildJobTypeCodeString(@NonNull Context context, @NonNull SearchCondition sc, @IntRange(from = 0L) int maxLength) {

		// The string starts with the large codes listed directly, then adds the parent large codes
		// of middles and then of smalls, each only when the text does not contain it yet.
		final String deliminator = ",";

		StringBuilder jobTypeCodeList = new StringBuilder();

		//----------
		// 大
		//----------
		String largeJobTypeCodeList = joinLargeJobCodes(sc);
		if (TextUtils.isEmpty(largeJobTypeCodeList) == false) {
			jobTypeCodeList.append(largeJobTypeCodeList);
		}

		//----------
		// 中
		//----------
		LargeJobTypeDao ldao = new LargeJobTypeDao(context);
		List<MiddleJobTypeDto> middleList = sc.getMiddleJobTypeList();
		Collections.sort(middleList, middleJobTypeComparator);

		for (int i = 0; i < middleList.size(); i++) {
			MiddleJobTypeDto middle = middleList.get(i);

			// Each middle's parent large is read by largeJobTypeCode, and its code is appended
			// only when the current text does not contain it.
			LargeJobTypeDto large = ldao.getByCode(middle.largeJobTypeCode);

			if (!jobTypeCodeList.toString().contains(large.code)) {
				jobTypeCodeList.append(deliminator)
				.append(large.code);
			}
		}

		//----------
		// 小
		//----------
		List<JobTypeDto> smallList = sc.getSmallJobTypeList();
		Collections.sort(smallList, smallJobTypeComparator);

		for (int i = 0; i < smallList.size(); i++) {
			JobTypeDto small = smallList.get(i);

			// Smalls are handled the same way after the middles, so parents of smalls come last in
			// the string.
			LargeJobTypeDto large = ldao.getByCode(small.largeJobTypeCode);

			if (!jobTypeCodeList.toString().contains(large.code)) {
				jobTypeCodeList.append(deliminator)
				.append(large.code);
			}
		}

		String jobTypeCodeListStr = jobTypeCodeList.toString();

		if (TextUtils.isEmpty(jobTypeCodeListStr)) {
			return null;
		}

		// With no large codes listed directly, the text starts with ",", which is cut off.
		if (jobTypeCodeListStr.startsWith(deliminator)) {
			jobTypeCodeListStr = jobTypeCodeListStr.substring(deliminator.length());
		}

		//==========
		// 文字数制限に対応
		//==========
		if (0 < maxLength) {
			// Whole codes are dropped from the end, at the last comma, until the text fits; a
			// limit of 0 keeps everything.
			while (jobTypeCodeListStr.length() > maxLength) {

				int lastIndex = jobTypeCodeListStr.lastIndexOf(deliminator);

				jobTypeCodeListStr = jobTypeCodeListStr.substring(0, lastIndex);
			}
		}

		return jobTypeCodeListStr;
	}

	/**
	 * 大業種が登録されているか
	 *
	 * @param sc 検索条件
	 * @param largeBizType 大業種
	 * @return　true 含まれている
	 */
	public static boolean containsLargeBizType(SearchCondition sc, LargeBizTypeDto largeBizType) {
		// Only the large list is searched, by categoryCode; selected middles under it are not
		// counted here.
		boolean contains = false;

		List<LargeBizTypeDto> largeBizTypeList = sc.getLargeBizTypeList();
		if (largeBizTypeList.isEmpty() == false) {

			// 登録されている「大業種」を検索
			for (LargeBizTypeDto value : largeBizTypeList) {
				if (isSameLargeBizType(largeBizType, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 同じ小エリアか
	 *
	 * @param src 小エリア
	 * @param dst 小エリア
	 * @return true 同じ小エリア
	 */
	public static boolean isSameSmallArea(SmallAreaDto src, SmallAreaDto dst) {
		// Small areas are matched by code; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.code, dst.code) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 大職種コードカンマ区切り文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 大職種コードカンマ区切り文字列
	 */
	@Nullable
	public static String joinLargeJobCodes(@NonNull SearchCondition sc) {

		// The code fields are joined with "," in seq order after an in-place sort; an empty list
		// gives null.
		final String deliminator = ",";

		// 少なくとも一つある場合
		List<LargeJobTypeDto> largeJobTypeList;
		Collections.sort(sc.getLargeJobTypeList(), largeJobTypeComparator);
		largeJobTypeList = sc.getLargeJobTypeList();
		if (largeJobTypeList.isEmpty() == true) {
			return null;
		}

		StringBuilder code = new StringBuilder();
		for (int i=0; i<largeJobTypeList.size(); i++) {
			LargeJobTypeDto largeJobType = largeJobTypeList.get(i);

			code.append(deliminator)
			.append(largeJobType.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 小職種の親大職種が登録されているか
	 *
	 * @param sc 検索条件
	 * @param smallJobType 小職種
	 * @return true 親大職種が登録されている
	 */
	public static boolean containsParentLargeJob(SearchCondition sc, JobTypeDto smallJobType) {

		// True when a listed large has a categoryCode equal to the small's largeJobTypeCode.
		boolean contains = false;

		List<LargeJobTypeDto> largeJobTypeList = sc.getLargeJobTypeList();
		if (largeJobTypeList.isEmpty() == false) {

			// 登録されている「大職種」を検索
			for (LargeJobTypeDto value : largeJobTypeList) {
				if (isLargeJobOfSmall(value, smallJobType) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 同じこだわり（システムコード）か
	 *
	 * @param src こだわり
	 * @param dst こだわり
	 * @return true 同じシステムコード
	 */
	public static boolean isSameKodawariSysCode(KodawariDto src, KodawariDto dst) {
		// Matched by sysCode, not code; a null on either side gives false.
		boolean same = false;

		if (src != null && dst != null) {
			if (TextUtils.equals(src.sysCode, dst.sysCode) == true) {
				same = true;
			}
		}

		return same;
	}

	/**
	 * 中エリアコードカンマ区切り文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 中エリアコードカンマ区切り文字列
	 */
	@Nullable
	public static String joinMiddleAreaCodes(@NonNull SearchCondition sc) {

		// The code fields are joined with "," in seq order after an in-place sort; an empty list
		// gives null.
		final String deliminator = ",";

		// 少なくとも一つある場合
		List<MiddleAreaDto> middleAreaList;
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
		middleAreaList = sc.getMiddleAreaList();
		if (middleAreaList.isEmpty() == true) {
			return null;
		}

		StringBuilder code = new StringBuilder();
		for (int i=0; i<middleAreaList.size(); i++) {
			MiddleAreaDto middleArea = middleAreaList.get(i);

			code.append(deliminator)
			.append(middleArea.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 大職種が直接登録されているか
	 *
	 * @param sc 検索条件
	 * @param largeJobType 大職種
	 * @return true 大職種が登録されている
	 */
	public static boolean containsSameLargeJob(SearchCondition sc, LargeJobTypeDto largeJobType) {
		// Only the large list is searched, by categoryCode.
		List<LargeJobTypeDto> largeJobTypeList = sc.getLargeJobTypeList();
		if (largeJobTypeList.isEmpty() == false) {

			// 登録されている「大職種」を検索
			for (LargeJobTypeDto value : largeJobTypeList) {
				if (isSameLargeJobType(largeJobType, value)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 大エリアリストを取得する ※中エリア・小エリアの親大エリアも含め重複なし
	 *
	 * @param context コンテキスト
	 * @param sc 検索条件
	 * @return 大エリアリスト
	 */
	public static ArrayList<LargeAreaDto> getLargeAreaUniqueList(Context context, SearchCondition sc) {

		// Returns the distinct large areas covering the selection: the ones listed directly first,
		// then parents of middles and smalls read from the master, de-duplicated by largeAreaCode.
		LargeAreaDao dao = new LargeAreaDao(context);

		Set<String> codeSet = new HashSet<String>();
		ArrayList<LargeAreaDto> largeAreaList = new ArrayList<LargeAreaDto>();

		//----------
		// 大エリア
		//----------
		for (LargeAreaDto large : sc.getLargeAreaList()) {
			// A code set, not the DTOs, decides uniqueness, so a listed large and a parent read
			// from the master count once.
			if (codeSet.contains(large.largeAreaCode) == false) {

				largeAreaList.add(large);
				codeSet.add(large.largeAreaCode);
			}
		}

		//----------
		// 中エリア
		//----------
		for (MiddleAreaDto middle : sc.getMiddleAreaList()) {
			if (codeSet.contains(middle.largeAreaCode) == false) {

				// A parent read from the master is added once per large code, however many middles
				// share it.
				largeAreaList.add(dao.getByCode(middle.largeAreaCode));
				codeSet.add(middle.largeAreaCode);
			}
		}

		//----------
		// 小エリア
		//----------
		for (SmallAreaDto small : sc.getSmallAreaList()) {
			if (codeSet.contains(small.largeAreaCode) == false) {

				largeAreaList.add(dao.getByCode(small.largeAreaCode));
				codeSet.add(small.largeAreaCode);
			}
		}

		// The result is a new list sorted by seq; sc's lists are only read.
		Collections.sort(largeAreaList, largeAreaComparator);

		return largeAreaList;
	}

	/**
	 * 中職種コードと、小職種の親中職種コードのカンマ区切り文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param maxLength 生成する文字列の最大文字数 (0 の場合は制限なし)
	 * @return カンマ区切り文字列 ※指定文字数を越えないように末尾の要素から削る
	 */
	@Nullable
	public static String buildMiddleJobCodeString(@NonNull Context context, @NonNull SearchCondition sc, @IntRange(from = 0L) int maxLength) {

		// The string starts with the middle codes listed directly, then adds the parent middle
		// code of each small that is not in the text yet.
		final String deliminator = ",";

		StringBuilder middleJobCodeList = new StringBuilder();

		//----------
		// 中
		//----------
		String middleJobCodeListStr = joinMiddleJobCodes(sc);
		if (TextUtils.isEmpty(middleJobCodeListStr) == false) {
			middleJobCodeList.append(middleJobCodeListStr);
		}

		//----------
		// 小
		//----------
		MiddleJobTypeDao mdao = new MiddleJobTypeDao(context);
		List<JobTypeDto> smallList = sc.getSmallJobTypeList();
		Collections.sort(smallList, smallJobTypeComparator);

		for (int i = 0; i < smallList.size(); i++) {
			JobTypeDto small = smallList.get(i);

			// Each small's parent middle is read by middleJobTypeCode, and its code is appended
			// only when the current text does not contain it.
			MiddleJobTypeDto middle = mdao.findByCode(small.middleJobTypeCode);

			if (!middleJobCodeList.toString().contains(middle.code)) {
				middleJobCodeList.append(deliminator)
				.append(middle.code);
			}
		}

		String middleJobCodeListStr2 = middleJobCodeList.toString();

		if (TextUtils.isEmpty(middleJobCodeListStr2)) {
			return null;
		}

		// With no middles listed directly, the text starts with ",", which is cut off.
		if (middleJobCodeListStr2.startsWith(deliminator)) {
			middleJobCodeListStr2 = middleJobCodeListStr2.substring(deliminator.length());
		}

		//==========
		// 文字数制限に対応
		//==========
		if (0 < maxLength) {
			// Whole codes are dropped from the end at the last comma until the text fits; a limit
			// of 0 keeps everything.
			while (middleJobCodeListStr2.length() > maxLength) {

				int lastIndex = middleJobCodeListStr2.lastIndexOf(deliminator);

				middleJobCodeListStr2 = middleJobCodeListStr2.substring(0, lastIndex);
			}
		}

		return middleJobCodeListStr2;
	}

	/**
	 * 中職種の親大職種が登録されているか
	 *
	 * @param sc 検索条件
	 * @param middleJobType 中職種
	 * @return true 親大職種が登録されている
	 */
	public static boolean containsLargeJobOfMiddle(SearchCondition sc, MiddleJobTypeDto middleJobType) {

		// True when a listed large has a categoryCode equal to the middle's largeJobTypeCode.
		boolean contains = false;

		List<LargeJobTypeDto> largeJobTypeList = sc.getLargeJobTypeList();
		if (largeJobTypeList.isEmpty() == false) {

			// 登録されている「大職種」を検索
			for (LargeJobTypeDto value : largeJobTypeList) {
				if (isLargeJobOfMiddle(value, middleJobType) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 大業種リストを取得する ※中業種の親大業種も含め重複なし
	 *
	 * @param context コンテキスト
	 * @param sc 検索条件
	 * @return 大業種リスト
	 */
	public static ArrayList<LargeBizTypeDto> getLargeBizUniqueList(Context context, SearchCondition sc) {

		// Returns the distinct large business types: the ones listed directly, then parents of
		// selected middles read from the master, de-duplicated by category code.
		LargeBizTypeDao dao = new LargeBizTypeDao(context);

		Set<String> codeSet = new HashSet<String>();
		ArrayList<LargeBizTypeDto> largeBizTypeList = new ArrayList<LargeBizTypeDto>();

		//----------
		// 大業種
		//----------
		for (LargeBizTypeDto large : sc.getLargeBizTypeList()) {
			if (codeSet.contains(large.categoryCode) == false) {

				largeBizTypeList.add(large);
				codeSet.add(large.categoryCode);
			}
		}

		//----------
		// 中業種
		//----------
		for (MiddleBizTypeDto middle : sc.getMiddleBizTypeList()) {
			if (codeSet.contains(middle.largeBizCategoryCode) == false) {

				// Here the code added to the set is read from the fetched row's categoryCode, not
				// from the middle's field.
				LargeBizTypeDto parentLargeBizType = dao.getByCode(middle.largeBizCategoryCode);

				largeBizTypeList.add(parentLargeBizType);
				codeSet.add(parentLargeBizType.categoryCode);
			}
		}

		// The result is a new list sorted by seq.
		Collections.sort(largeBizTypeList, largeBizTypeComparator);

		return largeBizTypeList;
	}

	/**
	 * 中職種コードカンマ区切り文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 中職種コードカンマ区切り文字列
	 */
	@Nullable
	public static String joinMiddleJobCodes(@NonNull SearchCondition sc) {

		// The code fields are joined with "," in seq order after an in-place sort; an empty list
		// gives null.
		final String deliminator = ",";

		// 少なくとも一つある場合
		List<MiddleJobTypeDto> middleJobTypeList;
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
		middleJobTypeList = sc.getMiddleJobTypeList();
		if (middleJobTypeList.isEmpty() == true) {
			return null;
		}

		StringBuilder code = new StringBuilder();
		for (int i=0; i<middleJobTypeList.size(); i++) {
			MiddleJobTypeDto middleJobType = middleJobTypeList.get(i);

			code.append(deliminator)
			.append(middleJobType.code);
		}

		return code.toString().substring(1);
	}

	/**
	 * 同じシステムコードのこだわりが含まれているか
	 * @param searchCondition 検索条件
	 * @param k 判定したいこだわり
	 * @return true 含まれている
	 */
	public static boolean containsKodawariSysCode(SearchCondition searchCondition, KodawariDto k) {
		// True when any selected kodawari shares k's sysCode; a null k gives false.
		boolean contains = false;

		List<KodawariDto> kl = searchCondition.getKodawariList();
		if (kl.isEmpty() == false) {

			// 登録されている「こだわり」を検索
			for (KodawariDto value : kl) {
				if (isSameKodawariSysCode(k, value) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 大職種リストを取得する ※中職種・小職種の親大職種も含め重複なし
	 *
	 * @param context コンテキスト
	 * @param sc 検索条件
	 * @return 大職種リスト
	 */
	public static ArrayList<LargeJobTypeDto> getLargeJobUniqueList(Context context, SearchCondition sc) {

		// Returns the distinct large job types: the ones listed directly, then parents of middles
		// and smalls read from the master, de-duplicated by large code.
		LargeJobTypeDao dao = new LargeJobTypeDao(context);

		Set<String> codeSet = new HashSet<String>();
		ArrayList<LargeJobTypeDto> largeJobTypeList = new ArrayList<LargeJobTypeDto>();

		//----------
		// 大職種
		//----------
		for (LargeJobTypeDto large : sc.getLargeJobTypeList()) {
			if (codeSet.contains(large.categoryCode) == false) {

				largeJobTypeList.add(large);
				codeSet.add(large.categoryCode);
			}
		}

		//----------
		// 中職種
		//----------
		for (MiddleJobTypeDto middle : sc.getMiddleJobTypeList()) {
			if (codeSet.contains(middle.largeJobTypeCode) == false) {

				largeJobTypeList.add(dao.getByCode(middle.largeJobTypeCode));
				codeSet.add(middle.largeJobTypeCode);
			}
		}

		//----------
		// 小職種
		//----------
		for (JobTypeDto small : sc.getSmallJobTypeList()) {
			if (codeSet.contains(small.largeJobTypeCode) == false) {

				largeJobTypeList.add(dao.getByCode(small.largeJobTypeCode));
				codeSet.add(small.largeJobTypeCode);
			}
		}

		// The result is a new list sorted by seq.
		Collections.sort(largeJobTypeList, largeJobTypeComparator);

		return largeJobTypeList;
	}

	/**
	 * エリア名称を連結して返す
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return エリア名称連結文字列
	 */
	public static String getAreaSummary(
			@NonNull Context context,
			@NonNull SearchCondition sc) {

		//------
		// ソート
		//------
		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
		// All three area lists are sorted in place before the tree is built.
		Collections.sort(sc.getMiddleAreaList(), middleAreaComparator);
		Collections.sort(sc.getSmallAreaList(), smallAreaComparator);

		//=================================
		// 概要リスト生成
		//=================================
		//---------------
		// 「中」の木構造生成
		//---------------
		List<MiddleAreaDto> middleList = getMiddleAreaUniqueList(context, sc);
		// The tree's keys are the distinct middles, including parents of selected smalls, ordered
		// by middle seq; each value collects the smalls chosen under it.
		TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>> tree = new TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>>(middleAreaComparator);

		for (MiddleAreaDto middle : middleList) {
			tree.put(middle, new ArrayList<SmallAreaDto>());
		}

		//----------
		// 「小」詰め込みループ
		//----------
		for (SmallAreaDto small : sc.getSmallAreaList()) {

			//----------
			// 「木」ループ（ Find:「中」行 ）
			//----------
			for (Map.Entry<MiddleAreaDto, ArrayList<SmallAreaDto>> line : tree.entrySet()) {

				MiddleAreaDto middle = line.getKey();
				ArrayList<SmallAreaDto> smallList = line.getValue();

				// A small joins the middle whose middleAreaCode equals its own.
				if (isMiddleAreaOfSmall(middle, small)) {
					smallList.add(small);
				}
			}
		}

		//---------------
		// 木毎に、詰め込まれたアイテムを並び替える
		//---------------
		for (Map.Entry<MiddleAreaDto, ArrayList<SmallAreaDto>> line : tree.entrySet()) {

			Collections.sort(line.getValue(), smallAreaComparator);
		}

		//---------------
		// 大エリア リスト取得
		//---------------
		List<LargeAreaDto> largeList = getLargeAreaUniqueList(context, sc);
		// The outer tree is keyed by the distinct large areas, ordered by seq; each value is a
		// middle tree holding only the middles under that large.
		TreeMap<LargeAreaDto, TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>>> largeTree = new TreeMap<LargeAreaDto, TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>>>(largeAreaComparator);

		for (LargeAreaDto large : largeList) {
			largeTree.put(large, new TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>>(middleAreaComparator));
		}

		//----------
		// 「大」詰め込みループ
		//----------
		for (Map.Entry<LargeAreaDto, TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>>> line : largeTree.entrySet()) {

			LargeAreaDto large = line.getKey();
			TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>> middleTree = line.getValue();

			for (Map.Entry<MiddleAreaDto, ArrayList<SmallAreaDto>> middleTreeLine : tree.entrySet()) {

				MiddleAreaDto middle = middleTreeLine.getKey();
				ArrayList<SmallAreaDto> smallList = middleTreeLine.getValue();

				// Middles are placed under the large whose largeAreaCode matches; the small lists
				// are shared with the first tree, not copied.
				if (isLargeAreaOfMiddle(large, middle)) {
					middleTree.put(middle, smallList);
				}
			}
		}

		//---------------
		// 連結
		//---------------
		final String DELIMITER = "、";
		StringBuilder displyName = new StringBuilder();

		for (Map.Entry<LargeAreaDto, TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>>> line : largeTree.entrySet()) {

			LargeAreaDto large = line.getKey();
			TreeMap<MiddleAreaDto, ArrayList<SmallAreaDto>> middleTree = line.getValue();

			// A large with no middle under it was picked whole and shows its own name.
			if (middleTree.isEmpty() == true) {

				if (displyName.length() != 0) {
					displyName.append(DELIMITER);
				}

				displyName.append(large.name);

			}else {

				for (Map.Entry<MiddleAreaDto, ArrayList<SmallAreaDto>> middleTreeLine : middleTree.entrySet()) {

					MiddleAreaDto middle = middleTreeLine.getKey();
					ArrayList<SmallAreaDto> smallList = middleTreeLine.getValue();

					// A middle with no small under it shows its own name; otherwise its smalls are
					// listed. Large X picked whole, plus smalls a and b in middle M, gives
					// "X、a、b".
					if (smallList.isEmpty() == true) {

						if (displyName.length() != 0) {
							displyName.append(DELIMITER);
						}

						displyName.append(middle.name);

					}else {

						for (SmallAreaDto small : smallList) {

							if (displyName.length() != 0) {
								displyName.append(DELIMITER);
							}

							displyName.append(small.name);
						}
					}
				}
			}
		}

		// Null when no area of any level is selected.
		if (displyName.length() != 0) {
			return displyName.toString();

		}else {
			return null;
		}
	}

	/**
	 * 大スキルが直接登録されているか
	 *
	 * @param sc 検索条件
	 * @param largeSkill 大スキル
	 * @return true 大スキルが登録されている
	 */
	public static boolean containsSameLargeSkill(SearchCondition sc, LargeSkillDto largeSkill) {
		// Only the large-skill list is searched, by middleCategoryCode.
		List<LargeSkillDto> largeSkillList = sc.getLargeSkillList();
		if (largeSkillList.isEmpty() == false) {

			// 登録されている「大スキル」を検索
			for (LargeSkillDto value : largeSkillList) {
				if (isSameLargeSkill(largeSkill, value)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 大スキルリストを取得する ※小スキルの親大スキルも含め重複なし
	 *
	 * @param context コンテキスト
	 * @param sc 検索条件
	 * @return 大スキルリスト
	 */
	public static ArrayList<LargeSkillDto> getLargeSkillUniqueList(Context context, SearchCondition sc) {

		// Returns the distinct large skills: the ones listed directly, then parents of selected
		// small skills read with findByCode, de-duplicated by middleCategoryCode.
		LargeSkillDao dao = new LargeSkillDao(context);

		Set<String> codeSet = new HashSet<String>();
		ArrayList<LargeSkillDto> largeSkillList = new ArrayList<LargeSkillDto>();

		//----------
		// 大スキル
		//----------
		for (LargeSkillDto large : sc.getLargeSkillList()) {
			if (codeSet.contains(large.middleCategoryCode) == false) {

				largeSkillList.add(large);
				codeSet.add(large.middleCategoryCode);
			}
		}

		//----------
		// 小スキル
		//----------
		for (SkillDto small : sc.getSmallSkillList()) {
			if (codeSet.contains(small.middleCategoryCode) == false) {

				LargeSkillDto parentLargeSkill = dao.findByCode(small.middleCategoryCode);

				largeSkillList.add(parentLargeSkill);
				// The set records the fetched parent's middleCategoryCode, so later smalls of the
				// same middle category reuse it.
				codeSet.add(parentLargeSkill.middleCategoryCode);
			}
		}

		// The result is a new list sorted by seq.
		Collections.sort(largeSkillList, largeSkillComparator);

		return largeSkillList;
	}

	/**
	 * エリア条件のキー文字列を生成する
	 *
	 * @param context コンテキスト
	 * @param sc 検索条件
	 * @return A[大エリア名]_P[中エリア名]_C[小エリア名] 形式の文字列
	 */
	public static String buildAreaKey(
			@NonNull
			Context context,
			@NonNull
			SearchCondition sc) {

		// The key is built on a copy whose three area lists are replaced with new lists. Sorting
		// inside the joiners then reorders only the copy's lists, never sc's.
		StringBuilder builder = new StringBuilder();

		SearchCondition tempSc = sc.copyMyself();

		//--------------
		// 大
		//--------------
		builder.append("A[");

		// 一時条件にセットし直し
		ArrayList<LargeAreaDto> largeSourceList = getLargeAreaUniqueList(context, sc);
		// Large names include the parents of selected middles and smalls, so a single middle M
		// under large X gives "A[X]_P[M]_C[" before the small part.
		tempSc.setLargeAreaList(largeSourceList);

		// 文字列化
		final String DELIMITER = ",";

		String resultCodes = joinLargeAreaNames(tempSc, DELIMITER);
		// An empty level writes the literal "未設定" between its brackets.
		if(TextUtils.isEmpty(resultCodes) == true) builder.append("未設定");
		else builder.append(resultCodes);

		//--------------
		// 中
		//--------------
		builder.append("]_P[");

		// 一時条件にセットし直し
		ArrayList<MiddleAreaDto> middleList = getMiddleAreaUniqueList(context, sc);
		// Middle names include the parents of selected smalls, read from the master.
		tempSc.setMiddleAreaList(middleList);

		// 文字列化
		resultCodes = joinMiddleAreaNames(tempSc, DELIMITER);
		if(TextUtils.isEmpty(resultCodes) == true) builder.append("未設定");
		else builder.append(resultCodes);
		builder.append("]_C[");

		//--------------
		// 小
		//--------------

		// 選択中の中エリア配下の小エリアも含める
		List<MiddleAreaDto> middleAreaList = sc.getMiddleAreaList();
		ArrayList<String> middleCodeList = new ArrayList<String>();
		for (MiddleAreaDto middle : middleAreaList) {
			middleCodeList.add(middle.code);
		}

		// The smalls that SmallAreaDao.findByCodes returns for the selected middles' codes are
		// appended after the smalls picked directly.
		List<SmallAreaDto> smallList = new SmallAreaDao(context).findByCodes(middleCodeList.toArray(new String[0]));

		ArrayList<SmallAreaDto> newSmallList = new ArrayList<SmallAreaDto>();
		newSmallList.addAll(sc.getSmallAreaList());
		newSmallList.addAll(smallList);

		tempSc.setSmallAreaList(newSmallList);

		// 文字列化
		resultCodes = joinSmallAreaNames(tempSc, DELIMITER);
		if(TextUtils.isEmpty(resultCodes) == true) builder.append("未設定");
		else builder.append(resultCodes);

		// The closing bracket ends the small part.
		return builder.append("]").toString();
	}

	/**
	 * 大エリアの配下の中エリアが登録されているか
	 *
	 * @param sc 検索条件
	 * @param largeArea 大エリア
	 * @return true 配下の中エリアが登録されている
	 */
	public static boolean containsMiddleAreaOfLarge(SearchCondition sc, LargeAreaDto largeArea) {
		// True when any listed middle has the large's largeAreaCode.
		List<MiddleAreaDto> middleAreaList = sc.getMiddleAreaList();
		if (middleAreaList.isEmpty() == false) {

			// 登録されている「中エリア」を検索
			for (MiddleAreaDto value : middleAreaList) {
				if (isLargeAreaOfMiddle(largeArea, value)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 中エリアリストを取得する ※小エリアの親中エリアも含め重複なし
	 *
	 * @param context コンテキスト
	 * @param sc 検索条件
	 * @return 中エリアリスト
	 */
	public static ArrayList<MiddleAreaDto> getMiddleAreaUniqueList(Context context, SearchCondition sc) {

		// Returns the distinct middle areas: the ones listed directly, then parents of selected
		// smalls read with findByCode, de-duplicated by middleAreaCode.
		MiddleAreaDao dao = new MiddleAreaDao(context);

		Set<String> codeSet = new HashSet<String>();
		ArrayList<MiddleAreaDto> middleAreaList = new ArrayList<MiddleAreaDto>();

		//----------
		// 中エリア
		//----------
		for (MiddleAreaDto middle : sc.getMiddleAreaList()) {
			if (codeSet.contains(middle.middleAreaCode) == false) {

				middleAreaList.add(middle);
				codeSet.add(middle.middleAreaCode);
			}
		}

		//----------
		// 小エリア
		//----------
		for (SmallAreaDto small : sc.getSmallAreaList()) {
			if (codeSet.contains(small.middleAreaCode) == false) {

				middleAreaList.add(dao.findByCode(small.middleAreaCode));
				codeSet.add(small.middleAreaCode);
			}
		}

		// The result is a new list sorted by seq.
		Collections.sort(middleAreaList, middleAreaComparator);

		return middleAreaList;
	}

	/**
	 * 業種の概要文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return 業種概要文字列
	 */
	public static String getBizTypeSummary(
			@NonNull Context context,
			@NonNull SearchCondition sc) {

		final String delimiter = "、";

		// Same result as joinBizTypeNames with "、"; null when no business type is selected.
		return joinBizTypeNames(context, sc, delimiter);
	}

	/**
	 * 中エリアが直接登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param middleArea 中エリア
	 * @return true 中エリアが含まれている
	 */
	public static boolean containsSameMiddleArea(SearchCondition sc, MiddleAreaDto middleArea) {
		// Only the middle list is searched, by code.
		boolean contains = false;

		List<MiddleAreaDto> middleAreaList = sc.getMiddleAreaList();
		if (middleAreaList.isEmpty() == false) {

			// 登録されている「中エリア」を検索
			for (MiddleAreaDto s : middleAreaList) {
				if (isSameMiddleArea(middleArea, s) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 中職種リストを取得する ※小職種の親中職種も含め重複なし
	 *
	 * @param context コンテキスト
	 * @param sc 検索条件
	 * @return 中職種リスト
	 */
	public static ArrayList<MiddleJobTypeDto> getMiddleJobUniqueList(Context context, SearchCondition sc) {

		// Returns the distinct middle job types: the ones listed directly, then parents of
		// selected smalls read with findByCode, de-duplicated by middleJobTypeCode.
		MiddleJobTypeDao dao = new MiddleJobTypeDao(context);

		Set<String> codeSet = new HashSet<String>();
		ArrayList<MiddleJobTypeDto> middleJobTypeList = new ArrayList<MiddleJobTypeDto>();

		//----------
		// 中職種
		//----------
		for (MiddleJobTypeDto middle : sc.getMiddleJobTypeList()) {
			if (codeSet.contains(middle.middleJobTypeCode) == false) {

				middleJobTypeList.add(middle);
				codeSet.add(middle.middleJobTypeCode);
			}
		}

		//----------
		// 小職種
		//----------
		for (JobTypeDto small : sc.getSmallJobTypeList()) {
			if (codeSet.contains(small.middleJobTypeCode) == false) {

				middleJobTypeList.add(dao.findByCode(small.middleJobTypeCode));
				codeSet.add(small.middleJobTypeCode);
			}
		}

		// The result is a new list sorted by seq.
		Collections.sort(middleJobTypeList, middleJobTypeComparator);

		return middleJobTypeList;
	}

	/**
	 * 業種名称を連結して返す
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 業種名連結文字列
	 */
	public static String joinBizTypeNames(Context context, SearchCondition sc, String delimiter) {

		//------
		// ソート
		//------
		Collections.sort(sc.getLargeBizTypeList(), largeBizTypeComparator);
		// Both business lists are sorted in place first.
		Collections.sort(sc.getMiddleBizTypeList(), middleBizTypeComparator);

		//---------------
		// 「大」の木構造生成
		//---------------
		List<LargeBizTypeDto> largeList = getLargeBizUniqueList(context, sc);
		// Keys are the distinct large business types, including parents of middles, ordered by
		// seq; each value gathers the middles selected under it.
		TreeMap<LargeBizTypeDto, ArrayList<MiddleBizTypeDto>> tree = new TreeMap<LargeBizTypeDto, ArrayList<MiddleBizTypeDto>>(largeBizTypeComparator);

		for (LargeBizTypeDto large : largeList) {
			tree.put(large, new ArrayList<MiddleBizTypeDto>());
		}

		//----------
		// 「中」詰め込みループ
		//----------
		for (Map.Entry<LargeBizTypeDto, ArrayList<MiddleBizTypeDto>> line : tree.entrySet()) {

			LargeBizTypeDto large = line.getKey();
			ArrayList<MiddleBizTypeDto> middleList = line.getValue();

			for (MiddleBizTypeDto middle : sc.getMiddleBizTypeList()) {
				// A middle joins the large whose categoryCode equals its largeBizCategoryCode.
				if (isLargeBizOfMiddle(large, middle)) {
					middleList.add(middle);
				}
			}
		}

		//---------------
		// 木毎に、詰め込まれたアイテムを並び替える
		//---------------
		for (Map.Entry<LargeBizTypeDto, ArrayList<MiddleBizTypeDto>> line : tree.entrySet()) {

			Collections.sort(line.getValue(), middleBizTypeComparator);
		}

		//---------------
		// 連結
		//---------------
		StringBuilder displyName = new StringBuilder();

		for (Map.Entry<LargeBizTypeDto, ArrayList<MiddleBizTypeDto>> line : tree.entrySet()) {

			LargeBizTypeDto large = line.getKey();
			ArrayList<MiddleBizTypeDto> middleList = line.getValue();

			// A large with no middle under it was picked whole and shows its own name; otherwise
			// its middle names are listed. Large A picked whole plus middles x and y under B gives
			// "A、x、y" with "、".
			if (middleList.isEmpty() == true) {

				if (displyName.length() != 0) {
					displyName.append(delimiter);
				}

				displyName.append(large.name);

			}else {

				for (MiddleBizTypeDto middle : middleList) {

					if (displyName.length() != 0) {
						displyName.append(delimiter);
					}

					displyName.append(middle.name);
				}
			}
		}

		// Null when no business type is selected.
		if (displyName.length() != 0) {
			return displyName.toString();
		}else {
			return null;
		}
	}

	/**
	 * 小エリアの親中エリアが登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param smallArea 小エリア
	 * @return true 親中エリアが登録されている
	 */
	public static boolean containsMiddleAreaOfSmall(SearchCondition sc, SmallAreaDto smallArea) {
		// True when a listed middle has the same middleAreaCode as the small.
		boolean contains = false;

		List<MiddleAreaDto> middleAreaList = sc.getMiddleAreaList();
		if (middleAreaList.isEmpty() == false) {

			// 登録されている「中エリア」を検索
			for (MiddleAreaDto value : middleAreaList) {
				if (isMiddleAreaOfSmall(value, smallArea) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * キーワード数の検査をする
	 * @return キーワードが複数ある場合は 2、それ以外は null
	 */
	public static Integer checkKeywordCount(SearchCondition sc) {

		// Keywords are split as in splitKeywords; null input or input with only spaces gives null.
		List<String> keywordList = splitKeywords(sc.keyword);

		if (keywordList == null) {
			return null;

		} else {

			int keywordCount = keywordList.size();
			// More than one word gives 2, and a single word gives null, so "a b c" gives 2 and "a"
			// gives null.
			if (keywordCount > 1) {
				return 2;
			}
		}

		return null;
	}

	/**
	 * 経験の概要文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 経験の概要文字列
	 */
	public static String getEmploymentSummary(
		@NonNull
		SearchCondition sc) {

		final String delimiter = "、";

		// Same result as joinEmploymentNames with "、"; null when nothing is selected.
		return joinEmploymentNames(sc, delimiter);
	}

	/**
	 * 大業種の配下の中業種が登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param largeBizType 大業種
	 * @return true 配下の中業種が登録されている
	 */
	public static boolean containsMiddleBizOfLarge(SearchCondition sc, LargeBizTypeDto largeBizType) {
		// True when any selected middle has the large's category code.
		boolean contains = false;

		List<MiddleBizTypeDto> middleBizTypeList = sc.getMiddleBizTypeList();
		if (middleBizTypeList.isEmpty() == false) {

			// 登録されている「中業種」を検索
			for (MiddleBizTypeDto middleBizType : middleBizTypeList) {

				if (isLargeBizOfMiddle(largeBizType, middleBizType) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * キーワードの正規化を行う。
	 */
	public static String normalizeKeyword(@Nullable String keyword) {

		// Null or empty input gives null, not an empty string.
		if (TextUtils.isEmpty(keyword)) {
			return null;
		}

		// 全角半角は関係なく連続するスペースを１つにまとめる
		return keyword
				.replaceAll("　+", " ") // 全角スペースの正規化
				.replaceAll(" +", " ") // 半角スペースの正規化
				.trim();
	}

	/**
	 * 経験名称を連結して返す
	 *
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 経験名連結文字列
	 */
	public static String joinEmploymentNames(SearchCondition sc, String delimiter) {

		//------
		// ソート
		//------
		Collections.sort(sc.getEmploymentList(), employmentComparator);

		//------
		// 少なくとも一つある場合
		//------
		List<EmploymentDto> employmentList = sc.getEmploymentList();
		// An empty selection gives null.
		if (employmentList.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i=0; i<employmentList.size(); i++) {
			EmploymentDto employment = employmentList.get(i);

			displayName.append(delimiter)
			.append(employment.name);
		}

		// Cutting exactly the delimiter's length drops the leading delimiter whatever its size;
		// with " / " and names A and B the result is "A / B".
		return displayName.toString().substring(delimiter.length());
	}

	/**
	 * 小職種の親中職種が登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param smallJobType 小職種
	 * @return true 親中職種が登録されている
	 */
	public static boolean containsMiddleJobOfJob(SearchCondition sc, JobTypeDto smallJobType) {
		// True when a listed middle has the same middleJobTypeCode as the small.
		boolean contains = false;

		List<MiddleJobTypeDto> middleJobTypeList = sc.getMiddleJobTypeList();
		if (middleJobTypeList.isEmpty() == false) {

			// 登録されている「中職種」を検索
			for (MiddleJobTypeDto middleJobType : middleJobTypeList) {

				if (isMiddleJobOfSmall(middleJobType, smallJobType) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * エリアコードからエリアを追加する
	 * 大・中エリアの場合は一度解除してから追加する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code エリアコード (10桁)
	 */
	public static void addAreaByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than ten are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 10桁でないコードは無視
			if (code.length() != 10) {
				return;
			}

			// 大
			if (TextUtils.equals(code.substring(2), "00000000")) {

				// Eight trailing zeros mark a large area, looked up by the first two characters,
				// so 1200000000 selects large 12. Removing first clears its middles and smalls,
				// which would otherwise block addLargeArea.
				LargeAreaDao dao = new LargeAreaDao(context);
				LargeAreaDto largeArea = dao.getByCode(code.substring(0, 2));

				removeLargeArea(sc, largeArea);
				addLargeArea(sc, largeArea);

				// 中
			}else if (TextUtils.equals(code.substring(5), "00000")) {

				// Five trailing zeros mark a middle area, looked up by the code from the third
				// character on. Removing it first clears its smalls, which would otherwise block
				// addMiddleAreas.
				MiddleAreaDao dao = new MiddleAreaDao(context);
				MiddleAreaDto middleArea = dao.findByCode(code.substring(2));

				removeMiddleAreas(sc, middleArea);
				addMiddleAreas(sc, middleArea);

				// 小
			}else {

				SmallAreaDao dao = new SmallAreaDao(context);
				SmallAreaDto smallArea = dao.findByCode(code);

				// Any other ten-character code is a small area looked up in full; addSmallAreas
				// ignores a null result.
				addSmallAreas(sc, smallArea);
			}
		}
	}

	/**
	 * 企業規模の概要文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 企業規模の概要文字列
	 */
	public static String getEstablishmentSummary(
		@NonNull
		SearchCondition sc) {

		final String delimiter = "、";

		// Same result as joinEstablishmentNames with "、"; null when nothing is selected.
		return joinEstablishmentNames(sc, delimiter);
	}

	/**
	 * 大職種の配下の中職種が登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param largeJobType 大職種
	 * @return true 配下の中職種が登録されている
	 */
	public static boolean containsMiddleJobOfLarge(SearchCondition sc, LargeJobTypeDto largeJobType) {
		// True when any listed middle has the large's category code as its largeJobTypeCode.
		boolean contains = false;

		List<MiddleJobTypeDto> middleJobTypeList = sc.getMiddleJobTypeList();
		if (middleJobTypeList.isEmpty() == false) {

			// 登録されている「中職種」を検索
			for (MiddleJobTypeDto middleJobType : middleJobTypeList) {

				if (isLargeJobOfMiddle(largeJobType, middleJobType) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 業種コードから業種を追加する
	 * 大業種の場合は一度解除してから追加する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code 業種コード (6桁)
	 */
	public static void addBizTypeByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than six are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 6桁でないコードは無視
			if (code.length() != 6) {
				return;
			}

			LargeBizTypeDao ldao = new LargeBizTypeDao(context);
			MiddleBizTypeDao mdao = new MiddleBizTypeDao(context);

			// 大
			if (TextUtils.equals(code.substring(2), "0000")) {

				// Four trailing zeros mark a large business type, looked up by its first two
				// characters. Removing first clears middles under it, which would block
				// addLargeBizType.
				LargeBizTypeDto largeBizType = ldao.getByCode(code.substring(0, 2));

				removeLargeBizType(sc, largeBizType);
				addLargeBizType(sc, largeBizType);

				// 中
			}else {

				// Any other six-character code is a middle looked up in full; addMiddleBizTypes
				// ignores a null result.
				MiddleBizTypeDto middleBizType = mdao.findByCode(code);
				addMiddleBizTypes(sc, middleBizType);
			}
		}
	}

	/**
	 * 企業規模名称を連結して返す
	 *
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 企業規模名連結文字列
	 */
	public static String joinEstablishmentNames(SearchCondition sc, String delimiter) {

		//------
		// ソート
		//------
		Collections.sort(sc.getEstablishmentList(), establishmentComparator);

		//------
		// 少なくとも一つある場合
		//------
		List<EstablishmentDto> establishmentList = sc.getEstablishmentList();
		// An empty selection gives null.
		if (establishmentList.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i=0; i<establishmentList.size(); i++) {
			EstablishmentDto establishment = establishmentList.get(i);

			displayName.append(delimiter)
			.append(establishment.name);
		}

		// Cutting the delimiter's length drops the leading delimiter whatever its size.
		return displayName.toString().substring(delimiter.length());
	}

	/**
	 * 中職種が直接登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param middleJobType 中職種
	 * @return true 中職種が含まれている
	 */
	public static boolean containsSameMiddleJob(SearchCondition sc, MiddleJobTypeDto middleJobType) {
		// Only the middle list is searched, by middleJobTypeCode.
		boolean contains = false;

		List<MiddleJobTypeDto> middleJobTypeList = sc.getMiddleJobTypeList();
		if (middleJobTypeList.isEmpty() == false) {

			// 登録されている「中職種」を検索
			for (MiddleJobTypeDto middle : middleJobTypeList) {

				if (isSameMiddleJobType(middleJobType, middle) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 経験コードから経験を追加する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code 経験コード (2桁)
	 */
	public static void addEmploymentByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than two are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 2桁でないコードは無視
			if (code.length() != 2) {
				return;
			}

			EmploymentDao dao = new EmploymentDao(context);
			EmploymentDto employment = dao.findByCode(code);

			// The looked-up row goes through addEmployment, which skips a code already selected.
			addEmployment(sc, employment);
		}
	}

	/**
	 * 企業規模連結文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return 企業規模概要文字列
	 */
	public static String buildEstablishmentSummary(
			@NonNull
			Context context,
			@NonNull
			SearchCondition sc) {

		//------
		// 少なくとも一つある場合
		//------
		List<EstablishmentDto> establishmentList;

		// Sorts sc's establishment list in place, so the entries come out in seq order.
		Collections.sort(sc.getEstablishmentList(), establishmentComparator);
		establishmentList = sc.getEstablishmentList();

		// 接頭詞を取得
		final String title = context.getString(R.string.search_condition_title_establishment);

		// Null when nothing is selected; the title string is fetched before this check either way.
		if (establishmentList.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i=0; i<establishmentList.size(); i++) {
			EstablishmentDto establishment = establishmentList.get(i);

			// Every entry repeats the title in front of its name, so two entries give
			// "title+A、title+B".
			final String KEYWORDS_SEPARATOR = "、";
			displayName.append(KEYWORDS_SEPARATOR);
			displayName.append(title);
			displayName.append(establishment.name);
		}

		// Cutting one character drops the leading "、".
		return displayName.toString().substring(1);
	}

	/**
	 * 大エリアの配下の小エリアが登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param largeArea 大エリア
	 * @return true 配下の小エリアが登録されている
	 */
	public static boolean containsSmallAreaOfLarge(SearchCondition sc, LargeAreaDto largeArea) {
		// True when any listed small has the large's largeAreaCode.
		boolean contains = false;

		List<SmallAreaDto> smallAreaList = sc.getSmallAreaList();
		if (smallAreaList.isEmpty() == false) {

			// 登録されている「小エリア」を検索
			for (SmallAreaDto smallArea : smallAreaList) {

				if (isLargeAreaOfSmall(largeArea, smallArea) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 企業規模コードから企業規模を追加する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code 企業規模コード (2桁)
	 */
	public static void addEstablishmentByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than two are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 2桁でないコードは無視
			if (code.length() != 2) {
				return;
			}

			EstablishmentDao dao = new EstablishmentDao(context);
			EstablishmentDto establishment = dao.findByCode(code);

			addEstablishment(sc, establishment);
		}
	}

	/**
	 * 年収の概要文字列を生成する
	 *
	 * @param sc 検索条件
	 * @return 年収の概要文字列
	 */
	public static String getIncomeSummary(
		@NonNull
			SearchCondition sc) {

		// Same result as joinIncomeNames with "、"; null when nothing is selected.
		final String delimiter = "、";

		return joinIncomeNames(sc, delimiter);
	}

	/**
	 * 中エリアの配下の小エリアが登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param middleArea 中エリア
	 * @return true 配下の小エリアが登録されている
	 */
	public static boolean containsSmallAreaOfMiddle(SearchCondition sc, MiddleAreaDto middleArea) {
		// True when any listed small has the middle's middleAreaCode.
		boolean contains = false;

		List<SmallAreaDto> smallAreaList = sc.getSmallAreaList();
		if (smallAreaList.isEmpty() == false) {

			// 登録されている「小エリア」を検索
			for (SmallAreaDto smallArea : smallAreaList) {

				if (isMiddleAreaOfSmall(middleArea, smallArea) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 年収コードから年収を追加する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code 年収コード (4桁)
	 */
	public static void addIncomeByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than four are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 4桁でないコードは無視
			if (code.length() != 4) {
				return;
			}

			IncomeDao dao = new IncomeDao(context);
			IncomeDto income = dao.findByCode(code);

			addIncome(sc, income);
		}
	}

	/**
	 * 年収名称を連結して返す
	 *
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 年収名連結文字列
	 */
	public static String joinIncomeNames(SearchCondition sc, String delimiter) {

		//------
		// ソート
		//------
		Collections.sort(sc.getIncomeList(), incomeComparator);

		//------
		// 少なくとも一つある場合
		//------
		List<IncomeDto> incomeList = sc.getIncomeList();
		// An empty selection gives null.
		if (incomeList.isEmpty() == true) {
			return null;
		}

		//------
		// 名称連結
		//------
		StringBuilder displayName = new StringBuilder();

		for (int i=0; i<incomeList.size(); i++) {
			IncomeDto income = incomeList.get(i);

			displayName.append(delimiter)
			.append(income.name);
		}

		// Cutting the delimiter's length drops the leading delimiter whatever its size.
		return displayName.toString().substring(delimiter.length());
	}

	/**
	 * 大職種の配下の小職種が登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param largeJobType 大職種
	 * @return true 配下の小職種が登録されている
	 */
	public static boolean containsSmallJobOfLarge(SearchCondition sc, LargeJobTypeDto largeJobType) {
		// True when any listed small has the large's category code as its largeJobTypeCode.
		boolean contains = false;

		List<JobTypeDto> smallJobTypeList = sc.getSmallJobTypeList();
		if (smallJobTypeList.isEmpty() == false) {

			// 登録されている「小職種」を検索
			for (JobTypeDto smallJobType : smallJobTypeList) {

				if (isLargeJobOfSmall(largeJobType, smallJobType) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 職種コードから職種を追加する
	 * 大・中職種の場合は一度削除してから追加する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code 職種コード (10桁)
	 */
	public static void addJobTypeByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than ten are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 10桁でないコードは無視
			if (code.length() != 10) {
				return;
			}

			LargeJobTypeDao ldao = new LargeJobTypeDao(context);
			MiddleJobTypeDao mdao = new MiddleJobTypeDao(context);
			JobTypeDao sdao = new JobTypeDao(context);

			// 大
			if (TextUtils.equals(code.substring(2), "00000000")) {

				// Eight trailing zeros mark a large job type, found by the first two characters;
				// removing first clears its middles and smalls so that addLargeJobType accepts it.
				LargeJobTypeDto largeJobType = ldao.getByCode(code.substring(0, 2));

				removeLargeJobType(sc, largeJobType);
				addLargeJobType(sc, largeJobType);

				// 中
			}else if (TextUtils.equals(code.substring(6), "0000")) {

				// Four trailing zeros mark a middle job type, found by the first six characters;
				// removing first clears its smalls so that addMiddleJobTypes accepts it.
				MiddleJobTypeDto middleJobType = mdao.findByCode(code.substring(0, 6));

				removeMiddleJobTypes(sc, middleJobType);
				addMiddleJobTypes(sc, middleJobType);

				// 小
			}else {

				// Any other ten-character code is a small job type looked up in full; addJobTypes
				// ignores a null result.
				JobTypeDto smallJobType = sdao.findByCode(code);

				addJobTypes(sc, smallJobType);
			}
		}
	}

	/**
	 * 職種の概要文字列を生成する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @return 職種の概要文字列
	 */
	public static String getJobTypeSummary(
		@NonNull
		Context context,
		@NonNull
		SearchCondition sc) {

		final String delimiter = "、";

		// Same result as joinJobTypeNames with "、"; null when no job type is selected.
		return joinJobTypeNames(context, sc, delimiter);
	}

	/**
	 * 中職種の配下の小職種が登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param middleJobType 中職種
	 * @return true 配下の小職種が登録されている
	 */
	public static boolean containsSmallJobOfMiddle(SearchCondition sc, MiddleJobTypeDto middleJobType) {
		// True when any listed small has the middle's middleJobTypeCode.
		boolean contains = false;

		List<JobTypeDto> smallJobTypeList = sc.getSmallJobTypeList();
		if (smallJobTypeList.isEmpty() == false) {

			// 登録されている「小職種」を検索
			for (JobTypeDto smallJobType : smallJobTypeList) {

				if (isMiddleJobOfSmall(middleJobType, smallJobType) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * こだわりコードからこだわりを追加する
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code こだわりコード (2桁)
	 */
	public static void addKodawariByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than two are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 2桁でないコードは無視
			if (code.length() != 2) {
				return;
			}

			KodawariDao dao = new KodawariDao(context);
			KodawariDto kodawari = dao.getByCode(code);

			// The row from getByCode goes through addKodawari, which skips a code already
			// selected.
			addKodawari(sc, kodawari);
		}
	}

	/**
	 * 職種名称を連結して返す
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param delimiter デリミタ文字列
	 * @return 職種名連結文字列
	 */
	public static String joinJobTypeNames(Context context, SearchCondition sc, String delimiter) {

		//------
		// ソート
		//------
		Collections.sort(sc.getLargeJobTypeList(), largeJobTypeComparator);
		// All three job lists are sorted in place first.
		Collections.sort(sc.getMiddleJobTypeList(), middleJobTypeComparator);
		Collections.sort(sc.getSmallJobTypeList(), smallJobTypeComparator);

		//---------------
		// 「中」の木構造生成
		//---------------
		List<MiddleJobTypeDto> middleList = getMiddleJobUniqueList(context, sc);
		// Keys are the distinct middles, including parents of selected smalls, ordered by seq;
		// each value collects the smalls under that middle.
		TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>> tree = new TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>>(middleJobTypeComparator);

		for (MiddleJobTypeDto middle : middleList) {
			tree.put(middle, new ArrayList<JobTypeDto>());
		}

		//----------
		// 「小」詰め込みループ
		//----------
		for (JobTypeDto small : sc.getSmallJobTypeList()) {

			for (Map.Entry<MiddleJobTypeDto, ArrayList<JobTypeDto>> line : tree.entrySet()) {

				MiddleJobTypeDto middle = line.getKey();
				ArrayList<JobTypeDto> smallList = line.getValue();

				// A small joins the middle whose middleJobTypeCode equals its own.
				if (isMiddleJobOfSmall(middle, small)) {
					smallList.add(small);
				}
			}
		}

		//---------------
		// 木毎に、詰め込まれたアイテムを並び替える
		//---------------
		for (Map.Entry<MiddleJobTypeDto, ArrayList<JobTypeDto>> line : tree.entrySet()) {

			Collections.sort(line.getValue(), smallJobTypeComparator);
		}

		//---------------
		// 大職種 リスト取得
		//---------------
		List<LargeJobTypeDto> largeList = getLargeJobUniqueList(context, sc);
		// The outer tree is keyed by the distinct large job types, including parents of middles
		// and smalls, ordered by seq.
		TreeMap<LargeJobTypeDto, TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>>> largeTree = new TreeMap<LargeJobTypeDto, TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>>>(largeJobTypeComparator);

		for (LargeJobTypeDto large : largeList) {
			largeTree.put(large, new TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>>(middleJobTypeComparator));
		}

		//----------
		// 「大」詰め込みループ
		//----------
		for (Map.Entry<LargeJobTypeDto, TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>>> line : largeTree.entrySet()) {

			LargeJobTypeDto large = line.getKey();
			TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>> middleTree = line.getValue();

			for (Map.Entry<MiddleJobTypeDto, ArrayList<JobTypeDto>> middleTreeLine : tree.entrySet()) {

				MiddleJobTypeDto middle = middleTreeLine.getKey();
				ArrayList<JobTypeDto> smallList = middleTreeLine.getValue();

				// Middles are placed under the large whose categoryCode equals their
				// largeJobTypeCode; the small lists are shared with the first tree.
				if (isLargeJobOfMiddle(large, middle)) {
					middleTree.put(middle, smallList);
				}
			}
		}

		//---------------
		// 連結
		//---------------
		StringBuilder displyName = new StringBuilder();

		for (Map.Entry<LargeJobTypeDto, TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>>> line : largeTree.entrySet()) {

			LargeJobTypeDto large = line.getKey();
			TreeMap<MiddleJobTypeDto, ArrayList<JobTypeDto>> middleTree = line.getValue();

			// A large with no middle under it was picked whole and shows its own name.
			if (middleTree.isEmpty() == true) {

				if (displyName.length() != 0) {
					displyName.append(delimiter);
				}

				displyName.append(large.name);

			}else {

				for (Map.Entry<MiddleJobTypeDto, ArrayList<JobTypeDto>> middleTreeLine : middleTree.entrySet()) {

					MiddleJobTypeDto middle = middleTreeLine.getKey();
					ArrayList<JobTypeDto> smallList = middleTreeLine.getValue();

					// A middle with no small under it shows its own name; otherwise only its
					// smalls are named. Middle M picked whole plus smalls a and b in middle N
					// gives "M、a、b" with "、".
					if (smallList.isEmpty() == true) {

						if (displyName.length() != 0) {
							displyName.append(delimiter);
						}

						displyName.append(middle.name);

					}else {

						for (JobTypeDto small : smallList) {

							if (displyName.length() != 0) {
								displyName.append(delimiter);
							}

							displyName.append(small.name);
						}
					}
				}
			}
		}

		// Null when no job type is selected.
		if (displyName.length() != 0) {
			return displyName.toString();

		}else {
			return null;
		}
	}

	/**
	 * 大スキルの配下の小スキルが登録されているかを調べる
	 *
	 * @param sc 検索条件
	 * @param largeSkill 大スキル
	 * @return true 配下の小スキルが登録されている
	 */
	public static boolean containsSkillOfLarge(SearchCondition sc, LargeSkillDto largeSkill) {
		// True when any selected small skill shares the large's middleCategoryCode.
		boolean contains = false;

		List<SkillDto> smallSkillList = sc.getSmallSkillList();
		if (smallSkillList.isEmpty() == false) {

			// 登録されている「小スキル」を検索
			for (SkillDto smallSkill : smallSkillList) {

				if (isSkillOfLarge(largeSkill, smallSkill) == true) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * スキルコードから小スキルを追加する
	 * 大スキル配下の小スキルがすべて選択された場合は大スキルにまとめる
	 *
	 * @param context
	 * @param sc 検索条件
	 * @param code スキルコード (4桁)
	 */
	public static void addSkillByCode(Context context, SearchCondition sc, String code) {

		// A null or empty code does nothing; codes of any length other than four are ignored.
		if (TextUtils.isEmpty(code) == false) {

			// 4桁でないコードは無視
			if (code.length() != 4) {
				return;
			}

			LargeSkillDao ldao = new LargeSkillDao(context);

			// The skill row is fetched through a QueryParam with selection "code = ?" and the code
			// bound as its argument, and the first result is cast to SkillDto.
			DaoUtil.QueryParam param = new SkillDao(context).createQueryParam();
			param.selection = "code = ?";
			param.selectionArgs = new String[]{code};

			SkillDto smallSkill = (SkillDto) ServerDefinitionKt.queryFirst(param);
			// Here a code with no row throws IllegalArgumentException that names the code.
			if (smallSkill == null) {
				throw new IllegalArgumentException("Illegal code was passed = [" + code + "]. No Such record.");
			}

			// addSkills may drop a listed large skill of the same middle category before the
			// grouping below.
			addSkills(sc, smallSkill);

			//---------------
			// 大スキル配下のスキルがすべて選択されている場合、大スキルに変更する
			//---------------
			HashMap<String, List<SkillDto>> middleMap = new HashMap<String, List<SkillDto>>();

			//----------
			// 「中」カテゴリー　分類ループ
			//----------
			for (SkillDto small : sc.getSmallSkillList()) {

				List<SkillDto> skillList;

				// Every selected small skill is grouped by middleCategoryCode, not only the one
				// just added, so each group is checked afresh.
				if (middleMap.containsKey(small.middleCategoryCode)) {
					skillList = middleMap.get(small.middleCategoryCode);

				}else {
					skillList = new ArrayList<SkillDto>();
				}

				skillList.add(small);
				middleMap.put(small.middleCategoryCode, skillList);
			}

			//----------
			// 「中」カテゴリー　大スキルへ変更
			//----------
			for (String middleCategoryCode : middleMap.keySet()) {

				List<SkillDto> skillList = middleMap.get(middleCategoryCode);
				// Each group's large skill is read with findRecord(code, true), and the size of
				// its skillList is compared with the group's size.
				LargeSkillDto largeSkill = ldao.findRecord(middleCategoryCode, true);

				//----------
				// 選択中の小スキルが配下の全件と同数なら、大スキルとみなす
				//----------
				if (skillList.size() == largeSkill.skillList.size()) {

					//----------
					// 保有の小スキルを消し　大スキルを追加する
					//----------
					largeSkill.skillList.clear();

					// A group that matches the master count is folded: with 3 selected smalls and
					// a skillList of 3, the skillList is emptied, removeLargeSkill drops the
					// smalls, and addLargeSkill stores the large.
					removeLargeSkill(sc, largeSkill);
					addLargeSkill(sc, largeSkill);
				}
			}
		}
	}

	/**
	 * こだわり名称を読点区切りで返す
	 *
	 * @param sc 検索条件
	 * @return こだわり名称
	 */
	public static String getKodawariNames(
		@NonNull
		SearchCondition sc) {

		final String delimiter = "、";

		// Same result as joinKodawariNames with "、"; null when no kodawari is selected.
		return joinKodawariNames(sc, delimiter);
	}

	/**
	 * 検索条件概要を生成する
	 * @param context
	 * @param sc 検索条件
	 * @return String 検索条件概要
	 */
	public static String buildSearchDescription(Context context, SearchCondition sc) {

		// Parts are joined with the delimiter from R.string.refine_condition_divider in a fixed
		// order: keyword, areas, job types, incomes, kodawari, then buildSearchSummary.
		StringBuilder description = new StringBuilder();

		String delimiter = context.getString(R.string.refine_condition_divider);

		SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, sc.keyword);

		// ABテストの結果により未経験ラベルの位置を切り替える
		boolean tested = AbTestUtil.GalvaNixDialogDesign.isReviveInexperience(context);

		// The A/B flag only moves the inexperienced label, to right after the keyword when true or
		// to the very end when false.
		if (tested) {
			SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, getInexperiencedLabel(context, sc));
		}

		SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, getAreaSummary(context, sc));
		SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, joinJobTypeNames(context, sc, "、"));
		SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, joinIncomeNames(sc, "、"));
		SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, joinKodawariNames(sc, "、"));
		SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, buildSearchSummary(context, sc));

		// The label appears once in either branch, because the two conditions are exact opposites.
		if (!tested) {
			SPUtil.PushPermission.appendIfNotEmpty(description, delimiter, getInexperiencedLabel(context, sc));
		}

		// Null when nothing was written.
		if (description.length() != 0) {
			return description.toString();
		}else {
			return null;
		}
	}

	/**
	 * 大エリアを追加する
	 *
	 * @param sc 検索条件
	 * @param largeArea 大エリア
	 */
	public static void addLargeArea(SearchCondition sc, LargeAreaDto largeArea) {

		// 既に、登録されている大エリアか
		if (containsLargeArea(sc, largeArea) == true) {
			// containsLargeArea also counts middles and smalls under this large, so adding over
			// narrower picks does nothing; addAreaByCode and consolidateConditions remove those
			// first.
			return;
		}

		// Copy, append and hand to the setter, then sort by seq.
		ArrayList<LargeAreaDto> largeAreaList = new ArrayList<LargeAreaDto>();
		largeAreaList.addAll(sc.getLargeAreaList());
		largeAreaList.add(largeArea);
		sc.setLargeAreaList(largeAreaList);

		Collections.sort(sc.getLargeAreaList(), largeAreaComparator);
	}

	//=========
	// コンパレータ部分
	//=========
	/**
	 * こだわり コンパレータ
	 */
	public static class KodawariComparator implements Comparator<KodawariDto> {
		@Override
		public int compare(KodawariDto k1, KodawariDto k2) {
			// Orders by sysSeq first and then seq, so entries of one sysSeq stay together. The int
			// difference gives the sign; sysSeq 2 against 5 returns -3, and the first entry goes
			// earlier.
			if (k1.sysSeq != k2.sysSeq) {
				return k1.sysSeq - k2.sysSeq;

			} else {
				return k1.seq - k2.seq;
			}
		}
	}

	/**
	 * 企業規模 コンパレータ
	 */
	public static class EstablishmentComparator implements Comparator<EstablishmentDto> {
		@Override
		public int compare(EstablishmentDto estalishment1, EstablishmentDto
				estalishment2) {
			// Ascending by seq, read as a boxed number through intValue(), so a null seq throws
			// NullPointerException. The other seq comparators below follow the same pattern.
			return estalishment1.seq.intValue() - estalishment2.seq.intValue();
		}
	}

	/**
	 * 経験 コンパレータ
	 */
	public static class EmploymentComparator implements Comparator<EmploymentDto> {
		@Override
		public int compare(EmploymentDto employment1, EmploymentDto employment2) {
			// Ascending by seq; seq 4 against 1 returns 3, so the second entry goes first.
			return employment1.seq.intValue() - employment2.seq.intValue();
		}
	}

	/**
	 * 年収 コンパレータ
	 */
	public static class IncomeComparator implements Comparator<IncomeDto> {
		@Override
		public int compare(IncomeDto income1, IncomeDto income2) {
			// Ascending by seq, the order the income codes and names are emitted in.
			return income1.seq.intValue() - income2.seq.intValue();
		}
	}

	/**
	 * 小スキル コンパレータ
	 */
	public static class SmallSkillComparator implements Comparator<SkillDto> {
		@Override
		public int compare(SkillDto smallSkill1, SkillDto smallSkill2) {
			// Ascending by seq; joinSkillNames also uses it inside each large-skill group.
			return smallSkill1.seq.intValue() - smallSkill2.seq.intValue();
		}
	}

	/**
	 * 大スキル コンパレータ
	 */
	public static class LargeSkillComparator implements Comparator<LargeSkillDto> {
		@Override
		public int compare(LargeSkillDto largeSkill1, LargeSkillDto largeSkill2) {
			// Ascending by seq; the TreeMap in joinSkillNames is keyed with this comparator.
			return largeSkill1.seq.intValue() - largeSkill2.seq.intValue();
		}
	}

	/**
	 * 中業種 コンパレータ
	 */
	public static class MiddleBizTypeComparator implements Comparator<MiddleBizTypeDto> {
		@Override
		public int compare(MiddleBizTypeDto bizType1, MiddleBizTypeDto
				bizType2) {
			// Ascending by seq; used for the middle lists in joinBizTypeNames.
			return bizType1.seq.intValue() - bizType2.seq.intValue();
		}
	}

	/**
	 * 大業種 コンパレータ
	 */
	public static class LargeBizTypeComparator implements Comparator<LargeBizTypeDto> {
		@Override
		public int compare(LargeBizTypeDto bizType1, LargeBizTypeDto bizType2) {
			// Ascending by seq; the TreeMap in joinBizTypeNames is keyed with this comparator.
			return bizType1.seq.intValue() - bizType2.seq.intValue();
		}
	}

	/**
	 * 小エリア コンパレータ
	 */
	public static class SmallAreaComparator implements Comparator<SmallAreaDto> {
		@Override
		public int compare(SmallAreaDto smallArea1, SmallAreaDto smallArea2) {
			// Ascending by seq; used for the small lists in getAreaSummary.
			return smallArea1.seq.intValue() - smallArea2.seq.intValue();
		}
	}

	/**
	 * 中エリア コンパレータ
	 */
	public static class MiddleAreaComparator implements Comparator<MiddleAreaDto> {
		@Override
		public int compare(MiddleAreaDto middleArea1, MiddleAreaDto middleArea2) {
			// Ascending by seq; getAreaSummary's middle trees are keyed with it.
			return middleArea1.seq.intValue() - middleArea2.seq.intValue();
		}
	}

	/**
	 * 大エリア コンパレータ
	 */
	public static class LargeAreaComparator implements Comparator<LargeAreaDto> {
		@Override
		public int compare(LargeAreaDto largeArea1, LargeAreaDto largeArea2) {
			// Ascending by seq; getAreaSummary's outer tree is keyed with it.
			return largeArea1.seq.intValue() - largeArea2.seq.intValue();
		}
	}

	/**
	 * 小職種 コンパレータ
	 */
	public static class SmallJobTypeComparator implements Comparator<JobTypeDto> {
		@Override
		public int compare(JobTypeDto smallJobType1, JobTypeDto smallJobType2) {
			// Ascending by seq; used for the small lists in joinJobTypeNames.
			return smallJobType1.seq.intValue() - smallJobType2.seq.intValue();
		}
	}

	/**
	 * 中職種 コンパレータ
	 */
	public static class MiddleJobTypeComparator implements Comparator<MiddleJobTypeDto> {
		@Override
		public int compare(MiddleJobTypeDto middleJobType1, MiddleJobTypeDto middleJobType2) {
			// Ascending by seq; joinJobTypeNames's middle trees are keyed with it.
			return middleJobType1.seq.intValue() - middleJobType2.seq.intValue();
		}
	}

	/**
	 * 大職種 コンパレータ
	 */
	public static class LargeJobTypeComparator implements Comparator<LargeJobTypeDto> {
		@Override
		public int compare(LargeJobTypeDto largeJobType1, LargeJobTypeDto largeJobType2) {
			// Ascending by seq; joinJobTypeNames's outer tree is keyed with it.
			return largeJobType1.seq.intValue() - largeJobType2.seq.intValue();
		}
	}

	/**
	 * キーワードのバリデーション結果を定義するEnumクラス
	 */
	public enum KeywordValidationStatus {
		/**
		 * NONE carries -1 in both fields instead of a string resource ID.
		 */
		NONE(-1, -1),
		/**
		 * Each error carries two messages, one for the keyword field and one for the
		 * exclude-keyword field; the caller picks the one for the field it checked with
		 * validateKeyword.
		 */
		OVER_LENGTH(R.string.wish_error_keyword_over_length, R.string.wish_error_exclude_keyword_over_length),
		OVER_COUNT(R.string.wish_error_keyword_over_count, R.string.wish_error_exclude_keyword_over_count);

		/** キーワードエラー表示リソースのID */
		public final int keywordErrorRes;
		/** 除外キーワードエラー表示リソースのID */
		public final int excludeKeywordErrorRes;

		/**
		 * The two IDs are stored as final fields and are never changed afterwards.
		 */
		KeywordValidationStatus(int keywordErrorRes, int excludeKeywordErrorRes) {
			this.keywordErrorRes = keywordErrorRes;
			this.excludeKeywordErrorRes = excludeKeywordErrorRes;
		}
	}

}
