/*
 * Bundles fifteen suspend lambda bodies into one coroutine class: caseId picks the body, and value
 * and data hold the two objects it works on. invoke builds a fresh instance through create for the
 * same caseId and runs invokeSuspend on it, so each call starts from a new copy. create either
 * copies both captured objects or, for case 2 and cases 12 to 14, keeps data and stores the call's
 * argument in value. The bodies build an Android share chooser intent from a map of text, paths
 * and MIME types, refresh the camera id list, apply focus and 3A control modes to a camera
 * session, dispatch camera events to callbacks and build device setup items with error
 * classification; the rest are small checks over frame rates, priorities and snapshot keys. No
 * body suspends, so each runs straight through on its first invokeSuspend call, and any throwable
 * leaves through sneakyThrow unchanged.
 */
package camera.share;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import completion.CompleterBuilder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import base.AlertNotifier;
import base.CameraItem;
import base.CameraStateException;
import base.ShareErrors;

import callbacks.ResultCallback;

import channels.CapturedSnapshot;
import channels.Config;
import channels.Terminal;

import kotlin.io.CloseableKt;

import collections.ItemQueue;
import collections.ListUtils;

import kotlin.Lazy;
import common.TypeTitles;

import kotlin.coroutines.Continuation;

import control.CameraController;
import control.CameraProvider;
import control.CameraSession;
import control.CaptureModes;
import control.Dispatch;
import control.StartMode;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import device.CameraCallbacks;
import device.CameraListener;
import device.CameraRequest;
import device.Callback;
import device.DeviceSetup;
import device.ErrorHandler;
import device.ListenerHolder;
import device.SessionHolder;

import kotlin.io.FileAlreadyExistsException;

import androidx.core.content.FileProvider;

import functions.CameraGraphFactory;
import kotlin.jvm.functions.Function2;

import ids.PickState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import metadata.CameraEvent;
import metadata.CameraNames;
import metadata.Characteristics;

import priorities.Priority;
import priorities.Unbounded;

import surface.Key;
import ranges.KeyCarrier;
import ranges.RangeBuilder;
import ranges.ValueHolder;
import ranges.ValueInfo;

import session.CameraListSource;
import app.sync2.MessageBuilder;
import app.sync2.SessionConfigAdapter;

import sets.KeySets;

import setup.CameraIdEntry;
import setup.CameraIdItem;
import setup.CameraIdList;
import setup.CameraIdSet;

import shareplus.ShareContext;

import snapshots.CameraEntry;
import snapshots.CameraSnapshot;

import kotlin.io.ByteStreamsKt;

import app.sync.ConfigSource;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CoroutineScope;

import text.StringUtils;

import util.AlertOwner;
import runtime.Checks;

/**
 * Implements Function2 so the coroutine machinery can call it with a receiver or argument plus a
 * Continuation; every constructor passes arity 2 to SuspendLambda.
 */
