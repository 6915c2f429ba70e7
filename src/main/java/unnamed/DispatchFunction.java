/*
 * Packs several one-argument functions into one Function1, chosen by the kind given to the
 * constructor. Kinds 0, 1 and 5, and any kind outside 0 to 6, only require a non-null argument of
 * their type and return Unit. Kind 2 filters a history list in place, kinds 3 and 4 test a file
 * name's suffix, and kind 6 reports night mode. A null argument throws NullPointerException
 * through getClass, and a wrong type throws ClassCastException.
 */
package unnamed;

import android.content.res.Resources;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.MainActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                return this.invokeBound(value);
            }
            case 1: {
                return this.invokeLog(value);
            }
            case 2: {
                return this.invokeReturnPath(value);
            }
            case 3: {
                return this.isStagingFile(value);
            }
            case 4: {
                return this.isBackupFile(value);
            }
            case 5: {
                return this.invokeLong(value);
            }
            case 6: {
                return this.isNightMode(value);
            }
            default: {
                return this.invokeSwitch(value);
            }
        }
    }

    private final Object invokeBound(Object object) {
        Exception e = (Exception) object;
        e.getClass();
        return Unit.INSTANCE;
    }

    private final Object invokeLog(Object object) {
        Exception e = (Exception) object;
        e.getClass();
        return Unit.INSTANCE;
    }

    // Removes, in place, every item whose keep flag is not set
    private final Object invokeReturnPath(Object object) {
        List list = (List) object;
        int stateFlags = MainActivity.DEFAULT_MAX_RETRIES;
        list.getClass();
        // Lists without fast index access are filtered with the iterator's remove. A Kotlin
        // read-only collection (CollectionMarker without MutableIterableMarker) is rejected with a
        // cast error first.
        if (!(list instanceof RandomAccess)) {
            if (list instanceof CollectionMarker && !(list instanceof MutableIterableMarker)) {
                TypeCastChecks.throwCastError(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                HistoryEntry item = (HistoryEntry) iterator.next();
                item.getClass();
                if (!item.favorite) {
                    iterator.remove();
                }
            }
            return Unit.INSTANCE;
        }
        // Indexed lists are compacted: kept entries are copied forward to writeIndex, and then the
        // leftover tail is removed from the end, so no element shifts. For favorite flags true,
        // false, true, false, the pass copies entry 2 to index 1, ends with writeIndex 2, and
        // removes indices 3 and then 2.
        int lastIndex = Arithmetic.lastIndex(list);
        int writeIndex = 0;
        if (lastIndex >= 0) {
            for (int readIndex = 0; readIndex <= lastIndex; readIndex++) {
                Object element = list.get(readIndex);
                HistoryEntry item = (HistoryEntry) element;
                item.getClass();
                if (item.favorite) {
                    if (writeIndex != readIndex) {
                        list.set(writeIndex, element);
                    }
                    writeIndex++;
                }
            }
        }
        if (writeIndex < list.size()) {
            for (int index = list.size() - 1; index >= writeIndex; index--) {
                list.remove(index);
            }
        }
        return Unit.INSTANCE;
    }

    private final Object isStagingFile(Object object) {
        File it = (File) object;
        it.getClass();
        String name = it.getName();
        name.getClass();
        // The suffix test is case-sensitive and uses only the bare file name.
        return name.endsWith(".staging");
    }

    private final Object isBackupFile(Object object) {
        File it = (File) object;
        it.getClass();
        String name = it.getName();
        name.getClass();
        return name.endsWith(".backup");
    }

    private final Object invokeLong(Object object) {
        ((Long) object).getClass();
        return Unit.INSTANCE;
    }

    private final Object isNightMode(Object object) {
        Resources resources = (Resources) object;
        resources.getClass();
        // uiMode masked with 48, the night-mode bits, equal to 32 means night mode is on.
        return (resources.getConfiguration().uiMode & 48) == 32;
    }

    private final Object invokeSwitch(Object object) {
        ((TriStateSwitch) object).getClass();
        return Unit.INSTANCE;
    }
}
