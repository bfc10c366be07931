/*
 * Holds three untyped slots whose meaning depends on kind, which each constructor fixes: kind 10
 * keeps a WorkDatabase_Impl and two statements that a() and c() bind and run, kind 1 keeps a
 * navigation-args class and a bundle producer and builds the args lazily in value, kind 3 fills
 * two parallel lists from an item list, kind 5 starts a linked chain that toString prints, and
 * kind 8 keeps request info and a host for buildSettingsUrl. No interface method checks kind; each
 * casts the slots to the types its own role expects, so calling it on an instance built for
 * another role throws. toString picks its format by kind, with special output only for 2 and 5.
 */
package app.minerel.core

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.work.impl.WorkDatabase_Impl
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import kotlin.reflect.KClass

/**
 * Holder with three general slots; [kind] tells which role the instance plays
 * and how the slots are interpreted.
 */
class CustomTabsSessionWrapper : Lazy<Any?>, s4.c_2, p3.b_2, t1.n_2 {

    /**
     * Set once per constructor: 0, 1, 3, 5, 8 or 10, or any value passed to the four-argument
     * constructor; only toString reads it.
     */
    @JvmField
    val kind: Int

    @JvmField
    var sessionToken: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor() {
        kind = 0
    }

    /**
     * Only path to roles without a dedicated constructor, such as kind 2, whose toString reads a
     * Uri, an action and a mime type from the three slots.
     */
    constructor(sessionToken: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.sessionToken = sessionToken
        this.second = second
        this.third = third
    }

    /**
     * second and third start on the same node; toString walks from head.b, so the head's own value
     * is never printed and an untouched chain prints as "name{}".
     */
    constructor(name: String?) {
        kind = 5
        // Head of the linked list of values appended to the string form.
        val head = com.google.android.gms.internal.play_billing.m_2()
        second = head
        third = head
        sessionToken = name
    }

    /**
     * Builds two lists in the same order as items, so index i of sessionToken and of second both
     * come from items[i]; every element must be an H2.g_2, and an empty list gives two empty
     * lists.
     */
    constructor(items: List<*>) {
        kind = 3
        third = items
        sessionToken = ArrayList<Any?>(items.size)
        second = ArrayList<Any?>(items.size)
        for (i in 0 until items.size) {
            @Suppress("UNCHECKED_CAST")
            (sessionToken as ArrayList<Any?>).add((items[i] as H2.g_2).b.i())
            val opacity = (items[i] as H2.g_2).c
            @Suppress("UNCHECKED_CAST")
            (second as ArrayList<Any?>).add(opacity.i())
        }
    }

    /**
     * Slot second serves a() and third serves c(); the t1.c_2 result is not kept.
     */
    constructor(database: WorkDatabase_Impl?) {
        kind = 10
        sessionToken = database
        t1.c_2(database, 4)
        second = t1.i_2(database, 2)
        third = t1.i_2(database, 3)
    }

    /**
     * third stays null until value is first read, which is what isInitialized reports.
     */
    constructor(navArgsClass: KClass<*>, bundleProducer: (() -> Bundle?)?) {
        kind = 1
        sessionToken = navArgsClass
        second = bundleProducer
    }

    constructor(info: h6.b_2?, context: o7.f_2?) {
        kind = 8
        sessionToken = info
        second = context
        // Host read back by buildSettingsUrl as the URL authority.
        third = "firebase-settings.crashlytics.com"
    }

    /**
     * Binds id, or a null marker for a null id, to parameter 1 and runs the kind-10 statement in
     * second; m() runs only if t() returns, while the finally block always calls j() and hands the
     * bound statement back through d(), even when t() throws.
     */
    override fun a(id: String?) {
        val database: P0.i_2 = sessionToken as WorkDatabase_Impl
        database.b()
        val statement: P0.m_2 = second as t1.i_2
        val boundStatement = statement.a()
        if (id == null) {
            boundStatement.z(1)
        } else {
            boundStatement.p(1, id)
        }
        database.c()
        try {
            boundStatement.t()
            database.m()
        } finally {
            database.j()
            statement.d(boundStatement)
        }
    }

