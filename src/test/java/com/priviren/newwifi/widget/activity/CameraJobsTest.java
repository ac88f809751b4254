/*
 * Drives the app's camera screens end to end under Robolectric. Each test builds real activities,
 * clicks their views, and uses await to pump the main looper until work from background threads
 * shows a result. setUp gives every test an empty router disk folder through the router.disk
 * property, a registered and connected account, mounted external storage and a back-facing camera
 * with id 0. surfaceUp fires the surface callbacks a display would fire, jpeg builds decodable
 * picture bytes, and toastText reads the app's custom toast layout. Only the profile picture test
 * starts a web server and routes HTTP through it; tearDown stops the server and clears the proxy
 * properties only when web was set.
 */
package com.priviren.newwifi.widget.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priviren.newwifi.R;
import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.newwifi.host.StartedServices;
import com.priviren.standin.VendorWebServer;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.RegisterResult;
import com.priviren.xcloud.thirdparty.zxing.activity.CaptureActivity;
import com.priviren.xcloud.thirdparty.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The camera jobs as the app runs them: the router's camera (MJPEG from the router's address),
 * the phone's camera (picture taken and uploaded to the router), the code scanner and the
 * profile picture (cropped, sent to the avatar portal and fetched back). The phone's camera is
 * Robolectric's ShadowCamera; the test plays the camera hardware's and the display's parts.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    @Rule
    public AppThreadCrashes crashes = new AppThreadCrashes();

    /**
     * Account registered and connected in setUp; the profile picture test also matches fetched
     * avatar files by the prefix USER followed by an underscore.
     */
    private static final String USER = "cam@example.com";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Android's part: runs the services that the app asks to start. */
    @Rule
    public StartedServices services = new StartedServices();

    private Context app;
    /**
     * Fresh temporary folder that the router.disk property points at, so files the app stores on
     * the router can be looked up under it.
     */
    private File disk;
    /**
     * Set only by the profile picture test; tearDown's null check on it decides whether a server
     * and proxy settings need undoing.
     */
    private VendorWebServer web;

    @Before
    public void setUp() throws Exception {
        // The property is set before any app code runs, so each test starts against an empty disk
        // and no test sees files another one left.
        disk = tmp.newFolder("router-disk");
        System.setProperty("router.disk", disk.getPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports 1 << 20 (1,048,576) blocks in total, free and available, so storage checks on
        // the external directory find plenty of room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        app = RuntimeEnvironment.getApplication();
        // Registration and connection are asserted here so that a failure shows in setUp rather
        // than as a timeout deep inside a test.
        assertEquals(RegisterResult.REGISTER_USER_SUCCESS, CloudConnectionHelper.registerAccount(USER, "secret"));
        assertEquals(LoginResult.SUCCESS_AND_CONNECTED, CloudConnectionHelper.connectToDevice(app, null, USER, "secret"));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is back-facing; the phone camera test adds a front camera as id 1 so the
        // switch button has a second camera to open.
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() throws Exception {
        if (web != null) {
            web.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Runs the main looper until the condition holds (at most 60 s of real time). */
    private static <T> T await(Callable<T> condition) throws Exception {
        // The deadline is fixed once at entry, so the whole wait is bounded by 60 s however long
        // each round takes.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end;) {
            // Idling runs everything posted to the main looper, including messages that background
            // threads posted since the last round, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Null and Boolean.FALSE mean not done yet; TRUE or any other object ends the wait and
            // is returned, so await(() -> video.isFinishing()) yields TRUE while the snapshot wait
            // yields a Bitmap.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The 50 ms sleep gives background threads time to progress between checks instead of
            // spinning.
            Thread.sleep(50);
        }
        // Failing with an AssertionError turns a flow that never completes into a failed test
        // rather than a hung one.
        throw new AssertionError("timed out");
    }

    /**
     * Builds a real JPEG with java.awt so the bytes decode like a camera picture; red grows with x
     * and green with y, blue stays 0.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For example in a 640-wide image, x = 320 gives red 320 * 255 / 640 = 127 after
                // integer division, shifted into bits 16 to 23.
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** Plays the system's part: the preview surface comes up with the given size. */
    private static void surfaceUp(SurfaceView view, int width, int height) {
        // The callbacks the activity registered on its view's holder live on Robolectric's fake
        // holder, reached through the view's shadow.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow
                .extract(view)).getFakeSurfaceHolder();
        // Copying the callbacks into an array first keeps the loop stable if a callback registers
        // or removes callbacks while it runs.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // surfaceChanged follows surfaceCreated as on a device; the tests pass 480 by 640, a
        // portrait surface.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
    }

    @Test
    public void routerCameraStreamsAndTakesASnapshot() throws Exception {
        final RouterVideoSurveillanceEntranceActivity entrance = Robolectric
                .buildActivity(RouterVideoSurveillanceEntranceActivity.class).setup().get();
        // The started screen is only found through await, so the start happens after later looper
        // work rather than inside the click.
        entrance.findViewById(R.id.get_status_btn).performClick();
        Intent intent = await(() -> shadowOf(entrance).getNextStartedActivity());
        assertEquals(RouterVideoSurveillanceActivity.class.getName(), intent.getComponent().getClassName());
        // The ip extra names the loopback address, so the stream is read from this machine.
        assertEquals("127.0.0.1", intent.getStringExtra("ip"));

        // The router's camera is on: the screen shows its stream, frame after frame.
        final RouterVideoSurveillanceActivity video = Robolectric
                .buildActivity(RouterVideoSurveillanceActivity.class, intent).setup().get();
        // Once mjpegView.d() is true the wait returns mjpegView.a(); the next wait ends only when
        // a() gives a different object than that first one.
        Bitmap first = await(() -> video.mjpegView.d() ? video.mjpegView.a() : null);
        await(() -> video.mjpegView.a() != first);

        // No wait follows the click, so the snapshot must be written and the message set before
        // performClick returns.
        video.findViewById(R.id.take_snapshot_btn).performClick();
        // Exactly one file must exist, so the folder has to be empty before the click; the fresh
        // disk from setUp provides that.
        File[] shots = new File(FileUtils.getRootPath() + AppConstants.SURVEILLANCE_DIR).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().startsWith("xCloud_surveillance_"));
        assertTrue(shots[0].length() > 0);
        assertEquals(video.getString(R.string.surveillance_snapshot_success),
                ((TextView) video.findViewById(R.id.capture_message_text)).getText().toString());
    }

    @Test
    public void routerCameraWithoutAStreamSaysSoAndCloses() throws Exception {
        int port;
        // Binding port 0 on loopback lets the OS choose a free port; closing the socket at once
        // leaves a port nothing listens on, so connecting to it fails.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Intent intent = new Intent(app, RouterVideoSurveillanceActivity.class).putExtra("ip", "127.0.0.1")
                .putExtra("port", port);
        final RouterVideoSurveillanceActivity video = Robolectric
                .buildActivity(RouterVideoSurveillanceActivity.class, intent).setup().get();
        // The activity finishes itself after the failed connection; the error text is then read
        // from the latest toast.
        await(() -> video.isFinishing());
        assertEquals(video.getString(R.string.default_video_surveillance_error3), toastText());
    }

    @Test
    public void phoneCameraTakesAPictureAndUploadsItToTheRouter() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Adding id 1 as front-facing gives the switch button at the end of the test a camera to
        // turn to.
        ShadowCamera.addCameraInfo(1, front);
        LocalUploadActivity upload = Robolectric.buildActivity(LocalUploadActivity.class).setup().get();
        upload.findViewById(R.id.camera_button).performClick();
        // The recorded start intent is reused to build the camera activity, so it gets the extras
        // the upload screen put in.
        Intent open = shadowOf(upload).getNextStartedActivity();
        assertEquals(NewWifiCameraActivity.class.getName(), open.getComponent().getClassName());
        final NewWifiCameraActivity camera = Robolectric.buildActivity(NewWifiCameraActivity.class, open).setup().get();
        // The preview only starts once surface callbacks arrive, so previewing is checked after
        // surfaceUp.
        surfaceUp((SurfaceView) camera.findViewById(R.id.preview), 480, 640);
        assertTrue(camera.previewing);

        camera.findViewById(R.id.btn_shutter).performClick();
        // The camera hardware delivers the JPEG to the callback the app handed to takePicture.
        Camera.PictureCallback jpegCallback = await(
                () -> ReflectionHelpers.getField(camera.camera, "mJpegCallback"));
        // The picture is 640 by 480, landscape against the 480 by 640 portrait surface, as the
        // hardware would deliver it.
        jpegCallback.onPictureTaken(jpeg(640, 480), camera.camera);
        // The picture is saved on a background thread, which then opens the preview for a result.
        Intent preview = await(() -> shadowOf((android.app.Application) app).getNextStartedActivity());
        assertEquals(CameraPreviewActivity.class.getName(), preview.getComponent().getClassName());

        final CameraPreviewActivity previewScreen = Robolectric
                .buildActivity(CameraPreviewActivity.class, preview).setup().get();
        // The preview screen finishes on the retake tap; the upload the picture asked for is
        // checked next.
        previewScreen.findViewById(R.id.preview_image_retake).performClick();
        assertTrue(previewScreen.isFinishing());
        // Android starts the transfer service that the upload asked for.
        services.run();
        // The saved file's name from the filePath extra is searched anywhere under disk, since the
        // test doesn't fix the folder it lands in; equal lengths show the whole file arrived.
        String name = new File(preview.getStringExtra("filePath")).getName();
        File uploaded = await(() -> find(disk, name));
        assertEquals(new File(preview.getStringExtra("filePath")).length(), uploaded.length());

        Intent result = shadowOf(previewScreen).getResultIntent();
        // Android's delivery of the preview's result is played by reflection: request code 5 with
        // the result code and intent the preview set; afterwards one photo is pending.
        ReflectionHelpers.callInstanceMethod(camera, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 5),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(previewScreen).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, result));
        assertEquals(1, camera.pendingPhotos.size());

        // The switch button turns to the front camera.
        camera.findViewById(R.id.btn_switch).performClick();
        // photoPath reads front_camera and the last opened camera id is 1, the front camera added
        // at the start.
        assertEquals("front_camera", camera.photoPath);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(camera.previewing);
        // Ok leaves the camera.
        camera.findViewById(R.id.btn_ok).performClick();
        assertTrue(camera.isFinishing());
    }

    /** The text of the latest toast, which the app shows in its own toast layout. */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString();
    }

    /**
     * Depth-first search for a regular file with that name and a non-zero length; returns the
     * first match or null.
     */
    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that isn't a readable directory, which is treated as
        // no match.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    File found = find(file, name);
                    if (found != null) {
                        return found;
                    }
                } else if (file.getName().equals(name) && file.length() > 0) {
                    return file;
                }
            }
        }
        return null;
    }

    @Test
    public void scannerDecodesAQrCodeFromThePreview() throws Exception {
        final CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Bringing the preview surface up is what opens the scanner's camera, so the camera is
        // read only after this.
        surfaceUp((SurfaceView) scanner.findViewById(com.priviren.xcloud.R.id.preview_view), 480, 640);
        // The scanner's Camera is taken from the CameraManager singleton's private camera field so
        // the test can feed it preview frames.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");

        // A preview frame (NV21, 640x480) with a QR code in its middle.
        int width = 640;
        int height = 480;
        // NV21 holds a full-size luma plane followed by a half-size chroma plane: 640 * 480 * 3 /
        // 2 = 460,800 bytes; filling with 0xFF makes the luma white.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        // The encoded matrix is 240 by 240 modules' pixels, small enough to sit inside the 640 by
        // 480 frame with margins.
        BitMatrix code = new QRCodeWriter().encode("http://r.portal.example/bind?id=42", BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark pixels become luma 0, centred by offsets of (480 - 240) / 2 = 120 rows
                    // and (640 - 240) / 2 = 200 columns, so pixel (0, 0) lands at 120 * 640 + 200
                    // = 77,000; only the luma plane is written.
                    frame[(y + (height - code.getHeight()) / 2) * width + x + (width - code.getWidth()) / 2] = 0;
                }
            }
        }
        // The frame goes to the preview callback the scanner registered on the camera, which
        // starts decoding.
        shadowOf(camera).invokePreviewCallback(frame);
        // On a successful decode the scanner finishes with RESULT_OK and the decoded text in its
        // result extra.
        await(() -> scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("http://r.portal.example/bind?id=42", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aPickedPictureWithoutAFileClosesTheCutOut() throws Exception {
        // The content URI has no file behind it here, so the cut-out screen finishes already
        // during setup.
        ImageCutOutActivity cutOut = Robolectric.buildActivity(ImageCutOutActivity.class,
                new Intent().putExtra("dataUri", "content://media/external/images/media/7")).setup().get();
        assertTrue(cutOut.isFinishing());
    }

    @Test
    public void profilePictureIsCroppedSentToTheAvatarPortalAndComesBack() throws Exception {
        // Port 0 lets the server pick a free port; useAsProxy is paired with tearDown clearing
        // http.proxyHost and http.proxyPort.
        web = VendorWebServer.start(tmp.newFolder("web"), 0);
        web.useAsProxy();

        ChangeHeadPortraitActivity head = Robolectric.buildActivity(ChangeHeadPortraitActivity.class).setup().get();
        head.findViewById(com.priviren.xcloud.R.id.btn_add_file).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        // The add file button asks for a picture with ACTION_GET_CONTENT; the test answers that
        // request itself below.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = new File(FileUtils.getRootPath(), "me.jpg");
        // A 400 by 300 JPEG is written to the app's root path and returned as a file URI, as a
        // picker would return it.
        Files.write(picture.toPath(), jpeg(400, 300));
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Receiving the picked picture makes the head screen start the cut-out screen for a
        // result.
        ShadowActivity.IntentForResult cut = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(ImageCutOutActivity.class.getName(), cut.intent.getComponent().getClassName());

        final ImageCutOutActivity cutOut = Robolectric.buildActivity(ImageCutOutActivity.class, cut.intent).setup()
                .get();
        // The picture loads off the main thread, so the test waits until the touch view holds a
        // bitmap.
        await(() -> cutOut.imageTouchView.getBitmap() != null);
        // The display draws the screen: the crop circle tells the activity its place.
        View decor = cutOut.getWindow().getDecorView();
        // The canvas bitmap has the decor's own size, so every view including the crop circle gets
        // drawn once.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(cutOut.cropEndX > cutOut.cropStartX);

        // Confirming crops and sends the picture; the screen finishes with RESULT_OK and toasts
        // the change.
        cutOut.findViewById(com.priviren.xcloud.R.id.btn_confirm_cut_out).performClick();
        await(() -> cutOut.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cutOut).getResultCode());
        assertEquals(cutOut.getString(R.string.head_image_changed), toastText());

        // The cut-out's result is handed to the head screen by hand, which then finishes.
        shadowOf(head).receiveResult(cut.intent, Activity.RESULT_OK, new Intent());
        assertTrue(head.isFinishing());

        // On a phone that keeps no copy of it (its stored avatar cleared), the main screen's settings tab
        // fetches the account's picture from the portal (the download SDK's service refuses its
        // bind without a licence key).
        File cropped = new File(FileUtils.getRootPath() + AppConstants.AVATAR_PATH).listFiles()[0];
        // The cropped bytes are kept so the picture fetched later can be compared with exactly
        // what was sent.
        byte[] uploaded = Files.readAllBytes(cropped.toPath());
        app.openOrCreateDatabase("xcloud.db", Context.MODE_PRIVATE, null).delete("t_user_avatar", null, null);
        cropped.delete();
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.cyvolio.downloadplatforms.client");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.settingButton.performClick();
        // The avatar view can be absent until the settings tab is shown, so await returns it once
        // findViewById finds it.
        ImageView avatar = await(() -> (ImageView) main.findViewById(R.id.avatar));
        // The fetched picture is shown once it is whole (before that the view holds an empty bitmap drawable).
        await(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != null);
        // Fetched copies are the app folder's files whose names start with USER and an underscore;
        // the first one must match the cropped bytes exactly.
        File[] fetched = new File(FileUtils.getRootPath() + AppConstants.APP_DIR).listFiles((dir, name) -> name.startsWith(USER + "_"));
        assertArrayEquals(uploaded, Files.readAllBytes(fetched[0].toPath()));
    }
}