public final class ShareCameraTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which lambda body this instance runs.
    public final int caseId;
    /**
     * First captured object, or for cases 2, 12, 13 and the default the argument handed to create.
     * It is mutable because create assigns it after construction.
     */
    public Object value;
    /**
     * Second captured object, fixed at construction; every create call passes it on to the new
     * instance.
     */
    public final Object data;

    /**
     * Constructor for bodies that capture two objects in value-then-data order.
     */
    public ShareCameraTask(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.value = obj;
        this.data = obj2;
    }

    /**
     * Creates a fresh instance for the same caseId and runs it with UNIT as the resume value.
     * Cases 0, 3, 10, 11, 12 and the default return the body's result; the others discard it and
     * return UNIT. The casts check the argument type: case 2 and the default expect a
     * CameraSnapshot, case 12 a Priority, case 13 anything, and the rest a CoroutineScope.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) { switch (this.caseId) {
        case 0: return ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT);
        case 1: ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 2: ((ShareCameraTask) create((CameraSnapshot) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 3: return ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT);
        case 4: ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 5: ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 6: ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 7: ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 8: ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 9: ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        case 10: return ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT);
        case 11: return ((ShareCameraTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT);
        case 12: return ((ShareCameraTask) create((Priority) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT);
        case 13: ((ShareCameraTask) create(obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT); return TypeTitles.UNIT;
        default: return ((ShareCameraTask) create((CameraSnapshot) obj, (Continuation) obj2)).invokeSuspend(TypeTitles.UNIT);
    } }

    /**
     * Each call returns a new instance, so running one leaves the instance it came from untouched.
     * For most cases the argument is ignored and both captured objects are copied. Cases 2, 12, 13
     * and the default use the three-argument constructor and put the argument into value, which
     * their bodies then read.
     */
    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseId) {
            case 0: return new ShareCameraTask((ShareContext) this.value, (Map) this.data, continuation, 0);
            case 1: return new ShareCameraTask((CameraListSource) this.value, (CompleterBuilder) this.data, continuation, 1);
            case 2: ShareCameraTask shareCameraTask3 = new ShareCameraTask((CameraGraphFactory) this.data, continuation, 2);
                shareCameraTask3.value = obj; return shareCameraTask3;
            case 3: return new ShareCameraTask((CameraProvider) this.value, (List) this.data, continuation, 3);
            // Cases 4 and 5 use the constructor that takes the continuation first; value and data
            // still land in the slots their bodies read.
            case 4: return new ShareCameraTask(continuation, (Set) this.value, (CameraController) this.data, 4);
            case 5: return new ShareCameraTask(continuation, (CameraController) this.value, (AlertOwner) this.data, 5);
            case 6: return new ShareCameraTask((SessionConfigAdapter) this.value, (KeyCarrier) this.data, continuation, 6);
            case 7: return new ShareCameraTask((CameraCallbacks) this.value, (CameraEvent) this.data, continuation, 7);
            case 8: return new ShareCameraTask((ListenerHolder) this.value, (CameraEvent) this.data, continuation, 8);
            case 9: return new ShareCameraTask((SessionHolder) this.value, (Callback) this.data, continuation, 9);
            case 10: return new ShareCameraTask((String) this.value, (DeviceSetup) this.data, continuation, 10);
            case 11: return new ShareCameraTask((CameraRequest) this.value, (String) this.data, continuation, 11);
            case 12: ShareCameraTask shareCameraTask13 = new ShareCameraTask((Priority) this.data, continuation, 12);
                shareCameraTask13.value = obj; return shareCameraTask13;
            case 13: ShareCameraTask shareCameraTask14 = new ShareCameraTask((ConfigSource) this.data, continuation, 13);
                shareCameraTask14.value = obj; return shareCameraTask14;
            default: ShareCameraTask shareCameraTask15 = new ShareCameraTask((Set) this.data, continuation, 14);
                shareCameraTask15.value = obj; return shareCameraTask15;
        }
    }

    /**
     * Runs the body picked by caseId. Every body first calls throwOnFailure, so a failed resume
     * value is thrown instead of being treated as input. The whole switch sits inside one try, so
     * checked exceptions leave unchanged through sneakyThrow, such as IOException from
     * getCanonicalPath or a rethrown Exception in case 10.
     */
    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.caseId) {
                // Builds the share chooser Intent from the argument map. It clears the share cache
                // folder, copies each shared file into it, turns the copies into content URIs and
                // picks SEND or SEND_MULTIPLE with a MIME type. When a path lies in the cache
                // folder, or the path list yields no URIs, it calls ShareErrors.fail and, if that
                // returns, yields null.
                case 0: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    ShareContext shareContext = (ShareContext) this.value;
                    Map map = (Map) this.data;
                    Context context = (Context) shareContext.context;
                    File externalFilesDir = shareContext.shareCacheFolder();
                    // listFiles returns null when the folder is missing or unreadable, so the
                    // check comes before iterating. Only direct entries are deleted, and the
                    // folder itself is removed only when it held at least one entry.
                    File[] listFiles = externalFilesDir.listFiles();
                    if (externalFilesDir.exists() && listFiles != null && listFiles.length != 0) {
                        for (File file : listFiles) {
                            file.delete();
                        }
                        externalFilesDir.delete();
                    }
                    // Each key is optional and reads as null when absent.
                    String str = (String) map.get("text");
                    String str2 = (String) map.get("uri");
                    String str3 = (String) map.get("subject");
                    String str4 = (String) map.get("title");

                    // Keeps only String elements, so other values in the list are dropped. A
                    // missing key leaves the result null, which later selects a text-only share.
                    List list = (List) map.get("paths");
                    ArrayList arrayList = null;
                    if (list != null) {
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj2 : list) {
                            if (obj2 instanceof String) {
                                arrayList2.add(obj2);
                            }
                        }
                        arrayList = arrayList2;
                    }
                    // Same filtering for MIME types; the result stays null when the key is absent.
                    List list2 = (List) map.get("mimeTypes");
                    ArrayList arrayList3 = null;

                    if (list2 != null) {
                        ArrayList arrayList4 = new ArrayList();
                        for (Object obj3 : list2) {
                            if (obj3 instanceof String) {
                                arrayList4.add(obj3);
                            }
                        }
                        arrayList3 = arrayList4;
                    }
                    ArrayList arrayList5 = null;
                    if (arrayList != null) {
                        // One URI per path, in the same order as the paths.
                        ArrayList arrayList6 = new ArrayList(arrayList.size());
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            String str5 = (String) it.next();
                            File file2 = new File(str5);
                            boolean z = false;
                            try {
                                // Compares canonical paths, so symbolic links or '..' segments are
                                // resolved before the prefix test. For example, a path resolving
                                // to <cache folder>/a.png is refused. If canonicalisation throws,
                                // z stays false and the copy goes ahead.
                                String canonicalPath = file2.getCanonicalPath();
                                canonicalPath.getClass();
                                String canonicalPath2 = shareContext.shareCacheFolder().getCanonicalPath();
                                canonicalPath2.getClass();
                                z = StringUtils.startsWith(canonicalPath, canonicalPath2, false);
                            } catch (IOException unused) {
                            }
                            // Files that already lie in the share cache folder are refused.
                            if (z) {
                                String canonicalPath3 = shareContext.shareCacheFolder().getCanonicalPath();
                                String message = MessageBuilder.join("Shared file can not be located in '", canonicalPath3, "'").toString();
                                ShareErrors.fail(message);
                                return null;
                            }
                            // The folder is checked again for each path because the cleanup above
                            // may have removed it. The mkdirs result is ignored; a failure
                            // surfaces when the copy opens its output.
                            File shareCacheFolder = shareContext.shareCacheFolder();
                            if (!shareCacheFolder.exists()) {
                                shareCacheFolder.mkdirs();
                            }
                            // Only the last name segment is kept, so /some/dir/photo.jpg is copied
                            // to <cache folder>/photo.jpg.
                            File file3 = new File(shareCacheFolder, file2.getName());
                            if (file2.exists()) {
                                // An existing file with the same name is replaced. If it cannot be
                                // deleted, the share aborts with FileAlreadyExistsException and no intent is
                                // returned.
                                if (file3.exists() && !file3.delete()) {
                                    throw new FileAlreadyExistsException(file2, file3, "Tried to overwrite the destination, but failed to delete it.");
                                }
                                // A directory source only gets an empty directory of the same name
                                // in the cache folder; its contents are not copied.
                                if (file2.isDirectory()) {
                                    if (!file3.mkdirs()) {
                                        throw new kotlin.io.FileSystemException(file2, file3, "Failed to create target directory.");
                                    }
                                } else {
                                    File parentFile = file3.getParentFile();
                                    if (parentFile != null) {
                                        parentFile.mkdirs();
                                    }
                                    // Copies with an 8192-byte buffer. On failure each stream is
                                    // closed through closeFinally, which keeps the original
                                    // exception and attaches any close failure to it; on success
                                    // both streams are closed normally.
                                    FileInputStream fileInputStream = new FileInputStream(file2);
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file3);
                                        try {
                                            ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, 8192);
                                        } catch (Throwable th) {
                                            try {
                                                throw th;
                                            } catch (Throwable th2) {
                                                CloseableKt.closeFinally(fileOutputStream, th);
                                                throw th2;
                                            }
                                        }
                                        fileOutputStream.close();
                                    } catch (Throwable th3) {
                                        Throwable th4 = th3;
                                        try {
                                            throw th4;
                                        } finally {
                                            CloseableKt.closeFinally(fileInputStream, th4);
                                        }
                                    }
                                    fileInputStream.close();
                                }
                            } else {
                                // A missing source aborts the whole share with NoSuchFileException
                                // rather than skipping that path.
                                throw new kotlin.io.NoSuchFileException(file2, null, "The source file doesn't exist.");
                            }
                            // Uses the activity as context when one is attached, otherwise the
                            // stored context; the same choice repeats below for querying and
                            // granting.
                            Context context2 = (Activity) shareContext.activity;
                            if (context2 == null) {
                                context2 = context;
                            }
                            // The provider authority is computed lazily on first use.
                            // getUriForFile throws IllegalArgumentException when the file is
                            // outside the paths configured for that FileProvider authority.
                            arrayList6.add(FileProvider.getUriForFile(context2, (String) ((Lazy) shareContext.providerAuthority).getValue(), file3));
                        }
                        arrayList5 = arrayList6;
                    }
                    Intent intent = new Intent();
                    // No paths key gives a plain-text share. The uri value, when present, replaces
                    // the text as the EXTRA_TEXT payload; subject and title are added only when
                    // not blank.
                    if (arrayList5 == null) {
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("text/plain");
                        if (str2 != null) {
                            str = str2;
                        }
                        intent.putExtra("android.intent.extra.TEXT", str);
                        if (str3 != null && !StringUtils.isBlank(str3)) {
                            intent.putExtra("android.intent.extra.SUBJECT", str3);
                        }
                        if (str4 != null && !StringUtils.isBlank(str4)) {
                            intent.putExtra("android.intent.extra.TITLE", str4);
                        }
                    } else if (arrayList5.isEmpty()) {
                        // Paths were given but none survived the String filter, for example an
                        // empty list, so there is nothing to send.
                        ShareErrors.fail("Error sharing files: No files found");
                        return null;
                    } else {
                        if (arrayList5.size() == 1) {
                            String str6 = "*/*";
                            if (!(arrayList3 == null || arrayList3.isEmpty())) {
                                str6 = (String) ListUtils.first(arrayList3);
                            }
                            intent.setAction("android.intent.action.SEND");
                            intent.setType(str6);
                            intent.putExtra("android.intent.extra.STREAM", (Parcelable) ListUtils.first(arrayList5));
                        } else {
                            // Several files use SEND_MULTIPLE with the URI list as EXTRA_STREAM;
                            // the type is worked out from all given MIME types.
                            intent.setAction("android.intent.action.SEND_MULTIPLE");
                            String str7 = "*/*";
                            if (arrayList3 == null || arrayList3.isEmpty()) {
                                str7 = "*/*";
                            } else if (arrayList3.size() == 1) {
                                str7 = (String) ListUtils.first(arrayList3);
                            } else {
                                // Narrows to a shared "type/*" or falls back to "*/*".
                                str7 = (String) ListUtils.first(arrayList3);
                                int size = arrayList3.size() - 1;
                                if (1 <= size) {
                                    int i2 = 1;
                                    while (true) {
                                        if (!Checks.areEqual(str7, arrayList3.get(i2))) {
                                            if (!ShareContext.mimeTypePrefix(str7).equals(ShareContext.mimeTypePrefix((String) arrayList3.get(i2)))) {
                                                str7 = "*/*";
                                                break;
                                            }
                                            str7 = ShareContext.mimeTypePrefix((String) arrayList3.get(i2)).concat("/*");
                                        }
                                        if (i2 == size) {
                                            break;
                                        }
                                        i2++;
                                    }
                                }
                            }
                            intent.setType(str7);
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList5);
                        }
                        // With files, the text is added only when not blank, whereas the text-only
                        // branch puts it in even when it is null.
                        if (str != null && !StringUtils.isBlank(str)) {
                            intent.putExtra("android.intent.extra.TEXT", str);
                        }
                        if (str3 != null && !StringUtils.isBlank(str3)) {
                            intent.putExtra("android.intent.extra.SUBJECT", str3);
                        }
                        if (str4 != null && !StringUtils.isBlank(str4)) {
                            intent.putExtra("android.intent.extra.TITLE", str4);
                        }
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                        // activity read the content URIs.
                        intent.addFlags(1);
                    }
                    // The chooser reports the picked target through a broadcast PendingIntent.
                    // 134217728 is FLAG_UPDATE_CURRENT, combined with the lazily computed
                    // immutability flag. Request code 0 means every share reuses and updates the
                    // same PendingIntent.
                    Intent intent2 = new Intent(context, SharePlusPendingIntent.class);
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent2, ((Number) ((Lazy) shareContext.immutabilityFlag).getValue()).intValue() | 134217728);

                    // str4 becomes the chooser title and may be null.
                    Intent createChooser = Intent.createChooser(intent, str4, broadcast.getIntentSender());

                    // Grants every package that resolves the chooser intent read and write access
                    // (3 is the read flag plus the write flag) to each URI. Text-only shares skip
                    // this because they carry no URIs.
                    if (arrayList5 != null) {
                        Context context4 = (Activity) shareContext.activity;
                        if (context4 == null) {
                            context4 = context;
                        }
                        List<ResolveInfo> queryIntentActivities = context4.getPackageManager().queryIntentActivities(createChooser, PackageManager.MATCH_DEFAULT_ONLY);
                        queryIntentActivities.getClass();
                        for (ResolveInfo resolveInfo : queryIntentActivities) {
                            String str8 = resolveInfo.activityInfo.packageName;
                            for (Object obj5 : arrayList5) {
                                Uri uri = (Uri) obj5;
                                Context context5 = (Activity) shareContext.activity;
                                if (context5 == null) {
                                    context5 = context;
                                }
                                context5.grantUriPermission(str8, uri, 3);
                            }
                        }
                    }
                    createChooser.getClass();
                    return createChooser;
                }
                // Refreshes the camera id list from the camera manager and publishes it both to
                // the source and to the completer. Ids that PickState.identifierOf rejects with
                // IllegalArgumentException are logged and skipped, so one bad id does not drop the
                // others. Any other exception in the block, including one from getCameraIdList,
                // goes to update as the error and to the completer; the body still returns UNIT.
                case 1: {
                    CompleterBuilder alertSettings = (CompleterBuilder) this.data;
                    CameraListSource cameraListSource = (CameraListSource) this.value;
                    kotlin.ResultKt.throwOnFailure(obj);
                    try {
                        String[] cameraIdList = cameraListSource.cameraManager.getCameraIdList();
                        cameraIdList.getClass();
                        ArrayList arrayList7 = new ArrayList();
                        for (String str9 : cameraIdList) {
                            AlertNotifier identifier = null;
                            try {
                                str9.getClass();
                                identifier = PickState.identifierOf(str9, null, null);
                            } catch (IllegalArgumentException e) {
                                Log.w("PipePresenceSrc", "Could not create CameraIdentifier for system ID: ".concat(str9), e);
                            }
                            if (identifier != null) {
                                arrayList7.add(identifier);
                            }
                        }
                        Log.d("PipePresenceSrc", "[FetchData] Refreshed camera list from hardware: ".concat(arrayList7.toString()));
                        // update gets either the list with a null error or, in the catch below, a
                        // null list with the error.
                        cameraListSource.update(arrayList7, null);
                        alertSettings.set(arrayList7);
                    } catch (Exception e2) {
                        Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", e2);
                        cameraListSource.update(null, e2);
                        alertSettings.setException(e2);
                    }
                    return TypeTitles.UNIT;
                }
                // Passes the snapshot given to create straight to the factory function held in
                // data.
                case 2: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    CameraSnapshot cameraSnapshot = (CameraSnapshot) this.value;
                    ((CameraGraphFactory) this.data).invoke(cameraSnapshot);
                    return TypeTitles.UNIT;
                }
                // Merges the frame rate range of every item into one builder and reports whether
                // the merged upper bound is above 30. An upper bound of 60 gives true, and exactly
                // 30 gives false.
                case 3: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    List list3 = (List) this.data;
                    RangeBuilder rangeBuilder = new RangeBuilder();
                    Iterator it2 = ((Iterable) list3).iterator();
                    while (it2.hasNext()) {
                        rangeBuilder.add(((CameraItem) it2.next()).frameRateRange);
                    }
                    return Boolean.valueOf(((Number) rangeBuilder.build().info.range().getUpper()).intValue() > 30);
                }
                // Derives a focus mode from the given set and stores it in the controller only
                // when it differs, calling refresh only on a change. An empty set leaves the
                // controller untouched.
                case 4: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    if (!((Set) this.value).isEmpty()) {
                        Set set = (Set) this.value;
                        SessionConfigAdapter sessionConfigAdapter = new SessionConfigAdapter(set, true);
                        ValueHolder valueHolder = null;
                        if (((RangeBuilder) sessionConfigAdapter.builder.getValue()).isComplete()) {
                            valueHolder = (ValueHolder) sessionConfigAdapter.holder.getValue();
                        }
                        // Stays 1 when the builder is incomplete, when there is no holder or info,
                        // or when the info mode is -1.
                        int intValue = 1;
                        if (valueHolder != null) {
                            ValueInfo valueInfo = valueHolder.info;
                            if (valueInfo != null && valueInfo.mode != -1) {
                                intValue = valueInfo.mode;
                            }
                        }
                        CameraController cameraController = (CameraController) this.data;
                        boolean changed = true;
                        // The compare and the assign share one lock, so no other locked writer can
                        // change focusMode between them; refresh runs after the lock is released.
                        synchronized (cameraController.lock) {
                            if (cameraController.focusMode != intValue) {
                                cameraController.focusMode = intValue;
                            } else {
                                changed = false;
                            }
                        }
                        if (changed) {
                            cameraController.refresh();
                        }
                    }
                    return TypeTitles.UNIT;
                }
                // Applies the controller's current exposure, focus and white balance modes to the
                // active session as one parameter map. It fails the controller with
                // CameraStateException when there is no session. It does nothing when the captured
                // request id no longer equals the controller's requestId, so only the latest
                // request is applied.
                case 5: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    CameraController cameraController2 = (CameraController) this.value;
                    long j3 = ((AlertOwner) this.data).id;
                    Integer num = 1;
                    CameraSession cameraSession = cameraController2.session;
                    if (cameraSession == null) {
                        cameraController2.fail(new CameraStateException("Camera is not active."));
                    } else {
                        boolean z3 = false;
                        synchronized (cameraController2.lock) {
                            if (j3 == cameraController2.requestId) {
                                z3 = true;
                            }
                        }
                        if (z3) {
                            int flashMode;
                            int focusMode;
                            boolean torchEnabled;
                            Integer aeModeOverride;
                            Integer afModeOverride;
                            // Reads all five settings inside one locked block, so they form a
                            // consistent set.
                            synchronized (cameraController2.lock) {
                                flashMode = cameraController2.flashMode;
                                focusMode = cameraController2.focusMode;
                                torchEnabled = cameraController2.torchEnabled;
                                aeModeOverride = cameraController2.aeModeOverride;
                                afModeOverride = cameraController2.afModeOverride;
                            }
                            int aeMode = cameraController2.resolveAeMode(flashMode, torchEnabled, aeModeOverride);
                            // An explicit AF override wins. Otherwise focusMode 3 keeps 3
                            // (CONTINUOUS_VIDEO), and every other value, 1 included, gives 4
                            // (CONTINUOUS_PICTURE).
                            int requestedAfMode = 3;
                            if (afModeOverride != null) {
                                requestedAfMode = afModeOverride;
                            } else if (focusMode == 1 || focusMode != 3) {
                                requestedAfMode = 4;
                            }
                            Pair[] keyValueArr = new Pair[3];
                            keyValueArr[0] = new Pair(CaptureRequest.CONTROL_AE_MODE, CaptureModes.supportedAeMode(cameraController2.camera.characteristics, aeMode));
                            Characteristics characteristics = cameraController2.camera.characteristics;
                            characteristics.getClass();
                            // Falls back to the next AF mode the camera supports.
                            int afMode = 4;
                            // Tries the requested mode first, then 4, then AUTO (1), then OFF (0).
                            // For example, a camera listing only 0 and 1, with 3 requested, gets
                            // 1.
                            if (CaptureModes.afModes(characteristics).contains(requestedAfMode)) {
                                afMode = requestedAfMode;
                            } else if (!CaptureModes.afModes(characteristics).contains(4)) {
                                afMode = CaptureModes.afModes(characteristics).contains(num) ? 1 : 0;
                            }
                            keyValueArr[1] = new Pair(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(afMode));
                            Characteristics characteristics2 = cameraController2.camera.characteristics;
                            characteristics2.getClass();
                            // AWB is AUTO (1) when the camera lists it, otherwise OFF (0).
                            int awbMode = !CaptureModes.awbModes(characteristics2).contains(num) && !CaptureModes.awbModes(characteristics2).contains(num) ? 0 : 1;
                            keyValueArr[2] = new Pair(CaptureRequest.CONTROL_AWB_MODE, Integer.valueOf(awbMode));
                            Map parameters = MapsKt.mapOf(keyValueArr);
                            try {
                                // The listeners are read under the lock and handed, with the
                                // controller, to the completion callback. A submit that throws
                                // fails the controller instead of escaping the body.
                                Deferred pendingTask = cameraSession.submitParameters(parameters, StartMode.DEFAULT, Dispatch.DEFAULT);
                                List listeners;
                                synchronized (cameraController2.lock) {
                                    listeners = ListUtils.toList(cameraController2.listeners);
                                }
                                pendingTask.invokeOnCompletion(new ResultCallback(7, listeners, cameraController2));
                            } catch (Exception e4) {
                                cameraController2.fail(e4);
                            }
                        }
                    }
                    return TypeTitles.UNIT;
                }
                // Reads the key from the carrier and applies it to the adapter; a null key throws
                // NullPointerException at getClass before apply runs.
                case 6: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    SessionConfigAdapter sessionConfigAdapter2 = (SessionConfigAdapter) this.value;
                    Key key = ((KeyCarrier) this.data).key;
                    key.getClass();
                    sessionConfigAdapter2.apply(key);
                    return TypeTitles.UNIT;
                }
                // Forwards the event payload to a single callbacks object.
                case 7:
                    kotlin.ResultKt.throwOnFailure(obj);
                    ((CameraCallbacks) this.value).onEvent(((CameraEvent) this.data).payload);
                    return TypeTitles.UNIT;
                // Delivers the same payload to each listener in iteration order; a listener that
                // throws stops delivery to the rest.
                case 8: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    Iterator it3 = ((ListenerHolder) this.value).listeners.iterator();
                    it3.getClass();
                    while (it3.hasNext()) {
                        ((CameraListener) it3.next()).onEvent(((CameraEvent) this.data).payload);
                    }
                    return TypeTitles.UNIT;
                }
                // Closes the session holder and then completes the callback with null. Either may
                // be null and is then skipped; a close that throws leaves the callback
                // uncompleted.
                case 9: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    SessionHolder sessionHolder = (SessionHolder) this.value;
                    if (sessionHolder != null) {
                        sessionHolder.close();
                    }
                    Callback callback = (Callback) this.data;
                    if (callback != null) {
                        callback.complete(null);
                    }
                    return TypeTitles.UNIT;
                }
                // Builds one setup item per configured provider for the camera id, primary first.
                // A secondary that throws UnsupportedOperationException is left out while the
                // primary stays. On failure it reports through the error handler and returns null:
                // CameraAccessException reasons map to codes with true as third argument,
                // argument, security, unsupported and null errors report 9 with false,
                // IllegalStateException is only logged, and anything else is rethrown.
                case 10: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    String str10 = (String) this.value;
                    Log.d("CXCP", "Initializing CameraDeviceSetupCompat for " + CameraNames.format(str10));
                    DeviceSetup deviceSetupCompat = (DeviceSetup) this.data;
                    ErrorHandler errorHandler = deviceSetupCompat.errorHandler;
                    try {
                        CameraIdSet cameraIdSet = (CameraIdSet) deviceSetupCompat.setupProviders.getValue();
                        cameraIdSet.getClass();
                        ArrayList arrayList8 = new ArrayList();
                        CameraIdEntry cameraIdEntry1 = cameraIdSet.primary;
                        if (cameraIdEntry1 != null) {
                            arrayList8.add(new CameraIdItem(cameraIdEntry1.source, str10));
                        }
                        CameraIdEntry cameraIdEntry2 = cameraIdSet.secondary;
                        if (cameraIdEntry2 != null) {
                            try {
                                arrayList8.add(new CameraIdItem(cameraIdEntry2.source, str10));
                            } catch (UnsupportedOperationException unused6) {
                            }
                        }
                        return new CameraIdList(arrayList8);
                    } catch (Exception e5) {
                        int i4;
                        if (e5 instanceof CameraAccessException) {
                            Log.w("CXCP", "Failed to execute call: Camera encountered an error: " + e5.getMessage());
                            CameraAccessException cameraAccessException = (CameraAccessException) e5;
                            int reason = cameraAccessException.getReason();
                            // Reasons 1 to 5 are CAMERA_DISABLED, CAMERA_DISCONNECTED,
                            // CAMERA_ERROR, CAMERA_IN_USE and MAX_CAMERAS_IN_USE; any other reason
                            // is logged and reported as 11.
                            if (reason == 1) {
                                i4 = 3;
                            } else if (reason == 2) {
                                i4 = 6;
                            } else if (reason == 3) {
                                i4 = 0;
                            } else if (reason == 4) {
                                i4 = 1;
                            } else if (reason != 5) {
                                Log.w("CXCP", "Unexpected CameraAccessException: " + cameraAccessException);
                                i4 = 11;
                            } else {
                                i4 = 2;
                            }
                            errorHandler.report(i4, str10, true);
                        } else if ((e5 instanceof IllegalArgumentException) || (e5 instanceof SecurityException) || (e5 instanceof UnsupportedOperationException) || (e5 instanceof NullPointerException)) {
                            Log.w("CXCP", "Failed to execute call: Unexpected exception: " + e5.getMessage());
                            errorHandler.report(9, str10, false);
                        } else if (e5 instanceof IllegalStateException) {
                            Log.d("CXCP", "Failed to execute call: Camera may be closed");
                        } else {
                            // Leaves through the outer sneakyThrow unchanged, so a checked
                            // exception reaches the caller as it is.
                            throw e5;
                        }
                        return null;
                    }
                }
                // Reports whether the request matches the captured string, boxed so invoke can
                // return it.
                case 11:
                    kotlin.ResultKt.throwOnFailure(obj);
                    return Boolean.valueOf(((CameraRequest) this.value).matches((String) this.data));
                // True only for an Unbounded priority whose level is at most the captured one.
                // Level 2 against 3 gives true, 3 against 3 also gives true, and any other
                // Priority type gives false whatever its level.
                case 12: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    Priority priority = (Priority) this.value;
                    return Boolean.valueOf((priority instanceof Unbounded) && priority.level <= ((Priority) this.data).level);
                }
                // Appends the given element to the queue, then pulls further elements from the
                // channel, and hands the whole queue to the handler in one call.
                case 13: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    Object obj4 = this.value;
                    ConfigSource configSource = (ConfigSource) this.data;
                    ItemQueue itemQueue = (ItemQueue) configSource.queue;
                    itemQueue.addLast(obj4);
                    Config config = (Config) configSource.channel;
                    // Drains everything already waiting in the channel.
                    for (Object element = config.poll(); !(element instanceof Terminal); element = config.poll()) {
                        CapturedSnapshot.verify(element);
                        itemQueue.addLast(element);
                    }
                    Log.d("CXCP", "PruningProcessingQueue: Pruning ".concat(itemQueue.toString()));
                    ((CameraGraphFactory) configSource.handler).invoke(itemQueue);
                    return TypeTitles.UNIT;
                }
                // Collects the names of the snapshot's entries and checks them against the wanted
                // set held in data.
                default: {
                    kotlin.ResultKt.throwOnFailure(obj);
                    Iterable entries = ((CameraSnapshot) this.value).asMap().keySet();
                    ArrayList arrayList9 = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    Iterator it4 = entries.iterator();
                    while (it4.hasNext()) {
                        arrayList9.add(((CameraEntry) it4.next()).name);
                    }
                    Set set2 = (Set) this.data;
                    // True when all keys are wanted or a wanted key is missing.
                    if (set2 != KeySets.ALL) {
                        // KeySets.ALL is matched by identity, so an equal but distinct set goes
                        // through the per-name check. An empty set gives false. Otherwise the
                        // first wanted name absent from the snapshot returns true: wanted {a, b}
                        // against names [a] gives true, and against [a, b] gives false.
                        if (set2 == null || !set2.isEmpty()) {
                            Iterator it5 = set2.iterator();
                            while (it5.hasNext()) {
                                if (!arrayList9.contains((String) it5.next())) {
                                    return Boolean.TRUE;
                                }
                            }
                        }
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Constructor for bodies whose value comes from create's argument; value stays null until
     * create assigns it.
     */
    public ShareCameraTask(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.data = obj;
    }

    /**
     * Takes the same two objects as the first constructor, with the continuation first; cases 4
     * and 5 use it.
     */
    public ShareCameraTask(Continuation continuation, Object obj, Object obj2, int i) {
        super(2, continuation);
        this.caseId = i;
        this.value = obj;
        this.data = obj2;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) thrown;
    }
}
