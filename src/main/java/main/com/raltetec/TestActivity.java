/*
 * Loads one fixed JPEG from the app data directory into a CropImageView, passing 200 and 300 as
 * extra arguments. On a button tap it writes the view's original image as ceshi.jpg at JPEG
 * quality 100, then shows the cropped image in a dialog.
 */
package main.com.raltetec;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppSettings;
import app.dialog.Dialogs;

import com.lorvetec.camera.view.CropImageView;
import com.raltetec.R;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestActivity extends AppCompatActivity {

	private CropImageView cropView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_layout);

		// BitmapFactory.decodeFile returns null if the file is missing or can't be decoded, and
		// that null is handed straight to the crop view.
		Bitmap mBitmap = BitmapFactory.decodeFile(AppSettings.getInstance().getDataDir()+"/D4A381BB-56B9-4CFD-BC3A-9FF46EB556E6_20210526115129.jpg");// 获取bitmap对象



		cropView = findViewById(R.id.cropimage);
		cropView.setBitmap(mBitmap,200,300);


		Button btn_jisuan = findViewById(R.id.btn_jisuan);
		btn_jisuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bitmap bitmap=cropView.getCropImage();
				Bitmap oldBitmap = cropView.getOldImage();


				// If writing fails, the exception is printed and the dialog is still built and
				// shown.
				BufferedOutputStream bos = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(AppSettings.getInstance().getDataDir()+"/"+"ceshi.jpg"));
					oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				LayoutInflater layoutInflater = LayoutInflater.from(TestActivity.this);
				View dialogView = layoutInflater.inflate(R.layout.activity_draw_test_dialogs, null);
				Drawable drawable_ = new BitmapDrawable(bitmap);
				final ImageView testImagview = dialogView.findViewById(R.id.test_dialogs_imageview);
				testImagview.setImageDrawable(drawable_);

				String title = "测试";
				// The dialog's click callback does nothing, so the dialog only displays the
				// cropped image.
				Dialogs.getInstance().showViewDialog(TestActivity.this, dialogView, title, new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View view, Dialog dialog) throws Exception {

					}
				});

			}
		});

	}
}
