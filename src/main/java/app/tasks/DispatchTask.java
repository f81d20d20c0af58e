/*
 * Runs one of many small deferred actions, chosen by an integer code, so that a single Runnable
 * type can be posted to executors, handlers and threads. The constructor stores the code with a
 * target and an argument. run() casts both to the types that code's branch expects, so a
 * mismatched pair fails with ClassCastException only when the task runs. Branches save records,
 * evict cache keys by stream id, wire LiveData observers, complete futures, prepare threads,
 * redraw notifications and create GL input surfaces. Branch 14 posts a new task with code 15 to
 * hand its token result to a callback on the handler's thread.
 */
package app.tasks;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import core.Frame;
import core.Latch;
import core.LiveHolder;
import core.SurfaceRequest;
import core.StreamKey;

import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.os.StrictMode;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.sync.SyncRecord;

import app.crm.model.CardStoreLock;
import app.crm.model.HmsTokenProvider;
import app.crm.model.LocaleBundle;
import app.crm.model.PushNotifier;
import app.crm.model.Card;

import app.sync2.CaptureHolder;
import app.sync2.MultiTask;

import app.notify.PickCallback;

import functions.Hex;

import surface.Key;
import camera.ViewHost;
import camera.Owner;
import camera.Observer;
import camera.Session;
import camera.Registry;
import camera.Result;
import camera.Callback;
import camera.Pending;

import kotlin.collections.CollectionsKt;

import concurrency.Closeables;
import java.util.concurrent.Executor;

import sorting.Sorter;

import logging.Logger;

import payloads.SyncPayload;

import events.Sink;

import components.Holder;
import components.OptionalProvider;

import providers.Response;

import errors.Errors;

import text.StringUtils;

import threads.Responder;
import threads.ThreadConfig;

import completion.CompleterBuilder;

import work.Task;

import androidx.core.util.Consumer;

import processing.Completion;
import processing.Config;
import processing.Listener;
import processing.Output;
import processing.Pool;

import validation.ValidationListener;

import gl.GlUtils;

import dualprocessing.DualConfig;
import dualprocessing.DualPool;
import dualprocessing.RenderTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import threading.ThreadGuard;

import messaging.Receiver;
import messaging.Message;

import cache.Cache;

import storage.Storage;

