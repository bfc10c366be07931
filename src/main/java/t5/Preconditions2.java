package t5;

import B8.BundleReadErrors;

import H4.ElevationOverlay;

import I7.CaseUtils;
import I7.StringUtils;

import J7.TimeUnitWrapper;

import K7.BuildersKt;
import K7.CompletedExceptionally;

import M.ColorUtils;

import O4.ThemeAttrs;

import P7.NavHeaderBinding;

import Q.BundleCompat;

import S0.SavedStateRegistry;

import S4.AlternateSavedStateProviders;
import S4.ElevationDrawable;
import S4.RedialCallback;

import U5.Transformer;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import app.minerel.common.model.AccountDetailsRowModel;
import app.minerel.common.model.ActiveAddon;
import app.minerel.common.util.TimeUtilsKt;

import options.FileEncoder;
import options.Options;

import c4.ServiceDependency;

import com.google.android.gms.internal.play_billing.t2_2;

import g7.NetworkMonitor;
import g7.NetworkReceiver;

import h6.StringBuilderUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import l1.SavedStateProviders;

import l7.CollectionSelf;

import m7.BundleMapBuilder;

import o7.Continuation;
import o7.CoroutineContextHolder;
import o7.TaskRunnable;

import p7.CoroutineSingletons;
import p7.CreateCoroutine;
import p7.CreateCoroutineWithContext;

import q3.ProtocolFragment;

import continuations.ContinuationImpl;
import continuations.SuspendLambda;

import r6.Encoder;
import r6.EncoderContext;

import s8.ReflectionUtil;

import t1.TextViewStyles;

import x3.ByteArrayPool;

import x7.Function1;
import x7.Function2;

import y7.Intrinsics;
import y7.Reflection;
import y7.TypeIntrinsics;

import z3.DnsSortComparator;

public class Preconditions2 implements DnsSortComparator, Transformer, FileEncoder, ProtocolFragment, Encoder {
    public static int DEFAULT_LIMIT = 5;
    public static Preconditions2 instance;

