/*
 * Handles clicks for the submit button (action 0) and the close button (any other action). Submit
 * shows the tap guard and tracks the 1-based template number. It then joins the formatted text of
 * the selectable message items, escapes it, returns it as a RESULT_OK extra and finishes the
 * activity. Close hands off to confirmLeave.
 */
package app.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Iterator;

import util.CollectionUtils;
import app.tracking2.MessageTempEvents;
import app.settings.TrackingEvent;
import app.tracking2.TrackingEvents;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import x9.TransformingIterator;
import x9.TransformingSequence;

public final class TemplateButtonListener implements View.OnClickListener {

    public final int action;
    public final TemplateChainCallback callback;

    public TemplateButtonListener(final TemplateChainCallback callback, final int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        // Any value other than 0 closes the screen; TemplateViewComponents passes 1 for the close
        // button.
        switch (action) {
            case 0: apply(callback); break;
            default: close(callback); break;
        }
    }

    private void apply(final TemplateChainCallback presenterInterface) {
        final InputTemplateFragment fragment = presenterInterface.fragment;
        final TemplateView view = fragment.getTemplateView();

        if (view != null) {
            // The guard stays up until onVisibilityChanged hides it, which blocks further taps
            // while the activity finishes.
            view.setTapGuardVisible(true);

            final Context context = fragment.getContext();
            final TrackingEvent event = MessageTempEvents.messageTempToReplyForm;
            final Bundle params = new Bundle();
            // selectedPosition is 0-based, so the first template is reported as template_no 1.
            params.putInt("template_no", view.components.horizontal.adapter.selectedPosition + 1);
            TrackingEvents.sendEventWithBundle(context, event, params);

            final Activity activity = fragment.getBaseActivity();
            final Intent intent = new Intent();

            // フィルタを通った項目の文字列を先頭から順に連結する
            final Iterable items = (Iterable) CollectionsKt.toMutableList(view.components.message.adapter.items);
            // The message items are copied, filtered by SELECTABLE_FILTER and mapped through
            // TEXT_FORMATTER. The reduction below joins the results in order with
            // CollectionUtils.concat.
            final TransformingIterator texts = new TransformingIterator(new TransformingSequence(
                    SequencesKt.filter(CollectionsKt.asSequence(items), (Function1) TemplateItemFilter.SELECTABLE_FILTER),
                    TemplateItemFilter.TEXT_FORMATTER));
            final Iterator source = texts.source;
            // At least one item must pass SELECTABLE_FILTER. Otherwise this exception leaves
            // onClick after the tap guard and the tracking event have already happened.
            if (!source.hasNext()) {
                throw new UnsupportedOperationException("Empty sequence can't be reduced.");
            }
            Object resultText = texts.next();
            while (source.hasNext()) {
                final String text = (String) texts.next();
                resultText = CollectionUtils.concat((String) resultText, text);
            }

            // Backslashes are escaped first, so the backslashes added for \r, \n and quotes are
            // not doubled. For example, a, newline, b" becomes a\nb\" as plain characters.
            intent.putExtra(
                    "keyResultMessage@MessageInputTemplateActivity",
                    StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace((String) resultText, "\\", "\\\\", false), "\r", "\\r", false), "\n", "\\n", false), "\"", "\\\"", false)
            );

            // The result is set before finish() so that the caller receives the extra.
            activity.setResult(Activity.RESULT_OK, intent);
            fragment.getBaseActivity().finish();
        }
    }

    private void close(final TemplateChainCallback presenterInterface) {
        final InputTemplateFragment fragment = presenterInterface.fragment;
        fragment.confirmLeave();
    }
}
