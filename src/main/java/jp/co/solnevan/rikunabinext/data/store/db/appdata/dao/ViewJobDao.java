/*
 * Reads and writes viewed-job rows in the app data provider's view_job_table. Every query starts
 * from createQueryParam, which fills in the context, the full column projection and the table URI;
 * each method then adds its own selection. Synchronous lookups go through findByJobId, which
 * markViewed and markAlreadyViewed build on. queryViewedJobs and queryViewedJobIds instead hand
 * their results to a listener through an AsyncTask. Rows are matched by job_id for both lookup and
 * update.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.ViewJobColumns;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

import calvizo.core.ds.DaoAsyncQueryHandler;

public class ViewJobDao {

    /**
     * Used by createQueryParam and, through its content resolver, by queryViewedJobIds, so it must
     * be set before either runs.
     */
    public Context context;
	
	public static final Uri viewJobUri = Uri.withAppendedPath(AppDataContentProvider.contentUri, "view_job_table");

	/**
	 * Every column from ViewJobColumns.columnList, in list order, so
	 * ViewJobDto.initializeWithCursor sees each column it reads.
	 */
	public static final String[] projection = ViewJobColumns.columnList.toArray(
		new String[ViewJobColumns.columnList.size()]);

	/**
	 * Set on the query param in findByJobId to turn each returned row into a ViewJobDto.
	 */
	public static final DaoUtil.CursorMapper<ViewJobDto> cursorMapper = new DaoUtil.CursorMapper<ViewJobDto>() {
		@Override
		public ViewJobDto map(Cursor c) {
			return new ViewJobDto().initializeWithCursor(c);
		}
	};

	public static final ViewJobLoaderTaskHandler loaderTaskHandler = new ViewJobLoaderTaskHandler();

	/**
	 * Reads only column 0 as a string, which holds the job_id because queryViewedJobIds asks for
	 * that single column.
	 */
	public static final DaoAsyncQueryHandler.LoaderTaskHandler<String> jobIdLoaderTaskHandler
    = new DaoAsyncQueryHandler.LoaderTaskHandler<String>() {

        @Override
        public String createEntity(int i, Cursor cursor) {
            return cursor.getString(0);
        }
    };

    public ViewJobDao(Context context) {
        this.context = context;
    }
	
	/**
	 * Callers may change any field afterwards; selection, selectionArgs and sortOrder start unset
	 * here.
	 */
	public final DaoUtil.QueryParam<ViewJobDto> createQueryParam() {
		DaoUtil.QueryParam<ViewJobDto> param = new DaoUtil.QueryParam<>();
		param.context = context;
		param.projection = projection;
		param.uri = viewJobUri;
		return param;
	}
	
	/**
	 * Keeps only jobs that have a last_view_time and sorts them newest first; rows are built by
	 * loaderTaskHandler and delivered to the listener.
	 */
	public AsyncTask<Void, Integer, List<ViewJobDto>> queryViewedJobs(DaoAsyncQueryHandler.OnQueryCompleteListener listener) {
		DaoUtil.QueryParam<ViewJobDto> param = createQueryParam();
		param.selection = "last_view_time is not null";
		param.sortOrder = "last_view_time desc";
		param.projection = projection;
		return ServerDefinitionKt.queryAsync(param, listener, loaderTaskHandler);
	}
	
	/**
	 * 閲覧済み求人かを返す
	 */
	public ViewJobDto findByJobId(String jobId) {
		DaoUtil.QueryParam<ViewJobDto> param = createQueryParam();
		param.cursorMapper = cursorMapper;
		param.selection = "job_id =  ?";
		param.selectionArgs = new String[]{jobId};
		// The first matching row is returned, so any further rows with the same job_id are
		// ignored; no match gives null.
		List<ViewJobDto> list = ServerDefinitionKt.queryList(param);
		return list.isEmpty() ? null : list.get(0);
	}

    /**
     * 本日を含めた閲覧済み求人のjob_id一覧を取得
     */
    public AsyncTask<Void, Integer, List<String>> queryViewedJobIds(DaoAsyncQueryHandler.OnQueryCompleteListener onQueryCompleteListener) {
        // A local projection limited to job_id so that column 0 matches what
        // jobIdLoaderTaskHandler reads.
        String[] projection = new String[]{
            "job_id"
        };
        // The bound value is the start-of-today time in milliseconds, so a job whose end_date
        // equals that value still counts as current.
        String selection = "last_view_time is not null and end_date >= ?";
        Calendar calendar = AbTestUtil.SearchResultHopeRegister.getTodayStartCalendar();
        String[] selectionArgs = new String[]{String.valueOf(calendar.getTimeInMillis())};
        DaoAsyncQueryHandler<String> handler = new DaoAsyncQueryHandler<String>(context.getContentResolver());
        handler.mOnQueryCompleteListener = onQueryCompleteListener;
        handler.mLoaderTaskHandler = jobIdLoaderTaskHandler;
        // Only a missing loader task is created; the handler and listener are then copied onto
        // whichever task the handler holds.
        if (handler.mLoaderTask == null) {
            handler.mLoaderTask = new DaoAsyncQueryHandler.LoaderTask<>(0);
        }
        DaoAsyncQueryHandler.LoaderTask<String> loaderTask = handler.mLoaderTask;
        loaderTask.mLoaderTaskHandler = handler.mLoaderTaskHandler;
        loaderTask.mOnQueryCompleteListener = handler.mOnQueryCompleteListener;
        // Query token 0, no cookie and no sort order, so the job_ids come back in whatever order
        // the provider returns them.
        handler.startQuery(0, null, viewJobUri, projection, selection, selectionArgs, null);
        return handler.mLoaderTask;
    }

    public void insert(@Nullable ViewJobDto dto) {
		// A null dto is ignored, so nothing is written.
		if (dto == null) {
			return;
		}
		ServerDefinitionKt.insertAndGetId(this.createQueryParam(), dto.toContentValues());
	}
	
	/**
	 * Records the job as viewed: a row is written for it unless one exists already.
	 */
	public void markViewed(String jobId) {
		// The check and the insert are separate provider calls, so a job already present is left
		// as it is.
		if (findByJobId(jobId) != null) {
			return;
		}
		// Only jobId is set; every other column takes the value ViewJobDto and its toContentValues
		// give by default.
		ViewJobDto dto = new ViewJobDto();
		dto.jobId = jobId;
		insert(dto);
	}

	public void update(ViewJobDto dto) {	
		DaoUtil.QueryParam<ViewJobDto> param = createQueryParam();
		param.selection = "job_id = ?";
		// String.valueOf turns a null jobId into the text "null", which then becomes the bound
		// job_id value.
		param.selectionArgs = new String[] { String.valueOf(dto.jobId) };
		ServerDefinitionKt.updateByQuery(param, dto.toContentValues());
	}
	
	/**
	 * 既に閲覧済みの求人かをフラグにセットする
	 */
	public void markAlreadyViewed(List<CommonNListJobEntry> list) {
		// Runs one findByJobId query per entry; an empty list changes nothing.
		for (CommonNListJobEntry entry : list) {
			entry.alreadyViewed = findByJobId(entry.jobId) != null;
		}
	}
	
	/**
	 * Builds each row's ViewJobDto from the cursor alone; the offset argument is not used.
	 */
	public static final class ViewJobLoaderTaskHandler implements DaoAsyncQueryHandler.LoaderTaskHandler<ViewJobDto> {
		@Override
		public ViewJobDto createEntity(int offset, Cursor cursor) {
			return new ViewJobDto().initializeWithCursor(cursor);
		}
	}

}
