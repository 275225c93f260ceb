package com.vmware.vco.adapter.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VcoExecutorService {

   private static final Logger LOG = LoggerFactory.getLogger(VcoExecutorService.class);

   private final ThreadPoolExecutor executor;


   public VcoExecutorService() {
      this(20, 1000);
   }

   /**
    * Core and maximum size are equal and the queue is bounded, so once poolSize threads are busy
    * and queueSize tasks wait, further submissions are rejected by the executor's default policy.
    */
   public VcoExecutorService(int poolSize, int queueSize) {
      BlockingQueue<Runnable> executorQueue = new LinkedBlockingQueue<Runnable>(queueSize);
      executor = new ThreadPoolExecutor(poolSize, poolSize, 60, TimeUnit.SECONDS, executorQueue);
      // Lets idle core threads end after 60 seconds, so an unused service holds no threads.
      executor.allowCoreThreadTimeOut(true);
   }

   /**
    * Executes tasks in parallel and waits for the results.
    * Only no-null results are returned.
    */
   public <V> List<V> executeAndWaitForResults(List<? extends Callable<V>> tasks) {
      List<V> results = new ArrayList<V>();
      if (null == tasks || tasks.isEmpty()) {
         return results;
      }

      // A single task runs on the calling thread, so the caller's own ThreadLocal context stays in
      // effect for it.
      if (tasks.size() == 1) {
         // no need to use the executor in this case
         try {
            V result = tasks.get(0).call();
            if (null != result) {
               results.add(result);
            }
         } catch (Exception e) {
            LOG.warn("Error executing async task", e);
         }
         return results;
      }

      // we have multiple tasks, use the executor
      CompletionService<V> compService = new ExecutorCompletionService<V>(executor);
      final int n = tasks.size();
      for (Callable<V> task : tasks) {
         compService.submit(task);
      }

      // Takes exactly one completed future per submitted task, in completion order, so result
      // order need not match task order.
      for (int idx = 0; idx < n; ++idx) {
         try {
            Future<V> f = compService.take();
            V result = f.get();
            if (null != result) {
               results.add(result);
            }
         } catch (InterruptedException ie) {
            LOG.warn("Error waiting for result", ie);
            Thread.currentThread().interrupt();
            break;
         } catch (ExecutionException ee) {
            LOG.warn("Error executing async task", ee);
         }
      }
      return results;
   }

   /**
    * Executes tasks in parallel and collects the not null results, waiting
    * up to the given timeout for each next completed task.
    * Tasks still running afterwards are cancelled.
    */
   public <V> List<V> executeAndWaitForAnyWithTimeout(Collection<? extends Callable<V>> tasks, long timeoutInSeconds) {
      List<V> results = new ArrayList<V>();
      if (null == tasks || tasks.isEmpty()) {
         return results;
      }

      if (tasks.size() == 1) {
         // no need to use the executor in this case
         try {
            V result = tasks.iterator().next().call();
            if (null != result) {
               results.add(result);
            }
         } catch (Exception e) {
            LOG.warn("Error executing async task", e);
         }
         return results;
      }

      // we have multiple tasks, use the executor
      CompletionService<V> compService = new ExecutorCompletionService<V>(executor);
      final int n = tasks.size();
      List<Future<V>> futures = new ArrayList<Future<V>>(n);
      for (Callable<V> task : tasks) {
         futures.add(compService.submit(task));
      }

      try {
         for (int idx = 0; idx < n; ++idx) {
            try {
               // fetch the next responded task with a timeout
               Future<V> f = compService.poll(timeoutInSeconds, TimeUnit.SECONDS);
               if (null != f) {
                  V result = f.get();
                  if (null != result) {
                     results.add(result);
                  }
               }
            } catch (InterruptedException ie) {
               LOG.warn("Error waiting for result", ie);
               Thread.currentThread().interrupt();
               break;
            } catch (ExecutionException ee) {
               LOG.warn("Error executing async task", ee);
            }
         }
      } finally {
         // make sure we cancel all the currently running tasks
         for (Future<V> f : futures) {
            f.cancel(true);
         }
      }
      return results;
   }

}