    public static final Object callUndispatched(NavHeaderBinding continuation, NavHeaderBinding receiver, Function2 block) {
        try {
            Object result;
            try {
                TypeIntrinsics.beforeCall(2, block);
                result = block.invoke(receiver, continuation);
            } catch (Throwable e) {
                result = new CompletedExceptionally(e, false);
            }
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object resumed = continuation.prepareResume(result);
                if (resumed != BuildersKt.UNDECIDED) {
                    if (resumed instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) resumed).cause;
                    }
                    suspended = BuildersKt.unwrap(resumed);
                }

            }
            return suspended;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }


    public static void registerNetworkMonitor(Application application) {
        if (NetworkMonitor.instance == null) {
            NetworkMonitor networkMonitor = new NetworkMonitor();
            IntentFilter intentFilter = new IntentFilter();
            try {
                networkMonitor.context = application;
                networkMonitor.receiver = new NetworkReceiver();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetworkMonitor.instance = networkMonitor;
        }
        NetworkMonitor networkMonitor2 = NetworkMonitor.instance;
        NetworkReceiver networkReceiver = networkMonitor2.receiver;
        Context context = networkMonitor2.context;
        if (context != null) {
            networkReceiver.getClass();
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                if (notificationManager != null) {
                    notificationManager.cancel(987231393);
                }
            } catch (Exception ignored) {
            }
            try {
                context.unregisterReceiver(networkReceiver);
                return;
            } catch (IllegalArgumentException ignored) {
                return;
            }
        }
        networkReceiver.getClass();
        try {
            throw null;
        } catch (Exception ignored) {
            throw null;
        }
    }

    public void awaitMonitor() {
        synchronized (this) {

        }
    }

    @Override
    public Object apply(Object obj) {
        return ((t2_2) obj).c();
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        ByteBuffer buffer = (ByteBuffer) obj;
        boolean written;
        try {
            ByteArrayPool.write(buffer, file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("ByteBufferEncoder", 3);
            written = false;
        }
        return written;
    }

    @Override
    public void encode(EncoderContext encoderContext){

        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            if (!encoderContext.hasMore()) {
                break;
            }
            char currentChar = encoderContext.currentChar();
            encoderContext.pos++;
            int encodeChar = encodeChar(currentChar, stringBuilder);
            int length = (stringBuilder.length() / 3) * 2;
            int length2 = encoderContext.codewords.length() + length;
            encoderContext.updateSymbolInfo(length2);
            int i = encoderContext.symbolInfo.dataCapacity - length2;
            if (encoderContext.hasMore()) {
                if (stringBuilder.length() % 3 == 0) {
                    int i2 = encoderContext.pos;
                    int stride = getStride();
                    if (ServiceDependency.lookAheadTest(encoderContext.msg, i2, stride) != getStride()) {
                        encoderContext.newMode = 0;
                        break;
                    }
                } else {
                    continue;
                }
            } else {
                StringBuilder sb = new StringBuilder();
                if (stringBuilder.length() % 3 == 2 && i != 2) {
                    int length3 = stringBuilder.length();
                    stringBuilder.delete(length3 - encodeChar, length3);
                    encoderContext.pos--;
                    encodeChar = encodeChar(encoderContext.currentChar(), sb);
                    encoderContext.symbolInfo = null;
                }
                while ((stringBuilder.length() % 3) == 1 && (encodeChar > 3 || i != 1)) {
                    int length4 = stringBuilder.length();
                    stringBuilder.delete(length4 - encodeChar, length4);
                    encoderContext.pos--;
                    encodeChar = encodeChar(encoderContext.currentChar(), sb);
                    encoderContext.symbolInfo = null;
                }
                break;
            }
        }
        encodeRemaining(encoderContext, stringBuilder);
    }

    public int encodeChar(char c, StringBuilder stringBuilder) {
        if (c == ' ') {
            stringBuilder.append((char) 3);
            return 1;
        } else if (c >= '0' && c <= '9') {
            stringBuilder.append((char) ((c - '0') + 4));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            stringBuilder.append((char) ((c - 'A') + 14));
            return 1;
        } else if (c < ' ') {
            stringBuilder.append((char) 0);
            stringBuilder.append(c);
            return 2;
        } else if (c <= '/') {
            stringBuilder.append((char) 1);
            stringBuilder.append((char) (c - '!'));
            return 2;
        } else if (c <= '@') {
            stringBuilder.append((char) 1);
            stringBuilder.append((char) ((c - ':') + 15));
            return 2;
        } else if (c <= '_') {
            stringBuilder.append((char) 1);
            stringBuilder.append((char) ((c - '[') + 22));
            return 2;
        } else if (c <= 127) {
            stringBuilder.append((char) 2);
            stringBuilder.append((char) (c - '`'));
            return 2;
        } else {
            stringBuilder.append("\u0001\u001e");
            return encodeChar((char) (c - 128), stringBuilder) + 2;
        }
    }

    public int getStride() {
        return 1;
    }

    public void encodeRemaining(EncoderContext encoderContext, StringBuilder stringBuilder) {
        int length = (stringBuilder.length() / 3) * 2;
        int length2 = stringBuilder.length() % 3;
        int length3 = encoderContext.codewords.length() + length;
        encoderContext.updateSymbolInfo(length3);
        int i = encoderContext.symbolInfo.dataCapacity - length3;
        if (length2 == 2) {
            stringBuilder.append((char) 0);
            while (stringBuilder.length() >= 3) {
                encodeTriplet(encoderContext, stringBuilder);
            }
            if (encoderContext.hasMore()) {
                encoderContext.writeCodeword('\u00fe');
            }
        } else if (i == 1 && length2 == 1) {
            while (stringBuilder.length() >= 3) {
                encodeTriplet(encoderContext, stringBuilder);
            }
            if (encoderContext.hasMore()) {
                encoderContext.writeCodeword('\u00fe');
            }
            encoderContext.pos--;
        } else if (length2 == 0) {
            while (stringBuilder.length() >= 3) {
                encodeTriplet(encoderContext, stringBuilder);
            }
            if (i > 0 || encoderContext.hasMore()) {
                encoderContext.writeCodeword('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        encoderContext.newMode = 0;
    }

    // Packs the first three buffered values into two codewords.
    public static void encodeTriplet(EncoderContext encoderContext, StringBuilder stringBuilder) {
        char charAt = stringBuilder.charAt(0);
        char charAt2 = stringBuilder.charAt(1);
        int packed = (1600 * charAt) + (charAt2 * 40) + stringBuilder.charAt(2) + 1;
        String str = new String(new char[]{(char) (packed / 256), (char) (packed % 256)});
        encoderContext.codewords.append(str);
        stringBuilder.delete(0, 3);
    }

    public static final int getRequiredInt(String key, Bundle $this$getRequiredInt) {
        Intrinsics.checkNotNullParameter(key, "key");
        int defaultValue = Integer.MIN_VALUE;
        int value = $this$getRequiredInt.getInt(key, defaultValue);
        if (value == defaultValue && $this$getRequiredInt.getInt(key, Integer.MAX_VALUE) == Integer.MAX_VALUE) {
            BundleReadErrors.missingKey(key);
            throw null;
        }
        return value;
    }

    public static final ArrayList getParcelableList(String key, Bundle $this$getParcelableList) {
        Intrinsics.checkNotNullParameter(key, "key");
        ArrayList list;
        Class javaClass = ReflectionUtil.toJavaClass(Reflection.factory.getOrCreateKotlinClass(Bundle.class));
        if (Build.VERSION.SDK_INT >= 34) {
            list = BundleCompat.getParcelableArrayListCompat($this$getParcelableList, key, javaClass);
        } else {
            list = $this$getParcelableList.getParcelableArrayList(key);
        }
        if (list != null) {
            return list;
        }
        BundleReadErrors.missingKey(key);
        throw null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static void requireSet(Class cls, Object value) {
        if (value == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static void checkProvidesNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final boolean requiresBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    public static void appendTo(StringBuilder sb, Object obj, Function1 function1) throws IOException {
        Intrinsics.checkNotNullParameter(sb, "<this>");
        if (function1 != null) {
            sb.append((CharSequence) function1.invoke(obj));
            return;
        }
        boolean z = true;
        if (obj != null && !(obj instanceof CharSequence)) {
            z = false;
        }
        if (z) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append(((Character) obj).charValue());
        } else {
            sb.append((CharSequence) String.valueOf(obj));
        }
    }

    public static Continuation unwrapIntercepted(Continuation $this$unwrapIntercepted) {
        Intrinsics.checkNotNullParameter($this$unwrapIntercepted, "<this>");
        ContinuationImpl continuationImpl = $this$unwrapIntercepted instanceof ContinuationImpl ? (ContinuationImpl) $this$unwrapIntercepted : null;
        if (continuationImpl != null) {
            Continuation<Object> intercepted = continuationImpl.intercepted();
            if (intercepted != null) {
                return intercepted;
            }
        }
        return $this$unwrapIntercepted;
    }

    public static final long convertTimeUnit(long duration, TimeUnitWrapper sourceUnit, TimeUnitWrapper targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit);
    }

    public static SavedStateProviders createInterpolator(int type) {
        if (type != 0) {
            if (type != 1) {
                return new RedialCallback();
            }
            return new AlternateSavedStateProviders();
        }
        return new RedialCallback();
    }

    public static Continuation createCoroutineFrom(Continuation completion, Continuation $this$createCoroutineFrom, Function2 block) {
        Continuation createCoroutineWithContext;
        Intrinsics.checkNotNullParameter(block, "<this>");
        if (block instanceof SuspendLambda) {
            createCoroutineWithContext = ((SuspendLambda) block).create(completion, $this$createCoroutineFrom);
        } else {
            CoroutineContextHolder context = $this$createCoroutineFrom.getContext();
            if (context == TaskRunnable.INSTANCE) {
                createCoroutineWithContext = new CreateCoroutine($this$createCoroutineFrom, completion, block);
            } else {
                createCoroutineWithContext = new CreateCoroutineWithContext($this$createCoroutineFrom, context, block, completion);
            }
        }
        return createCoroutineWithContext;
    }
    public static String toLowerAscii(String $this$toLowerAscii) {
        int length = $this$toLowerAscii.length();
        for (int i = 0; i < length; i++) {
            char c = $this$toLowerAscii.charAt(i);
            if ('A' <= c && c < '[') {
                char[] charArray = $this$toLowerAscii.toCharArray();
                while (i < length) {
                    char c2 = charArray[i];
                    if ('A' <= c2 && c2 < '[') {
                        charArray[i] = (char) (c2 ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return $this$toLowerAscii;
    }
    public static int resolveColor(Context $this$resolveColor, TypedValue value) {
        if (value.resourceId != 0) {
            return $this$resolveColor.getColor(value.resourceId);
        }
        return value.data;
    }

    public static int resolveColorAttr(Context $this$resolveColorAttr, int resId, int fallback) {
        TypedValue resolveAttribute = ThemeAttrs.resolveAttribute($this$resolveColorAttr, resId);
        Integer color = resolveAttribute != null ? Integer.valueOf(resolveColor($this$resolveColorAttr, resolveAttribute)) : null;
        return color != null ? color.intValue() : fallback;
    }

    public static int applyAlphaFactor(float factor, int background, int $this$applyAlphaFactor) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent($this$applyAlphaFactor, Math.round(Color.alpha($this$applyAlphaFactor) * factor)), background);
    }

    // Converts the color to CIE XYZ and checks whether its luminance is above one half.
    public static boolean isLightColor(int color) {
        if (color != 0) {
            ThreadLocal xyzBuffer = ColorUtils.XYZ_BUFFER;
            double[] outXyz = (double[]) xyzBuffer.get();
            if (outXyz == null) {
                outXyz = new double[3];
                xyzBuffer.set(outXyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (outXyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            double sr = red / 255.0;
            double linearRed;
            if (sr < 0.04045) {
                linearRed = sr / 12.92;
            } else {
                linearRed = Math.pow((sr + 0.055) / 1.055, 2.4);
            }
            double sg = green / 255.0;
            double linearGreen;
            if (sg < 0.04045) {
                linearGreen = sg / 12.92;
            } else {
                linearGreen = Math.pow((sg + 0.055) / 1.055, 2.4);
            }
            double sb = blue / 255.0;
            double linearBlue;
            if (sb < 0.04045) {
                linearBlue = sb / 12.92;
            } else {
                linearBlue = Math.pow((sb + 0.055) / 1.055, 2.4);
            }
            outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            double luminance = outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public static View findDescendantById(View $this$findDescendantById, int resId) {
        if (!($this$findDescendantById instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) $this$findDescendantById;
        int i = 0;
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            View findViewById = viewGroup.getChildAt(i).findViewById(resId);
            i++;
            if (findViewById != null) {
                return findViewById;
            }
        }
        return null;
    }

    public static final void bindRowStyle(TextView textView, AccountDetailsRowModel rowModel) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(rowModel, "rowModel");
        if (rowModel.getValue() != null) {
            if (rowModel.getGracePeriod() == 1) {
                TextViewStyles.setTextAppearance(textView, 2131100867, 2130968856);

            }else if (rowModel.getWarning()) {
                TextViewStyles.setTextAppearance(textView, 2131100865, 2130968853);
            }
            textView.setText(rowModel.getTitle());
        }
    }

    public static final void bindExpiryStatus(TextView view, AccountDetailsRowModel rowModel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(rowModel, "rowModel");
        if (rowModel.getExpirable()) {
            String accountStatus = rowModel.getAccountStatus();
            if (accountStatus != null) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                String lowerCase = StringUtils.trim(accountStatus).toString().toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                if (lowerCase.equals("expired")) {
                    TextViewStyles.setTextAppearance(view, 2131100865, 2130968853);
                }
            }
        } else {
            TextViewStyles.setTextAppearance(view, 2131100808, 2131100808);
        }
    }


    public static final void bindAddonStatus(TextView view, ActiveAddon activeAddon) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (activeAddon != null) {
            String status = activeAddon.getStatus();
            if (Intrinsics.areEqual(status, "unpaid")) {
                view.setText(activeAddon.getSubTitle());
            } else {
                if (Intrinsics.areEqual(status, "expired")) {
                    TextViewStyles.setTextAppearance(view, 2131100865, 2130968853);
                    String string = view.getContext().getString(2132017637, TimeUtilsKt.formatDate(activeAddon.getExpiry()));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    String capitalize = CaseUtils.capitalize(string, locale);
                    view.setText(capitalize);
                } else {
                    String string2 = view.getContext().getString(2132017638, TimeUtilsKt.formatDate(activeAddon.getExpiry()));
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    Locale locale2 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
                    String capitalize2 = CaseUtils.capitalize(string2, locale2);
                    view.setText(capitalize2);
                }
            }
        }
    }

    public static final void bindRowText(TextView textView, AccountDetailsRowModel rowModel){
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(rowModel, "rowModel");
        String value = rowModel.getValue();
        if (value != null) {
            if (rowModel.getFormatAble()) {
                if(rowModel.getGracePeriod() == 1){
                    textView.setText(rowModel.getTitle());
                    TextViewStyles.setTextAppearance(textView, 2131100867, 2130968856);
                }else if (rowModel.isTrial()) {
                    textView.setText(TimeUtilsKt.formatDate(value) + " (Trial)");
                } else {
                    textView.setText(TimeUtilsKt.formatDate(value));
                }
            }else if (rowModel.getCapitalize()){
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                textView.setText(CaseUtils.capitalize(value, locale));
            } else {
                textView.setText(value);
            }
        }

    }

    public static void updateElevation(View view, ElevationDrawable elevationDrawable) {
        ElevationOverlay elevationOverlay = elevationDrawable.state.overlay;
        if (elevationOverlay != null && elevationOverlay.enabled) {
            float f = 0.0f;
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                f += ((View) parent).getElevation();
            }
            ElevationDrawable.ElevationState elevationState = elevationDrawable.state;
            if (elevationState.elevation != f) {
                elevationState.elevation = f;
                elevationDrawable.invalidateShadow();
            }
        }
    }

    public static void refreshElevation(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ElevationDrawable) {
            updateElevation(viewGroup, (ElevationDrawable) background);
        }
    }

    public static void setBackgroundElevation(ViewGroup viewGroup, float f) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ElevationDrawable) {
            ((ElevationDrawable) background).setElevation(f);
        }
    }

    // Blends the two colors in linear space.
    public static int interpolateColor(float f, int color1, int color2) {
        if (color1 == color2) {
            return color1;
        }
        float alpha = ((color1 >> 24) & 255) / 255.0f;
        float srgbToLinear = srgbToLinear(((color1 >> 16) & 255) / 255.0f);
        float srgbToLinear2 = srgbToLinear(((color1 >> 8) & 255) / 255.0f);
        float srgbToLinear3 = srgbToLinear((color1 & 255) / 255.0f);
        float srgbToLinear4 = srgbToLinear(((color2 >> 16) & 255) / 255.0f);
        float srgbToLinear5 = srgbToLinear(((color2 >> 8) & 255) / 255.0f);
        float srgbToLinear6 = srgbToLinear((color2 & 255) / 255.0f);
        float lerp = StringBuilderUtil.lerp(((color2 >> 24) & 255) / 255.0f, alpha, f, alpha);
        float lerp2 = StringBuilderUtil.lerp(srgbToLinear4, srgbToLinear, f, srgbToLinear);
        float lerp3 = StringBuilderUtil.lerp(srgbToLinear5, srgbToLinear2, f, srgbToLinear2);
        float lerp4 = StringBuilderUtil.lerp(srgbToLinear6, srgbToLinear3, f, srgbToLinear3);
        float linearToSrgb = linearToSrgb(lerp2) * 255.0f;
        float linearToSrgb2 = linearToSrgb(lerp3) * 255.0f;
        float linearToSrgb3 = linearToSrgb(lerp4) * 255.0f;
        return (Math.round(lerp * 255.0f) << 24) | (Math.round(linearToSrgb) << 16) | (Math.round(linearToSrgb2) << 8) | Math.round(linearToSrgb3);
    }

    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    public static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) ((Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    public static final void setTagData(View view, SavedStateRegistry value) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(2131362994, value);
    }

    public static final boolean hasNullValue(String key, Bundle $this$hasNullValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return $this$hasNullValue.containsKey(key) && $this$hasNullValue.get(key) == null;
    }


    public static final <T> boolean rangeEquals(T[] $this$rangeEquals, int start, int length, List<? extends T> other) {
        if (length != other.size()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!Intrinsics.areEqual($this$rangeEquals[start + i], other.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static final int alignDownToStep(int $this$alignDownToStep, int other, int step) {
        if (step > 0) {
            if ($this$alignDownToStep < other) {
                int i2 = other % step;
                if (i2 < 0) {
                    i2 += step;
                }
                int i3 = $this$alignDownToStep % step;
                if (i3 < 0) {
                    i3 += step;
                }
                int i4 = (i2 - i3) % step;
                other -= i4 < 0 ? i4 + step : i4;
            }
        } else if (step < 0) {
            if ($this$alignDownToStep > other) {
                int i5 = -step;
                int i6 = $this$alignDownToStep % i5;
                if (i6 < 0) {
                    i6 += i5;
                }
                int i7 = other % i5;
                if (i7 < 0) {
                    i7 += i5;
                }
                int i8 = (i6 - i7) % i5;
                other += i8 < 0 ? i8 + i5 : i8;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return other;
    }

    public static final void fillWithNull(Object[] $this$fillWithNull, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter($this$fillWithNull, "<this>");
        while (startIndex < endIndex) {
            $this$fillWithNull[startIndex] = null;
            startIndex++;
        }
    }

    public static final BundleMapBuilder bundleToMap(Bundle bundle) {
        int size = bundle.size();
        BundleMapBuilder bundleMapBuilder = new BundleMapBuilder<>(size);
        for (String str : bundle.keySet()) {
            Intrinsics.checkNotNull(str);
            bundleMapBuilder.put(str, bundle.get(str));
        }
        return bundleMapBuilder.build();
    }

    public static final <T> String joinElements(T[] tArr, int i, int i2, CollectionSelf collectionSelf) {
        StringBuilder sb = new StringBuilder((i2 * 3) + 2);
        sb.append("[");
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 > 0) {
                sb.append(", ");
            }
            T t = tArr[i + i3];
            if (t == collectionSelf) {
                sb.append("(this Collection)");
            } else {
                sb.append(t);
            }
        }
        sb.append("]");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    public static void writeParcelableListField(Parcel parcel, List list, int i) {
        if (list != null) {
            int beginObjectHeader = beginObjectHeader(parcel, i);
            int size = list.size();
            parcel.writeInt(size);
            for (int i2 = 0; i2 < size; i2++) {
                Parcelable parcelable = (Parcelable) list.get(i2);
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    int dataPosition = parcel.dataPosition();
                    parcel.writeInt(1);
                    int dataPosition2 = parcel.dataPosition();
                    parcelable.writeToParcel(parcel, 0);
                    int dataPosition3 = parcel.dataPosition();
                    parcel.setDataPosition(dataPosition);
                    parcel.writeInt(dataPosition3 - dataPosition2);
                    parcel.setDataPosition(dataPosition3);
                }
            }
            finishObjectHeader(parcel, beginObjectHeader);
        }
    }

    // Writes the field header with a zero length and returns where the payload starts.
    public static int beginObjectHeader(Parcel parcel, int i) {
        parcel.writeInt(i | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Goes back and fills in the payload length written by beginObjectHeader.
    public static void finishObjectHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        int i2 = dataPosition - i;
        parcel.setDataPosition(i - 4);
        parcel.writeInt(i2);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeIntPair(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | (i2 << 16));
    }

    public static void writeParcelableArrayField(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeBinderField(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringField(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeString(str);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishObjectHeader(parcel, beginObjectHeader);
    }
}
