/*
 * Runs each scheduled push job as a coroutine on an IO scope owned by the service, and tracks it
 * by job id so the system can stop it. Each job receives the extras, the push handler, the service
 * and the parameters. Destroying the service cancels the whole scope.
 */
package ms.ct.kilogram.core.push;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import java.util.concurrent.ConcurrentHashMap;

import ms.ct.kilogram.KilogramApplication;

import unnamed.CoroutineContexts;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLaunchKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import unnamed.PushActionJob;
import unnamed.PushHandler;
import unnamed.Scopes;
import unnamed.ThreadMode;

/**
 * JobScheduler service that runs each push job in its own coroutine, keyed by job id so it can
 * be cancelled when the system stops the job.
 */
public final class PushJobService extends JobService {
    public static final int COMPANION = 0;

    /**
     * A supervisor job lets one push job fail without cancelling the others.
     */
    public final CoroutineScope scope = Scopes.scopeOf(CoroutineContexts.plus(ThreadMode.supervisorJob(), CoroutineDispatchers.IO));
    public final ConcurrentHashMap<Integer, Job> jobs = new ConcurrentHashMap<>();

    @Override
    public final boolean onStartJob(JobParameters params) {
        Application app = getApplication();
        PushHandler handler = ((app instanceof KilogramApplication)
                ? ((KilogramApplication) app).getContainer().pushHandler
                : null);
        // Returning false reports the work as done when there is no handler to run it.
        if (handler == null) return false;

        PersistableBundle data = params.getExtras();
        int jobId = params.getJobId();
        Job job = CoroutineLaunchKt.launch(
                scope,
                null,
                new PushActionJob(data, handler, this, params, null, 21),
                3
        );
        jobs.put(jobId, job);
        // Returning true tells JobScheduler that the work goes on in the background after this
        // method returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        Job job = jobs.remove(params.getJobId());
        if (job != null) job.cancel(null);
        // Returning true asks the system to reschedule the stopped job.
        return true;
    }

    @Override
    public final void onDestroy() {
        Scopes.cancel(scope, null);
        super.onDestroy();
    }
}
