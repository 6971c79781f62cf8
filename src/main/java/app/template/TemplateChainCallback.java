/*
 * Puts the chain's task results on the template screen. onStepStart writes the MemberInfo name
 * into the message controller, loads the templates into the horizontal adapter and applies the
 * first one. It switches from progress to submit once the manager reports finished. onStepComplete
 * shows progress and hides submit. onStepFail shows an error, disables submit and stops the
 * manager.
 */
package app.template;

import android.view.View;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;
import app.lifecycle.MemberInfoTask;
import app.lifecycle.TaskBase;
import app.lifecycle.TaskListener;
import app.lifecycle.SendMessageTask;
import app.member.MemberInfo;
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar;
import kotlin.collections.CollectionsKt;

/**
 * プロフィールデータと定型文データの取得結果を画面に反映するコールバック.
 */
public final class TemplateChainCallback implements TaskListener {

    public final InputTemplateFragment fragment;

    public TemplateChainCallback(final InputTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepStart(final TaskBase step) {
        // The casts require a MemberInfoTask result to be a MemberInfo and a SendMessageTask
        // result to be a SendMessageInputTemplateDto; a null result throws NullPointerException
        // below.
        if (step instanceof MemberInfoTask) {
            MemberInfo task = (MemberInfo) ((MemberInfoTask) step).result;
            final TemplateView mView = fragment.getTemplateView();
            if (mView != null) {
                // The first name is passed before the last name.
                mView.components.message.fullName = new TemplateComponent.FullNameDto(task.firstName, task.lastName);
            }
        } else if (step instanceof SendMessageTask) {
            SendMessageInputTemplateDto task = (SendMessageInputTemplateDto) ((SendMessageTask) step).result;
            final TemplateView mView = fragment.getTemplateView();
            if (mView != null) {
                final List<SendMessageInputTemplateDto.TemplateDto> contents = task.getContents();
                final TemplateViewComponents components = mView.components;
                final TemplateTypeAdapter adapter = components.horizontal.adapter;
                // The new contents replace the adapter's items completely, and
                // notifyDataSetChanged redraws the list.
                adapter.items.clear();
                adapter.items.addAll(contents);
                adapter.notifyDataSetChanged();
                // CollectionsKt.first throws NoSuchElementException on an empty list, so a
                // template response must carry at least one entry. That first entry fills the
                // message editor.
                final SendMessageInputTemplateDto.TemplateDto first =
                        CollectionsKt.first(contents);
                components.message.applyTemplate(first);
            }
        }

        // Progress is hidden and submit is shown only after the manager reports finished. Earlier
        // steps leave the spinner visible.
        if (fragment.chainCallApiManager.isFinished()) {
            final TemplateView mView = fragment.getTemplateView();
            if (mView != null) {
                mView.components.progressLayout.setVisibility(View.GONE);
                mView.components.submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStepComplete(final TaskBase step) {
        final TemplateView mView = fragment.getTemplateView();
        if (mView != null) {
            // This is the reverse of the finished state: progress is shown and submit is hidden.
            mView.components.progressLayout.setVisibility(View.VISIBLE);
            mView.components.submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStepFail(final TaskBase step) {
        // A MemberInfoTask failure shows the member-info error, and a SendMessageTask failure
        // shows the network error. Both show the error layout and disable submit; other task types
        // get neither.
        if (step instanceof MemberInfoTask) {
            final TemplateView mView = fragment.getTemplateView();
            if (mView != null) {
                ErrorNorenBar.showMessageRes(mView.presenter.fragment.getBaseActivity(), R.string.error_invalid_inner_member_info);
                mView.components.errorLayout.setVisibility(View.VISIBLE);
                mView.components.submitButton.setEnabled(false);
            }
        } else if (step instanceof SendMessageTask) {
            final TemplateView mView = fragment.getTemplateView();
            if (mView != null) {
                ErrorNorenBar.showMessageRes(mView.presenter.fragment.getBaseActivity(), R.string.noren_error_network);
                mView.components.errorLayout.setVisibility(View.VISIBLE);
                mView.components.submitButton.setEnabled(false);
            }
        }
        // The manager is stopped on any failure, whatever the task type.
        fragment.chainCallApiManager.stop();

        // Submit is made visible on every failure but stays disabled after a MemberInfoTask or
        // SendMessageTask failure.
        final TemplateView mView = fragment.getTemplateView();
        if (mView != null) {
            mView.components.progressLayout.setVisibility(View.GONE);
            mView.components.submitButton.setVisibility(View.VISIBLE);
        }
    }
}
