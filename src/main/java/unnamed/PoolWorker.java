/*
 * Worker thread that loops forever: holding the shared task list's monitor, it waits while the
 * list is empty and takes the first task, then runs that task outside the lock so other workers
 * can take tasks meanwhile.
 */
package unnamed;

final class PoolWorker extends Thread
   {
   private WorkerPool pool;

   PoolWorker(final WorkerPool pool)
      {
      this.pool = pool;
      }

   @Override
   public final void run()
      {
      Runnable r;
      while (true)
         {
         synchronized (this.pool.tasks)
            {
            while (this.pool.tasks.isEmpty())
               {
               try
                  {
                  this.pool.tasks.wait();
                  }
               catch (final InterruptedException ignored)
                  {
                  }
               }
            r = (Runnable) this.pool.tasks.removeFirst();
            }
         // A task's RuntimeException is dropped so the worker keeps looping; an Error still ends
         // the thread.
         try
            {
            r.run();
            }
         catch (final RuntimeException e)
            {
            }
         }
      }
   }
