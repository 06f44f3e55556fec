package app.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.A_2;
import androidx.lifecycle.C_2;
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
import scheduling.EventScheduler;
import session.StateCallbackWrapper;
import store.EventStore;
import transport.Event;
import transport.EventData;
import uploader.UploaderBackend;
import worker.WorkerThread;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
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
    static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    /** A camera with a 4000 by 3000 sensor, one region each for AF, AE and AWB, and AF auto mode. */
    static CameraControlImpl camera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 1);
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {0, 1, 4});
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {0, 1});
        return new CameraControlImpl(characteristics, SCHEDULER);
    }

    static FocusMeteringAction action(float x, float y) {
        List<PointF> points = List.of(new PointF(x, y));
        return new FocusMeteringAction(points, points, points, 0);
    }

    /** Capture results as the camera hands them to the session callback. */
    static void afState(CameraControlImpl camera, int state) {
        camera.sessionCallback.onCaptureCompleted(null, null,
                TotalCaptureResultBuilder.newBuilder().set(CaptureResult.CONTROL_AF_STATE, state).build());
    }

    static void registerFontProvider(Context context) {
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "com.example.fonts";
        info.providerInfo.packageName = "com.example.fonts";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(FontConfigFactory.ACTION_LOAD_EMOJI_FONT), info);
    }

    /** Loads the emoji font through kind 2 and returns what the callback was told. */
    static Object loadFont(Context context) throws Exception {
        CompletableFuture<Object> told = new CompletableFuture<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new TaskRunner(new loader.ContextHolder(context), new LoadCallback() {
            public void onLoaded(android.graphics.Typeface font) { told.complete(font); }
            public void onFailed(Throwable t) { told.complete(t); }
        }, executor, 2).run();
        Object outcome = told.get(5, TimeUnit.SECONDS);
        return outcome + ", executor shut down: " + executor.awaitTermination(5, TimeUnit.SECONDS);
    }

    static String outcome(Future<?> future) {
        try {
            return String.valueOf(future.get(5, TimeUnit.SECONDS));
        } catch (Exception e) {
            return e.getCause().toString();
        }
    }

    static void print(String what, Object result) {
        System.out.println(what + " -> " + result);
    }

    @Test
    public void runEveryKind() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        CameraControlImpl camera = camera();
        FocusMeteringControl focus = camera.focusMeteringControl;
        Completer inactive = new Completer();
        new TaskRunner(focus, inactive, action(0.5f, 0.5f), 0).run();
        focus.isActive = true;
        Completer first = new Completer();
        new TaskRunner(focus, first, action(0.5f, 0.5f), 0).run();
        Completer second = new Completer();
        new TaskRunner(focus, second, action(0.25f, 0.75f), 0).run();
        print("0 AF region", Arrays.toString(focus.afRectangles));
        print("0 trigger request", camera.submittedRequests.get(1));
        afState(camera, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
        print("0 inactive / replaced / focused", outcome(inactive) + " / " + outcome(first) + " / " + outcome(second));

        CameraCaptureSession.StateCallback wrapped = new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession session) { }
            public void onConfigureFailed(CameraCaptureSession session) { }
            public void onSurfacePrepared(CameraCaptureSession session, android.view.Surface surface) { print("1 surface prepared", surface); }
        };
        new TaskRunner(new StateCallbackWrapper(wrapped), null, new android.view.Surface(new android.graphics.SurfaceTexture(1)), 1).run();

        print("2 without provider", loadFont(context));
        registerFontProvider(context);
        print("2 with provider", loadFont(context));

        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_messaging", app -> Map.of("AUTO_INIT_ENABLED", true));
        AppInstance app = new AppInstance("[DEFAULT]", Map.of("apiKey", "key", "appId", "1:2:android:3", "projectId", "demo"),
                new DataCollectionConfig(true));
        for (int i = 0; i < 2; i++) {
            ResultCompletion reply = new ResultCompletion();
            new TaskRunner(null, app, reply, 3).run();
            print("3 app info", reply.exception != null ? reply.exception : reply.result);
            app.delete();
        }
        for (Map<String, Object> call : List.<Map<String, Object>>of(Map.of("enabled", true), Map.of("enabled", false), Map.of())) {
            ResultCompletion reply = new ResultCompletion();
            new TaskRunner(null, call, reply, 4).run();
            print("4 auto-init " + call, reply.exception != null ? reply.exception : reply.result);
        }

        RequestMonitor monitor = new RequestMonitor();
        PendingRequest request = new PendingRequest();
        monitor.pendingRequests.add(request);
        new TaskRunner(monitor, new RequestListener() { }, request, 5).run();
        print("5 pending after done", monitor.pendingRequests);

        EffectsController controller = new EffectsController();
        TransitionEffect effect = new TransitionEffect(new TransitionEffect.Operation(controller));
        new TaskRunner(new FrameLayout(context), new View(context), effect, 6).run();
        print("6 ended effects", controller.endedEffects.size());
        try {
            new TaskRunner(new FrameLayout(context), new View(context), null, 6).run();
        } catch (NullPointerException e) {
            print("6 null effect", e.getMessage());
        }

        BackgroundService service = new BackgroundService();
        for (Intent intent : new Intent[] {new Intent("com.example.SYNC"), null}) {
            ResultCompletion result = new ResultCompletion();
            try {
                new TaskRunner(service, intent, result, 7).run();
            } catch (RuntimeException e) {
                print("7 handling threw", e);
            }
            print("7 handled " + service.handledActions + ", completed", result.replied + " with " + result.result);
        }

        GraphProcessor graph = new GraphProcessor();
        new TaskRunner(new Effect("blur"), graph, null, 8).run();
        new TaskRunner(null, graph, List.of(new Effect("sepia"), new Effect("grain")), 8).run();
        print("8 graph effects", graph.graph.effects);

        List<Object> seen = new ArrayList<>();
        C_2 observer = seen::add;
        ArrayList<AppBubble> bubbles = new ArrayList<>(List.of(new AppBubble("mail", new A_2("mail icon")), new AppBubble("chat", new A_2("chat icon"))));
        new TaskRunner(bubbles, observer, "chat", 9).run();
        new TaskRunner(bubbles, observer, "maps", 9).run();
        print("9 observer got", seen);

        ExecutorThread executor = new ExecutorThread("executor");
        WorkerThread worker = new WorkerThread("worker");
        worker.start();
        new TaskRunner(executor, (Runnable) () -> print("10 unstarted", "task ran"), (Runnable) () -> print("10 unstarted", "reply ran"), 10).run();
        new TaskRunner(worker, (Runnable) () -> print("14 started", "task ran"), (Runnable) () -> print("14 started", "reply ran"), 14).run();
        worker.quit();
        Command ok = () -> { };
        Command failing = () -> { throw new IllegalStateException("camera closed"); };
        Completer done = new Completer();
        Completer failed = new Completer();
        new TaskRunner(executor, ok, done).run();
        new TaskRunner(worker, failing, failed).run();
        print("11 command / 13 failing command", outcome(done) + " / " + outcome(failed));

        Disposer disposer = new Disposer();
        Resource resource = new Resource();
        disposer.resources.put("texture", resource);
        new TaskRunner(disposer, resource, disposer.resources.entrySet().iterator().next(), 12).run();
        print("12 disposed", resource.disposed + ", left " + disposer.resources);

        ExternalParser parser = new ExternalParser();
        parser.setMetadataExtractionPatterns(Map.of(Pattern.compile("^Title: (.*)"), "title", Pattern.compile("^Author: (.*)"), "author"));
        for (String text : new String[] {"Title: Notes\nbody\nAuthor: Ann\n", "nothing here\n"}) {
            Metadata metadata = new Metadata();
            new TaskRunner(parser, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), metadata, 15).run();
            print("15 metadata", metadata);
        }

        EventStore store = new EventStore();
        EventScheduler scheduler = new EventScheduler(Map.<String, Backend>of("cct", new UploaderBackend()), store);
        EventScheduler.LOGGER.addHandler(new Handler() {
            public void publish(LogRecord record) { print("16 warning", record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        for (Event event : new Event[] {new Event("cct", "first"), new Event("cct", "second"), new Event("gdt", "third")}) {
            new TaskRunner(scheduler, event, new EventSchedule(), new EventData(Map.of("id", event.payload))).run();
        }
        print("16 stored", store.events);
        SCHEDULER.shutdownNow();
    }
}
