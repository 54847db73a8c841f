// Stand-in for the platform class atg.service.datacollection.DataListenerQueue: passes data items on to its listeners from a thread of its own.
package atg.service.datacollection;

import atg.nucleus.GenericService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues the data items it takes and hands them, in order, to each data listener on a
 * thread that runs while the service runs.
 */
public class DataListenerQueue extends GenericService implements DataCollector
{
  final LinkedBlockingQueue<Object> mQueue = new LinkedBlockingQueue<>();
  final List<DataCollector> mDataListeners = new CopyOnWriteArrayList<>();
  Thread mThread;

  /** Adds a listener that receives every item. */
  public void addDataListener(DataCollector pListener) {
    mDataListeners.add(pListener);
  }

  /** Queues an item for the listeners. */
  public void addDataItem(Object pDataItem) {
    mQueue.add(pDataItem);
  }

  /** Starts the thread that passes the items on. */
  public synchronized void doStartService() {
    if (mThread != null)
      return;
    mThread = new Thread(this::deliver, "DataListenerQueue " + getAbsoluteName());
    mThread.setDaemon(true);
    mThread.start();
  }

  /** Stops the thread; items still queued stay queued. */
  public synchronized void doStopService() {
    if (mThread != null)
      mThread.interrupt();
    mThread = null;
  }

  void deliver() {
    try {
      while (!Thread.currentThread().isInterrupted()) {
        Object item = mQueue.take();
        for (DataCollector listener : mDataListeners) {
          try {
            listener.addDataItem(item);
          }
          catch (RuntimeException exc) {
            if (isLoggingError())
              logError(exc);
          }
        }
      }
    }
    catch (InterruptedException exc) {
      // stopped
    }
  }
}
