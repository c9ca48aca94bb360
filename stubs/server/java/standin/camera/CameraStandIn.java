// Stand-in for the phone's camera (a device, not rebuilt): one back camera offered to CameraX as its
// camera backend, so the app's scanner (the served zxing-lite DefaultCameraScan on the served CameraX)
// binds it through ProcessCameraProvider as it would a phone's camera. What the camera sees is what the
// test holds up to it: show(picture) turns the picture into the next YUV_420_888 frame of every open
// image-analysis stream, as the camera hardware fills the stream's buffers; decoding stays zxing's.
// The torch is kept as on/off state.
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxyProvider;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Plugs one fixed back camera into CameraX by handing ProcessCameraProvider its own camera
 * factory, surface manager and use-case defaults. install shuts the running provider down and
 * clears the shared stream list, so it must run before a screen binds the camera. For each
 * image-analysis use case, the image-reader provider option creates a FrameStream, which registers
 * itself in the static streams list. show turns the picture into grey luminance centred on a white
 * 640×480 field and queues that frame on each stream that has a listener; for example, a 200×100
 * picture starts at column 220, row 190, and an 800×600 picture is cut to its top-left 640×480.
 * The torch is held in the camera's LiveData, which isTorchOn reads.
 */
public final class CameraStandIn {

    public static final String CAMERA_ID = "0";
    /** The one output size the camera offers. */
    public static final Size FRAME = new Size(640, 480);
    private static final int YUV_420_888 = 35;

    private static final List<FrameStream> streams = new CopyOnWriteArrayList<>();
    private static StandInCamera camera;

    private CameraStandIn() {
    }

