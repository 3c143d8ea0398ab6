/*
 * Main face-editing screen. It scales the image named by the "imagePath" extra to the screen
 * width, saves that copy, shows it and publishes it through Utils.edit_bitmap. A background task
 * then runs face detection on it, filling the static faceRects, rect and faceLandmarks. Each tool
 * button highlights its icon and starts a tool screen for a result, passing the current imagePath.
 * A returned image replaces the shown bitmap and imagePath. Going back recycles the bitmap and
 * deletes the temp folder together with its MediaStore rows.
 */
package com.belvotia.beautymakeup.beautyeditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvotia.beautymakeup.AdsHandler;
import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.activity.BlemishActivity;
import com.belvotia.beautymakeup.activity.BlurActivity;
import com.belvotia.beautymakeup.activity.EffectsActivity;
import com.belvotia.beautymakeup.activity.EyeColorActivity;
import com.belvotia.beautymakeup.activity.LipColorActivity;
import com.belvotia.beautymakeup.activity.WhittenTeethActivity;
import com.belvotia.beautymakeup.beautylib.Landmark;
import com.belvotia.beautymakeup.beautylib.ResizeImage;
import com.tzutalin.dlib.FaceLandmark;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FaceTuneEditor extends Activity {
	private ImageView back;
	private ProgressDialog loading;
	private ImageView editor_done;
	private ImageView imgBlemish, imgEye, imgLips, imgBlush, imgBlur,
			imgWhitten, imgFoundation;
	public Uri imageuri = null;
	private String imagePath;
	private Bitmap originalBmp;

	private int activeColor, deactiveColor;
	private ImageView editorImageview;
	Zoomable_View zv;

	/**
	 * Static, so detection results outlive this instance; onCreate replaces all three with fresh
	 * objects, which drops any earlier faces.
	 */
	public static List<Landmark> faceLandmarks;
	public static int[] faceRects;
	public static Rect rect;
	/**
	 * These five values are used both as request codes and as the result codes that
	 * onActivityResult accepts.
	 */
	public static final int EYE_RESULT_CODE = 100;
	public static final int LIPS_RESULT_CODE = 200;
	public static final int BLEMISH_RESULT_CODE = 300;
	public static final int BLUR_RESULT_CODE = 400;
	public static final int WHITTEN_RESULT_CODE = 500;
	private Context context;
	private int currentapiVersion;
	String datFilePath;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facetune_editor);

		AdsHandler.adsHandler.showFacebookBanner((LinearLayout) findViewById(R.id.adView));
		context = this;
		faceLandmarks = new ArrayList<Landmark>();
		faceRects = new int[4];
		rect = new Rect();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		findbyID();
		init();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		
		ResizeImage rsimg = new ResizeImage();
		imagePath = getIntent().getStringExtra("imagePath");
		try {
			originalBmp = rsimg.getScaledBitmap(imagePath, displaymetrics.widthPixels);
			
			// imagePath now holds the path saveBitmap returns for the scaled copy, so each tool
			// gets that copy rather than the source file.
			imagePath = rsimg.saveBitmap(context, Utils.TEMP_FOLDER_NAME, originalBmp);
			editorImageview.setImageBitmap(originalBmp);
			Utils.edit_bitmap =originalBmp;
			imgBlemish.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					activeBlemish();
					Intent blemish = new Intent(getApplicationContext(),
							BlemishActivity.class);
					blemish.putExtra("imagePath", imagePath);
					startActivityForResult(blemish, BLEMISH_RESULT_CODE);
				}
			});

			imgBlur.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activeBlur();
					Intent blur = new Intent(getApplicationContext(),
							BlurActivity.class);
					blur.putExtra("imagePath", imagePath);
					startActivityForResult(blur, BLUR_RESULT_CODE);
				}
			});

			imgBlush.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					activeBlush();
					Intent lipcolor = new Intent(getApplicationContext(),
							LipColorActivity.class);
					lipcolor.putExtra("imagePath", imagePath);
					// Lips, blush and foundation all open the same screen with the same request
					// code; only the Options value under "isBlushChecked" tells them apart.
					lipcolor.putExtra("isBlushChecked", Options.BLUSH);
					startActivityForResult(lipcolor, LIPS_RESULT_CODE);

				}
			});

			imgEye.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					activeEyes();
					Intent intent = new Intent(getApplicationContext(),
							EyeColorActivity.class);
					intent.putExtra("imagePath", imagePath);
					startActivityForResult(intent, EYE_RESULT_CODE);
				}
			});

			imgFoundation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					activeFoundation();

					Intent lipcolor = new Intent(getApplicationContext(),
							LipColorActivity.class);
					lipcolor.putExtra("imagePath", imagePath);
					lipcolor.putExtra("isBlushChecked", Options.FOUNDATION);
					startActivityForResult(lipcolor, LIPS_RESULT_CODE);

				}
			});

			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			imgLips.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					activeLips();
					Intent lipcolor = new Intent(getApplicationContext(),
							LipColorActivity.class);
					lipcolor.putExtra("imagePath", imagePath);
					lipcolor.putExtra("isBlushChecked", Options.LIPCOLOR);
					startActivityForResult(lipcolor, LIPS_RESULT_CODE);

				}
			});

			imgWhitten.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activeWhitten();
					Intent whiteTeeth = new Intent(getApplicationContext(),
							WhittenTeethActivity.class);
					whiteTeeth.putExtra("imagePath", imagePath);
					startActivityForResult(whiteTeeth, WHITTEN_RESULT_CODE);

				}
			});
			editor_done.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// This starts the effects screen without extras or a result request; this
					// editor stays on the stack below it.
					startActivity(new Intent(FaceTuneEditor.this, EffectsActivity.class));
				}
			});

			// From Honeycomb the thread-pool executor lets detection run alongside other
			// AsyncTasks instead of waiting in the default serial queue.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new FaceDetectTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else new FaceDetectTask().execute();
			
		} catch (Exception e) {
			// Any failure while scaling or saving ends the screen before detection starts.
			Toast.makeText(getApplicationContext(),"unsupported image file",Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void findbyID() {
		back = (ImageView) findViewById(R.id.imageV1);
		editorImageview = (ImageView) findViewById(R.id.editor_image_view);
		editor_done = (ImageView) findViewById(R.id.facetuneditor_done_btn);
		
	}

	/**
	 * Runs face detection on originalBmp off the UI thread while the loading dialog from
	 * onCreateDialog(0) is shown.
	 */
	private class FaceDetectTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// showDialog(0) calls onCreateDialog the first time, which builds, shows and stores
			// the dialog in loading; loading is used in the dismiss calls.
			showDialog(0);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Both scales are 1, so boxes and points stay in originalBmp pixels; the
				// float-to-int cast truncates, so a left edge of 40.7 becomes 40.
				float scaleX = 1;
				float scaleY = 1;
				datFilePath = new File(getFilesDir().getAbsolutePath()
						+ "/shape_detector.dat").toString();
				// The model is copied out of the raw resources only on the first run; later runs
				// reuse the file in the files directory.
				if(!(new File(datFilePath).exists()))
				{
					Log.e("kkkkkkkkkk","hhnjgh");
					copyDatToFilesDir();
				}
				PeopleDet peopleDet = new PeopleDet();
				List<VisionDetRet> faces = peopleDet.detBitmapFace(originalBmp,
						datFilePath);

				// Each face overwrites faceRects and rect, so only the last face's box survives,
				// while the landmarks of every face are appended to the one list.
				for (VisionDetRet v : faces) {

					faceRects[0] = (int) (v.getLeft() * scaleX);
					faceRects[1] = (int) (v.getTop() * scaleY);
					faceRects[2] = (int) (v.getRight() * scaleX);
					faceRects[3] = (int) (v.getBottom() * scaleY);

					rect.left = faceRects[0];
					rect.top = faceRects[1];
					rect.right = faceRects[2];
					rect.bottom = faceRects[3];
					FaceLandmark landmark = v.getFaceLandmark();
					PointF point;
					// Each landmark is stored with its index i, from 0 up to the detector's point
					// count minus 1.
					for (int i = 0; i != landmark.getLandmarkPointSize(); i++) {
						point = new PointF();
						point.set(landmark.getLandmarkPoint(i).x * scaleX,
								landmark.getLandmarkPoint(i).y * scaleY);
						faceLandmarks.add(new Landmark(point, i));
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				// Toasts and dialogs must be touched on the UI thread, so the failure path posts
				// its work there.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Could not find face...",
								Toast.LENGTH_SHORT).show();
						dismissDialog(0);
						loading.dismiss();
					}
				});
			}

			// The method returns normally even after an exception, so onPostExecute still runs in
			// both cases.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			dismissDialog(0);
			loading.dismiss();

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Only id 0 builds a dialog; any other id gets null.
		switch (id) {
		case 0:
			loading = new ProgressDialog(FaceTuneEditor.this);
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

	private void init() {

		activeColor = getResources().getColor(R.color.drawable_active);
		deactiveColor = getResources().getColor(R.color.drawable_deactive);

		imgBlemish = (ImageView) findViewById(R.id.img_blemish);
		imgEye = (ImageView) findViewById(R.id.img_eyes);
		imgLips = (ImageView) findViewById(R.id.img_lips);
		imgBlush = (ImageView) findViewById(R.id.img_blush);
		imgBlur = (ImageView) findViewById(R.id.img_blur);

		imgWhitten = (ImageView) findViewById(R.id.img_whitten);
		imgFoundation = (ImageView) findViewById(R.id.img_foundation);

		zv = (Zoomable_View) findViewById(R.id.zv);
		zv.enablezoom = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled tool puts back the bitmap kept from before it opened.
		if (resultCode == RESULT_CANCELED) {

			editorImageview.setImageBitmap(originalBmp);

		} else {

			// The test is on resultCode, not requestCode, so a tool must finish with one of these
			// five values as its result code for its image to be taken.
			if (resultCode == EYE_RESULT_CODE
					|| resultCode == LIPS_RESULT_CODE
					|| resultCode == BLEMISH_RESULT_CODE
					|| resultCode == BLUR_RESULT_CODE
					|| resultCode == WHITTEN_RESULT_CODE) {

				// The old bitmap is recycled before it is replaced, so only one full-size bitmap
				// is kept between tools.
				if (originalBmp != null && !originalBmp.isRecycled()) {

					originalBmp.recycle();
					originalBmp = null;
					System.gc();
				}

				// If the result holds no URI or loading fails, originalBmp becomes null and the
				// view is cleared.
				originalBmp = getImageFromResult(data);
				editorImageview.setImageBitmap(originalBmp);
				
				AdsHandler.adsHandler.show_ads_editor();

			}
		}
		// Runs on every result, keeping the shared bitmap equal to what is shown, including the
		// null case.
		Utils.edit_bitmap = originalBmp;
	}

	@Override
	public void onBackPressed() {
		// The screen starts finishing first; the cleanup after it ignores any exception.
		super.onBackPressed();
		try {
			faceLandmarks.clear();
			if (originalBmp != null && !originalBmp.isRecycled()) {

				// The view may still draw while the screen closes, so it lets go of the bitmap first.
				editorImageview.setImageBitmap(null);
				originalBmp.recycle();
				originalBmp = null;
				System.gc();
			}
			// Removes the temp folder that holds the scaled copy saved in onCreate.
			File file = new File(Utils.TEMP_FOLDER_NAME);
			if (file.exists()) {
				DeleteRecursive(file);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Depth-first: children are deleted before the folder, since File.delete fails on a directory
	 * that still has entries.
	 */
	void DeleteRecursive(File filefolder) {

		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (filefolder.isDirectory()) {

			for (File f : filefolder.listFiles()) {

				DeleteRecursive(f);
				// After the recursive call, each child also has its MediaStore row removed, or, if
				// it has none, its file deleted and a gallery refresh run.
				deleteFromGallery(f.getPath());

			}
		}
		filefolder.delete();
	}

	private void deleteFromGallery(String path) {

		// Looks up the MediaStore image row whose DATA column equals the path; only the first
		// match is deleted.
		String[] mediaColumns = { MediaColumns._ID };
		String[] searchVal = { path };
		// select condition
		String where = MediaColumns.DATA + " = ?";
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mediaResolver = getContentResolver();
		Cursor oCursor = mediaResolver.query(uri, mediaColumns, where,
				searchVal, null);

		if (oCursor.moveToFirst()) {

			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					oCursor.getLong(oCursor
							.getColumnIndexOrThrow(MediaColumns._ID)));
			mediaResolver.delete(deleteUri, null, null);

		} else {
			// With no MediaStore row, the file is deleted directly and ScanFile is asked to
			// refresh the gallery for the path, using the API level stored in currentapiVersion.
			new File(path).delete();

			new ScanFile().refreshGallery(FaceTuneEditor.this, path,
					currentapiVersion);

		}
		// The cursor is closed on both branches.
		oCursor.close();
	}

	/**
	 * Loads the bitmap a tool returned through the result's data URI. On success it also updates
	 * imageuri and imagePath, so the next tool opens the edited image. It returns null if the URI
	 * is missing or loading throws.
	 */
	private Bitmap getImageFromResult(Intent data) {

		Bitmap bm = null;
		try {
			Uri imageUri = data.getData();

			if (imageUri != null) {

				bm = MediaStore.Images.Media.getBitmap(getContentResolver(),
						data.getData());
				imageuri = imageUri;
				imagePath = imageuri.getPath();
			}
		} catch (Exception e) {
			return null;
		}
		return bm;
	}

	public enum Options {
		LIPCOLOR, BLUSH, FOUNDATION
	}

	/**
	 * Each of these seven methods gives every tool icon the inactive tint and one icon the active
	 * tint, so only the opened tool stays highlighted.
	 */
	private void activeWhitten() {

		imgBlemish.setColorFilter(deactiveColor);
		imgLips.setColorFilter(deactiveColor);
		imgBlush.setColorFilter(deactiveColor);
		imgBlur.setColorFilter(deactiveColor);
		imgFoundation.setColorFilter(deactiveColor);
		imgWhitten.setColorFilter(activeColor);
		imgEye.setColorFilter(deactiveColor);

	}

	private void activeBlur() {

		imgBlemish.setColorFilter(deactiveColor);
		imgLips.setColorFilter(deactiveColor);
		imgBlush.setColorFilter(deactiveColor);
		imgBlur.setColorFilter(activeColor);
		imgFoundation.setColorFilter(deactiveColor);
		imgWhitten.setColorFilter(deactiveColor);
		imgEye.setColorFilter(deactiveColor);

	}

	private void activeEyes() {

		imgBlemish.setColorFilter(deactiveColor);
		imgLips.setColorFilter(deactiveColor);
		imgBlush.setColorFilter(deactiveColor);
		imgBlur.setColorFilter(deactiveColor);
		imgFoundation.setColorFilter(deactiveColor);
		imgWhitten.setColorFilter(deactiveColor);
		imgEye.setColorFilter(activeColor);

	}

	private void activeBlush() {

		imgBlemish.setColorFilter(deactiveColor);
		imgLips.setColorFilter(deactiveColor);
		imgBlush.setColorFilter(activeColor);
		imgBlur.setColorFilter(deactiveColor);
		imgFoundation.setColorFilter(deactiveColor);
		imgWhitten.setColorFilter(deactiveColor);
		imgEye.setColorFilter(deactiveColor);
	}

	private void activeLips() {

		imgBlemish.setColorFilter(deactiveColor);
		imgLips.setColorFilter(activeColor);
		imgBlush.setColorFilter(deactiveColor);
		imgBlur.setColorFilter(deactiveColor);
		imgFoundation.setColorFilter(deactiveColor);
		imgWhitten.setColorFilter(deactiveColor);
		imgEye.setColorFilter(deactiveColor);
	}

	private void activeBlemish() {

		imgBlemish.setColorFilter(activeColor);
		imgLips.setColorFilter(deactiveColor);
		imgBlush.setColorFilter(deactiveColor);
		imgBlur.setColorFilter(deactiveColor);
		imgFoundation.setColorFilter(deactiveColor);
		imgWhitten.setColorFilter(deactiveColor);
		imgEye.setColorFilter(deactiveColor);
	}

	private void activeFoundation() {

		imgBlemish.setColorFilter(deactiveColor);
		imgLips.setColorFilter(deactiveColor);
		imgBlush.setColorFilter(deactiveColor);
		imgBlur.setColorFilter(deactiveColor);
		imgFoundation.setColorFilter(activeColor);
		imgWhitten.setColorFilter(deactiveColor);
		imgEye.setColorFilter(deactiveColor);
	}
	/**
	 * Copies the landmark model into datFilePath in 4 KB chunks. Failures are logged, and a failed
	 * write removes the partial file.
	 */
	private void copyDatToFilesDir() {
		InputStream is = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
		FileOutputStream outStream = null;
		try {
		outStream = new FileOutputStream(datFilePath);
		try {
		byte buf[]=new byte[1024*4];
		int len;
		// read returns -1 at end of stream, which ends the loop; each pass writes only the len
		// bytes just read.
		while((len=is.read(buf))>0){
		outStream.write(buf,0,len);
		}
		if(is!=null)
		{
		try {
		is.close();
		} catch (IOException e) {
			Log.e("22222",e.toString());
		e.printStackTrace();
		return;
		}
		}
		// Reached only when the whole copy succeeded and the input closed; if closing the input
		// fails, the method returns without closing the output.
		outStream.close();
		} catch (Exception e) {
		// A partial model would be taken as copied at the next start.
		new File(datFilePath).delete();
		Log.e("111111111","hyhtyjyj");
		e.printStackTrace();
		if(is!=null)
		{
		try {
			is.close();
		} catch (IOException e2) {
			 
			Log.e("33333",e2.toString());
			e2.printStackTrace();
			return;
		}
		}
		// a failure here is handled by the outer catch
		outStream.close();
		}catch(Throwable zz)
		{
		Log.e("8888888888","");
		zz.printStackTrace();
		}
		} catch (Exception e) {
		Log.e("99999999999","");
		e.printStackTrace();
		if(is!=null)
		{
		try {
			is.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		}
		if(outStream!=null){
		try {
			outStream.close();
		} catch (IOException e2) {
			Log.e("1234444444","");
			e2.printStackTrace();
		}
		}
		}
		}
}
