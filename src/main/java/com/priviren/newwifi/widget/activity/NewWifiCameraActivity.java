/*
 * Runs a portrait live-capture camera screen that previews on a SurfaceView, chooses preview and
 * picture sizes, applies flash and focus modes, focuses where the user taps, and stamps each photo
 * with a rotation taken from the accelerometer. onCreate wires the views and listeners, onResume
 * registers the sensor and starts the preview, and onPause or onBackPressed or onDestroy stop the
 * preview and release the camera. takePicture writes the rotation into cameraParams and hands the
 * capture to TakePictureThread. onActivityResult queues an UploadTask for a returned photo path,
 * and the TransferManager callbacks track that task through pendingPhotos, completedTasks and
 * failedTasks to drive the progress views. The camera, cameraParams and the previewing, focusing
 * and exiting flags are shared between these lifecycle, touch and transfer methods and the helper
 * callback objects built in the constructor.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.Orientation;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.transfer.TransferManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 实时拍照页面
 */
public class NewWifiCameraActivity extends BaseNewWiFiActivity implements SensorEventListener, View.OnTouchListener, DeviceStateListener, TransferListener {
	
	/**
	 * Runnable that hides the focus indicator; onTouch cancels any pending run of it on
	 * ACTION_DOWN and runs it at once.
	 */
	Runnable hideFocusRunnable;
	/**
	 *  自动聚焦回调
	 */
	protected Camera.AutoFocusCallback autoFocusCallback;
	
	/**
	 *  快门回调
	 */
	protected Camera.ShutterCallback shutterCallback;
	/**
	 *  拍照完成回调
	 */
	Camera.PictureCallback pictureCallback;
	
	/**
	 * 闪光灯模式
	 */
	static final String[] flashModes = new String[]{
		Parameters.FLASH_MODE_AUTO, Parameters.FLASH_MODE_ON,
		Parameters.FLASH_MODE_OFF
	};
	/**
	 * 实时拍照线程
	 */
	private Thread captureThread;
	
	/**
	 * 控件：状态信息
	 */
	private TextView statusView;
	/**
	 * 控件：确认按钮
	 */
	private Button confirmButton;
	/**
	 * 控件：进度条
	 */
	ProgressBar progressBar;
	
    ToneGenerator toneGenerator;
	/**
	 * 控件：焦点指示
	 */
	View focusView;
	/**
	 * 控件：预览图像
	 */
	private SurfaceView previewView;
	/**
	 * Holder of previewView's surface; configureCamera binds the camera preview to it.
	 */
	SurfaceHolder previewHolder;
	/**
	 * True only when configureCamera found FOCUS_MODE_AUTO, and onTouch starts tap-to-focus only
	 * when it is true.
	 */
	boolean autoFocusMode;
	/**
	 * Open camera, or null after it has been released in onBackPressed or onDestroy.
	 */
	Camera camera;
	
	/**
	 * 控件：控制按钮
	 */
	ImageButton shutterButton, flashButton, switchCameraButton;
	/**
	 * Holds the flash button; configureCamera hides it when there is no flash support and the
	 * switch button is not shown.
	 */
	RelativeLayout flashContainer;
	/**
	 * Device rotation captured at the moment takePicture runs, so that later sensor updates cannot
	 * change the angle used for that shot.
	 */
	int rotationTarget;
	/**
	 * 摄像头控制参数
	 */
	Camera.Parameters cameraParams;
	/**
	 * 摄像头预览标识
	 */
	boolean previewing = false;
	/** 焦点指示图标尺寸*/
	private int indicatorWidth, indicatorHeight;
	/**设备是否支持自动聚焦*/
	private boolean hasAutoFocusFeature = false;
	/** 当前设备的方向 */
	int deviceRotation = 0;
	/**
	 * Obtained in onResume and used to register and, in onPause, unregister this activity as
	 * accelerometer listener.
	 */
	private SensorManager sensorManager;
	private Sensor orientationSensor;
	/** 当前设备在X轴上的加速度 */
	private float sensorX = 0;
	/** 当前设备在y轴上的加速度 */
	private float sensorY = 0;
	/**退出当前界面 **/
	private boolean exiting = false;
	/** 是否正在聚焦*/
	boolean focusing = false;
	/** 闪光灯模式索引 */
	int flashModeIndex = 0;
	int captureCount = 0;
	int failureCount = 0;
	/**待上传照片任务列表*/
	List pendingPhotos = new ArrayList();
	/**已完成任务列表*/
	List completedTasks = new ArrayList();
	/**任务失败列表*/
	private List failedTasks = new ArrayList();
	/**当前执行的任务*/
	private UploadTask currentTask = null;
	/** 不同摄像头id信息*/
	HashMap cameraIdMap = new HashMap();
	/*后置摄像头id*/
	private final String backCameraKey = "back_camera";
	/*前置摄像头id*/
	private final String frontCameraKey = "front_camera";
	int uiFlag;
	int uiState;
	String photoPath = "";
	/*预览界面回调*/
	private SurfaceHolder.Callback surfaceCallback;
	/**拍照界面控件点击事件监听器*/
	private View.OnClickListener clickListener;
	
