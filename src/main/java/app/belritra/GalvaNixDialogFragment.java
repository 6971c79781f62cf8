/*
 * Shows a title-less dialog with a picture fetched from the image server, a register button and a
 * close icon whose drawable follows the arguments' close-button style. onCreate resolves the
 * arguments or their defaults. onViewCreated hides the root view, routes clicks through a
 * debounced listener and registers for global layout. onGlobalLayout then builds the image URL and
 * asks Picasso for a width-fitted, top-rounded bitmap, and ViewVisibilityCallback reveals the root
 * once the image is shown. onResume stores the show time in a home preference and logs a view
 * event; onPause dismisses the dialog.
 */
package app.belritra;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.analytics3.AppLogger;
import app.dynamite.LoaderUtils;
import app.eventstore.KarteUtilsKt;
import app.prefs.DatePreference;
import app.settings.HomePrefs;
import app.settings.TrackingEvent;
import app.util.CollectionUtils;
import app.tracking2.TrackingEvents;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.Arguments;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.CloseButtonStyle;

import mapping.DebouncedClickListener;

import com.squareup.picasso.Picasso;

/**
 * The fragment is its own click and global-layout listener, so the root, button and close icon all
 * report to onClick, and the layout pass reports to onGlobalLayout.
 */
public final class GalvaNixDialogFragment extends DialogFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Target of the Picasso load, assigned in onViewCreated to the main image; the close icon
     * there uses a local variable of the same name instead.
     */
    public ImageView imageView;
    /**
     * Root view stored in onViewCreated; onGlobalLayout reads its width and returns early while it
     * is null.
     */
    public View dialogView;
    /**
     * Set in onCreate, which the fragment lifecycle runs before onViewCreated reads the
     * close-button style.
     */
    public Arguments fragmentArguments;

    /**
     * Captured in onAttach; while it is null the click handlers skip tracking and onResume does
     * nothing.
     */
    public Context context;

    public GalvaNixDialogFragment() {
    }


    @Nullable
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title feature has to be requested on the window before the dialog's content is set,
        // so it is done here on the freshly built dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_navi_teki, container, false);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the dialog body that hits neither button still reaches onClick and ends in the
        // dismiss at its end.
        view.setOnClickListener(new DebouncedClickListener(this));
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
        // Kept invisible until the image has been shown, so the dialog never appears with an empty
        // picture.
        view.setVisibility(View.INVISIBLE);
        imageView = view.findViewById(R.id.dialog_navi_teki_image);
        View button = view.findViewById(R.id.dialog_navi_teki_button);
        button.setOnClickListener(new DebouncedClickListener(this));
        ImageView imageView = view.findViewById(R.id.dialog_navi_teki_close);
        Context context = requireContext();
        Arguments arguments = fragmentArguments;
        Drawable closeIcon;
        // Depends on CloseButtonStyle declaration order. Only ordinal 2 gets selector_button_close, and
        // reordering the enum changes the icon.
        switch (arguments.getCloseButtonStyle().ordinal()) {
            case 1:
                closeIcon = ContextCompat.getDrawable(context, R.drawable.selector_btn_noren_close);
                break;
            case 2:
                closeIcon = ContextCompat.getDrawable(context, R.drawable.selector_button_close);
                break;
            default:
                closeIcon = ContextCompat.getDrawable(context, R.drawable.selector_btn_noren_close);
                break;
        }
        imageView.setImageDrawable(closeIcon);
        imageView.setOnClickListener(new DebouncedClickListener(this));
        this.dialogView = view;
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(this);
    }

    /**
     * Every non-null view ends in the dismiss; only the two known ids log an event first, and only
     * the register button publishes a result.
     */
    public void onClick(@Nullable View view) {
        if (view == null) {
            return;
        }
        Context context;
        int id = view.getId();
        if (id == R.id.dialog_navi_teki_button) {
            context = this.context;
            if (context != null) {
                TrackingEvents.sendEvent(context, TrackingEvents.nabitekiDialogToRegister);
            }
            FragmentManager fragmentManager = getParentFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("status@GalvaNixDialogFragment", "statusWebView@GalvaNixDialogFragment");
            // Listeners registered on the parent FragmentManager under this request key receive
            // the status string in the bundle.
            fragmentManager.setFragmentResult("requestKey@GalvaNixDialogFragment", bundle);
        } else if (id == R.id.dialog_navi_teki_close) {
            context = this.context;
            if (context != null) {
                TrackingEvents.sendEvent(context, TrackingEvents.nabitekiDialogClose);
            }
        }
        // Allowing state loss lets the dismiss go through even after the host's state has been
        // saved.
        this.dismissAllowingStateLoss();
    }

    public void onResume() {
        super.onResume();
        Context context = this.context;
        if (context == null) return;
        HomePrefs target = new HomePrefs(context);
        long now = LoaderUtils.now().getTime();
        DatePreference preference = target.galvaNixDialog;
        ((SharedPreferences) preference.prefs).edit().putLong(((TrackingEvent) preference.key).key, now).apply();
        TrackingEvents.sendEvent(this.context, TrackingEvents.nabitekiDialogView);
    }

    public void onPause() {
        // Any pause, such as the app going to the background, closes the dialog, so it is not
        // shown again on return.
        dismiss();
        super.onPause();
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, "nabiteki_dialog.png" and CloseButtonStyle.UNDEFINED are used.
        this.fragmentArguments = KarteUtilsKt.getArgumentsOrDefault(
                this.getArguments(),
                new Arguments("nabiteki_dialog.png",
                        CloseButtonStyle.UNDEFINED));
    }

    public void onStart() {
        super.onStart();
        // Hands both the fragment and its dialog to the logger each time the dialog starts.
        AppLogger.logDialogStart(this, this.getDialog());
    }

    public void onGlobalLayout() {
        String imageBaseUrl = ApiConstants.imageBaseUrl;
        Arguments arguments = fragmentArguments;
        // Example: with the default arguments the path is the base URL, then "/", then
        // "nabiteki_dialog.png".
        String imagePath = CollectionUtils.join(imageBaseUrl, "/", arguments != null ? arguments.getImageFileName() : "nabiteki_dialog.png");
        // Converted to whole pixels for the current density and passed to the transformation as
        // its corner radius.
        int radius = this.getResources().getDimensionPixelSize(R.dimen.attached_image_dialog_corner_radius);
        View view = this.dialogView;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Picasso's shared loader; a blank path throws rather than being parsed. The laid-out
        // width is used, which is why this runs from a global layout callback. The cache key is
        // the path, the size and the transformation's key, so different sizes cache separately.
        // The root view is made visible once the image is shown (from cache or after loading).
        Picasso.with(context)
                .load(imagePath)
                .placeholder(R.drawable.dialog_navi_teki_default)
                .resize(view.getWidth(), 0)
                .transform(new RoundedBitmapTransformation(this, radius))
                .noFade()
                .into(this.imageView, new ViewVisibilityCallback(view));
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        // Removing the listener after the first handled pass keeps later layout passes from
        // starting another load.
        treeObserver.removeOnGlobalLayoutListener(this);
    }
}
