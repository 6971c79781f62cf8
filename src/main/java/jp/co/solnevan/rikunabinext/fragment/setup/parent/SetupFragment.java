/*
 * A container fragment whose only work is to inflate the setup_activity layout as its view; it
 * adds no behaviour beyond what BaseParentFragment provides.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;

public class SetupFragment extends BaseParentFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setup_activity, container, false);
    }
}
