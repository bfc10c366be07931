package app.constraints;

import model.WorkSpec;

import network.BatteryNotLowTracker;
import network.TaskRunnable;

public final class ModeConstraintController extends ConstraintController {
    public final int mode;

    public final int priority;

    /**
     * @param mode controller kind
     *
     * 0 = power charging controller
     * 1 = battery not low controller
     * 2 = storage not low controller
     *
     * @param tracker the tracker whose value is observed
     */
    public ModeConstraintController(TaskRunnable tracker, int mode) {
        super(tracker);

        this.mode = mode;


        // Only mode 2 gets priority 9. Modes 0, 1 and any other value get 6, so mode 1 built here
        // ranks 6, not the 5 set by the battery constructor.
        switch (this.mode) {
            case 2 -> this.priority = 9; // storage not low
            default -> this.priority = 6; // power charging
        }

    }

    @Override
    public final int getPriority() {
        return switch (this.mode) {
            case 0 -> this.priority;
            case 1 -> this.priority;
            default -> this.priority;
        };
    }

    @Override
    public final boolean isViolated(Object value) {
        // value must be a non-null Boolean, or unboxing or the cast throws. false means the
        // constraint is violated in every mode.
        return switch (this.mode) {
            case 0 -> !(boolean) value;
            case 1 -> !(boolean) value;
            default -> !(boolean) value;
        };

    }

    @Override
    public final boolean isConstrained(WorkSpec workSpec) {
        // Any mode other than 0 or 1 reads the storage-not-low flag.
        return switch (this.mode) {
            case 0 -> workSpec.constraints.requiresCharging;
            case 1 -> workSpec.constraints.requiresBatteryNotLow;
            default -> workSpec.constraints.requiresStorageNotLow;
        };
    }

    /**
     * Battery not low controller.
     */
    public ModeConstraintController(BatteryNotLowTracker tracker) {
        // This constructor always gives mode 1 with priority 5.
        super(tracker);
        this.mode = 1;
        this.priority = 5;
    }

}
