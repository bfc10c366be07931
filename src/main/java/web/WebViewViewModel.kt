/*
 * ViewModel state survives configuration changes, so a posted address outlives activity
 * recreation.
 */
package web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the next address the web screen loads in its page. */
class WebViewViewModel : ViewModel() {
    val urlLiveData = MutableLiveData<String>()
}
