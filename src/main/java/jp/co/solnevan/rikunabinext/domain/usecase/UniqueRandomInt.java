/*
 * Hands out each integer of an inclusive range exactly once, in an order shuffled from a seed, and
 * then returns null.
 */
package jp.co.solnevan.rikunabinext.domain.usecase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * ダブらないランダム値を提供します.
 */
public class UniqueRandomInt {
    /** 値の候補一覧 */
    @NonNull
    public List<Integer> values;

    /** 次のインデックス */
    public int nextIndex;

    public UniqueRandomInt(int startInclusive, int endInclusive, long seed) {
        // The capacity is the range size: 3 to 5 gives 3 values. A start one above the end gives
        // an empty list, so next() returns null at once.
        values = new ArrayList<>(endInclusive - startInclusive + 1);
        for (int i = startInclusive; i <= endInclusive; ++i) {
            values.add(i);
        }
        // A fixed seed fixes the order, so two instances built with the same arguments yield the
        // same sequence.
        Random r = new Random(seed);
        Collections.shuffle(values, r);
        nextIndex = 0;
    }

    /**
     * 次の値を取得します.
     * @return 次の値
     */
    @Nullable
    public synchronized Integer next() {
        if (values.size() == nextIndex) {
            // すべて払い出し済み
            return null;
        }
        return values.get(nextIndex++);
    }
}
