/*
 * Wraps the platform MeasurementManager, fetched once from the Context, behind methods that take
 * an o7.d_2 continuation and return an Object. Each working method wraps that continuation in an
 * h_2 and calls t() on it. It then gives the manager a Q.e_2 built from the same h_2, plus a
 * ModeExecutor(0) that runs the callback on whatever thread delivers it. Finally it returns what
 * s() yields. The other three methods build the same wrapper and then stop by throwing.
 */
package app.minerel.measurement;

import K7.h_2;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import k7.v_2;

import y7.j_2;

public abstract class MeasurementProvider {

    /**
     * NewApi is suppressed here, so nothing in this class checks the platform version before
     * touching MeasurementManager; the caller decides on which devices to construct it.
     */
    @SuppressLint({"NewApi", "ClassVerificationFailure"})

    public static final class MeasurementManagerImpl extends MeasurementProvider {

        // The single manager instance used by every call on this object.
        public final MeasurementManager manager;

        public MeasurementManagerImpl(Context context) {
            j_2.e(context, "context");
            Object systemService = context.getSystemService(MeasurementManager.class);
            j_2.d(systemService, "context.getSystemService…:class.java\n            )");
            MeasurementManager measurementManager = (MeasurementManager) systemService;
            this.manager = measurementManager;
        }

        public Object deleteRegistrations(DeletionRequestParams deletionRequest, o7.d_2<? super v_2> continuation) {
            h_2 cancellable = new h_2(1, t5.b_2.B(continuation));
            cancellable.t();
            SearchBarHelper.createDeletionRequestBuilder();
            // Always ends in a NullPointerException.
            throw null;
        }

        public Object getMeasurementApiStatus(o7.d_2<? super Integer> continuation) {
            h_2 cancellable = new h_2(1, t5.b_2.B(continuation));
            cancellable.t();
            Q.e_2 callback = new Q.e_2(cancellable);
            // ModeExecutor(0) runs the callback inline on the thread the platform calls back on,
            // with no hop to another executor.
            this.manager.getMeasurementApiStatus(new ModeExecutor(0), callback);
            // Returned unchanged, whether it is the COROUTINE_SUSPENDED marker or a result already
            // available; unlike the register methods, no v_2.a substitution happens here.
            Object result = cancellable.s();
            p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
            return result;
        }

        public Object registerSource(Uri uri, InputEvent inputEvent, o7.d_2<? super v_2> continuation) {
            h_2 cancellable = new h_2(1, t5.b_2.B(continuation));
            cancellable.t();
            Q.e_2 callback = new Q.e_2(cancellable);
            this.manager.registerSource(uri, inputEvent, new ModeExecutor(0), callback);
            Object result = cancellable.s();
            p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
            // When s() reports suspension, the marker must be passed back up; otherwise the call
            // finished synchronously and the constant v_2.a is returned instead of whatever the
            // callback produced.
            if (result == suspended) {
                return result;
            }
            return v_2.a;
        }

        public Object registerTrigger(Uri uri, o7.d_2<? super v_2> continuation) {
            h_2 cancellable = new h_2(1, t5.b_2.B(continuation));
            cancellable.t();
            Q.e_2 callback = new Q.e_2(cancellable);
            this.manager.registerTrigger(uri, new ModeExecutor(0), callback);
            Object result = cancellable.s();
            p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
            if (result == suspended) {
                return result;
            }
            return v_2.a;
        }


        public Object registerWebSources(ViewModelBuilderImpl webSourceRequest, o7.d_2<? super v_2> continuation) {
            h_2 cancellable = new h_2(1, t5.b_2.B(continuation));
            cancellable.t();
            SearchBarHelper.doNothingFirst();
            // Always ends in a NullPointerException.
            throw null;
        }

        public Object registerWebTriggers(InternetCheckCallback registerWebTriggerRequest, o7.d_2<? super v_2> continuation) {
            h_2 cancellable = new h_2(1, t5.b_2.B(continuation));
            cancellable.t();
            SearchBarHelper.doNothingSecond();
            // Always ends in a NullPointerException.
            throw null;
        }
    }
}
