/*
 * Base class for work requests that holds an id, a WorkSpec and a tag set; each of the three is
 * rejected at construction if null.
 */
package app.minerel.work;

import java.util.LinkedHashSet;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.impl.model.WorkSpec;

public abstract class WorkRequestBase {
    public final UUID id;
    public final WorkSpec workSpec;
    public final LinkedHashSet tags;

    public WorkRequestBase(UUID uuid, WorkSpec workSpec, LinkedHashSet linkedHashSet) {
        Intrinsics.checkNotNullParameter(uuid, "id");
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");
        Intrinsics.checkNotNullParameter(linkedHashSet, "tags");
        this.id = uuid;
        this.workSpec = workSpec;
        // The caller's set object itself is kept, so later changes to it are visible through tags.
        this.tags = linkedHashSet;
    }
}
