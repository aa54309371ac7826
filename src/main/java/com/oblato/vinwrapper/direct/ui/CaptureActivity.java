/*
 * Runs a full-screen camera screen that reads a VIN and hands it back to the caller as an activity
 * result. onCreate sets up the layout, CameraManager and button visibility from intent extras,
 * then asks Scanner to refresh prefixes for the server passed in KEY_SERVER. Each onResume checks
 * permissions, then opens the camera once a preview surface exists and creates the
 * CaptureActivityHandler. The activity keeps the latest frame (setCurrentImage) and cropping box
 * (onSetFramingRect) for JPEG export. The handleFinish overloads set the result code and extras
 * and then finish, while onPause stops the handler and closes the camera.
 */
package com.oblato.vinwrapper.direct.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oblato.vinscanner.scanner.Result;
import com.oblato.vinwrapper.R;
import com.oblato.vinwrapper.direct.ReaderType;
import com.oblato.vinwrapper.direct.Scanner;
import com.oblato.vinwrapper.direct.util.VinImageUtil;
import com.oblato.vinwrapper.direct.util.VinLog;
import com.oblato.vinwrapper.internal.scanner.FinishListener;
import com.oblato.vinwrapper.internal.scanner.camera.CameraManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

	/**
	 * Every extra and result key shares this prefix, so they cannot clash with the caller's own
	 * extras.
	 */
	public static final String BASE = "com.oblato.vinwrapper";
	public static final String KEY_READER_TYPE = BASE + ".KEY_READER_TYPE";
	public static final String KEY_INTERVAL = BASE + ".KEY_INTERVAL";
	public static final String EXTRA_SHOW_LOGO = BASE + ".CAPTURE_ACTIVITY_EXTRA_SHOW_LOGO";
	public static final String EXTRA_SHOW_TIPS = BASE + ".CAPTURE_ACTIVITY_SHOW_TIPS";
	public static final String EXTRA_SHOW_KB = BASE + ".CAPTURE_ACTIVITY_SHOW_KB";
	/**
	 * Custom result codes sent instead of RESULT_OK when the tips or keyboard button ends the
	 * screen; both differ from RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public final static int RESULT_SHOW_TIPS = 0x70000000;
	public final static int RESULT_VIN_KEYBOARD = 0x70000001;
	public static final String KEY_VIN = BASE + ".CAPTURE_ACTIVITY_VIN";
	public static final String KEY_IMAGE = BASE + ".CAPTURE_ACTIVITY_IMAGE";
	public static final String KEY_SERVER = BASE + ".CAPTURE_ACTIVITY_SERVER";
	/**
	 * Checked on every resume; any missing ones are requested together under PERMISSIONS_REQUEST.
	 */
	private static final String[] PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA};
	private static final int PERMISSIONS_REQUEST = 1;
	/**
	 * Compared for exact equality with Build.MODEL by hasFocusIssues, and a match is passed to the
	 * viewfinder.
	 */
	private static final String[] MODELS_WITH_FOCUS_ISSUES = { "PC36100",
			"APA292KT", "APA7373KT", "ADR6300" };
	private static final long VIBRATE_DURATION = 200L;
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Rebuilt on each hasPermissions call; onRequestPermissionsResult only acts when the grant
	 * array has this many entries.
	 */
	private List<String> permissionNeededList = new ArrayList<>();
	/**
	 * True while the preview surface exists; decides whether a resume opens the camera at once or
	 * waits for surfaceCreated.
	 */
	private boolean hasSurface;
	private boolean playBeep;
	private MediaPlayer mediaPlayer;
	private boolean vibrate;
	private ViewfinderView viewfinderView;
	private CaptureActivityHandler handler;
	private ImageButton finishButton;
	private ImageButton tipsButton;
	private ImageButton keyboardButton;
	private Button captureButton;
	private Button enabledButton;
	private ToggleButton flashButton;
	/**
	 * Set on each resume that has permissions; handleFinish subtracts it to report how long the
	 * scan took, in milliseconds.
	 */
	private long startTime;
	/**
	 * Last cropping box from the viewfinder, used to crop exported frames; may be null.
	 */
	private Rect frame;
	/**
	 * Latest raw frame in the form VinImageUtil.convertYUV takes, with its size in the two fields
	 * below; null until setCurrentImage is first called.
	 */
	private byte[] currentImage;
	private int currentImageWidth;
	private int currentImageHeight;

	/**
	 * Keeps the given array reference as is, so later changes to that array show up in
	 * getImageData.
	 */
	public void setCurrentImage(byte[] image, int width, int height) {
		currentImage = image;
		currentImageWidth = width;
		currentImageHeight = height;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be set before the findViewById calls below, and attachViews must run
		// before installHandlers, which uses the buttons it finds.
		setContentView(R.layout.capture_vin);
		CameraManager.init(getApplication()); // Initialize the CameraManager
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setShowDebugging(isDevelopment());
		viewfinderView.setHasFocusIssues(hasFocusIssues());
		handler = null;
		hasSurface = false;
		attachViews();
		installHandlers();
		// Each extra defaults to true, so a caller that omits it sees the button or logo.
		keyboardButton.setVisibility(getIntent().getBooleanExtra(
				EXTRA_SHOW_KB, true) ? View.VISIBLE : View.GONE);
		tipsButton.setVisibility(getIntent().getBooleanExtra(
				EXTRA_SHOW_TIPS, true) ? View.VISIBLE : View.GONE);
		findViewById(R.id.scannerLogo).setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_LOGO, true) ? View.VISIBLE : View.GONE);
		// The server comes from the KEY_SERVER extra and is null when the caller did not set one.
		Scanner.queryAndUpdatePrefixes(this, getServer());
	}

	private void attachViews() {
		finishButton = (ImageButton) findViewById(R.id.finishButton);
		tipsButton = (ImageButton) findViewById(R.id.tipsButton);
		keyboardButton = (ImageButton) findViewById(R.id.keyboardButton);
		captureButton = (Button) findViewById(R.id.captureButton);
		enabledButton = (Button) findViewById(R.id.enabledButton);
	}

	private void installHandlers() {
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinishButtonClick(v);
			}
		});
		enabledButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEnabledButtonClick(v);
			}
		});

		tipsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTipsButtonClick(v);
			}
		});
		keyboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onKeyboardButtonClick(v);
			}
		});
		captureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCaptureButtonClick(v);
			}
		});
		// The capture and enabled buttons appear only in development mode, which depends on the
		// debug.on file.
		captureButton.setVisibility(isDevelopment() ? View.VISIBLE : View.GONE);
		enabledButton.setVisibility(isDevelopment() ? View.VISIBLE : View.GONE);
		flashButton = (ToggleButton) findViewById(R.id.flash_button);
		flashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFlashButtonClick(v);
			}
		});
		// Hidden until initCamera learns whether the camera supports a torch.
		flashButton.setVisibility(View.GONE);
		viewfinderView.setOnCroppingBoxChangeListener(new ViewfinderView.OnCroppingBoxChangeListener() {
            @Override
            public void onCroppingBoxChange(Rect rect) {
                onSetFramingRect(rect);
            }
        });
	}

	/**
	 * A null rect is stored, so getImageData gets no crop, but it is not passed on, so
	 * CameraManager keeps its previous explicit rect.
	 */
	protected void onSetFramingRect(Rect rect) {
	    frame = rect;
        if (rect != null) {
            CameraManager.get().setExplicitFramingRect(rect);
        }
    }

	/**
	 * The new state is the inverse of CameraManager's torch state, not the button's, so the two
	 * cannot drift apart; if switching fails, the button is hidden.
	 */
	protected void onFlashButtonClick(View v) {
		boolean torchEnabled = !CameraManager.get().getTorchEnabled();
		try {
			CameraManager.get().setTorchEnabled(torchEnabled);
			flashButton.setChecked(torchEnabled);
		} catch (RuntimeException e) {
			// Error setting torch.  Disable button
			flashButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts the R.id.enabled message to the CaptureActivityHandler returned by getHandler.
	 */
	protected void onEnabledButtonClick(View v) {
		Message message = Message.obtain(getHandler(), R.id.enabled);
		message.sendToTarget();
	}

	protected void onCaptureButtonClick(View v) {
		Message message = Message.obtain(getHandler(), R.id.capture);
		message.sendToTarget();
	}

	/**
	 * Exports the current frame as a JPEG at quality 33; the array is null when no frame has
	 * arrived yet.
	 */
	protected void onKeyboardButtonClick(View v) {
		byte[] currentImage = getImageData(33);
		onKeyboardButtonClicked(v, currentImage);
	}

    /**
     * Returns null when quality is outside 1..100, when no frame is stored, or when conversion
     * throws. The exception is logged. Otherwise the frame is converted to a bitmap cropped by
     * frame and compressed to JPEG. toByteArray copies the bytes before the finally block recycles
     * the bitmap, so recycling releases its memory without affecting the result.
     */
    protected byte[] getImageData(int quality) {
        byte[] data = null;
        if (quality > 0 && quality <= 100 && currentImage != null) {
            Bitmap bitmap = null;
            ByteArrayOutputStream os = null;
            try {
                bitmap = VinImageUtil.convertYUV(currentImage, currentImageWidth, currentImageHeight, frame);
                os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                data = os.toByteArray();
            } catch (Exception e) {
                VinLog.e(Log.getStackTraceString(e));
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                    }
                }
                if (bitmap != null && !bitmap.isRecycled()) {

                    try {
                        bitmap.recycle();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return data;
    }

	protected byte[] getNotModifiedCurrentImage() {
	    return currentImage;
    }

    protected int getCurrentImageWidth() {
        return currentImageWidth;
    }

    protected int getCurrentImageHeight() {
        return currentImageHeight;
    }

    /**
     * Overridable hook; by default it returns RESULT_VIN_KEYBOARD with the JPEG under KEY_IMAGE,
     * which may be null.
     */
    protected void onKeyboardButtonClicked(View v, byte[] currentImage) {
		handleFinish(RESULT_VIN_KEYBOARD, currentImage);
	}

	protected void onTipsButtonClick(View v) {
		handleFinish(RESULT_SHOW_TIPS);
	}

	protected void onFinishButtonClick(View v) {
		// A null VIN takes the empty branch of handleFinish: RESULT_CANCELED plus onFinishNoVin.
		handleFinish(null); // null means no VIN
	}

	/**
	 * Sets only a result code, with no data intent.
	 */
	private void handleFinish(int result) {
		setResult(result);
		finish();
	}

	private void handleFinish(int result, byte[] currentImage) {
		Intent fin = new Intent();
		fin.putExtra(KEY_IMAGE, currentImage);
		setResult(result, fin);
		finish();
	}

	private void handleFinish(String vin) {
		handleFinish(vin, null, null);
	}

	/**
	 * The interval is measured from the last resume. A null or empty VIN gives RESULT_CANCELED.
	 * Otherwise non-empty data marks a scanner read and missing data marks a typed VIN. For
	 * example, handleFinish(String) passes null data and reaches onFinishEnteredVin with a null
	 * reader type. Both VIN cases return RESULT_OK with the VIN, reader type and interval.
	 */
	protected void handleFinish(String vin, byte[] data, ReaderType readerType) {
		long endTime = System.currentTimeMillis();
		long interval = endTime - startTime;
		if (TextUtils.isEmpty(vin)) {
			setResult(RESULT_CANCELED);
			onFinishNoVin(interval);
		} else {
			if (data != null && data.length > 0) {
				onFinishVinRecognized(vin, interval, readerType);
			} else {
				onFinishEnteredVin(vin, interval);
			}
			Intent fin = new Intent();
			fin.putExtra(KEY_VIN, vin);
			fin.putExtra(KEY_READER_TYPE, readerType);
			fin.putExtra(KEY_INTERVAL, interval);
			setResult(RESULT_OK, fin);
		}
		finish();
	}

	/**
	 * Empty hooks that subclasses can override; each runs just before the result is set or the
	 * screen finishes.
	 */
	protected void onFinishEnteredVin(String vin, long interval) {
	}

	protected void onFinishVinRecognized(String vin, long interval,
										 ReaderType readerType) {
	}

	protected void onFinishNoVin(long interval) {
	}

	/**
	 * Shown just before the activity finishes after a denied permission request.
	 */
	protected void onFinishNoPermissions() {
		Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When permissions are missing, hasPermissions has already sent the request and camera
		// setup is skipped for this resume.
		if (hasPermissions()) {
			onResumeWithPermissions();
		}
	}

	private void onResumeWithPermissions() {
		resetStatusView();
		SurfaceView surfaceView = ((SurfaceView) findViewById(R.id.preview_view));
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Resets the beep and vibration flags on every resume; initBeepSound only builds the
		// player while playBeep is true.
		playBeep = true;
		vibrate = false;
		initBeepSound();
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		// Releases the beep player built in initBeepSound and clears it so nothing plays after
		// destruction.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		VinLog.d("CaptureActivity", "onPause");
		super.onPause();
		stopCamera();
	}

	/**
	 * The handler is stopped and cleared before the driver closes, so the next initCamera builds a
	 * fresh one through its null check; the torch is turned off before the camera is released.
	 */
	private void stopCamera() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().setTorchEnabled(false);
		CameraManager.get().closeDriver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Cancels with no VIN and consumes the key, so the default back handling does not run
			// as well.
			case KeyEvent.KEYCODE_BACK: {
				setResult(RESULT_CANCELED);
				handleFinish(null);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

	}

	/**
	 * The flag ensures the camera opens only once per surface lifetime, even if onResume already
	 * opened it.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	/**
	 * Only clears the flag; the camera itself is closed in onPause.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Maps the reader label to a ReaderType; the result's data decides whether handleFinish treats
	 * the VIN as recognized or entered.
	 */
	void onVinDecoded(Result rawResult) {
		playBeepSoundAndVibrate();
		VinLog.d("VIN Found by " + rawResult.getReader() + " reader");
		handleFinish(rawResult.getVin(), rawResult.getData(),
				ReaderType.getTypeByLabel(rawResult.getReader()));
	}

	/**
	 * Builds and prepares the player once and reuses it across resumes. Using the music stream
	 * lets the volume keys adjust it. If the resource cannot be read, the player is dropped and no
	 * beep plays.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.blip);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
						file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Rewinds after each play so the next start begins at the start of the clip.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Nothing sounds when the player failed to prepare.
	 */
	protected void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Any IOException or RuntimeException from opening the driver shows an error dialog and skips
	 * creating the handler. After success, an existing handler is reused rather than replaced.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			flashButton.setVisibility(CameraManager.get().isTorchSupported() ? View.VISIBLE
					: View.GONE);
			viewfinderView.requestLayout();
		} catch (IOException ioe) {
			VinLog.e(Log.getStackTraceString(ioe));
			displayFrameworkBugMessageAndExit();
			return;
		} catch (RuntimeException e) {
			VinLog.e("Unexpected error initializating camera:"
					+ Log.getStackTraceString(e));
			displayFrameworkBugMessageAndExit();
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, null);
		}
	}

	/**
	 * Both the OK button and cancelling the dialog go to a FinishListener built on this activity.
	 */
	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("The scanner ran into a problem");
		builder.setPositiveButton("OK", new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	private void resetStatusView() {
		viewfinderView.setVisibility(View.VISIBLE);
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public String getModelName() {
		return android.os.Build.MODEL;
	}

	// Returns true if the current model has focus issues
	public boolean hasFocusIssues() {
		String model = getModelName();
		for (String m : MODELS_WITH_FOCUS_ISSUES) {
			if (m.equals(model))
				return true;
		}
		return false;
	}

	// Returns true if there is a magic file existing on external storage,
	// which indicates development mode is forced

	public boolean isDevelopment() {
		File magic = new File(
				Environment.getExternalStorageDirectory(), "debug.on");
		return magic.exists();
	}

	/**
	 * Null when the starting intent carries no KEY_SERVER extra.
	 */
	public String getServer() {
		return getIntent().getStringExtra(KEY_SERVER);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or arrays whose size differs from the list built in
        // hasPermissions, are ignored. A single denial cancels the screen.
        if (requestCode == PERMISSIONS_REQUEST && grantResults.length == permissionNeededList.size()) {
            boolean allPermissionsGranted = true;
            for (int grantResult : grantResults) {
                allPermissionsGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (allPermissionsGranted) {
                VinLog.d("onRequestPermissionsResult: permission granted");
                // Setting the flag makes the next onResumeWithPermissions call initCamera directly
                // instead of waiting for surfaceCreated.
                hasSurface = true;
            } else {
                VinLog.e("onRequestPermissionsResult : Permissions denied");
                setResult(RESULT_CANCELED);
                onFinishNoPermissions();
                finish();
            }
        }
    }

	/**
	 * Besides checking, this sends the permission request whenever something is missing, so it
	 * must only be called when a request is acceptable.
	 */
	private boolean hasPermissions() {
		boolean hasPermissions = true;
		permissionNeededList.clear();
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(this, permission) !=
					PackageManager.PERMISSION_GRANTED) {
				permissionNeededList.add(permission);
			}
		}
		if (!permissionNeededList.isEmpty()) {
			hasPermissions = false;
			ActivityCompat.requestPermissions(this, permissionNeededList.toArray(new String[0]), PERMISSIONS_REQUEST);
		}
		return hasPermissions;
	}

	/**
	 * init must be called first, because every setter writes into the intent it creates. For
	 * example, new IntentBuilder().init(ctx).setShowTips(false).create() yields an intent whose
	 * screen hides the tips button.
	 */
	public static class IntentBuilder {

		private Intent intent;

		public IntentBuilder init(Context context) {
			this.intent = new Intent(context, CaptureActivity.class);
			return this;
		}

		public IntentBuilder setShowKeyboard(boolean showKeyboard) {
			intent.putExtra(EXTRA_SHOW_KB, showKeyboard);
			return this;
		}

		public IntentBuilder setShowTips(boolean showTips) {
			intent.putExtra(EXTRA_SHOW_TIPS, showTips);
			return this;
		}

		public IntentBuilder setShowLogo(boolean showLogo) {
			intent.putExtra(EXTRA_SHOW_LOGO, showLogo);
			return this;
		}

		public IntentBuilder setServer(String serverURL) {
			intent.putExtra(KEY_SERVER, serverURL);
			return this;
		}

		public Intent create() {
			return intent;
		}
	}
}
