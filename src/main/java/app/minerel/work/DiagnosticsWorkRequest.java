/*
 * Builds a one-off work request that runs DiagnosticsWorker under a random id and is tagged with
 * that worker's class name. The static factory creates the WorkSpec and the tag set and wraps them
 * in the request. It then checks the spec's constraints against its expedited flag before
 * returning. That check throws IllegalArgumentException, so a spec that breaks the expedited rules
 * never yields a request.
 */
package app.minerel.work;

import android.os.Build;

import androidx.work.Data;
import androidx.work.impl.workers.DiagnosticsWorker;

import java.util.LinkedHashSet;
import java.util.UUID;

import collections.ArrayUtils;
import collections.CollectionUtils;
import intrinsics.Intrinsics;
import model.WorkSpec;

public final class DiagnosticsWorkRequest extends WorkRequestBase {
    /**
     * Passes straight to WorkRequestBase, which rejects a null id, spec or tag set.
     */
    public DiagnosticsWorkRequest(UUID uuid, WorkSpec workSpec, LinkedHashSet linkedHashSet) {
        super(uuid, workSpec, linkedHashSet);
    }

    /**
     * Each call returns a new request with its own random UUID.
     */
    public static final DiagnosticsWorkRequest createDiagnosticsRequest() {
        UUID randomUUID = UUID.randomUUID();
        Intrinsics.checkNotNullExpressionValue(randomUUID, "randomUUID()");
        // The WorkSpec stores the id in string form, while the request keeps the UUID object; both
        // come from the same randomUUID call.
        String uuid = randomUUID.toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "id.toString()");
        String name = DiagnosticsWorker.class.getName();
        // Only the id string and the worker class name are given explicitly; the other arguments
        // are zeros, nulls and false, followed by a final int argument.
        WorkSpec workSpec = new WorkSpec(uuid, null, name, null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, 8388602);
        String[] strArr = {DiagnosticsWorker.class.getName()};
        // The set is sized by CollectionUtils.mapCapacity for one element and then filled from the
        // one-element array, so tags holds exactly the worker class name.
        LinkedHashSet linkedHashSet = new LinkedHashSet(CollectionUtils.mapCapacity(1));
        ArrayUtils.toCollection(strArr, linkedHashSet);
        DiagnosticsWorkRequest diagnosticsWorkRequest = new DiagnosticsWorkRequest(randomUUID, workSpec, linkedHashSet);
        Constraints constraints = workSpec.constraints;
        // Starts true and is cleared only when none of four constraints is set: content URI
        // triggers (checked only from API 24), battery not low, charging and device idle; network
        // and storage constraints are not checked here.
        boolean hasUnsupportedConstraints = true;
        boolean hasContentUriTriggers = Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers();
        if (!hasContentUriTriggers) {
            if (!constraints.requiresBatteryNotLow) {
                if (!constraints.requiresCharging) {
                    if (!constraints.requiresDeviceIdle) {
                        hasUnsupportedConstraints = false;
                    }
                }
            }
        }
        // An expedited spec is rejected if it has any of those constraints; otherwise it is
        // rejected if initialDelay is positive, so an unconstrained expedited spec with an
        // initialDelay of 5000 throws "cannot be delayed".
        if (workSpec.expedited) {
            if (hasUnsupportedConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            } else if (workSpec.initialDelay > 0) {
                throw new IllegalArgumentException("Expedited jobs cannot be delayed");
            }
        }
        UUID randomUUID2 = UUID.randomUUID();
        Intrinsics.checkNotNullExpressionValue(randomUUID2, "randomUUID()");
        String uuid2 = randomUUID2.toString();
        Intrinsics.checkNotNullExpressionValue(uuid2, "id.toString()");
        // The copy with a fresh id is built but not kept.
        new WorkSpec(uuid2, workSpec.state, name, workSpec.inputMergerClassName, new Data(workSpec.input), new Data(workSpec.output), workSpec.initialDelay, workSpec.intervalDuration, workSpec.flexDuration, new Constraints(workSpec.constraints), workSpec.runAttemptCount, workSpec.backoffPolicy, workSpec.backoffDelayDuration, workSpec.lastEnqueueTime, workSpec.minimumRetentionDuration, workSpec.scheduleRequestedAt, workSpec.expedited, workSpec.outOfQuotaPolicy, workSpec.periodCount, workSpec.nextScheduleTimeOverride, workSpec.nextScheduleTimeOverrideGeneration, workSpec.stopReason, 524288);
        return diagnosticsWorkRequest;
    }
}
