/*
 * Defines the three kinds of content a help row can carry: nothing, a string-resource label, or a
 * label plus a relative path. Each kind adapts a shared template component and is tagged as
 * HelpComponents, so every row can hold its content under one type.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$LabelComponent;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$VoidComponent;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$WebComponent;

public interface HelpComponents {

    class VoidComponent extends ComponentsTemplate$VoidComponent implements HelpComponents {
    }

    class LabelComponent extends ComponentsTemplate$LabelComponent implements HelpComponents {
        public LabelComponent(@StringRes int labelId) {
            super(labelId);
        }
    }

    class WebComponent extends ComponentsTemplate$WebComponent implements HelpComponents {
        public WebComponent(@StringRes int labelId, @NonNull String url) {
            super(labelId, url);
        }

        @NonNull
        public String getUrl() {
            // Builds the full address by putting the support site's host in front of the stored
            // path, so "/app/home/p/1074" becomes that host followed by "/app/home/p/1074".
            return new StringBuilder("https://support.example").append(url).toString();
        }
    }
}
