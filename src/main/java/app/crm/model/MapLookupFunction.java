package app.crm.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import android.hardware.camera2.CaptureResult;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * kind selects the behaviour of invoke. 0 and 1 act alike, and any other value treats the map as keys
 * to lists.
 */
public final class MapLookupFunction implements Function1 {
    public final int kind;
    public final Map map;

    public MapLookupFunction(Map map, int i) {
        this.kind = i;
        this.map = map;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                String str2 = (String) this.map.get(str);
                // Missing keys map to "" so joined values never contain "null".
                return str2 == null ? "" : str2;
            }
            case 1: {
                String str3 = (String) obj;
                String str4 = (String) this.map.get(str3);
                return str4 == null ? "" : str4;
            }
            default: {
                frames.FrameMetadata result = (frames.FrameMetadata) obj;
                // Returns false at the first entry whose list does not contain the value under that
                // key. Returns true otherwise, including for an empty map.
                Iterator iterator = this.map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List list = (List) entry.getValue();
                    if (!CollectionsKt.contains((Iterable) list, result.values.get(key))) {
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
