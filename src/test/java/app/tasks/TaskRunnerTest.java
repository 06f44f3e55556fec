/*
 * Runs each helper of TaskRunnerExample under Robolectric and asserts on the string it returns, so
 * each test fixes the expected outcome of one kind or of a few small ones. Regular expressions are
 * used where the text holds parts that vary, such as hash codes, or options whose order the
 * assertions leave open.
 */
package app.tasks;

import static app.tasks.TaskRunnerExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job, on the example's input. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void focusAndMetering() {
        String result = focus();
        // The three outcomes in start order are not active, replaced by the next start, and true
        // once focus locked; the AF box is the one worked out for (0.25, 0.75).
        assertTrue(result, result.startsWith("errors.CancelledException: Camera is not active. | errors.CancelledException: "
                + "Cancelled by another startFocusAndMetering() | true | AF [(x:700, y:2025, w:600, h:450, wt:1000)]"));
        // The tail is the option map of the second submitted request.
        assertTrue(result, result.endsWith("{camera2.captureRequest.option.android.control.aeMode=1, "
                + "camera2.captureRequest.option.android.control.afTrigger=1}]}"));
    }

    @Test
    public void focusRejectsUnsupportedPointsAndCancelsAfterItsDuration() {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        FocusMeteringControl focus = camera(scheduler).focusMeteringControl;
        focus.isActive = true;
        // An x of 1.5 lies outside 0..1, so no AF, AE or AWB point is supported and the start
        // fails with IllegalArgumentException.
        assertEquals("java.lang.IllegalArgumentException: None of the specified AF/AE/AWB MeteringPoints is supported on this camera.",
                outcome(start(focus, 1.5f, 0.5f, 0)));
        // With a 10 ms auto-cancel and no capture result fed in, cancelFocusAndMetering cancels
        // the start, and afterwards no AF rectangles are left.
        assertEquals("errors.CancelledException: Cancelled by cancelFocusAndMetering()", outcome(start(focus, 0.5f, 0.5f, 10)));
        assertEquals(0, focus.afRectangles.length);
        scheduler.shutdownNow();
    }

    @Test
    public void surfacePrepared() {
        assertTrue(surface().startsWith("prepared [Surface("));
    }

    @Test
    public void emojiFontLoad() throws Exception {
        assertEquals("java.lang.RuntimeException: EmojiCompat font provider not available on this device. | executor ended true",
                font(false));
        // The Typeface text ends in a hash part that varies between runs, so it is matched with
        // \w+.
        assertTrue(font(true).matches("android.graphics.Typeface@\\w+ \\| executor ended true"));
    }

    @Test
    public void firebaseAppInfo() {
        // Brackets and braces are escaped, and .* skips the options between appId and projectId
        // and the fields before the data collection flag.
        assertTrue(appInfo().matches("AppInfoMessage\\{name=\\[DEFAULT], options=OptionsMessage\\{apiKey=key, appId=1:2:android:3, .*"
                + "projectId=demo.*isAutomaticDataCollectionEnabled=true, pluginConstants=\\{firebase_messaging=\\{AUTO_INIT_ENABLED=true}}} "
                + "\\| java.lang.IllegalStateException: FirebaseApp was deleted"));
    }

    @Test
    public void messagingAutoInit() {
        assertEquals("{isAutoInitEnabled=true} | {isAutoInitEnabled=false} | java.lang.NullPointerException", autoInit());
    }

    @Test
    public void smallJobs() {
        assertEquals("pending []", requestDone());
        // The second part is the message carried by the NullPointerException that the null effect
        // causes.
        assertEquals("ended 1 | Parameter specified as non-null is null: parameter this$0", transitionEnd());
        assertEquals("[com.example.SYNC] | replied true | after a throw replied true", backgroundIntent());
        assertEquals("graph [blur, sepia, grain]", effects());
        assertEquals("observer got [chat icon]", bubbleIcon());
    }

    @Test
    public void threads() {
        assertEquals("ran [10 reply, 14 task]", runOrReply());
        assertEquals("null | java.lang.IllegalStateException: camera closed", processCommand());
        assertEquals("disposed true | left {}", dispose());
    }

    @Test
    public void externalParserMetadata() {
        // Expects author before title in Metadata's printed form, whatever order the pattern map
        // had.
        assertEquals("metadata [author=Ann title=Notes]", parserMetadata("Title: Notes\nbody\nAuthor: Ann\n"));
        assertEquals("metadata []", parserMetadata("nothing here\n"));
    }

    @Test
    public void scheduleEvents() {
        // sdk-version=35 is the Build.VERSION.SDK_INT value in this Robolectric run, and told
        // holds null for each stored event before the one error for "gdt".
        assertTrue(scheduleEvent().matches("stored \\[cct:first=\\{.*id=first.*}, cct:second=\\{.*id=second.*sdk-version=35.*}] "
                + "\\| warnings \\[Transport backend 'gdt' is not registered] "
                + "\\| told \\[null, null, java.lang.IllegalArgumentException: Transport backend 'gdt' is not registered]"));
    }
}
