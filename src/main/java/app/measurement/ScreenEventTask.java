/*
 * Runs one of three screen updates chosen by kind, casting the untyped fields differently in each
 * branch. Kind 0 sets the service's current screen name and record on the worker thread. Kind 1
 * hands a property value to a PropertyStore. Any other kind builds screen_view parameters and
 * passes them, with two screen records, to ScreenTracker.updateScreen. Each field must hold the
 * type its branch casts to, or run throws ClassCastException.
 */
package app.measurement;

import android.os.Bundle;

public final class ScreenEventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long time;

    public ScreenEventTask(Object target, Object first, Object second, Object third, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    String name = (String) this.second;
                    ServiceHandler handler = (ServiceHandler) this.target;
                    String value = (String) this.first;
                    // With a null value no record is built, and the name is set and the record
                    // cleared only if no name is stored yet or the stored one matches.
                    if (value == null) {
                        MeasurementService service = handler.service;
                        service.worker().checkOnThread();
                        String currentName = service.currentName;
                        if (currentName == null || currentName.equals(name)) {
                            service.currentName = name;
                            service.currentRecord = null;
                        }
                    } else {
                        // With a value, a record built from third, first and time replaces the
                        // current name and record whatever was stored.
                        ScreenRecord screenRecord = new ScreenRecord((String) this.third, value, this.time);
                        MeasurementService service = handler.service;
                        service.worker().checkOnThread();
                        String currentName = service.currentName;
                        if (currentName != null) {
                            currentName.equals(name);
                        }
                        service.currentName = name;
                        service.currentRecord = screenRecord;
                    }
                    return;
                }
            case 1:
                {
                    Object value = this.third;
                    long time = this.time;
                    ((PropertyStore) this.target).apply(time, value, (String) this.first, (String) this.second);
                    return;
                }
            default:
                {
                    Bundle params = (Bundle) this.first;
                    // These keys are removed from the caller's own Bundle before the event
                    // parameters are built from it.
                    params.remove("screen_name");
                    params.remove("screen_class");
                    ScreenTracker screenTracker = (ScreenTracker) this.target;
                    Bundle bundle = screenTracker.helper().buildEventParams("screen_view", params, null, false);
                    screenTracker.updateScreen((ScreenRecord) this.second, (ScreenRecord) this.third, this.time, true, bundle);
                    return;
                }
        }
    }
}
