/*
 * Shows a list of AlertItem rows in a RecyclerView. Each item's type ordinal is its view type,
 * onCreateViewHolder turns that ordinal back into an AlertType to pick a layout and holder, and
 * onBindViewHolder fills the holder in. The items list is held by reference and read on every
 * count, type and bind call, so the caller owns it and must notify the adapter after changing it.
 * The last AlertItem in the list is bound without a divider, while earlier rows show theirs.
 */
package app.aldera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.eldera.ClickDispatcher;

import java.util.ArrayList;
import java.util.ListIterator;

public final class AlertAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference, not copied. getItemViewType and onBindViewHolder cast every element to
     * AlertItem, so any other element type throws ClassCastException there.
     */
    public final ArrayList items;
    /**
     * Used to load icon drawables, and used for inflation when the parent view gives no context.
     */
    public final Context context;

    public AlertAdapter(final Context context, final ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(final int n) {

        return ((AlertItem) this.items.get(n)).type.ordinal();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final AlertBaseViewHolder alertBaseViewHolder = (AlertBaseViewHolder) viewHolder;
        final Object value = this.items.get(i);
        final AlertItem alertItem = (AlertItem) value;
        // Only items whose type ordinal is 1 are bound; holders for other types are left as they
        // were created.
        switch (alertItem.type.ordinal()) {
            case 1:
                AlertViewHolder alertViewHolder = (AlertViewHolder) alertBaseViewHolder;
                // Each view may be null when the inflated layout lacks its id, so every one is
                // checked before use.
                if (alertViewHolder.icon != null) {
                    alertViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(this.context, alertItem.iconRes));
                }
                if (alertViewHolder.titleView != null) {
                    alertViewHolder.titleView.setText(alertItem.title);
                }
                if (alertViewHolder.dayView != null) {
                    alertViewHolder.dayView.setText(alertItem.subtitle);
                }
                if (alertViewHolder.frame != null) {
                    // The listener is built from the item and the code 11. It replaces any
                    // listener left on this holder by an earlier bind.
                    alertViewHolder.frame.setOnClickListener(new ClickDispatcher(alertItem, 11));
                }

                // 最後の項目の位置を探す
                int n;
                // Walks back from the end to find the index of the last AlertItem; after
                // previous(), nextIndex() is the index of the element just returned. With three
                // AlertItems the first step returns index 2, so n = 2. With an empty list n stays
                // -1 and no position matches.
                ListIterator<AlertItem> listIterator = this.items.listIterator(this.items.size());
                while (true) {
                    n = -1;
                    if (listIterator.hasPrevious()) {
                        if (listIterator.previous() instanceof AlertItem) {
                            n = listIterator.nextIndex();
                            break;
                        }
                        continue;
                    } else {
                        break;
                    }
                }

                // Visibility is set in both branches because holders are recycled, so a divider
                // hidden for a former last row has to be shown again.
                if (i == n) {
                    if (alertViewHolder.divider == null) {
                        return;
                    }
                    alertViewHolder.divider.setVisibility(View.GONE);
                } else {
                    if (alertViewHolder.divider == null) {
                        return;
                    }
                    alertViewHolder.divider.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Falls back to the adapter's own context when the parent has none.
        if (context == null) {
            context = this.context;
        }

        // Finds the AlertType whose ordinal equals the view type. An unknown value falls back to
        // UNDEFINED, so inflation still has a layout.
        AlertType[] values = AlertType.values();
        int length = values.length;
        AlertType alertType1 = null;
        int n2 = 0;
        while (n2 < length) {
            final AlertType alertType2 = values[n2];
            if (alertType2.ordinal() == i) {
                alertType1 = alertType2;
                break;
            }
            ++n2;
        }

        if (alertType1 == null) {
            alertType1 = AlertType.UNDEFINED;
        }

        // Passing false for attachToRoot leaves adding the view to RecyclerView, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(alertType1.layoutRes, viewGroup, false);

        switch (alertType1) {

            case NOTIFICATION:
                return new AlertViewHolder(view);
        }
        // Every type other than NOTIFICATION gets a holder around a new empty View instead of the
        // inflated one.
        return new EmptyAlertViewHolder(new View(context));
    }
}
