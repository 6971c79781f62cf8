/*
 * Lists every license asset under the licenses folder except dummy_license.txt and opens one
 * stream per file while the adapter is constructed. Each row shows the file name as its title. The
 * body is read from the stream on the first bind only. Lines are joined with br tags inside an
 * html wrapper, cached in the item's content buffer, and rendered through LoaderUtils.fromHtml.
 * Later binds of the same item reuse the buffer, because the stream is closed after the first
 * read.
 */
package app.license

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.dynamite.LoaderUtils
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity

class LicenseAdapter(
  activity: CommonFragmentActivity
) : BaseAdapter() {

  private val context: Context = activity

  val items: ArrayList<NumberedStream> = ArrayList()

  init {
    // An IOException while listing or opening stops loading, and the items added so far stay in
    // the list.
    try {
      val assets: AssetManager = activity.assets
      val files = assets.list("licenses")
      // A null listing makes the non-null assertion throw, and the IOException handler below does
      // not catch that.
      val len = files!!.size
      for (i in 0 until len) {
        val fileName = files[i]
        if ("dummy_license.txt" != fileName) {
          val path = "licenses" + File.separator + fileName
          val stream = assets.open(path)
          // The number is the index in the full listing plus one, so skipped files still take a
          // number. For example, if dummy_license.txt is at index 0, the first row is numbered 2.
          items.add(
              NumberedStream(
                  i + 1,
                  fileName,
                  stream
              )
          )
        }
      }
    } catch (ignored: IOException) {
    }
  }

  override fun getCount(): Int {
    return items.size
  }

  override fun getItem(position: Int): Any? {
    // A position at or past the end yields null, while a negative position still reaches the list
    // lookup.
    return if (position < items.size) items[position] else null
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getView(
      position: Int,
      convertView: View?,
      parent: ViewGroup?
  ): View {
    var view: View? = convertView
    // A new view is inflated only when no recycled view is supplied.
    if (view == null) {
      view = (context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE
      ) as LayoutInflater).inflate(R.layout.license_item, parent, false)
    }
    var holder: LicenseViewHolder? = null
    val tag: Any? = view!!.tag
    // A recycled view keeps its holder in its tag, so the findViewById lookups run only for newly
    // built views.
    if (tag is LicenseViewHolder) {
      holder = tag
    }
    if (null == holder) {
      holder = LicenseViewHolder()
      view.tag = holder
      holder.titleView = view.findViewById(R.id.title)
      holder.textView = view.findViewById(R.id.content)
    }
    val stream = items[position]
    val titleView: TextView? = holder.titleView
    if (titleView != null) {
      titleView.text = stream.title
    }
    val bodyView: TextView? = holder.textView
    if (bodyView != null) {
      val buffer = stream.content
      // An empty buffer marks an item not yet read. Once filled, it is never read again, even if
      // the read stopped early.
      if (0 == buffer.length) {
        buffer.append("<html>")
        val strings = StandardCharsets.UTF_8
        val inputStream = stream.inputStream
        val reader = BufferedReader(
            InputStreamReader(inputStream, strings)
        )
        // A read error ends the loop silently. Whatever lines were read still get the closing html
        // tag.
        try {
          var line: String?
          while (reader.readLine().also { line = it } != null) {
            buffer.append(line)
            buffer.append("<br>")
          }
        } catch (ignored: IOException) {
        } finally {
          try {
            reader.close()
            inputStream.close()
          } catch (e: IOException) {
            Log.e("LicenseFragment", "error occured while reading assets. [" + e.message + "]", e)
          }
        }
        buffer.append("</html>")
      }
      val text = buffer.toString()
      bodyView.text = LoaderUtils.fromHtml(text)
    }
    return view
  }
}
