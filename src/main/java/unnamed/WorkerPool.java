package unnamed;

import java.util.LinkedList;

/**
 * Fixed set of threads taking Runnables from tasks. Callers must add under the list's monitor and
 * then notify, as execute does.
 */
public final class WorkerPool
   {
   final LinkedList         tasks;
   private final PoolWorker[] workers;

   /*-------------------------------------------------[ Constructor ]---------------------------------------------------*/

   public WorkerPool(final int imageProcessThreadCount)
      {
      this.tasks = new LinkedList();
      // Starts the given number of workers, and none of them ever stops.
      this.workers = new PoolWorker[imageProcessThreadCount];
      for (int i = 0; i < imageProcessThreadCount; ++i)
         {
         this.workers[i] = new PoolWorker(this);
         this.workers[i].start();
         }
      }

   public final void execute(final Runnable task)
      {
      synchronized (this.tasks)
         {
         this.tasks.addLast(task);
         this.tasks.notify();
         }
      }
   }
