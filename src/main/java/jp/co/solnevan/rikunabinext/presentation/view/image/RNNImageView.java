/*
 * A FrameLayout that stacks an ImageView under a progress indicator and fills the ImageView with a
 * bitmap downloaded over HTTP. The constructor reads display options from XML attributes.
 * loadImage cancels any earlier task and checks the URI and the network. It then starts a
 * DownloadImageTask, which POSTs the access token to the URI and keeps the body only for GIF or
 * JPEG content. onPostExecute hands the bytes back on the main thread to setResultImage, which
 * decodes them, can resize the layout to the image's proportions, and shows either the bitmap or a
 * fallback. imageLoaded and downloadTask are shared between these steps and onVisibilityChanged,
 * which starts a load only when neither says one is done or running.
 */
package jp.co.solnevan.rikunabinext.presentation.view.image;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import calvizo.core.util.KeyValue;

public class RNNImageView extends FrameLayout {
    public ImageView imageView;
    public View progressBar;

    /**
     * Maximum image size in pixels, 480 by default unless the attributes override it.
     */
    public int maxImageWidth;
    public int maxImageHeight;
    /**
     * Holds a View visibility constant; 0 is the value of VISIBLE.
     */
    public int progressVisibility = 0;
    /**
     * Bit mask built by parseGravity; 0 means no gravity is applied to the image.
     */
    public int gravity = 0;
    public int defaultImageId = 0;
    public ScaleType scaleType;
    /**
     * Set true once a bitmap or fallback is shown, reset at the start of loadImage, and read by
     * onVisibilityChanged to avoid repeating a load.
     */
    public boolean imageLoaded = false;
    /**
     * Non-null only while a download is in flight; cleared when it is cancelled or its result is
     * delivered.
     */
    public DownloadImageTask downloadTask;
    public String uri;
    public String token;
    /**
     * Set by the fitWidth and fitHeight scale type names; parseScaleType never clears them.
     */
    public boolean fitWidth = false;
    public boolean fitHeight = false;

    /**
     * コンストラクタ
     */
    public RNNImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The defaults are set before the attributes are parsed, so getDimension below falls back
        // to 480 when the attribute is absent.
        this.maxImageWidth = 480;
        this.maxImageHeight = 480;
        this.scaleType = ScaleType.FIT_CENTER;

        this.imageView = new ImageView((context));

        { // 属性解析
            TypedArray attributes = null;
            try {
                attributes = context.obtainStyledAttributes(attrs, R.styleable.d, 0, 0);
                // String.valueOf turns a missing attribute into the text "null", which reaches
                // default and shows the progress bar.
                switch (String.valueOf(attributes.getString(4))) {
                    case "invisible":
                        this.progressVisibility = INVISIBLE;
                        break;
                    case "gone":
                        this.progressVisibility = GONE;
                        break;
                    case "visible":
                        this.progressVisibility = VISIBLE;
                        break;
                    default:
                        this.progressVisibility = VISIBLE;
                        break;
                }

                // A missing gravity also arrives as "null", which is not empty. It passes through
                // the loop without matching any case, so gravity stays 0.
                parseGravity(String.valueOf(attributes.getString(0)));
                // Passed without String.valueOf, so a missing scale type is null, counts as empty,
                // and gives FIT_CENTER.
                parseScaleType(attributes.getString(3));

                // getDimension returns pixels as a float, and the cast truncates them.
                this.maxImageWidth = (int) attributes.getDimension(2, this.maxImageWidth);
                this.maxImageHeight = (int) attributes.getDimension(1, this.maxImageHeight);
            } finally {
                if (attributes != null) {
                    attributes.recycle();
                }
            }
        }

        if (this.progressBar == null) {
            this.progressBar = new ProgressBar(context);
        }
        this.progressBar.setVisibility(this.progressVisibility);
        LayoutParams progressBarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        this.progressBar.setLayoutParams(progressBarLayoutParams);

        LayoutParams imageViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.gravity = this.gravity;
        this.imageView.setLayoutParams(imageViewLayoutParams);
        this.imageView.setMaxWidth(this.maxImageWidth);
        this.imageView.setMaxHeight(this.maxImageHeight);
        this.imageView.setScaleType(this.scaleType);

