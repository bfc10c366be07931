/*
 * Unit of work posted to a client's handler. finish clears the result under the task's own lock,
 * then removes the task from the client's callbackProxies under that list's lock.
 */
package signin;

public abstract class BaseTask {
    public final BaseGmsClient client;

    public boolean done;

    public Boolean result;

    public BaseTask(BaseGmsClient client) {
        this.client = client;
        this.result = Boolean.TRUE;
        this.done = false;
    }
    public final void clearResult() {
        synchronized (this) {
            result = null;
        }
    }

    public abstract void run();
    public final void finish() {
        clearResult();
        synchronized (client.callbackProxies) {
            client.callbackProxies.remove(this);
        }
    }
}
