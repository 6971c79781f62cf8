package jp.co.solnevan.rikunabinext.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/** 通知画像をロードするAsyncTask */
public class NotificationUtil$LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    public Picasso picasso;

    public NotificationUtil$LoadImageTask(Context context, NotificationUtil$1 accessMarker) {
        this.picasso = Picasso.with(context);
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap ret = null;
        try {
            // Blocking get() is used because doInBackground runs off the main thread. Only
            // params[0] is loaded.
            ret = this.picasso.load(params[0]).get();
        } catch (IOException e) {
            // 読み込みに失敗した場合は null を返す
        }
        return ret;
    }
}
