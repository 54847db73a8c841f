// Stand-in for the platform class atg.service.scheduler.Scheduler: runs scheduled jobs on a timer.
package atg.service.scheduler;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs jobs at the times their schedules give, on one daemon java.util.Timer thread. After
 * each run the job's schedule is asked for the next time, until it gives a negative time or
 * the job is removed.
 */
public class Scheduler extends GenericService
{
  Timer mTimer;
  int mLastJobId;
  Map<Integer, TimerTask> mTasks = new HashMap<>();

  /** Adds a job and schedules its first run; returns the job's id. */
  public synchronized int addScheduledJob(ScheduledJob pJob) {
    if (mTimer == null)
      mTimer = new Timer(getAbsoluteName() == null ? "Scheduler" : getAbsoluteName(), true);
    pJob.mJobId = ++mLastJobId;
    scheduleNext(pJob, -1);
    if (isLoggingDebug())
      logDebug("Added job " + pJob.mJobId + ": " + pJob);
    return pJob.mJobId;
  }

  /** Removes a job; it does not run again. */
  public synchronized void removeScheduledJob(int pJobId) {
    TimerTask task = mTasks.remove(pJobId);
    if (task != null)
      task.cancel();
  }

  /** Schedules the run of a job that follows the run at pLastTime. */
  synchronized void scheduleNext(ScheduledJob pJob, long pLastTime) {
    long next = pJob.mSchedule.getNextTime(pLastTime, System.currentTimeMillis());
    if (next < 0) {
      mTasks.remove(pJob.mJobId);
      return;
    }
    TimerTask task = new TimerTask() {
      public void run() {
        try {
          pJob.mTarget.performScheduledTask(Scheduler.this, pJob);
        }
        catch (Throwable exc) {
          if (isLoggingError())
            logError("Job " + pJob + " failed", exc);
        }
        synchronized (Scheduler.this) {
          if (mTasks.get(pJob.mJobId) == this)
            scheduleNext(pJob, next);
        }
      }
    };
    mTasks.put(pJob.mJobId, task);
    mTimer.schedule(task, new Date(next));
  }

  /** Cancels all jobs and the timer. */
  public synchronized void doStopService() throws ServiceException {
    if (mTimer != null)
      mTimer.cancel();
    mTimer = null;
    mTasks.clear();
  }
}
