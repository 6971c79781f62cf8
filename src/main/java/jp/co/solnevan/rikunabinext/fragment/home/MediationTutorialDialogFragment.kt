/*
 * Shows a tutorial dialog with one bundled image, its bottom corners rounded, and an OK button
 * that closes it. Once the view exists, Picasso loads the drawable and a Transformation clips it
 * to a frame sized from dimension resources. The load callback then reveals the root view, whether
 * the load succeeded or failed. The window sizing happens separately in onActivityCreated.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.UiUtil
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog

class MediationTutorialDialogFragment : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Passes the dialog, which may be null, to the shared sizing helper once the activity is
        // created.
        resizeDialog(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_mediation_tutorial, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context nothing is set up: no image load and no OK button listener.
        context?.let { ctx ->
            val cornerRadius = ctx.resources.getDimensionPixelSize(
                R.dimen.attached_image_dialog_corner_radius
            )
            val imageWidth = ctx.resources.getDimensionPixelSize(
                R.dimen.attached_image_dialog_image_width
            )
            val imageHeight = ctx.resources.getDimensionPixelSize(
                R.dimen.attached_image_dialog_mediation_tutorial_image_height
            )
            val requestCreator = Picasso.with(ctx)
                .load(R.drawable.tutorial_rag)
                .transform(object : Transformation {
                    override fun transform(source: Bitmap?): Bitmap {
                        // The parameter is nullable here, so a null source falls back to decoding
                        // the same drawable from resources.
                        val sourceBitmap = source ?: BitmapFactory.decodeResource(ctx.resources, R.drawable.tutorial_rag)
                        // Clips to an imageWidth by imageHeight pixel rectangle, rounding only the
                        // positions from getBottomPositions. For example, a 16 px radius gives the
                        // corner rect 0,0,16,16.
                        val result = MastersUtil.clipBitmapWithCorners(
                            sourceBitmap,
                            RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat()),
                            RectF(
                                0f,
                                0f,
                                cornerRadius.toFloat(),
                                cornerRadius.toFloat()
                            ),
                            UiUtil.Position.getBottomPositions()
                        )
                        // Picasso expects a transformation that returns a new bitmap to recycle
                        // its input. The source is kept when the helper returned it unchanged, and
                        // a fallback-decoded bitmap is never recycled.
                        if (sourceBitmap != result && source != null) {
                            source.recycle()
                        }
                        return result
                    }

                    override fun key(): String {
                        // This is a constant cache key: every instance clips with the same
                        // resource sizes, so one cached transformed result fits all.
                        return "MediationTutorialDialogFragment"
                    }
                })
            // Shows the image at once instead of Picasso's fade-in.
            requestCreator.noFade()
            requestCreator.into(
                requireView().findViewById<ImageView>(R.id.mediationTutorialImage),
                object : Callback {
                    // Both outcomes reveal the fragment's root view, so the dialog and its button
                    // still appear when the image fails to load.
                    override fun onSuccess() {
                        view.visibility = View.VISIBLE
                    }

                    override fun onError() {
                        view.visibility = View.VISIBLE
                    }
                }
            )

            requireView().findViewById<TextView>(R.id.mediationTutorialOkButton).setOnClickListener {
                // Allowing state loss lets the dismissal go through even after the host's state
                // has been saved.
                dismissAllowingStateLoss()
            }
        }
    }
}
