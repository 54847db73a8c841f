// Stand-in for the platform interface atg.service.scheduler.Schedulable: the target of a scheduled job.
package atg.service.scheduler;

/**
 * An object a scheduled job calls each time it runs.
 */
public interface Schedulable
{
  /** Does the work of the job. */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob);
}
