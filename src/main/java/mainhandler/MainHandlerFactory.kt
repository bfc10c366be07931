/*
 * Creates Handlers on a given Looper whose messages are posted as asynchronous, and wraps one for
 * the main looper as a coroutine dispatcher. On API 28 and up it calls Handler.createAsync through
 * reflection. Below that it tries the hidden three-argument constructor with the async flag set,
 * and uses an ordinary Handler only when that constructor is missing.
 */
package mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * This is built once, when the object is initialized. Any reflection exception is caught here
     * and leaves the dispatcher null, so class initialization does not fail.
     */
    private val mainHandlerHolder: HandlerDispatcher? = runCatching {
        createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    // Builds an asynchronous handler through reflection, falling back to a plain Handler
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncMethod =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            createAsyncMethod.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // The arguments are the looper, no callback, and true for the async flag.
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Only NoSuchMethodException reaches this fallback. Other reflection errors
                // propagate to the caller.
                Handler(looper)
            }
        }
    }

}
