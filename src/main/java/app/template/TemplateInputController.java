/*
 * Builds the rows shown for a chosen message template and hands them to a vertical RecyclerView.
 * The constructor wires a TemplateItemAdapter to a CallbackDispatcher bound to this controller.
 * applyTemplate then rebuilds the whole row list from the template, the stored full name and the
 * stored dates. fullName must be set before applyTemplate is called. applyTemplate never clears
 * dateSet, so dates already in the set reappear when another template is applied.
 */
package app.template;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import app.callbacks.CallbackDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.request.StringUtils;
import app.util.CollectionUtilsKt;
import app.util.Expression;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;

public final class TemplateInputController {
    public final TemplateItemAdapter adapter;
    public TemplateComponent.FullNameDto fullName;
    /**
     * Insertion-ordered and duplicate-free, so each date yields at most one row, in the order it
     * was added.
     */
    public final LinkedHashSet dateSet;
    public final RecyclerView recyclerView;

    public TemplateInputController(RecyclerView recyclerView, TemplateViewRef helper) {
        this.recyclerView = recyclerView;
        this.dateSet = new LinkedHashSet();
        this.fullName = null;
        this.adapter = new TemplateItemAdapter(helper, new CallbackDispatcher(this, 21));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.adapter);
    }

    public final void applyTemplate(SendMessageInputTemplateDto.TemplateDto templateDto) {
        Intrinsics.checkNotNullParameter(templateDto, "template");
        TemplateComponent.TemplateItem[] templateComponent$TemplateItemArr = new TemplateComponent.TemplateItem[1];
        TemplateComponent.FullNameDto fullNameDto = this.fullName;
        // Throws when fullName is still null, since both text blocks substitute the name.
        Intrinsics.checkNotNull(fullNameDto);
        LinkedHashSet linkedHashSet = this.dateSet;
        Intrinsics.checkNotNullParameter(linkedHashSet, "dateSet");
        int i = ApiSession.PRE_TEXT.viewType;
        // Replaces the ${firstName} token first and then ${lastName} in the pre-message; the epoch
        // Date only fills the item's date slot.
        String d = StringUtils.replace(StringUtils.replace(templateDto.getPreMessage(), "${firstName}", fullNameDto.getFirstName()), "${lastName}", fullNameDto.getLastName());
        templateComponent$TemplateItemArr[0] = new TemplateComponent.TemplateItem(i, d, new Date(0L));
        ArrayList arrayList = new ArrayList(new Expression(templateComponent$TemplateItemArr, true));
        // Example: inputDate true, two dates in the set and a non-empty post message give five
        // rows: pre-text, two dates, input, post-text. With inputDate false the dates are skipped
        // even if the set is not empty.
        if (templateDto.getInputDate()) {
            if (!linkedHashSet.isEmpty()) {
                for (Date date : (List<Date>) (List) CollectionUtilsKt.toList(linkedHashSet)) {
                    Intrinsics.checkNotNullParameter(date, "date");
                    arrayList.add(TemplateComponent.TemplateItem.Companion.createDateItem(date));
                }
            }
            arrayList.add(new TemplateComponent.TemplateItem(ApiSession.INPUT.viewType, "", new Date(0L)));
        }
        // TextUtils.isEmpty also returns true for null, so a missing post message adds no row.
        if (!TextUtils.isEmpty(templateDto.getPostMessage())) {
            int i3 = ApiSession.POST_TEXT.viewType;
            String postMessage = templateDto.getPostMessage();
            Intrinsics.checkNotNull(postMessage);
            String d2 = StringUtils.replace(StringUtils.replace(postMessage, "${firstName}", fullNameDto.getFirstName()), "${lastName}", fullNameDto.getLastName());
            arrayList.add(new TemplateComponent.TemplateItem(i3, d2, new Date(0L)));
        }
        TemplateItemAdapter templateItemAdapter = this.adapter;
        templateItemAdapter.getClass();
        // Swaps in the new list and redraws every row rather than diffing against the old one.
        templateItemAdapter.items = arrayList;
        templateItemAdapter.notifyDataSetChanged();
    }
}
