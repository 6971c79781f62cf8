/*
 * Finds the input_template views in parent and builds the horizontal list and the message
 * controller. It attaches a TemplateButtonListener to submit with action 0 and to close with
 * action 1. The submit and close views must be present in the layout, or setOnClickListener throws
 * NullPointerException.
 */
package app.template;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.solnevan.rikunabinext.R;

public final class TemplateViewComponents {

    public final TemplateInputController message;
    public final HorizontalComponent horizontal;
    public final RelativeLayout errorLayout;
    public final RelativeLayout progressLayout;
    public final Button submitButton;
    public final View tapGuard;

    public TemplateViewComponents(
            final View parent,
            final TemplateChainCallback presenterInterface,
            final HorizontalItemCallback horizontalAdapterListener,
            final TemplateViewRef viewRef
    ) {
        horizontal =
                new HorizontalComponent(
                        parent.findViewById(R.id.input_template_type),
                        horizontalAdapterListener
                );

        message =
                new TemplateInputController(
                        parent.findViewById(R.id.input_template_message),
                        viewRef
                );

        // progressLayout and errorLayout are only looked up here; TemplateChainCallback switches
        // their visibility.
        progressLayout = parent.findViewById(R.id.input_template_progress);

        errorLayout = parent.findViewById(R.id.input_template_error);

        Button input_template_submit = parent.findViewById(R.id.input_template_submit);
        input_template_submit.setOnClickListener(new TemplateButtonListener(presenterInterface, 0));
        submitButton = input_template_submit;

        tapGuard = parent.findViewById(R.id.input_template_tap_guard);

        // The close view is not kept as a field; only its listener links it to the presenter.
        ImageView close = parent.findViewById(R.id.input_template_close);
        close.setOnClickListener(new TemplateButtonListener(presenterInterface, 1));
    }
}