	/**
	 * Builds each helper callback with a reference to this activity, so all of them share its
	 * camera and state fields.
	 */
	public NewWifiCameraActivity()
	{
		surfaceCallback = new CameraSurfaceCallback(this);
		clickListener = new CameraControlListener(this);
		pictureCallback = new PictureTakenCallback(this);
		shutterCallback = new ShutterSoundCallback(this);
		autoFocusCallback = new FocusResultCallback(this);
		hideFocusRunnable = new FocusIndicatorHideTask(this);
	}
	
	/**
	 * 记录前后摄像头的id
	 * @return 记录的摄像头数量
	 */
	static int initCameraIds(NewWifiCameraActivity activity)
	{
		// Counts the front and back cameras found; cameras of any other facing are skipped.
		int cameraId = 0;
		int numberOfCameras = Camera.getNumberOfCameras();
		if (numberOfCameras != 0)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int index = 0; index < numberOfCameras; index++)
			{
				Camera.getCameraInfo(index, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				{
					// Stores the running count rather than the hardware index. With a back camera
					// at index 0 and a front camera at index 1, back maps to 0 and front maps to
					// 1. A second camera with the same facing overwrites the key.
					activity.cameraIdMap.put(activity.frontCameraKey, cameraId);
					cameraId++;
				}
				else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
				{
					activity.cameraIdMap.put(activity.backCameraKey, cameraId);
					cameraId++;
				}
			}
			// The count is at most 2 because only two keys exist. With no cameras at all, the
			// method returns 0 below.
			return activity.cameraIdMap.size();
		}
		return cameraId;
	}
	
	/**
	 * 设置拍照、回显界面点击事件监听器
	 */
	private void setListener()   {
		shutterButton.setOnClickListener(clickListener);
		flashButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		switchCameraButton.setOnClickListener(clickListener);
	}
    
	/**
	 * Picks the largest size that dominates the first sorted entry in both dimensions and has
	 * exactly the wanted ratio. A ratio of 0 or less disables the ratio test. The sort reorders
	 * the caller's list in place.
	 */
	private Size selectSizeByRatio(List<Size> supportedSizes, final float ratio) {
		if (supportedSizes == null || supportedSizes.isEmpty()) {
			return null;
		}
		Size resultSize = null;
		
		Collections.sort(supportedSizes, new PreviewSizeAscComparator(this));
		
		// The first sorted entry is both the baseline and the fallback, so it is returned when no
		// other entry matches the ratio.
		resultSize = supportedSizes.get(0);
		
		// 以最小的为基础，一轮下来，一定能找出最合适的
		for (Size size : supportedSizes)
		{
			// With entries ordered 640x480, 1280x720, 1920x1080 and a ratio of 1920/1080, 640x480
			// is skipped on ratio, and 1280x720 and then 1920x1080 replace the result, giving
			// 1920x1080.
			if (size.width >= resultSize.width && size.height >= resultSize.height)
			{
				// Exact float equality, so a size that is only near the ratio does not qualify.
				if (ratio > 0 && ratio != ((float)size.width / size.height))
				{
					continue;
				}
					
				resultSize = size;
			}
		}
		return resultSize;
	}
    
	/**
	 * 选择宽高比与目标接近且高度与目标最接近的尺寸；没有宽高比接近的尺寸时只按高度选择
	 * @param supportedSizes 设备支持的尺寸
	 * @param targetWidth 目标尺寸的宽度
	 * @param targetHeight 目标尺寸的高度
	 * @return 返回最合适的尺寸
	 */
    static Size selectClosestSize(List<Size> supportedSizes,final int targetWidth,final int targetHeight) {
		final double ASPECT_TOLERANCE = 0.05;
		// If targetHeight is 0, the ratio becomes infinite or NaN, every size fails the tolerance
		// test, and the height-only pass below decides.
		double targetRatio = (double) targetWidth / targetHeight;
		
		if (supportedSizes == null) 
		{
			return null;
		}
		
		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		
		int targetHeightValue = targetHeight;
	
		for (Size size : supportedSizes) 
		{
			// With target 1920x1080 (ratio 1.778), 640x480 (ratio 1.333) is rejected, and between
			// 1280x720 (height off by 360) and 1920x1080 (height off by 0) the latter wins.
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) 
			{
				continue;
			}
			// The strict less-than keeps the earliest of several sizes tied on height distance.
			if (Math.abs(size.height - targetHeightValue) < minDiff) 
			{
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeightValue);
			}
		}
	
		// No size was within 0.05 of the target ratio, so choose purely by height. An empty list
		// still yields null.
		if (optimalSize == null) 
		{
			minDiff = Double.MAX_VALUE;
			for (Size size : supportedSizes) 
			{
				if (Math.abs(size.height - targetHeightValue) < minDiff) 
				{
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeightValue);
				}
			}
		}
		return optimalSize;
	}
    
    /**
     * 设置摄像头的预览、闪光灯、聚焦与尺寸参数
     * @param width 预览区域宽度
     * @param height 预览区域高度
     */
    static void configureCamera(NewWifiCameraActivity activity, Camera camera, int width, int height)
    {
    	try
    	{
    		// A fixed 90-degree display orientation assumes portrait, which is why sizes below
    		// compare camera width against view height.
    		camera.setPreviewDisplay(activity.previewHolder);
    		camera.setDisplayOrientation(90);
    		activity.cameraParams = camera.getParameters();
    		List<String> supportedFlashModes = activity.cameraParams.getSupportedFlashModes();
    		if (supportedFlashModes != null && !supportedFlashModes.isEmpty())
    		{
    			activity.flashButton.setVisibility(View.VISIBLE);
    			// flashModeIndex indexes flashModes: 0 is auto, 1 is on and 2 is off.
    			activity.cameraParams.setFlashMode(flashModes[activity.flashModeIndex]);
    		}
    		else
    		{
    			activity.flashButton.setVisibility(View.GONE);
    			if (!activity.switchCameraButton.isShown())
    			{
    				activity.flashContainer.setVisibility(View.GONE);
    			}
    		}
    		activity.cameraParams.setPictureFormat(ImageFormat.JPEG);
    		List<String> supportedFocusModes = activity.cameraParams.getSupportedFocusModes();
    		if (supportedFocusModes != null && supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO))
    		{
    			activity.cameraParams.setFocusMode(Parameters.FOCUS_MODE_AUTO);
    			activity.autoFocusMode = true;
    		}
    		else
    		{
    			activity.autoFocusMode = false;
    		}
    		// Devices whose model string contains this name keep their default preview and picture
    		// sizes, and only the flash, format and focus settings are applied.
    		String model = NetworkUtils.getDeviceModel();
    		if (model != null && model.indexOf("Meizu M9") != -1)
    		{
    			// 该机型不调整预览与拍照尺寸
    			camera.setParameters(activity.cameraParams);
    		}
    		else
    		{
    			List<Size> supportedPreviewSizes = activity.cameraParams.getSupportedPreviewSizes();
    			List<Size> supportedPictureSizes = activity.cameraParams.getSupportedPictureSizes();
    			// Puts the picture sizes in descending order before pairing. The candidate list is
    			// re-sorted below anyway.
    			Collections.sort(supportedPictureSizes, new PreviewSizeDescComparator(activity));
    			CameraBestSize bestPair;
    			if (supportedPreviewSizes != null && supportedPictureSizes != null)
    			{
    				// Height over width of the portrait view equals the landscape ratio of camera
    				// sizes. A 1080x1920 view gives 1.778.
    				float targetRatio = (float) height / width;
    				List<CameraBestSize> candidates = new ArrayList<CameraBestSize>();
    				// 选出比例与预览尺寸一致、不小于预览区域且接近目标比例的拍照尺寸
    				for (Size previewSize : supportedPreviewSizes)
    				{
    					float previewRatio = (float) previewSize.width / previewSize.height;
    					for (Size pictureSize : supportedPictureSizes)
    					{
    						float pictureRatio = (float) pictureSize.width / pictureSize.height;
    						float ratioDiff = Math.abs(pictureRatio - targetRatio);
    						// A pair qualifies when preview and picture ratios are exactly equal,
    						// the picture covers the rotated view (width at least view height,
    						// height at least view width), and the ratio is within 0.1 of the
    						// target.
    						if (pictureRatio == previewRatio && pictureSize.width >= height
    								&& pictureSize.height >= width && Math.abs(pictureRatio - targetRatio) <= 0.1F)
    						{
    							CameraBestSize pair = new CameraBestSize(activity);
    							pair.picSize = pictureSize;
    							pair.previewSize = previewSize;
    							pair.scale = pictureRatio;
    							pair.scaleDiff = ratioDiff;
    							candidates.add(pair);
    						}
    					}
    				}
    				// The comparator decides which candidate ranks first, and only that one is
    				// used.
    				Collections.sort(candidates, new CameraSizeItemComparator(activity));
    				if (!candidates.isEmpty())
    				{
    					bestPair = candidates.get(0);
    				}
    				else
    				{
    					bestPair = null;
    				}
    			}
    			else
    			{
    				bestPair = null;
    			}
    			if (bestPair != null)
    			{
    				activity.cameraParams.setPreviewSize(bestPair.previewSize.width, bestPair.previewSize.height);
    				activity.cameraParams.setPictureSize(bestPair.picSize.width, bestPair.picSize.height);
    			}
    			else
    			{
    				float previewRatio;
    				if (supportedPreviewSizes != null && !supportedPreviewSizes.isEmpty())
    				{
    					// Width and height are passed swapped to match the 90-degree rotation.
    					Size size = selectClosestSize(supportedPreviewSizes, height, width);
    					activity.cameraParams.setPreviewSize(size.width, size.height);
    					previewRatio = (float) size.width / size.height;
    				}
    				else
    				{
    					// A negative ratio makes selectSizeByRatio ignore aspect ratio for the
    					// picture size.
    					previewRatio = -1.0F;
    				}
    				if (supportedPictureSizes != null && !supportedPictureSizes.isEmpty())
    				{
    					// Matches the picture ratio to the chosen preview ratio, falling back to
    					// the smallest-sorted size when none matches.
    					Size size = activity.selectSizeByRatio(supportedPictureSizes, previewRatio);
    					activity.cameraParams.setPictureSize(size.width, size.height);
    				}
    			}
    			camera.setParameters(activity.cameraParams);
    		}
    	}
    	catch (Exception e)
    	{
    		// Any failure, including from setPreviewDisplay or setParameters, releases the camera
    		// passed in and only logs the trace.
    		if (camera != null)
    		{
    			camera.release();
    		}
    		e.printStackTrace();
    	}
    }
    
    /**
     * 获取摄像头id
     * @return 不存在时返回-1
     */
    static int getCameraId(NewWifiCameraActivity activity, String key)
    {
    	// Returns -1 when initCameraIds recorded no camera of that facing.
    	return activity.cameraIdMap.containsKey(key) ? ((Integer) activity.cameraIdMap.get(key)).intValue() : -1;
    }
    
    /**
     * 根据返回结果添加上传任务
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a successful result with a non-empty "path" extra creates a task. Cancelled or
    	// empty results are ignored.
    	if(resultCode == Activity.RESULT_OK && data != null)
        {
        	String path = data.getStringExtra("path");
        	if(!TextUtils.isEmpty(path))
        	{
        		// Typed as an instant photo, so that onTransferStart recognises it later.
        		UploadTask task = new UploadTask(path, (byte) 0);
	        	task.setTaskType(TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO);
	        	pendingPhotos.add(task);
	        	refreshUi();
        	}
        }
    }
    
    /**
     * 返回操作 释放摄像头资源
     */
    @Override
    public void onBackPressed()
    {
    	// Set first so that startCapture refuses to start a new preview thread while leaving.
    	exiting = true;
		if(camera != null)
		{
			// stopPreview is called only while previewing; release then frees the camera either
			// way.
			if (previewing) 
			{
				camera.stopPreview();
			}
			camera.release();
			camera = null;
			previewView.setVisibility(View.GONE);
		}
        super.onBackPressed();
    }
    
    /**
     * 初始化拍照界面
     */
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
    	// Must precede setContentView, since Android rejects window features requested after
    	// content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Cached once here, and onTouch ignores taps when the device lacks autofocus.
		hasAutoFocusFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
