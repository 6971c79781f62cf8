package app.belritra;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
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
import app.loader.SharedPrefsFactory;
import app.settings.HomePrefs;
import app.settings.TrackingEvent;
import app.util.CollectionUtils;
import com.squareup.picasso.Picasso;
import app.tracking2.TrackingEvents;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment$Companion$Arguments;

import mapping.DebouncedClickListener;


import java.util.ArrayList;
import java.util.List;

public final class GalvaNixDialogFragment extends DialogFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    public ImageView imageView;
    public View dialogView;
    public GalvaNixDialogFragment$Companion$Arguments fragmentArguments;

    public Context context;

    public GalvaNixDialogFragment() {
    }


    @Nullable
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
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
        view.setOnClickListener(new DebouncedClickListener(this));
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
        // Kept hidden until the image is shown from cache, or handed to the async load through
        // ViewVisibilityCallback.
        view.setVisibility(View.INVISIBLE);
        imageView = view.findViewById(R.id.dialog_navi_teki_image);
        View button = view.findViewById(R.id.dialog_navi_teki_button);
        button.setOnClickListener(new DebouncedClickListener(this));
        ImageView imageView = view.findViewById(R.id.dialog_navi_teki_close);
        Context context = requireContext();
        GalvaNixDialogFragment$Companion$Arguments arguments = fragmentArguments;
        Drawable closeIcon;
        // Depends on NaviKind declaration order. Only ordinal 2 gets selector_button_close, and
        // reordering the enum changes the icon.
        switch (arguments.kind.ordinal()) {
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
            fragmentManager.setFragmentResult("requestKey@GalvaNixDialogFragment", bundle);
        } else if (id == R.id.dialog_navi_teki_close) {
            context = this.context;
            if (context != null) {
                TrackingEvents.sendEvent(context, TrackingEvents.nabitekiDialogClose);
            }
        }
        // The root view, the close icon and the register button all dismiss. Only the register
        // button posts a fragment result, and the root sends no event.
        this.dismissAllowingStateLoss();
    }

    public void onResume() {
        super.onResume();
        Context context = this.context;
        // Without a context, neither the display time nor the view event is recorded.
        if (context == null) return;
        HomePrefs target = new HomePrefs(context);
        long now = LoaderUtils.now().getTime();
        SharedPrefsFactory preference = target.galvaNixDialog;
        ((SharedPreferences) preference.prefs).edit().putLong(((TrackingEvent) preference.key).key, now).apply();
        TrackingEvents.sendEvent(this.context, TrackingEvents.nabitekiDialogView);
    }

    public void onPause() {
        // Dismissed on pause, so the dialog does not survive the app going to the background.
        dismiss();
        super.onPause();
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, "nabiteki_dialog.png" and NaviKind.UNDEFINED are used.
        this.fragmentArguments = (GalvaNixDialogFragment$Companion$Arguments) KarteUtilsKt.getArgumentsOrDefault(
                this.getArguments(),
                new GalvaNixDialogFragment$Companion$Arguments("nabiteki_dialog.png",
                        NaviKind.UNDEFINED));
    }

    public void onStart() {
        super.onStart();
        AppLogger.logDialogStart(this, this.getDialog());
    }

    public void onGlobalLayout() {
        String imageBaseUrl = ApiConstants.imageBaseUrl;
        GalvaNixDialogFragment$Companion$Arguments arguments = fragmentArguments;
        String imagePath = CollectionUtils.join(imageBaseUrl, "/", arguments != null ? arguments.imageFileName : "nabiteki_dialog.png");
        // Passed to the transformation as the top corner radius in pixels.
        int radius = this.getResources().getDimensionPixelSize(R.dimen.attached_image_dialog_corner_radius);
        View view = this.dialogView;
        if (view == null) {
            return;
        }
        // The image is loaded once the dialog has its width: scaled to that width, with rounded top
        // corners, without fading in, and the default image on failure. The dialog root becomes
        // visible once the image is set. A blank path throws.
        Picasso.get()
                .load(imagePath)
                .error(R.drawable.dialog_navi_teki_default)
                .resize(view.getWidth(), 0)
                .transform(new RoundedBitmapTransformation(this, radius))
                .noFade()
                .into(this.imageView, new ViewVisibilityCallback(view));
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        // Removed after the first pass so the image is requested only once. Registration happens
        // twice in onViewCreated, and only this one removal follows.
        treeObserver.removeOnGlobalLayoutListener(this);
    }
}
