/*
 * Routes measurement callbacks through an untyped host object. Event callbacks cast the host to
 * MeasurementRelay and log an "_err" event under origin "auto" with the current wall-clock time.
 * logByPriority casts the host to MeasurementClient and picks a log channel from the priority and
 * two flags. Each method casts the host to the type it needs, so the object passed at construction
 * must match the methods that will be called.
 */
package app.measurement;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.K5_2;

import java.util.List;

public final class AnalyticsEventHandler implements EventLogListener {

    /**
     * Stored as Object and cast at each use, so a host of the wrong type fails with
     * ClassCastException only when a method runs.
     */
    public final Object host;

    public AnalyticsEventHandler(Object obj) {
        this.host = obj;
    }

    /**
     * Forwards an "_err" event; only an empty origin is accepted on the client side.
     */
    @Override
    public void onEventLogged(String str, String name, Bundle paramsBundle) {
        // A non-empty origin throws before anything is logged. Only a null or empty origin reaches
        // the forwarding below.
        if (!TextUtils.isEmpty(str)) {
            MeasurementService measurementService = ((MeasurementRelay) this.host).service;
            // getClass() dereferences the service, so a null service raises NullPointerException
            // rather than the IllegalStateException.
            measurementService.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }

        MeasurementService measurementService1 = ((MeasurementRelay) this.host).service;

        // Dereferences metrics, so a null metrics object fails here before the event is logged.
        measurementService1.metrics.getClass();

        ((MeasurementRelay) this.host).logInternal("auto", "_err", paramsBundle, true, true, System.currentTimeMillis());
    }

    /** Logs the message with its arguments on the channel chosen by priority and flags. */
    public void logByPriority(
            K5_2 priority, String messagePattern, List arguments, boolean isExperimentalEnabled, boolean includeLocalLogCat) {
        // The switch map turns the enum ordinal into case numbers 1 to 4. Any value without a
        // mapping falls to the info channel.
        int level = PrioritySwitchMap.$SwitchMap$com$google$android$gms$internal$measurement$K5_2[priority.ordinal()];
        MeasurementComponent component = (MeasurementClient) this.host;
        LogChannel channel;
        switch (level) {
            case 1:
                channel = component.getLogger().debug;
                break;
            case 2:
                // For errors and warnings, the experimental flag wins over includeLocalLogCat. The
                // plain channel is used only when neither flag diverts it.
                if (isExperimentalEnabled) {
                    channel = component.getLogger().errorExperimental;
                    break;
                }
                if (!includeLocalLogCat) {
                    channel = component.getLogger().errorNoLocal;
                    break;
                }
                channel = component.getLogger().error;
                break;
            case 3:
                if (isExperimentalEnabled) {
                    channel = component.getLogger().warningExperimental;
                    break;
                }
                if (!includeLocalLogCat) {
                    channel = component.getLogger().warningNoLocal;
                    break;
                }
                channel = component.getLogger().warning;
                break;
            case 4:
                channel = component.getLogger().logs;
                break;
            default:
                channel = component.getLogger().info;
                break;
        }

        // The overload used depends on how many arguments accompany the message.
        int size = arguments.size();
        // One, two or three arguments use the matching overload. Zero arguments, or four or more,
        // log the pattern alone through warn and drop every argument.
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.warn(messagePattern);
                    return;
                }
                channel.logThreeArgs(messagePattern, arguments.get(0), arguments.get(1), arguments.get(2));
                return;
            }
            // The first argument is passed before the pattern here, unlike logThreeArgs.
            channel.logTwoArgs(arguments.get(0), messagePattern, arguments.get(1));
            return;
        }
        channel.error(arguments.get(0), messagePattern);
    }

    /**
     * Both the service and its application context must be non-null. The context, not the service,
     * becomes the host.
     */
    public AnalyticsEventHandler(Service service) {
        util.Preconditions.checkNotNull(service);
        Context applicationContext = service.getApplicationContext();
        util.Preconditions.checkNotNull(applicationContext);
        this.host = applicationContext;
    }
}