        // The progress bar is added last, so the FrameLayout draws it on top of the image.
        addView(this.imageView);
        addView(this.progressBar);
    }

    /**
     * Only stores the value; the bar's current visibility changes when loadImage or setResultImage
     * next checks it.
     */
    public void setProgressVisibility(int progressVisibility) {
        this.progressVisibility = progressVisibility;
    }

    /**
     * Only stores the value; the inner ImageView keeps the maximum that was set in the
     * constructor.
     */
    public void setMaxImageWidth(int imageWidth) {
        this.maxImageWidth = imageWidth;
    }
    public void setMaxImageHeight(int imageHeight) {
        this.maxImageHeight = imageHeight;
    }
    public int getMaxImageWidth() {
        return this.maxImageWidth;
    }
    public int getMaxImageHeight() {
        return this.maxImageHeight;
    }

    /**
     * Read by showFallbackImage; 0 means the image is cleared instead of showing a drawable.
     */
    public void setDefaultImageId(int defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    public int getProgressVisibility() {
        return this.progressVisibility;
    }

    /**
     * アクセストークンをセットします.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 画像ダウンロード先URLをセットします.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * 画像をロードします。
     */
    public void loadImage() {
        // Clears the old bitmap first, so a reused view never shows a stale image while the new
        // one loads.
        this.imageView.setImageBitmap(null);
        if (this.downloadTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so a late result from the previous
            // URI cannot overwrite this load.
            this.downloadTask.cancel(true);
            this.downloadTask = null;
        }
        this.imageLoaded = false;

        // The fallback path sets imageLoaded to true, so onVisibilityChanged will not retry until
        // loadImage is called again.
        if (this.uri == null || !IntrinsicsKt__IntrinsicsKt.isNetworkConnected(getContext())) {
            showFallbackImage();
            return;
        }

        if (this.progressVisibility == VISIBLE) {
            this.progressBar.setVisibility(VISIBLE);
        }

        this.downloadTask = new DownloadImageTask(this);
        // The thread pool lets several views download at once. The argument order, token then URI,
        // must match params[0] and params[1] in doInBackground.
        this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.token, this.uri);
    }

    /**
     * Static bridge that lets the nested task reach the private setResultImage.
     */
    public static void deliverResultImage(RNNImageView view, byte[] bytes) {
        view.setResultImage(bytes);
    }

    private void setResultImage(byte[] bytes) {
        // Runs on the main thread through onPostExecute. Null bytes come from a network error, an
        // unaccepted Content-Type or a read failure.
        if (bytes == null) {
            showFallbackImage();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inDither = true;
            // decodeByteArray returns null for data it cannot decode, which leads to the fallback
            // below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap != null) {
                if (fitWidth) {
                    final ViewGroup.LayoutParams lp = getLayoutParams();
                    // An explicit layout width (0 or more) wins; MATCH_PARENT and WRAP_CONTENT are
                    // negative, so the current laid-out width is used. For a width of 600 and a
                    // 400x300 bitmap, the height becomes 600*300/400 = 450.
                    final int width = lp.width >= 0 ? lp.width : getWidth();
                    if (width > 0) {
                        lp.height = (int) ((double) width * bitmap.getHeight() / bitmap.getWidth());
                        setLayoutParams(lp);
                    }
                }

                if (fitHeight) {
                    final ViewGroup.LayoutParams lp = getLayoutParams();
                    // Same rule as fitWidth with the axes swapped. For a height of 300 and a
                    // 400x200 bitmap, the width becomes 300*400/200 = 600.
                    final int height = lp.height >= 0 ? lp.height : getHeight();
                    if (height > 0) {
                        lp.width = (int) ((double) height * bitmap.getWidth() / bitmap.getHeight());
                        setLayoutParams(lp);
                    }
                }

                this.imageView.setImageBitmap(bitmap);
            } else {
                showFallbackImage();
            }
            // Set even when decoding failed and the fallback was shown.
            this.imageLoaded = true;
        }

        this.downloadTask = null;
        // Only hides the bar when this view is configured to show it during loads.
        if (this.progressVisibility == VISIBLE) {
            this.progressBar.setVisibility(GONE);
        }
    }

    /**
     * Keeps a strong reference to its owning view until the task finishes.
     */
    public static class DownloadImageTask extends AsyncTask<String, Integer, byte[]> {

        public RNNImageView owner;

        public DownloadImageTask(RNNImageView owner) {
            this.owner = owner;
        }

        @Override
        public byte[] doInBackground(String... params) {
            String token = params[0];
            String uri = params[1];

            // アクセストークンパラメータ作成
            List<KeyValue> httpParamses = new ArrayList<>();
            httpParamses.add(new KeyValue("access_token", token));
            // HTTPクライアント作成
            Handler handler = new Handler(Looper.getMainLooper());
            OkHttpClient client = ServerDefinitionKt.getHttpClient();

            // HTTPパラメータ作成
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (KeyValue param : httpParamses) {
                String name = null;
                if (param.key != null) {
                    name = param.key.toString();
                }
                String value = null;
                if (param.value != null) {
                    value = param.value.toString();
                }
                bodyBuilder.add(name, value);
            }
            RequestBody body = bodyBuilder.build();

            // HTTPリクエスト作成
            Request.Builder builder = new Request.Builder();
            builder.url(uri);
            // The request is a POST carrying the token as a form body, not a GET.
            builder.post(body);
            // トランザクションID
            builder.header("TRANSACTION-ID", WebApiService.generateRequestId());
            Request request = builder.build();

            // リクエスト実行
            Response response;
            try {
                response = client.newCall(request).execute();
            } catch (Exception e) {
                return null;
            }

            int responseCode = response.code();

            byte[] result = null;
            try {
                // Acceptance depends only on the suffix of each Content-Type value, not on the
                // status code. "image/png" is rejected, and so is a JPEG type followed by
                // parameters, because it no longer ends in "jpeg".
                for (String contentType : response.headers("Content-Type")) {
                    if (contentType.endsWith("gif") ||
                            contentType.endsWith("jpeg") ||
                            contentType.endsWith("jpg")) {
                        ResponseBody responseBody = response.body();
                        result = responseBody.bytes();
                        break;
                    }
                }
            } catch (IOException e) {
                result = null;
            } catch (Exception e) {
                result = null;
            } finally {
                // Closing the response in every case releases the connection, including after the
                // body has been read.
                response.close();
            }

            return result;
        }

        @Override
        public void onPostExecute(byte[] bytes) {
            // onPostExecute runs on the main thread, so the owner's views can be touched here.
            deliverResultImage(this.owner, bytes);
        }
    }

    public final void showFallbackImage() {
        // With no fallback drawable, or one that cannot be found, the image is cleared. In every
        // case the load counts as finished and the progress bar is hidden.
        if (this.defaultImageId == 0) {
            this.imageView.setImageBitmap(null);
        } else {
            try {
                this.imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), this.defaultImageId));
                if (this.progressBar.getVisibility() != GONE) {
                    this.progressBar.setVisibility(GONE);
                }
            } catch (Resources.NotFoundException e) {
                this.imageView.setImageBitmap(null);
            }
        }
        this.imageLoaded = true;

        this.progressBar.setVisibility(GONE);
    }

    /**
     * gravity属性をパースします。
     */
    public final void parseGravity(String gravityAttributes) {
        // Names are OR-ed onto the current value rather than replacing it, and unknown names are
        // ignored. "top|center_horizontal" gives TOP | CENTER_HORIZONTAL. left and right map to
        // START and END.
        if (TextUtils.isEmpty(gravityAttributes)) {
            this.gravity = 0;
            return;
        }

        String[] gravityArray = TextUtils.split(gravityAttributes, "|");
        for (String gravityName : gravityArray) {
            switch (gravityName) {
                case "top":
                    this.gravity |= Gravity.TOP;
                    break;
                case "bottom":
                    this.gravity |= Gravity.BOTTOM;
                    break;
                case "left":
                case "start":
                    this.gravity |= Gravity.START;
                    break;
                case "right":
                case "end":
                    this.gravity |= Gravity.END;
                    break;
                case "center_vertical":
                    this.gravity |= Gravity.CENTER_VERTICAL;
                    break;
                case "center_horizontal":
                    this.gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                case "center":
                    this.gravity |= Gravity.CENTER;
                    break;
            }
        }
    }

    /**
     * scaleType属性をパースします。
     */
    public final void parseScaleType(String scaleTypeName) {
        // A null or empty name, and any unknown name, give FIT_CENTER.
        if (TextUtils.isEmpty(scaleTypeName)) {
            this.scaleType = ScaleType.FIT_CENTER;
            return;
        }

        switch (scaleTypeName) {
            case "matrix":
                this.scaleType = ScaleType.MATRIX;
                break;
            case "fitXY":
                this.scaleType = ScaleType.FIT_XY;
                break;
            case "fitStart":
                this.scaleType = ScaleType.FIT_START;
                break;
            case "fitCenter":
                this.scaleType = ScaleType.FIT_CENTER;
                break;
            case "fitEnd":
                this.scaleType = ScaleType.FIT_END;
                break;
            case "fitWidth":
                // fitWidth and fitHeight are not real ImageView scale types. They set a flag that
                // setResultImage uses to resize the layout, and they scale the image with
                // FIT_CENTER.
                fitWidth = true;
                this.scaleType = ScaleType.FIT_CENTER;
                break;
            case "fitHeight":
                fitHeight = true;
                this.scaleType = ScaleType.FIT_CENTER;
                break;
            case "center":
                this.scaleType = ScaleType.CENTER;
                break;
            case "centerCrop":
                this.scaleType = ScaleType.CENTER_CROP;
                break;
            case "centerInside":
                this.scaleType = ScaleType.CENTER_INSIDE;
                break;
            default:
                this.scaleType = ScaleType.FIT_CENTER;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // 画像を読み込み中でなく、画像がまだロードされていなければ、新たに読み込みを開始し、
        // 既に画像が読み込み済みであれば何もしない
        if(visibility == VISIBLE && !this.imageLoaded && this.downloadTask == null) {
            this.loadImage();
        }
    }
}
