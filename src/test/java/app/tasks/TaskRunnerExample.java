/*
 * Drives TaskRunner through kinds 0 to 16 with real or Robolectric-shadowed objects and turns each
 * outcome into a string. Each static helper builds its own inputs and passes the kind as the last
 * constructor argument where one is given. It then calls run() directly and reads back what the
 * callbacks, futures or touched objects hold. TaskRunnerTest calls the same helpers and asserts on
 * their strings, while runEveryKind only prints them.
 */
package app.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import background.BackgroundService;
import backend.Backend;
import base.AppBubble;
import base.GraphProcessor;
import camera.Command;
import camera.Effect;
import camera.FocusMeteringAction;
import compat.FontConfigFactory;
import compat.LoadCallback;
import completion.ResultCompletion;
import datacollection.DataCollectionConfig;
import executor.ExecutorThread;
import executor.Resource;
import firebase.AppInstance;
import fragment.EffectsController;
import fragment.TransitionEffect;
import futures.Completer;
import futures.PendingRequest;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import loader.ContextHolder;
import scheduling.EventScheduler;
import session.StateCallbackWrapper;
import store.EventStore;
import transport.Event;
import transport.EventData;
import uploader.UploaderBackend;
import worker.WorkerThread;

import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Pattern;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.TotalCaptureResultBuilder;

