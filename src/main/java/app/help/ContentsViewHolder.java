/*
 * Shows one help link row as a TextView and opens its URL in a browser when tapped. bind stores
 * the LinkItem and registers this holder as the click listener, so onClick can only fire after a
 * bind. onClick reads the owning delegate's listener, which must be a HelpFragment, and shows a
 * failure toast if no browser could be opened.
 */
package app.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import browser.BrowserUtils;
import app.fragment.BaseFragment;
import helpscreen.HelpFragment;
import holder.BaseViewHolder;
import listener.OnItemClickListener;
import app.ui.list.LabeledItem;
import calvizo.core.util.ToastUtil;
import calvizo.sds.util.ExceptionUtil;

public final class ContentsViewHolder extends BaseViewHolder implements View.OnClickListener {
    @NonNull
    public final ContentsDelegate owner;
    @NonNull
    public final TextView textView;

    /**
     * Set by bind; if no LinkItem was ever bound it stays null, and onClick reports an error
     * instead of acting.
     */
    public LinkItem currentItem;

    public ContentsViewHolder(@NonNull ContentsDelegate owner, @NonNull View itemView) {
        super(itemView);
        this.owner = owner;
        //noinspection ConstantConditions
        this.textView = (TextView) itemView;
    }

    @Override
    public void bind(@NonNull final ListItem item) {
        // A value that is not a LinkItem is ignored, which leaves the text, click listener and
        // currentItem from any earlier bind.
        final LinkItem linkItem = item.value instanceof LinkItem ? (LinkItem) item.value : null;
        if (linkItem == null) {
            return;
        }
        this.currentItem = linkItem;
        this.textView.setOnClickListener(this);
        Context context = this.textView.getContext();
        String text = null;
        int textResId;
        // No explicit text is given: use the resource text, or an empty string without one
        if (TextUtils.isEmpty(null) && (textResId = linkItem.textResId) != 0) {
            text = context.getString(textResId);
        } else if (TextUtils.isEmpty(null)) {
            text = "";
        }
        this.textView.setText(text);
    }

    @Override
    public void onClick(@NonNull View view) {
        LabeledItem item = this.currentItem;
        if (item == null) {
            ExceptionUtil.send(view.getContext(), new NullPointerException("item is null"), "ViewHolders#ContentsViewHolder#ContentsViewHolderImpl#onClick");
            return;
        }
        OnItemClickListener listener = this.owner.listener;
        if (listener == null) {
            ExceptionUtil.send(view.getContext(), new NullPointerException("onItemClickListener is null"), "ViewHolders#onItemClick");
        } else if (item instanceof LinkItem) {
            // The listener is cast to HelpFragment, so it has to be one for the browser to be
            // opened from it.
            BaseFragment fragment = (HelpFragment) listener;
            if (!BrowserUtils.openBrowser(fragment, item.url)) {
                CommonFragmentActivity activity = fragment.getCommonActivity();
                // The toast is skipped when the fragment has no activity.
                if (activity != null) {
                    ToastUtil.showToast(activity, R.string.failure_start_browser);
                }
            }
        }
    }
}
