/*
 * Static helpers that read and set accessibility state on views across Android versions, using the
 * platform call on API 28 or 29 and up and falling back to a reflected View field or view tags on
 * older releases. Shared static state is a cached reflected field, a flag that turns that
 * reflection off after one failure, and one PaneStateListener that tracks the visibility of every
 * view given a pane title.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenleren.worldvoicetranslate.R;

import java.lang.reflect.Field;

public abstract class ViewAccessibilityHelper {
    public static Field ACCESSIBILITY_DELEGATE_FIELD;
    public static boolean sAccessibilityDelegateCheckFailed;
    public static final PaneStateListener sPaneStateListener = new PaneStateListener();

    /**
     * Below API 29 this reads the private mAccessibilityDelegate field, which is looked up once
     * and cached. Any failure sets the flag for good, so later calls return null without retrying,
     * and null is also returned when no delegate is set.
     */
    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
            return ViewCompatApi29.getAccessibilityDelegate(view);
        }
        if (sAccessibilityDelegateCheckFailed) {
            return null;
        }
        try {
            Field field = ACCESSIBILITY_DELEGATE_FIELD;
            if (field == null) {
                Field declaredField = View.class.getDeclaredField("mAccessibilityDelegate");
                ACCESSIBILITY_DELEGATE_FIELD = declaredField;
                declaredField.setAccessible(true);
            }
            Object delegate = ACCESSIBILITY_DELEGATE_FIELD.get(view);
            if (delegate instanceof View.AccessibilityDelegate) {
                return (View.AccessibilityDelegate) delegate;
            }
            return null;
        } catch (Throwable e) {
            sAccessibilityDelegateCheckFailed = true;
            return null;
        }
    }

    /**
     * Does nothing unless accessibility is enabled, and a view counts as a visible pane when it
     * has a pane title, is shown and its window visibility is 0 (VISIBLE).
     */
    public static void notifyContentChanged(View view, int changeType) {
        CharSequence paneTitle;
        AccessibilityManager accessibilityManager = (AccessibilityManager) view.getContext().getSystemService("accessibility");
        if (accessibilityManager.isEnabled()) {
            if (Build.VERSION.SDK_INT >= 28) {
                paneTitle = ViewCompatApi28.getAccessibilityPaneTitle(view);
            } else {
                Object tag = view.getTag(R.id.tag_accessibility_pane_title);
                paneTitle = CharSequence.class.isInstance(tag) ? (CharSequence) tag : null;
            }
            boolean isVisiblePane = paneTitle != null && view.isShown() && view.getWindowVisibility() == 0;
            // Live regions and visible panes send their own event: type 32
            // (TYPE_WINDOW_STATE_CHANGED) carrying the pane title for a pane, and otherwise 2048
            // (TYPE_WINDOW_CONTENT_CHANGED).
            if (view.getAccessibilityLiveRegion() != 0 || isVisiblePane) {
                AccessibilityEvent event = AccessibilityEvent.obtain();
                event.setEventType(isVisiblePane ? 32 : 2048);
                event.setContentChangeTypes(changeType);
                if (isVisiblePane) {
                    CharSequence title;
                    if (Build.VERSION.SDK_INT >= 28) {
                        title = ViewCompatApi28.getAccessibilityPaneTitle(view);
                    } else {
                        Object tag = view.getTag(R.id.tag_accessibility_pane_title);
                        title = CharSequence.class.isInstance(tag) ? (CharSequence) tag : null;
                    }
                    event.getText().add(title);
                    // Importance 0 (auto) is raised to 1 (yes) so that the pane view is reported
                    // to accessibility services.
                    if (view.getImportantForAccessibility() == 0) {
                        view.setImportantForAccessibility(1);
                    }
                }
                view.sendAccessibilityEventUnchecked(event);
            } else if (changeType == 32) {
                AccessibilityEvent stateEvent = AccessibilityEvent.obtain();
                view.onInitializeAccessibilityEvent(stateEvent);
                stateEvent.setEventType(32);
                stateEvent.setContentChangeTypes(changeType);
                stateEvent.setSource(view);
                view.onPopulateAccessibilityEvent(stateEvent);
                CharSequence title;
                if (Build.VERSION.SDK_INT >= 28) {
                    title = ViewCompatApi28.getAccessibilityPaneTitle(view);
                } else {
                    Object tag = view.getTag(R.id.tag_accessibility_pane_title);
                    title = CharSequence.class.isInstance(tag) ? (CharSequence) tag : null;
                }
                stateEvent.getText().add(title);
                accessibilityManager.sendAccessibilityEvent(stateEvent);
            } else if (view.getParent() != null) {
                try {
                    view.getParent().notifySubtreeAccessibilityStateChanged(view, view, changeType);
                } catch (AbstractMethodError e) {
                    Log.e("ViewCompat", view.getParent().getClass().getSimpleName() + " does not fully implement ViewParent", e);
                }
            }
        }
    }

    public static void initAttributes(View view, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        // Below API 29 the attributes are not recorded at all.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewCompatApi29.initAttributes(view, context, styleable, attributeSet, typedArray, defStyleAttr, 0);
        }
    }

    /**
     * Importance is raised from auto to yes before the delegate held by delegateHolder is
     * installed, so the view is exposed to accessibility services.
     */
    public static void setAccessibilityDelegate(View view, DelegateHolder delegateHolder) {
        if (view.getImportantForAccessibility() == 0) {
            view.setImportantForAccessibility(1);
        }
        view.setAccessibilityDelegate(delegateHolder.delegate);
    }

    public static void setHeading(TextView textView) {
        new ViewTagSetter(R.id.tag_accessibility_heading, Boolean.class, 0, 28, 1).set(textView, Boolean.TRUE);
    }

    /**
     * Stores the title in a view tag, records in the shared listener's map whether the view is
     * visible now, and registers that listener for attach changes. The global layout listener is
     * added here only when the view is already attached.
     */
    public static void setPaneTitle(LinearLayout linearLayout, String title) {
        new ViewTagSetter(R.id.tag_accessibility_pane_title, CharSequence.class, 8, 28, 0).set(linearLayout, title);
        PaneStateListener paneStateListener = sPaneStateListener;
        paneStateListener.paneStates.put(linearLayout, Boolean.valueOf(linearLayout.isShown() && linearLayout.getWindowVisibility() == 0));
        linearLayout.addOnAttachStateChangeListener(paneStateListener);
        if (linearLayout.isAttachedToWindow()) {
            linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(paneStateListener);
        }
    }
}
