/*
 * Runs one deferred piece of work, picked by an integer kind fixed at construction, so that a
 * single Runnable class can carry many unrelated callbacks onto an executor or handler. The
 * constructor stores an untyped target and argument, and run() switches on kind and casts both to
 * the types that kind expects. A mismatched pair therefore fails with ClassCastException when the
 * action runs, not when it is built. Kinds 17 to 19 hand off to private helpers that read the same
 * two fields. Any value without its own case, including negative ones, falls to the default
 * branch, which treats the pair as a Callable and its completer.
 */
package scheduling;

import android.app.job.JobParameters;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.locations.ui.LocationsFragment;

import billing.BillingManager;
import billing.ProductDetailsListener;

import billingapi.ProductQuery;
import billingapi.StoreClient;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import compat.AppDelegate;
import compat.AppDialog;

import components.DeferredProvider;
import components.LazySet;

import concurrency.CompletableResult;

import eventbus.Event;
import eventbus.EventHandler;

import events.MessagingEvent;

import executors.ScheduledTask;
import executors.ThreadConfig;

import fonts.FontHelper;

import futures.BaseFuture;
import futures.SettableResult;

import identity.TokenFetcher;

import inject.Deferred;
import inject.ValueProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import listeners.StateListener;

import logging.Logging;

import model.WorkSpecWrapper;

import org.strongswan.android.logic.VpnStateService;

import pending.ListenableResult;

import runtime.TransportEvent;
import runtime.TransportImpl;
import runtime.TransportRuntime;

import sender.EventSender;

import p2.SettingsFragment;

import signup.SharedSignupViewModel;

import timeouts.TokenScheduler;

import trackers.StateTracker;

import transport.Priority;
import transport.Transport;

import util.ContextUtils;

import workers.WorkerDefaults;

import workimpl.ExecutionListener;
import workimpl.NavigationHelper;
import workimpl.WorkProcessor;
import workimpl.WorkToken;
import workimpl.WorkerRunner;

import workutil.ForwardingTask;

