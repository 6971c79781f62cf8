/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds a page's existing contents
 * view to the container and returns that same view as the key, which isViewFromObject matches and
 * destroyItem removes.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class JobDetailViewPagerAdapter(val pages: List<JobDetailPage>) : PagerAdapter() {

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any,
    ) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence? = pages[position].title

    /**
     * contents must be non-null for every page the pager shows, because a null value throws at the
     * !!.
     */
    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ) = pages[position].contents!!.also { container.addView(it) }

    override fun isViewFromObject(
        view: View,
        obj: Any,
    ) = view == obj
}
