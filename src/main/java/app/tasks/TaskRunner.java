/*
 * Runs one of many unrelated small jobs through a single Runnable: each instance holds an integer
 * kind and three untyped slots (target, payload, callback), and run() casts the slots to the types
 * that kind expects and performs that job. The jobs include starting camera focus and metering,
 * loading an emoji font, answering Firebase plugin calls, ending view transitions, handing
 * commands or tasks to executor threads, and scheduling transport events. A slot's role depends on
 * the kind, and the convenience constructors place a completer in payload and a command in
 * callback. Any kind outside 0 to 15, including the 16 set by the last constructor, falls to the
 * event-scheduling branch.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Rational;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import background.BackgroundService;
import backend.Backend;
import base.AppBubble;
import base.GraphProcessor;
import base.MutableOptionsBundle;
import base.OptionPriority;
import base.OptionsBundle;
import camera.CaptureConfigBuilder;
import camera.Command;
import camera.Effect;
import camera.FocusMeteringAction;
import camera2.Camera2Config;
import compat.FontConfigFactory;
import compat.LoadCallback;
import compat.TaskAwaiter;
import completion.ResultCompletion;
import core.AppInfoMessage;
import core.CorePlugin;
import core.OptionsMessage;
import datacollection.DataCollectionConfig;
import emoji.FontConfig;
import emoji.FontLoader;
import emoji.LoadCallbackAdapter;
import errors.CancelledException;
import executor.ExecutorThread;
import executor.Resource;
import firebase.AppInstance;
import fragment.EffectsController;
import fragment.TransitionEffect;
import futures.Completer;
import futures.PendingRequest;
import intrinsics.Checks;
import loader.ContextHolder;
import messaging.ResultMap;
import scheduling.EventScheduler;
import session.StateCallbackWrapper;
import store.EventStore;
import transport.Event;
import transport.EventData;
import uploader.UploaderBackend;
import worker.WorkerThread;

import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

public final class TaskRunner implements Runnable {
    // Selects which of the tasks in run() is performed.
    public final int kind;
    /**
     * The object the selected job acts on. Kinds 3 and 4 never read it, and kind 8 accepts null
     * here to mean that a list of effects is applied instead of one effect.
     */
    public final Object target;
    public final Object payload;
    /**
     * Despite its name, this slot holds whatever third argument the job needs, such as a Surface,
     * a FocusMeteringAction, a Command, a Metadata or an EventData.
     */
    public final Object callback;
    // Kind 16's schedule callback, told how scheduling ended; null for the other kinds.
    private EventSchedule schedule;

    /**
     * Stores the arguments without checking them, so a slot whose type does not match the kind
     * only fails with a ClassCastException when run() executes.
     */
    public TaskRunner(Object target, Object payload, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each case returns on its own, so no branch ever falls through into the next one.
        switch (kind) {
            case 0: {
                FocusMeteringControl focusController = (FocusMeteringControl) target;
                Completer completer = (Completer) payload;
                FocusMeteringAction focusMeteringAction = (FocusMeteringAction) callback;
                // An inactive camera fails the caller's completer at once, and none of the
                // controller's state is touched.
                if (!focusController.isActive) {
                    completer.setException(new CancelledException("Camera is not active."));
                    return;
                }
                // The crop region is the frame in which the metering points are turned into sensor
                // rectangles for AF, AE and AWB.
                Rect cropSensorRegion = ((ZoomImpl) focusController.cameraControl.zoomControl.zoomImpl).getCropSensorRegion();
                Rational rational;
                // A preview aspect ratio wins when one is known. Otherwise the ratio comes from
                // the crop region, so a 4000 by 3000 crop gives 4000/3000.
                if (focusController.previewAspectRatio != null) {
                    rational = focusController.previewAspectRatio;
                } else {
                    Rect fullSensorRegion = ((ZoomImpl) focusController.cameraControl.zoomControl.zoomImpl).getCropSensorRegion();
                    rational = new Rational(fullSensorRegion.width(), fullSensorRegion.height());
                }
                int hasAfRegions = 0;
                // A null maximum-regions characteristic becomes a limit of 0. The last argument
                // (1, 2 or 4) tells AF, AE and AWB apart in the three calls.
                Integer maxAfRegions = focusController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                List<MeteringRectangle> afRectangles = focusController.getMeteringRectangles((List) focusMeteringAction.afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), rational, cropSensorRegion, 1);
                Integer maxAeRegions = focusController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List<MeteringRectangle> aeRectangles = focusController.getMeteringRectangles((List) focusMeteringAction.aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), rational, cropSensorRegion, 2);
                Integer maxAwbRegions = focusController.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List<MeteringRectangle> awbRectangles = focusController.getMeteringRectangles((List) focusMeteringAction.awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), rational, cropSensorRegion, 4);
                // This check runs before any controller state changes, so a request with nothing
                // supported is rejected while the earlier action keeps running.
                if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
                    completer.setException(new IllegalArgumentException(
                            "None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // Detaches the previous result listener from the session callbacks so that it
                // stops reacting to capture results meant for the new action.
                FocusResultListener previousListener = focusController.resultListener;
                ((HashSet) focusController.cameraControl.sessionCallback.listeners).remove(previousListener);
                Completer runningCompleter = focusController.runningActionsCompleter;
                // A still-pending earlier action is failed with CancelledException, so each
                // caller's completer is completed exactly once.
                if (runningCompleter != null) {
                    runningCompleter.setException(new CancelledException("Cancelled by another startFocusAndMetering()"));
                    focusController.runningActionsCompleter = null;
                }
                ((HashSet) focusController.cameraControl.sessionCallback.listeners).remove(null);
                if (focusController.autoCancelHandle != null) {
                    focusController.autoCancelHandle.cancel(true);
                    focusController.autoCancelHandle = null;
                }
                // Records the new completer before any request is sent, so the result listener and
                // the timeout tasks created below complete this caller.
                focusController.runningActionsCompleter = completer;
                // The shared array serves as the element-type template for toArray, and each list
                // becomes its own MeteringRectangle array.
                MeteringRectangle[] afArray = afRectangles.toArray(FocusMeteringControl.EMPTY_RECTANGLES);
                MeteringRectangle[] aeArray = aeRectangles.toArray(FocusMeteringControl.EMPTY_RECTANGLES);
                MeteringRectangle[] awbArray = awbRectangles.toArray(FocusMeteringControl.EMPTY_RECTANGLES);
                FocusResultListener captureCallback = focusController.resultListener;
                CameraControlImpl camera2CameraControlImpl = focusController.cameraControl;
                ((HashSet) camera2CameraControlImpl.sessionCallback.listeners).remove(captureCallback);
                if (focusController.autoCancelHandle != null) {
                    focusController.autoCancelHandle.cancel(true);
                    focusController.autoCancelHandle = null;
                }
                // Cancels the old focus timeout so that a stale timer cannot fire against the
                // action being set up now.
                if (focusController.focusTimeoutHandle != null) {
                    focusController.focusTimeoutHandle.cancel(true);
                    focusController.focusTimeoutHandle = null;
                }
                // The new rectangles are stored on the controller before updateSessionConfig is
                // called in either branch below.
                focusController.afRectangles = afArray;
                focusController.aeRectangles = aeArray;
                focusController.awbRectangles = awbArray;
                long sessionUpdateId;
                // hasAfRegions works as a boolean flag and becomes 1 only when at least one AF
                // rectangle survived.
                if (focusController.afRectangles.length > 0) {
                    hasAfRegions = 1;
                }
                if (hasAfRegions != 0) {
                    // With AF regions, focus is not yet successful. The value returned by
                    // updateSessionConfig is kept in sessionUpdateId and passed to the new FocusResultListener.
                    focusController.isInAfAutoMode = true;
                    focusController.isFocusSuccessful = false;
                    sessionUpdateId = camera2CameraControlImpl.updateSessionConfig();
                    // The AF trigger is sent only if the camera is still active after the session
                    // update, as a one-off request on the repeating surface.
                    if (focusController.isActive) {
                        CaptureConfigBuilder captureBuilder = new CaptureConfigBuilder();
                        captureBuilder.templateType = focusController.template;
                        captureBuilder.useRepeatingSurface = true;
                        MutableOptionsBundle options = MutableOptionsBundle.create();
                        // A CONTROL_AF_TRIGGER value of 1 is CONTROL_AF_TRIGGER_START in Camera2,
                        // which starts an autofocus scan.
                        options.insertOption(Camera2Config.createCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER),
                                CaptureRequest.CONTROL_AF_TRIGGER_START);
                        Integer aeMode = CameraControlImpl.getSupportedAeMode(focusController.cameraControl.characteristics, CaptureRequest.CONTROL_AE_MODE_ON);
                        // The AE mode comes from getSupportedAeMode for the value 1 and is
                        // inserted at HIGH_PRIORITY_REQUIRED rather than plain insertOption.
                        options.insertOptionWithPriority(Camera2Config.createCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE),
                                OptionPriority.HIGH_PRIORITY_REQUIRED,
                                aeMode);
                        captureBuilder.addImplementationOptions(new Camera2Config(OptionsBundle.from(options), 7));
                        captureBuilder.addCameraCaptureCallback(new TriggerCaptureCallback());
                        focusController.cameraControl.submitCaptureRequests(Collections.singletonList(captureBuilder.build()));
                    }
                } else {
                    // Without AF regions, no trigger is sent and focus counts as successful at
                    // once, with only the AE and AWB regions applied by the session update.
                    focusController.isInAfAutoMode = false;
                    focusController.isFocusSuccessful = true;
                    sessionUpdateId = camera2CameraControlImpl.updateSessionConfig();
                }
                // Resets the focus state before the new listener is installed, so the listener
                // starts from state 0.
                focusController.focusState = CaptureResult.CONTROL_AF_STATE_INACTIVE;
                // Passes true when the supported AF mode for 1 (CONTROL_AF_MODE_AUTO in Camera2)
                // comes back as 1.
                boolean afAutoMode = camera2CameraControlImpl.getSupportedAfMode(CaptureRequest.CONTROL_AF_MODE_AUTO)
                        == CaptureRequest.CONTROL_AF_MODE_AUTO;
                camera2CameraControlImpl.addResultListener(focusController.resultListener = new FocusResultListener(
                        focusController, afAutoMode, sessionUpdateId));

                // Every start bumps the counter, and both timeout tasks receive the same id with
                // mode 0 (focus timeout) or mode 1 (auto-cancel).
                long timeoutId = focusController.focusTimeoutCounter + 1L;
                focusController.focusTimeoutCounter = timeoutId;
                // A fixed 5000 millisecond focus timeout is scheduled on every start, whether or
                // not AF regions exist.
                focusController.focusTimeoutHandle = focusController.scheduler.schedule(
                        new FocusTimeoutTask(focusController, timeoutId, 0),
                        5000,
                        TimeUnit.MILLISECONDS);
                // Auto-cancel is scheduled only for a positive duration, so a duration of zero or
                // less leaves the action running until something else ends it.
                if (focusMeteringAction.autoCancelDurationMillis > 0) {
                    focusController.autoCancelHandle = focusController.scheduler.schedule(new FocusTimeoutTask(focusController, timeoutId, 1),
                            focusMeteringAction.autoCancelDurationMillis,
                            TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            }
            // Passes the session and the prepared surface straight to the wrapped state callback.
            case 1:
                ((StateCallbackWrapper) target).wrappedCallback.onSurfacePrepared(
                        (CameraCaptureSession) payload,
                        (Surface) callback);
                return;
            case 2: {
                ContextHolder contextHolder = (ContextHolder) target;
                LoadCallback loadCallback = (LoadCallback) payload;
                ThreadPoolExecutor threadPoolExecutor =
                        (ThreadPoolExecutor) callback;
                try {
                    // A null font config is turned into a RuntimeException, so it takes the same
                    // failure path as any error thrown while loading.
                    FontConfig fontConfig =
                            FontConfigFactory.create(
                                    (Context) contextHolder.context);
                    if (fontConfig != null) {
                        FontLoader fontLoader = (FontLoader) fontConfig.loader;
                        // The executor is set under the loader's lock before load() is called, so
                        // the load can use it.
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = threadPoolExecutor;
                        }
                        fontConfig.loader.load(
                                new LoadCallbackAdapter(loadCallback,
                                        threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable t) {
                    loadCallback.onFailed(t);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 3: {
                AppInstance firebaseApp = (AppInstance) payload;
                ResultCompletion dartResponse =
                        (ResultCompletion) callback;
                try {
                    // checkNotDeleted is called before each read of the app, so a deleted app
                    // fails on the first read and is reported through setException.
                    firebaseApp.checkNotDeleted();
                    String name = firebaseApp.name;
                    firebaseApp.checkNotDeleted();
                    OptionsMessage fromOptions = CorePlugin.convertOptions(
                            firebaseApp.options);
                    firebaseApp.checkNotDeleted();
                    DataCollectionConfig dataCollectionConfig = (DataCollectionConfig) firebaseApp.dataCollectionConfig.get();
                    boolean isEnabled;
                    synchronized (dataCollectionConfig) {
                        isEnabled = dataCollectionConfig.enabled;
                    }
                    Boolean isAutomaticDataCollectionEnabled = isEnabled;
                    // Waits for the per-app plugin constants through TaskAwaiter.await before the
                    // reply is built, and a failure there is reported like any other exception.
                    Map<String, Object> constants = (Map<String, Object>) TaskAwaiter.await(
                            FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(
                                    firebaseApp));
                    AppInfoMessage appInfo = new AppInfoMessage();
                    // The name and plugin-constants fields must be non-null, and a null value
                    // becomes an IllegalStateException sent back as the response error.
                    if (name == null) {
                        throw new IllegalStateException("Nonnull field \"name\" is null.");
                    }
                    appInfo.name = name;
                    appInfo.options = fromOptions;
                    appInfo.isAutomaticDataCollectionEnabled = isAutomaticDataCollectionEnabled;
                    if (constants == null) {
                        throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    }
                    appInfo.pluginConstants = constants;
                    dartResponse.setResult(appInfo);
                } catch (Exception e5) {
                    dartResponse.setException(e5);
                }
                return;
            }
            case 4: {
                // The call arguments must carry an "enabled" entry holding a Boolean.
                Map<String, Object> call =
                        (Map<String, Object>) payload;
                ResultCompletion result =
                        (ResultCompletion) callback;
                try {
                    FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
                    Object jsonValue =
                            call.get("enabled");
                    // A missing "enabled" value throws NullPointerException here, and a
                    // non-Boolean value throws ClassCastException on the next call. Both reach
                    // setException.
                    Objects.requireNonNull(jsonValue);
                    firebaseMessaging.setAutoInitEnabled(
                            (Boolean) jsonValue);
                    // The reply reports "isAutoInitEnabled" as read back from the messaging
                    // instance after the setting is applied.
                    Map<String, Object> output =
                            new ResultMap(0);
                    output.put("isAutoInitEnabled",
                            firebaseMessaging.isAutoInitEnabled());
                    result.setResult(output);
                } catch (Exception exception) {
                    result.setException(exception);
                }
                return;
            }
            case 5: {
                RequestMonitor monitor = (RequestMonitor) target;
                RequestListener requestListener =
                        (RequestListener) payload;
                PendingRequest completer = (PendingRequest) callback;
                // Logs the finished listener, then drops the request from the monitor's pending
                // list. List.remove(Object) removes only the first equal entry and does nothing
                // when none is found.
                Log.d("RequestMonitor", "RequestListener " + requestListener + " done " + monitor);
                ((List) monitor.pendingRequests).remove(completer);
                return;
            }
            case 6: {
                ViewGroup container = (ViewGroup) target;
                // Checks that both parameters are non-null before anything else happens.
                Checks.checkParameter(container, "$container");
                TransitionEffect effect =
                        (TransitionEffect) callback;
                Checks.checkParameter(effect, "this$0");
                // The view's transition is ended first, and only after that is the controller told
                // that the effect has ended.
                container.endViewTransition((View) payload);
                ((EffectsController) effect.operation.controller).onEffectEnded(effect);
                return;
            }
            case 7: {
                Intent intent = (Intent) payload;
                ResultCompletion result =
                        (ResultCompletion) callback;
                BackgroundService service = (BackgroundService) target;
                try {
                    // The finally block completes the result with null even when handleIntent
                    // throws. The exception still leaves run() after the result is set.
                    service.handleIntent(intent);
                } finally {
                    result.setResult(null);
                }
                return;
            }
            case 8: {
                Effect effectStack = (Effect) target;
                List effects = (List) callback;
                GraphProcessor graphProcessor = (GraphProcessor) payload;
                // A non-null single effect takes priority, and the effect list is applied only
                // when target is null.
                if (effectStack != null) {
                    graphProcessor.graph.applyEffect(effectStack);
                    return;
                } else {
                    graphProcessor.graph.applyEffects(effects);
                    return;
                }
            }
            case 9: {
                ArrayList<AppBubble> unpinnedAppBubbles =
                        (ArrayList<AppBubble>) target;
                String activityId =
                        (String) callback;
                androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) payload;
                try {
                    Object match = null;
                    ArrayList<AppBubble> arrayList = unpinnedAppBubbles;
                    int size = arrayList.size();
                    int i = 0;
                    // Finds the first bubble whose activity id equals the string in callback, and
                    // match stays null when none equals it.
                    while (true) {
                        if (i >= size) {
                            break;
                        }
                        Object next = arrayList.get(i);
                        boolean matches = true;
                        AppBubble appBubble = (AppBubble) next;
                        if (!Checks.areEqual(appBubble.getActivityId(), activityId)) {
                            matches = false;
                        }
                        if (matches) {
                            match = next;
                            break;
                        }
                        i++;
                    }
                    AppBubble appBubble2 = (AppBubble) match;
                    // The observer is passed to the icon only when a matching bubble exists and
                    // its icon is non-null. Otherwise the job ends quietly.
                    if (appBubble2 != null) {
                        androidx.lifecycle.LiveData icon = appBubble2.getIcon();
                        if (icon != null) {
                            icon.observeForever(observer);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
            case 10: {
                ExecutorThread backgroundExecutorThread = (ExecutorThread) target;
                Runnable task =
                        (Runnable) payload;
                Runnable reply = (Runnable) callback;
                // A started thread runs the task. Otherwise the reply runnable runs in its place.
                if (backgroundExecutorThread.isStarted) {
                    task.run();
                    return;
                } else {
                    reply.run();
                    return;
                }
            }
            case 11: {
                ExecutorThread executor = (ExecutorThread) target;
                Command command =
                        (Command) callback;
                Completer completer2 = (Completer) payload;
                try {
                    // On success the completer gets null. A RuntimeException is handed to the
                    // completer, while any Error still propagates out of run().
                    executor.handler.process(command);
                    completer2.set(null);
                } catch (RuntimeException exception2) {
                    completer2.setException(exception2);
                }
                return;
            }
            case 12:
                ((Disposer) target).dispose(
                        (Resource) payload,
                        (Map.Entry) callback);
                return;
            case 13: {
                WorkerThread executor2 = (WorkerThread) target;
                Command command2 =
                        (Command) callback;
                Completer completer3 = (Completer) payload;
                try {
                    // Same contract as kind 11, but for a WorkerThread: null on success and
                    // RuntimeException to the completer.
                    executor2.handler.process(command2);
                    completer3.set(null);
                } catch (RuntimeException exception3) {
                    completer3.setException(exception3);
                }
                return;
            }
            case 14: {
                WorkerThread executorThread = (WorkerThread) target;
                Runnable task2 = (Runnable) payload;
                Runnable reply2 = (Runnable) callback;
                // Same choice as kind 10: the task runs if the worker thread is started, and the
                // reply runs otherwise.
                if (executorThread.isStarted) {
                    task2.run();
                    return;
                } else {
                    reply2.run();
                    return;
                }
            }
            case 15:
                // Passes the input stream and the metadata to the parser's own metadata extraction,
                // which Tika keeps private.
                try {
                    java.lang.reflect.Method extractMetadata = ExternalParser.class.getDeclaredMethod(
                            "extractMetadata", InputStream.class, Metadata.class);
                    extractMetadata.setAccessible(true);
                    extractMetadata.invoke(target,
                        (InputStream) payload,
                        (Metadata) callback);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            default: {
                Event eventInternal =
                        (Event) payload;
                String backendName = eventInternal.backendName;
                EventData eventData = (EventData) callback;
                EventScheduler dispatcher = (EventScheduler) target;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The event's backend name selects the backend from the registry, and an
                    // unregistered name is logged as a warning and told to the schedule callback.
                    Backend transportBackend =
                            dispatcher.backendRegistry.get(backendName);
                    if (transportBackend != null) {
                        // The event data is decorated by the backend and then stored through a
                        // SchedulerTask of kind 3 run under the dispatcher's guard.
                        EventData decorated = ((UploaderBackend) transportBackend)
                                .decorate(eventData);
                        ((EventStore) dispatcher.guard)
                                .runGuarded(new SchedulerTask(dispatcher, eventInternal, decorated, 3));
                        schedule.onSchedule(null);
                        return;
                    }
                    String format = String.format("Transport backend '%s' is not registered", backendName);
                    logger.warning(format);
                    schedule.onSchedule(new IllegalArgumentException(format));
                    return;
                } catch (Exception e) {
                    // Any exception during lookup or scheduling is logged with its message and told
                    // to the schedule callback, not rethrown.
                    logger.warning("Error scheduling event " + e.getMessage());
                    schedule.onSchedule(e);
                    return;
                }
            }
        }
    }

    /**
     * Builds a kind 11 job. The command goes into callback and the completer into payload,
     * matching how that branch reads them.
     */
    public TaskRunner(ExecutorThread executor, Command command, Completer completer) {
        kind = 11;
        target = executor;
        callback = command;
        payload = completer;
    }

    /**
     * Builds a kind 13 job with the same slot layout as the ExecutorThread constructor.
     */
    public TaskRunner(WorkerThread executor, Command command, Completer completer) {
        kind = 13;
        target = executor;
        callback = command;
        payload = completer;
    }

    /**
     * Kind 16 has no case of its own, so run() sends it to the default event-scheduling branch.
     * The schedule callback is told null once the event is stored, or the error.
     */
    public TaskRunner(EventScheduler dispatcher, Event eventInternal, EventSchedule schedule, EventData eventData) {
        kind = 16;
        target = dispatcher;
        payload = eventInternal;
        callback = eventData;
        this.schedule = schedule;
    }
}
