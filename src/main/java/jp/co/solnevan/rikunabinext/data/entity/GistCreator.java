/*
 * Rebuilds a CommonNListJobEntry.Gist from a Parcel in one fixed sequence. Six strings come first,
 * then a string list and a seventh string. A flagged SalaryExample array follows, then an eighth
 * string and two counted lists of FreeAddItem and PRInfo. Nested records are read in place through
 * each type's CREATOR, so one misread length or flag shifts every field after it.
 */
package jp.co.solnevan.rikunabinext.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GistCreator implements Parcelable.Creator<CommonNListJobEntry.Gist>
{
    @Override
    public final CommonNListJobEntry.Gist createFromParcel(Parcel parcel)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String text1 = parcel.readString();
        String text2 = parcel.readString();
        String text3 = parcel.readString();
        String text4 = parcel.readString();
        String text5 = parcel.readString();
        String text6 = parcel.readString();
        ArrayList<String> textList = parcel.createStringArrayList();
        String text7 = parcel.readString();
        // A 0 flag means the array was null and no count follows; any other value is followed by
        // the element count.
        int salaryExamplesFlag = parcel.readInt();
        CommonNListJobEntry.Gist.SalaryExample[] salaryExamples;
        // a zero flag marks a null array
        if(salaryExamplesFlag == 0)
        {
            salaryExamples = null;
        } else
        {
            // With flag 1 and count 2, two SalaryExample records are read back to back. Flag 1
            // with count 0 gives an empty array, not null.
            int salaryExampleCount = parcel.readInt();
            salaryExamples = new CommonNListJobEntry.Gist.SalaryExample[salaryExampleCount];
            for(int index = 0; index != salaryExampleCount; index++)
            {
                ((Object[]) salaryExamples)[index] = CommonNListJobEntry.Gist.SalaryExample.CREATOR.createFromParcel(parcel);
            }
        }
        String text8 = parcel.readString();
        // These lists have no null flag, only a count, so a count of 0 produces an empty ArrayList
        // and the Gist never gets a null list here.
        int freeAddItemCount = parcel.readInt();
        ArrayList freeAddItems = new ArrayList<>(freeAddItemCount);
        for(int index = 0; index != freeAddItemCount; index++)
        {
            freeAddItems.add(CommonNListJobEntry.Gist.FreeAddItem.CREATOR.createFromParcel(parcel));
        }
        int prInfoCount = parcel.readInt();
        ArrayList prInfos = new ArrayList<>(prInfoCount);
        for(int index = 0; index != prInfoCount; index++)
        {
            prInfos.add(CommonNListJobEntry.Gist.PRInfo.CREATOR.createFromParcel(parcel));
        }
        // The constructor arguments follow the read order, which must match the order the parcel
        // was written in.
        return new CommonNListJobEntry.Gist(text1, text2, text3, text4, text5, text6, textList, text7, salaryExamples, text8, freeAddItems, prInfos);
    }

    @Override
    public final CommonNListJobEntry.Gist[] newArray(int size)
    {
        return new CommonNListJobEntry.Gist[size];
    }
}
