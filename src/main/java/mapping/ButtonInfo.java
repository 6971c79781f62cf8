package mapping;

import android.content.DialogInterface;

import java.util.Objects;

/**
 * ボタンの情報　タイトルとリスナー
 */
public final class ButtonInfo {

    public final CharSequence text;

    public final DialogInterface.OnClickListener listener;


    public ButtonInfo(CharSequence text, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ButtonInfo)) {
            return false;
        }
        ButtonInfo other = (ButtonInfo) o;
        return Objects.equals(this.text, other.text) && Objects.equals(this.listener, other.listener);
    }

    @Override
    public int hashCode() {
        return (this.text.hashCode() * 31) + this.listener.hashCode();
    }

    @Override
    public String toString() {
        return "ButtonInfo(text=" + this.text + ", listener=" + this.listener + ")";
    }

}
