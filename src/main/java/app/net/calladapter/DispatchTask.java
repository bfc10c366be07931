/*
 * Runnable whose work is picked by mode, so one class can carry many small deferred jobs; target,
 * arg1 and arg2 are read per mode and cast in its branch. Modes 0 and 1 deliver ExecutorCall
 * results on the callback executor. Mode 2 chains a Task into a TaskCompletionSource, and modes 3
 * to 6 are UI follow-ups. Mode 7 runs a tunnel action, mode 8 finishes a tracked worker, and any
 * mode above 8 starts emoji font loading.
 */
package app.net.calladapter;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.K_2;
import androidx.fragment.app.O_2;

import app.locationlist.BaseLocationAdapter;
import app.locationlist.LocationListAdapter;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.work.Logger;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import concurrent.CompletionForwarder;
import concurrent.TaskCallable;

import execution.ExecutionListener;
import execution.ExecutionTracker;
import execution.WorkerWrapper;

import futures.SettableFuture;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

import tunnel.TunnelController;

import workspec.WorkSpecWrapper;
import workspec.WorkSpecs;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final Object arg1;
    public final Object arg2;
    public final Object target;

    /**
     * The arguments come in the order target, arg1, arg2, mode, which differs from the order the
     * fields are declared in.
     */
    public DispatchTask(Object target, Object arg1, Object arg2, int mode) {
        this.mode = mode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        int mode = this.mode;
        Object target = this.target;
        Object arg2 = this.arg2;
        switch (mode) {
            case 0: {
                CallAdapterFactory.ExecutorCall executorCall = (CallAdapterFactory.ExecutorCall) target;
                // A call cancelled after its response arrived, but before this task ran, is
                // reported as an IOException("Canceled") failure instead of the response.
                if (executorCall.delegate.isCanceled()) {
                    ((Callback2) this.arg1).onFailure(executorCall, new IOException("Canceled"));
                    return;
                } else {
                    ((Callback2) this.arg1).onResponse(executorCall, (ApiResponse) arg2);
                    return;
                }
            }
            case 1: {
                CallAdapterFactory.ExecutorCall executorCall = (CallAdapterFactory.ExecutorCall) target;
                ((Callback2) this.arg1).onFailure(executorCall, (Throwable) arg2);
                return;
            }
            case 2:
                TaskCallable taskCallable = (TaskCallable) target;
                TaskCompletionSource completionSource = (TaskCompletionSource) arg2;
                // If call() or continueWith throws, the completion source fails with that
                // exception, so waiters on its task are not left pending.
                try {
                    ((Task) taskCallable.call()).continueWith((Executor) this.arg1, new CompletionForwarder(completionSource, 2));
                    return;
                } catch (Exception e) {
                    completionSource.setException(e);
                    return;
                }
            case 3:
                ViewGroup container = (ViewGroup) target;
                Intrinsics.checkNotNullParameter(container, "$container");
                androidx.fragment.app.e_2.a_2 effect = (androidx.fragment.app.e_2.a_2) arg2;
                Intrinsics.checkNotNullParameter(effect, "this$0");
                // The view transition for arg1 ends before the object in arg2 is passed on.
                container.endViewTransition((View) this.arg1);
                effect.c.a.c(effect);
                return;
            case 4:
                androidx.fragment.app.e_2.g_2 transitionEffect = (androidx.fragment.app.e_2.g_2) arg2;
                Intrinsics.checkNotNullParameter(transitionEffect, "this$0");
                Fragment firstFragment = ((O_2.c_2) target).c;
                Fragment secondFragment = ((O_2.c_2) this.arg1).c;
                ArrayMap<String, View> sharedElements = transitionEffect.n;
                androidx.fragment.app.E_2.a(firstFragment, secondFragment, transitionEffect.o, sharedElements);
                return;
            case 5:
                Intrinsics.checkNotNullParameter((K_2) target, "$impl");
                K_2.j((Rect) arg2, (View) this.arg1);
                return;
            case 6:
                Intrinsics.checkNotNullParameter((LocationListAdapter) target, "this$0");
                BaseLocationAdapter.ViewHolder holder = (LocationListAdapter.LocationViewHolder) this.arg1;
                // Picks one of two drawable resources, depending on whether the location is a
                // favorite.
                int iconId = ((AtomDataManager.Location) arg2).getFavorite() ? 2131231119 : 2131231118;
                // Loads the drawable through the context of the holder's view.
                Drawable drawable = holder.view.getContext().getDrawable(iconId);
                holder.favoriteIcon.setImageDrawable(drawable);
                return;
            case 7:
                Intent intent = (Intent) this.arg1;
                TaskCompletionSource completionSource2 = (TaskCompletionSource) arg2;
                int requestId = TunnelController.REQUEST_ID;
                TunnelController tunnelController = (TunnelController) target;
                try {
                    tunnelController.handleTunnelAction(intent);
                    return;
                } finally {
                    completionSource2.setResult(null);
                }
            case 8:
                ExecutionTracker executionTracker = (ExecutionTracker) target;
                SettableFuture settableFuture = (SettableFuture) this.arg1;
                WorkerWrapper workerWrapper = (WorkerWrapper) arg2;
                executionTracker.getClass();
                // Stays true if waiting is interrupted or the future fails, so listeners then
                // receive true.
                boolean result = true;
                try {
                    // Blocks this thread until the worker's future completes.
                    result = ((Boolean) settableFuture.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused) {
                }
                synchronized (executionTracker.lock) {
                    WorkSpecWrapper wrap = WorkSpecs.wrap(workerWrapper.workSpec);
                    String workSpecId = wrap.workSpecId;
                    // Removes the running entry only if it still belongs to this wrapper, so a
                    // newer wrapper registered under the same id is kept.
                    if (executionTracker.getRunning(workSpecId) == workerWrapper) {
                        executionTracker.removeRunning(workSpecId);
                    }
                    Logger.get().getClass();
                    // Every listener is notified while the lock is held, and each gets the same
                    // wrapped spec and result.
                    Iterator it = executionTracker.listeners.iterator();
                    while (it.hasNext()) {
                        ((ExecutionListener) it.next()).onExecuted(wrap, result);
                    }
                }
                return;
            default:
                EmojiCompatInitializer.c_2 initTask = (EmojiCompatInitializer.c_2) target;
                androidx.emoji2.text.c_2.h_2 initCallback = (androidx.emoji2.text.c_2.h_2) this.arg1;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) arg2;
                initTask.getClass();
                try {
                    androidx.emoji2.text.c_2.c_3 load = androidx.emoji2.text.a_2.a(initTask.a);
                    // A null load becomes an exception, so the catch below reports it through the
                    // callback.
                    if (load == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.e_2.b_2 loader = (androidx.emoji2.text.e_2.b_2) load.a;
                    // The executor is assigned while holding the loader's lock object d.
                    synchronized (loader.d) {
                        loader.f = threadPoolExecutor;
                    }
                    load.a.a(new androidx.emoji2.text.d_2(initCallback, threadPoolExecutor));
                    return;
                } catch (Throwable error) {
                    // Any failure is handed to initCallback, and the thread pool is shut down so
                    // that it accepts no further tasks.
                    initCallback.a(error);
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
