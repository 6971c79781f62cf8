/*
 * Hosts the diagnosis web view and turns links it reports into native job searches. The URL comes
 * from the launching intent's Arguments and goes to DiagnoseWebViewFragment, which reports links
 * back through handleUrl. A URL that maps to search parameters becomes a search condition and
 * opens either the search top screen or the result list; this screen then closes, and any other
 * URL leaves it open.
 */
package jp.co.solnevan.rikunabinext.activity.menu.diagnose

import android.content.Intent
import android.net.Uri

import app.fragment.MemberBaseFragment

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.search.AppindexSearchResultListActivity
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity
import jp.co.solnevan.rikunabinext.fragment.search.DiagnoseWebViewFragment
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.ActivityArgumentsInterface

import org.parceler.Parcel

class AppIndexDiagnoseWebViewActivity : CommonFragmentActivity(),
        DiagnoseWebViewFragment.WebEventListener {

    /**
     * Bean serialization needs a no-argument constructor, which the default on url provides; url
     * stays empty until filled from the intent.
     */
    @Parcel(Parcel.Serialization.BEAN)
    data class Arguments(
            var url: String = ""
    ) : ActivityArgumentsInterface

    // DiagnoseWebViewFragment is a MemberBaseFragment, not a CommonFragment, so it is the root
    // fragment, as in DiagnoseWebViewActivity.
    override fun createRootFragment(): MemberBaseFragment {
        val argumentsParcelable = AbTestUtil.SearchResultHopeRegister.getActivityArguments(intent, Arguments())
        return DiagnoseWebViewFragment.newInstance(argumentsParcelable.url)
    }

    override fun handleUrl(url: String?) {
        val uri = Uri.parse(url)
        // 検索条件に変換できるURLであれば検索画面へ遷移する
        AbTestUtil.SearchResultHopeRegister.parseSearchPathSegments(uri)?.let {
            val searchCondition = AbTestUtil.SearchResultHopeRegister.createSearchConditionFromParameters(applicationContext, it)
            if (AbTestUtil.InterestedJobList.isListPreset(applicationContext)) {
                val intent = Intent(this, OfferSearchTopActivity::class.java)
                intent.putExtra("from_appindexing", true)
                intent.putExtra("search_condition", searchCondition)
                startActivity(intent)
            } else {
                val intent = Intent(applicationContext, AppindexSearchResultListActivity::class.java)
                intent.putExtra("search_condition", searchCondition)
                startActivity(intent)
            }
            finish()
        }
    }
}
