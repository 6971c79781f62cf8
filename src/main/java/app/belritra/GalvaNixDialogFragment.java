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
import app.prefs.KeyedPreference;
import app.settings.HomePrefs;
import app.settings.PreferenceKey;
import app.text.CollectionUtils;
import app.tracking2.TrackingEvents;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.Arguments;
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment.Companion.CloseButtonStyle;

import mapping.DebouncedClickListener;

import app.image.b0_2;
import app.image.c0_2;
import app.image.d0_2;
import app.image.f0_2;
import app.image.i0_2;
import app.image.m_2;
import app.image.t_2;
import app.image.v_2;
import app.image.x_2;
import app.image.y_2;

import java.util.ArrayList;
import java.util.List;

public final class GalvaNixDialogFragment extends DialogFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    public ImageView imageView;
    public View dialogView;
    public Arguments fragmentArguments;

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
        KeyedPreference preference = target.galvaNixDialogDisplayedAt;
        ((SharedPreferences) preference.preferences).edit().putLong(((PreferenceKey) preference.key).name, now).apply();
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
        // Without arguments, "nabiteki_dialog.png" and CloseButtonStyle.UNDEFINED are used.
        this.fragmentArguments = (Arguments) KarteUtilsKt.getArgumentsOrDefault(
                this.getArguments(),
                new Arguments("nabiteki_dialog.png",
                        CloseButtonStyle.UNDEFINED));
    }

    public void onStart() {
        super.onStart();
        AppLogger.logDialogStart(this, this.getDialog());
    }

    public void onGlobalLayout() {
        String imageBaseUrl = ApiConstants.imageBaseUrl;
        Arguments arguments = fragmentArguments;
        String imagePath = CollectionUtils.join(imageBaseUrl, "/", arguments != null ? arguments.getImageFileName() : "nabiteki_dialog.png");
        // Passed to the transformation as the top corner radius in pixels.
        int radius = this.getResources().getDimensionPixelSize(R.dimen.attached_image_dialog_corner_radius);
        View view = this.dialogView;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // lazily create the shared image loader
        if (x_2.m == null) {
            synchronized (x_2.class) {
                // Checked again under the lock, so two threads cannot both create the loader.
                if (x_2.m == null) {
                    x_2.m = new t_2(context).a();
                }
            }
        }
        x_2 loader = x_2.m;
        d0_2 creator;
        if (imagePath == null) {
            creator = new d0_2(loader, null);
        } else {
            if (imagePath.trim().length() == 0) {
                // A blank path throws rather than being parsed.
                throw new IllegalArgumentException("Path must not be empty.");
            }
            Uri uri = Uri.parse(imagePath);
            creator = new d0_2(loader, uri);
        }
        creator.d = R.drawable.dialog_navi_teki_default;
        // Uses the laid-out width, which is why this runs from a global layout callback.
        creator.b.a(view.getWidth());

        RoundedBitmapTransformation transformation = new RoundedBitmapTransformation(this, radius);
        b0_2 requestData = creator.b;
        if (requestData.e == null) {
            requestData.e = new ArrayList<>(2);
        }
        requestData.e.add(transformation);
        creator.c = true;

        ImageView target = this.imageView;
        ViewVisibilityCallback callback = new ViewVisibilityCallback(view);
        long started = System.nanoTime();
        StringBuilder sharedBuilder = i0_2.a;
        // The shared StringBuilder below is used without locking, so main-thread-only use is
        // required.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        b0_2 data = creator.b;
        // With neither a URI nor a resource id, the image is cleared and nothing is requested.
        if (data.a == null && data.b == 0) {
            // nothing to load
            creator.a.a(target);
            Paint defaultPaint = y_2.h;
            target.setImageDrawable(null);
            if (target.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) target.getDrawable()).start();
            }
        } else {
            int requestId = d0_2.e.getAndIncrement();
            b0_2 builder = creator.b;
            // A zero value is replaced with 2 before the request is built.
            if (builder.g == 0) {
                builder.g = 2;
            }
            Uri uri = builder.a;
            int resourceId = builder.b;
            c0_2 request = new c0_2(uri, resourceId, builder.e, builder.c, builder.d, builder.f, builder.g);
            request.a = requestId;
            request.b = started;
            if (creator.a.k) {
                i0_2.e("Main", "created", request.d(), request.toString());
            }
            // build the memory cache key
            StringBuilder keyBuilder = i0_2.a;
            // For URI u with resize W×H and one transformation, the key is
            // "u\nresize:W\nxH\nGalvaNixDialogImage\n" without the extra newline inside:
            // "u\nresize:WxH\nGalvaNixDialogImage\n". Different sizes therefore cache separately.
            if (uri != null) {
                String path = uri.toString();
                keyBuilder.ensureCapacity(path.length() + 50);
                keyBuilder.append(path);
            } else {
                keyBuilder.ensureCapacity(50);
                keyBuilder.append(resourceId);
            }
            keyBuilder.append('\n');
            if (request.a()) {
                keyBuilder.append("resize:");
                keyBuilder.append(request.g);
                keyBuilder.append('x');
                keyBuilder.append(request.h);
                keyBuilder.append('\n');
            }
            List transformations = request.f;
            if (transformations != null) {
                int size = transformations.size();
                for (int i = 0; i < size; i++) {
                    keyBuilder.append("GalvaNixDialogImage");
                    keyBuilder.append('\n');
                }
            }
            String key = keyBuilder.toString();
            // Resets the shared builder so the next request starts empty.
            keyBuilder.setLength(0);
            x_2 requestLoader = creator.a;
            Bitmap bitmap = requestLoader.e.a(key);
            f0_2 stats = requestLoader.f;
            if (bitmap != null) {
                stats.b.sendEmptyMessage(0);
            } else {
                stats.b.sendEmptyMessage(1);
            }
            if (bitmap != null) {
                // served from the memory cache
                creator.a.a(target);
                x_2 cachedLoader = creator.a;
                Context loaderContext = cachedLoader.c;
                v_2 loadedFrom = v_2.MEMORY;
                boolean noFade = creator.c;
                boolean debugging = cachedLoader.j;
                Paint defaultPaint = y_2.h;
                Drawable drawable = target.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                target.setImageDrawable(new y_2(loaderContext, bitmap, drawable, loadedFrom, noFade, debugging));
                if (creator.a.k) {
                    i0_2.e("Main", "completed", request.d(), "from " + loadedFrom);
                }
                callback.view.setVisibility(View.VISIBLE);
            } else {
                // not cached: queue an asynchronous load
                Paint defaultPaint = y_2.h;
                target.setImageDrawable(null);
                if (target.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) target.getDrawable()).start();
                }
                m_2 action = new m_2(creator.a, target, request, creator.d, key, callback, creator.c);
                creator.a.c(action);
            }
        }
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        // Removed after the first pass so the image is requested only once. Registration happens
        // twice in onViewCreated, and only this one removal follows.
        treeObserver.removeOnGlobalLayoutListener(this);
    }
}
