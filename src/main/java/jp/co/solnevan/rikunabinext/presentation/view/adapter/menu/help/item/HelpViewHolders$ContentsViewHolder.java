/*
 * Renders each help topic row as a tappable text view and, on tap, opens that topic's support page
 * in HelpWebViewActivity. The adapter creates this holder with the click listener. Each inner Impl
 * is bound per row and remembers the item and its position. onClick reads both the bound item and
 * the outer holder's listener, and a missing item or listener is reported through ExceptionUtil
 * instead of being thrown.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.help.HelpWebViewActivity;
import jp.co.solnevan.rikunabinext.fragment.menu.help.HelpListFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.OnHelpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

import calvizo.sds.util.ExceptionUtil;

/**
 * ヘルプ画面内のタップ領域
 */
public class HelpViewHolders$ContentsViewHolder
        extends CommonRecyclerViewHolder<HelpItems.Item>
        implements HelpViewHolders$ItemClickableInterface {

    /**
     * Shared by every Impl this holder creates; onClick reads it at tap time, so a listener set
     * after binding still takes effect.
     */
    @Nullable
    public OnHelpItemClickListener listener;

    @Override
    public void setOnItemClickListener(@Nullable OnHelpItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_item_contents;
    }

    @NonNull
    @Override
    public Impl createViewHolder(@NonNull View view) {
        return new ContentsViewHolderImpl(view);
    }

    public class ContentsViewHolderImpl extends Impl implements View.OnClickListener {

        @NonNull
        public TextView textView;

        @Nullable
        public HelpItems.Item item;

        public int position;

        public ContentsViewHolderImpl(View view) {
            super(view);
            // The layout's root is itself the TextView, so the view is cast directly instead of
            // being searched for by id.
            this.textView = (TextView) view;
            this.item = null;
        }

        @Override
        public void bindItem(int i, @NonNull AdapterItem adapterItem) {
            // Rebinding replaces the stored item, so a recycled view opens the topic it currently
            // shows. The cast to WebComponent assumes only ITEM rows reach this holder.
            this.item = (HelpItems.Item) adapterItem;
            this.position = i;

            textView.setOnClickListener(this);
            textView.setText(((HelpComponents.WebComponent) item.content).getLabel(textView.getContext()));
        }

        @Override
        public void onClick(View view) {
            // A tap before any bind leaves item null; the error is reported and the tap does
            // nothing.
            if (item == null) {
                ExceptionUtil.send(view.getContext(),
                        new NullPointerException("item is null"),
                        "ViewHolders#ContentsViewHolder#ContentsViewHolderImpl#onClick");
            } else {
                HelpComponents content = item.content;
                OnHelpItemClickListener listener = HelpViewHolders$ContentsViewHolder.this.listener;
                if (listener == null) {
                    ExceptionUtil.send(view.getContext(),
                            new NullPointerException("onItemClickListener is null"),
                            "ViewHolders#onItemClick");
                } else if (content instanceof HelpComponents.WebComponent) {
                    HelpComponents.WebComponent component = (HelpComponents.WebComponent) content;
                    // The listener must be the HelpListFragment that hosts the list, because the
                    // activity used to open the page comes from it; any other listener type makes
                    // this cast throw.
                    HelpListFragment fragment = (HelpListFragment) listener;

                    CommonFragmentActivity baseActivity = fragment.getBaseActivity();
                    String url = component.getUrl();
                    int resultCode = HelpWebViewActivity.DEFAULT_RESULT_CODE;
                    // When no activity is attached, the tap is dropped without opening anything.
                    if (baseActivity != null) {
                        Intent intent = new Intent(baseActivity, HelpWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        intent.putExtras(bundle);

                        int flag = 0;

                        // REORDER_TO_FRONT brings an existing HelpWebViewActivity to the top of
                        // the task instead of stacking a second copy.
                        flag |= Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
                        intent.addFlags(flag);

                        // Request code 60 is the code the hosting activity receives in
                        // onActivityResult when the help page returns.
                        baseActivity.startActivityForResult(intent, 60);
                        baseActivity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
                    }
                }
            }
        }
    }
}