/** The caller's part: builds the real classes, runs a TaskRunner for every kind and prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerExample {
    /** A camera with a 4000 by 3000 sensor, one region each for AF, AE and AWB, and AF auto mode. */
    static CameraControlImpl camera(ScheduledExecutorService scheduler) {
        // Shadowed characteristics let the test set what a device would report; metering points in
        // 0..1 are mapped onto the 4000 by 3000 active array, as the AF box expected in the focus
        // test shows.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 1);
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {0, 1, 4});
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {0, 1});
        return new CameraControlImpl(characteristics, scheduler);
    }

    static Completer start(FocusMeteringControl focus, float x, float y, long autoCancelMillis) {
        // One point serves AF, AE and AWB alike, which fits the one-region limit set for each of
        // the three.
        List<PointF> points = List.of(new PointF(x, y));
        Completer completer = new Completer();
        // Kind 0: the result arrives later through the completer, which outcome() waits on.
        // focus() passes 0 for autoCancelMillis, while the test passes 10 and expects "Cancelled
        // by cancelFocusAndMetering()".
        new TaskRunner(focus, completer, new FocusMeteringAction(points, points, points, autoCancelMillis), 0).run();
        return completer;
    }

    static String outcome(Future<?> future) {
        try {
            // Waits at most five seconds; a completed value such as null or true becomes its
            // String.valueOf text.
            return String.valueOf(future.get(5, TimeUnit.SECONDS));
        } catch (Exception e) {
            // A failed future throws ExecutionException, whose cause is what callers compare, for
            // example "errors.CancelledException: Camera is not active.".
            return e.getCause().toString();
        }
    }

    /** Kind 0: a start on an inactive camera, one that the next start replaces, and one that focus locks. */
    static String focus() {
        // The camera gets a single-thread scheduler, which is shut down with shutdownNow only
        // after the capture result below has been delivered.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        CameraControlImpl camera = camera(scheduler);
        FocusMeteringControl focus = camera.focusMeteringControl;
        // Started while isActive is still false, so the test expects this completer to fail with
        // "Camera is not active.".
        Completer inactive = start(focus, 0.5f, 0.5f, 0);
        focus.isActive = true;
        // Once the camera is active, the next start() call is expected to cancel this start.
        Completer replaced = start(focus, 0.5f, 0.5f, 0);
        // (0.25, 0.75) on the 4000 by 3000 sensor centres on (1000, 2250). The test expects a 600
        // by 450 box there, so x is 1000 - 300 = 700 and y is 2250 - 225 = 2025.
        Completer focused = start(focus, 0.25f, 0.75f, 0);
        // A result with AF state FOCUSED_LOCKED goes to the session callback, and the test expects
        // the pending start to complete with true; session and request are passed as null.
        camera.sessionCallback.onCaptureCompleted(null, null, TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED).build());
        scheduler.shutdownNow();
        // submittedRequests.get(1) is the second request sent, and the test expects its options to
        // end with aeMode=1 and afTrigger=1.
        return outcome(inactive) + " | " + outcome(replaced) + " | " + outcome(focused) + " | AF "
                + Arrays.toString(focus.afRectangles) + " | " + camera.submittedRequests.get(1);
    }

    static String surface() {
        List<Object> prepared = new ArrayList<>();
        // Kind 1 with no completer: the test expects the surface to reach the wrapped callback's
        // onSurfacePrepared, which StateCallbackWrapper itself does not override.
        new TaskRunner(new StateCallbackWrapper(new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession session) { }
            public void onConfigureFailed(CameraCaptureSession session) { }
            public void onSurfacePrepared(CameraCaptureSession session, Surface surface) { prepared.add(surface); }
        }), null, new Surface(new SurfaceTexture(1)), 1).run();
        return "prepared " + prepared;
    }

    /** Kind 2, with a font provider registered on the device or without one. */
    static String font(boolean withProvider) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (withProvider) {
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = "com.example.fonts";
            info.providerInfo.packageName = "com.example.fonts";
            // Registers a provider for FontConfigFactory.ACTION_LOAD_EMOJI_FONT with Robolectric's
            // package manager; without it the load is expected to fail with "EmojiCompat font
            // provider not available on this device.".
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(FontConfigFactory.ACTION_LOAD_EMOJI_FONT), info);
        }
        // Whichever LoadCallback method fires completes this future with the Typeface or the
        // Throwable, so outcome() prints both cases the same way.
        CompletableFuture<Object> told = new CompletableFuture<>();
        // A single-thread executor with an unbounded queue. awaitTermination below returns true
        // only if the executor was shut down, and the test expects true on both the success and
        // the failure path.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new TaskRunner(new ContextHolder(context), new LoadCallback() {
            public void onLoaded(Typeface font) { told.complete(font); }
            public void onFailed(Throwable t) { told.complete(t); }
        }, executor, 2).run();
        return outcome(told) + " | executor ended " + executor.awaitTermination(5, TimeUnit.SECONDS);
    }

    static String reply(TaskRunner runner) {
        ResultCompletion reply = (ResultCompletion) runner.callback;
        runner.run();
        // The exception wins over the result, so a failed reply prints the throwable rather than a
        // null result; the callback is cast before run() so its fields can be read afterwards.
        return String.valueOf(reply.exception != null ? reply.exception : reply.result);
    }

    /** Kind 3 for an app with options, then for the same app deleted. */
    static String appInfo() {
        // The registry is static, so this registration stays in place for each later app-info
        // request in the same process and shows up in pluginConstants.
        FlutterFirebasePluginRegistry.registerPlugin("firebase_messaging", app -> Map.of("AUTO_INIT_ENABLED", true));
        AppInstance app = new AppInstance("[DEFAULT]", Map.of("apiKey", "key", "appId", "1:2:android:3", "projectId", "demo"),
                new DataCollectionConfig(true));
        // Kind 3 with no first argument; the reply is expected to be an AppInfoMessage with the
        // options, the data collection flag and the plugin constants.
        String info = reply(new TaskRunner(null, app, new ResultCompletion(), 3));
        // After delete(), the same request is expected to fail with "FirebaseApp was deleted".
        app.delete();
        return info + " | " + reply(new TaskRunner(null, app, new ResultCompletion(), 3));
    }

    static String autoInit() {
        // A true and a false flag come back as isAutoInitEnabled. The empty map has no "enabled"
        // key and is expected to yield a NullPointerException set on the completion, not thrown.
        return reply(new TaskRunner(null, Map.of("enabled", true), new ResultCompletion(), 4)) + " | "
                + reply(new TaskRunner(null, Map.of("enabled", false), new ResultCompletion(), 4)) + " | "
                + reply(new TaskRunner(null, Map.of(), new ResultCompletion(), 4));
    }

    static String requestDone() {
        RequestMonitor monitor = new RequestMonitor();
        PendingRequest request = new PendingRequest();
        // The request is listed as pending first, so the empty list after run() shows that kind 5
        // removed it.
        monitor.pendingRequests.add(request);
        new TaskRunner(monitor, new RequestListener() { }, request, 5).run();
        return "pending " + monitor.pendingRequests;
    }

    static String transitionEnd() {
        Context context = RuntimeEnvironment.getApplication();
        EffectsController controller = new EffectsController();
        // Kind 6 with a transition effect ends that effect, adding one entry to endedEffects.
        new TaskRunner(new FrameLayout(context), new View(context), new TransitionEffect(new TransitionEffect.Operation(controller)), 6).run();
        try {
            // A null effect makes run() throw NullPointerException; the catch shows the count
            // stays at 1 and returns the message.
            new TaskRunner(new FrameLayout(context), new View(context), null, 6).run();
            return "ended " + controller.endedEffects.size();
        } catch (NullPointerException e) {
            return "ended " + controller.endedEffects.size() + " | " + e.getMessage();
        }
    }

    static String backgroundIntent() {
        BackgroundService service = new BackgroundService();
        ResultCompletion handled = new ResultCompletion();
        ResultCompletion threw = new ResultCompletion();
        // The handled intent's action is recorded in handledActions, and the completion is replied
        // to.
        new TaskRunner(service, new Intent("com.example.SYNC"), handled, 7).run();
        try {
            // A null intent is expected to throw from run(), yet the test expects threw.replied to
            // be true, so the reply happens even when handling throws; reaching the return below
            // means nothing threw.
            new TaskRunner(service, null, threw, 7).run();
        } catch (NullPointerException e) {
            return service.handledActions + " | replied " + handled.replied + " | after a throw replied " + threw.replied;
        }
        return "handling did not throw";
    }

    static String effects() {
        GraphProcessor graph = new GraphProcessor();
        // An effect with a null list, then a null effect with a list, both add to the graph in
        // order, giving blur, sepia, grain.
        new TaskRunner(new Effect("blur"), graph, null, 8).run();
        new TaskRunner(null, graph, List.of(new Effect("sepia"), new Effect("grain")), 8).run();
        return "graph " + graph.graph.effects;
    }

    static String bubbleIcon() {
        List<Object> seen = new ArrayList<>();
        ArrayList<AppBubble> bubbles = new ArrayList<>(List.of(new AppBubble("mail", new MutableLiveData<>("mail icon")),
                new AppBubble("chat", new MutableLiveData<>("chat icon"))));
        // Only the bubble keyed "chat" matches, so the observer gets its LiveData value; "maps"
        // matches no bubble and adds nothing.
        new TaskRunner(bubbles, (Observer<Object>) seen::add, "chat", 9).run();
        new TaskRunner(bubbles, (Observer<Object>) seen::add, "maps", 9).run();
        return "observer got " + seen;
    }

    /** Kinds 10 and 14 on an unstarted executor thread and a started worker thread. */
    static String runOrReply() {
        List<String> ran = new ArrayList<>();
        WorkerThread worker = new WorkerThread("worker");
        // Only the worker is started; the executor thread below never is, so kinds 10 and 14 see
        // one unstarted and one started thread.
        worker.start();
        // On the unstarted thread, kind 10 is expected to run the reply and not the task.
        new TaskRunner(new ExecutorThread("executor"), (Runnable) () -> ran.add("10 task"), (Runnable) () -> ran.add("10 reply"), 10).run();
        // On the started worker, kind 14 is expected to run the task and not the reply.
        new TaskRunner(worker, (Runnable) () -> ran.add("14 task"), (Runnable) () -> ran.add("14 reply"), 14).run();
        worker.quit();
        return "ran " + ran;
    }

    /** Kinds 11 and 13: a command that succeeds and one that throws. */
    static String processCommand() {
        Completer done = new Completer();
        Completer failed = new Completer();
        // The three-argument form; a command that returns normally completes done with null.
        new TaskRunner(new ExecutorThread("executor"), (Command) () -> { }, done).run();
        // A command that throws fails the completer with that exception, which outcome() prints.
        new TaskRunner(new WorkerThread("worker"), (Command) () -> { throw new IllegalStateException("camera closed"); }, failed).run();
        return outcome(done) + " | " + outcome(failed);
    }

    static String dispose() {
        Disposer disposer = new Disposer();
        Resource resource = new Resource();
        disposer.resources.put("texture", resource);
        // The map's only entry, "texture", is passed with its resource; kind 12 disposes the
        // resource and removes the entry, leaving the map empty.
        new TaskRunner(disposer, resource, disposer.resources.entrySet().iterator().next(), 12).run();
        return "disposed " + resource.disposed + " | left " + disposer.resources;
    }

    static String parserMetadata(String text) {
        ExternalParser parser = new ExternalParser();
        // Each pattern is anchored at line start with one capture group; the test expects the
        // title and author lines to fill those names, and text with neither to leave metadata
        // empty.
        parser.setMetadataExtractionPatterns(Map.of(Pattern.compile("^Title: (.*)"), "title", Pattern.compile("^Author: (.*)"), "author"));
        Metadata metadata = new Metadata();
        new TaskRunner(parser, new ByteArrayInputStream(text.getBytes()), metadata, 15).run();
        return "metadata [" + metadata + "]";
    }

    /** Kind 16: two events for the registered backend, one for an unknown name. */
    static String scheduleEvent() {
        List<String> warnings = new ArrayList<>();
        // Collects every message published to the logger, so the warning for the unknown backend
        // can be compared as text.
        Handler handler = new Handler() {
            public void publish(LogRecord record) { warnings.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        // LOGGER is static, so the handler is removed after the loop to keep later calls from
        // adding to this list.
        EventScheduler.LOGGER.addHandler(handler);
        EventStore store = new EventStore();
        // Only "cct" is registered, with an UploaderBackend whose decorate() adds device details
        // to the data.
        EventScheduler scheduler = new EventScheduler(Map.<String, Backend>of("cct", new UploaderBackend()), store);
        List<Exception> told = new ArrayList<>();
        for (Event event : new Event[] {new Event("cct", "first"), new Event("cct", "second"), new Event("gdt", "third")}) {
            // The four-argument form, with the payload as the id. told gets null for each accepted
            // event; for "gdt" it gets an IllegalArgumentException, which is also logged as a
            // warning, and nothing is stored.
            new TaskRunner(scheduler, event, told::add, new EventData(Map.of("id", event.payload))).run();
        }
        EventScheduler.LOGGER.removeHandler(handler);
        return "stored " + store.events + " | warnings " + warnings + " | told " + told;
    }

    @Test
    public void runEveryKind() throws Exception {
        // Helpers run in array order as the initializer is evaluated; the two parser calls are
        // joined into one entry so that kinds lines up with results one to one.
        String[] results = {focus(), surface(), font(false), font(true), appInfo(), autoInit(), requestDone(), transitionEnd(),
            backgroundIntent(), effects(), bubbleIcon(), runOrReply(), processCommand(), dispose(),
            parserMetadata("Title: Notes\nbody\nAuthor: Ann\n") + " " + parserMetadata("nothing here\n"), scheduleEvent()};
        // Runs parallel to results; an entry with two kinds covers a helper that uses both.
        String[] kinds = {"0", "1", "2", "2", "3", "4", "5", "6", "7", "8", "9", "10, 14", "11, 13", "12", "15", "16"};
        for (int i = 0; i < results.length; i++) {
            System.out.println("kind " + kinds[i] + " -> " + results[i]);
        }
    }
}
