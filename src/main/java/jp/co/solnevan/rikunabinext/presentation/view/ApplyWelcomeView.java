/*
 * Shows an apply-welcome banner as a single child view, styled as either a welcome or an interview
 * badge according to a contact category code. The constructor reads the texts, text size, padding
 * and icon flag from XML attributes. onFinishInflate inflates the default layout when XML gave no
 * child, and the addView overrides accept only a child with id apply_welcome_layout. The bind
 * methods each pick a background, set the approach text and wire the message click through
 * applyBackground, setApproachText and setMessageClick. The child's visibility follows the
 * container's, and the banner stays hidden until a bind call shows it.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

public class ApplyWelcomeView extends FrameLayout {

    /**
     * コンタクトカテゴリコード ウェルカム
     */
    private final static String APPLY_CATEGORY_WELCOME = "10";

    /**
     * コンタクトカテゴリコード インタビュー-ブラン
     */
    private final static String APPLY_CATEGORY_INTERVIEW_BLANK = "20";

    /**
     * コンタクトカテゴリコード インタビュー
     */
    private final static String APPLY_CATEGORY_INTERVIEW = "30";

    /**
     * Receives the bound message when the banner's layout is tapped, which can happen only while
     * the message icon is shown.
     */
    public interface OnClickMessageIconListener {
        void onMessageIconClick(String message);
    }

    /**
     * Size in pixels from the XML attribute; 0 when the attribute is absent, which keeps the
     * layout's own text size.
     */
    public float approachTextSize;
    /**
     * approachText is used for the interview style and welcomeText for the welcome style; each is
     * null when its attribute is absent.
     */
    public String approachText;
    public String welcomeText;

    /**
     * Read only when a bind call runs setMessageClick, so a later change takes effect on the next
     * bind.
     */
    public boolean messageIconEnabled;
    public OnClickMessageIconListener messageIconClickListener;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public ApplyWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = null;
        try {
            // The numeric indexes are positions in the ApplyWelcomeView styleable array, so
            // reordering that declaration changes which attribute lands in each field.
            a = context.obtainStyledAttributes(attrs, R.styleable.ApplyWelcomeView, 0, 0);
            messageIconEnabled = a.getBoolean(0, false);
            paddingLeft = a.getDimensionPixelSize(3, 0);
            paddingTop = a.getDimensionPixelSize(4, 0);
            paddingRight = a.getDimensionPixelSize(2, 0);
            paddingBottom = a.getDimensionPixelSize(1, 0);
            approachTextSize = a.getDimension(7, 0);
            approachText = a.getString(6);
            welcomeText = a.getString(5);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

    }

    /**
     * Only stores the flag; the icon changes on the next bind.
     */
    public void setEnabledMessageIcon(boolean enabled) {
        this.messageIconEnabled = enabled;
    }

    public void setOnClickMessageIconListener(OnClickMessageIconListener listener) {
        this.messageIconClickListener = listener;
    }

    /**
     * Forwards the entry's welcome category code and short message to showByCategory.
     */
    public void bindJobEntry(CommonNListJobEntry jobEntry) {
        String contactCategoryCode = jobEntry.getApplicationWelcomeCategoryCode();
        String message = jobEntry.getShortMessage();
        showByCategory(contactCategoryCode, message);
    }

    public void bindCategory(String categoryCode, String message) {
        // Before onFinishInflate there is no child to style, so the call does nothing.
        if (getChildCount() == 0) {
            return;
        }
        // This check must stay before the switch, because switching on a null String throws
        // NullPointerException; here both null and "" hide the view.
        if (TextUtils.isEmpty(categoryCode)) {
            setVisibility(GONE);
            return;
        }
        // Uses literal codes: "10" shows the welcome style with the message, "20" the interview
        // style, and any other code hides the view.
        switch (categoryCode) {
            case "10":
                showWelcome(message);
                break;
            case "20":
                setVisibility(VISIBLE);
                View interview = getChildAt(0);
                applyBackground(interview, R.drawable.selector_bg_cassette_interview);
                setApproachText(interview, approachText);
                setMessageClick(interview, message);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * For example, "20" with a message shows the welcome background and, if the icon is enabled, a
     * clickable message, while "10" shows the welcome style with the message dropped.
     */
    public final void showByCategory(String categoryCode, String message) {
        if (getChildCount() == 0) {
            return;
        }
        if (TextUtils.isEmpty(categoryCode)) {
            setVisibility(GONE);
            return;
        }
        switch (categoryCode) {
            case APPLY_CATEGORY_WELCOME :
                showWelcome(null); // メッセージは利用しない
                break;
            case APPLY_CATEGORY_INTERVIEW_BLANK:
                showWelcome(message);
                break;
            case APPLY_CATEGORY_INTERVIEW :
                // The interview style uses the interview selector background and approachText
                // instead of welcomeText.
                setVisibility(VISIBLE);
                View interview = getChildAt(0);
                applyBackground(interview, R.drawable.selector_bg_cassette_interview);
                setApproachText(interview, approachText);
                setMessageClick(interview, message);
                break;
            default:
                setVisibility(GONE); // 上記以外のコードは表示しない
                break;
        }

    }

    /**
     * setMessageClick still requires messageIconEnabled, so a non-empty message alone does not
     * show the icon.
     */
    public final void showWelcome(@Nullable String message) {
        setVisibility(VISIBLE);

        View welcome = getChildAt(0);
        applyBackground(welcome, R.drawable.shape_bg_cassette_welcome);
        setApproachText(welcome, welcomeText);

        if (!TextUtils.isEmpty(message)) {
            setMessageClick(welcome, message);
        } else {
            // Hides the icon and clears its own listener, then setMessageClick(null) also disables
            // the layout click.
            View iconView = welcome.findViewById(R.id.apply_welcome_image_message);
            iconView.setVisibility(GONE);
            iconView.setOnClickListener(null);
            setMessageClick(welcome, null);
        }
    }

    public final void applyBackground(View welcome, @DrawableRes int background) {
        final View layout = welcome.findViewById(R.id.apply_welcome_layout);
        layout.setBackground(ContextCompat.getDrawable(getContext(), background));
        // Padding is set after the background because setting a background can replace the padding
        // with the drawable's own.
        layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    public final void setMessageClick(View welcome, String message) {
        final View iconView = welcome.findViewById(R.id.apply_welcome_image_message);
        final View layout = welcome.findViewById(R.id.apply_welcome_layout);

        // The whole layout becomes the click target, not only the icon. The listener field is read
        // at click time, so a listener set after binding still receives the message.
        if (messageIconEnabled && !TextUtils.isEmpty(message)) {
            iconView.setVisibility(VISIBLE);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageIconClickListener != null) {
                        messageIconClickListener.onMessageIconClick(message);
                    }
                }
            });
            layout.setEnabled(true);
        } else {
            iconView.setVisibility(GONE);
            layout.setOnClickListener(null);
            layout.setEnabled(false);
        }
    }

    public final void setApproachText(View welcome, String approachText) {
        TextView approachTextView = (TextView) welcome.findViewById(R.id.apply_welcome_text_approach);
        approachTextView.setText(approachText);
        // A size of 0 means the attribute was absent, so the layout's text size is kept.
        if (approachTextSize > 0) {
            approachTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, approachTextSize);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when XML gave no child. super.addView bypasses the id filter below, and the
        // banner starts hidden until a bind call.
        if (getChildCount() == 0) {
            View welcome = View.inflate(getContext(), R.layout.apply_welcome_view, null);
            super.addView(welcome);
            setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // The null check covers calls made before any child exists.
        View apply = getChildAt(0);
        if (apply != null) {
            apply.setVisibility(visibility);
        }
    }

    // apply_welcome_layout 以外の子Viewは追加しない

    @Override
    public void addView(View child) {
        // Children with any other id are dropped without error, including ones the layout inflater
        // adds from XML.
        if (child.getId() == R.id.apply_welcome_layout) {
            super.addView(child);
        }
    }
    @Override
    public void addView(View child, int index) {
        if (child.getId() == R.id.apply_welcome_layout) {
            super.addView(child, index);
        }
    }
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.apply_welcome_layout) {
            super.addView(child, params);
        }
    }
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.apply_welcome_layout) {
            super.addView(child, index, params);
        }
    }
}