    /**
     * Branches on the drawable's runtime type, BitmapDrawable first: a bitmap is wrapped with
     * sessionToken and passed to the transcoder in second, an o3.c_2 passes the original resource
     * to third, and anything else, null included, yields null.
     */
    override fun b(resource: d3.r_2, options: b3.g_2?): d3.r_2? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmapResource = k3.e_2.e(drawable.bitmap, sessionToken as e3.b_2?)
            return (second as p3.a_2).b(bitmapResource, options)
        }
        if (drawable is o3.c_2) {
            return (third as p3.d_2).b(resource, options)
        }
        return null
    }

    /**
     * Same run-and-release sequence as a(), but on the statement in third and with no parameters
     * bound.
     */
    override fun c() {
        val database: P0.i_2 = sessionToken as WorkDatabase_Impl
        database.b()
        val statement: P0.m_2 = third as t1.i_2
        val boundStatement = statement.a()
        database.c()
        try {
            boundStatement.t()
            database.m()
        } finally {
            database.j()
            statement.d(boundStatement)
        }
    }

    // Navigation arguments are created once from the produced bundle and cached in [third].
    override val value: Any?
        get() {
            var args = third as C0.i_2?
            if (args == null) {
                val bundle = (second as Function0<*>).invoke() as Bundle?
                val methodCache = C0.j_2.b
                val navArgsClass = sessionToken as KClass<*>
                // The lookup cache is shared by all instances and keyed by class, so getMethod for
                // the static fromBundle runs once per class; invoke receives a null target because
                // the method is static.
                val method = methodCache.get(navArgsClass) as Method?
                    ?: navArgsClass.java.getMethod("fromBundle", *C0.j_2.a).also {
                        methodCache.put(navArgsClass, it)
                    }
                args = method.invoke(null, bundle) as C0.i_2
                third = args
            }
            return args
        }

    override fun isInitialized(): Boolean = third != null

    /**
     * Removes key from registry.a while holding that map's lock, then cancels the future with
     * cancel(false), which does not interrupt a task already running.
     */
    override fun j(task: s4.g_2?) {
        val registry = sessionToken as R3.c_2
        val key = second as String?
        val future: Future<*> = third as ScheduledFuture<*>
        synchronized(registry.a) {
            registry.a.remove(key)
        }
        future.cancel(false)
    }

    override fun toString(): String {
        when (kind) {
            // Each part is added only when non-null; with all three null the result is
            // "NavDeepLinkRequest{ }".
            2 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = sessionToken as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = second as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = third as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            5 -> {
                val builder = StringBuilder(32)
                builder.append(sessionToken as String?)
                builder.append('{')
                var holder = (second as com.google.android.gms.internal.play_billing.m_2).b
                var separator = ""
                while (holder != null) {
                    val entry = holder.a
                    builder.append(separator)
                    // For an int array {2, 3}, deepToString of the one-element wrapper gives "[[2,
                    // 3]]", and dropping its first and last character leaves "[2, 3]"; the wrapper
                    // lets primitive and nested arrays share one path, and a null entry prints as
                    // "null".
                    if (entry != null && entry.javaClass.isArray) {
                        // Arrays are printed by their contents, without the surrounding brackets.
                        val text = Arrays.deepToString(arrayOf<Any?>(entry))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(entry)
                    }
                    holder = holder.b
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(wrapper: CustomTabsSessionWrapper): URL {
            val builder = Uri.Builder()
                .scheme("https")
                .authority(wrapper.third as String?)
                .appendPath("spi")
                .appendPath("v2")
                .appendPath("platforms")
                .appendPath("android")
                .appendPath("gmp")

            val request = wrapper.sessionToken as h6.b_2
            builder.appendPath(request.a)
            builder.appendPath("settings")

            val appInfo = request.d
            builder.appendQueryParameter("build_version", appInfo.c)
            builder.appendQueryParameter("display_version", appInfo.b)

            return URL(builder.build().toString())
        }
    }
}
