/*
 * Maps list items to view holders by enum type. getItemViewType returns the ordinal of the type of
 * each ListItem in ListItemStore. onCreateViewHolder turns that ordinal back into an RsoClientFlow
 * constant, whose holder generator supplies the layout and creates the holder. onBindViewHolder
 * passes the item at the same position to ItemViewHolder.bind.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.account.ListItemStore;

import app.dynamite.LoaderUtils;

import kotlin.jvm.internal.Intrinsics;

import app.help.ListItem;
import app.help.RsoClientFlow;

import viewholder.ItemViewHolder;

import ui.list.ItemAdapter;

/**
 * 複数種類のAdapterItemを扱う場合に継承して用いるアダプタ。
*/
abstract  public class TypedListAdapter extends RecyclerView.Adapter {
    public final Class itemTypeClass = RsoClientFlow.class;

    @Override final public int getItemViewType(int position) {
        Object valueItem = ListItemStore.getItems().get(position);
        return ((ListItem) valueItem).type.ordinal();
    }

    @Override final public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.bind((ListItem) ListItemStore.getItems().get(position));
    }

    @Override final public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ordinal indexes RsoClientFlow's constants, so viewType 2 selects the third declared
        // constant; this holds only while ListItem types are RsoClientFlow constants.
        Enum  type   = ((Enum[]) Objects.requireNonNull(itemTypeClass.getEnumConstants()))[viewType];
        // The cast requires every subclass to be an ItemAdapter, whose click listener is handed to
        // the holder generator.
        ItemAdapter adapter = (ItemAdapter) this;
        RsoClientFlow flowType = (RsoClientFlow) type;
        Intrinsics.checkNotNullParameter(flowType, "type");
        LoaderUtils holderGenerator = flowType.createHolderGenerator(adapter.onItemClickListener);
        View binding = LayoutInflater.from(parent.getContext()).inflate(holderGenerator.getLayoutId(), parent, false);
        return holderGenerator.createBinding(binding);
    }
}
