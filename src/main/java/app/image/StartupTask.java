/*
 * Runs one of three jobs chosen by type, casting target and payload to what that job needs. Type 0
 * watches a reference queue and passes each dequeued reference's action to a handler as message 3.
 * Type 1 loads bundled master data for the splash screen and keeps it up at least 500 ms before
 * posting to the main thread. Any other type waits up to five seconds on a latch and then posts a
 * runnable.
 */
package app.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.dispatch.MainThreadHandler;
import app.fragment.MessageFetchBridge;
import dispatch.ResponseDispatchTask;
import jp.co.solnevan.rikunabinext.activity.start.SplashActivity;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.CompanyScaleDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EmploymentDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EstablishmentDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeBizTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeSkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.Loader;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleBizTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleSkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao;

/**
 * Worker thread whose job is chosen by {@code type}: reference queue cleanup,
 * the splash screen wait, or waiting on a latch before posting a runnable.
 */
public final class StartupTask extends Thread {
	public final int type;
	public final Object target;
	public final Object payload;

	public StartupTask(int type, Object target, Object payload) {
		this.type = type;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * Sets up the type 0 job; as a daemon thread it does not keep the process alive while it
	 * loops.
	 */
	public StartupTask(ReferenceQueue<?> referenceQueue, MainThreadHandler handler) {
		this(0, referenceQueue, handler);
		setDaemon(true);
		setName("Picasso-refQueue");
	}

	@Override
	public final void run() {
		switch (this.type) {
			case 0:
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				while (true) {
					try {
						// Poll with a timeout so the loop keeps running while the queue is empty
						ActionReference remove = (ActionReference) ((ReferenceQueue<?>) this.target).remove(1000L);
						Handler refQueueHandler = (Handler) this.payload;
						// A message is taken on every pass, even after a timeout, so an unused one
						// is recycled below.
						Message message = refQueueHandler.obtainMessage();
						if (remove != null) {
							message.what = 3;
							message.obj = remove.action;
							refQueueHandler.sendMessage(message);
						} else {
							message.recycle();
						}
					} catch (InterruptedException e) {
						// Interruption is the normal way to stop this loop and end the thread.
						break;
					} catch (final Exception e) {
						((Handler) this.payload).post(new ResponseDispatchTask(7, this, e));
						break;
					}
				}
				break;
			case 1:
				final SplashActivity splashActivity = (SplashActivity) this.target;
				splashActivity.handled.set(true);
				final long startTime = System.currentTimeMillis();
				loadBundledMasters(splashActivity.getApplicationContext());
				// Pads the splash to 500 ms: if loading took 120 ms the thread sleeps 380 ms; if
				// it took 600 ms the result is -100 and the sleep is skipped.
				final long timeout = 500L - (System.currentTimeMillis() - startTime);
				if (0 <= timeout) {
					try {
						Thread.sleep(timeout);
					} catch (InterruptedException e) {
						// Restores the interrupt flag; the thread then goes on to the check below
						// without finishing the wait.
						Thread.currentThread().interrupt();
					}
				}
				// Only continue if this thread is still the activity's current task
				if (splashActivity.startupTask != null && splashActivity.startupTask.equals(Thread.currentThread())) {
					((Handler) this.payload).post(new androidx.appcompat.widget.e(this, 6));
				}
				break;
			default:
				try {
					CountDownLatch latch = ((MessageFetchBridge) this.target).latch;
					// Posts only when the latch reaches zero within five seconds; a null latch or
					// a timeout posts nothing.
					if (latch != null && latch.await(5, TimeUnit.SECONDS)) {
						((MessageFetchBridge) this.target).handler.post((Runnable) this.payload);
						// Sets this thread's own interrupt flag after posting; run then ends.
						interrupt();
					}
				} catch (InterruptedException e) {
					// Do nothing.
				}
				break;
		}
	}

	/**
	 * On a fresh install, while the splash shows, each master DAO fills its table from its bundled
	 * assets/master file (the master update, api_1110, replaces some of them later).
	 */
	private static void loadBundledMasters(Context context) {
		// A non-empty large-area table is taken to mean every master is already loaded, so nothing
		// is reloaded.
		if (!new LargeAreaDao(context).findAll().isEmpty()) {
			return;
		}
		Loader[] loaders = {
				new LargeAreaDao(context), new MiddleAreaDao(context), new SmallAreaDao(context),
				new LargeBizTypeDao(context), new MiddleBizTypeDao(context), new LargeJobTypeDao(context),
				new MiddleJobTypeDao(context), new JobTypeDao(context), new LargeSkillDao(context),
				new MiddleSkillDao(context), new SkillDao(context), new EmploymentDao(context),
				new EstablishmentDao(context), new KodawariDao(context), new IncomeDao(context),
				new CompanyScaleDao(context)};
		// Tables are filled one after another on this thread in array order, and this time counts
		// toward the 500 ms splash wait.
		for (Loader loader : loaders) {
			loader.load();
		}
	}
}
