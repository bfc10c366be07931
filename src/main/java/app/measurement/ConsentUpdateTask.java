/*
 * Runs one of four operations on the MeasurementService for a single app, chosen by kind: 0
 * processes it, 1 resets it, 2 refreshes it, and any other value stores its consent. Every branch
 * calls ensureInitialized first. The consent branch parses the app's consent string, saves it per
 * package, and refreshes the app when it differs from what was stored before. With
 * CONSENT_SETTINGS on, it also parses DMA consent and, unless that equals the default, caches it
 * in memory and writes it to the database.
 */
package app.measurement;

import android.content.ContentValues;

import com.google.android.gms.internal.measurement.l4_2;

public final class ConsentUpdateTask implements Runnable {
    public final int kind;
    public final ServiceHandler handler;
    public final AppInfo app;

    public ConsentUpdateTask(ServiceHandler handler, AppInfo app, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.app = app;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ServiceHandler handler = this.handler;
                    handler.service.ensureInitialized();
                    handler.service.processApp(this.app);
                    return;
                }
            case 1:
                {
                    ServiceHandler handler = this.handler;
                    handler.service.ensureInitialized();
                    MeasurementService service = handler.service;
                    // Reset requires the worker thread, a started service and a non-empty package
                    // name.
                    service.worker().checkOnThread();
                    service.checkStarted();
                    AppInfo app = this.app;
                    signin.Checks.notEmpty(app.packageName);
                    service.resetApp(app);
                    return;
                }
            case 2:
                {
                    ServiceHandler handler = this.handler;
                    handler.service.ensureInitialized();
                    handler.service.refreshApp(this.app);
                    return;
                }
            default:
                {
                    ServiceHandler handler = this.handler;
                    handler.service.ensureInitialized();
                    MeasurementService service = handler.service;
                    service.worker().checkOnThread();
                    service.checkStarted();
                    AppInfo app = this.app;
                    signin.Checks.notEmpty(app.packageName);
                    l4_2.a();
                    MeasurementSettings settings = service.settings();
                    Flag<Boolean> consentFlag = Flags.CONSENT_SETTINGS;
                    // With CONSENT_SETTINGS off, the source passed is a fixed 100 instead of
                    // app.consentSource.
                    ConsentSettings consent = ConsentSettings.fromString(settings.isFlagEnabled(null, consentFlag) ? app.consentSource : 100, app.consentString);
                    String packageName = app.packageName;
                    // The old consent is read before setConsent overwrites it, because the
                    // comparison below needs it.
                    ConsentSettings previous = service.getConsent(packageName);
                    service.log().verbose.logTwo(packageName, "Setting consent, package, consent", consent);
                    service.setConsent(packageName, consent);
                    // The comparison covers only the consent types present in the new settings, so
                    // the app is refreshed only when one of those differs.
                    if (consent.differsFrom(previous, consent.values.keySet().toArray(new ConsentSettings.ConsentType[0]))) {
                        service.refreshApp(app);
                    }
                    l4_2.a();
                    if (service.settings().isFlagEnabled(null, consentFlag)) {
                        DmaConsent dmaConsent = DmaConsent.parse(app.dmaConsent);
                        // A DMA consent equal to DEFAULT is neither cached nor stored.
                        if (!DmaConsent.DEFAULT.equals(dmaConsent)) {
                            service.log().verbose.logTwo(packageName, "Setting DMA consent. package, consent", dmaConsent);
                            service.worker().checkOnThread();
                            service.checkStarted();
                            l4_2.a();
                            // Cached in memory by package name, then persisted below.
                            service.dmaConsents.put(packageName, dmaConsent);
                            Database store = service.store;
                            MeasurementService.checkRegistered(store);
                            l4_2.a();
                            // The flag is checked again through the store's own settings before
                            // the write.
                            if (store.core.settings.isFlagEnabled(null, consentFlag)) {
                                signin.Checks.notNull(dmaConsent);
                                store.checkOnWorkerThread();
                                store.checkInitialized();
                                // The row holds the package as app_id and the serialized DMA
                                // consent; writeConsent persists it.
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("app_id", packageName);
                                contentValues.put("dma_consent_settings", dmaConsent.serialized);
                                store.writeConsent(contentValues);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
