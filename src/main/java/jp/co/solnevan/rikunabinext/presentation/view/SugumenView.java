/*
 * Hosts a single hint view that shows hint text from XML and reports taps to a listener. The
 * constructor reads the text, and onFinishInflate inflates sugumen_view when XML gave no child,
 * then sets its text and click handler. The addView overrides accept only a child with id
 * sugumen_view_layout. setVisibility pushes the new state down through every descendant of that
 * child.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

public class SugumenView extends FrameLayout {

    public interface OnHintClickListener {
        void onHintClick();
    }

    /**
     * Read at click time, so a listener set after inflation still receives taps.
     */
    public OnHintClickListener hintClickListener;
    public String hintText;


    public SugumenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.SugumenView, 0, 0);
            // Read here so the text is ready when onFinishInflate fills the text view; null when
            // the attribute is absent.
            hintText = a.getString(0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

    }

    public void setOnHintIconClickistener(OnHintClickListener listener) {
        this.hintClickListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setVisibilityRecursive(getChildAt(0), visibility);
    }

    /**
     * Walks depth-first; a null child ends the walk, so a call made before any child exists
     * changes only this view.
     */
    public final void setVisibilityRecursive(View child, int visibility) {
        if (child == null) {
            return;
        }
        child.setVisibility(visibility);
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)child;
            if (group.getChildCount() != 0) {
                for (int i=0; i<group.getChildCount(); i++) {
                    setVisibilityRecursive(group.getChildAt(i), visibility);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A child supplied in XML is used as it is, without the hint text or click handler.
        // super.addView bypasses the id filter below.
        if (getChildCount() == 0) {
            View view = View.inflate(getContext(), R.layout.sugumen_view, null);
            if (view != null) {
                TextView text = (TextView) view.findViewById(R.id.sugumen_view_text);
                text.setText(hintText);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hintClickListener != null) {
                            hintClickListener.onHintClick();
                        }
                    }
                });
            }

            super.addView(view);
        }
    }

    // sugumen_view_layout 以外の子Viewは追加しない

    @Override
    public void addView(View child) {
        // Other children, including ones added by the layout inflater, are dropped without error.
        if (child.getId() == R.id.sugumen_view_layout) {
            super.addView(child);
        }
    }
    @Override
    public void addView(View child, int index) {
        if (child.getId() == R.id.sugumen_view_layout) {
            super.addView(child, index);
        }
    }
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.sugumen_view_layout) {
            super.addView(child, params);
        }
    }
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.sugumen_view_layout) {
            super.addView(child, index, params);
        }
    }
}
