/*
 * Empty abstract base class annotated to suppress the AddedAbstractMethod lint check.
 */
package app.minerel.work;

import android.annotation.SuppressLint;

@SuppressLint("AddedAbstractMethod")
public abstract class LintSuppressedBase {}
