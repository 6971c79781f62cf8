/*
 * Builds a feedback form screen where the user types text, picks a category from a spinner and
 * taps send. Typing enables the send button only while the text is non-empty, and the spinner
 * callback keeps selectedCategory in step with the chosen label. On send, onClick puts an optional
 * hashed member id and the category into a map, appends a new feedback request to any list read
 * from an app-private file, and hands the list and the file to the send helper. It then always
 * shows a confirmation dialog whose dismissal resets the form, while onPageReady and onHidden show
 * and hide the footer buttons.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.opinion;

import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.text.AdditionalTextInputLayout;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.core.exception.R2SystemException;
import calvizo.sds.ws.dto.feedback.FeedbackRequestDto;

/**
 * ご意見フォーム画面
 * */
public class OpinionFragment extends CommonFragment implements View.OnClickListener,
                                                               AdapterView.OnItemSelectedListener {
    //共通のヴュー
    public View rootView2;
    public View footerButtons;

    public EditText opinionText;
    public Spinner categorySpinner;
    public String selectedCategory;
    public Button sendButton;
    public ArrayAdapter<String> categoryAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.opinion_form,
                                     container,
                                     false);

        MastersUtil.setCommonHeaderText(rootView2, getBaseActivity().getString(R.string.header_title_opinion));

        footerButtons = rootView2.findViewById(R.id.footer_opinion_buttons);

        categorySpinner = rootView2.findViewById(R.id.opinion_category_spinner);
        categorySpinner.setOnItemSelectedListener(this);
        // Entries are the label strings from the opinion_category array, so onItemSelected stores
        // the label text itself as the category, not an index or a code.
        categoryAdapter = new ArrayAdapter<>(getBaseActivity(), R.layout.custom_simple_spinner_item);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryAdapter.addAll(getResources().getStringArray(R.array.opinion_category));
        categorySpinner.setAdapter(categoryAdapter);

        opinionText = rootView2.findViewById(R.id.opinion_text);
        opinionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // sendButton is assigned further down in this method, and the watcher only runs on
                // later edits, so the field is set by then; clearing the text, as the dismiss
                // handler does, disables the button again.
                sendButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sendButton = rootView2.findViewById(R.id.opinion_send_button);
        // Starts disabled because the text field starts empty.
        sendButton.setEnabled(false);
        // The listener is given this fragment, and clicks reach onClick below through it.
        sendButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        AdditionalTextInputLayout inputLayout = rootView2.findViewById(R.id.opinion_text_input_layout);
        inputLayout.setAdditionalText(getBaseActivity().getString(R.string.opinion_text_counter_label));

        return rootView2;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.background_base;
    }

    @Override
    public void onPageReady() {
        footerButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHidden() {
        footerButtons.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(sendButton)) {
            String commentText = opinionText.getText().toString();
            // Empty text is rejected here as well as by the disabled button.
            if (TextUtils.isEmpty(commentText)) { return; }
            HashMap<String, String> addInfoMap = new HashMap<>();
            // Add hash id.
            MemberDto member = new MemberDao(getBaseActivity()).getMember();
            // hash_id is added only for a member passing isMemberValid and only when the computed
            // hash is non-empty; otherwise the map holds the category alone.
            if (MastersUtil.isMemberValid(member)) {
                String hashId = AbTestUtil.SearchResultHopeRegister.getHashedMemberId(member, null);
                if (!TextUtils.isEmpty(hashId)) {
                    addInfoMap.put("hash_id", hashId);
                }
            }
            // Add category
            addInfoMap.put("category", selectedCategory);

            // Load stored feedback requests and add the new one.
            Application application = getBaseActivity().getApplication();
            // getFileStreamPath resolves the name inside the app's private files directory; the
            // same file is read here and passed to send.
            File storing = application.getFileStreamPath("R2FEEDBACK.txt");
            List<FeedbackRequestDto> storedDto = IntrinsicsKt__IntrinsicsKt.readFeedback(storing);
            // A null result from the read starts a fresh list, so the new request can still be
            // appended.
            if (storedDto == null) {
                storedDto = new ArrayList<>();
            }
            // If building the request throws UnsupportedEncodingException, nothing is appended,
            // but send still runs with whatever list was read.
            try {
                FeedbackRequestDto dto = IntrinsicsKt__IntrinsicsKt.createFeedbackRequestDto(commentText, null, addInfoMap);
                storedDto.add(dto);
            } catch (UnsupportedEncodingException ignore) { /* nop */ }
            // Try to send.
            try {
                // The whole list goes out, earlier stored requests plus the new one, together with
                // the file; a send failure is caught and ignored, and the dialog below is shown
                // either way.
                IntrinsicsKt__IntrinsicsKt.send(application, storedDto, storing);
            } catch (PackageManager.NameNotFoundException | R2SystemException ignore) {
                // Send failed.
            }
            // Show dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity())
                    .setMessage(getString(R.string.opinion_dialog_message))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Setting null text fires onTextChanged with empty text, which
                            // disables sendButton; selection 0 puts the spinner back on the first
                            // category.
                            opinionText.setText(null);
                            categorySpinner.setSelection(0);
                        }
                    });
            AbTestUtil.SearchResultHopeRegister.createDialogWithListener(getBaseActivity(), builder).show();
        }
    }

    /**
     * position indexes the adapter rows, so the stored value is the category label shown at that
     * row.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Update category.
        selectedCategory = categoryAdapter.getItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) { /* nop */ }
}
