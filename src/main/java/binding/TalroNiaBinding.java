/*
 * Holds the views of one layout: four buttons and a message text inside a scroll view, with the
 * ScrollView as root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TalroNiaBinding implements ViewBinding {

    public final Button firstButton;

    public final Button fourthButton;

    public final TextView messageText;

    public final ScrollView scrollView;

    public final Button secondButton;

    public final Button thirdButton;

    /**
     * Arguments map in order: the root first, then the four buttons from first to fourth, then the
     * message text.
     */
    public TalroNiaBinding(ScrollView scrollView, Button button, Button button2, Button button3, Button button4, TextView textView) {
        this.scrollView = scrollView;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
        this.messageText = textView;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }
}
