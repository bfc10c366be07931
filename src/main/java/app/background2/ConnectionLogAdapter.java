/*
 * Fills list rows from a connection-log cursor, showing the time, a protocol icon, the
 * destination, its blocked state and traffic totals. The col fields hold cursor column indexes and
 * the color fields hold text colors. The caller must assign all of them before rows are bound,
 * because bindView reads them directly. Numeric destinations are passed to HostLookupTask, which
 * later replaces the address text with the resolved name.
 */
package app.background2;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.netguard.Util;

import java.text.SimpleDateFormat;

public final class ConnectionLogAdapter extends CursorAdapter {
    public int colorNeutral;
    public int colorPositive;
    public int colorNegative;

    /**
     * Column indexes into the cursor; each stays 0 until it is assigned.
     */
    public int colTime;
    public int colVersion;
    public int colProtocol;
    public int colDAddr;
    public int colDPort;
    public int colBlocked;
    public int colConnections;
    public int colSent;
    public int colRCode;
    public int colReceived;
    public int colUid;

    public ConnectionLogAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(2131558429, parent, false);
    }

    @Override
    public final void bindView(View row, Context context, Cursor cursor) {
        // Get values
        final int version = cursor.getInt(colVersion);

        final int uid = cursor.getInt(colUid);
        final String daddr = cursor.getString(colDAddr);
        final int dport = cursor.getInt(colDPort);
        long time = cursor.getLong(colTime);
        int blocked = cursor.getInt(colBlocked);
        int protocol = cursor.getInt(colProtocol);
        int rcode = cursor.getInt(colRCode);
        // A NULL column becomes -1, so the statistics below treat the value as absent and print it
        // as 0.
        long sent = (cursor.isNull(colSent) ? -1 : cursor.getLong(colSent));
        long received = (cursor.isNull(colReceived) ? -1 : cursor.getLong(colReceived));
        int connections = (cursor.isNull(colConnections) ? -1 : cursor.getInt(colConnections));

        // Get views
        TextView tvTime = (TextView) row.findViewById(R.id.tvTime);
        ImageView ivProtocol = (ImageView) row.findViewById(R.id.ivProtocol);
        TextView tvDAddr = (TextView) row.findViewById(R.id.tvDAddr);
        LinearLayout llLegend = (LinearLayout) row.findViewById(R.id.llLegend);
        TextView tvConnections = (TextView) row.findViewById(R.id.tvConnections);
        TextView tvTotal = (TextView) row.findViewById(R.id.tvTotal);

        // Show date/time
        tvTime.setText(new SimpleDateFormat("dd HH:mm").format(time));

        // A negative protocol clears the icon, and zero or a positive value picks one of two
        // drawables.
        if (protocol < 0)
            ivProtocol.setImageDrawable(null);
        else
            ivProtocol.setImageResource(protocol > 0 ? 2131231047 : 2131231046);

        // Show destination address
        String remark = Util.getProtocolName(version, true, uid) + " " + daddr + (dport > 0 ? "/" + dport : "") + (rcode > 1 ? " ?" + rcode : "");
        SpannableString span = new SpannableString(remark);
        // The underline covers the whole text, from index 0 to the end of the remark.
        span.setSpan(new UnderlineSpan(), 0, remark.length(), 0);
        tvDAddr.setText(span);

        // The lookup runs asynchronously and overwrites this text when it finishes. The text color
        // set below for the blocked state stays in place.
        if (Util.isNumericAddress(daddr))
            new HostLookupTask(tvDAddr, version, uid, dport).execute(daddr);

        // Show blocked/allowed
        if (blocked < 0)
            tvDAddr.setTextColor(colorNegative);
        else if (blocked > 0)
            tvDAddr.setTextColor(colorPositive);
        else
            tvDAddr.setTextColor(colorNeutral);

        // Show statistics
        llLegend.setVisibility((connections > 0 || sent > 0 || received > 0 ? View.VISIBLE : View.GONE));
        // The count is set only when connections is positive. The totals below choose GB when sent
        // is above 1262485504 or received is above 2^30, MB when sent is above 1232896 or received
        // is above 2^20, and KB otherwise. Example: received 3000000 with sent 500 picks MB and
        // shows 3000000/1048576, about 2.86.
        if (connections > 0)
            tvConnections.setText(context.getString(2132017979, connections));

        // Show byte counts in the largest fitting unit
        if (sent > 1262485504L || received > (1 << 30))
            tvTotal.setText(context.getString(2132017996, (sent > 0 ? sent / (float) (1 << 30) : 0), (received > 0 ? received / (float) (1 << 30) : 0)));
        else if (sent > 1232896L || received > (1 << 20))
            tvTotal.setText(context.getString(2132018009, (sent > 0 ? sent / (float) (1 << 20) : 0), (received > 0 ? received / (float) (1 << 20) : 0)));
        else
            tvTotal.setText(context.getString(2132018004, (sent > 0 ? sent / (float) (1 << 10) : 0), (received > 0 ? received / (float) (1 << 10) : 0)));

    }
}
