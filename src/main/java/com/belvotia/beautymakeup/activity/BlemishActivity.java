/*
 * Removes skin blemishes from a photo whose path comes in the launching Intent, either by one
 * whole-image OpenCV denoise (Auto) or by tapping single spots (Manual). The decoded bitmap is
 * copied into the Mat mRgba, which both paths read. Auto denoises mRgba in place on a background
 * thread and shows the result. Each Manual tap blurs a small patch of mRgba into a round spot
 * bitmap. Taps are kept in four parallel lists that are passed whole to
 * faceDetectionImageView.removeBlemish after every change, so undo only has to drop the last entry
 * and pass the lists again. Done saves the layout's drawing cache to a file and returns its Uri.
 */
package com.belvotia.beautymakeup.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotia.beautymakeup.AdsHandler;
import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.beautylib.CircleView;
import com.belvotia.beautymakeup.beautylib.ImageViewSpotSingleTap;
import com.belvotia.beautymakeup.beautylib.ImageViewSpotSingleTap.TouchMode;
import com.belvotia.beautymakeup.beautylib.ResizeImage;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BlemishActivity extends Activity implements View.OnClickListener, ImageViewSpotSingleTap.OnTapListener, View.OnTouchListener {

	static {
		try {
			System.loadLibrary("opencv_java3"); // load opencv_java lib
			System.loadLibrary("people_det");
		} catch (Exception e) {

		}
	}

	/**
	 * Passed to setResult when Done is pressed, so the caller can recognise this screen's result
	 * by the value 300.
	 */
	private int BLEMISH_RESULT_CODE = 300;
	private LinearLayout sizeLayout, sizeLayout1, sizeLayout2, sizeLayout3, sizeLayout4;
	private Drawable zoomDrawable;
	private ImageView  zoomView, undoLayout, blemishDone;
	private LinearLayout beforeAfterLayout;
	private CircleView sizeView1, sizeView3, sizeView2, sizeView4;
	Context context;
	private int activeColor, deactiveColor;
	private RelativeLayout zoomLayout;
	private ProgressDialog loading;
	private TextView txtAuto, txtManual;
	ImageViewSpotSingleTap faceDetectionImageView;
	ImageView back;
	private PorterDuff.Mode mode;
	private RelativeLayout layout;
	/**
	 * brushSize is the spot diameter in pixels used by applyBlemish, and stays 0 until a size
	 * button or Manual sets it; count is the number of zoom button presses, and its parity picks
	 * the branch in onClick.
	 */
	private int brushSize = 0, count = 0;
	/**
	 * Never reassigned, so after Auto finishes the view's brush size is set to 0.
	 */
	private int resetBrushSize = 0;
	/**
	 * IsBlemished turns true after the first Auto run, IsClicked blocks repeat Auto presses for a
	 * second, and IsManual decides whether onTap does anything.
	 */
	private boolean IsBlemished = false, IsClicked = false, IsDone = false, IsManual = false;
	private Path path;
	Mat mRgba;
	private Point point;
	/**
	 * bitmap keeps the decoded original for the before/after preview; resultBitmap starts as the
	 * same object and is replaced by the Auto output.
	 */
	Bitmap bitmap = null, scaledBitmap = null, resultBitmap = null;
	private ArrayList<Bitmap> blemishSpots = new ArrayList<>();
	private ArrayList<Integer> brushSizes = new ArrayList<>();
	private ArrayList<Point> coPoints = new ArrayList<Point>();
	private ArrayList<Path> paths = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blemish_activity);
		
		// banner ad
		AdsHandler.adsHandler.showFacebookBanner((LinearLayout) findViewById(R.id.adView));
		
		context = this;
		BlemishActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			// decodeFile returns null for a missing or undecodable file, so getHeight then throws;
			// the catch shows a toast and closes the screen, and the return stops the rest of
			// setup from using a null Mat.
			bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
			// Four 8-bit channels match the ARGB_8888 bitmap that bitmapToMat copies in.
			mRgba = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
			Utils.bitmapToMat(bitmap, mRgba);
			resultBitmap = bitmap;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Image not supported ", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		zoomDrawable = getResources().getDrawable(R.drawable.zoom_unpresed);
		activeColor = getResources().getColor(R.color.active);
		deactiveColor = getResources().getColor(R.color.deactive);
		mode = PorterDuff.Mode.MULTIPLY;
		sizeView1 = (CircleView) findViewById(R.id.sizeView1);
		sizeView2 = (CircleView) findViewById(R.id.sizeView2);
		back = (ImageView) findViewById(R.id.imageViback);
		sizeView3 = (CircleView) findViewById(R.id.sizeView3);
		sizeView4 = (CircleView) findViewById(R.id.sizeView4);
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
		final DisplayMetrics metrics = new DisplayMetrics();
		final Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		layout = (RelativeLayout) findViewById(R.id.layout);
		faceDetectionImageView = (ImageViewSpotSingleTap) findViewById(R.id.faceDetection);
		// Sizes the view to the image's own width and height in pixels, read from the Mat.
		ViewGroup.LayoutParams layoutParams = faceDetectionImageView.getLayoutParams();
		layoutParams.width = mRgba.cols();
		layoutParams.height = mRgba.rows();
		faceDetectionImageView.setLayoutParams(layoutParams);
		faceDetectionImageView.setBrushSize(brushSize);
		faceDetectionImageView.setOnTapListener(this);
		faceDetectionImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		faceDetectionImageView.setImageBitmap(resultBitmap);
		zoomLayout = (RelativeLayout) findViewById(R.id.zoomLayout);
		sizeLayout = (LinearLayout) findViewById(R.id.sizeLayout);
		sizeLayout1 = (LinearLayout) findViewById(R.id.sizeLayou1);
		sizeLayout2 = (LinearLayout) findViewById(R.id.sizeLayou2);
		sizeLayout3 = (LinearLayout) findViewById(R.id.sizeLayou3);
		sizeLayout4 = (LinearLayout) findViewById(R.id.sizeLayou4);
		undoLayout = (ImageView) findViewById(R.id.undoLayout);
		beforeAfterLayout = (LinearLayout) findViewById(R.id.beforeAfterLayout);
		beforeAfterLayout.setOnTouchListener(this);
		blemishDone = (ImageView) findViewById(R.id.blemishDone);
		blemishDone.setOnClickListener(this);
		undoLayout.setOnClickListener(this);
		sizeLayout1.setOnClickListener(this);
		sizeLayout2.setOnClickListener(this);
		sizeLayout3.setOnClickListener(this);
		sizeLayout4.setOnClickListener(this);
		back.setOnClickListener(this);
		txtAuto = (TextView) findViewById(R.id.txtAuto);
		txtAuto.setOnClickListener(this);
		txtManual = (TextView) findViewById(R.id.txtManual);
		txtManual.setOnClickListener(this);
		zoomView = (ImageView) findViewById(R.id.zoomView);
		zoomView.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.undoLayout:
				undo();
				break;
			// Each size button highlights its circle and sets a diameter of 10, 15, 20 or 25
			// pixels for buttons 1 to 4.
			case R.id.sizeLayou1:
				activeSize1();
				brushSize = 10;
				faceDetectionImageView.setBrushSize(brushSize);
				break;
			case R.id.sizeLayou2:
				activeSize2();
				brushSize = 15;
				faceDetectionImageView.setBrushSize(brushSize);
				break;
			case R.id.sizeLayou3:
				activeSize3();
				brushSize = 20;
				faceDetectionImageView.setBrushSize(brushSize);
				break;
			case R.id.sizeLayou4:
				activeSize4();
				brushSize = 25;
				faceDetectionImageView.setBrushSize(brushSize);
				break;
			case R.id.blemishDone:
				// IsDone is set before the last removeBlemish call, and resetMatrix runs before
				// the layout is captured, so the saved image is the layout as drawn after both.
				IsDone = true;
				faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);
				faceDetectionImageView.resetMatrix();
				// The drawing cache is enabled only for this capture and destroyed right after
				// saving, which frees its bitmap.
				layout.setDrawingCacheEnabled(true);
				String savePath = new ResizeImage().saveBitmap(context, com.belvotia.beautymakeup.beautyeditor.Utils.TEMP_FOLDER_NAME, layout.getDrawingCache());
				layout.destroyDrawingCache();
				Intent returnIntent = new Intent();
				returnIntent.setData(Uri.fromFile(new File(savePath)));
				setResult(BLEMISH_RESULT_CODE, returnIntent);
				finish();
				break;
			case R.id.imageViback:
				onBackPressed();
				break;
			case R.id.zoomView:
				// Both branches flip the view's touch mode between IMAGE and DRAW; only the size
				// row's visibility and the icon tint depend on parity. For example, the first
				// press makes count 1, which is odd, so the size row is hidden; the second press
				// makes it 2 and shows the row again.
				count++;
				if (count % 2 == 0) {
					txtAuto.setTextColor(deactiveColor);
					txtManual.setTextColor(activeColor);
					zoomDrawable.setColorFilter(deactiveColor, mode);
					sizeLayout.setVisibility(View.VISIBLE);
					TouchMode currentTouchMode = faceDetectionImageView.getDrawMode() == TouchMode.IMAGE ? TouchMode.DRAW : TouchMode.IMAGE;
					setSelectedTool(currentTouchMode);
					IsManual = true;
				} else {
					txtAuto.setTextColor(deactiveColor);
					txtManual.setTextColor(activeColor);
					zoomDrawable.setColorFilter(activeColor, mode);
					sizeLayout.setVisibility(View.INVISIBLE);
					TouchMode currentTouchMode = faceDetectionImageView.getDrawMode() == TouchMode.DRAW ? TouchMode.IMAGE : TouchMode.DRAW;
					setSelectedTool(currentTouchMode);
					IsManual = true;
				}
				break;
			case R.id.txtAuto:
				txtAuto.setTextColor(activeColor);
				txtManual.setTextColor(deactiveColor);
				zoomDrawable.setColorFilter(deactiveColor, mode);
				zoomLayout.setVisibility(View.INVISIBLE);
				IsManual = false;
				// ResetClickedRunnable clears IsClicked after 1000 ms, so a double tap cannot
				// start two denoise tasks at once.
				if (!IsClicked) {
					IsClicked = true;
					v.postDelayed(new ResetClickedRunnable(), 1000);

					// Runs on the thread pool rather than the serial default executor, so it does
					// not queue behind other AsyncTasks.
					new AutoBlemishAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				}
				break;
			case R.id.txtManual:
				txtAuto.setTextColor(deactiveColor);
				txtManual.setTextColor(activeColor);
				// Manual forces a 20-pixel brush only before the zoom button has ever been
				// pressed; after that, the last chosen size is kept.
				if (count == 0) {
					zoomDrawable.setColorFilter(deactiveColor, mode);
					brushSize = 20;
				}
				faceDetectionImageView.setBrushSize(brushSize);
				zoomLayout.setVisibility(View.VISIBLE);
				IsManual = true;
				break;
			default:
				break;
		}
	}

	/**
	 * Highlights the fourth size circle in the app colour and greys the others; each of the other
	 * activeSize methods does the same for its own circle.
	 */
	private void activeSize4() {
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.app_color));
		invalidate();
	}

	/**
	 * Redraws all four circles so that their new paint colours show.
	 */
	private void invalidate() {
		sizeView1.invalidate();
		sizeView2.invalidate();
		sizeView3.invalidate();
		sizeView4.invalidate();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		BlemishActivity.this.finish();
	}

	private void activeSize3() {
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.app_color));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
		invalidate();
	}

	private void activeSize2() {
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.app_color));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
		invalidate();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the loading spinner used by AutoBlemishAsync, whose showDialog(0) and
		// dismissDialog(0) calls refer to it.
		switch (id) {
			case 0:
				loading = new ProgressDialog(this);
				loading.setMessage("Loading");
				loading.setProgress(2);
				loading.setMax(100);
				loading.setProgressStyle(3);
				loading.setCancelable(false);
				loading.setCanceledOnTouchOutside(false);
				loading.getVolumeControlStream();
				loading.show();
				return loading;

		}
		return null;
	}

	private void activeSize1() {
		sizeView1.paint.setColor(getResources().getColor(R.color.app_color));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
		invalidate();
	}

	private void setSelectedTool(TouchMode item) {
		faceDetectionImageView.setDrawMode(item);
	}

	// Blurs a small patch around the tapped point and stores it as a round spot
	private void applyBlemish(float[] coords, float scale) {
		// Worked example: a tap at (2, 100) on a 500 by 400 image gives roi.x 0 and roi.width 6,
		// and roi.y 96 and roi.height 8. The patch therefore reaches up to 4 pixels on each side
		// of the tap and is clipped at the image edges.
		final int maxWidth = mRgba.cols();
		final int maxHeight = mRgba.rows();
		Rect roi = new Rect();
		int x = (int) coords[0];
		int y = (int) coords[1];
		path = new Path();
		path.reset();
		point = new Point();
		point.x = x;
		point.y = y;
		// Taps outside the image are ignored and leave all four lists unchanged.
		if (x >= 0 && y >= 0 && x <= maxWidth && y <= maxHeight) {
			coPoints.add(point);
			roi.x = (x > 4) ? (x - 4) : 0;
			roi.y = (y > 4) ? (y - 4) : 0;
			int width = x + 4;
			roi.width = (width < maxWidth) ? (width - roi.x) : (maxWidth - roi.x);
			int height = y + 4;
			roi.height = (height < maxHeight) ? (height - roi.y) : (maxHeight - roi.y);
			path.moveTo(x, y);
			paths.add(path);
			Mat submat = mRgba.submat(roi);
			Size size = new Size(brushSize, brushSize);
			// Stretches the small patch to a brushSize square. When that size differs from the
			// patch size, OpenCV gives submat new storage, so the blur below changes only this
			// copy and not mRgba.
			Imgproc.resize(submat, submat, size);
			// A zero kernel size makes OpenCV derive the kernel from the sigmas, 10 across and 15
			// down, which strongly smooths a spot only 10 to 25 pixels wide.
			Imgproc.GaussianBlur(submat, submat, new Size(0, 0), 10, 15);
			scaledBitmap = Bitmap.createBitmap(submat.cols(), submat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(submat, scaledBitmap);
			submat.release();
			scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight(), false);
			scaledBitmap = getCroppedBitmap(scaledBitmap);
			// Each accepted tap appends one entry to coPoints, paths, brushSizes and blemishSpots,
			// in matching order, and undo pops the last of each.
			brushSizes.add(brushSize);
			blemishSpots.add(scaledBitmap);
			faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);
		}
	}

	private void undo() {
		// An empty history does nothing. Otherwise the last tap is removed from all four lists
		// together, so the lists keep the same length.
		if (paths.size() > 0) {
			paths.remove(paths.size() - 1);
			coPoints.remove(coPoints.size() - 1);
			blemishSpots.remove(blemishSpots.size() - 1);
			brushSizes.remove(brushSizes.size() - 1);
			faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);
		}
	}

	class ResetClickedRunnable implements Runnable {
		@Override
		public void run() {
			IsClicked = false;
		}
	}

	/**
	 * Shows the loading dialog, denoises on a worker thread, then updates the view on the UI
	 * thread.
	 */
	private class AutoBlemishAsync extends AsyncTask<Void, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// After one completed run, the stored result is returned unchanged, so later Auto
			// presses do not denoise again.
			if (IsBlemished) {
				return resultBitmap;
			} else {
				// The manual history is cleared first, so undo cannot bring back spots made before
				// the denoise.
				clearBlemishFilters();
				// Denoises mRgba in place with strength 5 for luminance and for colour, using
				// template and search windows of 21 pixels; later manual taps therefore sample the
				// denoised pixels.
				Photo.fastNlMeansDenoisingColored(mRgba, mRgba, 5, 5, 21, 21);
				resultBitmap = Bitmap.createBitmap(mRgba.cols(), mRgba.rows(), Bitmap.Config.ARGB_8888);
				Utils.matToBitmap(mRgba, resultBitmap);
				return resultBitmap;
			}
		}

		private void clearBlemishFilters() {
			paths.clear();
			coPoints.clear();
			blemishSpots.clear();
			brushSizes.clear();
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			super.onPostExecute(result);
			dismissDialog(0);
			loading.dismiss();
			// Set only once the task has finished, so the check in doInBackground skips work on
			// later presses.
			IsBlemished = true;
			faceDetectionImageView.setImageBitmap(resultBitmap);
			// Only the view's brush size becomes resetBrushSize, which is 0; the activity's own
			// brushSize keeps its last value.
			faceDetectionImageView.setBrushSize(resetBrushSize);
		}
	}

	/**
	 * Masks the square spot into a circle. An opaque white disc is drawn first, then SRC_IN keeps
	 * the spot's pixels only where the disc is, which leaves the corners transparent. For a 20 by
	 * 20 spot, the disc is centred at (10.7, 10.7) with radius 10.1.
	 */
	private Bitmap getCroppedBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(bitmap.getWidth() / 2 + 0.7f, bitmap.getHeight() / 2 + 0.7f, bitmap.getWidth() / 2 + 0.1f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(10);
		paint.setFilterBitmap(false);
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	@Override
	public void onTap(float[] coords, float scale) {
		if (IsManual) {
			applyBlemish(coords, scale);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				faceDetectionImageView.isBeforeAndAfter(true, bitmap);
				break;
			case MotionEvent.ACTION_UP:
				faceDetectionImageView.isBeforeAndAfter(false, bitmap);
				break;
			case MotionEvent.ACTION_MOVE:
				faceDetectionImageView.isBeforeAndAfter(true, bitmap);
				break;
		}
		return true;
	}
}
