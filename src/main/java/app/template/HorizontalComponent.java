/*
 * Turns a RecyclerView into a horizontal, non-reversed list backed by TemplateTypeAdapter. The
 * same LinearLayoutManager instance is given to both the adapter and the view.
 * HorizontalSpacingDecoration adds the edge padding.
 */
package app.template;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalComponent {

    public final TemplateTypeAdapter adapter;
    public final RecyclerView recyclerView;

    public HorizontalComponent(
            final RecyclerView recyclerView,
            final HorizontalItemCallback listener
    ) {
        this.recyclerView = recyclerView;

        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);

        // The adapter receives the layout manager before it is attached to the view, so the
        // adapter and the RecyclerView share one manager.
        adapter = new TemplateTypeAdapter(listener, layoutManager);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalSpacingDecoration());
    }
}
