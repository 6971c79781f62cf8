/*
 * Shows a feedback form in which the user picks a category from a spinner and types free text,
 * then sends both through FeedbackUtil. onCreateView wires the views: the spinner reports
 * selections to onItemSelected, SendButtonWatcher enables the send button only while text is
 * present, and clicks reach onClick through a DebouncedClickListener. On sending, the text goes
 * out with a small map holding the category and, for a valid session, a hashed member id. A dialog
 * is then shown whose dismissal clears the form. onShown shows the footer buttons and onRefresh
 * hides them.
 */
package app.opinion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.util.Collections;
import app.state.SharedStateSnapshot;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.analytics3.AppLogger;
import app.base.PushNotificationUtils;
import app.common.DialogFactory;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.presentation.view.text.AdditionalTextInputLayout;

import mapping.DebouncedClickListener;

import calvizo.sds.util.FeedbackUtil;

public final class OpinionFragment extends MemberBaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final int INITIAL_INDEX = 0;
    public ArrayAdapter adapter;
    public View footerView;
    public Button sendButton;
    public EditText opinionText;
    public Spinner opinionCategorySpinner;
    /**
     * Null until the spinner reports a selection; while it is null, the category key is left out
     * of the sent map.
     */
    public String selectedCategory;

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.background_base;
    }

    @Override
    public final void onShown() {
        View view = this.footerView;
        // Before onCreateView has run, footerView is still null, so both footer callbacks return
        // without effect.
        if (view == null) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("footerView");
            throw null;
        }
    }

    @Override
    public final void onRefresh() {
        View view = this.footerView;
        if (view == null) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("footerView");
            throw null;
        }
    }

    @Override
    public final void onClick(View clickedView) {
        Intrinsics.checkNotNullParameter(clickedView, "v");
        Button button = this.sendButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendButton");
            throw null;
        }
        // Only the send button is handled; a click from any other view is ignored.
        if (Intrinsics.areEqual(clickedView, button)) {
            EditText editText = this.opinionText;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("opinionText");
                throw null;
            }
            String opinionText = editText.getText().toString();
            // An empty field sends nothing; SendButtonWatcher also keeps the send button disabled
            // in that case.
            if (TextUtils.isEmpty(opinionText)) {
                return;
            }
            // Without an attached activity or a context, the click ends silently: no feedback is
            // sent and no dialog is shown.
            CommonFragmentActivity commonFragmentActivity = getBaseActivity();
            if (commonFragmentActivity != null) {
                Context context = AppLogger.contextOf(this);
                if (context != null) {
                    HashMap map = new HashMap();
                    MemberDto loggedInMember = PushNotificationUtils.getLoggedInMember(context);
                    // hash_id is added only for a member with a valid session whose hashed id is
                    // non-empty; otherwise feedback is sent without it.
                    if (LoaderUtils.isSessionValid(loggedInMember)) {
                        String hashId = LoaderUtils.hashMemberId(null, loggedInMember);
                        if (!TextUtils.isEmpty(hashId)) {
                            Intrinsics.checkNotNull(hashId);
                            map.put("hash_id", hashId);
                        }
                    }
                    String category = this.selectedCategory;
                    if (category != null) {
                        map.put("category", category);
                    }
                    // The map holds 0 to 2 entries: a logged-in user with a chosen category gives
                    // 2, a category alone gives 1, and neither gives 0.
                    int size = map.size();
                    // Empty, single-entry and larger maps are converted differently
                    Map create = size != 0 ? size != 1 ? SharedStateSnapshot.toLinkedHashMap(map) : AppLogger.toSingletonMap(map) : Collections.emptyMap();
                    FeedbackUtil.send(context, opinionText, null, create);
                    // The confirmation dialog has only an OK button with no click handler; its
                    // dismiss listener clears the text and resets the spinner after the user
                    // closes it.
                    DialogFactory.createDialog(commonFragmentActivity, new AlertDialog.Builder(commonFragmentActivity).setMessage(getString(R.string.opinion_dialog_message)).setPositiveButton(getString(android.R.string.ok), null).setOnDismissListener(new OpinionDismissListener(this))).show();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View view = layoutInflater.inflate(R.layout.opinion_form, viewGroup, false);
        Intrinsics.checkNotNull(view);
        LoaderUtils.setHeaderText(view, getString(R.string.header_title_opinion));
        View footerButtons = view.findViewById(R.id.footer_opinion_buttons);
        Intrinsics.checkNotNullExpressionValue(footerButtons, "findViewById(...)");
        this.footerView = footerButtons;
        // The adapter is filled from the opinion_category string array, so spinner positions
        // follow that array's order and onItemSelected maps a position back to its string.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item);
        this.adapter = arrayAdapter;
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter categoryAdapter = this.adapter;
        if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        String[] stringArray = getResources().getStringArray(R.array.opinion_category);
        categoryAdapter.addAll(Arrays.copyOf(stringArray, stringArray.length));
        View spinnerView = view.findViewById(R.id.opinion_category_spinner);
        Intrinsics.checkNotNullExpressionValue(spinnerView, "findViewById(...)");
        Spinner spinner = (Spinner) spinnerView;
        this.opinionCategorySpinner = spinner;
        // Once the adapter is set, the spinner reports selections, including its initial one, to
        // onItemSelected.
        spinner.setOnItemSelectedListener(this);
        Spinner categorySpinner = this.opinionCategorySpinner;
        if (categorySpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("opinionCategorySpinner");
            throw null;
        }
        ArrayAdapter spinnerAdapter = this.adapter;
        if (spinnerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        categorySpinner.setAdapter(spinnerAdapter);
        View textView = view.findViewById(R.id.opinion_text);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
        EditText editText = (EditText) textView;
        this.opinionText = editText;
        editText.addTextChangedListener(new SendButtonWatcher(this));
        View buttonView = view.findViewById(R.id.opinion_send_button);
        Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(...)");
        Button button = (Button) buttonView;
        this.sendButton = button;
        // Starts disabled because the field is empty; SendButtonWatcher enables it once text is
        // typed.
        button.setEnabled(false);
        Button sendButtonView = this.sendButton;
        if (sendButtonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendButton");
            throw null;
        }
        sendButtonView.setOnClickListener(new DebouncedClickListener(this));
        ((AdditionalTextInputLayout) view.findViewById(R.id.opinion_text_input_layout)).setAdditionalText(getString(R.string.opinion_text_counter_label));
        return view;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // position indexes the adapter, so position 0 stores the first string of opinion_category.
        Intrinsics.checkNotNullParameter(view, "view");
        ArrayAdapter arrayAdapter = this.adapter;
        if (arrayAdapter != null) {
            this.selectedCategory = (String) arrayAdapter.getItem(position);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
