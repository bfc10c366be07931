/*
 * Finds the Decoder that converts a resource class into a requested class. Both queries first
 * treat a requested class that is a supertype of the source as needing no conversion. They then
 * scan the registrations in insertion order, matching when the source is a subtype of a
 * registration's source and the registration's target is a subtype of the requested class. Both
 * query methods synchronize on the registry instance.
 */
package p3;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    /**
     * Holds Registration entries; their order matters because getTranscoder returns the first
     * match.
     */
    public final ArrayList registrations = new ArrayList();

    public final synchronized <Z, R> Decoder<Z, R> getTranscoder(Class<Z> cls, Class<R> cls2) {
        if (cls2.isAssignableFrom(cls)) {
            return DrawableTransformer.PASSTHROUGH;
        }
        Iterator it = this.registrations.iterator();
        while (it.hasNext()) {
            Registration registration = (Registration) it.next();
            if (registration.sourceClass.isAssignableFrom(cls) && cls2.isAssignableFrom(registration.targetClass)) {
                Decoder<Z, R> decoder = (Decoder<Z, R>) registration.transcoder;
                return decoder;
            }
        }
        // A pair with no match throws instead of returning null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    public final synchronized ArrayList getTranscodeClasses(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // Example: source Bitmap with target Object yields just [Object], without scanning the
        // registrations.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            Iterator it = this.registrations.iterator();
            while (it.hasNext()) {
                Registration registration = (Registration) it.next();
                if (registration.sourceClass.isAssignableFrom(cls)) {
                    // Duplicate targets are skipped, so two registrations with the same target
                    // class add only one entry.
                    if (cls2.isAssignableFrom(registration.targetClass) && !arrayList.contains(registration.targetClass)) {
                        arrayList.add(registration.targetClass);
                    }
                }
            }
        }
        return arrayList;
    }

    public static final class Registration<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> targetClass;
        public final Decoder<Z, R> transcoder;

        public Registration(Class<Z> cls, Class<R> cls2, Decoder<Z, R> decoder) {
            this.sourceClass = cls;
            this.targetClass = cls2;
            this.transcoder = decoder;
        }
    }
}
