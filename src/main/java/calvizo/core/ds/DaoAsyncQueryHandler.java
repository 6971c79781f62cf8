/*
 * Loads entities from a content provider in two stages. AsyncQueryHandler runs the query and calls
 * onQueryComplete, which gives the cursor to the preset mLoaderTask and executes it. The task then
 * builds one entity per row through its handler on a background thread and hands the list to its
 * listener on the main thread. mLoaderTask, together with its handler and listener, must be set
 * before a query completes.
 */
package calvizo.core.ds;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query on the content resolver and hands the cursor to its LoaderTask, which builds the
 * entities off the main thread and reports the list to the listener.
 */
public class DaoAsyncQueryHandler<T> extends AsyncQueryHandler {

    public OnQueryCompleteListener mOnQueryCompleteListener;
    public LoaderTaskHandler<T> mLoaderTaskHandler;
    public LoaderTask<T> mLoaderTask;

    public DaoAsyncQueryHandler(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        mLoaderTask.mCursor = cursor;
        // An AsyncTask can be executed only once, so each query needs a fresh LoaderTask assigned
        // before it completes.
        mLoaderTask.execute();
    }

    public interface OnQueryCompleteListener {
        void onQueryComplete(int token, Object cookie);
    }

    public interface LoaderTaskHandler<T> {
        T createEntity(int offset, Cursor cursor);
    }

    public static class LoaderTask<T> extends AsyncTask<Void, Integer, List<T>> {
        public final int mToken;
        public Cursor mCursor;
        public LoaderTaskHandler<T> mLoaderTaskHandler;
        public OnQueryCompleteListener mOnQueryCompleteListener;

        public LoaderTask(int token) {
            mToken = token;
        }

        @Override
        protected List<T> doInBackground(Void... params) {
            List<T> list = new ArrayList<>();
            // A null cursor gives an empty list, and the listener is still called with it.
            if (mCursor == null) {
                return list;
            }
            try {
                // Offsets passed to createEntity are the cursor's row positions, 0, 1, 2 and so
                // on, because moveToNext starts before the first row.
                while (mCursor.moveToNext()) {
                    list.add(mLoaderTaskHandler.createEntity(mCursor.getPosition(), mCursor));
                }
            } finally {
                // The task owns the cursor and closes it even if createEntity throws.
                mCursor.close();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<T> result) {
            if (mOnQueryCompleteListener != null) {
                // The entity list is delivered in the cookie parameter, paired with the task's own
                // token.
                mOnQueryCompleteListener.onQueryComplete(mToken, result);
            }
        }
    }
}
