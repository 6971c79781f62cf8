/*
 * Handles taps on links in a TextView. On touch-down it selects the text of the span under the
 * finger. On touch-up, a URLSpan whose host equals WebApiConstants.URLS.m0 goes to
 * urlClickListener when one is set, and any other link runs its own onClick. Touches off a link
 * clear the selection and, like all other actions, go to the default LinkMovementMethod handling.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation;

import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/**
 * TextViewのリンクをクリック時に画面遷移をサポートするもの
 */
public class RNNLinkMovementMethod extends LinkMovementMethod {
    // インスタンス
    public static RNNLinkMovementMethod instance;

    public OnClickUrlListener urlClickListener;

    /**
     * リスナ
     */
    public interface OnClickUrlListener {
        /**
         * urlタップ時のハンドリング
         * 
         * @param uri リンク先のUri（URLSpanの情報）
         */
        void onUrlClick(Uri uri);
    }

    /**
     * Spannableをクリックしたときのイベントハンドリングの上書き
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are converted to layout coordinates by subtracting the padding and
            // adding the scroll. For example, x = 120 with 20 px of left padding and scrollX 0
            // gives 100.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // The line is found from y first, and then the character offset within that line from
            // x.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns every ClickableSpan covering that offset; only the first
            // one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 特定ホストのURLはリスナに通知して処理を終える
                    if (link[0] instanceof URLSpan && urlClickListener != null) {
                        Uri uri = Uri.parse(((URLSpan) link[0]).getURL());
                        if (TextUtils.equals(WebApiConstants.URLS.m0, uri.getHost())) {
                            urlClickListener.onUrlClick(uri);
                            return true;
                        }
                    }
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Selecting the span's full range highlights the link while the finger is
                    // down.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Consuming both down and up on a link keeps the default handling from acting on
                // the same tap.
                return true;
            } else {
                Selection.removeSelection(buffer);
                // onTouchEventをスルーして親へ送られるようにする
                return super.onTouchEvent(widget, buffer, event);
            }
        }
        // Move, cancel and other actions get the default behaviour.
        return super.onTouchEvent(widget, buffer, event);
    }
}
