package app.constraints;

import model.WorkSpec;

import network.TaskRunnable;

/**
 * @param <T> value type being observed
 */
public abstract class ConstraintController<T> {
    /**
     * Source of the values passed to isViolated. It is set once in the constructor.
     */
    public final TaskRunnable<T> tracker;

    public ConstraintController(TaskRunnable<T> tracker) {
        this.tracker = tracker;
    }


    /**
     * @return {@code true} if the work {@link WorkSpec} is contrained
     */
    public abstract boolean isConstrained(WorkSpec workSpec);

    /**
     * @param value The current value
     * @return {@code true} if the value violates the constraint (Not met)
     */
    public abstract boolean isViolated(T value);

    /**
   * Returns priority of this controllers.

   */
  public abstract int getPriority();


}