    /**
     * Puts the camera in the phone: CameraX, started afresh, finds this camera as its only one. Call
     * before the screen that opens the camera starts.
     */
    public static void install() throws Exception {
        ProcessCameraProvider.shutdown().get(10, TimeUnit.SECONDS);
        streams.clear();
        camera = new StandInCamera();
        ProcessCameraProvider.configureInstance(new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, timeout, config, calculator) -> new Factory())
                .setDeviceSurfaceManagerProvider((context, cameraManager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> new UseCaseDefaults())
                .build());
    }

    /** Whether an app has the camera running with an image-analysis stream (a scanner looking). */
    public static boolean isStreaming() {
        for (FrameStream stream : streams) {
            if (stream.isListened()) return true;
        }
        return false;
    }

    /**
     * Holds the picture up to the camera: it is centred on a white field of the frame size, and the
     * frame goes to every open image-analysis stream. Returns how many streams received it.
     */
    public static int show(Bitmap picture) {
        int w = FRAME.getWidth(), h = FRAME.getHeight();
        byte[] luma = new byte[w * h];
        java.util.Arrays.fill(luma, (byte) 0xFF);
        int pw = Math.min(picture.getWidth(), w), ph = Math.min(picture.getHeight(), h);
        int[] argb = new int[pw * ph];
        picture.getPixels(argb, 0, pw, 0, 0, pw, ph);
        int left = (w - pw) / 2, top = (h - ph) / 2;
        for (int y = 0; y < ph; y++) {
            for (int x = 0; x < pw; x++) {
                int c = argb[y * pw + x];
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                luma[(top + y) * w + left + x] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
            }
        }
        int received = 0;
        for (FrameStream stream : streams) {
            if (stream.offer(luma, w, h)) received++;
        }
        return received;
    }

    /** The torch, as the app last set it. */
    public static boolean isTorchOn() {
        Integer state = camera == null ? null : camera.torch.getValue();
        return state != null && state == TorchState.ON;
    }

    // ------------------------------------------------------------------ CameraX backend

    private static final class Factory implements CameraFactory {
        private final Coordinator coordinator = new Coordinator();

        @NonNull
        @Override
        public CameraInternal getCamera(@NonNull String cameraId) {
            return camera;
        }

        @NonNull
        @Override
        public Set<String> getAvailableCameraIds() {
            return Collections.singleton(CAMERA_ID);
        }

        @NonNull
        @Override
        public CameraCoordinator getCameraCoordinator() {
            return coordinator;
        }

        @Nullable
        @Override
        public Object getCameraManager() {
            return null;
        }

        @NonNull
        @Override
        public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            return ConstantObservable.withValue(Collections.singletonList(CameraIdentifier.Companion.create(CAMERA_ID)));
        }

        @Override
        public void onCameraIdsUpdated(@NonNull List<String> cameraIds) {
        }
    }

    private static final class Coordinator implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;
        private List<CameraInfo> active = new ArrayList<>();

        @NonNull
        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return active;
        }

        @Override
        public void setActiveConcurrentCameraInfos(@NonNull List<CameraInfo> cameraInfos) {
            active = new ArrayList<>(cameraInfos);
        }

        @Nullable
        @Override
        public String getPairedConcurrentCameraId(@NonNull String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int cameraOperatingMode) {
            mode = cameraOperatingMode;
        }

        @Override
        public void addListener(@NonNull ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(@NonNull ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(@NonNull List<String> cameraIds) {
        }
    }

    /** Every use case gets the camera's one size. */
    private static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @NonNull
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, @NonNull String cameraId, int imageFormat,
                                                    @NonNull Size size, @NonNull StreamUseCase streamUseCase) {
            return SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW);
        }

        @NonNull
        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, @NonNull String cameraId,
                @NonNull List<AttachedSurfaceInfo> existingSurfaces,
                @NonNull Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigsSupportedSizeMap,
                boolean isPreviewStabilizationOn, boolean hasVideoCapture, boolean isFeatureComboInvocation,
                boolean findMaxSupportedFrameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> e : newUseCaseConfigsSupportedSizeMap.entrySet()) {
                Size size = e.getValue().isEmpty() ? FRAME : e.getValue().get(0);
                specs.put(e.getKey(), StreamSpec.builder(size).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, new HashMap<>(), 30);
        }

        @Override
        public void onCamerasUpdated(@NonNull List<String> cameraIds) {
        }
    }

    /**
     * The camera's defaults for each use case: how its options unpack into a session (nothing to
     * unpack here), and, for image analysis, the buffers the camera fills.
     */
    private static final class UseCaseDefaults implements UseCaseConfigFactory {
        @NonNull
        @Override
        public Config getConfig(@NonNull CaptureType captureType, int captureMode) {
            MutableOptionsBundle bundle = MutableOptionsBundle.create();
            bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig());
            bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.defaultEmptyCaptureConfig());
            bundle.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (SessionConfig.OptionUnpacker) (resolution, config, builder) -> { });
            bundle.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (CaptureConfig.OptionUnpacker) (config, builder) -> { });
            if (captureType == CaptureType.IMAGE_ANALYSIS) {
                bundle.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                        (ImageReaderProxyProvider) (width, height, format, queueDepth, usage) -> new FrameStream(width, height, format, queueDepth));
            }
            return OptionsBundle.from(bundle);
        }
    }

    private static final class StandInCamera implements CameraInternal {
        final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);
        final LiveDataObservable<State> state = new LiveDataObservable<>();
        final Set<UseCase> attached = new LinkedHashSet<>();
        final Info info = new Info(this);
        final Control control = new Control(this);
        volatile boolean open;

        StandInCamera() {
            state.postValue(State.CLOSED);
        }

        @Override
        public void open() {
            open = true;
            state.postValue(State.OPEN);
        }

        @Override
        public void close() {
            open = false;
            state.postValue(State.CLOSED);
        }

        @NonNull
        @Override
        public ListenableFuture<Void> release() {
            close();
            state.postValue(State.RELEASED);
            return Futures.immediateFuture(null);
        }

        @NonNull
        @Override
        public Observable<State> getCameraState() {
            return state;
        }

        @Override
        public void attachUseCases(@NonNull Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.add(useCase)) {
                    useCase.onSessionStart();
                    useCase.onCameraControlReady();
                }
            }
        }

        @Override
        public void detachUseCases(@NonNull Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.remove(useCase)) {
                    useCase.onSessionStop();
                }
            }
        }

        @NonNull
        @Override
        public CameraControlInternal getCameraControlInternal() {
            return control;
        }

        @NonNull
        @Override
        public CameraInfoInternal getCameraInfoInternal() {
            return info;
        }

        /**
         * Activating a use case starts no capture here. Frames arrive only when show is called,
         * whereas a real camera streams continuously while a use case is active.
         */
        @Override
        public void onUseCaseActive(@NonNull UseCase useCase) {
        }

        @Override
        public void onUseCaseInactive(@NonNull UseCase useCase) {
        }

        @Override
        public void onUseCaseUpdated(@NonNull UseCase useCase) {
        }

        @Override
        public void onUseCaseReset(@NonNull UseCase useCase) {
        }
    }

    private static final class Info implements CameraInfoInternal {
        private final StandInCamera camera;
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f));
        /**
         * The reported camera state is OPEN from construction and never changes. It does not
         * follow open, close or release, as a real camera's state does.
         */
        private final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));

        Info(StandInCamera camera) {
            this.camera = camera;
        }

        @NonNull
        @Override
        public String getCameraId() {
            return CAMERA_ID;
        }

        @NonNull
        @Override
        public Object getCameraCharacteristics() {
            // Returns this Info object rather than the platform's CameraCharacteristics that a
            // Camera2-backed camera gives.
            return this;
        }

        @Nullable
        @Override
        public Object getPhysicalCameraCharacteristics(@NonNull String physicalCameraId) {
            return null;
        }

        @Override
        public void addSessionCaptureCallback(@NonNull Executor executor, @NonNull CameraCaptureCallback callback) {
        }

        @Override
        public void removeSessionCaptureCallback(@NonNull CameraCaptureCallback callback) {
        }

        @NonNull
        @Override
        public Quirks getCameraQuirks() {
            return new Quirks(new ArrayList<>());
        }

        @NonNull
        @Override
        public EncoderProfilesProvider getEncoderProfilesProvider() {
            return EncoderProfilesProvider.EMPTY;
        }

        @NonNull
        @Override
        public Timebase getTimebase() {
            return Timebase.UPTIME;
        }

        @NonNull
        @Override
        public Set<Integer> getSupportedOutputFormats() {
            return new LinkedHashSet<>(java.util.Arrays.asList(YUV_420_888, 34, 256));
        }

        @NonNull
        @Override
        public List<Size> getSupportedResolutions(int format) {
            return Collections.singletonList(FRAME);
        }

        @NonNull
        @Override
        public List<Size> getSupportedHighResolutions(int format) {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public Set<DynamicRange> getSupportedDynamicRanges() {
            return Collections.singleton(DynamicRange.SDR);
        }

        @Override
        public boolean isHighSpeedSupported() {
            return false;
        }

        @NonNull
        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
            return Collections.emptySet();
        }

        @NonNull
        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(@NonNull Size size) {
            return Collections.emptySet();
        }

        @NonNull
        @Override
        public List<Size> getSupportedHighSpeedResolutions() {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public List<Size> getSupportedHighSpeedResolutionsFor(@NonNull Range<Integer> fpsRange) {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public Rect getSensorRect() {
            return new Rect(0, 0, FRAME.getWidth(), FRAME.getHeight());
        }

        @Override
        public boolean isPreviewStabilizationSupported() {
            return false;
        }

        @Override
        public boolean isVideoStabilizationSupported() {
            return false;
        }

        @Override
        public int getSensorRotationDegrees() {
            // Sensor rotation is always 0, so frames carry no rotation for the app to correct.
            return 0;
        }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            return 0;
        }

        @Override
        public boolean hasFlashUnit() {
            return true;
        }

        @NonNull
        @Override
        public LiveData<Integer> getTorchState() {
            return camera.torch;
        }

        @NonNull
        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @NonNull
        @Override
        public ExposureState getExposureState() {
            return new ExposureState() {
                @Override
                public int getExposureCompensationIndex() {
                    return 0;
                }

                @NonNull
                @Override
                public Range<Integer> getExposureCompensationRange() {
                    return new Range<>(0, 0);
                }

                @NonNull
                @Override
                public Rational getExposureCompensationStep() {
                    return Rational.ZERO;
                }

                @Override
                public boolean isExposureCompensationSupported() {
                    return false;
                }
            };
        }

        @NonNull
        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @NonNull
        @Override
        public String getImplementationType() {
            return CameraInfo.IMPLEMENTATION_TYPE_FAKE;
        }

        @Override
        public int getLensFacing() {
            return CameraSelector.LENS_FACING_BACK;
        }
    }

    private static final class Control implements CameraControlInternal {
        private final StandInCamera camera;
        private int flashMode;
        private boolean zslDisabled;
        private Config interop = OptionsBundle.emptyBundle();

        Control(StandInCamera camera) {
            this.camera = camera;
        }

        @NonNull
        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            int state = torch ? TorchState.ON : TorchState.OFF;
            if (Looper.myLooper() == Looper.getMainLooper()) camera.torch.setValue(state);
            else camera.torch.postValue(state);
            return Futures.immediateFuture(null);
        }

        @NonNull
        @Override
        public ListenableFuture<FocusMeteringResult> startFocusAndMetering(@NonNull FocusMeteringAction action) {
            // Reports a successful focus at once without doing anything, unlike a real camera,
            // which completes only after the focus attempt.
            return Futures.immediateFuture(FocusMeteringResult.create(true));
        }

        @NonNull
        @Override
        public ListenableFuture<Void> cancelFocusAndMetering() {
            return Futures.immediateFuture(null);
        }

        @NonNull
        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // The ratio is ignored and the zoom state stays at 1.0, whereas a real camera updates
            // its zoom state.
            return Futures.immediateFuture(null);
        }

        @NonNull
        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return Futures.immediateFuture(null);
        }

        @NonNull
        @Override
        public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
            // The exposure index is ignored and 0 is always returned.
            return Futures.immediateFuture(0);
        }

        @Override
        public int getFlashMode() {
            return flashMode;
        }

        @Override
        public void setFlashMode(int flashMode) {
            this.flashMode = flashMode;
        }

        @Override
        public void addZslConfig(@NonNull SessionConfig.Builder sessionConfigBuilder) {
        }

        @Override
        public void clearZslConfig() {
        }

        @Override
        public void setZslDisabledByUserCaseConfig(boolean disabled) {
            zslDisabled = disabled;
        }

        @Override
        public boolean isZslDisabledByByUserCaseConfig() {
            return zslDisabled;
        }

        @NonNull
        @Override
        public ListenableFuture<List<Void>> submitStillCaptureRequests(@NonNull List<CaptureConfig> captureConfigs,
                                                                       int captureMode, int flashType) {
            // No still image is captured; the future completes at once with an empty list.
            return Futures.immediateFuture(Collections.emptyList());
        }

        @NonNull
        @Override
        public SessionConfig getSessionConfig() {
            return SessionConfig.defaultEmptySessionConfig();
        }

        @Override
        public void addInteropConfig(@NonNull Config config) {
            interop = config;
        }

        @Override
        public void clearInteropConfig() {
            interop = OptionsBundle.emptyBundle();
        }

        @NonNull
        @Override
        public Config getInteropConfig() {
            return interop;
        }
    }

    // ------------------------------------------------------------------ the buffers the camera fills

    /** An image-analysis stream: the queue of frames the camera has filled and the app has not taken. */
    private static final class FrameStream implements ImageReaderProxy {
        private final int width, height, format, maxImages;
        private final ArrayDeque<Frame> queue = new ArrayDeque<>();
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private OnImageAvailableListener listener;
        private Executor executor;
        private boolean closed;

        FrameStream(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = Math.max(1, maxImages);
            streams.add(this);
        }

        synchronized boolean isListened() {
            return !closed && listener != null;
        }

        boolean offer(byte[] luma, int w, int h) {
            OnImageAvailableListener l;
            Executor e;
            synchronized (this) {
                if (closed || format != YUV_420_888 || listener == null) return false;
                if (queue.size() >= maxImages) return false;
                queue.add(new Frame(luma, w, h));
                l = listener;
                e = executor;
            }
            e.execute(() -> l.onImageAvailable(this));
            return true;
        }

        @Nullable
        @Override
        public synchronized ImageProxy acquireLatestImage() {
            Frame last = null;
            while (!queue.isEmpty()) {
                if (last != null) last.close();
                last = queue.poll();
            }
            return last;
        }

        @Nullable
        @Override
        public synchronized ImageProxy acquireNextImage() {
            return queue.poll();
        }

        @Override
        public synchronized void close() {
            closed = true;
            queue.clear();
            surface.release();
            streams.remove(this);
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getImageFormat() {
            return format;
        }

        @Override
        public int getMaxImages() {
            return maxImages;
        }

        @Nullable
        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized void setOnImageAvailableListener(@NonNull OnImageAvailableListener listener, @NonNull Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        @Override
        public synchronized void clearOnImageAvailableListener() {
            listener = null;
            executor = null;
        }
    }

    /** One YUV_420_888 frame: the luminance the camera saw, and neutral colour planes. */
    private static final class Frame implements ImageProxy {
        private final int width, height;
        private final PlaneProxy[] planes;
        private final ImageInfo info;
        private Rect crop;

        Frame(byte[] luma, int width, int height) {
            this.width = width;
            this.height = height;
            // Both colour planes are filled with 128, so every frame is grey, unlike real camera
            // output, whose chroma varies with the scene.
            byte[] chroma = new byte[(width / 2) * (height / 2)];
            java.util.Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(luma.clone(), width), plane(chroma, width / 2), plane(chroma.clone(), width / 2)};
            info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, new Matrix(), 0);
            crop = new Rect(0, 0, width, height);
        }

        private static PlaneProxy plane(byte[] data, int rowStride) {
            return new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @NonNull
                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(data);
                }
            };
        }

        @Override
        public void close() {
        }

        @NonNull
        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(@Nullable Rect rect) {
            crop = rect == null ? new Rect(0, 0, width, height) : rect;
        }

        @Override
        public int getFormat() {
            return YUV_420_888;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @NonNull
        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @NonNull
        @Override
        public ImageInfo getImageInfo() {
            return info;
        }

        @Nullable
        @Override
        public android.media.Image getImage() {
            // Always null here, unlike frames from a real camera, which wrap an
            // android.media.Image.
            return null;
        }
    }
}
