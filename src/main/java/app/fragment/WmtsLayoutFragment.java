/*
 * Shows the fragment_wmts_layout layout and nothing more. Construction may take a Context, which
 * the fragment keeps in a field.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;

public class WmtsLayoutFragment extends Fragment {

	private Context context;

	public WmtsLayoutFragment() {
	}

	public WmtsLayoutFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wmts_layout, container, false);
	}

}
