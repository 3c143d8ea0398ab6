package com.belvotia.beautymakeup.beautyeditor;

import android.graphics.Bitmap;
import android.os.Environment;

/**
 * Folders on external storage and the picture that the editor hands on to the effects screen.
 */
public class Utils {
	private static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BeautyMakeup";
	public static final String TEMP_FOLDER_NAME = APP_FOLDER + "/.temp";
	public static final String BICHOOSER_FOLDER = APP_FOLDER + "/.chooser";
	public static final String CREATION_FOLDER_NAME = APP_FOLDER + "/My Creations";
	public static Bitmap edit_bitmap;
}
