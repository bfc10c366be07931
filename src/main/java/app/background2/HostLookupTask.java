/*
 * Runs a reverse lookup of one address off the main thread, then writes the result into a row's
 * address view. The view is marked as having transient state while the lookup is pending, so the
 * list does not recycle it for another row in the meantime. ConnectionLogAdapter starts this task
 * only for numeric destinations.
 */
package app.background2;

import android.os.AsyncTask;
import android.widget.TextView;

import com.lorrovia.netguard.Util;

import java.net.InetAddress;
import java.net.UnknownHostException;

// Resolves a row's address to a host name in the background and updates the row
public final class HostLookupTask extends AsyncTask<String, Void, String> {
    public final TextView tvDAddr;
    public final int version;
    public final int uid;
    public final int dport;

    public HostLookupTask(TextView tvDAddr, int version, int uid, int dport) {
        this.tvDAddr = tvDAddr;
        this.version = version;
        this.uid = uid;
        this.dport = dport;
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before the lookup; onPostExecute clears the flag again.
        tvDAddr.setHasTransientState(true);
    }

    @Override
    public final String doInBackground(String... args) {
        // If lookup fails with UnknownHostException, the input string is returned and shown
        // unchanged.
        String addr = args[0];
        try {
            InetAddress iaddr = InetAddress.getByName(args[0]);
            return iaddr.getHostName();
        } catch (UnknownHostException ignored) {
        }

        return addr;
    }

    @Override
    public final void onPostExecute(String name) {
        // Unlike the adapter's text, this line marks the name with ">", has no rcode suffix and is
        // not underlined.
        String remark = Util.getProtocolName(version, true, uid) + " >" + name + (dport > 0 ? "/" + dport : "");
        tvDAddr.setText(remark);
        tvDAddr.setHasTransientState(false);
    }
}
