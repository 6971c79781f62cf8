// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (kotlinx.android.synthetic,
// gone from Kotlin 2) made for the layout home_quarovex: NOT the plugin. One property per view id that the app's
// code reads, found in the fragment's view, with a platform type as the plugin gave.
@file:JvmName("HomeQuarovexViews")

package kotlinx.android.synthetic.main.home_quarovex

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.homeQuarovexWebView get() = SyntheticViews.find<WebView>(this, R.id.homeQuarovexWebView)
val Fragment.homeQuarovexContentsLayout get() = SyntheticViews.find<View>(this, R.id.homeQuarovexContentsLayout)
val Fragment.homeQuarovexContentsPadding get() = SyntheticViews.find<View>(this, R.id.homeQuarovexContentsPadding)
val Fragment.homeQuarovexErrorLayout get() = SyntheticViews.find<View>(this, R.id.homeQuarovexErrorLayout)
val Fragment.homeQuarovexProgressLayout get() = SyntheticViews.find<View>(this, R.id.homeQuarovexProgressLayout)
val Fragment.homeQuarovexAccidentLayout get() = SyntheticViews.find<View>(this, R.id.homeQuarovexAccidentLayout)