/**
 * Instances are immutable because all three fields are final. Running the same instance twice
 * repeats its side effect.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 28 have their own branch, and any other value falls
     * to the default branch, which treats target as a DualPool.
     */
    public final int code;
    /**
     * Left untyped so one class can carry the inputs of every branch; what target and argument
     * hold depends on code.
     */
    public final Object target;
    public final Object argument;

    public DispatchTask(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run(){
        switch (this.code) {
            case 0: {
                WriteTask writeTask = (WriteTask) target;
                SyncRecord record = writeTask.record;
                // record.file is cast to File and record.payload to SyncPayload, so the record
                // must hold exactly those types. The payload is saved under the file's absolute
                // path.
                Storage.save(((File) record.file).getAbsolutePath(), (SyncPayload) record.payload);
                return;
            }
            case 1: {
                Sink sink = (Sink) target;
                ArrayList items = (ArrayList) argument;
                // Hands the whole list to the sink's listener in one call.
                sink.listener.deliver(items);
                return;
            }
            case 2: {
                Session session = (Session) target;
                Set keysToRemove = (Set) argument;
                Cache cache = session.cache;
                // The thread check runs before cache.lock is taken, so it never runs while the
                // lock is held.
                Closeables.checkMainThread();
                //修改缓存的地方
                synchronized (cache.lock) {
                    //迭代移除的key
                    Iterator streamKeyIterator = keysToRemove.iterator();
                    while (streamKeyIterator.hasNext()) {
                        StreamKey streamKey = (StreamKey) streamKeyIterator.next();
                        //从所有记录的 key 里面找到 id 相同的key,都移除
                        Set keys = ((HashMap) cache.entries).keySet();
                        // Matches are collected first and removed in a second loop, because
                        // removing from the HashMap while iterating its keySet would throw
                        // ConcurrentModificationException. For example, removing id a from entries
                        // keyed a/1, a/2 and b/1 collects both a keys and leaves only b/1.
                        ArrayList sameStreamKeys = new ArrayList();

                        for (Object candidate : keys) {
                            // Keys are compared by id alone, so every cached key that shares the
                            // id is removed, not only one equal to streamKey.
                            if (((StreamKey) candidate).id.equals(streamKey.id)) {
                                sameStreamKeys.add(candidate);
                            }
                        }
                        Iterator sameIterator = sameStreamKeys.iterator();

                        while (sameIterator.hasNext()) {
                            StreamKey sameKey = (StreamKey) sameIterator.next();
                            ((HashMap) cache.entries).remove(sameKey);
                        }
                    }
                }
                return;
            }
            case 3: {
                Owner owner = (Owner) target;
                androidx.lifecycle.Observer lifecycleObserver = (androidx.lifecycle.Observer) argument;
                // Detaches the observer from the LiveData reached through the owner's lifecycle
                // owner.
                owner.getLifecycleOwner().getLiveData().removeObserver(lifecycleObserver);
                return;
            }
            case 4: {
                ViewHost viewHost = (ViewHost) target;
                Observer observerAdd = (Observer) argument;
                // observeForever ties the observer to no lifecycle, so it stays registered until
                // something removes it.
                viewHost.getLiveData().observeForever(observerAdd);
                return;
            }
            case 5: {
                Registry registry = (Registry) target;
                Owner source = (Owner) argument;
                // The removal and the empty check share registry.lock, so no other code holding
                // that lock can add an owner between them. When the last owner leaves, the release
                // completer is completed with null, and then it and its future are cleared from
                // the registry.
                synchronized (registry.lock) {
                    registry.owners.remove(source);
                    if (registry.owners.isEmpty()) {
                        registry.releaseCompleter.set(null);
                        registry.releaseCompleter = null;
                        registry.releaseFuture = null;
                    }
                }
                return;
            }
            case 6: {
                Pending pending = (Pending) target;
                Callback callback = (Callback) argument;
                // Passes the value currently held by the pending source, read at the moment this
                // runs.
                callback.onData(pending.source.value);
                return;
            }
            case 7: {
                Key key = (Key) target;
                String reason = (String) argument;
                try {
                    // Blocks until the termination future finishes. On success the static used
                    // count is decremented atomically and logged together with the total count.
                    key.terminationFuture.get();
                    key.logCounts(Key.USED_COUNT.decrementAndGet(), Key.TOTAL_COUNT.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    String format = "DeferrableSurface";
                    StringBuilder sb = new StringBuilder();
                    sb.append("Unexpected surface termination for ");
                    sb.append((Object) key);
                    sb.append("\nStack Trace:\n");
                    sb.append(reason);
                    Log.e(format, sb.toString());
                    synchronized (key.lock) {
                        Object[] objArr = new Object[3];
                        objArr[0] = key;
                        objArr[1] = key.closed;
                        objArr[2] = Integer.valueOf(key.useCount);
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", objArr), e);
                    }
                }
            }
            case 8: {
                LiveHolder holder = (LiveHolder) target;
                Callback observer = (Callback) argument;
                // A LiveData with no value yet produces no call, so the observer hears only once a
                // Result exists.
                Result created = (Result) holder.liveData.getValue();
                if (created != null) {
                    observer.onData(created.value);
                    return;
                }
                return;
            }
            case 9: {
                LiveHolder holder = (LiveHolder) target;
                CompleterBuilder completer = (CompleterBuilder) argument;
                Result created2 = (Result) holder.liveData.getValue();
                // Unlike branch 8, a missing value is reported to the completer as
                // IllegalStateException instead of being skipped, so whoever waits on it is not
                // left hanging.
                if (created2 == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer.set(created2.value);
                    return;
                }
            }
            case 10: {
                Map.Entry entry = (Map.Entry) target;
                Result result = (Result) argument;
                // The entry's key is the callback; the entry's value is not used here.
                Callback callback = (Callback) entry.getKey();
                callback.onData(result.value);
                return;
            }
            case 11: {
                Task task = (Task) target;
                CountDownLatch latch = (CountDownLatch) argument;
                // countDown is in finally, so a thread waiting on the latch is released even when
                // the task throws. The exception still propagates after the count drops; with a
                // latch of 3, three such tasks open it whatever their outcome.
                try {
                    task.run();
                } finally {
                    latch.countDown();
                }
                return;
            }
            case 12:
                ((Consumer) this.target).accept((Frame) this.argument);
                return;
            case 13: {
                JobInfoSchedulerService jobService = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false for needsReschedule reports the job as finished and not to be
                // retried.
                jobService.jobFinished(params, false);
                return;
            }
            case 14: {
                Context context = (Context) target;
                PickCallback callback = (PickCallback) argument;
                Map tokenResult;
                try {
                    // Any exception becomes a map with a null token and a reason string, so the
                    // callback receives a map either way rather than an error.
                    tokenResult = HmsTokenProvider.fetchToken(context);
                } catch (Exception e) {
                    tokenResult = MapsKt.mapOf(new Pair("token", null), new Pair("reason", "Huawei token request failed"));
                }
                // the reply is delivered on the main thread
                HmsTokenProvider.handler.post(new DispatchTask(15, callback, tokenResult));
                return;
            }
            case 15:
                ((PickCallback) target).success(argument);
                return;
            case 16: {
                Context context = (Context) target;
                CardStoreLock store = (CardStoreLock) argument;
                // Stays null when there is no notification manager or reading notifications
                // throws. Null then means every stored card is redrawn, not none.
                Set shownCardIds = null;
                LocaleBundle names = PushNotifier.loadNameDirectory(context);
                try {
                    NotificationManager manager = context.getSystemService(NotificationManager.class);
                    if (manager != null) {
                        StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
                        ArrayList tags = new ArrayList<>();
                        for (StatusBarNotification notification : activeNotifications) {
                            // Notifications without a tag can't be matched to a card and are
                            // skipped.
                            String tag = notification.getTag();
                            if (tag != null) {
                                tags.add(tag);
                            }
                        }
                        ArrayList cardTags = new ArrayList<>();
                        for (Object tag : tags) {
                            if (StringUtils.startsWith((String) tag, "card:", false)) {
                                cardTags.add(tag);
                            }
                        }
                        // collectionSizeOrDefault only presizes the list to the number of card
                        // tags.
                        ArrayList cardIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cardTags, 10));
                        for (Object tag : cardTags) {
                            // For example, a tag card:42 yields card id 42.
                            cardIds.add(StringUtils.removePrefix((String) tag, "card:"));
                        }
                        // As a set, duplicate tags collapse to one id and lookups below are by
                        // hash.
                        shownCardIds = CollectionsKt.toSet(cardIds);
                    }
                } catch (Exception ignored) {}
                // Cards come from the store and are sorted with the Sorter before drawing, which
                // fixes the order in which they are redrawn.
                List cards = CollectionsKt.sortedWith((Iterable) store.apply(new Hex(8)), new Sorter(1));
                int redrawn = 0;
                for (Card card : (List<Card>) cards) {
                    // only cards that are still shown get redrawn
                    if (shownCardIds != null && !shownCardIds.contains(card.key)) {
                        continue;
                    }
                    String locale = card.user;
                    // A blank card.user uses the whole name directory; otherwise the directory
                    // narrowed by matchOrEmpty for that value is used. redrawn counts only calls
                    // that returned true.
                    if (PushNotifier.showOrderNotification(context, store, card, false, StringUtils.isBlank(locale) ? names : names.matchOrEmpty(locale), true)) {
                        redrawn++;
                    }
                }
                // Collects the ids of every stored card, including ones skipped above, so
                // shortcuts belonging to stored cards are left alone below.
                ArrayList knownIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) cards, 10));
                for (Card card : (Iterable<Card>) cards) {
                    knownIdList.add(card.key);
                }
                Set knownIds = CollectionsKt.toSet(knownIdList);
                int shortcuts = 0;
                // Iterates the shortcut ids the store returns for the shortcuts entry, skipping
                // any id that matches a stored card.
                for (String shortcutId : (List<String>) store.update("shortcuts", 4, new Hex(12))) {
                    if (knownIds.contains(shortcutId)) {
                        continue;
                    }
                    // Only ids prefixed g: or d: are published; any other id is skipped. For
                    // example, g:17 gives owner 17, kind group and icon group_17, while d:5 gives
                    // kind dispatcher and icon user_5.
                    boolean isGroup = StringUtils.startsWith(shortcutId, "g:", false);
                    if (!isGroup && !StringUtils.startsWith(shortcutId, "d:", false)) {
                        continue;
                    }
                    // Both prefixes are two characters long, so substring(2) leaves just the owner
                    // id.
                    String ownerId = shortcutId.substring(2);
                    String kind;
                    if (isGroup) {
                        kind = "group";
                    } else {
                        kind = "dispatcher";
                    }
                    String iconName = (isGroup ? "group_" : "user_").concat(ownerId);
                    IconCompat icon = IconCompat.createWithBitmap(PushNotifier.loadAvatar(context, iconName));
                    String title;
                    if (kind.equals("group")) {
                        // Group titles come from primaryText and dispatcher titles from
                        // fallbackText.
                        title = names.primaryText(ownerId);
                    } else {
                        title = names.fallbackText(ownerId);
                    }
                    // An empty looked-up title is replaced by a fixed text for its kind, so the
                    // shortcut still gets a label.
                    if (title.length() == 0) {
                        if (kind.equals("group")) {
                            title = "\u041d\u043e\u0432\u044b\u0439 \u0437\u0430\u043a\u0430\u0437 \u0432 \u0433\u0440\u0443\u043f\u043f\u0435";
                        } else {
                            title = "\u041d\u043e\u0432\u044b\u0439 \u0437\u0430\u043a\u0430\u0437 \u043e\u0442 \u0434\u0438\u0441\u043f\u0435\u0442\u0447\u0435\u0440\u0430";
                        }
                    }
                    // shortcuts counts only publishes that returned a non-null result.
                    if (PushNotifier.publishShortcut(context, store, shortcutId, kind, ownerId, title, icon, false) != null) {
                        shortcuts++;
                    }
                }
                // Logs the sizes of both name maps together with the redrawn and shortcuts
                // counters.
                Log.i("OrderPush",
                        "\u0441\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u0438\u043a \u0438\u043c\u0451\u043d: \u0433\u0440\u0443\u043f\u043f "
                        + ((Map) names.primary).size() + ", \u043b\u044e\u0434\u0435\u0439 " + ((Map) names.fallback).size()
                        + "; \u043a\u0430\u0440\u0442\u043e\u0447\u0435\u043a \u043f\u0435\u0440\u0435\u0440\u0438\u0441\u043e\u0432\u0430\u043d\u043e "
                        + redrawn + ", \u044f\u0440\u043b\u044b\u043a\u043e\u0432 " + shortcuts);
                return;
            }
            case 17: {
                OptionalProvider provider = (OptionalProvider) target;
                Response response = (Response) argument;
                // provide may succeed only once; the handler is detached and the delegate set
                // inside one synchronized block, then the handler is told of the value; a second
                // call goes to the illegal-state error.
                if (provider.delegate == OptionalProvider.EMPTY) {
                    Logger handler;
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = response;
                    }
                    // The handler is called after the lock is released. requireNonNull throws if
                    // it was already null when detached.
                    Objects.requireNonNull(handler).handle(response);
                } else {
                    Errors.illegalState("provide() can be called only once.");
                }
                return;
            }
            case 18:
                // Handled in its own method; see deliverResult.
                deliverResult();
                return;
            case 19: {
                ThreadConfig cfg = (ThreadConfig) target;
                Runnable r = (Runnable) argument;
                // Priority and StrictMode policy are set on the thread running this task before r
                // runs, and they are not restored, so they remain on that thread after r returns.
                android.os.Process.setThreadPriority(cfg.priority);
                StrictMode.ThreadPolicy pol = cfg.policy;
                // A null policy leaves the thread's current StrictMode policy in place.
                if (pol != null) StrictMode.setThreadPolicy(pol);
                r.run();
                return;
            }
            case 20: {
                Callable callable = (Callable) target;
                Responder responder = (Responder) ((sync.ValueHolder) argument).value;
                try {
                    // The callable's result or its Exception goes to the responder. Errors that
                    // are not Exceptions are not caught and propagate to the runner.
                    responder.set(callable.call());
                    return;
                } catch (Exception e) {
                    responder.setException(e);
                    return;
                }
            }
            case 21: {
                CaptureHolder captureHolder = (CaptureHolder) target;
                CameraCaptureSession session = (CameraCaptureSession) argument;
                // Reports an aborted capture sequence for the given session to the holder's
                // callback.
                captureHolder.callback.onCaptureSequenceAborted(session, -1);
                return;
            }
            case 22: {
                Receiver receiver = (Receiver) target;
                Message message = (Message) argument;
                receiver.deliver(message);
                return;
            }
            case 23: {
                Surface surface2 = (Surface) target;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) argument;
                // The Surface is released before the SurfaceTexture it was built on.
                surface2.release();
                surfaceTexture2.release();
                return;
            }
            case 24: {
                ThreadGuard guard = (ThreadGuard) target;
                Runnable runnable = (Runnable) argument;
                ThreadLocal inCallback = guard.inCallback;
                // Marks the current thread as inside a callback while runnable runs. remove in
                // finally clears the mark even when runnable throws, so a reused thread does not
                // carry it over.
                inCallback.set(Boolean.TRUE);
                try {
                    runnable.run();
                } finally {
                    inCallback.remove();
                }
                return;
            }
            case 25: {
                Pool pool = (Pool) target;
                Listener listener = (Listener) argument;
                // Adds the listener to the pool's listener collection.
                pool.listeners.add(listener);
                return;
            }
            case 26: {
                Pool pool = (Pool) target;
                Output output = (Output) argument;
                // The surface the output returns, built with the pool's executor and a validation
                // listener, is both registered with the config and stored in outputSurfaces under
                // that output.
                ValidationListener validation = new ValidationListener(1, pool, output);
                Surface outputSurface = output.getSurface(pool.executor, validation);
                pool.config.registerOutputSurface(outputSurface);
                pool.outputSurfaces.put(output, outputSurface);
                return;
            }
            case 27: {
                Pool pool = (Pool) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) argument;
                // inputCount is incremented first, before the initialization and GL-thread checks.
                pool.inputCount++;
                Config config = pool.config;
                GlUtils.checkInitialized(config.initialized, true);
                GlUtils.checkGlThread(config.glThread);
                // 获取 目标渲染的纹理
                int textureId = config.textureId;
                // Wraps the config's texture id. The default buffer size follows the requested
                // resolution, so a 1920x1080 request gives 1920 by 1080 buffers.
                SurfaceTexture slot = new SurfaceTexture(textureId);
                Size dim = surfaceRequest.resolution;
                int width = dim.getWidth();
                int height = dim.getHeight();

                slot.setDefaultBufferSize(width, height);
                Surface surface = new Surface(slot);
                Executor work = pool.executor;
                // Cancellation runs a MultiTask with code 14 on the pool's executor. The
                // Completion gets the pool, the request, the texture and the surface once the
                // surface is provided.
                surfaceRequest.onCancelled(work, new MultiTask(14, pool, surfaceRequest));
                Completion completion = new Completion(pool, surfaceRequest, slot, surface);
                surfaceRequest.provideSurface(surface, work, completion);
                // 有一帧数据可用时会回调 onFrameAvailable
                slot.setOnFrameAvailableListener(pool, pool.glHandler);
                return;
            }
            case 28: {
                Output output = (Output) target;
                AtomicReference consumerRef = (AtomicReference) argument;
                // consumerRef must hold a Consumer when this runs; it receives a new Latch built
                // around output.
                Consumer consumer = (Consumer) consumerRef.get();
                consumer.accept(new Latch(output));
                return;
            }
            default: {
                // Mirrors branch 27, but request.primary picks the primary or the secondary
                // texture id, and the new SurfaceTexture is stored in the matching pool field.
                DualPool dualPool = (DualPool) target;
                SurfaceRequest request = (SurfaceRequest) argument;
                dualPool.inputCount++;
                DualConfig dualConfig = dualPool.config;
                boolean primary = request.primary;
                Size dim2 = request.resolution;
                GlUtils.checkInitialized(dualConfig.initialized, true);
                GlUtils.checkGlThread(dualConfig.glThread);
                int textureId;
                if (primary) {
                    textureId = dualConfig.primaryTextureId;
                } else {
                    textureId = dualConfig.secondaryTextureId;
                }
                SurfaceTexture quad2 = new SurfaceTexture(textureId);
                quad2.setDefaultBufferSize(dim2.getWidth(), dim2.getHeight());
                Surface inputSurface = new Surface(quad2);
                RenderTask listener2 = new RenderTask(dualPool, quad2, inputSurface);
                request.provideSurface(inputSurface, dualPool.executor, listener2);
                if (primary) {
                    dualPool.primaryTexture = quad2;
                }
                else {
                    dualPool.secondaryTexture = quad2;
                    // Only the secondary texture gets a frame-available listener on glHandler; the
                    // primary one is stored without one.
                    quad2.setOnFrameAvailableListener(dualPool, dualPool.glHandler);
                }
                return;
            }
        }
    }
    /**
     * Used by branch 18. While holder.values is null the response is queued in pending without
     * being read. Once values exists, get() is called on the response and its value is appended.
     * Both paths run under the holder's monitor, so the null check and the add can't interleave
     * with other code synchronized on holder.
     */
    private void deliverResult() {
        Holder holder = (Holder) this.target;
        final Response response = (Response) this.argument;
        synchronized (holder) {
            if (holder.values == null) {
                holder.pending.add(response);
            } else {
                Object value = response.get();
                holder.values.add(value);
            }
        }
    }
}
