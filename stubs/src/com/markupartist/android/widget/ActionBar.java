/*
 * Stand-in for the android-actionbar library's ActionBar: a title bar with a home button, an
 * optional back indicator and a row of action buttons. Written from how the app calls it; only
 * the members the app uses are here. Its resources are reached through the committed
 * com.markupartist.android.widget.actionbar.R, whose ids src/main/res/values/public.xml pins.
 */
package com.markupartist.android.widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.actionbar.R;

public class ActionBar extends RelativeLayout {
	private final LayoutInflater inflater;
	private final ImageButton homeBtn;
	private final ImageView homeIsBack;
	private final TextView title;
	private final LinearLayout actions;

	// Buttons keep their Action as tag; a tap runs it.
	private final View.OnClickListener pulsar = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Object tag = view.getTag();
			if (tag instanceof Action) {
				((Action) tag).performAction(view);
			}
		}
	};

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.actionbar, this, true);
		homeBtn = (ImageButton) findViewById(R.id.actionbar_home_btn);
		homeIsBack = (ImageView) findViewById(R.id.actionbar_home_is_back);
		title = (TextView) findViewById(R.id.actionbar_title);
		actions = (LinearLayout) findViewById(R.id.actionbar_actions);
		homeBtn.setOnClickListener(pulsar);
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public String getTitle() {
		return title.getText().toString();
	}

	public void setHomeAction(Action action) {
		homeBtn.setImageResource(action.getDrawable());
		homeBtn.setTag(action);
		homeBtn.setVisibility(View.VISIBLE);
	}

	public void setDisplayHomeAsUpEnabled(boolean show) {
		homeIsBack.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void addAction(Action action) {
		ImageButton boton = (ImageButton) inflater.inflate(R.layout.actionbar_item, actions, false);
		boton.setImageResource(action.getDrawable());
		boton.setTag(action);
		boton.setOnClickListener(pulsar);
		actions.addView(boton);
	}

	public void removeAction(Action action) {
		for (int i = 0; i < actions.getChildCount(); i++) {
			View boton = actions.getChildAt(i);
			if (boton.getTag() == action) {
				actions.removeView(boton);
				return;
			}
		}
	}

	public interface Action {
		int getDrawable();

		void performAction(View view);
	}

	/** Leaves the screen: finishes the Activity given as context. */
	public static class IntentAction implements Action {
		private final Context context;
		private final int drawable;

		/**
		 * Unlike the android-actionbar library's IntentAction, which is built with an Intent and
		 * starts it when tapped, this stub takes no Intent and a tap only finishes the Activity
		 * given as context; with any other context the tap does nothing.
		 */
		public IntentAction(Context context, int drawable) {
			this.context = context;
			this.drawable = drawable;
		}

		@Override
		public int getDrawable() {
			return drawable;
		}

		@Override
		public void performAction(View view) {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}

	/** Shows the (initially hidden) search box with the keyboard; the next tap hides both. */
	public static class SearchAction implements Action {
		private final EditText editText;
		private final InputMethodManager imm;

		public SearchAction(EditText editText, InputMethodManager imm) {
			this.editText = editText;
			this.imm = imm;
		}

		@Override
		public int getDrawable() {
			return R.drawable.ic_action_search;
		}

		@Override
		public void performAction(View view) {
			if (editText.getVisibility() != View.VISIBLE) {
				editText.setVisibility(View.VISIBLE);
				editText.requestFocus();
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			} else {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				editText.setVisibility(View.GONE);
			}
		}
	}

	/** Downloads the image at url (on the calling thread) into the public Pictures folder. */
	public static class SaveAction implements Action {
		private final String url;
		private final Context context;

		public SaveAction(String url, Context context) {
			this.url = url;
			this.context = context;
		}

		@Override
		public int getDrawable() {
			return R.drawable.ic_action_save;
		}

		@Override
		public void performAction(View view) {
			File fichero = null;
			try {
				String nombre = Uri.parse(url).getLastPathSegment();
				if (nombre == null || nombre.length() == 0) {
					throw new IOException("Sin nombre de fichero: " + url);
				}
				File carpeta = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				if (!carpeta.isDirectory() && !carpeta.mkdirs()) {
					throw new IOException("No se puede crear " + carpeta);
				}
				fichero = new File(carpeta, nombre);
				try (InputStream in = new URL(url).openStream();
						OutputStream out = new FileOutputStream(fichero)) {
					byte[] buffer = new byte[8192];
					int leidos;
					while ((leidos = in.read(buffer)) != -1) {
						out.write(buffer, 0, leidos);
					}
				}
				Toast.makeText(context, "Imagen guardada en " + fichero.getAbsolutePath(), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				if (fichero != null) {
					fichero.delete();
				}
				Toast.makeText(context, "No se ha podido guardar la imagen", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