// Runs one of several small tasks, chosen by kind, on the given target and argument.
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 21 have their own cases and every other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * Receiver of the action; its type depends on kind, for example a JobInfoSchedulerService for
     * kind 0 or a map entry whose key is the handler for kind 20.
     */
    public final Object target;
    /**
     * Second operand; for most kinds it is passed to the target, but for kinds 4 and 5 it is the
     * fragment whose state is changed.
     */
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the order the fields are
     * declared in.
     */
    public ActionRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {

            // Reports the job as finished, and the false flag tells the job scheduler not to
            // reschedule it.
            case 0: {
                int serviceFlag = JobInfoSchedulerService.y;
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters jobParams = (JobParameters) argument;
                service.jobFinished(jobParams, false);
                break;
            }

            // Sends pending events right away, then releases the waiting thread.
            case 1: {
                EventSender sender = (EventSender) target;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    Transport<MessagingEvent> transport = sender.transport;
                    Priority priority = Priority.HIGHEST;
                    // Only a TransportImpl exposes an event whose priority can be raised; that
                    // event gets HIGHEST priority and goes straight to the runtime scheduler's
                    // upload.
                    if (transport instanceof TransportImpl) {
                        TransportEvent event =
                                ((TransportImpl) transport).event.withPriority(priority);
                        TransportRuntime.getInstance().scheduler.upload(event, 1);
                    } else {
                        if (Log.isLoggable(Logging.tag("ForcedSender"), 5)) {
                            String.format(
                                    "Expected instance of `TransportImpl`, got `%s`.",
                                    transport);
                        }
                    }
                } catch (SQLException ignored) {
                }
                // Reached after both a normal upload and a swallowed SQLException, so the waiting
                // thread is released in either case.
                latch.countDown();
                break;
            }

            // Hands the loaded typeface to the font callback.
            case 2: {
                FontHelper.TypefaceCallback helper = (FontHelper.TypefaceCallback) target;
                Typeface typeface = (Typeface) argument;
                helper.deliver(typeface);
                break;
            }

            // Queries the subscription products with the given ids.
            case 3: {
                InAppPurchaseViewModel vm = (InAppPurchaseViewModel) target;
                SharedSignupViewModel signupViewModel = vm.billingClient;
                // With no signup view model there is no billing manager to query, so the branch
                // returns without doing anything.
                if (signupViewModel == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                ArrayList<String> productIds = (ArrayList<String>) argument;

                BillingManager manager = signupViewModel.billingManager;
                manager.getClass();

                // Presizes the list to the id count, or to 10 when the argument is not a
                // Collection; three ids give a capacity of 3.
                ArrayList<ProductQuery.Item> productDetailsList =
                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(productIds, 10));

                for (String productId : productIds) {
                    ProductQuery.Item.Builder itemBuilder = new ProductQuery.Item.Builder();

                    itemBuilder.productId = productId;
                    // The id is assigned before this check, but a null id still aborts the whole
                    // query with IllegalArgumentException before any request is sent.
                    if (productId == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    productDetailsList.add(new ProductQuery.Item(itemBuilder));
                }

                ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
                if (productDetailsList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }

                HashSet productTypes = new HashSet();
                Iterator iterator = productDetailsList.iterator();

                // Every item adds the same type string, so the set ends with a single entry and
                // the same-type check below passes for any non-empty list.
                while (iterator.hasNext()) {
                    ProductQuery.Item item = (ProductQuery.Item) iterator.next();
                    item.getClass();
                    productTypes.add("subs");
                }

                if (productTypes.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                queryBuilder.products = x_2.J(productDetailsList);
                // The products field is checked after assignment, and a null result ends in
                // IllegalArgumentException.
                if (queryBuilder.products == null) {
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                } else {
                    ProductQuery queryParams = new ProductQuery(queryBuilder);

                    StoreClient client = manager.billingClient;
                    // An unset billingClient raises Kotlin's uninitialized-property exception, so
                    // the following throw is never reached.
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }

                    // Results arrive later in a ProductDetailsListener bound to the manager, not
                    // through this method.
                    client.queryProducts(queryParams, new ProductDetailsListener(manager));
                    return;
                }
            }

            // Closes the dialog and raises the fragment's selectedIndex by one before calling
            // showRewardDialog, so an index of 0 becomes 1 by the time that call runs.
            case 4: {
                AppDialog dialog = (androidx.appcompat.app.d_2) target;
                HomeFragment home = (HomeFragment) argument;
                Intrinsics.checkNotNullParameter(home, "this$0");
                dialog.dismiss();
                home.selectedIndex++;
                home.showRewardDialog();
                break;
            }

            // Stores the fragment's navigation controller in a shared reference holder, so that
            // code holding the same Ref.ObjectRef can read it after this runs.
            case 5: {
                Ref.ObjectRef navController = (Ref.ObjectRef) target;
                Intrinsics.checkNotNullParameter(navController, "$navController");
                LocationsFragment fragment = (LocationsFragment) argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                navController.element = NavigationHelper.findNavController(fragment);
                break;
            }

            case 6: {
                androidx.lifecycle.f_2 queue = (androidx.lifecycle.f_2) target;
                // If offer on field d rejects the runnable, the branch throws
                // IllegalStateException rather than drop it; a() is called only after a successful
                // offer.
                if (!queue.d.offer((Runnable) argument)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                queue.a();
                return;
            }

            // Whatever a() returns becomes the completion's result, and any Exception it throws
            // becomes the completion's failure, so the completion is settled either way.
            case 7: {
                com.google.firebase.messaging.a_2 shared = FirebaseMessaging.n;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                s4.TaskCompletion completion = (s4.TaskCompletion) argument;
                firebaseMessaging.getClass();
                try {
                    completion.setResult(firebaseMessaging.a());
                } catch (Exception e2) {
                    completion.setException(e2);
                }
                break;
            }

            // Same pattern as kind 7: the fetched value or the thrown Exception settles the
            // completion.
            case 8: {
                TokenFetcher fetcher = (TokenFetcher) target;
                s4.TaskCompletion completion = (s4.TaskCompletion) argument;
                try {
                    completion.setResult(fetcher.fetch());
                } catch (Exception e2) {
                    completion.setException(e2);
                }
            }
            break;

            // The finally block calls scheduleNext whether or not the runnable throws.
            case 9: {
                AppDelegate.SerialExecutor executor = (AppDelegate.SerialExecutor) target;
                Runnable runnable = (Runnable) argument;
                try {
                    runnable.run();
                } finally {
                    executor.scheduleNext();
                }
                break;
            }

            case 10: {
                WorkProcessor processor = (WorkProcessor) target;
                WorkSpecWrapper workSpecWrapper = (WorkSpecWrapper) argument;
                // The listeners are walked while holding processor.lock, and each one is told the
                // work spec executed with false.
                synchronized (processor.lock) {
                    for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.listeners) {
                        listener.onExecuted(workSpecWrapper, false);
                    }
                }
                break;
            }

            // Passes cancellation on: if the runner's own future already holds a cancellation, the
            // argument future is cancelled with interruption allowed; otherwise nothing happens.
            case 11: {
                WorkerRunner runner = (WorkerRunner) target;
                BaseFuture future = (SettableResult) argument;
                if (runner.future.value instanceof BaseFuture.Cancellation) {
                    future.cancel(true);
                }
                break;
            }

            // Asks the scheduler's timeout listener to stop the work for this token, passing the
            // code 3.
            case 12: {
                TokenScheduler scheduler = (TokenScheduler) target;
                Intrinsics.checkNotNullParameter(scheduler, "this$0");
                WorkToken token = (WorkToken) argument;
                scheduler.timeoutListener.stopWork(token, 3);
                break;
            }

            case 13:
                VpnStateService.c((VpnStateService) target, (Callable) argument);
                break;

            case 14: {
                Fragment settingsFragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                String message = (String) argument;
                View view = settingsFragment.getView();
                // getView() is null when the fragment has no view, and then no snackbar is shown
                // and snackbarShown is left unchanged.
                if (view != null) {
                    ContextUtils.snackbarShown = true;
                    Snackbar snackbar = Snackbar.g(null, view, message);
                    snackbar.j(settingsFragment.requireContext().getColor(2131100930));
                    snackbar.i(settingsFragment.requireContext().getColor(2131100883));
                    snackbar.k();
                }
                break;
            }

            case 15: {
                List list = (List) target;
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                StateTracker tracker = (StateTracker) argument;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                Iterator<StateListener> it = ((List<StateListener>) list).iterator();
                // Each listener receives tracker.currentState as read at the moment of its own
                // call.
                while (it.hasNext()) {
                    it.next().onStateChanged(tracker.currentState);
                }
                break;
            }

            case 16: {
                ForwardingTask task = (ForwardingTask) target;
                SettableResult result = (SettableResult) argument;
                // If the task's future is not cancelled, the worker starts and result follows its
                // future; if it is cancelled, result is cancelled instead and the worker is never
                // started.
                if (!(task.future.value instanceof BaseFuture.Cancellation)) {
                    result.setFuture(task.worker.start());
                } else {
                    result.cancel(true);
                }
                break;
            }

            case 17:
                completeWorkerFuture();
                break;

            case 18:
                provideDeferred();
                break;

            case 19:
                addToLazySet();
                break;

            case 20: {
                // The handler is taken from the entry's key, not its value, and then receives the
                // event.
                Object key = ((Map.Entry) target).getKey();
                EventHandler handler = (EventHandler) key;
                handler.handle((Event) argument);
                break;
            }

            case 21: {
                ThreadConfig config = (ThreadConfig) target;
                // Thread priority and, when one is configured, the StrictMode thread policy are
                // applied before the wrapped runnable runs, so it runs under those settings; a
                // null policy leaves the current policy in place.
                android.os.Process.setThreadPriority(config.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = config.threadPolicy;

                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) argument).run();

                break;
            }

            // Runs the callable and settles the completer's outer result with its value or with
            // any Exception it throws.
            default: {
                Callable callable = (Callable) target;
                CompletableResult result = ((ScheduledTask.Completer) argument).outer;
                try {
                    result.complete(callable.call());
                } catch (Exception e2) {
                    result.fail(e2);
                }
            }

        }
    }

    /**
     * Holding lock D, if flag E is set, future F is completed with a new b_2 value; otherwise F is
     * made to follow innerFuture.
     */
    private void completeWorkerFuture() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
        ListenableResult innerFuture = (ListenableResult) argument;
        Intrinsics.checkNotNullParameter(worker, "this$0");
        synchronized (worker.D) {
            if (worker.E) {
                SettableResult<androidx.work.d_2.a_2> future = worker.F;
                Intrinsics.checkNotNullExpressionValue(future, "future");
                int defaults = WorkerDefaults.flags;
                future.set(new androidx.work.d_2.a_2.b_2());
            } else {
                worker.F.setFuture(innerFuture);
            }
            Unit result = Unit.INSTANCE;
        }
    }

    /**
     * Sets value as the delegate, at most once per provider. The pending handler is taken and
     * cleared under the provider's lock, then invoked after the lock is released, so the handler
     * does not run while holding the provider monitor.
     */
    private void provideDeferred() {
        DeferredProvider provider = (DeferredProvider) target;
        ValueProvider value = (ValueProvider) argument;
        // A second call finds the delegate already set and throws, before taking the lock.
        if (provider.delegate != DeferredProvider.NOT_PROVIDED) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        Deferred.DeferredHandler handler;
        synchronized (provider) {
            handler = provider.handler;
            provider.handler = null;
            provider.delegate = value;
        }
        handler.handle(value);
    }

    private void addToLazySet() {
        LazySet set = (LazySet) target;
        ValueProvider provider = (ValueProvider) argument;
        synchronized (set) {
            // While values is still null, the provider is kept for later; once values exists, the
            // provider is resolved at once with get() and its result is added. Both paths run
            // under the set's lock.
            if (set.values == null) {
                set.providers.add(provider);
            } else {
                set.values.add(provider.get());
            }
        }
    }
}