//        实例化任务界面内容显示
        setContentView(R.layout.camera_view);
        super.onCreate(savedInstanceState);
		exiting = false;
		
		// 摄像头预览的SurfaceView与其控制器
        previewView = (SurfaceView) findViewById(R.id.preview);
        previewHolder = previewView.getHolder();
        // Push buffers are required for camera preview on old Android versions and ignored on
        // newer ones.
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Camera setup is driven by this surface callback.
        previewHolder.addCallback(surfaceCallback);
       
        // 控制UI
        shutterButton = (ImageButton) findViewById(R.id.btn_shutter);
        flashButton = (ImageButton) findViewById(R.id.btn_flash);
        switchCameraButton = (ImageButton) findViewById(R.id.btn_switch);
        confirmButton = (Button) findViewById(R.id.btn_ok);
        flashContainer = (RelativeLayout) findViewById(R.id.flash_layout);
        
        // 为控制UI设置单击事件监听器
        setListener();
        // 进度条与进度信息控件
        statusView = (TextView)findViewById(R.id.tv_status);
        progressBar = (ProgressBar) findViewById(R.id.pb_upload);
        focusView = findViewById(R.id.focus_indicator);
        // Taps land on this view and reach onTouch, which positions focusView relative to it.
        findViewById(R.id.surface_view).setOnTouchListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.focus_indicator);
        // Intrinsic size of the indicator, used by onTouch to centre it on the tap point.
        indicatorWidth = drawable.getIntrinsicWidth();
        indicatorHeight = drawable.getIntrinsicHeight();
        // Registered here but removed in onDestroy, so transfer callbacks keep arriving while the
        // activity is paused.
        TransferManager.addStateListener((TransferListener) this);
    }
    
    /**
     * 按设备方向设置照片旋转角度后拍照
     */
    static void takePicture(NewWifiCameraActivity activity)
    {
    	// Ignored when no preview is running, so no picture can be taken after onPause.
    	if (activity.previewing)
    	{
    		// Disabled before capture so a second tap cannot start a parallel capture.
    		activity.shutterButton.setEnabled(false);
    		activity.rotationTarget = activity.deviceRotation;
    		String rotation;
    		// Maps device rotation to the photo rotation for the 90-degree sensor mount: 0 gives
    		// 90, 90 gives 0, 180 gives 270, 270 gives 180, and any other value gives 90.
    		switch (activity.rotationTarget)
    		{
    		case 0:
    			rotation = "90";
    			break;
    		case 90:
    			rotation = "0";
    			break;
    		case 180:
    			rotation = "270";
    			break;
    		case 270:
    			rotation = "180";
    			break;
    		default:
    			rotation = "90";
    			break;
    		}
    		activity.cameraParams.set("rotation", rotation);
    		if (activity.camera != null)
    		{
    			// The rotation takes effect only after setParameters, and the capture itself runs
    			// off the UI thread.
    			activity.camera.setParameters(activity.cameraParams);
    			new TakePictureThread(activity).start();
    		}
    	}
    }
    
    /**
     * 聚焦结束
     */
    static void resetFocusing(NewWifiCameraActivity activity)
    {
    	// Clears the guard that onTouch checks, so the next tap can start a new autofocus.
    	activity.focusing = false;
    }
 
    @Override
	protected void onDestroy()
    {
    	exiting = true;
    	super.onDestroy();
		TransferManager.removeStateListener((TransferListener) this);
        // Undoes the device listener added in onResume.
        appManager.removeDeviceStateListener((DeviceStateListener) this);
		if (camera != null) 
		{
			if (previewing) 
			{
				camera.stopPreview();
				// Reset so a later check does not call stopPreview on a released camera.
				previewing = false;
			}
			camera.release();
			camera = null;
		}
    }

    @Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 暂停时注销传感器监听并停止预览
	 */
    @Override
    protected void onPause() 
    {
        super.onPause();
        if (sensorManager != null) 
        {
            // Stops orientation updates while hidden. deviceRotation keeps its last value.
            sensorManager.unregisterListener(this);
        }
        if (camera != null && previewing) 
        {
            // Stops the preview but keeps the camera open, so onResume can restart it through
            // startPreview.
            camera.stopPreview();
            previewing = false;
        }
    }
    
    /**
     * 恢复时注册传感器监听并开始预览
     */
    @Override
	protected void onResume() 
    {
    	exiting = false;
        super.onResume();
        /**
         * 获取传感器服务
         */
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        /*
         * 注册加速度传感器监听
         */
        if (sensorManager != null) 
        {
            // The accelerometer's x and y values drive the rotation computation in
            // onSensorChanged.
            orientationSensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, orientationSensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
        // Does nothing until a camera has been assigned, or if the preview is already running.
        startPreview();
        appManager.addDeviceStateListener((DeviceStateListener) this);
    }
    
    @Override
	public void onSensorChanged(SensorEvent event) 
    {
        if (sensorManager != null) 
        {
            // Index 0 is the x-axis and index 1 the y-axis acceleration.
            sensorX = event.values[0];
            sensorY = event.values[1];
            // The previous rotation is passed along with x and y, and the result is read by
            // takePicture.
            deviceRotation = Orientation.computeRotation(deviceRotation,
                    this.sensorX, this.sensorY);
        }
    }
    /**
     * 开始预览
     */
    final void startPreview() 
    {
        try 
        {
            // The previewing guard makes repeated calls harmless.
            if (camera != null && !previewing) 
            {
                camera.startPreview();
                previewing = true;
            }
        } 
        catch (Exception e)
        {
        	// On failure, previewing stays false, and the error task is posted to the UI thread
        	// because this may run off it.
        	runOnUiThread(new CameraFinishErrorTask(this));
        }
    }
    
    private void refreshUi() {
    	// Posted to the UI thread because transfer callbacks call this from other threads.
    	runOnUiThread(new UpdateProgressVisibilityTask(this));
    }
    
    /**
     * 开始拍摄照片
     */
    public final void startCapture() {
        // No new work after the user has left or the activity is finishing.
        if (this.exiting || this.isFinishing()) 
        {
            return;
        }
        // At most one starter thread runs at a time, and a repeated call while it is alive only
        // re-enables the buttons.
        if (captureThread == null || !captureThread.isAlive()) 
        {
        	captureThread = new CameraPreviewStarter(this);
	    	captureThread.start();
        }
        runOnUiThread(new CameraEnableButtonTask(this));
    }
    
    @Override
	public boolean onTouch(final View view, final MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
        	if(this.hasAutoFocusFeature) 
        	{
	            // 检测当前支持聚焦时
	        	if(this.autoFocusMode && camera != null)
	        	{
	                // Centres the indicator on the tap. With a 100-pixel indicator, a tap at x=120
	                // gives left=70.
	                int left = (int) event.getX() - indicatorWidth / 2;
	                int top = (int) event.getY() - indicatorHeight / 2;
	                
	                // Clamps to 0 once left is under half the indicator width: a tap at x=80 gives
	                // left=30, and 30-50<0, so left becomes 0.
	                if (left - indicatorWidth / 2 < 0) 
	                {
	                    left = 0;
	                } 
	                else if (left + indicatorWidth > view.getWidth())
	                {
	                    left = view.getWidth() - indicatorWidth;
	                }
	                if (top - indicatorHeight / 2 < 0) 
	                {
	                    top = 0;
	                } 
	                else if (top + indicatorHeight > view.getHeight()) 
	                {
	                    top = view.getHeight() - indicatorHeight;
	                }
	                RelativeLayout.LayoutParams params = 
	                		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	                        RelativeLayout.LayoutParams.WRAP_CONTENT);
	                params.leftMargin = left;
	                params.topMargin = top;
	                focusView.setLayoutParams(params);
	                focusView.setVisibility(View.VISIBLE);
	                // Skips a second autofocus while one is still running. The focusing flag is
	                // cleared through resetFocusing.
	                if (!focusing) 
	                {
	                    focusing = true;
	                    camera.autoFocus(autoFocusCallback);
	                }
	            }
        	}
        } 
        else if (event.getAction() != MotionEvent.ACTION_MOVE) 
        {
            // A new press cancels any scheduled hide and hides the indicator immediately, before
            // the next tap repositions it.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                handler.removeCallbacks(hideFocusRunnable);
                hideFocusRunnable.run();
            }
        }
        // Consumes every event, including MOVE, so the touched view does no other handling.
        return true;
    }
    
    @Override
    public final void onTransferStart(UploadTask task) {
    	// Only instant-photo tasks with a non-negative id become the tracked task. Other transfers
    	// are ignored.
    	if (task != null && task.getTaskId() >= 0 && task.getTaskType() == TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO) 
        {
    		currentTask = task;
    		// The progress maximum is set only while photos are queued from this screen.
    		if (pendingPhotos.size() != 0) {
        		long taskId = task.getTaskId();
    	    	runOnUiThread(new SetProgressMaxTask(this,taskId));
    	    	refreshUi();
        	}
    	}
    }
    
    @Override
	public final void onProgress(UploadTask task, final long progress)
    {
		// Identity comparison, so progress from any task other than the current one is dropped.
		if (currentTask != null && task == currentTask)
		{
			runOnUiThread(new SetUploadProgressTask(this,task,progress));
		}
    }

    @Override
	public final void onDeviceState(Device device,final boolean isConnected)
    {
		if (device != null) 
		{
	        // Runs for any non-null device. isConnected is not read.
	        runOnUiThread(new CameraNoOpTask(this));
		}
    }
    
    @Override
    public final void onComplete(final UploadTask task) 
    {
    	// Identity comparison with the tracked task. Completions of other tasks change nothing.
    	boolean taskEqual = task == currentTask;
    	if(taskEqual)
    	{
	    	// The finished task goes into failedTasks, and progress is reset for the next upload.
	    	failedTasks.add(task);
    		currentTask = null;
	    	runOnUiThread(new CameraProgressResetTask(this));
	    	refreshUi();
    	} 
    }
    
    @Override
    public final void onPaused(UploadTask task)
    {
    	if (task == currentTask) 
    	{
        	// Counts this task as done, and once the done count reaches the queued count, both
        	// lists are emptied. With 3 queued photos, the third call finds 3 >= 3 and clears
        	// both.
        	completedTasks.add(task);
	    	currentTask = null;
	    	final long taskId = task.getTaskId();
    		/*全部任务完成后清空列表*/
    		if (completedTasks.size() >= pendingPhotos.size()) 
	    	{
    			completedTasks.clear();
    			pendingPhotos.clear();
	    	}
	    	runOnUiThread(new SetProgressTask(this,taskId));
    		refreshUi();
    	}
    }
    
    @Override
    public final void onDismiss() 
    {
    	// Always posted to the UI thread because the transfer layer may call this from a worker
    	// thread.
    	runOnUiThread(new CameraIdleTask(this));
    }
}
