/*
 * Handles the results of two presenter requests chosen by kind. Kind 0 turns a dialog design
 * response into a GalvaNixDialogFragment shown through the owner's dialog host. Any other kind
 * stores the isShowGalvaNix flag, mirrors it into a Repro user profile value and refreshes the
 * owner. A network error and an error code take the same route per kind: owner.complete() for kind
 * 0 and owner.refresh() otherwise.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;

import io.repro.android.Repro;

import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.Arguments;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.CloseButtonStyle;
import org.parceler.Parcels;

import app.eldera.HomeDialogHost;
import app.belritra.GalvaNixDialogFragment;
import app.naviinfo.UltraCDto;
import galvanix.dialog.GalvaNixDialogDesignResponse;

public final class ResultCallback implements ApiCallback {

    public final int kind;

    public final AldeRaPresenter owner;

    public ResultCallback(AldeRaPresenter presenter, int kind) {
        this.kind = kind;
        this.owner = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                GalvaNixDialogDesignResponse dto = (GalvaNixDialogDesignResponse) obj;
                HomeDialogHost host = owner.host;
                String imageFileName = dto.getImageFileName();
                String closeColor = dto.getCloseColor();
                GalvaNixDialogFragment fragment = new GalvaNixDialogFragment();
                Bundle bundle = new Bundle();
                // Missing design values fall back to a fixed image name and the white close color.
                if (imageFileName == null) {
                    imageFileName = "nabiteki_dialog.png";
                }
                if (closeColor == null) {
                    closeColor = "white";
                }
                CloseButtonStyle match = null;
                // The close color is matched against each CloseButtonStyle colorName. A color matching
                // none gives UNDEFINED rather than failing.
                for (CloseButtonStyle color : CloseButtonStyle.values()) {
                    if (TextUtils.equals(closeColor, color.getColorName())) {
                        match = color;
                        break;
                    }
                }
                CloseButtonStyle closeKind = match == null ? CloseButtonStyle.UNDEFINED : match;
                // The arguments are wrapped with Parceler and stored under KEY_FRAGMENT_ARGUMENTS
                // before the fragment is handed to showDialogIfReady.
                bundle.putParcelable("KEY_FRAGMENT_ARGUMENTS",
                        Parcels.wrap(new Arguments(imageFileName, closeKind)));
                fragment.setArguments(bundle);
                host.showDialogIfReady(fragment);
                // The owner's request reference is cleared only on success; the error paths leave
                // it set.
                owner.galvaNixRequest = null;
                break;

            default:
                UltraCDto ultraCDto = (UltraCDto) obj;
                owner.alertEntity.isShowGalvaNix = ultraCDto.isShowGalvaNix();
                // The profile value is 1 when the flag is true and 0 otherwise.
                Repro.setIntUserProfile("isNabiteki", ultraCDto.isShowGalvaNix() ? 1 : 0);
                owner.refresh();
                break;
        }
    }

    @Override
    public final void onNetworkError() {
        switch (kind) {
            case 0:
                // A failed design fetch shows no dialog and goes to owner.complete() instead.
                owner.complete();
                break;

            // Failures of the flag fetch still refresh. The previous isShowGalvaNix value is kept.
            default:
                owner.refresh();
                break;
        }
    }

    @Override
    public final void onErrorCode(int i) {
        switch (kind) {
            case 0:
                owner.complete();
                break;

            default:
                owner.refresh();
                break;
        }
    }
}
