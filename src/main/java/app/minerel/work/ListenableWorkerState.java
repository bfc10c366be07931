/*
 * Defines three result states for worker operations (success, in progress and failure) and
 * provides shared instances of the two states that carry no data.
 */
package app.minerel.work;

public interface ListenableWorkerState {
    /**
     * Success and InProgress have no fields, so a single instance of each can be reused.
     */
    public static final Result.Success SUCCESS = new Result.Success();
    public static final Result.InProgress IN_PROGRESS = new Result.InProgress();

    public static abstract class Result {
        public static final class Failure extends Result {
            public final Throwable cause;

            public Failure(Throwable th) {
                this.cause = th;
            }

            @Override
            public final String toString() {
                // A cause whose message is "boom" gives "FAILURE (boom)", and a null message
                // prints as "FAILURE (null)"; cause itself must be non-null or this throws.
                StringBuilder stringBuilder = new StringBuilder("FAILURE (");
                stringBuilder.append(this.cause.getMessage());
                stringBuilder.append(')');
                return stringBuilder.toString();
            }
        }

        public static final class InProgress extends Result {
            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends Result {
            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }
    }
}
