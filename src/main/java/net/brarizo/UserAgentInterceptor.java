/*
 * OkHttp interceptor that sets the User-Agent header on each outgoing request. It builds the value
 * from the configured product and version plus the app's own label and version name, then passes
 * the rewritten request down the chain.
 */
package net.brarizo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;


import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgentInterceptor implements Interceptor {
        public final Context context;
        public final String product;
        public final String version;

        /**
         * product and version are not null-checked, so a null value appears as the text "null" in
         * the header.
         */
        public UserAgentInterceptor(Context context, String product, String version) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.product = product;
            this.version = version;
        }

        @Override // Interceptor
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Interceptor.Chain interceptorChain = chain;
            Request request = interceptorChain.request();
            String product = this.product;
            String clientAgent = product + "/" + this.version;
            Context context = this.context;
            // Kept when any step of the package lookup throws, for example when getPackageInfo
            // cannot find the package.
            String appInfo = "Unknown/0";
            try {
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                int i = 0;
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                String versionName = pi.versionName;
                CharSequence label = pi.applicationInfo.loadLabel(pm);
                Intrinsics.checkNotNullExpressionValue(label, "loadLabel(...)");
                // Fall back to the package name when the label has non-ASCII characters
                while (true) {
                    if (i >= label.length()) {
                        break;
                    }
                    if (((int) label.charAt(i)) > 127) {
                        label = pi.applicationInfo.packageName;
                        Intrinsics.checkNotNullExpressionValue(label, "packageName");
                        break;
                    }
                    i++;
                }
                // A null versionName is appended as the text "null".
                appInfo = label + "/" + versionName;
            } catch (Exception unused) {
            }
            String appAgent = appInfo;
            // Example: product "App", version "1.2", label "Notes" and versionName "3.4" give
            // "App/1.2 Notes/3.4 Android".
            String userAgent = clientAgent + " " + appAgent + " Android";
            Request.Builder builder = request.newBuilder();
            Intrinsics.checkNotNullParameter(userAgent, "value");
            // header() replaces any User-Agent value already on the request rather than adding a
            // second one.
            builder.header("User-Agent", userAgent);
            Request newRequest = builder.build();
            Intrinsics.checkNotNullParameter(product + ": UserAgentInterceptor request: " + newRequest, "msg");
            return interceptorChain.proceed(newRequest);
        }
    }
