/*
 * Builds the app's rounded, stroked, gradient and ripple backgrounds for buttons, cards, inputs,
 * chips and dividers. Most of these go through roundedRect for the shape, withAlpha for
 * translucent tints and ripple for touch feedback. The class also holds static helpers that have
 * nothing to do with drawing: file locations and a cache key for on-device speech models,
 * filtering and length-prefix encoding of HTTP protocol names, and a signature check for two
 * Google packages. Each instance carries only an int type, and only create reads it, to decide
 * which component to build from a ComponentContainer; apply, registerComponents and
 * createFileAttribute ignore it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.Log;
import android.widget.LinearLayout;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.EOFException;
import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ProtoMessageEncoders.*;
import unnamed.ProtoMessages.*;

public final class AppComponents implements Monitor,
        FileSystemProvider,
        ValueMapper {
    public static AppComponents instance;
    /**
     * Shared instances with types 1, 3 and 4. No case in create handles these values, so create on
     * any of them falls to the default AppContextHolder branch.
     */
    public static final AppComponents variant1 = new AppComponents(1);
    public static final AppComponents variant3 = new AppComponents(3);
    public static final AppComponents variant4 = new AppComponents(4);
    /**
     * Selector read only by create. It is set once in a constructor and is final afterwards.
     */
    public final int type;

    public AppComponents(int i) {
        this.type = i;
    }

    /**
     * The no-argument form uses type 9, which create also sends to its default branch.
     */
    public AppComponents() {
        this.type = 9;
        new ArrayList();
        new HashMap();
    }

    /**
     * Joins the fixed model identifier with the sha256 of every entry in
     * AsrModelManager.modelFiles, each after a ':', in list order. With two files hashed aa and
     * bb, the result is the literal followed by ':aa:bb'; with an empty list it is the literal
     * alone. Any change to a listed hash, or to the order of the files, gives a different key.
     */
    public static final String buildModelKey() {
        AtomicBoolean downloadRunning = AsrModelManager.downloadRunning;
        StringBuilder sb = new StringBuilder("sherpa-whisper-tiny-multilingual-int8-v1:65176e2deb88badc814a94058666cadccc29b61c");
        // The unchecked cast assumes every element is a ModelFileInfo; any other element throws
        // ClassCastException when it is assigned here.
        for (ModelFileInfo modelFileInfo : (List<ModelFileInfo>) AsrModelManager.modelFiles) {
            sb.append(':');
            sb.append(modelFileInfo.sha256);
        }
        return sb.toString();
    }

    /**
     * Works in two passes. The first drops HTTP_1_0 and keeps the other protocols in input order;
     * the second maps each kept protocol to its protocolName string. For example, [HTTP_1_0, X, Y]
     * gives [X.protocolName, Y.protocolName]. An empty list gives an empty list, and an element
     * that is not an HttpProtocol throws ClassCastException at the cast.
     */
    public static ArrayList protocolNames(List list) {
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object protocol = iterator.next();
            if ((HttpProtocol) protocol != HttpProtocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        // The capacity comes from CollectionSizes.sizeOrDefault on the filtered list; it only
        // affects the initial allocation, not the content.
        ArrayList names = new ArrayList<>(CollectionSizes.sizeOrDefault(filtered));
        int size = filtered.size();
        int i = 0;
        while (i < size) {
            Object protocol = filtered.get(i);
            i++;
            names.add(((HttpProtocol) protocol).protocolName);
        }
        return names;
    }

    /**
     * Zeroes both values because a view's drawn z position and shadow come from elevation plus
     * translationZ; clearing only one would leave the other still raising the layout.
     */
    public static void clearElevation(LinearLayout layout) {
        layout.setElevation(0.0F);
        layout.setTranslationZ(0.0F);
    }

    /**
     * Picks a fill and a border for the ButtonStyle ordinal, then wraps the result in a ripple
     * clipped to the same corner radius. Ordinals 0 and 4 are flat fills with no border, because
     * roundedRect skips the stroke at width 0; ordinals 1 to 3 add a 1dp border. An ordinal
     * outside 0..4 calls EnumBranches.unreachable and, if that returns, yields null.
     */
    public static RippleDrawable buttonBackground(Context context, float radius, ButtonStyle style) {
        GradientDrawable drawable;
        switch (style.ordinal()) {
            case 0:
                drawable = roundedRect(context.getColor(R.color.wvt_blue_deep), radius, 0, 0);
                break;
            case 1:
                drawable = roundedRect(context.getColor(R.color.wvt_button_top), radius,
                        context.getColor(R.color.wvt_border_soft), Dimens.dp(context, 1));
                break;
            case 2:
                // The fill is white at alpha 13 of 255, about 5% opacity, so the surface behind
                // shows through the button.
                drawable = roundedRect(Color.argb(13, 255, 255, 255), radius,
                        context.getColor(R.color.wvt_border_soft), Dimens.dp(context, 1));
                break;
            case 3:
                // A fixed dark red fill, paired with the soft red color resource as its border.
                drawable = roundedRect(Color.rgb(147, 0, 10), radius, context.getColor(R.color.wvt_red_soft),
                        Dimens.dp(context, 1));
                break;
            case 4:
                drawable = roundedRect(context.getColor(R.color.wvt_green), radius, 0, 0);
                break;
            default:
                EnumBranches.unreachable();
                return null;
        }
        int rippleColor;
        // The ripple tint comes from looking the ButtonStyle ordinal up in the StyleSwitchMaps
        // table. An entry of 4 gives a pinkish tint at alpha 46; every other entry gives white at
        // alpha 42, about 16%.
        switch (StyleSwitchMaps.$SwitchMap$unnamed$CardStyle[style.ordinal()]) {
            case 4:
                rippleColor = Color.argb(46, 255, 180, 171);
                break;
            default:
                rippleColor = Color.argb(42, 255, 255, 255);
                break;
        }
        return ripple(drawable, rippleColor, radius);
    }

    /**
     * Returns a card surface for each of six ButtonVariant ordinals. Ordinals 0 and 1 are solid
     * fills with a 1dp soft border, 2 is a layered gradient card built inline, and 3 to 5 are
     * accentCard in orange, blue and green. When withRipple is true the surface becomes the
     * content of a faint white ripple at alpha 26; otherwise it is returned as is, which is why
     * the return type is Drawable. An unknown ordinal calls EnumBranches.unreachable and yields
     * null.
     */
    public static Drawable cardBackground(Context context, float radius, ButtonVariant style, boolean withRipple) {
        Drawable drawable;
        switch (style.ordinal()) {
            case 0:
                drawable = roundedRect(context.getColor(R.color.wvt_surface_top), radius,
                        context.getColor(R.color.wvt_border_soft), Dimens.dp(context, 1));
                break;
            case 1:
                drawable = roundedRect(context.getColor(R.color.wvt_card_elevated_top), radius,
                        context.getColor(R.color.wvt_border_soft), Dimens.dp(context, 1));
                break;
            case 2: {
                // The four gradient stops are filled below: cyan, indigo and amber at falling
                // alphas 26, 18 and 13, then fully transparent. The tint therefore fades out
                // towards the right edge.
                int[] colors = new int[4];
                int cyan = Color.rgb(54, 215, 255);
                int indigo = Color.rgb(90, 125, 255);
                int amber = Color.rgb(255, 163, 26);
                // The base layer is a near-opaque dark fill at alpha 224, with the same radius and
                // no border; the gradient overlay is drawn on top of it.
                GradientDrawable base = roundedRect(Color.argb(224, 7, 19, 31), radius, 0, 0);
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                colors[0] = withAlpha(cyan, 26);
                colors[1] = withAlpha(indigo, 18);
                colors[2] = withAlpha(amber, 13);
                colors[3] = 0;
                int strokeColor = withAlpha(cyan, 71);
                int strokeWidth = Dimens.dp(context, 1);
                GradientDrawable overlay = new GradientDrawable(orientation, colors);
                overlay.setCornerRadius(radius);
                // Mirrors roundedRect: no border is set when the computed width is not positive.
                if (strokeWidth > 0) {
                    overlay.setStroke(strokeWidth, strokeColor);
                }
                // LayerDrawable draws its layers in array order, so base must come first for the
                // translucent overlay to show over it. Both layers share the corner radius, so
                // their edges line up.
                drawable = new LayerDrawable(new GradientDrawable[]{base, overlay});
                break;
            }
            case 3:
                drawable = accentCard(radius, context.getColor(R.color.wvt_orange), context);
                break;
            case 4:
                drawable = accentCard(radius, context.getColor(R.color.wvt_blue), context);
                break;
            case 5:
                drawable = accentCard(radius, context.getColor(R.color.wvt_green), context);
                break;
            default:
                EnumBranches.unreachable();
                return null;
        }
        return withRipple ? ripple(drawable, Color.argb(26, 255, 255, 255), radius) : drawable;
    }

    /**
     * All three colors come from the one input color with its alpha replaced: fill 28, border 87,
     * ripple 46. For example, opaque 0xFF2196F3 becomes fill 0x1C2196F3, border 0x572196F3 and
     * ripple 0x2E2196F3, so the input's own alpha never matters.
     */
    public static RippleDrawable tintedRipple(float radius, int color, Context context) {
        return ripple(roundedRect(withAlpha(color, 28), radius, withAlpha(color, 87), Dimens.dp(context, 1)),
                withAlpha(color, 46), radius);
    }

    /**
     * Writes the names kept by protocolNames as a sequence of one length byte followed by the
     * name's UTF-8 bytes, in list order; a name "h2" adds the bytes 2, 'h', '2'. HTTP_1_0 entries
     * never reach the output, and an empty or all-HTTP_1_0 list yields an empty array.
     */
    public static byte[] lengthPrefixedProtocols(List list) throws EOFException {
        Buffer2 buffer = new Buffer2();
        ArrayList names = protocolNames(list);
        int size = names.size();
        int i = 0;
        while (i < size) {
            Object item = names.get(i);
            i++;
            String name = (String) item;
            // The prefix is the String's char count, so it matches the number of bytes written
            // next only for names made of ASCII characters.
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        // Reads out every byte written so far, draining the buffer into the returned array.
        return buffer.readByteArray(buffer.size);
    }

    /**
     * With a tint, the divider uses that color at alpha 74, about 29%; with null it uses the
     * divider color resource unchanged. The corner radius is 2dp and there is no border.
     */
    public static GradientDrawable dividerDrawable(Context context, Integer tint) {
        return roundedRect(tint != null ? withAlpha(tint.intValue(), 74) : context.getColor(R.color.wvt_divider),
                Dimens.dp(context, 2), 0, 0);
    }

    /**
     * Searches every PitchMode constant in order for the first whose value equals key; match
     * becomes null when the iterator runs out. A key that matches no value falls back to Natural
     * instead of null, so the result is never null.
     */
    public static PitchMode presetForKey(String key) {
        EntryIterator iterator = new EntryIterator(PitchMode.values());
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!((PitchMode) match).value.equals(key));
        PitchMode preset = (PitchMode) match;
        if (preset == null) {
            return PitchMode.Natural;
        }
        return preset;
    }

    /**
     * Shared look for the three accent card variants. A near-opaque dark base at alpha 242 sits
     * under a left-to-right overlay: the accent at alpha 28 fades to alpha 14, passes through
     * transparent and ends in white at alpha 6. The border is the accent at alpha 163, about 64%,
     * 1dp wide. Only the accent differs between callers, so a change here affects all three
     * variants.
     */
    public static LayerDrawable accentCard(float radius, int accent, Context context) {
        GradientDrawable base = roundedRect(Color.argb(242, 10, 16, 22), radius, 0, 0);
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int[] colors = {withAlpha(accent, 28), withAlpha(accent, 14), 0, Color.argb(6, 255, 255, 255)};
        int strokeColor = withAlpha(accent, 163);
        int strokeWidth = Dimens.dp(context, 1);
        GradientDrawable overlay = new GradientDrawable(orientation, colors);
        overlay.setCornerRadius(radius);
        if (strokeWidth > 0) {
            overlay.setStroke(strokeWidth, strokeColor);
        }
        return new LayerDrawable(new GradientDrawable[]{base, overlay});
    }

    /**
     * Loads the resource and tints a mutated drawable. mutate gives the drawable its own state, so
     * the tint does not spread to other drawables loaded from the same resource. Returns null when
     * the resource yields no drawable or mutate returns null.
     */
    public static Drawable tintedDrawable(Context context, int resId, int tint) {
        Drawable drawable = context.getDrawable(resId);
        if (drawable != null) {
            Drawable mutated = drawable.mutate();
            if (mutated != null) {
                mutated.setTint(tint);
                return mutated;
            }
        }
        return null;
    }

    /**
     * A horizontal three-stop gradient, with input_bottom at both ends and input_top in the
     * middle, and a 1dp soft border. It is wrapped in a white ripple at alpha 25, clipped to the
     * same radius.
     */
    public static RippleDrawable inputBackground(MainActivity activity, float radius) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int[] colors = {activity.getColor(R.color.wvt_input_bottom), activity.getColor(R.color.wvt_input_top),
                activity.getColor(R.color.wvt_input_bottom)};
        int strokeColor = activity.getColor(R.color.wvt_border_soft);
        int strokeWidth = Dimens.dp(activity, 1);
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return ripple(drawable, Color.argb(25, 255, 255, 255), radius);
    }

    /**
     * Compares against the system property java.vm.name. Calling equals on the literal makes a
     * missing, null property give false instead of throwing.
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * The mask decides where the ripple may draw. -1 is 0xFFFFFFFF, opaque white, and only the
     * mask's shape matters, so the ripple is clipped to the same rounded corners as the content.
     * The color becomes a single-state ColorStateList, so the ripple has the same tint in every
     * state.
     */
    public static RippleDrawable ripple(Drawable content, int color, float radius) {
        GradientDrawable mask = roundedRect(-1, radius, 0, 0);
        return new RippleDrawable(ColorStateList.valueOf(color), content, mask);
    }

    /**
     * The path lies inside the app's private files directory. Going through the application
     * context lets any Context be passed. The file is only named here, not created or checked for
     * existence.
     */
    public static File vadModelFile(Context context) {
        return new File(context.getApplicationContext().getFilesDir(),
                "asr_models/silero-vad-int8-v1/silero_vad.int8.onnx");
    }

    /**
     * Shape 0 is GradientDrawable.RECTANGLE, which the corner radius rounds. The stroke is set
     * only for a positive width, so callers pass strokeColor 0 with width 0 to get a plain fill.
     */
    public static GradientDrawable roundedRect(int color, float radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * Directory in the same asr_models folder as vadModelFile; as there, nothing is created on
     * disk.
     */
    public static File whisperModelDir(Context context) {
        return new File(context.getApplicationContext().getFilesDir(),
                "asr_models/sherpa-whisper-tiny-multilingual-int8-v1");
    }

    /**
     * Keeps the red, green and blue channels and replaces the alpha, after passing it through
     * MathUtils.clamp with bounds 0 and 255. For example, withAlpha(0x8000FF00, 26) gives
     * 0x1A00FF00.
     */
    public static int withAlpha(int color, int alpha) {
        return Color.argb(MathUtils.clamp(alpha, 0, 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Returns the first candidate equal to the package's one signing certificate wrapped as
     * ByteCertData, so candidate order decides which match is reported. Null signatures give null.
     * Any count other than exactly one, including zero, logs a warning and gives null without
     * checking the candidates.
     */
    public static final CertData findSignature(PackageInfo info, CertData... candidates) {
        Signature[] signatures = info.signatures;
        if (signatures != null) {
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            ByteCertData actual = new ByteCertData(info.signatures[0].toByteArray());
            for (int i = 0; i < candidates.length; i++) {
                if (candidates[i].equals(actual)) {
                    return candidates[i];
                }
            }
        }
        return null;
    }

    /**
     * Returns false for a null PackageInfo or one with no signatures. Otherwise the package must
     * be signed by one of KnownCertificates.certificates, or only by the first of them in the
     * narrowed case below. Example: com.android.vending whose ApplicationInfo flags have neither
     * bit of 0x81 set gets checkAll 0 and can only match certificates[0]; the same package with
     * bit 0x01 set may match any listed certificate.
     */
    public static final boolean hasGoogleSignature(PackageInfo info) {
        PackageInfo checked;
        int checkAll;
        if (info != null) {
            // Play Store and Play services packages that are not system apps only match the first known certificate.
            if ("com.android.vending".equals(info.packageName) || "com.google.android.gms".equals(info.packageName)) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                // A missing ApplicationInfo counts the same as no flag bits, so it also narrows
                // the check to the first certificate.
                checkAll = applicationInfo == null || (applicationInfo.flags & 0x81) == 0 ? 0 : 1;
                checked = info;
            } else {
                checked = info;
                checkAll = 1;
            }
        } else {
            checked = null;
            checkAll = 1;
        }
        // The info null test comes first, so the short circuit stops before checked.signatures is
        // read through a null reference.
        return info != null && checked.signatures != null
                && (checkAll != 0 ? findSignature(checked, KnownCertificates.certificates)
                        : findSignature(checked, KnownCertificates.certificates[0])) != null;
    }

    /**
     * Identity mapping: returns the same array object after a cast. A non-byte[] argument throws
     * ClassCastException, and null passes through.
     */
    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }

    /**
     * Builds the component that matches this instance's type from the container. Type 17 wraps
     * what getAll returns in a ComponentSet, 18 starts a cleaner, 19 runs checks before building a
     * model manager, and 20 assembles a Reporter from six looked-up dependencies. Every other type
     * makes an AppContextHolder around the container's Context.
     */
    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.type) {
            case 17:
                return new ComponentSet(componentContainer.getAll());
            case 18:
                // The cleaner's queue and reference set go to both the new PhantomCleanable and
                // the polling loop, so the registered entry and the thread work on the same state.
                ReferenceCleaner cleaner = new ReferenceCleaner();
                CleanupAction cleanupAction = new CleanupAction(3);
                ReferenceQueue referenceQueue = cleaner.queue;
                Set set = cleaner.references;
                set.add(new PhantomCleanable(cleaner, referenceQueue, set, cleanupAction));
                Thread thread = new Thread(new CleanerLoop(referenceQueue, set, 7), "MlKitCleaner");
                // The thread is a daemon, so it never keeps the process from exiting. setDaemon
                // must come before start, which would otherwise make it throw
                // IllegalThreadStateException. The loop is already running when the cleaner is
                // returned.
                thread.setDaemon(true);
                thread.start();
                return cleaner;
            case 19:
                // The SharedContext lookup result is discarded. The lookup and
                // ComponentChecks.verify run before the manager is constructed, so anything either
                // throws stops creation.
                componentContainer.get(SharedContext.class);
                ComponentChecks.verify();
                return new CustomRemoteModelManager();
            case 20:
                // Each dependency is looked up by class from the container in constructor argument
                // order; a lookup that returns the wrong type fails at its cast.
                return new Reporter((SharedContext) componentContainer.get(SharedContext.class), (Context) componentContainer.get(Context.class), (ClientHolder) componentContainer.get(ClientHolder.class), (ConnectionTracker) componentContainer.get(ConnectionTracker.class), (Settings3) componentContainer.get(Settings3.class), (ReporterOptions) componentContainer.get(ReporterOptions.class));
            default:
                return new AppContextHolder((Context) componentContainer.get(Context.class));
        }
    }

    /**
     * Registers 200 pairings on the binder, each a class with a singleton encoder, one call per
     * class in fixed order. Three pairings do not follow the message-with-its-own-encoder pattern:
     * MathUtils with RangesEncoder, Dimens with DisplayUnitsEncoder, and ProtoMessage82 with
     * MessageClassRegistrar, whose encode throws for every value.
     */
    public final void registerComponents(ClassBinder classBinder) {
        classBinder.bind(ProtoMessage1.class, ProtoMessage1Encoder.INSTANCE);
        classBinder.bind(ProtoMessage2.class, ProtoMessage2Encoder.INSTANCE);
        classBinder.bind(ProtoMessage3.class, ProtoMessage3Encoder.INSTANCE);
        classBinder.bind(ProtoMessage4.class, ProtoMessage4Encoder.INSTANCE);
        classBinder.bind(ProtoMessage5.class, ProtoMessage5Encoder.INSTANCE);
        classBinder.bind(ProtoMessage6.class, ProtoMessage6Encoder.INSTANCE);
        classBinder.bind(ProtoMessage7.class, ProtoMessage7Encoder.INSTANCE);
        classBinder.bind(ProtoMessage8.class, ProtoMessage8Encoder.INSTANCE);
        classBinder.bind(ProtoMessage9.class, ProtoMessage9Encoder.INSTANCE);
        classBinder.bind(ProtoMessage10.class, ProtoMessage10Encoder.INSTANCE);
        classBinder.bind(ProtoMessage11.class, ProtoMessage11Encoder.INSTANCE);
        classBinder.bind(ProtoMessage12.class, ProtoMessage12Encoder.INSTANCE);
        classBinder.bind(ProtoMessage13.class, ProtoMessage13Encoder.INSTANCE);
        classBinder.bind(ProtoMessage14.class, ProtoMessage14Encoder.INSTANCE);
        classBinder.bind(ProtoMessage15.class, ProtoMessage15Encoder.INSTANCE);
        classBinder.bind(ProtoMessage16.class, ProtoMessage16Encoder.INSTANCE);
        classBinder.bind(ProtoMessage17.class, ProtoMessage17Encoder.INSTANCE);
        classBinder.bind(ProtoMessage18.class, ProtoMessage18Encoder.INSTANCE);
        classBinder.bind(ProtoMessage19.class, ProtoMessage19Encoder.INSTANCE);
        classBinder.bind(ProtoMessage20.class, ProtoMessage20Encoder.INSTANCE);
        classBinder.bind(ProtoMessage21.class, ProtoMessage21Encoder.INSTANCE);
        classBinder.bind(ProtoMessage22.class, ProtoMessage22Encoder.INSTANCE);
        classBinder.bind(ProtoMessage23.class, ProtoMessage23Encoder.INSTANCE);
        classBinder.bind(ProtoMessage24.class, ProtoMessage24Encoder.INSTANCE);
        classBinder.bind(ProtoMessage25.class, ProtoMessage25Encoder.INSTANCE);
        classBinder.bind(ProtoMessage26.class, ProtoMessage26Encoder.INSTANCE);
        classBinder.bind(ProtoMessage27.class, ProtoMessage27Encoder.INSTANCE);
        classBinder.bind(ProtoMessage28.class, ProtoMessage28Encoder.INSTANCE);
        classBinder.bind(ProtoMessage29.class, ProtoMessage29Encoder.INSTANCE);
        classBinder.bind(ProtoMessage30.class, ProtoMessage30Encoder.INSTANCE);
        classBinder.bind(ProtoMessage31.class, ProtoMessage31Encoder.INSTANCE);
        classBinder.bind(ProtoMessage32.class, ProtoMessage32Encoder.INSTANCE);
        classBinder.bind(ProtoMessage33.class, ProtoMessage33Encoder.INSTANCE);
        classBinder.bind(ProtoMessage34.class, ProtoMessage34Encoder.INSTANCE);
        classBinder.bind(ProtoMessage35.class, ProtoMessage35Encoder.INSTANCE);
        classBinder.bind(ProtoMessage36.class, ProtoMessage36Encoder.INSTANCE);
        classBinder.bind(ProtoMessage37.class, ProtoMessage37Encoder.INSTANCE);
        classBinder.bind(ProtoMessage38.class, ProtoMessage38Encoder.INSTANCE);
        classBinder.bind(ProtoMessage39.class, ProtoMessage39Encoder.INSTANCE);
        classBinder.bind(ProtoMessage40.class, ProtoMessage40Encoder.INSTANCE);
        classBinder.bind(ProtoMessage41.class, ProtoMessage41Encoder.INSTANCE);
        classBinder.bind(ProtoMessage42.class, ProtoMessage42Encoder.INSTANCE);
        classBinder.bind(ProtoMessage43.class, ProtoMessage43Encoder.INSTANCE);
        classBinder.bind(ProtoMessage44.class, ProtoMessage44Encoder.INSTANCE);
        classBinder.bind(ProtoMessage45.class, ProtoMessage45Encoder.INSTANCE);
        classBinder.bind(ProtoMessage46.class, ProtoMessage46Encoder.INSTANCE);
        classBinder.bind(ProtoMessage47.class, ProtoMessage47Encoder.INSTANCE);
        classBinder.bind(ProtoMessage48.class, ProtoMessage48Encoder.INSTANCE);
        classBinder.bind(ProtoMessage49.class, ProtoMessage49Encoder.INSTANCE);
        classBinder.bind(ProtoMessage50.class, ProtoMessage50Encoder.INSTANCE);
        classBinder.bind(ProtoMessage51.class, ProtoMessage51Encoder.INSTANCE);
        classBinder.bind(ProtoMessage52.class, ProtoMessage52Encoder.INSTANCE);
        classBinder.bind(ProtoMessage53.class, ProtoMessage53Encoder.INSTANCE);
        classBinder.bind(ProtoMessage54.class, ProtoMessage54Encoder.INSTANCE);
        classBinder.bind(ProtoMessage55.class, ProtoMessage55Encoder.INSTANCE);
        classBinder.bind(ProtoMessage56.class, ProtoMessage56Encoder.INSTANCE);
        classBinder.bind(ProtoMessage57.class, ProtoMessage57Encoder.INSTANCE);
        classBinder.bind(ProtoMessage58.class, ProtoMessage58Encoder.INSTANCE);
        classBinder.bind(ProtoMessage59.class, ProtoMessage59Encoder.INSTANCE);
        classBinder.bind(ProtoMessage60.class, ProtoMessage60Encoder.INSTANCE);
        classBinder.bind(ProtoMessage61.class, ProtoMessage61Encoder.INSTANCE);
        classBinder.bind(ProtoMessage62.class, ProtoMessage62Encoder.INSTANCE);
        classBinder.bind(ProtoMessage63.class, ProtoMessage63Encoder.INSTANCE);
        classBinder.bind(ProtoMessage64.class, ProtoMessage64Encoder.INSTANCE);
        classBinder.bind(ProtoMessage65.class, ProtoMessage65Encoder.INSTANCE);
        classBinder.bind(ProtoMessage66.class, ProtoMessage66Encoder.INSTANCE);
        classBinder.bind(ProtoMessage67.class, ProtoMessage67Encoder.INSTANCE);
        classBinder.bind(ProtoMessage68.class, ProtoMessage68Encoder.INSTANCE);
        classBinder.bind(ProtoMessage69.class, ProtoMessage69Encoder.INSTANCE);
        classBinder.bind(ProtoMessage70.class, ProtoMessage70Encoder.INSTANCE);
        classBinder.bind(ProtoMessage71.class, ProtoMessage71Encoder.INSTANCE);
        classBinder.bind(ProtoMessage72.class, ProtoMessage72Encoder.INSTANCE);
        classBinder.bind(ProtoMessage73.class, ProtoMessage73Encoder.INSTANCE);
        classBinder.bind(ProtoMessage74.class, ProtoMessage74Encoder.INSTANCE);
        classBinder.bind(ProtoMessage75.class, ProtoMessage75Encoder.INSTANCE);
        classBinder.bind(ProtoMessage76.class, ProtoMessage76Encoder.INSTANCE);
        classBinder.bind(ProtoMessage77.class, ProtoMessage77Encoder.INSTANCE);
        classBinder.bind(ProtoMessage78.class, ProtoMessage78Encoder.INSTANCE);
        classBinder.bind(ProtoMessage79.class, ProtoMessage79Encoder.INSTANCE);
        classBinder.bind(MathUtils.class, RangesEncoder.INSTANCE);
        classBinder.bind(ProtoMessage81.class, ProtoMessage81Encoder.INSTANCE);
        classBinder.bind(ProtoMessage82.class, MessageClassRegistrar.INSTANCE);
        classBinder.bind(ProtoMessage83.class, ProtoMessage83Encoder.INSTANCE);
        classBinder.bind(ProtoMessage84.class, ProtoMessage84Encoder.INSTANCE);
        classBinder.bind(ProtoMessage85.class, ProtoMessage85Encoder.INSTANCE);
        classBinder.bind(ProtoMessage86.class, ProtoMessage86Encoder.INSTANCE);
        classBinder.bind(ProtoMessage87.class, ProtoMessage87Encoder.INSTANCE);
        classBinder.bind(ProtoMessage88.class, ProtoMessage88Encoder.INSTANCE);
        classBinder.bind(ProtoMessage89.class, ProtoMessage89Encoder.INSTANCE);
        classBinder.bind(ProtoMessage90.class, ProtoMessage90Encoder.INSTANCE);
        classBinder.bind(ProtoMessage91.class, ProtoMessage91Encoder.INSTANCE);
        classBinder.bind(ProtoMessage92.class, ProtoMessage92Encoder.INSTANCE);
        classBinder.bind(ProtoMessage93.class, ProtoMessage93Encoder.INSTANCE);
        classBinder.bind(ProtoMessage94.class, ProtoMessage94Encoder.INSTANCE);
        classBinder.bind(ProtoMessage95.class, ProtoMessage95Encoder.INSTANCE);
        classBinder.bind(ProtoMessage96.class, ProtoMessage96Encoder.INSTANCE);
        classBinder.bind(ProtoMessage97.class, ProtoMessage97Encoder.INSTANCE);
        classBinder.bind(ProtoMessage98.class, ProtoMessage98Encoder.INSTANCE);
        classBinder.bind(ProtoMessage99.class, ProtoMessage99Encoder.INSTANCE);
        classBinder.bind(ProtoMessage100.class, ProtoMessage100Encoder.INSTANCE);
        classBinder.bind(ProtoMessage101.class, ProtoMessage101Encoder.INSTANCE);
        classBinder.bind(ProtoMessage102.class, ProtoMessage102Encoder.INSTANCE);
        classBinder.bind(ProtoMessage103.class, ProtoMessage103Encoder.INSTANCE);
        classBinder.bind(ProtoMessage104.class, ProtoMessage104Encoder.INSTANCE);
        classBinder.bind(ProtoMessage105.class, ProtoMessage105Encoder.INSTANCE);
        classBinder.bind(ProtoMessage106.class, ProtoMessage106Encoder.INSTANCE);
        classBinder.bind(ProtoMessage107.class, ProtoMessage107Encoder.INSTANCE);
        classBinder.bind(ProtoMessage108.class, ProtoMessage108Encoder.INSTANCE);
        classBinder.bind(ProtoMessage109.class, ProtoMessage109Encoder.INSTANCE);
        classBinder.bind(ProtoMessage110.class, ProtoMessage110Encoder.INSTANCE);
        classBinder.bind(ProtoMessage111.class, ProtoMessage111Encoder.INSTANCE);
        classBinder.bind(ProtoMessage112.class, ProtoMessage112Encoder.INSTANCE);
        classBinder.bind(ProtoMessage113.class, ProtoMessage113Encoder.INSTANCE);
        classBinder.bind(ProtoMessage114.class, ProtoMessage114Encoder.INSTANCE);
        classBinder.bind(ProtoMessage115.class, ProtoMessage115Encoder.INSTANCE);
        classBinder.bind(ProtoMessage116.class, ProtoMessage116Encoder.INSTANCE);
        classBinder.bind(ProtoMessage117.class, ProtoMessage117Encoder.INSTANCE);
        classBinder.bind(ProtoMessage118.class, ProtoMessage118Encoder.INSTANCE);
        classBinder.bind(ProtoMessage119.class, ProtoMessage119Encoder.INSTANCE);
        classBinder.bind(ProtoMessage120.class, ProtoMessage120Encoder.INSTANCE);
        classBinder.bind(ProtoMessage121.class, ProtoMessage121Encoder.INSTANCE);
        classBinder.bind(ProtoMessage122.class, ProtoMessage122Encoder.INSTANCE);
        classBinder.bind(Dimens.class, DisplayUnitsEncoder.INSTANCE);
        classBinder.bind(ProtoMessage124.class, ProtoMessage124Encoder.INSTANCE);
        classBinder.bind(ProtoMessage125.class, ProtoMessage125Encoder.INSTANCE);
        classBinder.bind(ProtoMessage126.class, ProtoMessage126Encoder.INSTANCE);
        classBinder.bind(ProtoMessage127.class, ProtoMessage127Encoder.INSTANCE);
        classBinder.bind(ProtoMessage128.class, ProtoMessage128Encoder.INSTANCE);
        classBinder.bind(ProtoMessage129.class, ProtoMessage129Encoder.INSTANCE);
        classBinder.bind(ProtoMessage130.class, ProtoMessage130Encoder.INSTANCE);
        classBinder.bind(ProtoMessage131.class, ProtoMessage131Encoder.INSTANCE);
        classBinder.bind(ProtoMessage132.class, ProtoMessage132Encoder.INSTANCE);
        classBinder.bind(ProtoMessage133.class, ProtoMessage133Encoder.INSTANCE);
        classBinder.bind(ProtoMessage134.class, ProtoMessage134Encoder.INSTANCE);
        classBinder.bind(ProtoMessage135.class, ProtoMessage135Encoder.INSTANCE);
        classBinder.bind(ProtoMessage136.class, ProtoMessage136Encoder.INSTANCE);
        classBinder.bind(ProtoMessage137.class, ProtoMessage137Encoder.INSTANCE);
        classBinder.bind(ProtoMessage138.class, ProtoMessage138Encoder.INSTANCE);
        classBinder.bind(ProtoMessage139.class, ProtoMessage139Encoder.INSTANCE);
        classBinder.bind(ProtoMessage140.class, ProtoMessage140Encoder.INSTANCE);
        classBinder.bind(ProtoMessage141.class, ProtoMessage141Encoder.INSTANCE);
        classBinder.bind(ProtoMessage142.class, ProtoMessage142Encoder.INSTANCE);
        classBinder.bind(ProtoMessage143.class, ProtoMessage143Encoder.INSTANCE);
        classBinder.bind(ProtoMessage144.class, ProtoMessage144Encoder.INSTANCE);
        classBinder.bind(ProtoMessage145.class, ProtoMessage145Encoder.INSTANCE);
        classBinder.bind(ProtoMessage146.class, ProtoMessage146Encoder.INSTANCE);
        classBinder.bind(ProtoMessage147.class, ProtoMessage147Encoder.INSTANCE);
        classBinder.bind(ProtoMessage148.class, ProtoMessage148Encoder.INSTANCE);
        classBinder.bind(ProtoMessage149.class, ProtoMessage149Encoder.INSTANCE);
        classBinder.bind(ProtoMessage150.class, ProtoMessage150Encoder.INSTANCE);
        classBinder.bind(ProtoMessage151.class, ProtoMessage151Encoder.INSTANCE);
        classBinder.bind(ProtoMessage152.class, ProtoMessage152Encoder.INSTANCE);
        classBinder.bind(ProtoMessage153.class, ProtoMessage153Encoder.INSTANCE);
        classBinder.bind(ProtoMessage154.class, ProtoMessage154Encoder.INSTANCE);
        classBinder.bind(ProtoMessage155.class, ProtoMessage155Encoder.INSTANCE);
        classBinder.bind(ProtoMessage156.class, ProtoMessage156Encoder.INSTANCE);
        classBinder.bind(ProtoMessage157.class, ProtoMessage157Encoder.INSTANCE);
        classBinder.bind(ProtoMessage158.class, ProtoMessage158Encoder.INSTANCE);
        classBinder.bind(ProtoMessage159.class, ProtoMessage159Encoder.INSTANCE);
        classBinder.bind(ProtoMessage160.class, ProtoMessage160Encoder.INSTANCE);
        classBinder.bind(ProtoMessage161.class, ProtoMessage161Encoder.INSTANCE);
        classBinder.bind(ProtoMessage162.class, ProtoMessage162Encoder.INSTANCE);
        classBinder.bind(ProtoMessage163.class, ProtoMessage163Encoder.INSTANCE);
        classBinder.bind(ProtoMessage164.class, ProtoMessage164Encoder.INSTANCE);
        classBinder.bind(ProtoMessage165.class, ProtoMessage165Encoder.INSTANCE);
        classBinder.bind(ProtoMessage166.class, ProtoMessage166Encoder.INSTANCE);
        classBinder.bind(ProtoMessage167.class, ProtoMessage167Encoder.INSTANCE);
        classBinder.bind(ProtoMessage168.class, ProtoMessage168Encoder.INSTANCE);
        classBinder.bind(ProtoMessage169.class, ProtoMessage169Encoder.INSTANCE);
        classBinder.bind(ProtoMessage170.class, ProtoMessage170Encoder.INSTANCE);
        classBinder.bind(ProtoMessage171.class, ProtoMessage171Encoder.INSTANCE);
        classBinder.bind(ProtoMessage172.class, ProtoMessage172Encoder.INSTANCE);
        classBinder.bind(ProtoMessage173.class, ProtoMessage173Encoder.INSTANCE);
        classBinder.bind(ProtoMessage174.class, ProtoMessage174Encoder.INSTANCE);
        classBinder.bind(ProtoMessage175.class, ProtoMessage175Encoder.INSTANCE);
        classBinder.bind(ProtoMessage176.class, ProtoMessage176Encoder.INSTANCE);
        classBinder.bind(ProtoMessage177.class, ProtoMessage177Encoder.INSTANCE);
        classBinder.bind(ProtoMessage178.class, ProtoMessage178Encoder.INSTANCE);
        classBinder.bind(ProtoMessage179.class, ProtoMessage179Encoder.INSTANCE);
        classBinder.bind(ProtoMessage180.class, ProtoMessage180Encoder.INSTANCE);
        classBinder.bind(ProtoMessage181.class, ProtoMessage181Encoder.INSTANCE);
        classBinder.bind(ProtoMessage182.class, ProtoMessage182Encoder.INSTANCE);
        classBinder.bind(ProtoMessage183.class, ProtoMessage183Encoder.INSTANCE);
        classBinder.bind(ProtoMessage184.class, ProtoMessage184Encoder.INSTANCE);
        classBinder.bind(ProtoMessage185.class, ProtoMessage185Encoder.INSTANCE);
        classBinder.bind(ProtoMessage186.class, ProtoMessage186Encoder.INSTANCE);
        classBinder.bind(ProtoMessage187.class, ProtoMessage187Encoder.INSTANCE);
        classBinder.bind(ProtoMessage188.class, ProtoMessage188Encoder.INSTANCE);
        classBinder.bind(ProtoMessage189.class, ProtoMessage189Encoder.INSTANCE);
        classBinder.bind(ProtoMessage190.class, ProtoMessage190Encoder.INSTANCE);
        classBinder.bind(ProtoMessage191.class, ProtoMessage191Encoder.INSTANCE);
        classBinder.bind(ProtoMessage192.class, ProtoMessage192Encoder.INSTANCE);
        classBinder.bind(ProtoMessage193.class, ProtoMessage193Encoder.INSTANCE);
        classBinder.bind(ProtoMessage194.class, ProtoMessage194Encoder.INSTANCE);
        classBinder.bind(ProtoMessage195.class, ProtoMessage195Encoder.INSTANCE);
        classBinder.bind(ProtoMessage196.class, ProtoMessage196Encoder.INSTANCE);
        classBinder.bind(ProtoMessage197.class, ProtoMessage197Encoder.INSTANCE);
        classBinder.bind(ProtoMessage198.class, ProtoMessage198Encoder.INSTANCE);
        classBinder.bind(ProtoMessage199.class, ProtoMessage199Encoder.INSTANCE);
        classBinder.bind(ProtoMessage200.class, ProtoMessage200Encoder.INSTANCE);
    }

    /**
     * The permission string rwx------ grants read, write and execute to the owner and nothing to
     * group or others. java.nio.file.Files rejects this attribute with
     * UnsupportedOperationException on a file system without POSIX permissions.
     */
    @Override
    public final FileAttribute createFileAttribute() {
        Monitor defaultSupplier = SecureTempFiles.defaultSupplier;
        return PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------"));
    }

    // The same helpers under the names other callers use.

    public static RippleDrawable chipBackground(float radius, int color, Context context) {
        // Argument order matches tintedRipple: radius, color, context.
        return tintedRipple(radius, color, context);
    }

    public static Drawable filledBackground(Context context, float radius, ButtonVariant style, boolean withRipple) {
        // Gives the same result as cardBackground, including null for an unknown ordinal.
        return cardBackground(context, radius, style, withRipple);
    }

    public static GradientDrawable createRoundedRect(int color, float radius, int strokeColor, int strokeWidth) {
        // Passing width 0 gives a plain fill with no border.
        return roundedRect(color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable dividerBackground(Context context, Integer tint) {
        // A null tint selects the divider color resource.
        return dividerDrawable(context, tint);
    }

    public static Drawable tintedIcon(Context context, int resId, int tint) {
        // May return null, just as tintedDrawable does.
        return tintedDrawable(context, resId, tint);
    }

    public static void removeElevation(LinearLayout layout) {
        // Zeroes both elevation and translationZ.
        clearElevation(layout);
    }
}
